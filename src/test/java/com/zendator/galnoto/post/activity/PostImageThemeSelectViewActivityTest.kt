package com.zendator.galnoto.post.activity

import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import com.zendator.galnoto.ComposeNodes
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
import org.robolectric.annotation.GraphicsMode

/**
 * Choosing a post's theme: the theme page lists one's own themes from the backend stand-in beside
 * the usual ones, and the theme tapped there becomes the composer's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
                    // Only a successful create sets the flag; awaitUntil below blocks until then.
                    kept = true
                }
            })
        awaitUntil { kept }

        val add = Intent(RuntimeEnvironment.getApplication(), AddPostActivityTest::class.java)
        val composer = Robolectric.buildActivity(AddPostActivityTest::class.java, add).setup().get()
        StandInAccounts.picture(composer, "post-composer")
        // The composer's theme, tapped by a finger, opens the themes.
        StandInAccounts.tapInWindow(composer.binding!!.themeText)
        val request = shadowOf(composer).nextStartedActivityForResult
        val themes = Robolectric.buildActivity(PostImageThemeSelectViewActivity::class.java, request.intent).setup().get()
        // The themes load after setup, so this polls the Compose texts until the one created above
        // appears.
        ComposeNodes.await(themes) { "Birdwatching" in ComposeNodes.texts(themes) }
        ComposeNodes.click(themes, "Birdwatching")
        // Robolectric does not deliver results between activities, so the theme page's code and
        // intent are passed on by hand.
        shadowOf(composer).receiveResult(request.intent, shadowOf(themes).resultCode, shadowOf(themes).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The composer prefixes the chosen theme with "#".
        assertEquals("#Birdwatching", composer.binding!!.themeText.text.toString())
    }
}
