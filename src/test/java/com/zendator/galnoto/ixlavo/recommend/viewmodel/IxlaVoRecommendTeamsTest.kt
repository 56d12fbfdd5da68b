package com.zendator.galnoto.ixlavo.recommend.viewmodel

import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import ixlavo.recommend.Like
import ixlavo.recommend.Pass
import ixlavo.recommend.RetryLoad
import ixlavo.recommend.TransitionFinished
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The duo team page's cards, for a user in a team: the other teams from the stand-in's team home,
 * the first liked and the next passed, after which the team home has none left to show.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoRecommendTeamsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    private fun team(host: String, guest: String, activity: String): String {
        val invite = StandInAccounts.post("createinvite", "accessId=$host&activity=$activity")["inviteId"].asString
        return StandInAccounts.post("jointeam", "accessId=$guest&inviteId=$invite")["teamId"].asString
    }

    private fun shownTo(uid: String) = StandInAccounts.post("getteamhome", "accessId=$uid").getAsJsonArray("recommendations").size()

    @Test
    fun anotherTeamIsShownLikedAndPassed() {
        val others = (1..4).map { StandInAccounts.signUp("1390000011$it", "Member$it", it % 2 + 1)["accessId"].asString }
        val climbing = team(others[0], others[1], "Climbing")
        val cooking = team(others[2], others[3], "Cooking")
        val me = StandInAccounts.logIn("13900000115", StandInAccounts.VERIFIED_PROFILE)
        team(me, StandInAccounts.signUp("13900000116", "Leo", 1)["accessId"].asString, "Hiking")

        val model = IxlaVoRecommendViewModel(profileRequirement = { IxlaVoProfileRequirement.None })
        model.onIntent(RetryLoad)
        StandInAccounts.await { model.uiState.value.cards.takeIf { it.size == 2 } }
        assertEquals(listOf(climbing, cooking), model.uiState.value.cards.map { it.teamId })
        assertEquals(listOf("Member1", "Member2"), model.uiState.value.cards[0].let { listOf(it.host.source.name, it.member.source.name) })

        model.onIntent(Like)
        // The like answered, the next card comes once its card's move ends (TransitionFinished).
        StandInAccounts.await { model.uiState.value.takeIf { it.currentCard?.teamId == cooking && !it.swipeRequestInFlight } }
        assertEquals(1, shownTo(me))
        model.onIntent(TransitionFinished)
        model.onIntent(Pass)
        StandInAccounts.await { (shownTo(me) == 0).takeIf { it } }
    }
}
