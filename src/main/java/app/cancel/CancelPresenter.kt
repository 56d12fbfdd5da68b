/*
 * Cancels a match and, if asked, collects the user's reason for cancelling. The interface's
 * default cancel hands the call to a CancelProxy. The proxy checks the params, releases the player
 * view and sends the cancel request through HttpCancelCapable. On success it either finishes at
 * once or first opens a bottom-sheet feedback screen; that screen's lambdas and its dialog
 * callback share one Ref.IntRef send state. Each finishing path resumes the player view, reports
 * to CancelView and then calls the subclass hook onCancelled.
 */
package app.cancel

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.player.PlayerView
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.bottomview.SessionCancelMatchBottomViewScreen
import com.zendator.galnoto.http.HttpCallback
import kotlin.jvm.internal.Ref

interface CancelPresenter {
    val cancelProxy: CancelProxy

    /**
     * Default body, so an implementer only has to supply cancelProxy.
     */
    fun cancel(
        httpTag: String,
        params: CancelMatchParams,
        withFeedback: Boolean,
        bottomView: BottomViewContract? = null
    ) {
        cancelProxy.cancel(httpTag, params, withFeedback, bottomView)
    }

    abstract class CancelProxy(
        private val baseView: PlayerView,
        private val cancelView: CancelView,
        private val cancelModel: HttpCancelCapable
    ) {
        fun cancel(
            httpTag: String,
            params: CancelMatchParams,
            withFeedback: Boolean,
            bottomView: BottomViewContract?
        ) {
            // Invalid params return before release, so the player is untouched and no request is
            // made.
            if (!params.isValid()) {
                return
            }
            // Released before the request; every later path (error, finish, opening the feedback
            // sheet) resumes it.
            baseView.release()
            sendCancelRequest(httpTag, params, withFeedback, bottomView)
        }

        protected open fun sendCancelRequest(
            httpTag: String,
            params: CancelMatchParams,
            withFeedback: Boolean,
            bottomView: BottomViewContract?
        ) {
            cancelModel.cancel(httpTag, params, object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    // The cast only narrows the type; handleSuccess never reads the data.
                    handleSuccess(data as String?)
                }

                private fun handleSuccess(data: String?) {
                    val sid = params.sid
                    // Finishes with withFeedback false when feedback was not requested, there is
                    // no bottom view, it is a team cancel, or sid is null or blank; sendFeedback
                    // needs a non-blank sid.
                    if (!withFeedback || bottomView == null || params.isTeamCancel() || sid.isNullOrBlank()) {
                        cancelInternal(params, false)
                        return
                    }
                    baseView.resume()
                    // 0 = idle, 1 = sending, 2 = sent, 3 = failed
                    val feedbackState = Ref.IntRef()
                    // The screen's close action only dismisses the sheet and its submit action
                    // hands the words to sendFeedback; the cancel is finished only from onCancel.
                    bottomView.showBottomView(
                        {
                            SessionCancelMatchBottomViewScreen(
                                params.feedbackTargetName(),
                                params.feedbackTargetGender() ?: 1,
                                { bottomView.dismissBottomView() },
                                { words ->
                                    sendFeedback(feedbackState, httpTag, sid, words, bottomView)
                                }
                            )
                        },
                        object : MvpView.DialogActionCallback {
                            override fun onConfirm() {}

                            override fun onCancel() {
                                // Only state 2 reports withFeedback true; leaving while the send
                                // is in flight (1) or after it failed (3) reports false.
                                cancelInternal(params, feedbackState.element == 2)
                            }
                        },
                        null,
                        true
                    )
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.cancellationReasonShow)
                }

                // On a failed cancel the player resumes, the message becomes the title, and the
                // error goes to CancelView; onCancelled is not called.
                override fun onError(code: Int, msg: String) {
                    baseView.resume()
                    baseView.setTitle3(msg)
                    cancelView.showError(code, msg, params)
                }
            })
        }

        private fun sendFeedback(
            feedbackState: Ref.IntRef,
            httpTag: String,
            sid: String,
            words: String,
            bottomView: BottomViewContract
        ) {
            // Only idle (0) or failed (3) start a request, so taps while sending (1) or after
            // success (2) are ignored. Example: submit fails, state becomes 3, a second submit
            // retries.
            when (feedbackState.element) {
                0, 3 -> {
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.cancellationReasonClick)
                    feedbackState.element = 1
                    cancelModel.feedback(httpTag, sid, words, object : HttpCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            onFeedbackSent(data as String?)
                        }

                        override fun onError(code: Int, msg: String) {
                            // The sheet stays open so the user can submit again.
                            feedbackState.element = 3
                            baseView.setTitle3(msg)
                        }

                        private fun onFeedbackSent(data: String?) {
                            // Set before dismissBottomView, so anything the dismissal triggers
                            // already sees 2.
                            feedbackState.element = 2
                            bottomView.dismissBottomView()
                        }
                    })
                }
            }
        }

        /**
         * Shared finishing step; onCancelled runs last, after the view has been told.
         */
        private fun cancelInternal(params: CancelMatchParams, withFeedback: Boolean) {
            baseView.resume()
            cancelView.showCancelling(params, withFeedback)
            onCancelled(params)
        }

        protected abstract fun onCancelled(params: CancelMatchParams)
    }
}
