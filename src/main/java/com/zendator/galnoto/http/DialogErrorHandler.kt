/*
 * Shows a timeout dialog when a server response carries code 903. handleTimeOutCode answers at
 * once, and showTimeOut does the work in a coroutine on the companion's MainScope. After 200 ms it
 * re-reads the current activity and uses hasNoViewWithId to skip the dialog when
 * transitionsContainer already holds a view with the timeout id.
 */
package com.zendator.galnoto.http

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.views.TheOneDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class DialogErrorHandler {

    companion object : CoroutineScope by MainScope() {

        /**
         * True only when the activity and content view exist and no child of transitionsContainer
         * has viewId. A missing container also gives true, while a missing activity or content
         * view gives false, so then no dialog is shown.
         */
        private fun hasNoViewWithId(viewId: Int): Boolean {
            val activity = LifecycleRegistry.getAppLifecycleReader().currentActivity
            val dontFindAny = true
            if (activity != null) {
                val contentView =
                    activity.findViewById<View>(android.R.id.content)
                if (contentView != null) {
                    val transitionsContainer: ViewGroup? =
                        contentView.findViewById<FrameLayout>(R.id.transitionsContainer)
                    if (transitionsContainer != null && transitionsContainer.childCount > 0) {
                        for (i in 0 until transitionsContainer.childCount) {
                            val childView = transitionsContainer.getChildAt(i)
                            if (childView != null && childView.id == viewId) {
                                return false
                            }
                        }
                    }
                    return dontFindAny
                }
            }
            return false
        }

        private fun showTimeOut() {
            launch {
                delay(200)
                val activity = LifecycleRegistry.getAppLifecycleReader().currentActivity
                if (activity != null && !activity.isFinishing && activity is MvpView) {
                    val viewId = R.id.important_timeout
                    if (this@Companion.hasNoViewWithId(viewId)) {
                        val dialogView: View =
                            TheOneDialogs.createDialogView(activity, activity)
                        // Tagging the view with this id is what hasNoViewWithId matches on a later
                        // 903.
                        dialogView.id = viewId
                        activity.showImportantWindow(dialogView)
                    }
                }
            }
        }

        //处理903超时弹窗
        fun handleTimeOutCode(code: Int?): Boolean {
            // Example: 903 returns true and schedules the dialog; null or 500 return false and
            // nothing is shown.
            return if (code == null || code != 903) {
                false
            } else {
                showTimeOut()
                true
            }
        }
    }
}
