/*
 * Keeps the state of a VIP purchase screen: setIntent reads launch extras to choose between a
 * black-card-only view and a regular view set up by PurchaseVipConfig, and records the entry
 * source. The Alipay order id and sign parameters stored here feed getAliPayResult, so they must
 * be set before the result is requested.
 */
package com.zendator.galnoto.pay.model

import android.content.Intent

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.framework.data.pay.AliPaySignParams
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.pay.PayAliPayCycleSignApi
import com.zendator.galnoto.http.api.pay.PayAliPayResultApi
import com.zendator.galnoto.pay.beans.PurchaseVipConfig
import com.zendator.galnoto.pay.view.PayWindowProvider

/**
 * VIP会员支付的数据模型
 */
class VipBenefitsPurchaseModel : BaseMvpModel(){

    /**
     * Entry source, filled by setIntent from either the key_from extra or the config.
     */
    var from: String? = null
    var blackPage: PayWindowProvider.BlackVipPayPage? = null
    /**
     * 会员配置文件
     */
    var vipConfig: PurchaseVipConfig? = null

    /********************支付宝****************************/
    var aliPayOrderId: String? = null //阿里的订单ID
    var aliPaySignParams: AliPaySignParams? = null //阿里的直接支付参数

    /**
     * Both counters start at 1, and this class never changes them.
     */
    var manualTimes: Int = 1 //当前手动续费次数
    var payTimes: Int = 1 //当前续费次数

    var showBenefits: Boolean = false //是否显示权益
        private set

    var onlyShowBlack = false //只显示黑卡
        private set

    /**
     * 获取支付宝自动续签的支付密钥
     */
    fun getAliPayCycleSign(content: String, trackId: String?, httpListener: HttpListener<AliPaySignParams>) {
        PayAliPayCycleSignApi(httpTag, content, trackId).requestPostJson(httpListener)
    }

    /**
     * 获取支付宝交易结果
     */
    fun getAliPayResult(httpListener: HttpListener<PayResultBean>) {
        // The agreement id is null when no sign parameters have been stored.
        PayAliPayResultApi(httpTag, aliPayOrderId, aliPaySignParams?.agreementId?:null).requestPostJson(httpListener)
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        //参数初始化
        showBenefits = intent.getBooleanExtra("show_benefits", false)
        onlyShowBlack = intent.getBooleanExtra("key_type", false)

        // With show_benefits set, the profile's black privilege overrides key_type: key_type true
        // with no privilege gives false.
        if (showBenefits){
            onlyShowBlack = GalnoToApplication.getMyProfile().inBlackPrivilege()
        }

        blackPage = intent.getSerializableExtra("page_position") as? PayWindowProvider.BlackVipPayPage


        // In black-only mode vipConfig keeps its earlier value; otherwise from is null when
        // key_config is absent or not a PurchaseVipConfig.
        if (onlyShowBlack){
             from = intent.getStringExtra("key_from")
        }else{
            vipConfig = intent.getSerializableExtra("key_config") as? PurchaseVipConfig
            from = vipConfig?.from
        }
    }


}
