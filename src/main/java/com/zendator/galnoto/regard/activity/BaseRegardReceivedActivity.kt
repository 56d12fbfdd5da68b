/*
 * Abstract base activity for a screen of received regards: it shows a detail window for a
 * RegardReceivedBean and routes the user's choice to RegardReceivedPresenter. Accepting shows
 * loading and calls accept1V1 straight away. Refusing runs a chain of callbacks: a confirm dialog,
 * then dismissing the current important window, then a radio-options input view whose text is sent
 * with refuse1V1. Each callback class holds the activity and bean and passes them to the next
 * step. The activity also adapts its LoadingController to the presenter's PageLoadingView and
 * opens the preview and match pages.
 */
package com.zendator.galnoto.regard.activity

import app.agree.view.AgreeViewFactory
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.views.ConfirmDialog2
import window.tags.InputConfirmListener
import com.zendator.galnoto.regard.presenter.RegardReceivedPresenter
import app.renrito.RenriToNavigator
import com.zendator.galnoto.regard.view.IRegardReceivedView
import com.zendator.library.views.loading.PageLoadingView
import app.regard.view.RegardReceivedViewBuilder
import app.util2.ResourceUtils
import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseRegardReceivedActivity<T : ViewBinding> : BaseActivityViewBinding<RegardReceivedPresenter, T>(), IRegardReceivedView,
    app.view4.MvpView {

    /**
     * Receives the refuse-confirmation buttons; only confirm moves the refuse flow on, cancel
     * leaves the detail window as it was.
     */
    class UserActionDialogListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean):
        ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
            // do nothing
        }
        override fun onConfirm() {
            // The window is dismissed with a callback so that the feedback view is only opened
            // from that callback, not beside the old window.
            activity.dismissImportantWindow(ViewReadyListener(activity, bean))
        }

        class ViewReadyListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean) :
            MvpView.DialogActionCallback {
            override fun onConfirm() {
                // do nothing
            }
            override fun onCancel() {
                // Posting to the root view runs the feedback view on a later pass of the UI
                // thread. If binding or root is null, the refuse flow stops here without any
                // message.
                activity.binding?.root?.post {
                    showFeedbackDialog(activity, bean)
                }
            }

            class TextInputListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean) :
                InputConfirmListener {
                override fun onConfirm(message: String) {
                    // An empty reason is ignored and the input view stays open, so refuse1V1 never
                    // receives an empty message.
                    if (message.isEmpty())
                        return
                    activity.hideAllImportantWindows()
                    // Windows are hidden before the request; if the presenter is null, no refuse
                    // request is sent even though the view has closed.
                    getPresenter(activity)?.refuse1V1(bean.uid, message)
                }
                override fun onCancel() {
                    activity.hideAllImportantWindows()
                }
            }

            companion object {
                private fun showFeedbackDialog(activity: BaseRegardReceivedActivity<*>, bean: RegardReceivedBean) {
                    activity.showImportantWindow(AgreeViewFactory.instance.createRadioOptionsView(activity, bean.gender, TextInputListener(activity, bean)), null)
                }
            }
        }

    }

    companion object {
        private fun getPresenter(activity: BaseRegardReceivedActivity<*>): RegardReceivedPresenter? {
            return activity.presenter
        }
        private fun confirmRegardAction(activity: BaseRegardReceivedActivity<*>, bean: RegardReceivedBean, accept: Boolean) {
            // Accept skips any dialog: it shows loading without a message and calls accept1V1, and
            // the return keeps the refuse dialog from being built.
            if(accept){
                activity.showLoading(false, null)
                getPresenter(activity)?.accept1V1(bean.uid)
                return
            }
            val prompt = ConfirmDialog2(activity)
            // Gender 1 selects the first pronoun; any other value, including 0, selects the second
            // one for the hint text.
            val gender = if(bean.gender==1) "她" else "他"
            prompt.setHint(ResourceUtils.formatStringRes(R.string.tips_check_reason, gender))
                .setCancelText(activity.getString(R.string.lbl_cancel))
                .setConfirmText(activity.getString(R.string.lbl_confirm))
                .setButtonListener(UserActionDialogListener(activity, bean))
            prompt.show()
        }
        /**
         * Hides every important window, including the detail view, not just a loading indicator.
         */
        private fun dismissLoading(activity: BaseRegardReceivedActivity<*>) {
            activity.hideAllImportantWindows()
        }
    }

    override fun createPresenter(): RegardReceivedPresenter = RegardReceivedPresenter(this, this)

    /** The presenter's page loading states, shown on this screen's LoadingController. */
    override fun getPageLoadingView(): PageLoadingView? {
        // With no LoadingController the presenter gets no PageLoadingView at all.
        val status = getLoadingController() ?: return null
        return object : PageLoadingView {
            override fun showPageLoading(contentRes: Int?) {
                (status as? View)?.visibility = View.VISIBLE
            }

            override fun showPageRetry(onRetryClick: (v: View) -> Unit) = status.showRetryOnly(onRetryClick)

            override fun showPageRetry(textColor: Int?, bgColor: Int?, btnBgRes: Int?, onRetryClick: (v: View) -> Unit) =
                status.showRetry(textColor, bgColor, btnBgRes, onRetryClick)

            override fun showPageFail(desc: String?) = status.showError(desc)

            override fun hidePageLoading() = status.hide()
        }
    }

    override fun updateDotSize() {
        // do nothing on loading
    }

    override fun jumpPreview(bean: RegardReceivedBean) {
        PreviewCtrlActivity.launch(this, bean.uid, false)
    }

    override fun showDetail(bean: RegardReceivedBean) {
        // The container is force-unwrapped, so this throws if importantWindowContainer is null.
        // The builder's boolean callback selects accept (true) or refuse (false).
        showImportantWindow(
            RegardReceivedViewBuilder.createView(
                this, importantWindowContainer!!, bean,
                { confirmRegardAction(this, bean, it) },
                { dismissLoading(this) }
            )
        )
    }

    /**
     * Opens the QA match page for the user of the given message.
     */
    override fun jumpMatch(messageContent: MessageContent) {
        // A message without a user opens nothing.
        val user = messageContent.user ?: return
        // When superLike is missing, both counts fall back to 0.
        val bean = RecommendMatchBean(
            messageContent.session.sid,
            "active",
            false,
            RuntimeRegistry.runtimeStateReader.superLike?.number ?: 0,
            (RuntimeRegistry.runtimeStateReader.superLike?.today ?: 0))
        RenriToNavigator.showRenriTo(
            this, false, false, 2, bean,
            user.uid, user.avatar, user.gender, true
        )
    }
}
