package com.zendator.galnoto.group.post.detail

import android.app.Activity
import app.chat.launch.GroupNavigator
import backend.BackendStandIn
import backend.StandInAccounts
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
    }

    @Test
    fun showsThePostLoadedById() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000901", "Gus", 1), false)
        var gId: String? = null
        CreateGroupPostRequest("GroupDetailActivityTest", "Climbing buddy", "Wednesdays after work", null)
            .execute(object : HttpCallback<String?> {
                override fun onSuccess(t: String?) {
                    gId = com.google.gson.JsonParser.parseString(t).asJsonObject["gId"].asString
                }
            })
        StandInAccounts.awaitUntil { gId != null }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupNavigator.openGroupDetail(host, gId!!, true, null)
        val detail = Robolectric.buildActivity(GroupDetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val binding = detail.binding!!
        StandInAccounts.awaitUntil { binding.locationText.text.isNotEmpty() }
        assertEquals("Climbing buddy", binding.locationText.text.toString())
        assertEquals("Wednesdays after work", binding.nameText.text.toString())
        assertEquals("Gus", binding.bioText.text.toString())
    }
}
