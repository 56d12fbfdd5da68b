/*
 * Shows a screen of notification switches and ties each one to a presenter setter, but only while
 * notification permission is granted. Without permission, updateSwitchStates shows the group,
 * forces every category switch on at 0.6 alpha, and any toggle asks for permission and snaps the
 * switch back on instead of saving. With permission, the group is hidden, the switches go fully
 * opaque, and their values come from a SettingBean through onSettingChanged. initView and
 * onPreStart both re-run updateSwitchStates, initState asks the presenter to load settings, and
 * the permission result repeats the same refresh.
 */
package com.zendator.galnoto.setting.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.SettingsBinding3
import app.notification4.NotificationSettings
import app.presenter.NoticeSettingPresenter
import app.settings2.SettingsListener
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import permission.PermissionManager

/**
 * Implements SettingsListener; its onOpen… and onLogout callbacks each flip one specific switch to
 * the opposite of its current state.
 */
class NoticeSettingActivity : BaseActivityViewBinding<NoticeSettingPresenter, SettingsBinding3>(),
    SettingsListener {

    override fun createPresenter(): NoticeSettingPresenter {
        return NoticeSettingPresenter(this, this)
    }

    override fun createBinding(): SettingsBinding3 {
        return SettingsBinding3.inflate(layoutInflater)
    }

    override fun onOpenPrivacy() {
        // Kotlin evaluates the argument only after both safe calls succeed, so the !! reads here
        // cannot meet a null binding or item.
        binding?.settingItem6?.setChecked(!binding!!.settingItem6!!.isChecked)
    }

    override fun onOpenBlocklist() {
        binding?.settingItem1?.setChecked(!binding!!.settingItem1!!.isChecked)
    }
    
    override fun initData() {
    }
    
    override fun initEvent() {
        // 设置避免重复点击的View
        setWrappedClickListeners(
            binding?.valueText
        )

        // 设置开关监听器
        binding?.settingItem2?.setCheckedChangeListener { _, _ ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem2?.setChecked(true)
            }
        }

        // Without permission the new value is dropped and the switch is reset to checked, matching
        // the forced-on look from updateSwitchStates; with permission the value goes to the
        // presenter. A null presenter skips the check and reaches the else branch, where
        // presenter?. does nothing.
        binding?.settingItem1?.setCheckedChangeListener { _, isChecked ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem1?.setChecked(true)
            }else{
                presenter?.setAllowMatchPush2(isChecked)
            }
        }

        binding?.settingItem4?.setCheckedChangeListener { _, isChecked ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem4?.setChecked(true)
            }else{
                presenter?.setAllowLikePush2(isChecked)
            }
        }

        binding?.settingItem3?.setCheckedChangeListener { _, isChecked ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem3?.setChecked(true)
            }else{
                presenter?.setAllowUnreadPush2(isChecked)
            }
        }

        binding?.settingItem5?.setCheckedChangeListener { _, isChecked ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem5?.setChecked(true)
            }else{
                presenter?.setAllowUpdatePush2(isChecked)
            }
        }

        binding?.settingItem6?.setCheckedChangeListener { _, isChecked ->
            if(presenter!=null && !presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
                requestNotificationPermission()
                binding?.settingItem6?.setChecked(true)
            }else{
                presenter?.setAllowReportPush2(isChecked)
            }
        }

        // Unlike the other switches, this one is not gated on notification permission.
        binding?.settingItem7?.setCheckedChangeListener { _, isChecked ->
            presenter?.setAllowPush(isChecked)
        }
    }

    override fun onOpenNotifications() {
        binding?.settingItem5?.setChecked(!binding!!.settingItem5!!.isChecked)
    }

    /**
     * Refreshes the switch look from the current permission state, then copies stored values onto
     * the switches, using a non-null allowMatchPush as the gate.
     */
    override fun onPreStart() {
        super.onPreStart()
        updateSwitchStates()
        if (RuntimeRegistry.lazyAccountId.userSession.settings.allowMatchPush != null){
            onSettingChanged(RuntimeRegistry.lazyAccountId.userSession.settings)
        }

    }
    
    override fun initState(bundle: Bundle?) {
        // 加载当前设置
        presenter?.loadSettings()
    }
    
    /**
     * Clicks on views other than valueText go to the base class handler.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (it) {
                binding?.valueText -> {
                    // When permission is already granted, a click on valueText does nothing.
                    if (!presenter!!.isNotificationEnabled(this)) {
                        // 通知权限未开启，申请开启
                        requestNotificationPermission()
                    }
                }
                else -> super.onClick(view)
            }
        }
    }

    override fun onOpenAccount() {
        binding?.settingItem4?.setChecked(!binding!!.settingItem4!!.isChecked)
    }

    override fun onSettingChanged(settingBean: SettingBean) {
        // Runs only with permission, so the forced-on state shown without permission is never
        // overwritten by stored values.
        if(presenter!=null && presenter!!.isNotificationEnabled(this@NoticeSettingActivity)) {
            // The check != false turns both true and null into checked; only an explicit false
            // unchecks, e.g. allowLikePush = null leaves settingItem4 on.
            binding?.settingItem1?.setChecked(settingBean.allowMatchPush != false)
            binding?.settingItem4?.setChecked(settingBean.allowLikePush != false)
            binding?.settingItem3?.setChecked(settingBean.allowUnreadPush != false)
            binding?.settingItem5?.setChecked(settingBean.allowUpdatePush != false)
            binding?.settingItem6?.setChecked(settingBean.allowReportPush != false)
        }
    }

    override fun initView() {
        initStatusBar(true)

        // 初始化显示状态
        updateSwitchStates()

        // Reads from the session manager rather than SettingBean and is set whatever the
        // permission state.
        binding?.settingItem7?.setChecked(GalnoToApplication.getSessionManager().isPushAllowed())
    }
    
    override fun onLogout() {
        binding?.settingItem3?.setChecked(!binding!!.settingItem3!!.isChecked)
    }

    /**
     * 检查并申请通知权限
     * Android 13以下版本直接打开系统通知设置
     */
    private fun requestNotificationPermission() {
        // From API 33 (Android 13) POST_NOTIFICATIONS is a runtime permission; below that the code
        // opens the system channel settings instead, with no result callback.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(
                "通知权限使用说明",
                "为方便您接收好友聊天消息、新匹配等提醒，需要获取您的通知权限",
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                108, // requestCode
                object : PermissionManager.PermissionListener {
                    // Performs the same refresh as onPreStart, so the switches leave their
                    // forced-on look as soon as permission arrives.
                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        // 权限已允许
                        updateSwitchStates()
                        if (RuntimeRegistry.lazyAccountId.userSession.settings.allowMatchPush != null){
                            onSettingChanged(RuntimeRegistry.lazyAccountId.userSession.settings)
                        }
                    }
                    
                    override fun onDenied(permissions: Array<String>, requestCode: Int, permanentlyDenied: Boolean) {
                        // 权限被拒绝
                        if (!permanentlyDenied && !PermissionManager.getInstance().shouldShowRationale(this@NoticeSettingActivity, Manifest.permission.POST_NOTIFICATIONS)) {
                            // 无法再弹出授权框时，打开系统通知设置页
                            NotificationSettings.openChannelSettings(this@NoticeSettingActivity)
                        }
                    }
                }
            )
        } else {
            // Android 13以下版本，跳转到系统通知设置
            NotificationSettings.openChannelSettings(this)
        }
    }
    
    /**
     * 更新开关状态显示
     * 通知权限关闭时：显示开关组，开关半透明并全部选中
     * 通知权限打开时：隐藏开关组，其他开关恢复不透明
     */
    private fun updateSwitchStates() {
        // A null presenter counts as permission granted, so the hidden-group layout is used.
        val hasPermission = presenter == null || presenter!!.isNotificationEnabled(this)
        if (!hasPermission) {
            // 通知权限关闭时，显示开关组，调整开关样式
            binding?.group?.visible()
            binding?.settingItem2?.setSwitchAlpha(0.6f) // 透明度设置为0.6
            binding?.settingItem2?.setChecked(true)
            // settingItem2 stays checked at 0.6 alpha in both branches; only its enabled state
            // changes, so it can be tapped only while permission is off.
            binding?.settingItem2?.setSwitchEnable(true)

            binding?.settingItem1?.setSwitchAlpha(0.6f)
            binding?.settingItem1?.setChecked(true)

            binding?.settingItem4?.setSwitchAlpha(0.6f)
            binding?.settingItem4?.setChecked(true)

            binding?.settingItem3?.setSwitchAlpha(0.6f)
            binding?.settingItem3?.setChecked(true)

            binding?.settingItem5?.setSwitchAlpha(0.6f)
            binding?.settingItem5?.setChecked(true)

            binding?.settingItem6?.setSwitchAlpha(0.6f)
            binding?.settingItem6?.setChecked(true)
        } else {
            // 通知权限打开时，隐藏开关组
            binding?.group?.gone()
            // The category switches keep their checked values here; only their opacity is
            // restored, and the values come later from onSettingChanged.
            binding?.settingItem2?.setChecked(true)
            binding?.settingItem2?.setSwitchAlpha(0.6f) // 透明度设置为0.6
            binding?.settingItem2?.setSwitchEnable(false)
            binding?.settingItem1?.setSwitchAlpha(1f)
            binding?.settingItem4?.setSwitchAlpha(1f)
            binding?.settingItem3?.setSwitchAlpha(1f)
            binding?.settingItem5?.setSwitchAlpha(1f)
            binding?.settingItem6?.setSwitchAlpha(1f)
        }
    }
}
