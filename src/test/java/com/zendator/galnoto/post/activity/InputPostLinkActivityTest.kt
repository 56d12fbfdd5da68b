package com.zendator.galnoto.post.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.util.RateLimiter
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A link for a post: the link page hands the typed address back to the composer, which asks the
 * backend stand-in for the link's card and shows it, ready to publish.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InputPostLinkActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aTypedLinkShowsAsTheComposersCard() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000801", "Fay", 1), false)
        val add = Intent(RuntimeEnvironment.getApplication(), AddPostActivityTest::class.java)
        val composer = Robolectric.buildActivity(AddPostActivityTest::class.java, add).setup().get()
        // Taps share one app-wide rate-limit window, kept in a static field that outlives each test
        // while the clock starts again: it is opened first.
        RateLimiter.instance.postpone(Long.MIN_VALUE / 2)
        StandInAccounts.tapInWindow(composer.binding!!.linkTab)
        val request = shadowOf(composer).nextStartedActivityForResult
        val link = Robolectric.buildActivity(InputPostLinkActivity::class.java, request.intent).setup().get()
        link.binding!!.editText.setText("see https://trails.example/west-hills")
        shadowOf(Looper.getMainLooper()).idle()
        StandInAccounts.picture(link, "post-link")
        // The title bar's right text confirms the link, tapped by a finger.
        StandInAccounts.tapInWindow(link.binding!!.titleBar.findViewById<View>(2131364510))
        shadowOf(composer).receiveResult(request.intent, shadowOf(link).resultCode, shadowOf(link).resultIntent)

        awaitUntil { composer.binding!!.linkTitle.text.toString() == "trails.example" }
        assertEquals("trails.example", composer.binding!!.linkTitle.text.toString())
        assertTrue(composer.binding!!.publishButton.isEnabled)
    }
}
