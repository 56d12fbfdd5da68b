package com.zendator.galnoto.user.activity

import app.cancel.CancelView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.feature.report.CancelMatchParams

/**
 * 取消匹配流程的回调，结果反馈到 [ChatPreviewActivity]。
 *
 * @property activity The [ChatPreviewActivity] instance that this callback operates on.
 */
class CancelMatchCallback internal constructor(private val activity: ChatPreviewActivity) : CancelView.CancelListener() {

    /**
     * Called when the user has completed the act of canceling.
     *
     * @param cancelType Flag passed on to the presenter's cancel request.
     * @param params The parameters related to the cancellation.
     */
    override fun onCancelResult(cancelType: Boolean, params: CancelMatchParams) {
        //取消匹配
        activity.presenter?.cancel(activity.presenter!!.httpTag, params, cancelType, activity)
    }

    /**
     * Called when the cancellation fails; nothing is done here.
     *
     * @param errorCode The specific error code.
     * @param errorMsg The error message.
     * @param params The parameters that were being processed when the error occurred.
     */
    override fun onErrorResult(errorCode: Int, errorMsg: String, params: CancelMatchParams) {
    }

    /**
     * Shows the result message and closes the activity.
     *
     * @param params The parameters related to the cancellation.
     * @param fromShare Indicates whether the cancellation came from sharing.
     */
    override fun onCancelStarted(params: CancelMatchParams, fromShare: Boolean) {
        // A share always gets the thank-you toast. Otherwise the presenter decides between the old
        // text and the string resource.
        if (fromShare) {
            activity.setTitle3("感谢你的分享")
        } else {
            if (activity.presenter!!.cancelSuccessToastIsHistory()) {
                activity.setTitle3("取消匹配成功")
            } else {
                activity.showToastRes(R.string.chat_cancelled_was_successfully)
            }

        }
        // The activity closes after any toast, whichever branch ran.
        activity.finish()
    }


}
