/*
 * Presents and changes the account's visibility settings (hide mode, showing liked, who can see
 * me), loads the settings and the user's mobile number, and reacts to phone-rebind and payment
 * events. Each change goes through the model. On success it writes the new flags into the settings
 * object held by the profile store, broadcasts them on the one-to-more event bus and pushes them
 * to the view. On failure it restores the view and shows the message. rebindOldPhone and pay
 * register this presenter as an event listener, detachView unregisters it, and the needRefresh
 * flag set in onStop makes onResume reapply the stored settings.
 */
package com.zendator.galnoto.setting.presenter

import android.content.Context

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.setting.model.AccountSafeModel
import com.zendator.galnoto.setting.view.IAccountSafeView
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class AccountSafePresenter(baseView: IBaseView, iView: IAccountSafeView) :
        BaseMvpPresenter<AccountSafeModel, IAccountSafeView>(baseView, iView, AccountSafeModel()), GalnoToEventReceiveListener {

    // Maps the selected hide reason to the source value reported to statistics
    private fun  hideReasonTrackSource(reason: String?):String{
        val context: Context = GalnoToApplication.getInstance()


        // Each reason is compared with a localized resource string, so the returned label stays
        // the same whatever the locale.
        if (reason == context.getString(R.string.setting_leave_reason_reason_later) ) {
            return "我在「她说」找到了另一半"
        }
        if (reason == context.getString(R.string.setting_leave_reason_reason_outside) ) {
            return "我在别处找到了另一半"
        }

        if (reason == context.getString(R.string.setting_leave_reason_reason_no_time) ) {
            return "我最近很忙，以后有空再玩"
        }
        if (reason == context.getString(R.string.setting_leave_reason_reason_match) ) {
            return "很少得到别人的回复"
        }
        if (reason == context.getString(R.string.setting_leave_reason_reason_quality) ) {
            return "我对推荐质量不满意"
        }
        if (reason == context.getString(R.string.setting_leave_reason_reason_friendlook) ) {
            return "我不想被朋友看见"
        }

        // Returned for a null reason and for any text that matches none of the six resource
        // strings.
        return "其他"

    }

    /**
     * Posts exactly one event, and hideToWechat wins over isHide: isHide=true with
     * hideToWechat=true posts visible_like. Only isHide=true with hideToWechat=false posts
     * visible_nobody, tagged with the reason's label.
     */
    private fun reportWhoCanSeeMeSelected(isHide: Boolean, hideToWechat: Boolean, hideReason: String?) {
        if (hideToWechat) {
            StatisticsManager.getInstance().postEvent(PointConstants.visible_like)
        } else if (isHide) {
            StatisticsManager.getInstance().postSourceEvent(PointConstants.visible_nobody, hideReasonTrackSource(hideReason))

        } else {
            StatisticsManager.getInstance().postEvent(PointConstants.visible_everyone)
        }
    }


    /**
     * On success the flag is written into the settings object held by the profile store, so later
     * reads of the store see it without a refetch.
     */
    fun changeHideMode(isChecked: Boolean, reason: String?) {
        model.changeHide(isChecked, reason, object : HttpListener<SetSettingResultBean> {
            override fun requestSuccess(bean: SetSettingResultBean?) {
                var settingBean: SettingBean? = AccountRuntimeServices.getMyProfileStore().get().settings
                settingBean?.let {
                    settingBean!!.isHide = isChecked
                    if (isChecked) {
                        // The LIKE_AFTER_HIDE_PERMISSION_TIP preference entry is removed only when
                        // hide is turned on.
                        PreferenceServices.getStore().remove(LoginSettingKey.LIKE_AFTER_HIDE_PERMISSION_TIP)

                    }
                }
                // Inside the object expression, an unqualified hashCode() is the anonymous
                // listener's own, not the presenter's.
                val eventData = GalnoToEventData(hashCode().toString())
                eventData.entity = isChecked
                OneToMoreEventServices.postEvent("setting_hide_change", eventData)

                // Nothing is applied when the stored profile has no settings.
                settingBean?.let { iView?.applySetting(it) }

                if (isChecked) {
                    // Only enabling hide notifies the view; leaveByLoveNum is null when the
                    // response body is null.
                    iView?.onHideSuccess(reason, bean?.leaveByLoveNum)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // The store was not changed, so only the view's switch is rolled back.
                iView?.revertHideCheck()
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * Same flow as changeHideMode, but for hideToWechat and the "setting_show_liked" event, with
     * no preference removal and no extra view callback.
     */
    fun changeShowLiked(isChecked: Boolean) {
        model.changeShowLiked(isChecked, object : HttpListener<SetSettingResultBean> {
            override fun requestSuccess(bean: SetSettingResultBean?) {
                var settingBean: SettingBean? = AccountRuntimeServices.getMyProfileStore().get().settings
                settingBean?.let {
                    settingBean!!.hideToWechat = isChecked
                }
                val eventData = GalnoToEventData(hashCode().toString())
                eventData.entity = isChecked
                OneToMoreEventServices.postEvent("setting_show_liked", eventData)

                settingBean?.let { iView?.applySetting(it) }
            }

            override fun requestFailed(code: Int, msg: String) {
                iView?.revertShowLiked()
                baseView?.showToast(msg)
            }
        })
    }
    /**
     * Sends both flags in one request. On success it posts both bus events, hide first and then
     * show-liked, so listeners of either event see the new state. The statistics event is posted
     * only after these updates.
     */
    fun changeWhoCanSeeMe(isHide: Boolean, hideToWechat: Boolean, hideReason: String?) {
        //调用api成功后 界面更新
        model.changeWhoCanSeeMe(isHide,hideToWechat,hideReason, object : HttpListener<SetSettingResultBean> {
            override fun requestSuccess(bean: SetSettingResultBean?) {
                var settingBean: SettingBean? = AccountRuntimeServices.getMyProfileStore().get().settings
                settingBean?.let {
                    settingBean!!.isHide = isHide
                    settingBean!!.hideToWechat = hideToWechat
                    if (isHide) {
                        PreferenceServices.getStore().remove(LoginSettingKey.LIKE_AFTER_HIDE_PERMISSION_TIP)

                    }
                }
                val eventData = GalnoToEventData(hashCode().toString())
                eventData.entity = isHide
                OneToMoreEventServices.postEvent("setting_hide_change", eventData)

                val eventLikedData = GalnoToEventData(hashCode().toString())
                eventLikedData.entity = hideToWechat
                OneToMoreEventServices.postEvent("setting_show_liked", eventLikedData)

                settingBean?.let { iView?.applySetting(it) }

                if (isHide) {
                    iView?.onHideSuccess(hideReason, bean?.leaveByLoveNum)
                }

                reportWhoCanSeeMeSelected(isHide,hideToWechat,hideReason)
            }

            override fun requestFailed(code: Int, msg: String) {
                // The store still holds the old values, so reapplying them undoes the selection
                // the view made before the request.
                iView?.applySetting(AccountRuntimeServices.getMyProfileStore().get().settings)
                baseView?.showToast(msg)
            }
        })
    }

    fun rebindOldPhone() {
        // eventReceive forwards a String payload of this event to the view.
        OneToMoreEventServices.register(arrayOf("rebind_phone"), this@AccountSafePresenter)
    }

    fun pay() {
        // A user already in super privilege is not registered, so for them "pay_success" is never
        // handled here.
        if (!AccountRuntimeServices.getMyProfileStore().get().inSuperPrivilege()) {
            OneToMoreEventServices.register(arrayOf("pay_success"), this@AccountSafePresenter)
        }
    }

    override fun detachView() {
        super.detachView()
        // Removes this presenter from every action it registered for, whether "rebind_phone",
        // "pay_success" or both.
        OneToMoreEventServices.unregister(this)
    }


    override fun eventReceive(action: String, data: GalnoToEventData) {
        if ("rebind_phone" == action) {
            // Payloads that are not Strings are ignored.
            if (data.entity is String) {
                this@AccountSafePresenter.iView?.rebindPhone(data.entity as String)
            }

        } else if ("pay_success" == action) {
            // A missing AB test kit counts as off. When whoCanSeeMe370 is on, a payment sets
            // visibility to not hidden with hideToWechat on through the server; otherwise the view
            // is only told of the VIP success.
            if(GalnoToApplication.getAbTestKit()?.whoCanSeeMe370 ?: false) {
                changeWhoCanSeeMe(false,true,null)
            }else {
                this@AccountSafePresenter.iView?.vipSuccess()
            }

        }
    }

    /**
     * Cached settings in the profile store are used when present. Only when they are absent does
     * it fetch, and a non-null result is cached in the store before being applied.
     */
    fun getSetting() {
        var settingBean: SettingBean? = AccountRuntimeServices.getMyProfileStore().get().settings
        if (settingBean != null) {
            iView?.applySetting(settingBean!!)
        } else {
            model.getSetting(object : HttpListener<SettingBean> {
                override fun requestSuccess(bean: SettingBean?) {
                    // A null response leaves the store and the view unchanged.
                    if (bean != null) {
                        AccountRuntimeServices.getMyProfileStore().get().settings = bean
                        iView?.applySetting(bean)
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView?.showToast(msg)
                }
            })
        }

    }

    /**
     * Keeps the raw number in model.mobile for getCountryCode, and shows the view the part after
     * the first hyphen.
     */
    fun getUserMobile() {
        model.getUserMobile(object : HttpListener<String> {
            override fun requestSuccess(bean: String?) {
                if (bean != null) {
                    model.mobile = bean
                    iView?.let {
                        var initMobile = bean
                        // Strips only when the hyphen is not the last character: "86-12345"
                        // becomes "12345", while "86-" is shown as is.
                        if (initMobile.indexOf("-") >= 0 && initMobile.indexOf("-") < initMobile.length - 1) {
                            initMobile = initMobile.substring(initMobile.indexOf("-") + 1)
                        }
                        iView?.setUserMobile(initMobile)
                    }
                }
            }

            // A failure is ignored: no toast, and model.mobile keeps its previous value.
            override fun requestFailed(code: Int, msg: String) {

            }

        })
    }

    /**
     * Returns the text before the first hyphen, e.g. "86-12345" gives "86". It returns null when
     * the mobile is null, empty or has no hyphen, and "" when the hyphen comes first.
     */
    fun getCountryCode(): String? {
        if (model.mobile != null && model.mobile!!.length != 0) {
            if (model.mobile!!.indexOf("-") >= 0) {
                return model?.mobile!!.substring(0, model!!.mobile!!.indexOf("-"))
            }
        }
        return null;
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation skips this. needRefresh is never reset, so after any
        // stop every later resume reapplies the stored settings.
        if (needRefresh) {
            var settingBean: SettingBean? = AccountRuntimeServices.getMyProfileStore().get().settings
            settingBean?.let { iView?.applySetting(it) }
        }
    }


    override fun onStop() {
        super.onStop()
        needRefresh = true
    }

    /**
     * Set to true in onStop and read in onResume.
     */
    private var needRefresh: Boolean = false


}
