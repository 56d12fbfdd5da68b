package com.zendator.galnoto.group.post.create

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.chat.launch.GroupNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import backend.StandInAccounts.viewWithText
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

        val fields = nodes(create).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("Hiking on Sunday"))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("Anyone up for the west hills?"))
        shadowOf(Looper.getMainLooper()).idle()
        // Posts are throttled to one in five seconds since the device started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        val publish = create.getString(R.string.post_create)
        nodes(create).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == publish }
            .config[SemanticsActions.OnClick].action!!()
        awaitUntil { create.isFinishing }
        assertTrue(create.isFinishing)

        // My groups page reads it back from the stand-in.
        GroupNavigator.openGroupMine(host)
        val mine = Robolectric.buildActivity(GroupMineActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        awaitUntil { viewWithText(mine.window.decorView, "Hiking on Sunday") != null }
        assertNotNull(viewWithText(mine.window.decorView, "Hiking on Sunday"))
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        val root = root(activity.window.decorView)!!
        // Measured and laid out here, as compose's test rule does before it reads the tree.
        root.measureAndLayoutForTest()
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
