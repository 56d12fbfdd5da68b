/*
 * Runs two account actions, hiding the profile and unregistering. Each shows a loading indicator,
 * calls the model and dismisses the indicator whichever way the request ends. A failure shows the
 * server's message as a toast. A successful hide marks the in-memory profile settings as hidden,
 * tells the view and broadcasts the change. A successful unregister stores a pending-logout flag
 * before telling the view.
 */
package com.zendator.galnoto.user.presenter

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.setting.bean.CancelUserResultBean
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.user.model.UnregisterModel
import com.zendator.galnoto.user.view.IUnregisterView

class UnregisterPresenter(baseView: IBaseView, iView: IUnregisterView) :
    BaseMvpPresenter<UnregisterModel, IUnregisterView>(baseView, iView, UnregisterModel()) {

    fun hide(reason: String?) {
        baseView?.showLoadingProgress()
        model.hide(reason, object : HttpListener<SetSettingResultBean> {
            override fun requestSuccess(t: SetSettingResultBean?) {
                baseView?.dismissLoadingProgress()
                // The cached profile is updated locally, so readers of the store see the hidden
                // state without a reload.
                AccountRuntimeServices.myProfileStore.get().settings.isHide = true
                // A null reason is passed on as an empty string, and the count is null when the
                // response body is null.
                iView?.onHideSuccess(reason.orEmpty(), t?.leaveByLoveNum)
                // 隐藏当前用户事件通知设置页同步隐藏开关。
                val event = GalnoToEventData(hashCode().toString())
                // The entity true carries the new hidden state to listeners of
                // "setting_hide_change".
                event.entity = true
                OneToMoreEventServices.postEvent("setting_hide_change", event)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }

    fun unregister(text: String?) {
        baseView?.showLoadingProgress()
        model.unregister(text, object : HttpListener<CancelUserResultBean> {
            override fun requestSuccess(t: CancelUserResultBean?) {
                baseView?.dismissLoadingProgress()
                // 保留注销待退出标记。
                PreferenceServices.getStore().put("unregister_pending_logout", true)
                PreferenceServices.getStore().commit()
                iView?.onUnregisterSuccess(text.orEmpty(), t?.leaveByLoveNum)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }
}
