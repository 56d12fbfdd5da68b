/*
 * Builds and starts the intent for the purchase activity. Both show paths and showBlack go through
 * getIntent, which writes the trigger page and feature into MainTabHolder and attaches the source
 * before the activity starts. The legacy show overload packs index, from and remindIsShe into a
 * PurchaseVipConfig and delegates to the config overload. showPrivileges builds its intent
 * directly, so it neither updates MainTabHolder nor attaches a source.
 */
package com.zendator.galnoto.pay.track

import android.content.Context
import android.content.Intent
import com.zendator.framework.data.pay.PurchaseVipConfig
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.main.MainTabHolder
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider

/**
 * 购买页统一启动入口。
 *
 * 埋点触发点和跳转 Activity 放在一起，避免业务代码里手动传触发页和功能。
 */
object VipPurchaseLauncher {

    /**
     * 打开购买页。
     * @param config  购买页配置
     * @param source  触发页 / 触发功能
     */
    fun show(context: Context, config: PurchaseVipConfig, source: VipPurchaseSource) {
        val intent = getIntent(context, source)
        // The config travels under "key_config", next to the source that getIntent stored under
        // "vip_purchase_source".
        intent.putExtra("key_config", config)
        context.startActivity(intent)
    }

    /**
     * 兼容旧调用方式，内部转换成 [PurchaseVipConfig]。
     */
    fun show(
        context: Context,
        index: Int,
        from: String?,
        source: VipPurchaseSource,
        remindIsShe: Boolean = false
    ) {
        show(
            context,
            PurchaseVipConfig(
                index,
                from,
                remindIsShe
            ),
            source
        )
    }

    /**
     * MainTabHolder is updated here, before any startActivity call, so the new trigger source is
     * recorded even if the launch itself fails.
     */
    private fun getIntent(context: Context, source: VipPurchaseSource): Intent {
        // 触发页埋点在启动入口统一采集，业务代码只负责传 triggerPage / triggerFeature。
        MainTabHolder.updatePurchaseSource(source.triggerPage, source.triggerFeature)
        val intent = Intent(context, VipPurchaseActivity::class.java)
        intent.putExtra("vip_purchase_source", source)
        return intent
    }

    /**
     * 打开黑金 VIP 购买页。
     */
    fun showBlack(
        context: Context,
        from: String,
        page: PayWindowProvider.BlackVipPayPage?,
        source: VipPurchaseSource
    ) {
        val intent = getIntent(context, source)
        intent.putExtra("key_type", true)
        intent.putExtra("key_from", from)
        // The page_position extra is added only when a page is given; with null the intent has no
        // such extra.
        page?.let {
            intent.putExtra("page_position", it)
        }
        context.startActivity(intent)
    }

    /**
     * 打开 VIP 特权页。
     */
    fun showPrivileges(context: Context, jumpBlack: Boolean = false) {
        val intent = Intent(context, VipPurchaseActivity::class.java)
        intent.putExtra("show_benefits", true)
        intent.putExtra("jump_black", jumpBlack)
        context.startActivity(intent)
    }
}
