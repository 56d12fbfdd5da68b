package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import appmarket.AppMarketLauncher
import app.binding.SettingsBinding2
import bottomitem.Payload
import app.log.AppLog
import app.presenter.CacheSettingPresenter
import app.profileflow.ProfileFlowGuard
import app.settings2.ShareView
import app.util.NetworkUtils
import app.view3.setVisible
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseShallActivityWrapper
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.config.string.TestKey
import com.zendator.galnoto.setting.SettingGate
import com.zendator.galnoto.user.activity.MyCardActivity
import com.zendator.galnoto.views.bottommenu.BottomMenuView

/**
 * Settings hub with cache management and optional sub-mode jump.
 *
 *
 * Responsibilities:
 *  - Render settings items and route taps to the matching sub-screens.
 *  - Track whether the cache size has loaded and whether it has been cleared
 *    in this session, to avoid prompting the user before the size is known.
 *  - Surface cache size + clear actions through [ShareView] callbacks.
 *
 *
 * Inputs & dependencies:
 *  - Expects [CacheSettingPresenter] which reports the current cache size and clear state.
 *  - Relies on view binding ([SettingsBinding2]) and shared feedback by `showToast(...)`.
 */
class SettingActivity : BaseShallActivityWrapper<CacheSettingPresenter?, SettingsBinding2?>(), ShareView {
    // Flag to track whether the cache size has been loaded from the presenter.
    private var cacheLoaded = false

    // Flag to track whether the cache was cleared in this session to prevent re-prompts.
    private var cacheCleared = false

    /**
     * computeCacheSize asks the presenter for the cache size. Until showShareLink reports it, cacheLoaded
     * stays false and taps on the clear-cache item do nothing. The rate entry display is tracked
     * on every initState call.
     */
    override fun initState(savedInstanceState: Bundle?) {
        getPresenter()?.computeCacheSize()
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.rateEntryDisplay, "设置页")
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.itemTwo,binding?.itemSix,binding?.itemFour,
            binding?.itemEight,binding?.itemThree,binding?.itemOne,
            binding?.titleText,binding?.itemTen,binding?.itemSeven,
            binding?.itemFive,binding?.itemNine)
    }

    override fun initData() {
        /* no-op */
    }

    override fun initView() {
        setupBaseView()
        // If there is a user id, show the test entry when allowed for this device or user.
        if (!TextUtils.isEmpty(GalnoToApplication.getSessionManager().getUserId())) {
            // The test entry is shown in a test environment or when the current user id is in
            // TestKey.TEST_UIDS. This code only ever makes itemTen visible and never hides it, so
            // otherwise it keeps its layout visibility.
            if ((NetworkUtils.isTestEnvironment(this)
                            || TestKey.TEST_UIDS.contains(GalnoToApplication.getSessionManager().getUserId()))
            ) {
                binding?.itemTen?.visible()
            }
        }
        // Dark mode entry is only shown on Android Q (API 29) and above.
        binding?.itemFour?.setVisible(Build.VERSION.SDK_INT >= 29)

        // Shall-jump routing.
        onFinished()
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // Views are matched by identity against the binding's views. Any view not listed here
        // falls through to super.onClick.
        when {
            // Account & Security entry.
            view === binding?.itemTwo -> {
                startActivity(Intent(this, AccountSafeActivity::class.java))
            }
            view === binding?.itemSeven -> {
                // When shouldSkipFlow() is true, MyCardActivity is not opened and a toast is shown
                // instead.
                if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                    showToast(R.string.unverified_cannot_mycard)
                } else {
                    startActivity(Intent(this, MyCardActivity::class.java))
                }
            }
            // Notification settings.
            view === binding?.itemSix -> {
                SettingGate.showNotice(this)
            }
            // Dark mode.
            view === binding?.itemFour -> {
                startActivity(Intent(this, DarkModeSettingActivity::class.java))
            }
            // Recommended match settings (with source tag).
            view === binding?.itemEight -> {
                val intent = Intent(this, SettingRecommendMatchActivity::class.java)
                intent.putExtra("key_from", "设置页进匹配偏好页")
                startActivity(intent)
            }
            // Clear cache only if cache size has been loaded and not cleared yet.
            view === binding?.itemThree -> {
                // Both flags are required. Taps are ignored until the size has been reported, and
                // again after one clear. Nothing here resets cacheCleared, so this activity
                // instance offers the clear only once.
                if (cacheLoaded && !cacheCleared){
                    showClearCacheDialog()
                }
            }

            // About.
            view === binding?.itemOne -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }

            // Developer test list.
            view === binding?.itemTen ->{
                startActivity(Intent(this, TestListActivity::class.java))
            }
            // Tapping the title shows a lightweight dialog.
            view === binding?.titleText -> {
                this.showBottomViewInView(createDialogView(), null, null)
            }
            view === binding?.itemFive -> {
                startActivity(Intent(this, HelpFeedbackActivity::class.java))
            }
            view === binding?.itemNine -> {
                // The click is tracked before the market launch, so it is recorded even when no
                // market opens.
                StatisticsReporter.getInstance().trackPoint(
                    AnalyticsEvents.instance.rateEntryClick,
                    "设置页")
               // A false result from openVendorMarket is the only case that shows the error toast.
               if(!AppMarketLauncher.getLazyInstance().openVendorMarket(this))
               {
                  showToast( R.string.unable_to_open_marketplace)
               }
           }
            else -> {
                super.onClick(view)
            }
        }
    }

    /**
     * Called by the presenter with the current cache size text.
     * Marks [cacheLoaded] and shows the text in the item view.
     */
    override fun showShareLink(cache: String) {
        // This is the only place cacheLoaded becomes true, which enables the clear-cache dialog.
        cacheLoaded = true
        binding?.itemThree?.setArrowDesc(cache)
    }

    /**
     * Called after cache has been cleared successfully; marks [cacheCleared] and
     * clears the item view description.
     */
    override fun dismissShare() {
        // From here on, taps on itemThree are ignored, because of the guard in onClick.
        cacheCleared = true
        binding?.itemThree?.setArrowDesc( "")
        showToast( R.string.clean_success)
    }

    /**
     * Shows a confirmation bottom sheet for clearing cache.
     */
    private fun showClearCacheDialog() {
        // The sheet has a single item, so onItemClick ignores its position and always clears.
        val bottomMenuView = BottomMenuView.Builder(this)
            .setSubTitleRes( R.string.clear_cache_tip)
            .setCancelRes(R.string.cancel)
            .addItemByResId(R.string.clear_cache)
            .build()
        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onTitleClick() {
                    dismissBottomView()
                }
                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    // The sheet is dismissed before clearCache runs. Success comes back through
                    // dismissShare, which updates the item and shows the toast.
                    dismissBottomView()
                    // This throws NullPointerException if no presenter is attached.
                    requirePresenter().clearCache()
                }
            })
        this.showBottomViewInView(bottomMenuView, null, null)
    }

    /**
     * Builds a minimal dialog view with Cancel / Post buttons.
     */
    private fun createDialogView(): View {
        // Passing the root with attachToRoot false lets the layout params resolve without adding
        // the view. The dialog helper hosts it instead.
        val view = LayoutInflater.from(this ).inflate(R.layout.dialog_post_with_custom, binding?.root, false)
        val btnCancel = view.findViewById<View>(R.id.tv_cancel)
        val btnPost = view.findViewById<View>(R.id.tv_post)

        // Cancel: simply dismiss.
        btnCancel.setOnClickListener { dismissBottomView() }
        // Post: dismiss, then restart to login page.
        btnPost.setOnClickListener {
            dismissBottomView()
            GalnoToApplication.getInstance().restartToLogin(true, true)
        }
        return view
    }

    /**
     * Factory for the settings presenter responsible for cache metrics and actions.
     */
    override fun createPresenter(): CacheSettingPresenter {
        return CacheSettingPresenter(this, this)
    }

    /**
     * Presenter accessor that fails when no presenter is attached.
     */
    private fun requirePresenter(): CacheSettingPresenter {
        // The !! throws NullPointerException when getPresenter() returns null.
        return getPresenter()!!
    }

    /**
     * Supports "shall" deep-link entry: if the selection indicates a dark-mode destination,
     * open that screen and call setSelectable(true). Otherwise, call setSelectable(false).
     */
    override fun onFinished() {
        // Only a selection whose class name matches DarkModeSettingActivity sets selectable to
        // true. A null selection or any other class sets it to false.
        val pageRoute = getPageController()?.selection
        if (pageRoute != null) {
            AppLog.debugFormat("shall_notification", "take shall jump %s", pageRoute.className)
            // The match compares the fully qualified class name string, so renaming or moving that
            // activity breaks the jump.
            if (pageRoute.className== com.zendator.galnoto.setting.activity.DarkModeSettingActivity::class.java.name) {
                startActivity(Intent(this, DarkModeSettingActivity::class.java))
                // Zero transition animations make the jump look like a direct entry into the
                // dark-mode screen.
                overridePendingTransition(0, 0)
                getPageController()?.setSelectable(true)

            } else {
                getPageController()?.setSelectable(false)
            }
        } else {
            getPageController()?.setSelectable(false)
        }
    }
    override fun createBinding(): SettingsBinding2 {
        return SettingsBinding2.inflate(LayoutInflater.from(this))
    }
}
