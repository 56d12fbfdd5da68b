/*
 * A location settings screen that lets the user switch between their live location and a list of
 * saved common locations, with a LocationSettingPresenter doing the locating, list loading and
 * result building. The activity reacts to permission results, GPS provider changes and presenter
 * callbacks by re-syncing a switch-like pair of icons, a hint label and an address line. Lifecycle
 * hooks start GPS listening on start, re-check state on restart and stop locating on stop. When
 * GPS comes back on, a weakly held handler waits briefly before refreshing. Leaving the screen
 * either asks the presenter to refresh or returns the presenter's result intent, depending on a
 * type read from the launching intent.
 */
package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import bindings.ScreenWithTitleBinding
import app.decor.DividerDecoration
import app.home.presenter.LocationSettingPresenter
import app.provider.factory.ProviderStateMonitor
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.bottomInWindow
import com.zendator.galnoto.agree.activity.topInWindow
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.edit.activity.FakeLocationActivity
import com.zendator.galnoto.views.SimpleDialog
import app.util.ScreenMetrics
import permission.PermissionManager
import purchase.SettingsView
import weakhandler.WeakMainHandler

/**
 * Besides being a view-binding activity, it receives GPS provider changes and the SettingsView
 * callbacks (showProfile, showAbout, setNotifyEnabled, onRefresh, onLogout) that the presenter
 * triggers.
 */
class LocationSettingActivityTest : BaseActivityViewBinding<LocationSettingPresenter, ScreenWithTitleBinding>(),
    ProviderStateMonitor.ProviderStateListener, SettingsView {

    companion object {
        /**
         * Request code for the VIP purchase screen, opened when a non-privileged user tries to add
         * a second common location.
         */
        const val VIP_REQUEST_CODE = 8
    }

    /**
     * Filled from the "location_setting_type" extra, defaulting to 0; only 1 and 2 change back
     * handling, and any other value just returns the result.
     */
    private var locationSettingType: Int = 0
    /**
     * handleMessage reads the activity through get(), which can be null, so a delayed message
     * never touches a missing activity.
     */
    private val handler: LocationHandler = LocationHandler(this)

    /**
     * Once tvTitle's top reaches or passes the title bar's bottom, the bar and emptyView turn
     * white and the title appears; otherwise both go transparent and the title is cleared.
     * Example: tvTitle top 120 and bar bottom 150 gives the white state.
     */
    private fun onScrollTitleChanged(titleBarLayout: NestedScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        if (binding!!.tvTitle.topInWindow <= binding!!.vTitleBar.bottomInWindow) {
            binding!!.vTitleBar.setBackgroundColor(Color.WHITE)
            binding!!.vTitleBar.setTitle(R.string.location_setting)
            binding!!.emptyView.setBackgroundColor(Color.WHITE)
        } else {
            binding!!.emptyView.setBackgroundColor(Color.TRANSPARENT)
            binding!!.vTitleBar.setBackgroundColor(Color.TRANSPARENT)
            binding!!.vTitleBar.setTitle("")
        }
    }

    /**
     * Same branches as onBackPressed. Type 1 always hands off to the presenter, and type 2 does so
     * only when selection type is 1. Neither case finishes here; every other case sets the result
     * and finishes.
     */
    private fun handleBackClick(view: View) {
        when (locationSettingType) {
            1 -> {
                presenter!!.refreshLocation(this)
            }
            2 -> {
                if (presenter!!.getSelectLocationType2() == 1) {
                    presenter!!.refreshLocation(this, true)
                } else {
                    setResultOk()
                    finish()
                }
            }
            else -> {
                setResultOk()
                finish()
            }
        }
    }


    /**
     * The caller receives whatever intent the presenter builds from its current state.
     */
    private fun setResultOk() {
        this.setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())

    }


    /**
     * A location refresh is attempted only when location is already available, but the saved list
     * is loaded either way.
     */
    override fun initState(savedInstanceState: Bundle?) {
        if (presenter!!.isLocationAvailable(this)) {
            refreshLocation(false)
        }
        presenter?.loadLocations()
    }

    override fun initView() {
        setupWindow()

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = presenter!!.getLocationAdapter()
        val divider = DividerDecoration(ScreenMetrics.dpToPx(this, 16f), 0, 0)
        binding?.recyclerView?.addItemDecoration(divider)

        updateStatusViews()

        // The safe cast skips this block if nameText is not inside a ConstraintLayout. Setting
        // endToEnd to -1 clears that constraint, so WRAP_CONTENT can size the text to its content.
        val layoutParams = binding?.nameText?.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            // 重置该约束并改为自适应宽度
            layoutParams.endToEnd = -1
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding?.nameText?.layoutParams = layoutParams
        }
        binding?.countText?.text = "设置常用位置"

    }

    override fun initData() {
        locationSettingType = intent.getIntExtra("location_setting_type", 0)
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.overlayView, binding?.topDivider, binding?.bottomPanel, binding?.leftIcon)

        binding?.vTitleBar?.setLeftClickListener { view ->
            handleBackClick(view as View)
        }

        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { titleBarLayout, l, t, oldl, oldt ->
            onScrollTitleChanged(titleBarLayout, l, t, oldl, oldt)
        })
    }

    /**
     * The activity itself is passed for every presenter constructor argument.
     */
    override fun createPresenter(): LocationSettingPresenter {
        return LocationSettingPresenter(this, this, this)
    }

    override fun createBinding(): ScreenWithTitleBinding {
        return ScreenWithTitleBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Pairs with onPreStop, which stops locating again.
     */
    override fun onPreStart() {
        presenter?.startGpsListening(this, this)
    }

    /**
     * Permissions or GPS may have changed while the screen was hidden, so the views are re-synced
     * before deciding whether to refresh.
     */
    override fun onPreRestart() {
        updateStatusViews()
        if (presenter!!.isLocationAvailable(this)) {
            refreshLocation(false)
        }
    }

    override fun onPreStop() {
        presenter!!.stopLocating(this)
    }

    /**
     * Blanks and greys the address line first, so a stale address is not shown while the presenter
     * locates again. fromUser is passed through unchanged.
     */
    private fun refreshLocation(fromUser: Boolean) {
        binding?.infoText?.text = ""
        binding?.infoText?.setTextColor(getColorById(R.color.gray_999999))
        presenter!!.refreshLocation(this, fromUser)
    }

    /**
     * The switch shows on only when the presenter's selection type is 0. The address line is
     * filled from the session's stored location, if there is one, and turns dark.
     */
    override fun showProfile() {
        binding?.labelText?.visibility = View.INVISIBLE
        updateSwitchState(presenter!!.getSelectLocationType2() == 0)
        val location = GalnoToApplication.sessionManager.getLocation()
        if (location != null) {
            binding?.infoText?.text = "" + location.address()
            binding?.infoText?.setTextColor(getColorById(R.color.black_353535))
        }
    }

    /**
     * Turns the switch off and reports the common-location choice, with status "VIP" for
     * privileged users and empty otherwise.
     */
    override fun showAbout() {
        updateSwitchState(false)
        val param = if (RuntimeRegistry.instance.runtimeStateReader.inSuperPrivilege()) "VIP" else ""
        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.stableLocationChoose, "status", param)
    }

    /**
     * bottomPanel has three outcomes. Without location it clears the stored location, requests
     * permission (code 102) and, if GPS is off, also opens the system location settings. With
     * location and an empty address line it refreshes as a user action. With an address already
     * shown it resets the selection and redraws through showProfile.
     */
    override fun onClick(view: View?): Unit {
        when (view?.id) {
            R.id.bottomPanel -> {
                if (!presenter!!.isLocationAvailable(this)) {
                    binding?.infoText?.text = ""
                    binding?.infoText?.setTextColor(getColorById(R.color.gray_999999))
                    GalnoToApplication.sessionManager.setLocation(null)
                    LocationPermissionHelper.requestLocationPermission(
                        this,
                        102,
                        object : PermissionManager.PermissionListener {
                            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                updateStatusViews()
                                if (presenter!!.isLocationAvailable(this@LocationSettingActivityTest)) {
                                    presenter!!.resetLocationSelection()
                                    refreshLocation(false)
                                }
                            }

                            override fun onDenied(
                                permissions: Array<String>,
                                requestCode: Int,
                                alwaysDenied: Boolean,
                            ) {
                                // The denied dialog appears only when the helper says a rationale
                                // should be shown.
                                if (LocationPermissionHelper.shouldShowRationale(this@LocationSettingActivityTest)) {
                                    showLocationDeniedDialog()
                                }
                            }
                        },
                    )
                    if (!presenter!!.isGpsEnabled()) {
                        presenter!!.openLocationSettings(this)
                    }
                } else {
                    val currentText = binding?.infoText?.text
                    if ("" == currentText) {
                        updateStatusViews()
                        if (presenter!!.isLocationAvailable(this)) {
                            refreshLocation(true)
                        }
                    } else {
                        presenter!!.resetLocationSelection()
                        showProfile()
                    }
                }
            }

            R.id.emptyView -> {
                openAddLocation()
            }

            // With at least one saved location, the presenter reapplies the selection; with none,
            // the user is sent to add one.
            R.id.rightIcon -> {
                if (presenter!!.getFakeLocationCount() > 0) {
                    presenter!!.reapplySelection()
                } else {
                    openAddLocation()
                }
            }

            R.id.actionIcon -> {
            }

            else -> super.onClick(view)
        }
    }

    /**
     * actionIcon and rightIcon always show opposite drawables, and contentLayout is visible only
     * in the on state.
     */
    private fun updateSwitchState(isOn: Boolean) {
        if (isOn) {
            binding?.actionIcon?.setImageResource(R.drawable.ic_open)
            binding?.rightIcon?.setImageResource(R.drawable.ic_close)
        } else {
            binding?.actionIcon?.setImageResource(R.drawable.ic_close)
            binding?.rightIcon?.setImageResource(R.drawable.ic_open)
        }
        binding?.contentLayout?.setVisible(isOn)
    }

    /**
     * A non-privileged user with a count of 0 goes straight to FakeLocationActivity, while a count
     * of 1 or more goes to VIP purchase. In that case a pay-success listener is registered and the
     * method returns. Privileged users always reach the add screen, with request code 1022.
     */
    private fun openAddLocation() {
        // 普通用户只允许设置1个常用地点
        if (!RuntimeRegistry.instance.runtimeStateReader.inSuperPrivilege()) {
            if (presenter!!.getFakeLocationCount() >= 1) {
                val source = when (presenter!!.getPageFrom2()) {
                    "from_match_setting" -> ""
                    "from_recommend" -> ""
                    "from_edit_info" -> ""
                    else -> ""
                }
                VipPurchaseActivity.launchVipPurchase(
                    this,
                    VIP_REQUEST_CODE,
                    source,
                    VipPurchaseSource("", ""),
                )
                presenter!!.registerPaySuccessListener()
                return
            }
        }
        val i = Intent(this, FakeLocationActivity::class.java)
        i.putExtra(
            "from_location_setting_guide",
            getIntent().getBooleanExtra(
                "from_location_setting_guide",
                false,
            ),
        )
        // Kotlin arrays are invariant, so the cast is needed to match the Parcelable-array
        // overload of putExtra. The extra is null when there is no presenter or list.
        i.putExtra("fake_location_recent_list", presenter?.getFakeLocationList()?.toTypedArray<ShowLocationInfoBean>() as Array<Parcelable>?)
        startActivityForResult(i, 1022)

    }

    /**
     * The label is always shown and the address cleared. When isEnabled is true, fine permission
     * is requested only if fine location is missing and hasLocationPermission is true; every other
     * enabled case shows the denied dialog directly.
     */
    override fun setNotifyEnabled(isEnabled: Boolean) {
        binding?.labelText?.visibility = View.VISIBLE
        binding?.infoText?.text = ""
        binding?.infoText?.setTextColor(getColorById(R.color.gray_999999))
        if (isEnabled) {
            val helper = LocationPermissionHelper
            if (!helper.hasFineLocation(this) && helper.hasLocationPermission(this)) {
                helper.requestFineLocationPermission(
                    this,
                    102,
                    object : PermissionManager.PermissionListener {
                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            updateStatusViews()
                            if (presenter!!.isLocationAvailable(this@LocationSettingActivityTest)) {
                                refreshLocation(false)
                            }
                        }

                        override fun onDenied(
                            permissions: Array<String>,
                            requestCode: Int,
                            alwaysDenied: Boolean,
                        ) {
                            // Here the dialog depends on fine location being reported as denied,
                            // not on the rationale check used by the bottomPanel flow.
                            if (LocationPermissionHelper.isFineLocationDenied(this@LocationSettingActivityTest)) {
                                showLocationDeniedDialog()
                            }
                        }
                    },
                )
            } else {
                showLocationDeniedDialog()
            }
        }
    }

    private fun showLocationDeniedDialog() {
        // The positive button sends the user to this app's system details page, where permissions
        // can be granted by hand.
        val dialog = SimpleDialog(this).setTitleText("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositiveText("")
            .setPositiveListener { v: View? -> openLocationSettings(v) }
        // Showing a dialog for a finishing activity can fail, so it is skipped then.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun openLocationSettings(v: View?) {
        PermissionManager.instance.openAppDetailsSettings(this)
    }

    /**
     * Enabling GPS schedules message 1 after 1500 ms unless one is already pending, so repeated
     * enable events within that window give a single refresh. Disabling removes any pending
     * message.
     */
    override fun onProviderStateChanged(gpsEnabled: Boolean) {
        updateStatusViews()
        if (gpsEnabled) {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 1500)
            }
        } else if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
    }

    private fun updateStatusViews() {
        // The hint label is visible only while location is unavailable.
        binding?.labelText?.visibility = if (presenter!!.isLocationAvailable(this)) View.INVISIBLE else View.VISIBLE
        updateSwitchState(presenter!!.getSelectLocationType2() == 0)
        // Without location, the stored session location is cleared as well, so showProfile will
        // not display an outdated address later.
        if (!presenter!!.isLocationAvailable(this)) {
            binding?.infoText?.text = ""
            binding?.infoText?.setTextColor(getColorById(R.color.gray_999999))
            GalnoToApplication.sessionManager.setLocation(null)
        }
    }

    /**
     * Presenter callback that ends the screen with the presenter's result intent.
     */
    override fun onRefresh() {
        setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())
        finish()
    }

    /**
     * Uses the same branching as handleBackClick, but the default path goes through
     * super.onBackPressed instead of calling finish directly.
     */
    override fun onBackPressed() {
        if (locationSettingType == 1) {
            presenter!!.refreshLocation(this)
            return
        }
        if (locationSettingType == 2 && presenter!!.getSelectLocationType2() == 1) {
            presenter!!.refreshLocation(this, true)
            return
        }
        setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())
        super.onBackPressed()
    }

    /**
     * With saved locations, nameText shows the change label with a coloured VIP icon for
     * privileged users and a grey one otherwise, and dateText is hidden. With none, dateText shows
     * the free-add message.
     */
    override fun onLogout() {
        if (presenter!!.getFakeLocationCount() > 0) {
            binding?.nameText?.setText(R.string.location_change_regular)
            val drawable = getDrawableById(if (RuntimeRegistry.instance.runtimeStateReader.inSuperPrivilege()) R.drawable.ic_vip else R.drawable.ic_vip_gray)
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon may not show.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding?.nameText?.setCompoundDrawables(null, null, drawable, null)
            }
            binding?.dateText?.gone()
        } else {
            binding?.dateText?.visible()
            binding?.dateText?.text = "你可以免费添加一个常用位置"

        }
    }

    /**
     * Handles only what == 1, the delayed refresh posted by onProviderStateChanged.
     */
    class LocationHandler(locationSettingActivity: LocationSettingActivityTest) : WeakMainHandler<LocationSettingActivityTest>(locationSettingActivity) {

        override fun handleMessage(msg: Message) {
            // 定位服务开启后，位置可用时刷新当前位置
            if (msg.what == 1) {
                val activity = get()
                // A missing activity or presenter counts as unavailable, so no refresh happens.
                val isLocationAvailable = activity?.presenter?.isLocationAvailable(get()!!) ?: false
                if (isLocationAvailable) {
                    get()?.refreshLocation(false)
                }
            }
        }
    }


}
