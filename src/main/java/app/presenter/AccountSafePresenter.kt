/*
 * Drives the account-privacy settings screen by sending hide and visibility changes through
 * AccountSafeModel. Each success is mirrored into the shared runtime settings object, broadcast on
 * the EventBus and pushed to the SettingsView. Settings are read from the runtime cache first and
 * fetched from the server only when absent. The user's mobile number is fetched into the model so
 * that getMobilePrefix can split it later. Payment and phone-rebind events are heard only after
 * the matching subscribe method runs, and cancelRequests removes the listener.
 */
package app.presenter

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.settings2.SettingsView
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.setting.model.AccountSafeModel

class AccountSafePresenter(baseView: PlayerView, iView: SettingsView) : BaseMvpPresenter<AccountSafeModel, SettingsView>(baseView, iView, AccountSafeModel()), EventListener {

    /**
     * Set to true in onPause, so a screen that was paused at least once pushes the cached settings
     * back to the view in onDetach.
     */
    private var mHasChanged: Boolean = false

    /**
     * Compares the reason with localized string resources in order and returns a fixed text for
     * the first match. A null or unmatched reason yields the final catch-all text. The result is
     * sent as the source of the nobody-visible analytics event.
     */
    private fun getReplyMessage(whyHidden: String?): String {
        val app = GalnoToApplication.getInstance()
        return if (whyHidden == app.getString(R.string.reason_not_one_half)) {
            "我在「她说」找到了另一半"
        } else if (whyHidden == app.getString(R.string.reason_find_other)) {
            "我在别处找到了另一半"
        } else if (whyHidden == app.getString(R.string.reason_busy)) {
            "我最近很忙，以后有空再玩"
        } else if (whyHidden == app.getString(R.string.reason_little_reply)) {
            "很少得到别人的回复"
        } else if (whyHidden == app.getString(R.string.reason_not_satisfy)) {
            "我对推荐质量不满意"
        } else if (whyHidden == app.getString(R.string.reason_not_like_see)) {
            "我不想被朋友看见"
        } else {
            "其他"
        }
    }

    // Reports the chosen visibility to the statistics service
    private fun showPrivacyToast(isOld: Boolean, isHide: Boolean, whyHidden: String?) {
        // isHide is checked first, so when it is true the isOld flag and the reason are ignored.
        if (isHide) {
            StatisticsReporter.get().track(AnalyticsEvents.instance.visibleLike)
        } else if (isOld) {
            // Only this branch carries the reason text with the event.
            StatisticsReporter.get().trackWithSource(AnalyticsEvents.instance.visibleNobody, getReplyMessage(whyHidden))
        } else {
            StatisticsReporter.get().track(AnalyticsEvents.instance.visibleEveryone)
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Re-delivers the settings held in runtime state, which may be null, so the owner reflects
        // changes made while the screen was paused.
        if (mHasChanged) {
            val settingsView = owner as SettingsView?
            if (settingsView != null) {
                settingsView.onSettingLoaded(RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings)
            }
        }

    }

    override fun onPause() {
        super.onPause()

        mHasChanged = true
    }

    /**
     * 隐身设置，同时根据原因设置
     *
     */
    fun updateHideStatus(hide: Boolean, whyHidden: String?) {
        val presenter = this
        // On success the shared settings object is changed in place, so other readers of runtime
        // state see the new value without a reload. If that object is null, only the event and the
        // view update run.
        model!!.changeHide(hide, whyHidden, object : HttpCallback<SetSettingResultBean?> {
            override fun onError(errorCode: Int, msg: String) {
                show(msg)
            }

            override fun onSuccess(result: SetSettingResultBean?) {
                val settings = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings
                if (settings != null) {
                    settings.isHide = hide
                    if (hide) {
                        // Hiding clears the stored hide cache entry; unhiding leaves the entry in
                        // place.
                        PreferenceStoreProvider.getStore().remove(AppStateStore.hideCacheKey())
                    }
                }
                // hashCode() here belongs to the anonymous callback object, not the presenter. The
                // payload carries the new hide flag.
                EventBus.dispatchWithData("setting_hide_change", EventData(hashCode().toString()).also { it.payload = hide })

                val settingsView = presenter.owner as SettingsView?
                settingsView?.onSettingLoaded(settings)

                // Only when hiding does the view receive the reason and the count from the server
                // result, which is null if the result is null.
                if (hide) {
                    val reasonView = presenter.owner as SettingsView?
                    reasonView?.setOption(whyHidden, result?.leaveByLoveNum)
                }
            }

            // On error the view is returned to its saved state and the server message is shown as
            // a toast.
            private fun show(error: String) {
                val settingsView = presenter.owner as SettingsView?
                settingsView?.showSaved()

                val playerView = presenter.mvpView
                playerView?.showToast(error)
            }
        })
    }

    fun updateShowLiked(showLiked: Boolean) {
        val presenter = this
        model!!.changeShowLiked(showLiked, object : HttpCallback<SetSettingResultBean?> {
            override fun onError(errorCode: Int, msg: String) {
                show(msg)
            }

            override fun onSuccess(result: SetSettingResultBean?) {
                val settings = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings
                // hideToWechat takes the showLiked value directly and is skipped when no settings
                // are cached.
                settings?.hideToWechat = showLiked

                EventBus.dispatchWithData("setting_show_liked", EventData(hashCode().toString()).also { it.payload = showLiked })
                val settingsView = presenter.owner as SettingsView?
                settingsView?.onSettingLoaded(settings)
            }

            // On error the loading indicator is hidden and the message is toasted; the cached
            // settings stay unchanged.
            private fun show(error: String) {
                val settingsView = presenter.owner as SettingsView?
                settingsView?.hideLoading5()

                val playerView = presenter.mvpView
                playerView?.showToast(error)
            }
        })
    }

    fun updateWhoCanSeeMe(isOld: Boolean, showLiked: Boolean, whyHidden: String?) {
        val presenter = this
        // Combines the two single-setting updates. On success both flags are written, both events
        // fire in this order, and the analytics event is reported last.
        model!!.changeWhoCanSeeMe(isOld, showLiked, whyHidden, object : HttpCallback<SetSettingResultBean?> {
            override fun onError(errorCode: Int, msg: String) {
                show(msg)
            }

            override fun onSuccess(result: SetSettingResultBean?) {
                val settings = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings
                if (settings != null) {
                    settings.isHide = isOld
                    settings.hideToWechat = showLiked
                    if (isOld) {
                        PreferenceStoreProvider.getStore().remove(AppStateStore.hideCacheKey())
                    }
                }

                EventBus.dispatchWithData("setting_hide_change", EventData(hashCode().toString()).also { it.payload = isOld })
                EventBus.dispatchWithData("setting_show_liked", EventData(hashCode().toString()).also { it.payload = showLiked })

                val settingsView = presenter.owner as SettingsView?
                settingsView?.onSettingLoaded(settings)

                if (isOld) {
                    val reasonView = presenter.owner as SettingsView?
                    reasonView?.setOption(whyHidden, result?.leaveByLoveNum)
                }

                showPrivacyToast(isOld, showLiked, whyHidden)
            }

            // Unlike the other error paths, this one re-pushes the unchanged cached settings so
            // the view's controls fall back to the stored values.
            private fun show(error: String) {
                val settingsView = presenter.owner as SettingsView?
                settingsView?.onSettingLoaded(RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings)

                val playerView = presenter.mvpView
                playerView?.showToast(error)
            }
        })
    }

    /**
     * Returns the part before the first dash, so "86-123" gives "86". A null, empty or dash-free
     * number gives null.
     */
    fun getMobilePrefix(): String? {
        return if ((model!!.mobile == null || model!!.mobile!!.length == 0)) {
            null
        } else if (model!!.mobile!!.indexOf("-") >= 0) {
            model!!.mobile!!.substring(0, model!!.mobile!!.indexOf("-"))
        } else {
            null
        }
    }

    fun loadSettings() {
        // Uses the cached settings when present and calls the server only when runtime state has
        // none.
        val settings = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings
        if (settings != null) {
            val settingsView = owner as SettingsView?
            settingsView?.onSettingLoaded(settings)
        } else {
            val presenter = this
            model!!.getSetting(object : HttpCallback<SettingBean?> {
                override fun onError(errorCode: Int, msg: String) {
                    val playerView = presenter.mvpView
                    playerView?.showToast(msg)
                }

                override fun onSuccess(settingBean: SettingBean?) {
                    if (settingBean != null) {
                        // A fetched bean is stored in runtime state so later calls take the cached
                        // path. A null bean is ignored and the view is not notified.
                        RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().settings = settingBean
                        val settingsView = presenter.owner as SettingsView?
                        settingsView?.onSettingLoaded(settingBean)
                    }
                }
            })
        }
    }

    fun loadUserMobile() {
        val presenter = this
        // Errors are ignored, and the model's mobile keeps its previous value.
        model!!.getUserMobile(object : HttpCallback<String?> {
            override fun onError(errorCode: Int, msg: String) {}
            override fun onSuccess(mobile: String?) {
                if (mobile != null) {
                    presenter.model!!.mobile = mobile

                    val settingsView = presenter.owner as SettingsView?
                    if (settingsView != null) {
                        // Shows the text after the first dash, so "86-123" shows "123". With no
                        // dash, or with a trailing dash as in "86-", the whole string is shown.
                        var nickname: String? = mobile
                        if (mobile.indexOf("-") >= 0 && mobile.indexOf("-") < (mobile.length - 1)) {
                            nickname = mobile.substring(mobile.indexOf("-") + 1)
                        }

                        settingsView.showNickname(nickname)
                    }
                }
            }
        })
    }

    fun subscribePaySuccess() {
        val accountState = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader()
        // Only accounts not in super privilege listen for payment success.
        if (!accountState.inSuperPrivilege()) {
            EventBus.register(arrayOf("pay_success"), this)
        }
    }

    fun subscribeRebindPhone() {
        EventBus.register(arrayOf("rebind_phone"), this)
    }

    /**
     * A rebind event updates the view only when its payload is a String.
     */
    override fun eventReceive(action: String, data: EventData) {
        if ("rebind_phone" == action) {
            if (data.payload is String) {
                val settingsView = owner as SettingsView?
                settingsView?.showSignature(data.payload as String)
            }
        } else if ("pay_success" == action) {
            val featureFlags = GalnoToApplication.getAppComponents().featureFlags
            // With the feature flag on, a payment makes the profile visible to everyone through
            // updateWhoCanSeeMe(false, true, null). With the flag off, the view only shows
            // loading.
            if (featureFlags != null && featureFlags.isFeature370Enabled()) {
                updateWhoCanSeeMe(false, true, null)
            } else {
                val s = owner as SettingsView?
                s?.showLoading()
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()

        // Removes this listener from the actions registered by the subscribe methods.
        EventBus.unregister(this)
    }

}
