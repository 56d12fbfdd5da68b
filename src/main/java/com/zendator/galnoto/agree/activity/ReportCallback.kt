/*
 * Sends a report made in the report UI to QuestAnswerTestBActivity's presenter, along with the
 * session user's uid and the presenter's report extra. The error and success results get no
 * handling here.
 */
package com.zendator.galnoto.agree.activity

import report.ReportCallbacks

class ReportCallback(private val activity : QuestAnswerTestBActivity) : ReportCallbacks.ReportCallback(activity) {
    override fun onReport(reason: String, listPath: MutableList<String>?) {
        // Without a presenter the report is dropped. Without a session user the uid sent is empty.
        val presenter = activity.getPresenter() ?: return
        presenter.report(
            activity.getPresenter()?.getSessionUser()?.uid ?: "", activity.getPresenter()?.getReportExtra(),
            reason, listPath)
    }

    override fun onReportError(code: Int, message: String, uid: String, extra: String?, reason: String) {
    }

    override fun onReportSuccess(uid: String, extra: String?, reason: String) {
    }
}
