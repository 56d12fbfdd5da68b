/*
 * Requests a pairing state through TheOneOperatingModel and routes the result to the owner view.
 * requestState shows loading, then hands a TheOneStateCallback to the model. On success the
 * callback reports true and chooses between the answer and the question display. On failure it
 * reports false, then either dismisses the owner for code 1004 or binds a retry that calls
 * requestState again with the same callback.
 */
package app.theone

import app.player.PlayerView
import app.theone2.TheOneView
import app.view4.PageStateContract
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.galnoto.user.theone.model.TheOneOperatingModel

class TheOnePresenter(baseView: PlayerView,
                      iTheOneOperatingView: TheOneView) :
    BaseMvpPresenter<TheOneOperatingModel, TheOneView>(baseView,
        iTheOneOperatingView, TheOneOperatingModel()), PageStateContract {
    /**
     * 向服务器请求状态
     */
    fun requestState(callback: ((Boolean) -> Unit)?) {
        // Loading is shown only when an owner is present; the model request is sent either way.
        val helpFragment = owner
        helpFragment?.let {
            helpFragment.loadingController?.showLoading()
        }
        model.requestTheOneState(TheOneStateCallback(
            callback, this
        ))
    }

    /**
     * 显示问题或最终答案
     *
     * @param relationBean 配对者之间的关系状态
     */
    fun showRelationState(relationBean: TheOneStateBean) {
        // A permanent relation shows the final answer and any other state shows the question; both
        // calls take peerBean, sId and qaPushContext from the model, not from the bean.
        if (relationBean.isPermanent()) {
            val theOneView = owner
            theOneView?.showAnswer(model.peerBean, relationBean, model.sId, model.qaPushContext)
        } else {
            val theOneView = owner
            theOneView?.showQuestion(model.peerBean, relationBean, model.sId, model.qaPushContext)
        }
    }

    /**
     * 显示问题或最终答案
     */
    fun showStateResult(success: Boolean) {
        // Unlike showRelationState, the choice comes from the success flag and the state shown is
        // model.stateBean.
        if (success) {
            val theOneView = owner
            theOneView?.showAnswer(model.peerBean, model.stateBean, model.sId, model.qaPushContext)
        } else {
            val theOneView = owner
            theOneView?.showQuestion(model.peerBean, model.stateBean, model.sId, model.qaPushContext)
        }
    }

    /**
     * Handles the result of the state request.
     */
    class TheOneStateCallback(private val callback: ((Boolean) -> Unit)?,
                              private val presenter: TheOnePresenter) : HttpCallback<TheOneStateBean?> {
        override fun onFailure(code: Int, msg: String) {
            callback?.invoke(false)
            // The caller's callback has already received false. Code 1004 ends the screen: the
            // title gets a fixed message and the owner is dismissed, with no retry.
            if (code == 1004) {
                presenter.mvpView?.setTitle3("\u5339\u914d\u5df2\u5931\u6548\uff0c\u4e0d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c\u54e6\uff01")
                val theOneView = presenter.owner
                theOneView?.onDismiss()
            } else {
                presenter.mvpView?.setTitle3(msg)
                val theOneView = presenter.owner
                // Any other code shows the server message and binds the loading action to a new
                // requestState with the same callback, so a retry that succeeds reports true
                // through it.
                theOneView?.loadingController?.setOnActionClick {
                    presenter.requestState(callback)
                }
            }
        }

        override fun onSuccess(data: TheOneStateBean?) {
            onStateLoaded(data)
        }

        /**
         * Reports true even when bean is null; only a non-null bean reaches showRelationState.
         */
        fun onStateLoaded(bean: TheOneStateBean?) {
            callback?.invoke(true)
            bean?.let {
                presenter.showRelationState(bean)
            }
        }

    }
}
