package com.zendator.galnoto.user.narrate.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
import com.google.gson.JsonParser
import com.zendator.galnoto.R
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A photo's narration, opened as the photo editor opens it for one photo: a tap on the photo loads
 * the prompts (the "prompt" config source the operators published) in a sheet whose Send is off until
 * words are typed, a tap on one sets it, and the
 * title's button answers the editor with the photo and its new prompt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureNarrateActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
            BackendStandIn.publish("source", JsonParser.parseString("""{"name":"prompt","version":1,
                "content":[{"type":"旅行","list":["在路上的日子","海边的风"]}]}""").asJsonObject)
        }
    }

    @Test
    fun chosenPromptIsReturnedWithThePhoto() {
        StandInAccounts.logIn("15070000041", "name=Lin&gender=1&birthday=1995-01-01")
        val context = RuntimeEnvironment.getApplication()
        val photo = PictureNarrateItem("https://photos.oss.example/p1.jpg", "", "", true, null)
        val page = Robolectric.buildActivity(PictureNarrateActivity::class.java, Intent(context, PictureNarrateActivity::class.java)
            .putParcelableArrayListExtra("key_data", arrayListOf(photo))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        StandInAccounts.picture(page, "narrate-page")
        tapInWindow(page.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.itemNarrateIvAlphaBgView))
        var row: View = StandInAccounts.await { StandInAccounts.viewWithText(page.window.decorView, "在路上的日子") }
        // The sheet's own words: Send is off until some are typed.
        val send = page.findViewById<View>(R.id.send_button)
        assertFalse(send.isEnabled)
        page.findViewById<TextView>(R.id.input).text = "雨后"
        assertTrue(send.isEnabled)
        StandInAccounts.picture(page, "narrate-sheet")
        while (!row.isClickable) row = row.parent as View
        tapInWindow(row)
        tapInWindow(StandInAccounts.viewWithText(page.binding!!.titleBar, page.getString(R.string.filter))!!)

        assertTrue(page.isFinishing)
        assertEquals(1, shadowOf(page).resultIntent.getIntExtra("picture_narrate_result_type", 0))
        val returned = shadowOf(page).resultIntent.getParcelableArrayListExtra<PictureNarrateItem>("key_data")!!
        assertEquals("在路上的日子", returned[0].prompt)
    }
}
