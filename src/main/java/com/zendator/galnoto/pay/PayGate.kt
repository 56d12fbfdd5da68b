/*
 * Opens payment screens. showPaySelect refuses to start while teenage mode is on, and shows a
 * toast only when the context is an IBaseView. Otherwise it forwards content, total and type as
 * extras, and adds the payment-method flag and the track id only when they are given.
 * showBlackVipIosSubscribe launches its screen through a result launcher that the caller supplies.
 */
package com.zendator.galnoto.pay

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.pay.activity.BlackVipIosSubscribeActivity
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity

object PayGate {

    fun showPaySelect(
        packageContext: Context,
        payContent: String,
        type: Int,
        total: Float,
        isAliPay: Boolean? = null,
        vipPurchaseTrackId: String? = null
    ) {
        // Any non-empty stored password means teenage mode is on. The empty-string default means
        // it is off.
        if (PreferenceServices.getStore()
                .getString(LoginSettingKey.TEENAGE_MODE_PASSWORD, "").isNotEmpty()
        ) {
            if (packageContext is IBaseView) {
                packageContext.showToast("未成年人模式下不可购买")
            }
            return
        }
        val intent = Intent(packageContext, PaySelectMethodActivity::class.java)
        intent.putExtra("pay_content", payContent)
        intent.putExtra("pay_total", total)
        // The type argument is stored under the pay_is_vip key, so readers must use that name.
        intent.putExtra("pay_is_vip", type)
        if (isAliPay != null) {
            intent.putExtra("is_method_ali_pay", isAliPay)
        }
        // A null or empty track id adds no extra.
        vipPurchaseTrackId
            ?.takeIf { it.isNotEmpty() }
            ?.let { intent.putExtra("vip_purchase_track_id", it) }
        packageContext.startActivity(intent)
    }

    fun showBlackVipIosSubscribe(
        activity: AppCompatActivity,
        total: Float,
        startActivity: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(activity, BlackVipIosSubscribeActivity::class.java)
        intent.putExtra("pay_total", total)
        // A null launcher means nothing is started.
        startActivity?.launch(intent)
    }

}
