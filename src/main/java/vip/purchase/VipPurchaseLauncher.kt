/*
 * Opens VipPurchaseActivity in several modes, each with its own set of intent extras. The purchase
 * paths go through createIntent, which records the triggering page and feature in TabTracker and
 * attaches the purchase source. The benefits page skips createIntent, so it sends no source and
 * leaves TabTracker unchanged.
 */
package vip.purchase

import android.content.Context
import android.content.Intent
import com.zendator.framework.data.pay.PurchaseVipConfig
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.main.TabTracker
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider

object VipPurchaseLauncher {

    /**
     * TabTracker is updated as soon as the intent is built, before startActivity runs.
     */
    private fun createIntent(context: Context, source: VipPurchaseSource): Intent {
        TabTracker.setPageAndFeature(source.triggerPage, source.triggerFeature)
        return Intent(context, VipPurchaseActivity::class.java).apply {
            putExtra("vip_purchase_source", source)
        }
    }

    /**
     * Packs type, from and isBlack into a PurchaseVipConfig, so both entry points send the same
     * key_config extra.
     */
    fun startPurchase(context: Context, type: Int, from: String?, source: VipPurchaseSource, isBlack: Boolean) {
        startPurchaseWithConfig(
            context,
            PurchaseVipConfig(type, from, isBlack),
            source,
        )
    }

    fun startPurchaseWithConfig(context: Context, config: PurchaseVipConfig, source: VipPurchaseSource) {
        val intent = createIntent(context, source).apply {
            putExtra("key_config", config)
        }
        context.startActivity(intent)
    }

    /**
     * Uses separate extras instead of a config; page_position is added only when target is
     * non-null.
     */
    fun startBlackVipPurchase(context: Context, from: String, target: PayWindowProvider.BlackVipPayPage?, source: VipPurchaseSource) {
        val intent = createIntent(context, source).apply {
            putExtra("key_type", true)
            putExtra("key_from", from)
            target?.let { putExtra("page_position", it) }
        }
        context.startActivity(intent)
    }

    fun startBenefitsPage(context: Context, jumpBlack: Boolean) {
        val intent = Intent(context, VipPurchaseActivity::class.java).apply {
            putExtra("show_benefits", true)
            putExtra("jump_black", jumpBlack)
        }
        context.startActivity(intent)
    }
}
