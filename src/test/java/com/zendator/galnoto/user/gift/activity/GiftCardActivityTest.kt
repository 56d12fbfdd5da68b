package com.zendator.galnoto.user.gift.activity

import android.app.Activity
import android.content.Intent
import app.binding.EmojiButtonItemBinding
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.JsonObject
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Gift cards, as the mine page's gift card row opens them: the card designs that the operators put
 * up, one picked, a gift product chosen on its pay page and paid through the pay method page; and
 * one's own cards (bought through the test's own payment call), one given a new cover for sharing.
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
            // Types 1 and 2 give "Card 1" and "Card 2" and their matching blessings, which the
            // later text assertions look for.
            for (type in 1..2) {
                val design = JsonObject()
                design.addProperty("cardType", type)
                design.addProperty("image", "https://photos.oss.example/card$type.jpg")
                design.addProperty("title", "Card $type")
                design.addProperty("blessing", "Best wishes $type")
                design.addProperty("colorText", "FF3366")
                design.addProperty("shareImg", "https://photos.oss.example/share$type.jpg")
                design.addProperty("shareTitle", "Share $type")
                BackendStandIn.publish("giftcard", design)
            }
        }
    }

    @Test
    fun aPublishedDesignIsPaidForThroughThePayMethodPage() {
        StandInAccounts.logIn("15040000001", StandInAccounts.VERIFIED_PROFILE)
        // A plain Activity serves as the launch context in place of the mine page.
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cards = Robolectric.buildActivity(GiftCardActivity::class.java, Intent(mine, GiftCardActivity::class.java)).setup().get()
        val list = cards.binding!!.recyclerView
        StandInAccounts.awaitUntil { list.childCount == 2 }
        assertNotNull(StandInAccounts.viewWithText(list.getChildAt(1), "Card 2"))
        // The second row is design 2, which is why the pay intent must carry cardType 2.
        list.getChildAt(1).performClick()

        val payIntent = shadowOf(cards).nextStartedActivity
        assertEquals(2, payIntent.getParcelableExtra<GiftCardThemeBean>("key_data")!!.cardType)
        val pay = Robolectric.buildActivity(GiftPayActivity::class.java, payIntent).setup().get()
        val products = pay.binding!!.pregnancyRecyclerView
        StandInAccounts.awaitUntil { products.childCount == 3 }
        // The second product is picked; tapping emptyText is what starts the pay method page, as
        // the next intent shows.
        products.getChildAt(1).performClick()
        pay.binding!!.emptyText.performClick()

        val method = shadowOf(pay).nextStartedActivity
        assertEquals(PaySelectMethodActivity::class.java.name, method.component!!.className)
        // These extras fix what the pay method page receives for the second product.
        assertEquals("gift-183", method.getStringExtra("pay_content"))
        assertEquals(4, method.getIntExtra("pay_is_vip", 0))
    }

    @Test
    fun aBoughtCardGetsANewCoverForSharing() {
        val uid = StandInAccounts.logIn("15040000002", StandInAccounts.VERIFIED_PROFILE)
        // The card is paid as type 1 with an expiry 30 days ahead (30 × 86,400,000 ms), which
        // makes it this account's only card.
        BackendStandIn.giftCardPaid(uid, "gift-30", 1, System.currentTimeMillis() + 30 * 86_400_000L)
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cards = Robolectric.buildActivity(GiftCardActivity::class.java, Intent(mine, GiftCardActivity::class.java)).setup().get()
        StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(cards.binding!!.titleBar).titleText)
        val toMine = shadowOf(cards).nextStartedActivity
        assertEquals(MyGiftCardActivity::class.java.name, toMine.component!!.className)
        val myCards = Robolectric.buildActivity(MyGiftCardActivity::class.java, toMine).setup().get()
        val list = myCards.binding!!.recyclerView
        StandInAccounts.awaitUntil { list.childCount == 1 }
        assertNotNull(StandInAccounts.viewWithText(list, myCards.getString(R.string.label_gift_tip_available)))
        // The page's bar heads it with its back.
        val back = EmojiButtonItemBinding.bind(myCards.binding!!.titleBar).actionButton
        // The bar's bottom must not lie below the list's top, so the back button is laid out above
        // the cards and has a width.
        assertTrue(back.isShown && back.width > 0 && myCards.binding!!.titleBar.bottom <= list.top)
        list.getChildAt(0).performClick()

        val share = Robolectric.buildActivity(GiftShareActivity::class.java, shadowOf(myCards).nextStartedActivity).setup().get()
        // The hint shows type 1's blessing, the design the card was paid with.
        assertEquals("Best wishes 1", share.binding!!.nameInput.hint.toString())
        share.binding!!.subtitleText.performClick()
        val coverIntent = shadowOf(share).nextStartedActivity
        val cover = Robolectric.buildActivity(GiftChangeCoverActivity::class.java, coverIntent).setup().get()
        val designs = cover.binding!!.recyclerView
        StandInAccounts.awaitUntil { designs.childCount == 2 }
        // The second design is type 2; the picker finishes as soon as it is tapped, as the next
        // assertion checks.
        designs.getChildAt(1).performClick()
        assertTrue(cover.isFinishing)
        // The picker's result is handed back by hand, after which the hint must switch to design
        // 2's blessing.
        shadowOf(share).receiveResult(coverIntent, shadowOf(cover).resultCode, shadowOf(cover).resultIntent)
        assertEquals("Best wishes 2", share.binding!!.nameInput.hint.toString())
        assertEquals(1000, shadowOf(share).resultCode)
        // The stand-in keeps the card's new cover.
        StandInAccounts.await {
            StandInAccounts.post("mygiftcard", "accessId=$uid").getAsJsonArray("cards")[0].asJsonObject["cardType"].asInt.takeIf { it == 2 }
        }
    }
}
