/*
 * Inflates the chat preview layout in a visible activity and lets its first layout settle. It then
 * sets a four-value distribution and checks that the bar has gained height.
 */
package com.zendator.galnoto.user.privatra.widget

import android.app.Activity
import android.os.Looper
import databinding.LayoutChatPreviewSoulDistributionBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The chat preview's distribution bar, wrapped in height, gets its height from the distribution that
 * arrives after it was laid out.
 */
@RunWith(RobolectricTestRunner::class)
class SoulDistributionBarViewTest {

    @Test
    fun aDistributionSetAfterLayoutGivesTheBarItsHeight() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val binding = LayoutChatPreviewSoulDistributionBinding.inflate(host.layoutInflater)
        host.setContentView(binding.root)
        // A second of looper time runs the first layout, so the distribution below arrives after
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Four shares summing to 100.
        binding.soulDistributionBar.distribution = intArrayOf(40, 30, 20, 10)
        // Runs the layout pass that the new distribution calls for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(binding.soulDistributionBar.height > 0)
    }
}
