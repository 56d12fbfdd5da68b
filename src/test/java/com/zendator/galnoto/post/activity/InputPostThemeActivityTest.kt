package com.zendator.galnoto.post.activity

import android.content.Intent
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A new post theme typed in: the theme page's add tile opens the input page, and the theme typed
 * and confirmed there comes back as the theme page's choice.
 */
@RunWith(RobolectricTestRunner::class)
class InputPostThemeActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theTypedThemeIsTheChosenOne() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000001", "Ivy", 2), false)
        val open = Intent(RuntimeEnvironment.getApplication(), PostImageThemeSelectViewActivity::class.java)
        val themes = Robolectric.buildActivity(PostImageThemeSelectViewActivity::class.java, open).setup().get()
        ComposeNodes.await(themes) { "日常" in ComposeNodes.texts(themes) }
        // The add tile: an icon with an empty description after one's own themes.
        ComposeNodes.click(themes, "")
        val request = shadowOf(themes).nextStartedActivityForResult
        assertEquals(InputPostThemeActivity::class.java.name, request.intent.component!!.className)

        val input = Robolectric.buildActivity(InputPostThemeActivity::class.java, request.intent).setup().get()
        input.binding!!.inputField.setText("Hike")
        EmojiButtonItemBinding.bind(input.binding!!.titleBar.getChildAt(0)).titleText.performClick()
        assertTrue(input.isFinishing)
        shadowOf(themes).receiveResult(request.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)

        assertTrue(themes.isFinishing)
        assertEquals("Hike", shadowOf(themes).resultIntent.getStringExtra("post_image_theme_selected"))
    }
}
