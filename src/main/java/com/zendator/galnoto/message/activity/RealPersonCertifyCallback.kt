/*
 * Serves two roles. As a permission callback, it opens real-person certify capture once granted.
 * As an important-window callback, it closes the window on either button. Confirm also opens
 * capture and reports a click event whose reason text depends on the current faceState.
 */
package com.zendator.galnoto.message.activity

import android.content.Context
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.PermissionRequester
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.core.runtime.RuntimeRegistry
import window.tags.ImportantWindowCallback

/**
 * 真人认证的callback: the permission request before capture, and the real-person certify
 * important window.
 */
class RealPersonCertifyCallback constructor(private var activity: MessageActivity) : PermissionRequester.Callback, ImportantWindowCallback {
    override fun onDenied() {}

    override fun onGranted() {
        val context: Context = activity
        context.startActivity(
            RealPersonCertifyActivity.createIntent(context, action = RealPersonCertifyAction.StartCapture)
        )
    }

    /**
     * Cancel only closes the window, passing null, and reports nothing.
     */
    override fun onCancel() {
        activity.dismissImportantWindow(null)
    }

    override fun onConfirm() {
        activity.dismissImportantWindow(null)
        //跳转到真人认证页面
        activity.startActivity(
            RealPersonCertifyActivity.createIntent(
                context = activity,
                action = RealPersonCertifyAction.StartCapture,
            )
        )
        //真人认证的点击回报
        StatisticsReporter.instance.trackPointNamed(
            AnalyticsEvents.instance.realpersonUnlockchatBannerClick,
            getStatisticsReason()
        )
    }

    /**
     * 获取真人认证的文本类型
     */
    private fun getStatisticsReason(): String {
        val accountId = RuntimeRegistry.instance.lazyAccountId
        // Only faceState -1 is reported as never certified. Every other value, 0 included, is
        // reported as a failed selfie.
        return if (accountId.runtimeStateReader.user.faceState == -1) {
            "未做过真人认证过的人"
        } else {
            "认证失败理由为自拍不合格"
        }
    }
}
