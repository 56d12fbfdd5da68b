package com.zendator.galnoto.pay.view

import com.zendator.framework.data.pay.PayInfoBean

/**
 * Only onSwitchToBlackTab has a default empty body; implementers must supply onPay and onScroll.
 */
interface IVipBenefitPurchaseActionListener {

    /**
     * 调起支付
     * @param isBlack 是否支持切换[黑卡]
     * @param info 当前选中的支付产品信息
     * @param useAliPay 用户的支付方式选择
     */
    fun onPay(isBlack: Boolean, info: PayInfoBean, useAliPay: Boolean?)

    /**
     * 通知列表滚动到某个位置
     */
    fun onScroll(y: Int)

    /**
     * 切换到[黑卡]页面
     */
    fun onSwitchToBlackTab() {}
}
