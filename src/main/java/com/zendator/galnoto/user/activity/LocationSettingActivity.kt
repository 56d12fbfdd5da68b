package com.zendator.galnoto.user.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.library.Utils.DensityUtils
import com.zendator.library.handler.MessageHandlerBase
import executor.BackgroundExecutor as ImageLoader
import com.zendator.library.location.LocationUtils
import com.zendator.library.permission.PermissionUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.decoration.SpaceItemDecoration
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.WindowCallback
import com.zendator.galnoto.pay.beans.PayListBean
import com.zendator.galnoto.user.edit.activity.FakeLocationActivity
import com.zendator.galnoto.user.model.LocationInfoHolder
import com.zendator.galnoto.user.presenter.LocationPresenter
import com.zendator.galnoto.user.view.LocationSettingView
import com.zendator.galnoto.user.view.PayHelper
import com.zendator.galnoto.user.view.PayView
import com.zendator.galnoto.views.TipDialog
import kotlinx.android.synthetic.main.activity_location_setting.*

class LocationSettingActivity : BaseActivityWrapper<LocationPresenter>(), LocationUtils.GpsSettingListener, PayView, LocationSettingView {

    override fun createPresenter(): LocationPresenter = LocationPresenter(this, this, this)

    override fun getLayoutId(): Int = R.layout.activity_location_setting

    // Returning from system settings may have changed the permission, so the icons are recomputed
    // and a location is requested again if permission is now granted.
    override fun onRestart() {
        super.onRestart()
        refreshPermissionState()
        if (presenter.hasLocationPermission(this))
            locate(false)
    }

    override fun onStart() {
        super.onStart()
        try {
            // This registration is paired with the unregister in onStop. Failures in either are
            // swallowed, so a failed registration never blocks the screen.
            presenter.locationUtils.registerGpsSettingListener(this, this)
        } catch (ignored: Exception) {
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            presenter.locationUtils.unregisterGpsSettingListener(this)
        } catch (ignored: Exception) {
        }

    }

    override fun readSettingType() {
        // A missing extra yields 0. Only type 1 makes back and the title bar reset the fake
        // location instead of finishing with a result.
        settingType = intent.getIntExtra("location_setting_type", 0)
    }

    override fun initRecyclerView() {
        initViews()


        rvFake.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, 1F), DensityUtils.dp2px(this, 20F), DensityUtils.dp2px(this, 21F)))
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvFake.layoutManager = layoutManager
        rvFake.adapter = presenter.adapter
        refreshPermissionState()
    }

    override fun initListeners() {
        setClickListeners(rlRealLocation, clickAddFake)
        vTitleBar.setLeftClickListener {
            if (settingType == 1) {
                presenter.resetFakeLocation()
            } else {
                setResultWithData()
                finish()
            }
        }
    }

    override fun refreshLocation() {
        if (presenter.hasLocationPermission(this))
            locate(false)
        // The location info refresh runs even without permission; only the GPS locate depends on
        // it.
        ImageLoader.getInstance().execute(LocationInfoHolder.LocationRefreshTask(LocationPresenter.LocationCallback(presenter)))
    }

    override fun onBackPressed() {
        if (settingType == 1) {
            presenter.resetFakeLocation()
        } else {
            setResult(Activity.RESULT_OK, presenter.getResultIntent())
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlRealLocation -> {
                if (!presenter.hasLocationPermission(this)) {
                    tvRealLocation.text = "未知"
                    GalnoToApplication.getGalnoToData().locationInfo = null
                    run {
                        if (PermissionUtils.getInstance().checkPermission(this@LocationSettingActivity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                            val shouldShow = PermissionUtils.getInstance().shouldShowRationale(this@LocationSettingActivity, ACCESS_FINE_LOCATION)
                            // return@run leaves only the run block, so the GPS check below still
                            // runs after the settings dialog is shown.
                            if (!shouldShow) {//在用户已经拒绝授权的情况下，如果shouldShowRequestPermissionRationale返回false则引导用户至设置页手动授权
                                showPermissionDialog()
                                return@run
                            }
                        }
                        PermissionUtils.getInstance().requestPermissions(this@LocationSettingActivity, arrayOf(ACCESS_FINE_LOCATION), REQUEST_PERMISSION_LOCATION, object : PermissionUtils.PermissionCallback {

                            override fun onGranted(ss: Array<String>?) {
                                refreshPermissionState()
                                if (presenter.hasLocationPermission(this@LocationSettingActivity))
                                    locate(false)

                            }

                            override fun onDenied(ss: Array<String>?) {
                            }
                        })
                    }
                    // This runs right after the permission request is issued, without waiting for
                    // its result, so the GPS settings page can open on top of the permission
                    // prompt.
                    if (!presenter.locationUtils.isGpsEnabled()) {
                        LocationUtils.openGpsSetting(this)
                    }
                } else {
                    // With permission granted, the "未知" text means no fix has been obtained yet,
                    // so this forces a fresh locate instead of selecting the stale value.
                    if ("未知" == tvRealLocation.text) {
                        refreshPermissionState()
                        if (presenter.hasLocationPermission(this))
                            locate(true)
                    } else {
                        ivRealLocationSelect.visibility = View.VISIBLE
                        val data = presenter.locationInfo
                        // Type 1 means a fake location is active. Its selection is cleared, and
                        // the row it occupied is redrawn so its check mark disappears.
                        // indexOfFirst returns -1 when no row matches, and then nothing is
                        // redrawn.
                        if (data.type == 1) {
                            val index = data.list.indexOfFirst { it.name == presenter.adapter.selected?.name }
                            data.selected = null
                            presenter.adapter.selected = null
                            if (index != -1)
                                presenter.adapter.notifyItemChanged(index)
                        }
                        // Type 0 selects the real location. The result intent is built from this
                        // state when the screen closes.
                        data.type = 0
                        data.selected = null
                        presenter.adapter.selected = null
                        updateLocationView()
                    }
                }
            }
            R.id.clickAddFake -> {
                val application = GalnoToApplication.getData()
                // A user without super privilege who already has at least one fake location gets
                // the pay page (payType 1) instead of the add screen.
                if (!application.userInfo.inSuperPrivilege() && presenter.getFakeLocationCount() > 0) {
                    showPayPage(this, this, this, 1)
                } else {
                    startActivityForResult(Intent(this, FakeLocationActivity::class.java), ADD_FAKE_LOCATION)
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun updateLocationView() {
        ivRealLocationPermission.visibility = View.GONE
        ivRealLocationSelect.visibility = if (presenter.getLocationType() == 0) View.VISIBLE else View.GONE
        // A null application location leaves whatever text is already shown, for example "位置获取中".
        GalnoToApplication.getGalnoToData().locationInfo?.let {
            tvRealLocation.text = it.locationName
        }
    }

    override fun showLocationFailure(shouldShowPermissionDialog: Boolean) {
        ivRealLocationPermission.visibility = View.VISIBLE
        ivRealLocationSelect.visibility = View.GONE
        tvRealLocation.text = "未知"
        if (shouldShowPermissionDialog) {
            showPermissionDialog()
        }
    }

    override fun scheduleLocationCheck(scheduled: Boolean) {
        refreshPermissionState()
        if (scheduled) {
            // At most one delayed check (what = 1) is pending. Repeated calls while one is queued
            // do not postpone it past 1500 ms.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 1500L)
            }
        } else {
            if (handler.hasMessages(1))
                handler.removeMessages(1)
        }
    }


    override fun hideSelectIcon() {
        ivRealLocationSelect.visibility = View.GONE
    }

    override fun showFakeLocationVip() {
        if (presenter.getFakeLocationCount() > 0) {
            tvAddFake.setText(R.string.location_setting_fake_location_add_none)
            val vip = getResDrawable(R.drawable.location_setting_fake_add_vip)
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the icon is drawn with empty bounds.
            vip.setBounds(0, 0, vip.minimumWidth, vip.minimumHeight)
            tvAddFake.setCompoundDrawables(vip, null, null, null)
        }
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK, presenter.getResultIntent())
        finish()
    }

    private fun refreshPermissionState() {
        ivRealLocationPermission.visibility = if (presenter.hasLocationPermission(this)) View.GONE else View.VISIBLE
        // The select mark shows only when permission is held and the real location (type 0) is
        // chosen.
        ivRealLocationSelect.visibility =
                if (ivRealLocationPermission.visibility == View.GONE && presenter.getLocationType() == 0)
                    View.VISIBLE else View.GONE
        if (!presenter.hasLocationPermission(this)) {
            tvRealLocation.text = "未知"
            // Without permission the cached location is dropped, so no stale position is reported.
            GalnoToApplication.getGalnoToData().locationInfo = null
        }
    }

    private fun locate(shouldForceRefresh: Boolean) {
        // A placeholder is shown until the presenter reports success through updateLocationView or
        // failure through showLocationFailure.
        tvRealLocation.text = "位置获取中"
        presenter.locate(this, shouldForceRefresh)
    }

    private fun setResultWithData() {
        setResult(Activity.RESULT_OK, presenter.getResultIntent())
    }

    private fun showPermissionDialog() {
        val dialog = TipDialog(this)
        dialog.setTitle("暂时获取不到你的位置")
        dialog.setMessage("由于某种不可知原因，我们暂时获取不到你的位置，请前往系统设置-她说-开启地理位置权限")
        dialog.setPositiveText("去设置")
        dialog.setPositiveListener(View.OnClickListener {

            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        })
        // A dialog shown on a finishing activity can fail to attach to its window, so it is
        // skipped then.
        if (!isFinishing) {
            dialog.show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        payHelper.release()
    }

    override fun showPayPage(context: Context, baseView: MvpView, iView: WindowCallback, payType: Int) {
        payHelper.showPayPage(context, baseView, iView, payType)
    }

    override fun showPayListPage(context: Context, info: List<PayListBean.PayInfoBean>, iView: WindowCallback, payType: Int) {
        payHelper.showPayListPage(context, info, iView, payType)
    }

    override fun releasePresenter() {
        payHelper.release()
    }

    companion object {
        /**
         * Request codes for the permission callback and the fake-location result.
         */
        val REQUEST_PERMISSION_LOCATION = 102
        val ADD_FAKE_LOCATION = 201
    }

    private var settingType: Int = 0
    private val payHelper = PayHelper()
    private val handler = LocationHandler(this)

    class LocationHandler(locationSettingActivity: LocationSettingActivity) : MessageHandlerBase<LocationSettingActivity>(locationSettingActivity) {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                // delayed check: relocate once the permission is granted
                1 -> {
                    // wRef is null once the activity is gone, and then the message does nothing.
                    if (getWRef()?.let { it.presenter.hasLocationPermission(it) } == true)
                        getWRef()?.let { it.locate(false) }
                }
            }
        }
    }
}
