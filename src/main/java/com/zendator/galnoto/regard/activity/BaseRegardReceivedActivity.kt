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
import regard.presenter.RegardReceivedPresenter
import app.renrito.RenriToNavigator
import regard.RegardReceivedView
import app.regard.view.RegardReceivedViewBuilder
import app.util2.ResourceUtils
import androidx.viewbinding.ViewBinding as a_2

abstract class BaseRegardReceivedActivity<T : a_2> : BaseActivityViewBinding<RegardReceivedPresenter, T>(), RegardReceivedView {

    class UserActionDialogListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean):
        ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
            // do nothing
        }
        override fun onConfirm() {
            activity.dismissImportantWindow(ViewReadyListener(activity, bean))
        }

        class ViewReadyListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean) :
            MvpView.DialogActionCallback {
            override fun onConfirm() {
                // do nothing
            }
            override fun onCancel() {
                activity.binding?.root?.post {
                    showFeedbackDialog(activity, bean)
                }
            }

            class TextInputListener(private val activity: BaseRegardReceivedActivity<*>, private val bean: RegardReceivedBean) :
                InputConfirmListener {
                override fun onConfirm(message: String) {
                    if (message.isEmpty())
                        return
                    activity.hideAllImportantWindows()
                    getPresenter(activity)?.refuseRegard(bean.uid, message)
                }
                override fun onCancel() {
                    activity.hideAllImportantWindows()
                }
            }

            companion object {
                private fun showFeedbackDialog(activity: BaseRegardReceivedActivity<*>, bean: RegardReceivedBean) {
                    activity.showDialogWindow(AgreeViewFactory.instance.createInputView(activity, bean.gender, TextInputListener(activity, bean)))
                }
            }
        }

    }

    companion object {
        private fun getPresenter(activity: BaseRegardReceivedActivity<*>): RegardReceivedPresenter? {
            return activity.presenter
        }
        private fun confirmRegardAction(activity: BaseRegardReceivedActivity<*>, bean: RegardReceivedBean, accept: Boolean) {
            if(accept){
                activity.showLoading()
                getPresenter(activity)?.acceptRegard(bean.uid)
                return
            }
            val prompt = ConfirmDialog2(activity)
            val gender = if(bean.gender==1) "她" else "他"
            prompt.setHint(ResourceUtils.formatStringRes(R.string.tips_check_reason, gender))
                .setCancelText(activity.getString(R.string.lbl_cancel))
                .setConfirmText(activity.getString(R.string.lbl_confirm))
                .setButtonListener(UserActionDialogListener(activity, bean))
            prompt.show()
        }
        private fun dismissLoading(activity: BaseRegardReceivedActivity<*>) {
            activity.hideAllImportantWindows()
        }
    }

    override fun createPresenter(): RegardReceivedPresenter = RegardReceivedPresenter(this, this)

    override fun showLoadingRegard() {
        // do nothing on loading
    }

    override fun showReceived(bean: RegardReceivedBean) {
        PreviewCtrlActivity.launch(this, bean.uid, false)
    }

    override fun showReceivedDetail(bean: RegardReceivedBean) {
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
    override fun showMessageContent(messageContent: MessageContent) {
        val user = messageContent.user ?: return
        val bean = RecommendMatchBean(
            messageContent.session.sid,
            "active",
            false,
            RuntimeRegistry.runtimeStateReader.userInfo.superLike?.number ?: 0,
            (RuntimeRegistry.runtimeStateReader.userInfo.superLike?.today ?: 0))
        RenriToNavigator.showRenriTo(
            this, false, false, 2, bean,
            user.uid, user.avatar, user.gender, true
        )
    }
}
