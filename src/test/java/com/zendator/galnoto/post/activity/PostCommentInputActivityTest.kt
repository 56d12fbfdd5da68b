/*
 * Drives the comment round trip with Robolectric. A host opens PostImageDetailActivity through
 * PostNavigator, and a tap on its content text starts PostCommentInputActivity for a result.
 * Robolectric does not pass a finished activity's result to the one that started it. So
 * receiveResult hands the comment back by hand, and the detail page then shows it.
 */
package com.zendator.galnoto.post.activity

import android.app.Activity
import android.os.Looper
import android.view.ViewConfiguration
import app.post.nav.PostNavigator
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Commenting on a post from its image page: the comment box opens, the typed comment comes back
 * to the page when sent, and the page shows it as the post's comment.
 */
@RunWith(RobolectricTestRunner::class)
class PostCommentInputActivityTest {

    @Test
    fun aSentCommentShowsOnThePost() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val post = PostInfoBean(user = PostUserBean(uid = "u2", name = "Ann"))
        post.post.pid = "p1"
        post.post.updateAt = 1_700_000_000_000L
        post.post.images = listOf(ImageSingleInfo("a", 300, 400))
        PostNavigator.openImageDetail(host, post, 0, true, "\u52a8\u6001\u9875", true, MatchTimeoutInfo(), true)
        val detail = Robolectric.buildActivity(PostImageDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        detail.binding!!.contentText.performClick()
        // The page acts on a tap once the double-tap time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout().toLong()))
        // The recorded request's intent is passed back to receiveResult, so the detail page can
        // match the result to it.
        val request = shadowOf(detail).nextStartedActivityForResult
        val input = Robolectric.buildActivity(PostCommentInputActivity::class.java, request.intent).setup().get()
        // The padding spaces are trimmed on the way back, as the final assertion expects "lovely
        // light".
        input.binding!!.editText.setText("  lovely light  ")
        input.binding!!.hintText.performClick()
        // Checking RESULT_OK first shows a refused send as a wrong code, not as missing text.
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        shadowOf(detail).receiveResult(request.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        // Lets the detail page's update, posted after receiving the result, reach the view.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("lovely light", detail.binding!!.contentText.text.toString())
    }
}
