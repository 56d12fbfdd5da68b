/*
 * Shows a closing page after an account action and decides from the launching intent which tips it
 * displays. initView reads a boolean and a count from the intent: the boolean picks one of two
 * sets of tip views, and the count fills the description text. The same boolean is checked again
 * in finish(), so closing the page in that mode sends the app back to login through the
 * application instance. The contact link runs through the companion helpers to WechatManager. No
 * presenter is created, so the page has no loading or network logic of its own.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.library.tools.ViewUtils

/**
 * unregisterMode is read in initView and decides in finish() whether closing this page also logs
 * the user out.
 */
class LogOffCongratulationActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {
    private var unregisterMode = false

    override fun getLayoutId(): Int {
        return 2131558456
    }

    override fun onPreCreate() {
        overridePendingTransition(2130771980, 2130771984)
    }

    override fun initData() {
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        findViewById<AppCompatTextView>(R.id.contactService).setOnClickListener(View.OnClickListener { v -> onContactClick(this, v) })
    }

    override fun initView() {
        setupBaseView()
        // A missing extra reads as false, so the normal tips show and finish() does not restart
        // the app.
        unregisterMode = getIntent()!!.getBooleanExtra(
            "unregister_mode",
            false
        )
        if (unregisterMode) {
            showUnregisterTips()
        } else {
            showNormalTips()
        }
        // A missing extra reads as 0, and that 0 is still formatted into the description.
        val leaveLoveNum = getIntent()!!.getIntExtra(
            "leave_love_num",
            0
        )
        findViewById<AppCompatTextView>(R.id.congratulationDesc).text =
            StringResolver.getString(this, 2131886496, leaveLoveNum)
    }

    override fun finish() {
        // The exit transition is set after super.finish() so that it applies to this closing page;
        // the restart check follows.
        super.finish()
        overridePendingTransition(0, 2130771981)
        // Because this check lives in finish(), every route that finishes the page in unregister
        // mode restarts to login, not only one button.
        if (unregisterMode) {
            GalnoToApplication.getInstance().restartToLogin(true, false)
        }
    }

    private fun showUnregisterTips() {
        // This is the mirror of showNormalTips: the hide tip is removed and both log-off tips are
        // shown, with the second filled from a string resource.
        ViewUtils.gone(findViewById<AppCompatTextView?>(R.id.congratulationHideTip))
        ViewUtils.visibleAll(
            findViewById<AppCompatTextView?>(R.id.congratulationLogOffTip),
            findViewById<AppCompatTextView?>(R.id.logOffTip)
        )
        findViewById<AppCompatTextView>(R.id.logOffTip).setText(
            StringResolver.getString(
                this,
                2131887028
            )
        )
    }

    private fun showNormalTips() {
        ViewUtils.goneAll(
            findViewById<AppCompatTextView?>(R.id.congratulationLogOffTip),
            findViewById<AppCompatTextView?>(R.id.logOffTip)
        )
        ViewUtils.visible(findViewById<AppCompatTextView?>(R.id.congratulationHideTip))
    }

    companion object {
        /**
         * The activity is passed both as the context and as the second argument of
         * openContactService.
         */
        fun onContactClick(activity: LogOffCongratulationActivity, v: View?) {
            showContactDialog(activity, v)
        }

        private fun showContactDialog(activity: LogOffCongratulationActivity, v: View?) {
            WechatManager.openContactService(activity, activity, 3, activity.getString(2131886502))
        }
    }
}
