/*
 * Handles report results for the party detail page by telling the detail view a report was
 * submitted, then showing a success toast.
 */
package com.zendator.galnoto.party.presenter

import jd.PartyDetailModel
import contract.PartyDetailView
import q9.ReportPresenter
import com.zendator.galnoto.base.mvp.IBaseView

class PartyReportPresenter(
    private val baseView: IBaseView,
    private val detailView: PartyDetailView,
    model: PartyDetailModel
) : ReportPresenter.ReportHandler(baseView, detailView, model) {

    override fun onReportSuccess(uid: String, reason: String?) {
        detailView.onReportSubmitted()
        baseView.showToast("举报成功")
    }
}
