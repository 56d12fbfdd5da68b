/*
 * Decides, for the main tab activity, whether a location or notification prompt should interrupt a
 * user action, shows the matching popup or Compose window, and reports views and clicks to
 * analytics. The EnableCheck and ConditionChecker overrides return true when they have put a
 * window on screen, so the caller can hold back its own step. Daily and count caps are kept in
 * PreferenceStoreProvider.store under AppStateStore keys, with TimeFormatter.dayOfYearAdjusted()
 * as the day key. Location state comes from a lazily built ProviderStateMonitor. initLocation()
 * registers this object as its listener, and each state change is passed on to
 * PermissionControllerListener.locationEnable().
 */
package com.zendator.galnoto.main.controller

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.bus.EventBus
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.location6.LocationController
import app.notification3.AvatarNotificationPermissionScreen
import app.notification3.NotificationPermissionScreen
import app.notification4.NotificationSettings
import app.preferences.PreferenceStoreProvider
import app.profileflow.ProfileFlowGuard
import app.provider.factory.LocationUpdateListener
import app.provider.factory.ProviderStateMonitor
import app.provider.factory.ProviderStateMonitor.ProviderStateListener
import app.startup.AppConfigLoader
import app.ui.popup.PopupViewFactory
import app.util2.formatStringRes
import app.util2.getStringRes
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.location.ShsLocation
import com.zendator.shared.data.ProfileAvatar
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.setting.activity.AccountSafeActivity
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.tools.VersionGate
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import app.util.CollectionUtils
import main.view.ConditionChecker
import main.view.EnableCheck
import permission.PermissionManager
import permission.PermissionManager.PermissionListener
import profile.compose.LikeWhileHiddenScreen
import profile.compose.RecommendEmptyGuideScreen
import weakhandler.WeakMainHandler

/**
 * Holds one activity and one listener for its whole life. Every window it shows is attached to
 * relationActivity, and every location state it computes is reported through permissionListener.
 */
class MainTabPermissionController(
    relationActivity: MainTabMvpActivity,
    permissionListener: PermissionControllerListener
) : EnableCheck, ConditionChecker, ProviderStateListener {
    val relationActivity: MainTabMvpActivity = relationActivity
    /**
     * Names the LocationController in requestLocation() and is the key that cancelRequests()
     * passes to HttpRequestManager.
     */
    private val tag: String = "MainTabPermissionController";
    val permissionListener: PermissionControllerListener = permissionListener
    /**
     * Built on first read of lazyProviderStateMonitor, not at construction, so the monitor is
     * created only once some location call needs it. It is bound to the application instance
     * rather than to the activity.
     */
    private val providerStateMonitorDelegate: Lazy<ProviderStateMonitor> =
        lazy { this.createLocationHelper() }
    private val lazyProviderStateMonitor: ProviderStateMonitor
        get() = providerStateMonitorDelegate.value

    private fun createLocationHelper(): ProviderStateMonitor {
        return ProviderStateMonitor(GalnoToApplication.instance)
    }

    /**
     * Asks the monitor to open the location settings for the given context. releaseLocation()
     * reaches this through stopLocating6() with the activity.
     */
    private fun stopLocating(context: Context?) {
        this.lazyProviderStateMonitor.openLocationSettings(context)
    }

    private fun stopLocating6() {
        this.stopLocating(this.relationActivity)
    }

    /**
     * Shows a two-choice confirm popup whose text is title, and routes its clicks to
     * handleActionClick(). If the factory returns null, nothing is shown.
     */
    private fun showLocationTip(title: String) {
        val view =
            PopupViewFactory.Companion.lazyInstance.createConfirmView(this.relationActivity,
                title,
                { view -> this.handleActionClick(view) })
        if (view != null) {
            this.relationActivity.showImportantWindow(view)
        }
    }

    /**
     * Handles the location popup's buttons by view id. The first choice asks for permission and
     * may open location settings. The second opens the location setting page with the account's
     * stored positions. Any other id does nothing.
     */
    private fun handleActionClick(view: View) {
        when (view.getId()) {
            R.id.bs_first_choice -> {
                this.relationActivity.dismissImportantWindow()
                // Request code 102 goes to the permission helper with a listener that feeds the
                // result back into this controller.
                LocationPermissionHelper.requestLocationPermission(
                    this.relationActivity,
                    102,
                    object : PermissionListener {
                        // On grant, the listener first gets the recomputed enable() state, which
                        // still also needs GPS on. Then a single location fix is requested.
                        override fun onGranted(permissions: Array<String>, requestID: Int) {
                            permissionListener.locationEnable(enable())
                            requestLocation()
                        }

                        override fun onDenied(
                            permissions: Array<String>,
                            requestID: Int,
                            dialogShown: Boolean
                        ) {
                            // Settings and onJumpSystemLocationSetting() are reached only when
                            // shouldShowRationale returns true. Any other denial ends here with no
                            // callback.
                            if (LocationPermissionHelper
                                    .shouldShowRationale(
                                        relationActivity
                                    )
                            ) {
                                PermissionManager.lazyInstance.openAppDetailsSettings(
                                    relationActivity
                                )
                                permissionListener.onJumpSystemLocationSetting()
                            }
                        }
                    })
                // Runs right after the permission request is issued, without waiting for its
                // result. If GPS is off at that moment, location settings are opened as well.
                if (this.needsLocationSetup()) {
                    this.releaseLocation()
                }
            }

            // Opens LocationSettingActivityTest marked as coming from the recommend page, with
            // setting type 1 and the account's posOption as the select type.
            R.id.bs_second_choice -> {
                this.relationActivity.dismissImportantWindow()

                val intent: Intent =
                    Intent(this.relationActivity, LocationSettingActivityTest::class.java)
                intent.putExtra("page_from", "from_recommend")
                intent.putExtra("location_setting_type", 1)
                val run: RuntimeRegistry = RuntimeRegistry
                intent.putExtra(
                    "location_info_select_type",
                    run.lazyAccountId.currentAccount().settings.posOption
                )
                // Only for posOption 1, the current pick is prefilled. The address comes from
                // settings.residence, and coordinates are added only when user.location is not
                // empty.
                if (run.lazyAccountId.currentAccount().settings.posOption
                    == 1
                ) {
                    val selectBean: ShowLocationInfoBean = ShowLocationInfoBean()
                    selectBean.address = run.lazyAccountId.currentAccount().settings.residence
                    // user.location is read with longitude at index 0 and latitude at index 1. The
                    // check covers only emptiness, not a size of two.
                    if (!CollectionUtils.isEmpty(run.lazyAccountId.currentAccount().user.location)) {
                        val longitude: Double =
                            run.lazyAccountId.currentAccount().user.location!!.get(0)
                                .toDouble()
                        selectBean.longitude = longitude
                        val latitude: Double =
                            run.lazyAccountId.currentAccount().user.location!!.get(1)
                                .toDouble()
                        selectBean.latitude = latitude
                    }
                    intent.putExtra("location_info_select", selectBean)
                }
                val setting: SettingBean = run.lazyAccountId.currentAccount().settings
                // The residence extra needs non-empty residence text and exactly two gps values.
                // For example, gps ["10.5", "20.25"] gives longitude 10.5 and latitude 20.25. Any
                // other size leaves the extra out.
                if (!TextUtils.isEmpty(setting.residence) && setting.gps != null && setting.gps!!.size == 2) {
                    val residenceBean: ShowLocationInfoBean = ShowLocationInfoBean()
                    residenceBean.address = run.lazyAccountId.currentAccount().settings.residence
                    val longitude: Double =
                        run.lazyAccountId.currentAccount().settings.gps!![0].toDouble()
                    residenceBean.longitude = longitude
                    val latitude: Double =
                        run.lazyAccountId.currentAccount().settings.gps!![1].toDouble()
                    residenceBean.latitude = latitude
                    intent.putExtra("location_residence_info", residenceBean)
                }
                this.relationActivity.startActivity(intent)
                // Logs a location-setting page view with a fixed source label and a status of
                // "VIP" when currentAccount().inSuperPrivilege() is true, or the non-VIP label
                // otherwise.
                StatisticsReporter.Companion.instance.trackEvent(
                    AnalyticsEvents.locationSettingPageView,
                    Pair("source", "来自开启定位弹窗"),
                    Pair(
                        "status",
                        if (run.lazyAccountId.currentAccount()
                                .inSuperPrivilege()
                        ) "VIP" else "非VIP"
                    )
                )
            }

            else -> {}
        }
    }


    /**
     * Shows the notification-permission confirm popup on the given wrapper and records a popup
     * view tagged with from as soon as the window is requested.
     */
    private fun showNotificationPermissionWindow(wrapper: BaseActivityWrapper<*>, from: String?) {
        val view = PopupViewFactory.lazyInstance.createConfirmView(
            wrapper, getStringRes(R.string.notification_permission_content_text)
        ) { clickedView -> onNotificationWindowAction(from, wrapper, clickedView) }
        wrapper.showImportantWindow(view)

        StatisticsReporter.Companion.instance.trackPoint(
            AnalyticsEvents.popupPushAuthView,
            from
        )
    }

    /**
     * The clicked view is not checked, so whichever button is pressed, the click is recorded, the
     * window closes and the notification channel settings open for from.
     */
    private fun onNotificationWindowAction(
        from: String?,
        wrapper: BaseActivityWrapper<*>,
        view: View?
    ) {
        StatisticsReporter.Companion.instance.trackClick(
            AnalyticsEvents.popupPushAuthClick,
            from
        )
        wrapper.dismissImportantWindow()
        NotificationSettings.openChannelSettings(wrapper, from)
    }

    /**
     * Shows the plain notification prompt at most once per day and, counting across days, while
     * the stored counter is at most 3. With the counter starting at 0, prompts on four separate
     * days raise it to 4, and after that the check on the next line always returns false.
     */
    private fun tryShowNotificationGuide(wrapper: BaseActivityWrapper<*>, from: String?): Boolean {
        val dateKey: Int = TimeFormatter.dayOfYearAdjusted()
        // The -1 default stands for "no day recorded yet". A match means the prompt already ran on
        // this day key.
        if (dateKey == PreferenceStoreProvider.store.getInt(
                AppStateStore.lookAllSuggestNotificationTip,
                -1
            )
        ) {
            return false
        }

        var suggestAllDayNotificationPermissionTimes: Int =
            PreferenceStoreProvider.store.getInt(
                AppStateStore.suggestAllDayNotificationPermissionTimes,
                0
            )
        if (suggestAllDayNotificationPermissionTimes > 3) {
            return false
        } else {
            val notification: NotificationManagerCompat =
                NotificationManagerCompat.from(GalnoToApplication.instance)
            // The counter and the day are written only when notifications are actually off. If
            // they are on, nothing is stored and false is returned, so a later day with
            // notifications off still gets a prompt.
            if (!notification.areNotificationsEnabled()) {
                suggestAllDayNotificationPermissionTimes++
                PreferenceStoreProvider.store.putInt(
                    AppStateStore.suggestAllDayNotificationPermissionTimes,
                    suggestAllDayNotificationPermissionTimes
                )
                PreferenceStoreProvider.store.putInt(
                    AppStateStore.lookAllSuggestNotificationTip,
                    dateKey
                )
                showNotificationPermissionWindow(wrapper, from)

                return true
            }

            return false
        }
    }

    /**
     * Picks the avatar notification prompt when notifications are off. The super-like branch is
     * capped only at once per day. The like branch is capped at once per day and also by its own
     * counter. It returns true only when a window was shown.
     */
    private fun tryShowSystemNotifyTip(
        super1: Boolean,
        notifyContent: String?,
        gender: Int,
        avatarFile: String?,
        from: String?
    ): Boolean {
        val notification: NotificationManagerCompat =
            NotificationManagerCompat.from(GalnoToApplication.instance)
        // With notifications enabled, no prompt is needed, and no day or counter is touched.
        if (notification.areNotificationsEnabled()) {
            return false
        }

        val dateKey: Int = TimeFormatter.dayOfYearAdjusted()
        // Super-like path: uses its own day key, superNotificationTip, so it does not use up the
        // like prompt's daily slot.
        if (super1) {
            if (dateKey != PreferenceStoreProvider.store.getInt(
                    AppStateStore.superNotificationTip,
                    -1
                )
            ) {
                showNoNotificationAvatarWindow(
                    gender,
                    avatarFile,
                    getStringRes(R.string.to_get_reply),
                    formatStringRes(
                        R.string.to_get_reply_desc,
                        GenderFormatter.genderText(gender)
                    ),
                    from
                )
                PreferenceStoreProvider.store.putInt(
                    AppStateStore.superNotificationTip,
                    dateKey
                )

                return true
            }
        } else {
            if (dateKey != PreferenceStoreProvider.store.getInt(
                    AppStateStore.likeNotificationTip,
                    -1
                )
            ) {
                var likeFirstDayNotificationPermissionTimes: Int =
                    PreferenceStoreProvider.store.getInt(
                        AppStateStore.likeFirstDayNotificationPermissionTimes,
                        0
                    )
                // The like counter allows prompts while it is at most 3. Starting from 0, values
                // 0, 1, 2 and 3 each show a prompt and become 1 to 4, and a stored 4 blocks all
                // later ones.
                if (likeFirstDayNotificationPermissionTimes <= 3) {
                    likeFirstDayNotificationPermissionTimes++
                    PreferenceStoreProvider.store.putInt(
                        AppStateStore.likeFirstDayNotificationPermissionTimes,
                        likeFirstDayNotificationPermissionTimes
                    )

                    showNoNotificationAvatarWindow(
                        gender,
                        avatarFile,
                        getStringRes(R.string.enable_receive_like),
                        formatStringRes(
                            R.string.to_get_reply_desc,
                            GenderFormatter.genderText(gender)
                        ),
                        from
                    )
                    PreferenceStoreProvider.store.putInt(
                        AppStateStore.likeNotificationTip,
                        dateKey
                    )

                    return true
                }
            }
        }

        return false
    }

    /**
     * Starts a location request tagged with tag. Each reported fix is handled in
     * onLocationChanged, and onLocationUnavailable does nothing.
     */
    private fun requestLocation() {
        LocationController(
            this.relationActivity,
            this.tag
        ).startLocation(object : LocationUpdateListener {
            public override fun onLocationChanged(location: ShsLocation) {
                // Without a session manager, the fix is dropped.
                if (GalnoToApplication.sessionManager == null) return

                // Only the first fix is kept. Once the session holds a location, later fixes
                // neither replace it nor trigger another reportLocation().
                if (GalnoToApplication.sessionManager.getLocation() == null) {
                    GalnoToApplication.sessionManager.setLocation(location)
                    val currentLoader: AppConfigLoader? =
                        GalnoToApplication.instance.pushManager
                    if (null != currentLoader) {
                        currentLoader.reportLocation()
                    }
                }
            }

            public override fun onLocationUnavailable() {
            }
        })
    }

    /**
     * Compose version of the notification prompt with a title and message. Confirm closes the
     * window, then opens channel settings, and the close button only dismisses. emptyFrom tells
     * analytics whether from was null or empty.
     */
    public fun showNoNotificationWindow(title: String, message: String?, from: String?) {
        val emptyFrom: Boolean = TextUtils.isEmpty(from)
        relationActivity.showComposeWindow(
            { NotificationPermissionScreen(title, message, { ->
                relationActivity.dismissImportantWindow(null)

                // Settings open 150 ms after the dismiss, posted on the activity's decor view, so
                // the window is closed first.
                relationActivity.window.decorView.postDelayed({
                    NotificationSettings.openChannelSettings(relationActivity, from)
                }, 150);
                StatisticsReporter.instance.trackPoint(
                    AnalyticsEvents.popupPushAuthClick,
                    from, emptyFrom
                )
                Unit
            
            }, { ->
                relationActivity.dismissImportantWindow()
                Unit
            
            }) }
        )


        // The view event is recorded as soon as the window is requested, whether or not the user
        // then taps anything.
        StatisticsReporter.Companion.instance.trackPoint(
            AnalyticsEvents.popupPushAuthView,
            from, emptyFrom
        )
    }

    /**
     * @param pGender  用户的性别
     * @param pAvatar  头像的FileId
     * @param pTitle   文字标题
     * @param pMessage 文字描述
     */
    fun showNoNotificationAvatarWindow(
        pGender: Int,
        pAvatar: String?,
        pTitle: String,
        pMessage: String?,
        pFrom: String?
    ) {
        // Computed once, so that the click and view events both carry the same empty-source flag
        // for pFrom.
        val emptyFrom: Boolean = TextUtils.isEmpty(pFrom)

        relationActivity.showComposeWindow(
            {
                AvatarNotificationPermissionScreen(
                    ProfileAvatar(pAvatar, pGender), pTitle, pMessage, {
                        relationActivity.dismissImportantWindow((null))

                        // The 150 ms delay here goes through a WeakMainHandler made on this
                        // controller, not through the activity's decor view.
                        WeakMainHandler(this).postDelayed({
                            NotificationSettings.openChannelSettings(relationActivity, pFrom)
                        }, 150);

                        StatisticsReporter.instance.trackPoint(
                            AnalyticsEvents.popupPushAuthClick,
                            pFrom, emptyFrom
                        )

                        Unit
                    },
                    { ->
                        relationActivity.dismissImportantWindow()
                        Unit
                    })
            }
        )

        StatisticsReporter.Companion.instance.trackPoint(
            AnalyticsEvents.popupPushAuthView,
            pFrom, emptyFrom
        )
    }

    /**
     * Passes the monitor's reported state to the listener as it is. It does not recombine it with
     * the permission check that enable() applies.
     */
    override fun onProviderStateChanged(enabled: Boolean) {
        this.permissionListener.locationEnable(enabled)
    }

    /**
     * Single-text notification prompt. Unlike the other two windows, confirm records the click
     * first and opens channel settings right away, with no delay after the dismiss.
     */
    public fun showNoNotificationWindowForTransmit(content: String, from: String?) {
        val emptyFrom: Boolean = TextUtils.isEmpty(from)

        relationActivity.showComposeWindow(
            { NotificationPermissionScreen(content, onConfirm = { ->
                StatisticsReporter.instance.trackPoint(
                    AnalyticsEvents.popupPushAuthClick,
                    from, emptyFrom
                )
                relationActivity.dismissImportantWindow()
                NotificationSettings.openChannelSettings(
                    relationActivity,
                    from
                )
                Unit
            
            }, onClose = { ->
                relationActivity.dismissImportantWindow()
                Unit
            
            }) }
        )

        StatisticsReporter.Companion.instance.trackPoint(
            AnalyticsEvents.popupPushAuthView,
            from, emptyFrom
        )
    }

    /**
     * A true result means a location tip was shown. That happens only when posOption is 0 and
     * enable() is false. For example, posOption 0 with GPS off shows the tip and returns true,
     * while posOption 1 always returns false without a window.
     */
    override fun hasPermission(title: String): Boolean {
        if (RuntimeRegistry.lazyAccountId.currentAccount().settings
                .posOption == 0
        ) {
            if (!this.enable()) {
                this.showLocationTip(title)
                return true
            }
        }

        return false
    }

    /**
     * Shows the recommend empty guide when the version gate passes, the guide flag is unset, at
     * least one like is recorded today, the profile flow is not skipped and isLoggedIn() is false.
     * It returns true only when the guide is shown.
     */
    override fun isReady(): Boolean {
        val showEmptyGuide: Boolean = PreferenceStoreProvider.store.getBoolean(
            AppStateStore.showRecommendEmptyGuide,
            false
        )

        if (VersionGate.INSTANCE.supportsV54900() && !showEmptyGuide && GalnoToApplication.getAppRunCache().likeTodayCache
                .getLikeToday() >= 1
            && !ProfileFlowGuard.instance.shouldSkipFlow()
            && !GalnoToApplication.sessionManager.isLoggedIn()
        ) {
            // The flag is stored before the window is built, so later calls return false while the
            // flag stays true, even if the window is never acted on.
            PreferenceStoreProvider.store.putBoolean(
                AppStateStore.showRecommendEmptyGuide,
                true
            )
            // A single snapshot of the notification state. It sets showNotify and picks the
            // confirm branch, even if the user changes the setting while the guide is open.
            val enabled: Boolean =
                NotificationManagerCompat.from(GalnoToApplication.instance)
                    .areNotificationsEnabled()

            relationActivity.showComposeWindow(
                {
                    RecommendEmptyGuideScreen(
                        showNotify = !enabled,
                        { ->
                            relationActivity.dismissImportantWindow()
                            // With notifications off, confirm only sends the pending channel
                            // event. showRecommendMatchGuideView = false and the dismiss broadcast
                            // happen in the other branch and on the second button.
                            if (!enabled) NotificationSettings.sendPendingChannelEvent(
                                relationActivity
                            )
                            else {
                                GalnoToApplication.getAppRunCache().showRecommendMatchGuideView =
                                    false
                                EventBus.dispatch(
                                    "dismiss_recommend_match_guide_view",
                                    ""
                                )
                            }
                        },
                        { ->
                            GalnoToApplication.getAppRunCache().showRecommendMatchGuideView = false
                            EventBus.dispatch(
                                "dismiss_recommend_match_guide_view",
                                ""
                            )
                            relationActivity.dismissImportantWindow()
                        })
                },
                cancelable = false
            )
            // Marked shown after showComposeWindow is called. The button handlers reset it to
            // false.
            GalnoToApplication.getAppRunCache().showRecommendMatchGuideView = true
            return true
        }

        return false
    }

    /**
     * For a hidden account, shows the like-while-hidden screen and returns true. Its confirm
     * button opens AccountSafeActivity, and the other button only closes the window.
     */
    override fun isVisible(): Boolean {
        if (RuntimeRegistry.lazyAccountId.currentAccount().settings
                .isHide
        ) {
            relationActivity.showComposeWindow({
                LikeWhileHiddenScreen({ ->
                    relationActivity.dismissImportantWindow()
                    val intent: Intent =
                        Intent(this.relationActivity, AccountSafeActivity::class.java)
                    this.relationActivity.startActivity(intent)
                },
                { ->
                    relationActivity.dismissImportantWindow()
                })
            })
            return true
        }
        return false
    }

    /**
     * Type 1 is a super like, type 2 a like and type 3 the end of the list, each tagged with its
     * own source label. noAvatar selects the plain guide over the avatar prompt. Any other type
     * returns false, and so does every type while shouldSkipFlow() is true.
     */
    override fun canShow(
        type: Int,
        noAvatar: Boolean,
        notifyContent: String?,
        gender: Int,
        avatarImgFileId: String?
    ): Boolean {
        if (ProfileFlowGuard.instance.shouldSkipFlow()) {
            return false
        } else {
            if (type == 1 || type == 2) {
                if (type == 1) {
                    return if (noAvatar) {
                        this.tryShowNotificationGuide(this.relationActivity, "推荐页点超喜欢时")
                    } else {
                        this.tryShowSystemNotifyTip(
                            true,
                            notifyContent,
                            gender,
                            avatarImgFileId,
                            "推荐页点超喜欢时"
                        )
                    }
                } else if (this.tryShowLikeHint()) {
                    return true
                } else {
                    if (noAvatar) {
                        return this.tryShowNotificationGuide(this.relationActivity, "推荐页点喜欢时")
                    } else {
                        return this.tryShowSystemNotifyTip(
                            false,
                            notifyContent,
                            gender,
                            avatarImgFileId,
                            "推荐页点喜欢时"
                        )
                    }
                }
            } else {
                // Type 3 has no avatar variant. It can only show the plain guide, and only when
                // noAvatar is true.
                return type == 3 && noAvatar && this.tryShowNotificationGuide(
                    this.relationActivity,
                    "推荐页刷完所有人时"
                )
            }
        }
    }

    /**
     * Location counts as usable only when the app holds location permission and the monitor
     * reports GPS on. Either one missing gives false.
     */
    override fun enable(): Boolean {
        return LocationPermissionHelper
            .hasLocationPermission(this.relationActivity) && this.isLocationReady
    }

    /**
     * The listener gets the fresh location state first. Then the flag is stored and the location
     * reported again, and permissionShowed() comes last.
     */
    fun completeActionGuide() {
        this.permissionListener.locationEnable(this.enable())

        // This flag is written under a literal key rather than an AppStateStore constant.
        PreferenceStoreProvider.store.putBoolean("action_guide_show", true)
        val appConfigLoader: AppConfigLoader? =
            GalnoToApplication.instance.pushManager
        appConfigLoader?.reportLocation()

        this.permissionListener.permissionShowed()
    }


    /**
     * Does nothing unless both permission and GPS are available, so no location request starts
     * without them.
     */
    fun requestLocationIfEnabled() {
        if (this.enable()) {
            this.requestLocation()
        }
    }

    /**
     * At most one hint is shown per call. The hidden-account hint is checked first and the
     * location hint second, each with its own daily key. The day is recorded only when that hint
     * was actually shown.
     */
    fun tryShowLikeHint(): Boolean {
        val dateKey: Int = TimeFormatter.dayOfYearAdjusted()
        // Short-circuit order matters: isVisible() shows its window as a side effect, so it runs
        // only when no hidden hint was recorded for this day key.
        if (dateKey != PreferenceStoreProvider.store.getInt(
                AppStateStore.hideLikeTip,
                -1
            )
            && this.isVisible()
        ) {
            PreferenceStoreProvider.store.putInt(AppStateStore.hideLikeTip, dateKey)
            return true
        } else {
            // hasPermission() likewise shows the location tip itself, so it runs only after the
            // daily check passes.
            if (PreferenceStoreProvider.store.getInt(
                    AppStateStore.likeAfterNoLocationPermissionTip,
                    -1
                )
                != dateKey
                && this.hasPermission("对方开启了隐私设置，添加位置信息后才能送出喜欢")
            ) {
                PreferenceStoreProvider.store.putInt(
                    AppStateStore.likeAfterNoLocationPermissionTip,
                    dateKey
                )

                return true
            }

            return false
        }
    }

    /**
     * Reading the lazy monitor here creates it if needed, then calls its stopMonitoring with the
     * given context.
     */
    fun startLocating(context: Context) {
        try {
            this.lazyProviderStateMonitor.stopMonitoring(context)
        } catch (e: Exception) {
        }
    }

    /**
     * Cancels HTTP requests filed under tag through HttpRequestManager.
     */
    fun cancelRequests() {
        HttpRequestManager.Companion.instance.cancelRequest(this.tag)
    }

    /**
     * Looks only at GPS, not at permission, so it can be true while permission is granted.
     */
    public fun needsLocationSetup(): Boolean {
        return !this.isLocationReady
    }

    /**
     * Registers gpsListener with the monitor for the given context.
     */
    fun startLocatingWithListener(
        context: Context, gpsListener: ProviderStateListener
    ) {
        try {
            this.lazyProviderStateMonitor.startMonitoring(context, gpsListener)
        } catch (e: Exception) {
        }
    }

    /**
     * Location readiness is GPS state alone. enable() adds the permission check on top of it.
     */
    private val isLocationReady: Boolean
        get() = isGpsEnabled

    val isGpsEnabled: Boolean
        get() = this.lazyProviderStateMonitor.isGpsEnabled()


    /**
     * Registers this controller for state changes, then pushes the current enable() state once, so
     * the listener gets a value without waiting for the first change.
     */
    fun initLocation() {
        this.startLocatingWithListener(relationActivity, this)
        this.onProviderStateChanged(this.enable())
    }


    fun startLocatingForActivity() {
        this.startLocating(this.relationActivity)
    }

    /**
     * Goes through stopLocating6(), which opens the location settings screen for the activity.
     */
    fun releaseLocation() {
        this.stopLocating6()
    }
}
