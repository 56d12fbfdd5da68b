/*
 * Shows a prompt for school verification and routes the user to the next verification step. On
 * start, the presenter is asked to refresh verification status, and it reports back through
 * setEduStatus, which sets the button's text, transparency and background. Tapping the button
 * chooses one of three outcomes: a toast, the education screen, or name verification, based on the
 * button's current text and the stored name-verification status. When the screen closes, it
 * compares the education value in the runtime snapshot with the value read at construction and
 * returns any change to the caller.
 */
package com.zendator.galnoto.user.verify.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.NotificationManagerCompat
import listener.ViewClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.activity.CompleteNotificationActivity
import app.verify.view.CounterView
import app.binding.FragmentProfileBinding
import app.notification4.NotificationSettings
import app.verify2.VerifyIntroductionPresenter
import verify.VerifyNavigator

class VerifyIntroductionFillActivity : BaseActivityViewBinding<VerifyIntroductionPresenter, FragmentProfileBinding>(), CounterView {

    /**
     * Read once when the instance is constructed, so finish can detect whether education changed
     * while this screen was open.
     */
    private val initialEducation: String? = RuntimeRegistry.getInstance().snapshot.user.education

    override fun initData() = Unit

    override fun initEvent() {
        binding?.statusText?.setOnClickListener(ViewClickListener { onSchoolVerifyClick(it) })
        binding?.titleBar?.setRightClickListener { onLaterClick(it as View) }
        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.realschoolRealjobPage, presenter?.model?.from)
    }

    override fun onPreResume() {
        super.onPreResume()
        NotificationSettings.sendPendingChannelEvent(this)
    }

    fun openVerifyResult(isSuccess: Boolean) {
        // A true argument is passed to the navigator as 1, and false as 2.
        VerifyNavigator.startNameVerifyFromActivity(this, if (isSuccess) 1 else 2)
    }

    override fun openEducation() {
        val intent = Intent(this, VerifyEducationActivity::class.java).apply {
            putExtra("school_name", presenter?.defaultSchoolName)
            putExtra("jobVeriStatus", presenter?.jobStatus)
            putExtra("eduVeriStatus", presenter?.educationStatus)
            putExtra("verify_education_only", true)
        }
        startActivityForResult(intent, 1072)
        // The user property is removed right after the education screen is launched, using the key
        // of the page-click event.
        StatisticsReporter.instance.removeUserProperty(AnalyticsEvents.realschoolPageClick.key)
    }

    override fun finish() {
        val finalEducation = RuntimeRegistry.getInstance().snapshot.user.education
        val intent = Intent()
        // The extra is added only when the value changed. For example, null at start and a school
        // name at finish adds school_name. An unchanged value still returns RESULT_OK, but with an
        // empty intent.
        if (initialEducation != finalEducation) {
            intent.putExtra("school_name", finalEducation)
        }
        setResult(Activity.RESULT_OK, intent)
        // The notification prompt is started before super.finish, so it is launched from this
        // activity while it is still finishing.
        if (!NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()) {
            startActivity(Intent(this@VerifyIntroductionFillActivity, CompleteNotificationActivity::class.java))
        }
        super.finish()
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter?.refreshVerifyStatus()
    }

    override fun initView() {
        setupBaseView()
    }

    override fun showCompleteInfoDialog() = finish()

    override fun openCompany() = Unit

    override fun setJobStatus(status: Int) = Unit

    override fun setEduStatus(status: Int) {
        // Only status -2 dims the button, to 0.4 alpha. Every other status shows it fully opaque.
        binding?.statusText?.alpha = if (status == -2) {
            0.4f
        } else {
            1f
        }
        binding?.statusText?.setText(getVerifyTextRes(status))
        if (status == -1) {
            binding?.statusText?.setBackgroundResource(R.drawable.button_bg_shape)
        } else {
            binding?.statusText?.setBackgroundResource(R.drawable.verify_auth_button_inactive_selector)
        }
    }

    private fun getVerifyTextRes(status: Int): Int {
        // Statuses not listed here, such as 0 or 2, fall through to verify_right_now.
        return when (status) {
            -2 -> R.string.title_profile_school
            -1 -> R.string.verify_failed_dialog_stu_auth_now
            1 -> R.string.app_my_verify_from_school_verify
            else -> R.string.verify_right_now
        }
    }

    private fun onSchoolVerifyClick(it: View) {
        val inactive = getString(R.string.title_profile_school)
        // The inactive state is detected by comparing the displayed text with the string that
        // getVerifyTextRes assigns to status -2. Renaming or reusing that string changes this
        // check.
        if (inactive == binding?.statusText?.text) {
            showToast(R.string.app_my_verify_schedule_tip)
        } else if (1 == RuntimeRegistry.getInstance().snapshot.user.nameVeriStatus) {
            openEducation()
        } else {
            openVerifyResult(true)
        }

        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.realschoolRealjobPageClick, "${presenter?.model?.from}-点击去认证学校")
    }

    private fun onLaterClick(it: View) {
        // The analytics event is still sent after finish, because finish does not stop this method
        // from running.
        finish()
        StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.realschoolRealjobPageClick, "${presenter?.model?.from}-点击稍后再认证")
    }

    override fun createBinding(): FragmentProfileBinding = FragmentProfileBinding.inflate(LayoutInflater.from(this))

    override fun createPresenter(): VerifyIntroductionPresenter = VerifyIntroductionPresenter(this, this)
}
