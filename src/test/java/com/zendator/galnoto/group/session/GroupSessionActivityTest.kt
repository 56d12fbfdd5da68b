package com.zendator.galnoto.group.session

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.group.GroupGate
import com.zendator.galnoto.http.HttpCallback
import group.request.CreateGroupPostRequest
import group.request.StarGroupPostRequest
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The group messages page on its likes tab: the author of a group post sees who liked it, as the
 * backend stand-in lists the likes that it kept.
 */
@RunWith(RobolectricTestRunner::class)
class GroupSessionActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theAuthorSeesWhoLikedThePost() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000601", "Cy", 1), false)
        var gId: String? = null
        CreateGroupPostRequest("GroupSessionActivityTest", "Night run", "5 km by the lake", null)
            .execute(object : HttpCallback<String?> {
                override fun onSuccess(t: String?) {
                    gId = com.google.gson.JsonParser.parseString(t).asJsonObject["gId"].asString
                }
            })
        await { gId != null }
        StandInAccounts.logIn(StandInAccounts.signUp("13700000602", "Dee", 1), false)
        var liked = false
        StarGroupPostRequest("GroupSessionActivityTest", gId!!, 1).execute(object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {
                liked = true
            }
        })
        await { liked }
        StandInAccounts.logIn(StandInAccounts.signUp("13700000601", "Cy", 1), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupGate.jumpGroupSessionList(host, 1)
        val session = Robolectric.buildActivity(GroupSessionActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The likes tab: a tap on its title turns the pager to it.
        var tab = nodes(session).first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "\u8d5e" }
        while (tab.config.getOrNull(SemanticsActions.OnClick) == null) tab = tab.parent!!
        tab.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await { texts(session).any { it.startsWith("Dee") } }
        val vm = androidx.lifecycle.ViewModelProvider(session)[GroupSessionViewModel::class.java]
        assertTrue(texts(session).toString(), texts(session).contains("Dee \u8d5e\u4e86\u4f60\u7684\u5e16\u5b50"))
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // A frame's time passes too, so that the compose screen draws what came in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        root(activity.window.decorView)?.let {
            // Measured and laid out here, as compose's test rule does before it reads the tree.
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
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
