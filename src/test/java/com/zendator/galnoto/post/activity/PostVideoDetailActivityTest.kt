package com.zendator.galnoto.post.activity

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.data.post.PostUserBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The video post page opened on a liked user's post shows the author and the super-like button in
 * place of the like and comment row.
 */
@RunWith(RobolectricTestRunner::class)
class PostVideoDetailActivityTest {

    @Test
    fun likedUsersPostShowsAuthorAndSuperLikeButton() {
        val post = PostInfoBean(user = PostUserBean(uid = "2002", name = "Lin", gender = 0)).apply {
            this.post.pid = "p1"
            this.post.type = "video"
            this.post.updateAt = System.currentTimeMillis()
            this.post.words = "hello"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PostVideoDetailActivity::class.java)
            .putExtra("post_info", post)
            .putExtra("is_forever_friend", true)
            .putExtra("show_super_type", 0)
        val activity = Robolectric.buildActivity(PostVideoDetailActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        assertEquals("Lin", root.findViewById<android.widget.TextView>(2131364965).text.toString())
        // forwardButton is the super-like button, prevButton the like button.
        assertEquals(View.VISIBLE, root.findViewById<View>(2131363132).visibility)
        assertEquals(View.GONE, root.findViewById<View>(2131363390).visibility)
    }
}
