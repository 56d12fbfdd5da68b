package com.zendator.galnoto.post.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.user.ProfileBean
import feed.http.CreatePostRequest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Another user's posts, opened as a team member's post cover opens them (not one's own: no
 * controls): the page names that user and lists the posts the stand-in keeps for them.
 */
@RunWith(RobolectricTestRunner::class)
class OtherUserPostsActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun anotherUsersPostsShow() {
        // The uid that logIn returns is the author's id, handed later to UserPostsActivity.start.
        val author = StandInAccounts.logIn(StandInAccounts.signUp("15030000002", "Noa", 2), false)
        // Set only from onSuccess, so a failed request leaves it false and awaitUntil keeps
        // waiting.
        var kept = false
        CreatePostRequest("OtherUserPostsActivityTest").createPostWithWords("rain over the harbour", "日常", null,
            object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    kept = true
                }
            })
        awaitUntil { kept }
        // Logging in a second account makes the viewer someone other than the author.
        StandInAccounts.logIn(StandInAccounts.signUp("15030000003", "Leo", 1), false)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserPostsActivity.start(host, author, "Noa", ProfileBean(), false, true, false, 0)
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself.
        val posts = Robolectric.buildActivity(UserPostsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Runs the main looper's pending work so the binding holds the author's details.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Noa", posts.binding!!.nameText.text.toString())
        assertEquals(View.GONE, posts.binding!!.coverImage.visibility)
        StandInAccounts.await { viewWithText(posts.window.decorView, "rain over the harbour") }
    }
}
