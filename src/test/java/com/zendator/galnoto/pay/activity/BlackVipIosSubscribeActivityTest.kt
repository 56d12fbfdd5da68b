package com.zendator.galnoto.pay.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notice that a VIP subscribed on iOS meets when buying black VIP (the intent as
 * PayLauncher.startBlackVipSubscribe builds it): the price shows, the pay button opens after its
 * five-second countdown and answers that the user goes on paying.
 */
@RunWith(RobolectricTestRunner::class)
class BlackVipIosSubscribeActivityTest {

    @Test
    fun paysOnAfterTheCountdown() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BlackVipIosSubscribeActivity::class.java)
        intent.putExtra("pay_total", 68.5f)
        val notice = Robolectric.buildActivity(BlackVipIosSubscribeActivity::class.java, intent).setup().get()
        val binding = notice.binding!!
        assertTrue(binding.timeText.text.toString(), binding.timeText.text.endsWith("68.5"))
        assertFalse(binding.likeCountText.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        binding.likeCountText.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(notice).resultCode)
        assertTrue(shadowOf(notice).resultIntent.getBooleanExtra("pay_ios_subscribe_pay", false))
        assertTrue(notice.isFinishing)
    }
}
