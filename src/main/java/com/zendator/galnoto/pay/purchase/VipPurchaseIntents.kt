/*
 * Turns a launch Intent into a VipPurchaseEntry by checking flags in a fixed order:
 * "show_benefits" gives Privileges, otherwise "key_type" gives BlackPurchase, otherwise a regular
 * Purchase is built. Two private mappers convert the regular and black page enums into the shared
 * VipPurchaseScene. Missing or wrongly typed serializable extras become null through as? casts
 * instead of throwing.
 */
package com.zendator.galnoto.pay.purchase

import android.content.Intent
import com.zendator.framework.data.pay.PurchaseVipConfig
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEntry
import com.zendator.galnoto.pay.purchase.model.VipPurchaseScene
import com.zendator.galnoto.pay.utils.PayUtils.VipPayPage
import com.zendator.galnoto.pay.view.PayWindowProvider.BlackVipPayPage

/**
 * The benefits flag wins over every other extra: when it is set, the source, type and config
 * extras are not read.
 */
fun Intent.parseEntry(): VipPurchaseEntry {
    if (getBooleanExtra("show_benefits", false)) {
        return VipPurchaseEntry.Privileges(
            preferBlack = getBooleanExtra("jump_black", false)
        )
    }

    // Read once and shared by both purchase entries; a value of another type becomes null.
    val purchaseSource = getSerializableExtra("vip_purchase_source") as? VipPurchaseSource
    if (getBooleanExtra("key_type", false)) {
        // A missing or wrongly typed page leaves the black entry with a null scene.
        val scene = (getSerializableExtra("page_position") as? BlackVipPayPage)
            ?.toScene()
        return VipPurchaseEntry.BlackPurchase(
            scene = scene,
            source = purchaseSource,
            clientEventSource = getStringExtra("key_from")
        )
    }

    val config = getSerializableExtra("key_config") as? PurchaseVipConfig
    // The config's index selects a VipPayPage by position. Example: index 0 maps to the first
    // entry, while 99 or -1 makes getOrNull return null, so the scene is null.
    val page = config?.index?.let { index -> VipPayPage.entries.getOrNull(index) }?.toScene()
    // The regular entry gives the same scene to both its VIP and black slots, and its event source
    // comes from the config's from field.
    return VipPurchaseEntry.Purchase(
        vipScene = page,
        blackScene = page,
        source = purchaseSource,
        clientEventSource = config?.from
    )
}

/**
 * Covers every entry with no else branch, so a new VipPayPage entry stops compilation here until
 * it is mapped.
 */
private fun VipPayPage.toScene(): VipPurchaseScene {
    return when (this) {
        VipPayPage.PageSuperEveryday -> VipPurchaseScene.PageSuperEveryday
        VipPayPage.PageExposure -> VipPurchaseScene.PageExposure
        VipPayPage.PagePrivacy -> VipPurchaseScene.PagePrivacy
        VipPayPage.PageExplore -> VipPurchaseScene.PageExplore
        VipPayPage.PageRevokePass -> VipPurchaseScene.PageRevokePass
        VipPayPage.PageHighestFilter -> VipPurchaseScene.PageHighestFilter
        VipPayPage.PageRemind -> VipPurchaseScene.PageRemind
        VipPayPage.PageFly -> VipPurchaseScene.PageFly
        VipPayPage.PageLocation -> VipPurchaseScene.PageLocation
    }
}

/**
 * Covers all fourteen black pages, and like the other mapper it has no else branch; pages that
 * share a name with a VipPayPage entry map to the same scene.
 */
private fun BlackVipPayPage.toScene(): VipPurchaseScene {
    return when (this) {
        BlackVipPayPage.PageLikedMe -> VipPurchaseScene.PageLikedMe
        BlackVipPayPage.PageHighestFilter -> VipPurchaseScene.PageHighestFilter
        BlackVipPayPage.PageLookOnline -> VipPurchaseScene.PageLookOnline
        BlackVipPayPage.PageExposure -> VipPurchaseScene.PageExposure
        BlackVipPayPage.PageSuperMessage -> VipPurchaseScene.PageSuperMessage
        BlackVipPayPage.PageRenewActive -> VipPurchaseScene.PageRenewActive
        BlackVipPayPage.PageSticker -> VipPurchaseScene.PageSticker
        BlackVipPayPage.PageSuperEveryday -> VipPurchaseScene.PageSuperEveryday
        BlackVipPayPage.PagePrivacy -> VipPurchaseScene.PagePrivacy
        BlackVipPayPage.PageExplore -> VipPurchaseScene.PageExplore
        BlackVipPayPage.PageRemind -> VipPurchaseScene.PageRemind
        BlackVipPayPage.PageLocation -> VipPurchaseScene.PageLocation
        BlackVipPayPage.PageRevokePass -> VipPurchaseScene.PageRevokePass
        BlackVipPayPage.PageFly -> VipPurchaseScene.PageFly
    }
}
