package com.zendator.galnoto.flash.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.preferences.PreferenceStoreProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.activity.FlashFlyAnimatorActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.message.activity.MessageActivity
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.shared.data.message.SessionUserBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * A flash round on the discover tab's flash page: Ann waits in a round; Ben starts one, is paired
 * with her by the stand-in, takes the pair, and after the pair's flight over the map the flight into
 * the chat opens with the session and partner that Ann's own round now shows too. Flying alone, the
 * back key shows the stop window, whose 取消 keeps the round going.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlashFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }

        /** The main tabs opened on the discover tab, frames paused, and the flash page's start tapped once it is ready. */
        @JvmStatic
        fun startFlash(): MainTabMvpActivity {
            // The flash page's planes circle for good: frames are drawn only as the waits move the clock.
            ShadowChoreographer.setPaused(true)
            val intent = Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
                .putExtra("main_tab", MainTabUtils.TAB_EXPLORE)
            val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, intent).setup().get()
            // The page is ready to start once the stand-in's flash profile came: the hint under the start text says so (the
            // start text is the layout's own before it, and a tap then does nothing). The wait moves the clock (await): with
            // frames paused, a pending layout holds the answer's callback back until the next frame.
            StandInAccounts.await { (tabs.findViewById<TextView>(R.id.start_hint_text).text == tabs.getString(R.string.will_auto_start)).takeIf { it } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            GlobalClickInterceptor.nextClickTime = 0
            StandInAccounts.picture(tabs, "flash-page")
            // A finger's tap through the window at the start button's centre.
            StandInAccounts.tapInWindow(tabs.findViewById(R.id.start_flash_btn))
            return tabs
        }
    }

    @Test
    fun aRoundPairsWithTheUserWaitingAndFliesIntoTheirChat() {
        val ann = StandInAccounts.signUp("15101000001", "Ann", 2).get("accessId").asString
        StandInAccounts.post("startflash", "{\"accessId\":\"$ann\",\"location\":[120.15,30.27]}")
        val ben = StandInAccounts.logIn("15101000002", "{\"name\":\"Ben\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")

        val tabs = startFlash()
        val flight = StandInAccounts.await { shadowOf(tabs).nextStartedActivityForResult }.intent
        val annRound = StandInAccounts.post("startflash", "{\"accessId\":\"$ann\",\"location\":[120.15,30.27]}")
            .getAsJsonObject("flashStateInfo")
        assertEquals(ben, annRound.getAsJsonObject("user").get("uid").asString)
        assertEquals(FlashFlyAnimatorActivity::class.java.name, flight.component!!.className)
        assertEquals(annRound.getAsJsonObject("session").get("sid").asString, flight.getStringExtra("session_id"))
        assertEquals("Ann", flight.getParcelableExtra<SessionUserBean>("message_user")!!.name)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The match page stays under the flight into the chat; back on it, its Continue, tapped through the window,
     * opens the pair's flash chat again. A frame lays the page out first (frames are paused).
     */
    @Test
    fun theMatchPagesContinueOpensThePairsChatAgain() {
        val ann = StandInAccounts.signUp("15101000031", "Ann", 2).get("accessId").asString
        StandInAccounts.post("startflash", "{\"accessId\":\"$ann\",\"location\":[120.15,30.27]}")
        StandInAccounts.logIn("15101000032", "{\"name\":\"Ben\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        val tabs = startFlash()
        val flight = StandInAccounts.await { shadowOf(tabs).nextStartedActivityForResult }.intent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        StandInAccounts.picture(tabs, "flash-match-page")
        StandInAccounts.clearClickGuard()
        StandInAccounts.tapInWindow(tabs.findViewById(R.id.action_button))
        val chat = StandInAccounts.await { shadowOf(tabs).nextStartedActivityForResult }.intent
        assertEquals(MessageActivity::class.java.name, chat.component!!.className)
        assertEquals(flight.getStringExtra("session_id"), chat.getStringExtra("session_id"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Flying alone, the close button's stop window: its 取消 keeps him flying, so the next user to start is paired with him. */
    @Test
    fun theStopWindowsCancelKeepsFlying() {
        val eve = StandInAccounts.logIn("15101000041", "{\"name\":\"Eve\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        val tabs = startFlash()
        // The close button rises for 500 ms, shrunk below its place until it is up: the finger waits for it (await moves the clock).
        val close = StandInAccounts.await { tabs.findViewById<View>(R.id.close_btn).takeIf { it.isEnabled && it.scaleX == 1f } }
        StandInAccounts.tapInWindow(close)
        val stop = StandInAccounts.await { StandInAccounts.viewWithText(tabs.window.decorView, "停止") }
        frames()
        StandInAccounts.tapInWindow((stop.parent as View).findViewById(R.id.cancel))
        frames()
        StandInAccounts.picture(tabs, "flash-stop-window-cancelled")
        val fay = StandInAccounts.signUp("15101000042", "Fay", 2).get("accessId").asString
        val partner = StandInAccounts.await {
            StandInAccounts.post("startflash", "{\"accessId\":\"$fay\",\"location\":[120.15,30.27]}")
                .getAsJsonObject("flashStateInfo")?.getAsJsonObject("user")?.get("uid")?.asString
        }
        assertEquals(eve, partner)
    }

    /**
     * Flying alone with no photo, each of the stand-in's no-match answers is asked again, and the
     * flight counts once among the five that may go without a photo; the next user to start is
     * paired with him, so he waited all along.
     */
    @Test
    fun aFlightAskedAgainCountsOnceWithoutAPhoto() {
        val hal = StandInAccounts.logIn("15101000061", "{\"name\":\"Hal\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        val flown = PreferenceStoreProvider.getStore().getInt(AppStateStore.flashWithoutPhoto, 0)
        startFlash()
        // Each answer is asked again 2 s on: a few seconds give several asks.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertEquals(flown + 1, PreferenceStoreProvider.getStore().getInt(AppStateStore.flashWithoutPhoto, 0))
        val ivy = StandInAccounts.signUp("15101000062", "Ivy", 2).get("accessId").asString
        val partner = StandInAccounts.post("startflash", "{\"accessId\":\"$ivy\",\"location\":[120.15,30.27]}")
            .getAsJsonObject("flashStateInfo")?.getAsJsonObject("user")?.get("uid")?.asString
        assertEquals(hal, partner)
    }

    /** Flying, the back key shows the stop window, and the main tabs stay open. */
    @Test
    fun theBackKeyWhileFlyingShowsTheStopWindow() {
        StandInAccounts.logIn("15101000051", "{\"name\":\"Gus\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        val tabs = startFlash()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            tabs.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        frames()
        StandInAccounts.picture(tabs, "flash-back-key")
        assertFalse(tabs.isFinishing)
        assertNotNull(StandInAccounts.viewWithText(tabs.window.decorView, "停止"))
    }

    /** The waiting page's ripple grows while the page is shown, and stands still once the main tabs are closed. */
    @Test
    fun theRippleStopsWhenThePageCloses() {
        StandInAccounts.logIn("15101000071", "{\"name\":\"Jon\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        ShadowChoreographer.setPaused(true)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
            .putExtra("main_tab", MainTabUtils.TAB_EXPLORE)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, intent).setup()
        val ripple = tabs.get().findViewById<View>(R.id.rippleView)
        frames()
        val shown = drawn(ripple)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(shown.sameAs(drawn(ripple)))
        tabs.pause().stop().destroy()
        val closed = drawn(ripple)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(closed.sameAs(drawn(ripple)))
    }

    private fun drawn(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /** A second of frames, one by one (frames are paused): a window's rise and fall play out. */
    private fun frames() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    @Test
    fun withNoFuelLeftTheBuyButtonOpensThePurchasePage() {
        val cat = StandInAccounts.signUp("15101000011", "Cat", 2).get("accessId").asString
        val dan = StandInAccounts.logIn("15101000012", "{\"name\":\"Dan\",\"gender\":1,\"birthday\":\"1995-01-01\",\"location\":[121.47,31.23]}")
        // Each pair takes one fuel of each: three rounds with Cat, each left at once, leave Dan none.
        repeat(3) {
            StandInAccounts.post("startflash", "{\"accessId\":\"$cat\",\"location\":[120.15,30.27]}")
            StandInAccounts.post("startflash", "{\"accessId\":\"$dan\",\"location\":[121.47,31.23]}")
            StandInAccounts.post("leaveflash", "{\"accessId\":\"$dan\"}")
        }

        val tabs = startFlash()
        val buy = StandInAccounts.await { tabs.findViewById<View>(R.id.sureButton) }
        // The sheet's buttons take a click 500 ms after the last one (at the clock's start, 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        buy.performClick()
        val purchase = StandInAccounts.await { shadowOf(tabs).nextStartedActivity }
        assertEquals(VipPurchaseActivity::class.java.name, purchase.component!!.className)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
