package com.zendator.galnoto.group.post.detail

import android.app.Activity
import app.chat.launch.GroupNavigator
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonParser
import com.zendator.galnoto.http.HttpCallback
import group.request.CreateGroupPostRequest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A group post opened by its id (as the likes list and the feed open it): the detail screen loads
 * it from the backend stand-in and shows its author, title and text.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }

        /** The logged-in user's group post, sent through the app's request and kept by the stand-in; gives its gId. */
        fun putUpGroupPost(title: String, content: String, images: List<*>? = null): String {
            var gId: String? = null
            CreateGroupPostRequest("GroupDetailActivityTest", title, content, images).execute(object : HttpCallback<String?> {
                override fun onSuccess(t: String?) {
                    gId = JsonParser.parseString(t).asJsonObject["gId"].asString
                }
            })
            StandInAccounts.awaitUntil { gId != null }
            return gId!!
        }
    }

    @Test
    fun showsThePostLoadedById() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000901", "Gus", 1), false)
        val gId = putUpGroupPost("Climbing buddy", "Wednesdays after work")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupNavigator.openGroupDetail(host, gId, true, null)
        val detail = Robolectric.buildActivity(GroupDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val binding = detail.binding!!
        StandInAccounts.awaitUntil { binding.locationText.text.isNotEmpty() }
        assertEquals("Climbing buddy", binding.locationText.text.toString())
        assertEquals("Wednesdays after work", binding.nameText.text.toString())
        assertEquals("Gus", binding.bioText.text.toString())
    }
}
