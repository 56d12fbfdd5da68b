/*
 * Holds one purchase fragment's data. setArguments parses the config and pay list and derives
 * hasWeek, and the getters expose sorted, discount and original options. The request methods send
 * profile and Alipay calls tagged with httpTag.
 */
package com.zendator.galnoto.pay.model

import android.os.Bundle
import payrequest.AliPayCycleSignRequest
import payrequest.AliPayResultRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pay.beans.AliPaySignParams
import com.zendator.galnoto.pay.beans.PayInfoBean
import com.zendator.galnoto.pay.beans.PayListBean
import com.zendator.galnoto.pay.beans.PurchaseVipConfig
import profilerequest.MyProfileRequest

class VipPayModel : BaseMvpModel() {
    var payListBean: PayListBean? = null;
    var vipConfig: PurchaseVipConfig? = null
    /**
     * Builds a new sorted copy on every read using PayValueComparator. It returns an empty list
     * when the pay list or its vip entries are null.
     */
    val vipPayList: List<PayInfoBean>
        /**
         * 返回价格由小到大排列
         */
        get() = payListBean?.vip?.sortedWith(PayValueComparator())?.toMutableList() ?: ArrayList()
    val discountPayInfo: PayInfoBean?
        get() {
            return payListBean?.vipdiscount?.getOrNull(0)
        }
    /**
     * Takes the first vip entry in received order, not the first of the sorted list, so it can
     * differ from vipPayList[0].
     */
    val discountOriginPayInfo: PayInfoBean?
        get() {
            return payListBean?.vip?.getOrNull(0)
        }

    var hasWeek = false
    //ali pay
    var aliPaySignParams: AliPaySignParams? = null
    var selectedPayInfo: PayInfoBean? = null
    var aliPayMethod = true//默认为ali pay
    var payTimes = 1
    var aliPayOrderId:String?=null
    var manualTimes=1

    fun getMyProfile(isShadow: Boolean, httpListener: HttpCallback<Any?>) {
        MyProfileRequest(httpTag).requestMyProfile(isShadow, httpListener)
    }
    fun getAliPayCycleSign(content: String, httpListener: HttpCallback<Any?>){
        AliPayCycleSignRequest(httpTag,content).execute(httpListener)
    }
    /**
     * Sends the stored order id and the sign params' agreement id, so both should be set first.
     * Otherwise nulls are passed.
     */
    fun getAliPayResult( httpListener: HttpCallback<Any?>){
        AliPayResultRequest(httpTag,aliPayOrderId,aliPaySignParams?.agreementId).execute(httpListener)
    }

    override fun setArguments(args: Bundle) {
        super.setArguments(args)
        vipConfig = args.getSerializable("key_config") as? PurchaseVipConfig
        payListBean = args.getSerializable("key_data") as? PayListBean
        // True only when at least one vip option has valueType 1. A null list or no match gives
        // false.
        hasWeek=payListBean?.vip?.filter { it.valueType==1 }.isNullOrEmpty().not()
    }
}
