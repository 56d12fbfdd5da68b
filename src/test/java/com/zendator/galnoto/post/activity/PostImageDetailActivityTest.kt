package com.zendator.galnoto.post.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.post.nav.PostNavigator
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A post's images open on the tapped one, with the page counter in the title, which follows the
 * pager.
 */
@RunWith(RobolectricTestRunner::class)
class PostImageDetailActivityTest {

    @Test
    fun opensOnTheTappedImageAndCountsPages() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val post = PostInfoBean(user = PostUserBean(uid = "u1", name = "Ann"))
        post.post.pid = "p1"
        // A post that has been loaded once (updateAt set) is shown without a request.
        post.post.updateAt = 1_700_000_000_000L
        post.post.images = listOf(ImageSingleInfo("a", 300, 400), ImageSingleInfo("b", 300, 400),
            ImageSingleInfo("c", 300, 400))

        PostNavigator.openImageDetail(host, post, 1, false, "\u52a8\u6001\u9875", true, MatchTimeoutInfo(), true)
        val intent = shadowOf(host).nextStartedActivity
        val detail = Robolectric.buildActivity(PostImageDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = detail.binding!!
        // The title bar's title is its EmojiButtonItemBinding.emojiText.
        val title = binding.titleBar.findViewById<TextView>(2131364511)
        assertEquals(1, binding.imagePager.currentItem)
        assertEquals("2/3", title.text.toString())

        binding.imagePager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", title.text.toString())
    }
}
