/*
 * Defines the purchase screen's events as immutable data classes nested in one object, so callers
 * name them as VipPurchaseEvent.X. Every nested class implements NotProguard, and each one except
 * Location also implements MviEvent. Location is never an event itself; it is only the value that
 * OpenLocation carries for both its selected and residence places. OpenPayment and LaunchAlipay
 * each carry a Long requestId.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * The object holds no state or functions and only groups the types. As data classes, two events
 * with equal fields compare equal.
 */
object VipPurchaseEvent {

    /** 客户端曝光事件：[isBlack] 是否黑盒，[clientEventSource] 为事件源。 */
    data class ClientExposure(val isBlack: Boolean, val clientEventSource: String?) : MviEvent, NotProguard

    /** 拉起支付宝：[agreementInfo] 为签约信息，[requestId] 为请求 id。 */
    data class LaunchAlipay(val requestId: Long, val agreementInfo: String) : MviEvent, NotProguard

    /** 地址及坐标。 */
    data class Location(
        val address: String?,
        val longitude: Double?,
        val latitude: Double?
    ) : NotProguard

    /** 打开协议页 [url]。 */
    data class OpenAgreement(val url: String) : MviEvent, NotProguard

    /** 打开筛选页：[isBlackVip] 表示是否黑盒 VIP。 */
    data class OpenFilter(val isBlackVip: Boolean) : MviEvent, NotProguard

    /** 打开地区页：透传 [option] + 当前已选 [selected] / 常驻 [residence]。 */
    data class OpenLocation(val option: Int, val selected: Location?, val residence: Location?) : MviEvent, NotProguard

    /** 打开支付：[info] 为选中档位的 pay_info。 */
    data class OpenPayment(
        val requestId: Long,
        val info: PayInfoBean,
        val isBlack: Boolean,
        val useAliPay: Boolean?,
        val trackId: String?,
        val onlyBlack: Boolean
    ) : MviEvent, NotProguard

    /** 购买成功。 */
    data class PurchaseSucceeded(
        val isBlack: Boolean,
        val onlyBlack: Boolean,
        val isUpgrade: Boolean,
        val content: String?,
        val notifyPayment: Boolean,
        val clientEventSource: String?
    ) : MviEvent, NotProguard
}
