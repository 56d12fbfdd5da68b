/*
 * Builds an activity-result request that opens PaySelectMethodActivity with payment details from
 * an OpenPayment event, then turns the returned result into success or cancellation. buildIntent
 * packs the extras, and parseResult looks only at the result code.
 */
package com.zendator.galnoto.pay.purchase.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent

class VipPurchasePayLaunchRequest(
    private val payment: VipPurchaseEvent.OpenPayment
) : ActivityResultRequest<VipPurchasePayLaunchRequest.Outcome> {
    override val id: String = "vip-purchase-pay"

    enum class Outcome : ActivityResultOutcome {
        Success,
        Cancelled
    }

    override fun buildIntent(context: Context): Intent {
        return Intent(context, PaySelectMethodActivity::class.java).apply {
            putExtra("pay_content", payment.info.content)
            putExtra("pay_total", payment.info.totalFee)
            // The VIP extra is 3 when the payment is black and 2 otherwise.
            putExtra("pay_is_vip", if (payment.isBlack) 3 else 2)
            // Optional extras are added only when present, and an empty track id is skipped just
            // like a null one.
            payment.useAliPay?.let { putExtra("is_method_ali_pay", it) }
            payment.trackId?.takeIf { it.isNotEmpty() }?.let {
                putExtra("vip_purchase_track_id", it)
            }
        }
    }

    override fun parseResult(result: ActivityResult): Outcome {
        // Any code other than RESULT_OK, including RESULT_CANCELED, maps to Cancelled.
        return if (result.resultCode == Activity.RESULT_OK) Outcome.Success else Outcome.Cancelled
    }
}
