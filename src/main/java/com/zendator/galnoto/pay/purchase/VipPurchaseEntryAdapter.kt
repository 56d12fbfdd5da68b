/*
 * Turns launch-intent extras into one of three VipPurchaseEntry kinds, checked in a fixed order:
 * the show_benefits flag wins over key_type, and with neither set the result is a plain purchase.
 * Page enums from the two page types map one to one onto VipPurchaseScene through exhaustive
 * whens, so a new enum constant fails compilation until it is mapped.
 */
package com.zendator.galnoto.pay.purchase

import android.content.Intent

import com.zendator.framework.data.pay.PurchaseVipConfig
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PayWindowProvider

/** 将 Intent extra 转换成 VipPurchaseEntry。 */
fun Intent.toVipPurchaseEntry(): VipPurchaseEntry {
    // Privileges returns early, so the source and scene extras are never read in this case.
    if (getBooleanExtra("show_benefits", false)) {
        return VipPurchaseEntry.Privileges(
            preferBlack = getBooleanExtra("jump_black", false)
        )
    }

    // The source is read once and shared by both purchase kinds. A missing or mistyped extra gives
    // null.
    val source = getSerializableExtra("vip_purchase_source") as? VipPurchaseSource
    if (getBooleanExtra("key_type", false)) {
        // A missing or mistyped page_position gives a null scene.
        val blackPage = getSerializableExtra("page_position")
            as? PayWindowProvider.BlackVipPayPage
        return VipPurchaseEntry.BlackPurchase(
            scene = blackPage?.toPurchaseScene(),
            source = source
        )
    }

    // The config's index picks a VipPayPage by position in its declared constants. For example,
    // index 2 gives the third constant, while a null config, a null index, an index of -1 or an
    // index one past the last constant all give a null scene.
    val initialScene =
        (getSerializableExtra("key_config") as? PurchaseVipConfig)
            ?.index
            ?.let { index -> PayUtils.VipPayPage.entries.getOrNull(index) }
            ?.toPurchaseScene()
    // A plain purchase uses the same scene for both tabs.
    return VipPurchaseEntry.Purchase(
        vipScene = initialScene,
        blackScene = initialScene,
        source = source
    )
}

/**
 * Maps each of the nine VipPayPage constants to the VipPurchaseScene of the same name.
 */
private fun PayUtils.VipPayPage.toPurchaseScene(): VipPurchaseScene =
    when (this) {
        PayUtils.VipPayPage.PageSuperEveryday -> VipPurchaseScene.PageSuperEveryday
        PayUtils.VipPayPage.PageExposure -> VipPurchaseScene.PageExposure
        PayUtils.VipPayPage.PagePrivacy -> VipPurchaseScene.PagePrivacy
        PayUtils.VipPayPage.PageExplore -> VipPurchaseScene.PageExplore
        PayUtils.VipPayPage.PageRevokePass -> VipPurchaseScene.PageRevokePass
        PayUtils.VipPayPage.PageHighestFilter -> VipPurchaseScene.PageHighestFilter
        PayUtils.VipPayPage.PageRemind -> VipPurchaseScene.PageRemind
        PayUtils.VipPayPage.PageFly -> VipPurchaseScene.PageFly
        PayUtils.VipPayPage.PageLocation -> VipPurchaseScene.PageLocation
    }

/**
 * Covers fourteen black pages, including PageLikedMe, PageLookOnline and PageSticker, which the
 * VipPayPage mapping never produces.
 */
private fun PayWindowProvider.BlackVipPayPage.toPurchaseScene(): VipPurchaseScene =
    when (this) {
        PayWindowProvider.BlackVipPayPage.PageLikedMe -> VipPurchaseScene.PageLikedMe
        PayWindowProvider.BlackVipPayPage.PageHighestFilter -> VipPurchaseScene.PageHighestFilter
        PayWindowProvider.BlackVipPayPage.PageLookOnline -> VipPurchaseScene.PageLookOnline
        PayWindowProvider.BlackVipPayPage.PageExposure -> VipPurchaseScene.PageExposure
        PayWindowProvider.BlackVipPayPage.PageSuperMessage -> VipPurchaseScene.PageSuperMessage
        PayWindowProvider.BlackVipPayPage.PageRenewActive -> VipPurchaseScene.PageRenewActive
        PayWindowProvider.BlackVipPayPage.PageSticker -> VipPurchaseScene.PageSticker
        PayWindowProvider.BlackVipPayPage.PageSuperEveryday -> VipPurchaseScene.PageSuperEveryday
        PayWindowProvider.BlackVipPayPage.PagePrivacy -> VipPurchaseScene.PagePrivacy
        PayWindowProvider.BlackVipPayPage.PageExplore -> VipPurchaseScene.PageExplore
        PayWindowProvider.BlackVipPayPage.PageRemind -> VipPurchaseScene.PageRemind
        PayWindowProvider.BlackVipPayPage.PageLocation -> VipPurchaseScene.PageLocation
        PayWindowProvider.BlackVipPayPage.PageRevokePass -> VipPurchaseScene.PageRevokePass
        PayWindowProvider.BlackVipPayPage.PageFly -> VipPurchaseScene.PageFly
    }
