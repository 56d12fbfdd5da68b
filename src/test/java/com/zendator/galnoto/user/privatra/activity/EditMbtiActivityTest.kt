package com.zendator.galnoto.user.privatra.activity

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity260
import com.zendator.galnoto.ixlavo.profile.strategy.IxlaVoFillMyMbtiLaunchRequest
import com.zendator.galnoto.views.PrivaTraMbtiItem
import com.zendator.galnoto.views.TitleBarLayout
import java.awt.image.BufferedImage
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Filling in one's MBTI, opened as the team profile's "fill my MBTI" opens it: each slider pushed to
 * one side, the type shown, the four scores saved to the profile at the backend stand-in and handed
 * back; the edit page of the Mine tab opens it from its MBTI row, and its photos in the image browser.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditMbtiActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun pickedTypeIsSavedAndHandedBack() {
        StandInAccounts.logIn("15060000001", "name=Ann&gender=2&birthday=1996-01-01")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = Robolectric.buildActivity(EditMbtiActivity::class.java,
            IxlaVoFillMyMbtiLaunchRequest().buildIntent(host)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // E, S, T, P: left, right, left, right.
        val sides = listOf(0f, 10_000f, 0f, 10_000f)
        listOf(R.id.soul_mbti_item_1, R.id.soul_mbti_item_2, R.id.soul_mbti_item_3, R.id.soul_mbti_item_4)
            .forEachIndexed { i, id -> slide(edit.findViewById(id), sides[i]) }
        assertEquals("ESTP 企业家", edit.findViewById<TextView>(R.id.mbti_result_view).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        StandInAccounts.picture(edit, "edit-mbti")

        StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(edit.findViewById<TitleBarLayout>(R.id.title_bar).getChildAt(0)).titleText)
        StandInAccounts.awaitUntil { edit.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(listOf(100, 0, 100, 0), shadowOf(edit).resultIntent.getIntArrayExtra("mbti_result")!!.toList())
        // As the next login loads the profile: under privaTra, where the edit pages read it.
        assertEquals(listOf(100, 0, 100, 0), StandInAccounts.loadMyProfile()!!.user.privaTra!!.mbti!!.toList())
    }

    @Test
    fun theEditPageOpensItAndItsPhotos() {
        StandInAccounts.logIn(StandInAccounts.signUpWithPhoto("15060000002", "name=Bea&gender=2&birthday=1996-01-01"), true)
        // The photo's file as its upload puts it to the storage: an orange picture.
        val put = URL(StandInAccounts.loadMyProfile()!!.user.photo!![0]).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        ImageIO.write(BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB).apply { createGraphics().run { color = java.awt.Color.ORANGE; fillRect(0, 0, 30, 40) } }, "png", put.outputStream)
        assertEquals(200, put.responseCode)
        val edit = Robolectric.buildActivity(EditInfoActivity260::class.java).setup().get()
        // The grid shows it in its first slot, seen on the screen.
        val cover = edit.binding!!.photoView.let { it.getChildAt(it.getChildIndexAt(0)) }
        StandInAccounts.await {
            val at = IntArray(2).also { cover.getLocationInWindow(it) }
            StandInAccounts.picture(edit, "edit-info-photos").getPixel(at[0] + cover.width / 2, at[1] + cover.height / 2).takeIf { it == Color.rgb(255, 200, 0) }
        }
        edit.binding!!.tvUserVal_5.performClick()
        val mbti = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(EditMbtiActivity::class.java.name, mbti.component!!.className)
        assertEquals(true, mbti.getBooleanExtra("info_upload", false))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val photos = edit.binding!!.photoView
        photos.getChildAt(photos.getChildIndexAt(0)).performClick()
        val browser = shadowOf(edit).nextStartedActivity
        assertEquals(ImageBrowserActivity::class.java.name, browser.component!!.className)
        // The browser shows the page's photo: one page, not "1/0".
        val pager = Robolectric.buildActivity(ImageBrowserActivity::class.java, browser).setup().get().findViewById<TextView>(R.id.tvPager)
        assertEquals("1/1", pager.text.toString())
    }

    /** A finger's touch through the window on the slider's row, x from its left edge (clamped to its ends). */
    private fun slide(item: PrivaTraMbtiItem, x: Float) {
        val at = IntArray(2)
        item.getLocationInWindow(at)
        val inWindow = at[0] + x.coerceIn(1f, item.width - 1f)
        val y = at[1] + item.height / 2f
        val now = SystemClock.uptimeMillis()
        item.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, inWindow, y, 0))
        item.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, inWindow, y, 0))
    }
}
