package com.zendator.galnoto.user.vip.activity

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.views.TitleBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun aPickedStickerShowsItsOwnIcon() {
        val uid = StandInAccounts.logIn("15040000052", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.vipPaid(uid, true, System.currentTimeMillis() + 30 * 86_400_000L)
        StandInAccounts.loadMyProfile()
        val intent = Intent(RuntimeEnvironment.getApplication(), BlackVipStickerActivity::class.java)
        intent.putExtra("from_privilege", true)
        val page = Robolectric.buildActivity(BlackVipStickerActivity::class.java, intent).setup().get()

        // The 黑金VIP row picked: its icon is the tag's own (boy_1, as its dark icon is boy_1_dark).
        val list = page.findViewById<RecyclerView>(R.id.sticker_group_list)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val icon = list.getChildAt(1).findViewById<ImageView>(R.id.ivSticker)
        assertEquals(R.drawable.boy_1, shadowOf(icon.drawable).createdFromResId)
    }
}
