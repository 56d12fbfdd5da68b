package com.zendator.galnoto.ixlavo.recommend.viewmodel

import android.os.Looper
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.home.model.response.GetTeamHomeResponse
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendEmptyState
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The team recommend page after the home load: with no team left to show, a teamed user sees
 * today's likes, an unteamed one is asked to build a team.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoRecommendViewModelTest {

    private fun loaded(isTeamed: Boolean): IxlaVoRecommendViewModel {
        val model = IxlaVoRecommendViewModel(profileRequirement = { IxlaVoProfileRequirement.None })
        model.onIntent(IxlaVoRecommendIntent.HomeLoaded(GetTeamHomeResponse(likeToday = 3), isTeamed))
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    @Test
    fun emptyHomeShowsLikesWhenTeamedAndNeedTeamOtherwise() {
        val teamed = loaded(isTeamed = true).uiState.value
        assertEquals(IxlaVoRecommendEmptyState.LikedToday(3), teamed.emptyState)
        assertFalse(teamed.showPlayGuideBanner)

        assertEquals(IxlaVoRecommendEmptyState.NeedTeam, loaded(isTeamed = false).uiState.value.emptyState)
    }
}
