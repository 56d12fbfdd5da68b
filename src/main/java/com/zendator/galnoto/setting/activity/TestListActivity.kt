/*
 * Hosts a page of test switches and shortcuts. initEvent wires the click listeners, three toggle
 * listeners and the radio group. initView restores the first two toggles from StatisticsReporter
 * and SettingsFlags, and restores the radio group from the minute saved under
 * "recommend_refresh_delay_minute_test"; the radio listener writes that key again on each change.
 * onClick dispatches by view id: some branches open other test activities, one launches an
 * activity found by class name, one logs formatted countdown strings, and one registers for push;
 * any other id goes to the base class. The presenter gets this activity, which implements
 * UpdateView, and reports update-check results through showUpdate.
 */
package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import app.analytics.StatisticsReporter
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.setting.SettingsFlags
import com.zendator.galnoto.user.beans.CheckUpdateBean
import com.zendator.galnoto.views.SimpleDialog
import com.zendator.galnoto.views.UpdateDialog
import app.binding.SettingsBinding4
import app.format.TimeFormatter
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import app.presenter.TestListPresenter
import app.settings2.UpdateView

class TestListActivity : BaseActivityViewBinding<TestListPresenter, SettingsBinding4>(),
    UpdateView {
    // Radio button id paired with the refresh delay in minutes it selects
    private val radioOptions = listOf(
        R.id.recommend_refresh_delay_minute_0 to 0,
        R.id.recommend_refresh_delay_minute_1 to 1,
        R.id.recommend_refresh_delay_minute_3 to 3,
        R.id.recommend_refresh_delay_minute_5 to 5,
        R.id.recommend_refresh_delay_minute_10 to 10
    )

    override fun createPresenter(): TestListPresenter? {
        return TestListPresenter(this, this)
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun initEvent() {
        // onClick matches these views by id, so an item whose id is not one of the when branches
        // only reaches super.onClick.
        setClickListeners(
            binding?.settingItem10,
            binding?.settingItem6,
            binding?.settingItem9,
            binding?.settingItem8,
            binding?.settingItem5,
            binding?.settingItem4,
            binding?.settingItem2
        )
        // Each toggle listener only writes its flag or interval; none of them touches the views.
        binding?.settingItem7?.setCheckedChangeListener(::onTestPushToggled)
        binding?.settingItem3?.setCheckedChangeListener(::onLoggingToggled)
        binding?.settingItem1?.setCheckedChangeListener(::onRefreshDelayToggled)
        bindRadioGroup()
    }

    override fun initView() {
        initSystemBars()
        binding?.settingItem7?.setChecked(StatisticsReporter.instance.isEnabled())
        binding?.settingItem3?.setChecked(SettingsFlags.INSTANCE.isEnabled)

        // Falls back to 0 when nothing has been saved yet, which checks the 0-minute button.
        val savedMinute =
            PreferenceStoreProvider.getStore().getInt(
                "recommend_refresh_delay_minute_test",
                0
            )
        // A saved value with no matching entry, say 7, checks no button at all.
        radioOptions.firstOrNull { it.second == savedMinute }?.let {
            findViewById<RadioButton>(it.first)?.isChecked = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sp_test -> {
                startActivity(Intent(this, TestSpActivity::class.java))
            }

            R.id.file_test -> {
                startActivity(Intent(this, TestFileActivity::class.java))
            }

            R.id.version_test -> {
                val intent = Intent("android.intent.action.VIEW")
                try {
                    // Class.forName throws ClassNotFoundException when that class is not in the
                    // app; the catch shows a title message instead of crashing.
                    val clazz: Class<*> =
                        Class.forName("com.freesith.manhole.ui.SettingActivity")
                    intent.setClass(this, clazz)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    setTitle3("未找到组件")
                }
            }

            R.id.pelnovel_test -> {
                startActivity(Intent(this, TestLorroRoActivity::class.java))
            }

            R.id.testSign -> {
                // The L suffix keeps the product in Long: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms
                // ahead, and 60 × 1000 = 60,000 ms for the one-minute case.
                val threeDaysLeft = TimeFormatter.formatTimeUntilDays(System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000);
                val twoDaysLeft = TimeFormatter.formatTimeUntilDays(System.currentTimeMillis() + 2L * 24 * 60 * 60 * 1000);
                val oneMinuteLeft = TimeFormatter.formatTimeUntilDays(System.currentTimeMillis() + 60 * 1000L);
                val threeDaysDesc = getString(R.string.setting_sign_descp_format, threeDaysLeft)
                val twoDaysDesc = getString(R.string.setting_sign_descp_format, twoDaysLeft)
                val oneMinuteDesc = getString(R.string.setting_sign_descp_format, oneMinuteLeft)

                // The three strings are only logged, never shown on screen.
                AppLog.debugFormat("test_sign", "%s\n%s\n%s", threeDaysDesc, twoDaysDesc, oneMinuteDesc);
            }

            R.id.testVersion -> {
                startActivity(Intent(this, TestVersionActivity::class.java))
            }

            R.id.testPush -> {
                // The callback only logs onRegister's error code and first string; the other
                // results are ignored.
                HeytapPushManager.register(
                    this,
                    "YOUR_HEYTAP_APP_KEY",
                    "YOUR_HEYTAP_APP_SECRET",
                        object : ICallBackResultService {
                            override fun onRegister(errorCode: Int, string: String?, string1: String?, string2: String?) {
                                AppLog.debug("sim_third_push", "oppo push token $errorCode-$string");
                            }

                            override fun onUnRegister(code: Int, packageName: String?, extra: String?) {
                            }

                            override fun onGetPushStatus(code: Int, status: Int) {
                            }

                            override fun onGetNotificationStatus(code: Int, status: Int) {
                            }

                            override fun onSetPushTime(code: Int, pushTime: String?) {
                            }

                            override fun onError(code: Int, message: String?, packageName: String?, extra: String?) {
                            }
                        })
                // Runs right after register is called, without waiting for onRegister to report a
                // result.
                HeytapPushManager.requestNotificationPermission()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    private fun onTestPushToggled(buttonView: CompoundButton, isChecked: Boolean) {
        StatisticsReporter.instance.setEnabled(isChecked)
    }

    private fun onLoggingToggled(buttonView: CompoundButton, isChecked: Boolean) {
        SettingsFlags.INSTANCE.isEnabled = isChecked
    }

    // Short intervals for testing, daily defaults otherwise
    private fun onRefreshDelayToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked sets a long interval of 300,000 ms (5 minutes) and a short interval of 120,000
        // ms (2 minutes); unchecked sets 86,400,000 ms (24 hours) and 43,200,000 ms (12 hours).
        if (isChecked) {
            GalnoToApplication.userSession.refreshConfig.longInterval = 300000L
            GalnoToApplication.userSession.refreshConfig.shortInterval = 2 * 60 * 1000L
        } else {
            GalnoToApplication.userSession.refreshConfig.longInterval = 24 * 60 * 60 * 1000L
            GalnoToApplication.userSession.refreshConfig.shortInterval = 12 * 60 * 60 * 1000L
        }
    }

    private fun bindRadioGroup() {
        // When the group is cleared, checkedId is -1, no entry matches, and nothing is stored;
        // checking the 5-minute button stores 5.
        binding?.radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            val minute = radioOptions.firstOrNull { it.first == checkedId }?.second
            if (minute != null) {
                PreferenceStoreProvider.getStore().putInt(
                    "recommend_refresh_delay_minute_test",
                    minute
                )
            }
        }
    }

    override fun showUpdate(appVersion: CheckUpdateBean?) {
        if (appVersion != null) {
            // A code at or below 80201 gets the same "no new version" dialog as a null result;
            // only a higher code opens UpdateDialog.
            if (appVersion.code <= 80201) {
                val dialog = SimpleDialog(this)
                dialog.setTitleText("升级")
                    .setMessage("未发现新版本，请在后台提交带test的大于80201版本的安装包！")
                dialog.show()
            } else {
                UpdateDialog.showUpdateDialog(this, appVersion, true)
            }
        } else {
            val dialog = SimpleDialog(this)
            dialog.setTitleText("升级")
                .setMessage("未发现新版本，请在后台提交带test的大于80201版本的安装包！")
            dialog.show()
        }
    }

    override fun createBinding(): SettingsBinding4 {
        return SettingsBinding4.inflate(layoutInflater)
    }
}
