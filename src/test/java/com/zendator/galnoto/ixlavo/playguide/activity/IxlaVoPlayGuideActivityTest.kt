package com.zendator.galnoto.ixlavo.playguide.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ixlavo.invite.activity.IxlaVoInviteActivity
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.viewmodel.IxlaVoPlayGuideViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The duo team play guide, opened as the team tab opens it: for a user whose profile is complete,
 * creating a team opens the invite page with the guide as its source.
 */
@RunWith(RobolectricTestRunner::class)
class IxlaVoPlayGuideActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun createTeamOpensTheInvitePage() {
        StandInAccounts.logIn("13900000121", StandInAccounts.VERIFIED_PROFILE)
        // The intent that IxlaVoNavigator.openPlayGuide starts.
        val intent = IxlaVoPlayGuideActivity.createIntent(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(IxlaVoPlayGuideActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[IxlaVoPlayGuideViewModel::class.java]
        model.onIntent(IxlaVoPlayGuideIntent.CreateTeamClick)
        shadowOf(Looper.getMainLooper()).idle()
        val invite = shadowOf(page).nextStartedActivity
        assertEquals(IxlaVoInviteActivity::class.java.name, invite.component?.className)
        assertEquals("新人引导页", IxlaVoInviteActivity.getSource(invite))
    }
}
