package com.zendator.galnoto.flash.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.zendator.galnoto.flash.FlashGate
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.shared.data.message.SessionUserBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The flight into a flash chat, opened as the flash tab opens it once a flash round paired two
 * users (FlashGate.showFlashIntoMessageAnimatorActivity with the pair's session, user and answers):
 * after the fly animation the chat screen opens with the flash session, and the chat's answer (a
 * report of the partner) is handed back to the flash tab. The pairing itself: FlashFragmentTest.
 */
@RunWith(RobolectricTestRunner::class)
class FlashFlyAnimatorActivityTest {

    @Test
    fun flightOpensTheFlashChatAndHandsBackItsAnswer() {
        val flashTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        val partner = SessionUserBean().apply { uid = "15070000051"; name = "Ann"; gender = 2 }
        val now = System.currentTimeMillis()
        FlashGate.showFlashIntoMessageAnimatorActivity(flashTab, "flash-s1", partner, arrayOf("看海", null),
            FlashStateInfoBean(), now + 300_000, now, null)
        val fly = Robolectric.buildActivity(FlashFlyAnimatorActivity::class.java, shadowOf(flashTab).nextStartedActivity).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        val toChat = shadowOf(fly).nextStartedActivityForResult
        assertEquals(MessageActivity::class.java.name, toChat.intent.component!!.className)
        assertEquals("flash-s1", toChat.intent.getStringExtra("session_id"))
        assertTrue(toChat.intent.getBooleanExtra("message_flash", false))

        shadowOf(fly).receiveResult(toChat.intent, Activity.RESULT_OK, Intent().putExtra("flash_reported_report_entity", 3))
        assertTrue(fly.isFinishing)
        assertEquals(3, shadowOf(fly).resultIntent.getIntExtra("flash_reported_report_entity", -1))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
