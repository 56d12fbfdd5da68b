package jallenix

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.post.activity.PostCommentInputActivity
import com.zendator.galnoto.post.activity.PostImageDetailActivity
import com.zendator.galnoto.views.LiveLabeledImageView
import java.time.Duration
import app.util.RateLimiter
import org.junit.After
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
import org.robolectric.shadows.ShadowSystemClock

/**
 * The session tab's friends' feed: a matched user's post shows, and a like and a comment sent from
 * its image page, or typed into the feed's own comment input, reach its author through the IM
 * server, in the pair's chat session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FriendPostFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    /**
     * A tap on a row's Comment icon shuts the app-wide rate-limit window until a moment later on
     * this test's clock; the window is kept in a static field that outlives the test while the next
     * test's clock starts again from zero: it is moved back by this clock's time and a second.
     */
    @After
    fun reopenTheRateLimitWindow() {
        RateLimiter.instance.postpone(-(SystemClock.elapsedRealtime() + 1000))
    }

    @Test
    fun aMatchsPostTakesALikeAndACommentToItsAuthor() {
        val ada = StandInAccounts.signUp("15090000001", "Ada", 1)
        val adaId = ada.get("accessId").asString
        val ben = StandInAccounts.signUp("15090000002", "Ben", 0)
        val benId = ben.get("accessId").asString
        StandInAccounts.post("like", "accessId=$adaId&tid=$benId")
        val sid = StandInAccounts.post("like", "accessId=$benId&tid=$adaId").get("sid").asString
        StandInAccounts.post("createpost", "{\"accessId\":\"$adaId\",\"type\":\"image\",\"theme\":\"daily\"," +
            "\"words\":\"Lake at dawn\",\"images\":[{\"id\":\"lake.jpg\",\"width\":300,\"height\":400}]}")
        StandInAccounts.logIn(ben, true)

        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
                .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        StandInAccounts.tap(tabs.findViewById(R.id.tv_posts_tab))
        val feed = StandInAccounts.await { StandInAccounts.fragmentOf(tabs.supportFragmentManager, FriendPostFragment::class.java) }
        val item = StandInAccounts.await { StandInAccounts.viewWithText(feed.requireView(), "Lake at dawn") }

        // The post's photo, as tall as its 3:4 box allows, opens its image page by a finger's tap:
        // its like button, then a comment.
        var row = item.parent as View
        while (photoIn(row) == null) row = row.parent as View
        val photo = photoIn(row)!!
        StandInAccounts.picture(tabs, "friend-feed")
        assertTrue(photo.height > photo.width / 2)
        StandInAccounts.tapInWindow(photo)
        val detail = Robolectric.buildActivity(PostImageDetailActivity::class.java, shadowOf(tabs).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The like's reaction picker shows its faces; a tap on the first plays it and hides the rest.
        StandInAccounts.picture(detail, "post-image-detail")
        val firstFace = detail.binding!!.likeLayout.findViewById<android.widget.ImageView>(R.id.imageView8)
        assertTrue(firstFace.drawable != null && firstFace.width > 0)
        StandInAccounts.tapInWindow(firstFace)
        assertEquals(View.INVISIBLE, firstFace.visibility)
        // The like's heart bursts over the page while its frames are drawn; then its comment line takes a finger's tap.
        StandInAccounts.tapInWindow(detail.binding!!.shareImage)
        StandInAccounts.picture(detail, "post-image-like")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StandInAccounts.picture(detail, "post-image-after-like")
        StandInAccounts.tapInWindow(detail.binding!!.contentText)
        val request = shadowOf(detail).nextStartedActivityForResult
        val input = Robolectric.buildActivity(PostCommentInputActivity::class.java, request.intent).setup().get()
        input.binding!!.editText.setText("Lovely light")
        input.binding!!.hintText.performClick()
        shadowOf(detail).receiveResult(request.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The IM server keeps both for Ada's device, in the pair's session.
        val kept = JsonArray()
        StandInAccounts.awaitUntil {
            kept.addAll(StandInAccounts.post("im/imreceive", "account=$adaId&token=${ada.get("neteaseToken").asString}")
                .getAsJsonArray("messages"))
            kept.size() >= 2
        }
        assertEquals(sid, kept[0].asJsonObject.getAsJsonObject("remoteExtension").get("sid").asString)
        assertEquals(1, post(kept[0]).get("emoji").asInt)
        assertEquals(sid, kept[1].asJsonObject.getAsJsonObject("remoteExtension").get("sid").asString)
        assertEquals("Lovely light", post(kept[1]).get("comment").asString)
    }

    @Test
    fun theFeedsCommentIconOpensTheInputWhoseSendReachesTheAuthor() {
        val ada = StandInAccounts.signUp("15090000011", "Ada", 1)
        val adaId = ada.get("accessId").asString
        val ben = StandInAccounts.signUp("15090000012", "Ben", 0)
        val benId = ben.get("accessId").asString
        StandInAccounts.post("like", "accessId=$adaId&tid=$benId")
        StandInAccounts.post("like", "accessId=$benId&tid=$adaId")
        StandInAccounts.post("createpost", "{\"accessId\":\"$adaId\",\"type\":\"words\",\"theme\":\"daily\",\"words\":\"Rain again\"}")
        StandInAccounts.logIn(ben, true)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity::class.java)
                .putExtra("main_tab", MainTabUtils.TAB_SESSION)).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        StandInAccounts.tap(tabs.findViewById(R.id.tv_posts_tab))
        val feed = StandInAccounts.await { StandInAccounts.fragmentOf(tabs.supportFragmentManager, FriendPostFragment::class.java) }
        var row: View = StandInAccounts.await { StandInAccounts.viewWithText(feed.requireView(), "Rain again") }
        while (row.parent !is RecyclerView) row = row.parent as View

        // The row's Comment icon opens the comment input over the feed; its Send sends the words.
        fingerTap(tabs, row.findViewById(R.id.image2))
        val input = tabs.findViewById<View>(R.id.stub_fragment_input_area)
        assertEquals(true, input?.isShown)
        StandInAccounts.picture(tabs, "feed-comment-input")
        input!!.findViewById<TextView>(R.id.input_text).text = "Stay dry"
        fingerTap(tabs, input.findViewById(R.id.edit_count_text))
        assertEquals(false, input.isShown)

        val kept = JsonArray()
        StandInAccounts.awaitUntil {
            kept.addAll(StandInAccounts.post("im/imreceive", "account=$adaId&token=${ada.get("neteaseToken").asString}")
                .getAsJsonArray("messages"))
            kept.size() >= 1
        }
        assertEquals("Stay dry", post(kept[0]).get("comment").asString)
    }

    /** A finger's tap at the view's centre, through the window. */
    private fun fingerTap(activity: android.app.Activity, view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowSystemClock.advanceBy(Duration.ofMillis(60))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The post that an IM message carries (its content). */
    private fun post(message: JsonElement): JsonObject = JsonParser.parseString(message.asJsonObject.get("content").asString).asJsonObject

    /** The post's photo in this part of the list's row, or null. */
    private fun photoIn(view: View): View? = when (view) {
        is LiveLabeledImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { photoIn(view.getChildAt(it)) }
        else -> null
    }
}
