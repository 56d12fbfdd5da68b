package com.zendator.galnoto.user.pelrevo

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonParser
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A friend's love test result, opened as the profile preview and the chat menu open it
 * (OtherPelreVoResultActivity.start from an activity, with the friend's uid, name and gender): the friend took the
 * test through the stand-in, and the page shows the type that it kept for them.
 */
@RunWith(RobolectricTestRunner::class)
class OtherPelreVoResultActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
            BackendStandIn.publish("lovetestresult", JsonParser.parseString("""{"pelreVoType":3,"pelreVoUnlock":1,
                "persent":[60,-40,-20],"firstTitle":"value","firstWords":2,"secondTitle":"money","secondWords":1,
                "valueWords":["积极乐天","开放松弛"],"lifeWords":["自驱永动","有条不紊"],"moneyWords":["长期主义","同担风雨"],
                "relation":[1,1,1,1,1,1,1],"family":[1,1,1,1],"money":[1,1,1,1],"life":[1,1,1,1],"value":[1,1,1,1,1]}""").asJsonObject)
        }
    }

    @Test
    fun friendsResultShowsTheirType() {
        val friend = StandInAccounts.signUp("15070000002", "Ann", 2).get("accessId").asString
        StandInAccounts.post("setlovetestresult", """{"accessId":"$friend","relation":[1,2,1,1,1,1,1],
            "family":[1,1,1,1],"money":[1,1,1,1],"life":[1,1,1,1],"value":[1,1,1,1,1]}""")
        StandInAccounts.logIn("15070000003", "name=Lin&gender=1&birthday=1995-01-01")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OtherPelreVoResultActivity.start(friend, null, "Ann", 2, host)
        val toResult = shadowOf(host).nextStartedActivity
        assertEquals(friend, toResult.getStringExtra("user_id"))
        val page = Robolectric.buildActivity(OtherPelreVoResultActivity::class.java, toResult).setup().get()
        ComposeNodes.await(page) { PelreVoResultConst.typeName[2] in ComposeNodes.texts(page) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
