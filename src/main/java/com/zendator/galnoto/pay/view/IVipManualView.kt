package com.zendator.galnoto.pay.view

import com.zendator.framework.data.pay.PayInfoBean

interface IVipManualView {

    /**
     * The discount list may be null.
     */
    fun setPayInfoList(discount: List<PayInfoBean>?, info: List<PayInfoBean>)

    /**
     * 选中价格更新，用以更新文案
     */
    fun onSelectPayInfoUpdate()

    /**
     * 解锁社交礼遇权益和全部开通
     */
    fun updateLookAction()
}
