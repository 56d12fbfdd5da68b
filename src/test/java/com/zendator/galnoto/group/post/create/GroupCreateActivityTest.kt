package com.zendator.galnoto.group.post.create

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.chat.launch.GroupNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.R
import com.zendator.galnoto.group.mine.GroupMineActivity
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Creating a group post ("find a partner"): the title and text typed on the compose screen are
 * sent to the backend stand-in, the screen closes once it is kept, and one's groups page reads it
 * back from there.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCreateActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aCreatedGroupPostShowsInOnesGroups() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000301", "Lu", 1), false)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupNavigator.openGroupCreate(host)
        val create = Robolectric.buildActivity(GroupCreateActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fields = ComposeNodes.nodes(create).filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("Hiking on Sunday"))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("Anyone up for the west hills?"))
        shadowOf(Looper.getMainLooper()).idle()
        // Posts are throttled to one in five seconds since the device started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        ComposeNodes.click(create, create.getString(R.string.post_create))
        awaitUntil { create.isFinishing }
        assertTrue(create.isFinishing)

        // My groups page reads it back from the stand-in.
        GroupNavigator.openGroupMine(host)
        val mine = Robolectric.buildActivity(GroupMineActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        awaitUntil { viewWithText(mine.window.decorView, "Hiking on Sunday") != null }
        assertNotNull(viewWithText(mine.window.decorView, "Hiking on Sunday"))
    }
}
