/*
 * Handles CancelView results for MessageActivity. A result goes to the active presenter's cancel
 * only when a session id exists, and errors are ignored. A started cancel sets a title and
 * finishes the activity.
 */
package com.zendator.galnoto.message.activity

import app.cancel.CancelView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import app.util2.ResourceUtils

// CancelView callback
 class CancelMatchCallback constructor(private var activity: MessageActivity) : CancelView.CancelListener() {
    override fun onCancelResult(success: Boolean, params: CancelMatchParams) {
        val presenter = MessageActivity.getActivePresenter(activity)
        val sessionId = presenter?.sessionId
        // A null, empty or blank session id means there is no session to cancel, so the result is
        // dropped.
        if (sessionId.isNullOrBlank()) {
            return
        }
        presenter?.cancel(MessageActivity.getActivePresenter(activity)!!.httpTag, params, success, activity)
    }

    override fun onErrorResult(code: Int, message: String, params: CancelMatchParams) {
    }

    override fun onCancelStarted(params: CancelMatchParams,
                                 success: Boolean
    ) {
        // When chatPresenter3 is set, the "cancel match succeeded" title is shown whatever success
        // is. Otherwise success picks a thanks message and failure picks reason_sair.
        if (activity.chatPresenter3 != null) {
            activity.setTitle3("取消匹配成功")
        } else {
            activity.setTitle3(
                if (success) "感谢你的分享" else ResourceUtils.getString(R.string.reason_sair)
            )
        }
        activity.finish()
    }
}
