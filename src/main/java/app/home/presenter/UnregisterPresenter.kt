/*
 * Presenter for two account actions, deleting the account and hiding it, each sent through
 * UnregisterModel with the given count. Both block the view with release before the request and
 * undo it with resume on success and failure alike; failures put the server message in the title.
 * Successes update local state and report the count and leaveByLoveNum back to the owner.
 */
package app.home.presenter

import app.event.EventData
import app.event.bus.EventBus
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.CancelUserResultBean
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.user.model.UnregisterModel
import purchase.StringIntView

class UnregisterPresenter(baseView: PlayerView, iView: StringIntView) : BaseMvpPresenter<UnregisterModel, StringIntView>(baseView,
                iView, UnregisterModel()) {
    fun unregister2(count: String?) {
        mvpView?.release()
        (model as UnregisterModel).unregister(count, object : HttpCallback<CancelUserResultBean?> {
            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                mvpView?.setTitle3(msg)
            }

            override fun onSuccess(t: CancelUserResultBean?) {
                mvpView?.resume()
                //记录本地
                PreferenceStoreProvider.getStore().putBoolean("unregister_pending_logout", true)
                PreferenceStoreProvider.getStore().commit()
                owner?.onCountCleared(count, t?.leaveByLoveNum)
            }
        })
    }

    fun hide2(count: String?) {
        mvpView?.release()
        (model as UnregisterModel).hide(count, object : HttpCallback<SetSettingResultBean?> {
            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                mvpView?.setTitle3(msg)
            }

            override fun onSuccess(t: SetSettingResultBean?) {
                mvpView?.resume()
                // The current user's hide setting is set locally to true without waiting for a
                // reload.
                RuntimeRegistry.getLazyAccountId().currentUser().settings.isHide = true
                owner?.onCountUpdated(count, t?.leaveByLoveNum)
                // Inside the callback object, this is the callback itself, so its hash code is
                // what identifies the sender of "setting_hide_change".
                val data = EventData(this.hashCode().toString())
                data.payload = true
                EventBus.dispatchWithData("setting_hide_change", data)
            }
        })
    }

}
