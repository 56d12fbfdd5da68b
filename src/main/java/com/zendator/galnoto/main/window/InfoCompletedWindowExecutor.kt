/*
 * Shows the info completed window only while RecommendFragment is the current fragment and the
 * newCompleteRecommend flag is set. It returns true at once, even though the window appears only
 * after a 200 ms delay posted to the main looper.
 */
package com.zendator.galnoto.main.window

import android.os.Handler
import android.os.Looper

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.widget.MainTabImportantWindowProvider

class InfoCompletedWindowExecutor : ImportantWindowExecutor {
    override fun description(): String {
        return "资料已完善,再送你11位蒙层"
    }

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        if(activity.getCurrentFragmentName() == "RecommendFragment" && GalnoToApplication.getAppRunCache().newCompleteRecommend){
            val handler = Handler(Looper.getMainLooper());
            handler.postDelayed(Runnable {
                // The flag is cleared inside the delayed task when the window is built, so the
                // window shows once for each time the flag is set.
                GalnoToApplication.getAppRunCache().newCompleteRecommend = false
                activity.showImportantWindow(MainTabImportantWindowProvider.instance.infoCompleted(activity) {
                    activity.dismissImportantWindow()
                }, object : MvpView.DialogActionCallback{
                    override fun onCancel() {
                        // Whichever way the window closes, "window_start_jump_duo_squad" is marked
                        // ready on the init window before the listener hears of the dismissal.
                        activity.windowController().initWindow.ready("window_start_jump_duo_squad")
                        listener.onWindowDismissed(this@InfoCompletedWindowExecutor)
                    }

                    override fun onConfirm() {
                        activity.windowController().initWindow.ready("window_start_jump_duo_squad")
                        listener.onWindowDismissed(this@InfoCompletedWindowExecutor)
                    }
                })
            }, 200)
            return true
        }
        return false
    }

}
