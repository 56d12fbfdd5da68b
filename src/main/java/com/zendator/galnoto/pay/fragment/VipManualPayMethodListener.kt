/*
 * Relays the pay-method picker to VipManualFragment. Either choice closes the window, and a
 * selection also records whether Alipay was picked.
 */
package com.zendator.galnoto.pay.fragment

import com.zendator.galnoto.pay.view.PayWindowProvider

class VipManualPayMethodListener(
        private val fragment:VipManualFragment,private val isBlack: Boolean) : PayWindowProvider.OnPayMethodSelectListener
{
    override fun onCancel() {
        fragment.dismissImportantWindow()
    }

    override fun onSelected(ali: Boolean)
    {
        fragment.dismissImportantWindow()
        fragment.useAliPay = ali
        // Re-renders the pay button and agreement for the selected option, so the presenter and
        // its currentPayInfo must already be set.
        fragment.configPayBtnContentAndAgreement(isBlack,fragment.presenter!!.currentPayInfo!!)
    }

}
