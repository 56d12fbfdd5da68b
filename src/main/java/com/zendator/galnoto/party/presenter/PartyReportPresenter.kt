package com.zendator.galnoto.party.presenter

import jd.PartyDetailModel
import kd.PartyDetailView
import q9.ReportPresenter
import t9.BaseView

class PartyReportPresenter(
    private val baseView: BaseView,
    private val detailView: PartyDetailView,
    model: PartyDetailModel
) : ReportPresenter.ReportHandler(baseView, detailView, model) {

    /**
     * After a successful report, notifies the detail view first, then shows the confirmation
     * toast.
     */
    override fun onReportSuccess(uid: String, reason: String?) {
        detailView.onReportSubmitted()
        baseView.showToast("举报成功")
    }
}
