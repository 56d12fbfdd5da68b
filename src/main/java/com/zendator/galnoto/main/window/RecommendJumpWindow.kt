/*
 * Shows the profile-completed dialog on the recommend tab when the run cache flag is set, 200 ms
 * after tryShow has reported it shown. Both dialog callbacks mark window_start_jump_duo_squad done
 * with the scheduler. They then release this window through the listener.
 */
package com.zendator.galnoto.main.window

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import layouts.ChatItemViews

/**
 * 资料完善引导窗口
 */
class RecommendJumpWindow : MainWindow {

    override fun getTag(): String = "资料已完善,再送你11位蒙层"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        val currentTab = activity.getCurrentFragmentName()
        // The dialog appears only while the recommend page is current.
        if (currentTab != "RecommendFragment") return false
        val showFloat = GalnoToApplication.getAppRunCache().newCompleteRecommend
        if (!showFloat) return false

        val handler = Handler(Looper.getMainLooper())
        // tryShow returns true before the dialog exists, and the flag stays set until the delayed
        // call clears it.
        handler.postDelayed({ showCompleteProfileDialog(activity, listener, this) }, 200L)
        return true
    }

    private fun showCompleteProfileDialog(
        activity: MainTabMvpActivity,
        listener: WindowRegistry2,
        window: MainWindow,
    ) {
        // The flag is cleared when the dialog is built, so a later tryShow returns false.
        GalnoToApplication.getAppRunCache().newCompleteRecommend = false
        activity.showImportantWindow(
            ChatItemViews.instance.createSpannedItem(
                context = activity,
                listener = { view -> dismissDialog(activity, view) },
            ),
            object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                    // onWindowDone records this name as ready. It advances the default list only
                    // when the list's current item carries that name.
                    activity.windowHost.scheduler.onWindowDone("window_start_jump_duo_squad")
                    listener.register(window)
                }
                override fun onCancel() {
                    activity.windowHost.scheduler.onWindowDone("window_start_jump_duo_squad")
                    listener.register(window)
                }
            },
        )
    }

    private fun dismissDialog(activity: MainTabMvpActivity, v: View) {
        activity.dismissImportantWindow()
    }
}
