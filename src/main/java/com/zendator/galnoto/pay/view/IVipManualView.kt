package com.zendator.galnoto.pay.view

import com.zendator.framework.data.pay.PayInfoBean

interface IVipManualView {

    /**
     * Either list may be null, so implementers must handle each one missing.
     */
    fun setPayInfoList(discount: List<PayInfoBean>?, info: List<PayInfoBean>?)

    /**
     * 选中价格更新，用以更新文案
     */
    fun onSelectPayInfoUpdate()

    /**
     * 解锁社交礼遇权益和全部开通
     */
    fun updateLookAction()
}
