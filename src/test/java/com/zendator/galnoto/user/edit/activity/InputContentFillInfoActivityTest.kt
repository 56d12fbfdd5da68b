package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tap
import backend.StandInAccounts.viewWithText
import com.zendator.galnoto.R
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.user.fill.fragment.FillInfoDailyFragment
import com.zendator.galnoto.user.fill.fragment.FillInfoRelationshipFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Writing an everyday entry while filling in one's profile: the fill steps' everyday field opens the
 * text input, the typed text comes back into the step, and the fill's end sends it to the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InputContentFillInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun typedEverydayComesBackAndIsSent() {
        // Three photos and under 25: the photo and work steps are left out.
        val uid = StandInAccounts.logIn("15060000003", "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"2004-03-01\","
            + "\"photo\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]}")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the mine page's avatar opens it for a profile still to fill.
        val intent = Intent(host, FillInfoActivity::class.java).apply { putExtra("fill_info_form_point", "我的Tab-头像") }
        val fill = Robolectric.buildActivity(FillInfoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = fill.binding!!
        viewWithText(binding.pager, fill.getString(R.string.app_friend_function))!!.performClick()
        tap(binding.subtitleText)
        val relationship = fill.supportFragmentManager.fragments.first { it is FillInfoRelationshipFragment }
        relationship.view!!.findViewById<ViewGroup>(R.id.relationship_select_view).getChildAt(0).performClick()
        tap(binding.subtitleText)

        // The everyday step's first field opens the input.
        val daily = fill.supportFragmentManager.fragments.first { it is FillInfoDailyFragment }
        tap(daily.view!!.findViewById(R.id.input1))
        val toInput = shadowOf(fill).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputContentFillInfoActivity::class.java, toInput.intent).setup().get()
        input.findViewById<EditText>(R.id.editText).setText(" Morning runs by the lake ")
        tap(input.findViewById(R.id.tv_complete))
        fill.activityResultRegistry.dispatchResult(toInput.requestCode, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Morning runs by the lake", daily.view!!.findViewById<TextView>(R.id.input1).text.toString())

        // Next on the everyday step, skip on the wish step, which sends the answers.
        tap(binding.subtitleText)
        tap(binding.titleText)
        StandInAccounts.await { fill.takeIf { it.isFinishing } }
        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals("Morning runs by the lake", user.getAsJsonArray("answer")[0].asString)
    }}
