/*
 * Extends the report proxy so that a successful report notifies the party home view and shows a
 * success toast.
 */
package com.zendator.galnoto.party.presenter

import jd.PartyHomeModel
import contract.PartyHomeView
import q9.ReportPresenter
import com.zendator.galnoto.base.mvp.IBaseView

class ReportProxyImpl(
    private val baseView: IBaseView,
    private val view: PartyHomeView,
    model: PartyHomeModel
) : ReportPresenter.Proxy(baseView, view, model) {

    override fun onReportSucceeded(uid: String, phone: String?) {
        view.onReportDone()
        baseView.showToast("举报成功")
    }
}
