package jallenix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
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
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The session tab's friends' feed: a matched user's post shows, and a like and a comment sent from
 * its image page reach its author through the IM server, in the pair's chat session.
 */
@RunWith(RobolectricTestRunner::class)
class FriendPostFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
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

        // The post's photo opens its image page: its like button, then a comment.
        var row = item.parent as View
        while (photoIn(row) == null) row = row.parent as View
        StandInAccounts.tap(photoIn(row))
        val detail = Robolectric.buildActivity(PostImageDetailActivity::class.java, shadowOf(tabs).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val afterTap = Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout().toLong())
        detail.binding!!.shareImage.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(afterTap)
        detail.binding!!.contentText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(afterTap)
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

    /** The post that an IM message carries (its content). */
    private fun post(message: JsonElement): JsonObject = JsonParser.parseString(message.asJsonObject.get("content").asString).asJsonObject

    /** The post's photo in this part of the list's row, or null. */
    private fun photoIn(view: View): View? = when (view) {
        is LiveLabeledImageView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { photoIn(view.getChildAt(it)) }
        else -> null
    }
}
