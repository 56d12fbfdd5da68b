/*
 * Routes cancel-view events for a session fragment: a finished cancel goes to the fragment's
 * session presenter, and a started cancel sets the fragment's third title.
 */
package com.zendator.galnoto.message.fragment

import com.zendator.galnoto.R
import com.zendator.galnoto.base.feature.report.CancelMatchParams

import app.cancel.CancelView

import app.util2.ResourceUtils

/**
 * 取消匹配回调
 */
class CancelMatchCallback(private val fragment: SessionFragment) : CancelView.CancelListener() {
    override fun onCancelResult(isDelete: Boolean, params: CancelMatchParams) {
        // Nothing happens when the presenter lookup returns null.
        SessionFragment.getSessionPresenter(fragment)?.cancel(fragment.getPageKey(), params, isDelete, fragment)
    }

    /**
     * Errors are ignored.
     */
    override fun onErrorResult(code: Int, info: String, params: CancelMatchParams) {}

    override fun onCancelStarted(params: CancelMatchParams, isCustomReport: Boolean) {
        if (params.isTeamCancel()) {
            fragment.setTitle3(ResourceUtils.getStringRes(R.string.report_title))
        } else {
            // Custom reports show a fixed thank-you text; other non-team cancels show the
            // delete-match string.
            fragment.setTitle3(if (isCustomReport) "感谢你的分享" else ResourceUtils.getStringRes(R.string.member_delete_match))
        }
    }
}
