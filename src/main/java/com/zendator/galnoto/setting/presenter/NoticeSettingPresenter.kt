/*
 * Loads and updates the user's push-notification preferences, with NoticeSettingModel making the
 * requests and INoticeSettingView showing the switches. loadSetting uses the settings cached in
 * AccountRuntimeServices' profile store when all five push flags are set, and otherwise fetches
 * them and stores the response there. Each change method sends one flag under its server key and
 * writes the new value into the cached profile only on success. On failure it shows the message
 * and asks the view to revert that switch. Later loadSetting calls read what the change methods
 * wrote, since they share the same profile store.
 */
package com.zendator.galnoto.setting.presenter

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationManagerCompat

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.setting.model.NoticeSettingModel
import com.zendator.galnoto.setting.view.INoticeSettingView

@StabilityInferred(parameters = 1)
class NoticeSettingPresenter(baseView: IBaseView?, iView: INoticeSettingView) : BaseMvpPresenter<NoticeSettingModel, INoticeSettingView>(baseView, iView, NoticeSettingModel()){
    fun loadSetting(){
        val services = AccountRuntimeServices
        // Any null flag sends the whole SettingBean to the network; e.g. if allowLikePush is null
        // while the other four are set, a request is still made.
        if(services.getMyProfileStore().get().settings.allowMatchPush != null && services.getMyProfileStore().get().settings.allowUpdatePush != null && services.getMyProfileStore().get().settings.allowUnreadPush != null && services.getMyProfileStore().get().settings.allowReportPush != null && services.getMyProfileStore().get().settings.allowLikePush != null){
            iView?.applySetting(services.getMyProfileStore().get().settings)
        }else{
            model.getSetting(object: HttpListener<SettingBean>{
                override fun requestSuccess(response: SettingBean?) {
                    // A null response is ignored: nothing is cached and the view is not updated.
                    response?.let {
                        // Replacing the cached settings lets later loadSetting calls take the
                        // cached branch, provided the server returned all five flags.
                        AccountRuntimeServices.getMyProfileStore().get().settings = it
                        iView?.applySetting(it)
                    }

                }

                override fun requestFailed(code: Int, msg: String) {
                    // Only a toast appears here; the view keeps whatever it showed before.
                    baseView!!.showToast(msg)
                }
            })
        }

    }

    /**
     * Reports whether the system lets this app post notifications at all, independent of the
     * server-side flags above.
     */
    fun notificationsEnabled(context: Context):Boolean {
        val manager =  NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled()
    }

    /*
    修改配对提醒设置
     */
    fun changeMatchNoticeSetting(check:Boolean){
        model.changeSetting("allowMatchPush", check, object : HttpListener<SetSettingResultBean>{
            override fun requestSuccess(response: SetSettingResultBean?) {
                // The cache changes only after the server accepts the value, so until this
                // callback runs the view's switch is ahead of the stored setting.
                AccountRuntimeServices.getMyProfileStore().get().settings.allowMatchPush = check
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                // The cached value was never changed on failure, so undoing the toggle brings the
                // view back in line with it.
                iView?.revertMatchSetting()
            }
        })
    }

    /**
     * Same request, cache and revert pattern as the match setting, for the "allowUnreadPush" key.
     */
    fun changeMessageTipSetting(check:Boolean){
        model.changeSetting("allowUnreadPush", check, object : HttpListener<SetSettingResultBean>{
            override fun requestSuccess(response: SetSettingResultBean?) {
                AccountRuntimeServices.getMyProfileStore().get().settings.allowUnreadPush = check
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView?.revertMessageTipSetting()
            }
        })
    }

    /**
     * Same pattern for the "allowLikePush" key, reverted through revertReceiveSuperSetting.
     */
    fun changeReceiveSuperSetting(check:Boolean){
        model.changeSetting("allowLikePush", check, object : HttpListener<SetSettingResultBean>{
            override fun requestSuccess(response: SetSettingResultBean?) {
                AccountRuntimeServices.getMyProfileStore().get().settings.allowLikePush = check
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView?.revertReceiveSuperSetting()
            }
        })
    }

    /**
     * Same pattern for the "allowUpdatePush" key, reverted through revertRecommendSetting.
     */
    fun changeRecommendSetting(check:Boolean){
        model.changeSetting("allowUpdatePush", check, object : HttpListener<SetSettingResultBean>{
            override fun requestSuccess(response: SetSettingResultBean?) {
                AccountRuntimeServices.getMyProfileStore().get().settings.allowUpdatePush = check
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView?.revertRecommendSetting()
            }
        })
    }

    /**
     * Same pattern for the "allowReportPush" key, reverted through revertResultSetting.
     */
    fun changeResultSetting(check:Boolean){
        model.changeSetting("allowReportPush", check, object : HttpListener<SetSettingResultBean>{
            override fun requestSuccess(response: SetSettingResultBean?) {
                AccountRuntimeServices.getMyProfileStore().get().settings.allowReportPush = check
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView!!.showToast(msg)
                iView?.revertResultSetting()
            }
        })
    }

    /**
     * Stored only in the application's local data with no request, so there is no failure or
     * revert path.
     */
    fun changeNoticeVibrateSetting(check:Boolean){
        GalnoToApplication.getGalnoToData().setEnableVibrate(check)
    }
}
