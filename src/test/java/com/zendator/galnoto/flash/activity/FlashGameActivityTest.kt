package com.zendator.galnoto.flash.activity

import android.app.Activity
import android.os.Looper
import java.time.Duration
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.flash.FlashGameResultBean
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.flash.FlashGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The finger-guessing game of a flash chat, opened through FlashGate.showFlashGame with both
 * users' throws (the game's result as the chat hands it over): the spin lands on the throws, the
 * user's 2 beats the partner's 1, the page says "你赢了" and offers to ask; asking freely ends the game
 * as a win. Nothing in the tree calls showFlashGame (the chat's jumpFlashGame answers false), and
 * the throws come from the server's live game, which the stand-in does not run.
 */
@RunWith(RobolectricTestRunner::class)
class FlashGameActivityTest {

    @Test
    fun winningThrowLetsTheUserAsk() {
        RuntimeRegistry.services().session().user.uid = "15070000061"
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlashGate.showFlashGame(chat, 2, false, null, arrayOf(FlashGameResultBean("15070000061", intArrayOf(2)),
            FlashGameResultBean("15070000062", intArrayOf(1))), null)
        val game = Robolectric.buildActivity(FlashGameActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        ComposeNodes.await(game) { "你赢了" in ComposeNodes.texts(game) && "我想自由提问" in ComposeNodes.texts(game) }
        ComposeNodes.click(game, "我想自由提问")

        assertTrue(game.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        assertTrue(shadowOf(game).resultIntent.getBooleanExtra("flash_game_win", false))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
