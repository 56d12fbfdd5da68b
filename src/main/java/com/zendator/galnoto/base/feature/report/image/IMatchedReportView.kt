/*
 * Lets a matched report view start a cancel by passing the feedback flag and params to its cancel
 * proxy's onCancelConfirm; the success and failure overrides only forward to ICancelView's
 * defaults.
 */
package com.zendator.galnoto.base.feature.report.image

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelView

interface IMatchedReportView : ICancelView {

    fun cancelMatch(feedback: Boolean, params: CancelMatchParams) = getCancelProxy().onCancelConfirm(
        feedback,
        params,
    )

    override fun onCancelSuccess(params: CancelMatchParams, isFeedback: Boolean) {
        super.onCancelSuccess(params, isFeedback)
    }

    override fun onCancelFailure(error: Int, message: String, params: CancelMatchParams) {
        super.onCancelFailure(error, message, params)
    }
}
