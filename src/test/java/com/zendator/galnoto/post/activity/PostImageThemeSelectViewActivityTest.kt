package com.zendator.galnoto.post.activity

import android.app.Activity
import android.content.Intent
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
import backend.StandInAccounts.awaitUntil
import com.zendator.galnoto.http.HttpCallback
import feed.http.CreatePostRequest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Choosing a post's theme: the theme page lists one's own themes from the backend stand-in beside
 * the usual ones, and the theme tapped there becomes the composer's.
 */
@RunWith(RobolectricTestRunner::class)
class PostImageThemeSelectViewActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theTappedThemeBecomesThePostsTheme() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000701", "Eve", 1), false)
        var kept = false
        CreatePostRequest("PostImageThemeSelectViewActivityTest").createPostWithWords("a heron", "Birdwatching", null,
            object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    kept = true
                }
            })
        awaitUntil { kept }

        val add = Intent(RuntimeEnvironment.getApplication(), AddPostActivityTest::class.java)
        val composer = Robolectric.buildActivity(AddPostActivityTest::class.java, add).setup().get()
        composer.binding!!.themeText.performClick()
        val request = shadowOf(composer).nextStartedActivityForResult
        val themes = Robolectric.buildActivity(PostImageThemeSelectViewActivity::class.java, request.intent).setup().get()
        awaitUntil { nodes(themes).any { text(it) == "Birdwatching" } }
        var item = nodes(themes).first { text(it) == "Birdwatching" }
        while (item.config.getOrNull(SemanticsActions.OnClick) == null) item = item.parent!!
        item.config[SemanticsActions.OnClick].action!!()
        shadowOf(composer).receiveResult(request.intent, shadowOf(themes).resultCode, shadowOf(themes).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("#Birdwatching", composer.binding!!.themeText.text.toString())
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text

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
