package com.zendator.galnoto.user.edit.activity

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tap
import com.zendator.galnoto.R
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest
import com.zendator.galnoto.user.fill.fragment.FillInfoDailyFragment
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
        val (uid, fill) = FillInfoActivityTest.openFill("15060000003")
        val binding = fill.binding!!
        FillInfoActivityTest.answerPurposeAndRelationship(fill)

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
    }
}
