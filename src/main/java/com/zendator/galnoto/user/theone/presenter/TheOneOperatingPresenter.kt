/*
 * Drives a The One page by requesting the state through the model and showing either the permanent
 * or temporary view with the model's peer bean and getSId() value. A failed request either closes
 * the page or offers a retry that repeats the same request. switchMode redraws from the model's
 * stateBean without a new request.
 */
package com.zendator.galnoto.user.theone.presenter

import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.galnoto.user.theone.model.TheOneOperatingModel
import com.zendator.galnoto.user.theone.view.ITheOneOperatingView

/**
 * The One：状态处理
 */
class TheOneOperatingPresenter(baseView: IBaseView, iTheOneOperatingView: ITheOneOperatingView) : BaseMvpPresenter<TheOneOperatingModel, ITheOneOperatingView>(baseView, iTheOneOperatingView, TheOneOperatingModel()), IPageLoadingPresenter {

    /**
     * 根据处理状态，处理页面的展示
     */
    fun displayByState(relationBean: TheOneStateBean) {
        if (relationBean.isPermanent()) {
            //永久状态，展示永久的
            iView?.showPermanent(model.peerBean, relationBean, model.getSId())
        } else {
            //临时状态，展示临时的
            iView?.showTemporary(model.peerBean, relationBean, model.getSId())
        }
    }

    /**
     * 请求 The One 状态，listener 回调请求是否成功
     */
    fun requestTheOneState(listener: ((isRequestSuccess: Boolean) -> Unit)?) {
        // Runs at the start of every call, including each retry started from showPageRetry.
        iView?.getPageLoadingView()?.hidePageLoading()

        model.requestTheOneState(object : HttpListener<TheOneStateBean> {
            override fun requestSuccess(t: TheOneStateBean?) {
                // The listener hears of success before anything is drawn, and still fires when the
                // body is null, which then displays nothing.
                listener?.invoke(true)
                t?.let {
                    displayByState(it)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                listener?.invoke(false)
                //code 1004：对方解除了匹配
                if (code == 1004) {
                    baseView?.showToast("对方解除了匹配，不能进行此操作哦！")
                    iView?.finishWhenSessionInvalid()
                } else {
                    baseView?.showToast(msg)
                    // The retry passes on the same listener, so it learns the outcome of each
                    // attempt.
                    iView?.getPageLoadingView()?.showPageRetry { requestTheOneState(listener) }
                }
            }

        })
    }

    /**
     * 切换模式
     */
    fun switchMode(permanentMode: Boolean) {
        if (permanentMode)
            iView?.showPermanent(model.peerBean, model.stateBean, model.getSId())
        else
            iView?.showTemporary(model.peerBean, model.stateBean, model.getSId())
    }
}
