/*
 * Drives cancelling a match. cancel() shows a loading indicator and hands off to doCancel(), which
 * sends the cancel request and, on success, may open a bottom sheet asking for a reason. Both
 * success paths end in cancelSuccess(), which hides loading, notifies ICancelView and then the
 * subclass hook. A failed cancel hides loading, shows the message as a toast and reaches
 * ICancelView.onCancelFailure. The interface's default cancel() forwards to the proxy that its
 * implementer supplies.
 */
package com.zendator.galnoto.base.feature.report

import app.cancel.HttpCancelCapable
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IBottomView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.bottomview.SessionCancelMatchBottomViewScreen
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

interface ICancelPresenter {

    // result : 0--未遇到操作、3、选择了原因，但是反馈失败
    // result : 1--正在反馈、 2--反馈成功
    abstract class CancelPresenterProxy(protected val baseView: IBaseView, private val cancelView: ICancelView, protected val cancelModel: HttpCancelCapable) {

        // 已经取消了call
        private fun cancelSuccess(params: CancelMatchParams, feedback: Boolean) {
            baseView.dismissLoadingProgress()
            cancelView.onCancelSuccess(params, feedback)
            onCancelSuccess(params)
        }

        /**
         * Subclass hook, run after the view has already been told of success.
         */
        protected abstract fun onCancelSuccess(params: CancelMatchParams)

        fun cancel(httpTag: String, params: CancelMatchParams, feedback: Boolean, bottomView: IBottomView?) {
            // Invalid params return silently, so there is no loading indicator, no request and no
            // callback to the view.
            if (!params.isValid()) return
            baseView.showLoadingProgress()
            doCancel(httpTag, params, feedback, bottomView)
        }

        /**
         * Open so subclasses can replace the request flow; a null bottomView means the reason
         * sheet is skipped.
         */
        protected open fun doCancel(httpTag: String, params: CancelMatchParams, feedback: Boolean, bottomView: IBottomView? = null) {
            cancelModel.cancel(httpTag, params, object : HttpListener<Any?> {

                override fun requestSuccess(t: Any?) {
                    val sid = params.sid
                    // The reason sheet appears only when all four checks pass: feedback was
                    // requested, a bottom view exists, it is not a team cancel, and sid is
                    // non-blank. Otherwise success is reported at once with feedback false.
                    if (feedback && bottomView != null && !params.isTeamCancel() && !sid.isNullOrBlank()) {
                        // Loading is hidden before the sheet appears so the user can use it.
                        baseView.dismissLoadingProgress()
                        // 取消会话成功之后，是否提交了取消原因
                        var result = 0
                        bottomView.showBottomView({
                            SessionCancelMatchBottomViewScreen(
                                params.feedbackTargetName(),
                                params.feedbackTargetGender() ?: 1,
                                {
                                    // Closing without submitting still ends in onWindowDismissed,
                                    // which reports feedback false unless an earlier submission
                                    // succeeded.
                                    bottomView.dismissBottomView()
                                },
                                { feedbackList ->
                                    if (result == 0 || result == 3) {
                                        // Submissions are accepted only in state 0 or 3, so a
                                        // failed attempt can be retried, but taps during a request
                                        // or after success are ignored. For example, submit goes
                                        // to 1, a failure to 3, a resubmit to 1 and a success to
                                        // 2.
                                        StatisticsManager.getInstance().postEvent(PointConstants.cancellation_reason_click)
                                        result = 1
                                        // sid was checked non-blank above, so the !! holds.
                                        cancelModel.feedback(
                                            httpTag = httpTag,
                                            sid!!,
                                            feedbackList,
                                            object : HttpListener<Any?> {

                                                override fun requestSuccess(t: Any?) {
                                                    result = 2
                                                    // Dismissing here leads to onWindowDismissed, which
                                                    // reports feedback true.
                                                    bottomView.dismissBottomView()
                                                }

                                                override fun requestFailed(code: Int, msg: String) {
                                                    // The sheet stays open after a failure so the user
                                                    // can resubmit.
                                                    result = 3
                                                    baseView.showToast(msg)
                                                }
                                            })
                                    }
                                })
                        }, object : IView.OnWindowCancelListener {
                            override fun onWindowCancel() {

                            }

                            override fun onWindowDismissed() {
                                // This is the sheet path's only success report, so the view hears
                                // of the cancel only once the sheet is gone.
                                cancelSuccess(params, (result == 2))
                            }

                        })
                        StatisticsManager.getInstance().postEvent(PointConstants.cancellation_reason_show)
                    } else {
                        cancelSuccess(params, false)
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView.dismissLoadingProgress()
                    baseView.showToast(msg)
                    // Only a failed cancel reaches the view; a failed feedback request just shows
                    // a toast.
                    cancelView.onCancelFailure(code, msg, params)
                }
            })
        }
    }

    fun getCancelPresenterProxy(): CancelPresenterProxy

    /**
     * Presenters supply the proxy and inherit this entry point; the null bottomView default skips
     * the reason sheet.
     */
    fun cancel(httpTag: String, params: CancelMatchParams, feedback: Boolean, bottomView: IBottomView? = null) {
        getCancelPresenterProxy().cancel(httpTag, params, feedback, bottomView)
    }
}
