package com.zendator.galnoto.user.vip.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.views.TitleBarLayout
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A black VIP (bought through the test's own payment call) picks a sticker for their profile card
 * on the sticker page, opened as the black VIP privilege page opens it: applied, the stand-in keeps
 * it on the profile and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class BlackVipStickerActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aPickedStickerIsKeptOnTheProfile() {
        val uid = StandInAccounts.logIn("15040000051", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.vipPaid(uid, true, System.currentTimeMillis() + 30 * 86_400_000L)
        StandInAccounts.loadMyProfile()
        val intent = Intent(RuntimeEnvironment.getApplication(), BlackVipStickerActivity::class.java)
        intent.putExtra("from_privilege", true)
        val page = Robolectric.buildActivity(BlackVipStickerActivity::class.java, intent).setup().get()

        page.findViewById<RecyclerView>(R.id.sticker_group_list).getChildAt(1).performClick()
        EmojiButtonItemBinding.bind(page.findViewById<TitleBarLayout>(R.id.sticker_title_bar)).titleText.performClick()

        StandInAccounts.await {
            StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")["sticker"]?.asInt?.takeIf { it > 0 }
        }
        StandInAccounts.awaitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
    }
}
