/*
 * Shows a screen for choosing between the device's real location and a list of fake locations, and
 * hands the choice back to the caller in a result intent built by the presenter. The presenter
 * owns the fake-location adapter, the selection state and GPS work, and reports back through the
 * SettingsView callbacks, which redraw the real-location row. Lifecycle hooks start GPS listening
 * on start, stop it on stop, and recheck permission on restart and on provider changes. Provider
 * changes also schedule a delayed relocate through a handler message. The settingType extra
 * decides how leaving works: type 1 hands it to presenter.refreshLocation, any other value sets
 * the result and finishes at once.
 */
package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.DividerDecoration
import app.home.presenter.LocationSettingPresenter
import app.provider.factory.ProviderStateMonitor
import app.util.ScreenMetrics
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.edit.activity.FakeLocationActivity
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.TitleBarLayout
import permission.PermissionManager
import purchase.SettingsView
import weakhandler.WeakMainHandler

/**
 * The same instance is passed to the presenter three times, as context, provider listener and
 * SettingsView, so presenter calls land in showProfile, setNotifyEnabled, showAbout, onLogout and
 * onRefresh.
 */
class LocationSettingActivity : BaseActivityWrapper<LocationSettingPresenter>(), ProviderStateMonitor.ProviderStateListener, SettingsView {

    private val vTitleBar by lazy { findViewById<TitleBarLayout>(R.id.vTitleBar) }
    private val rlRealLocation by lazy { findViewById<View>(R.id.rlRealLocation) }
    private val tvRealLocation by lazy { findViewById<TextView>(R.id.tvRealLocation) }
    private val ivRealLocationPermission by lazy { findViewById<ImageView>(R.id.ivRealLocationPermission) }
    private val ivRealLocationSelect by lazy { findViewById<ImageView>(R.id.ivRealLocationSelect) }
    private val rvFake by lazy { findViewById<RecyclerView>(R.id.rvFake) }
    private val clickAddFake by lazy { findViewById<View>(R.id.clickAddFake) }
    private val tvAddFake by lazy { findViewById<TextView>(R.id.tvAddFake) }

    override fun createPresenter(): LocationSettingPresenter = LocationSettingPresenter(this, this, this)

    override fun getLayoutId(): Int = R.layout.activity_location_setting

    /**
     * Coming back from the system settings or a permission page, the permission state may have
     * changed, so the row is redrawn and a non-forced locate runs if location is now available.
     */
    override fun onPreRestart() {
        refreshPermissionState()
        if (presenter!!.isLocationAvailable(this))
            locate(false)
    }

    override fun onPreStart() {
        // This registration is paired with the unregister in onPreStop. Failures in either are
        // swallowed by the presenter, so a failed registration never blocks the screen.
        presenter!!.startGpsListening(this, this)
    }

    override fun onPreStop() {
        presenter!!.stopLocating(this)
    }

    override fun initData() {
        // A missing extra gives 0, which takes the plain set-result-and-finish path on leaving.
        settingType = intent.getIntExtra("location_setting_type", 0)
    }

    override fun initView() {
        setupWindow()


        // The three dp values are converted to pixels for the current screen density before they
        // reach the decoration.
        rvFake.addItemDecoration(DividerDecoration(ScreenMetrics.dpToPx(this, 1F), ScreenMetrics.dpToPx(this, 20F), ScreenMetrics.dpToPx(this, 21F)))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvFake.layoutManager = layoutManager
        // The adapter starts without data; loadLocations in initState fills it.
        rvFake.adapter = presenter!!.getLocationAdapter()
        refreshPermissionState()
    }

    override fun initEvent() {
        setClickListeners(rlRealLocation, clickAddFake)
        // The title-bar back button follows the same two paths as onBackPressed.
        vTitleBar.setLeftClickListener {
            if (settingType == 1) {
                presenter!!.refreshLocation(this)
            } else {
                setResultWithData()
                finish()
            }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        if (presenter!!.isLocationAvailable(this))
            locate(false)
        // The fake location list loads even without permission; only the GPS locate depends on
        // it.
        presenter!!.loadLocations()
    }

    override fun onBackPressed() {
        if (settingType == 1) {
            presenter!!.refreshLocation(this)
        } else {
            setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlRealLocation -> {
                // With no usable location, the row and the session location are cleared first, so
                // nothing stale stays selected while permission is sought.
                if (!presenter!!.isLocationAvailable(this)) {
                    tvRealLocation.text = "未知"
                    GalnoToApplication.sessionManager.setLocation(null)
                    // return@run only leaves this block. When permission is missing and the helper
                    // asks for a rationale, the settings dialog replaces the request. In every
                    // other case, including when permission is already held, the request runs.
                    run {
                        if (!LocationPermissionHelper.hasLocationPermission(this@LocationSettingActivity)) {
                            if (LocationPermissionHelper.shouldShowRationale(this@LocationSettingActivity)) {//在用户已经拒绝授权的情况下，如果shouldShowRequestPermissionRationale返回false则引导用户至设置页手动授权
                                showPermissionDialog()
                                return@run
                            }
                        }
                        LocationPermissionHelper.requestLocationPermission(this@LocationSettingActivity, REQUEST_PERMISSION_LOCATION, object : PermissionManager.PermissionListener {

                            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                                refreshPermissionState()
                                if (presenter!!.isLocationAvailable(this@LocationSettingActivity))
                                    locate(false)

                            }

                            // A denial changes nothing, so the row keeps showing "未知".
                            override fun onDenied(permissions: Array<String>, requestCode: Int, alwaysDenied: Boolean) {
                            }
                        })
                    }
                    // The GPS check does not wait for the permission outcome, which comes back
                    // asynchronously, so the location settings page can open in the same tap as
                    // the request.
                    if (!presenter!!.isGpsEnabled()) {
                        presenter!!.openLocationSettings(this)
                    }
                } else {
                    // "未知" means no location has been resolved yet. The tap forces a fresh locate
                    // instead of selecting an unknown location.
                    if ("未知" == tvRealLocation.text) {
                        refreshPermissionState()
                        if (presenter!!.isLocationAvailable(this))
                            locate(true)
                    } else {
                        ivRealLocationSelect.visibility = View.VISIBLE
                        // A fake location's selection is cleared, its row redrawn so its check
                        // mark disappears, and type 0 selects the real location. The result
                        // intent is built from this state when the screen closes.
                        presenter!!.resetLocationSelection()
                        showProfile()
                    }
                }
            }
            R.id.clickAddFake -> {
                // A user without super privilege who already has at least one fake location gets
                // the pay page instead of the add screen; a payment reloads the list.
                if (!RuntimeRegistry.instance.runtimeStateReader.inSuperPrivilege() && presenter!!.getFakeLocationCount() > 0) {
                    VipPurchaseActivity.launchVipPurchase(this, LocationSettingActivityTest.VIP_REQUEST_CODE, "", VipPurchaseSource("", ""))
                    presenter!!.registerPaySuccessListener()
                } else {
                    startActivityForResult(Intent(this, FakeLocationActivity::class.java), ADD_FAKE_LOCATION)
                }
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The check mark shows only while selection type 0 (the real location) is active.
     */
    override fun showProfile() {
        ivRealLocationPermission.visibility = View.GONE
        ivRealLocationSelect.visibility = if (presenter!!.getSelectLocationType2() == 0) View.VISIBLE else View.GONE
        // A null session location leaves whatever text is already shown, for example "位置获取中".
        GalnoToApplication.sessionManager.getLocation()?.let {
            tvRealLocation.text = it.address()
        }
    }

    /**
     * Failure state: the permission icon replaces the check mark and the text resets to "未知". The
     * dialog is optional because some callers only need the row redrawn.
     */
    override fun setNotifyEnabled(shouldShowPermissionDialog: Boolean) {
        ivRealLocationPermission.visibility = View.VISIBLE
        ivRealLocationSelect.visibility = View.GONE
        tvRealLocation.text = "未知"
        if (shouldShowPermissionDialog) {
            showPermissionDialog()
        }
    }

    /**
     * Example: three scheduled=true callbacks within 1500 ms still post a single message 1,
     * because hasMessages blocks duplicates. A scheduled=false callback cancels any pending
     * message.
     */
    override fun onProviderStateChanged(scheduled: Boolean) {
        refreshPermissionState()
        if (scheduled) {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 1500L)
            }
        } else {
            if (handler.hasMessages(1))
                handler.removeMessages(1)
        }
    }


    /**
     * Only the check mark is hidden here; the text and permission icon are left as they are.
     */
    override fun showAbout() {
        ivRealLocationSelect.visibility = View.GONE
    }

    override fun onLogout() {
        // With at least one fake location already present, the add button switches to its VIP text
        // and icon.
        if (presenter!!.getFakeLocationCount() > 0) {
            tvAddFake.setText(R.string.location_setting_fake_location_add_none)
            val vip = getDrawableById(R.drawable.location_setting_fake_add_vip)!!
            // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
            // minimum size first.
            vip.setBounds(0, 0, vip.minimumWidth, vip.minimumHeight)
            tvAddFake.setCompoundDrawables(vip, null, null, null)
        }
    }

    /**
     * Reached on the type-1 path, where leaving is routed through the presenter before the result
     * is set.
     */
    override fun onRefresh() {
        setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())
        finish()
    }

    private fun refreshPermissionState() {
        // Example: with location available and selection type 0, the icon is hidden and the check
        // mark shown. With location unavailable, the icon shows, the check mark hides, the text
        // becomes "未知" and the session location is cleared.
        ivRealLocationPermission.visibility = if (presenter!!.isLocationAvailable(this)) View.GONE else View.VISIBLE
        ivRealLocationSelect.visibility =
                if (ivRealLocationPermission.visibility == View.GONE && presenter!!.getSelectLocationType2() == 0)
                    View.VISIBLE else View.GONE
        if (!presenter!!.isLocationAvailable(this)) {
            tvRealLocation.text = "未知"
            GalnoToApplication.sessionManager.setLocation(null)
        }
    }

    private fun locate(shouldForceRefresh: Boolean) {
        // A placeholder is shown until the presenter reports success through showProfile or
        // failure through setNotifyEnabled.
        tvRealLocation.text = "位置获取中"
        // shouldForceRefresh is true only when the user taps a row that still reads "未知"; every
        // automatic locate passes false.
        presenter!!.showSettingDialog(this, shouldForceRefresh)
    }

    private fun setResultWithData() {
        setResult(Activity.RESULT_OK, presenter!!.buildResultIntent())
    }

    private fun showPermissionDialog() {
        val dialog = SimpleDialog(this).setTitleText("暂时获取不到你的位置")
            .setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
            .setPositiveText("去设置")
            .setPositiveListener(View.OnClickListener {
                PermissionManager.instance.openAppDetailsSettings(this)
            })
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (!isFinishing) {
            dialog.show()
        }

    }

    companion object {
        /**
         * Request code passed with the permission request in onClick.
         */
        val REQUEST_PERMISSION_LOCATION = 102
        /**
         * Request code used to start FakeLocationActivity for a result.
         */
        val ADD_FAKE_LOCATION = 201
    }

    private var settingType: Int = 0
    /**
     * Built during construction, so it exists before any provider callback can use it.
     */
    private val handler = LocationHandler(this)

    /**
     * Only message 1 is handled, and only if the activity still exists and location is available
     * when it arrives.
     */
    class LocationHandler(locationSettingActivity: LocationSettingActivity) : WeakMainHandler<LocationSettingActivity>(locationSettingActivity) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // delayed check: relocate once the permission is granted
                1 -> {
                    // get() is null once the activity is gone, and then the message does nothing.
                    if (get()?.let { it.presenter?.isLocationAvailable(it) } == true)
                        get()?.let { it.locate(false) }
                }
            }
        }
    }
}
