/*
 * Holds the payment-method screen's state, read from a launch Intent, and sends the Alipay and
 * WeChat order-create and order-query requests plus an exposure-location request, each reporting
 * to the caller's HttpCallback. setIntent has to run before the order methods, because productId,
 * payType, vipPurchaseTrackId and featurePayRoute, which those requests read, are only assigned
 * there. When the feature-pay flag is on, the feature route's content, product id and total
 * replace the plain extras.
 */
package com.zendator.galnoto.pay.model

import android.content.Intent
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.shared.data.liked.ExposeBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.exposure.GetExposureRequest
import app.pay2.AliPayQuery
import app.pay2.AliPaySign
import app.pay2.WechatOrderFetch
import app.pay2.WechatOrderQuery

class PayMethodSelectModel : BaseMvpModel() {

    /** 当前选中的是否是支付宝 */
    var useAliPay: Boolean? = null
    var orderId: String? = null
    var total: Float = 0f
    /**
     * Stays 2 when the Intent lacks "pay_is_vip", which is one of the two types that let the track
     * id reach the order requests.
     */
    var payType: Int = 2
        private set
    var payContent: String? = null
        private set
    var featurePayRoute: FeaturePayRoute? = null
        private set
    var vipPurchaseTrackId: String? = null
        private set
    var productId: String? = null
        private set
    var exposeBean: ExposeBean? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        payContent = intent.getStringExtra("pay_content")
        total = intent.getFloatExtra("pay_total", 0f)
        payType = intent.getIntExtra("pay_is_vip", 2)
        // Assigned only when the extra is present, so null means the Intent expressed no
        // preference; the true default is never used in that case.
        if (intent.hasExtra("is_method_ali_pay")) {
            useAliPay = intent.getBooleanExtra("is_method_ali_pay", true)
        }
        vipPurchaseTrackId = intent.getStringExtra("vip_purchase_track_id")
        if (intent.getBooleanExtra("feature_pay_configured", false)) {
            // Missing string extras become empty strings via orEmpty, except the invite id, which
            // stays nullable and is passed as-is to both order requests.
            featurePayRoute = FeaturePayRoute(
                content = intent.getStringExtra("feature_pay_content").orEmpty(),
                productId = intent.getStringExtra("feature_pay_product_id").orEmpty(),
                total = intent.getFloatExtra("feature_pay_total", 0f),
                pelnovelInviteId = intent.getStringExtra("feature_pay_pelnovel_invite_id"),
                partyType = intent.getIntExtra("feature_pay_party_type", 0),
                partyTime = intent.getLongExtra("feature_pay_party_time", 0L),
                partyLocation = intent.getStringExtra("feature_pay_party_location").orEmpty()
            )
            // Overrides the plain extras, so in feature-pay mode the route's total (0f if its own
            // extra is missing) replaces "pay_total".
            payContent = featurePayRoute?.content
            productId = featurePayRoute?.productId
            total = featurePayRoute?.total ?: total
        }
    }

    /**
     * Outside feature-pay mode both productId and the invite id are null, because only the feature
     * branch of setIntent assigns them.
     */
    fun getAliPayOrder(content: String, httpListener: HttpCallback<Any?>) {
        AliPaySign(
            getHttpTag(),
            content,
            productId,
            vipPurchaseTrackIdForPay(),
            featurePayRoute?.pelnovelInviteId
        )
            .execute(httpListener)
    }

    /** 仅支付类型为 2 或 3 时才携带非空的追踪 id */
    private fun vipPurchaseTrackIdForPay(): String? {
        // Example: payType 3 with an empty track id gives null, and payType 1 gives null whatever
        // the id holds.
        return if (payType == 2 || payType == 3) {
            vipPurchaseTrackId?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

    fun isFeaturePayMode(): Boolean {
        return featurePayRoute != null
    }

    fun getAliPayResult(orderId: String, httpListener: HttpCallback<Any?>) {
        AliPayQuery(getHttpTag(), orderId, null)
            .execute(httpListener)
    }

    /**
     * Sends the same product, track and invite arguments as getAliPayOrder, so the two methods
     * should change together.
     */
    fun getWechatOrder(content: String, httpListener: HttpCallback<Any?>) {
        WechatOrderFetch(
            getHttpTag(),
            content,
            productId,
            vipPurchaseTrackIdForPay(),
            featurePayRoute?.pelnovelInviteId
        )
            .execute(httpListener)
    }

    fun getWechatResult(orderId: String, httpListener: HttpCallback<Any?>) {
        WechatOrderQuery(getHttpTag(), orderId)
            .execute(httpListener)
    }

    /**
     * 获取曝光位置
     */
    fun getExposeLocation(httpListener: HttpCallback<Any?>) {
        GetExposureRequest(getHttpTag())
            .execute(httpListener)
    }

}
