/*
 * Two entry points for the payment screens. The subscription screen is opened through a
 * caller-supplied result launcher with the total. The payment-method screen opens with
 * startActivity, but only when the teen-mode preference is empty; otherwise a notice is shown on a
 * PlayerView context and nothing launches.
 */
package pay

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.pay.activity.BlackVipIosSubscribeActivity
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity

/**
 * 支付发起层，统一封装 Activity 跳转。
 */
object PayLauncher {

    fun startBlackVipSubscribe(
        activity: AppCompatActivity,
        payTotal: Float,
        launcher: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, BlackVipIosSubscribeActivity::class.java).apply {
            putExtra("pay_total", payTotal)
        }
        // A null launcher means the screen is never opened, and no error is raised.
        launcher?.launch(intent)
    }

    fun startPaySelect(
        packageContext: Context,
        payContent: String,
        payIsVip: Int,
        payTotal: Float,
        isMethodAliPay: Boolean? = null,
        vipPurchaseTrackId: String? = null
    ) {
        val vipCode = PreferenceStoreProvider.getStore().getString(AppStateStore.teenModeKey(), "")
        // Any non-empty stored value blocks purchase.
        if (vipCode.isNotEmpty()) {
            (packageContext as? PlayerView)?.setTitle3("未成年人模式下不可购买")
            return
        }

        // An empty track id counts as absent, so the extra is left out.
        val trackId = vipPurchaseTrackId?.takeIf { it.isNotEmpty() }
        packageContext.startActivity(
            Intent(packageContext, PaySelectMethodActivity::class.java).apply {
                putExtra("pay_content", payContent)
                putExtra("pay_total", payTotal)
                putExtra("pay_is_vip", payIsVip)
                // Optional extras are only added when present, so the receiving activity can tell
                // "not given" from a default value.
                isMethodAliPay?.let { putExtra("is_method_ali_pay", it) }
                trackId?.let { putExtra("vip_purchase_track_id", it) }
            }
        )
    }
}
