/*
 * Shows the popup about new likes from a NewLikedMeBean through the activity's important-window
 * container. It records today's date under a preference key before showing. The view's own
 * callbacks close the window, optionally opening the liked-me page first. The outer dialog
 * callbacks report the dismissal back to the listener.
 */
package com.zendator.galnoto.main.window

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.user.liked.LikedMeRouter
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import window.tags.ImportantWindowCallback

class NewLikeMeWindowExecutor(private val newLikedMeBean: NewLikedMeBean) :
    ImportantWindowExecutor {

    override fun description() = "新增看喜数量弹窗"

    override fun showIfNeed(
        activity: MainTabMvpActivity,
        listener: OnWindowListener
    ): Boolean {
        // Returns true without showing anything, so no later executor is tried in this pass.
        if (activity.isDestroyed) {
            return true
        }
        // Written before the view is added, so the date is stored even if showing fails later.
        PreferenceServices.store.put(
            "last_show_new_liked_me_time",
            DateUtils.getYYYYMMDD(System.currentTimeMillis())
        )
        activity.addImportantWindow(
            UserImportantWindowProvider.instance.createNewLikedView(
                activity,
                activity.getImportantWindowContainer(),
                newLikedMeBean,
                object : ImportantWindowCallback {
                    override fun onCancel() {
                        activity.dismissImportantWindow()
                    }

                    // Opens the liked-me page, then closes this popup.
                    override fun onConfirm() {
                        LikedMeRouter.startLikedMe(
                            activity,
                            from = "由新喜欢提醒弹窗触发的黑金购买弹窗"
                        )
                        activity.dismissImportantWindow()
                    }
                }
            ),
            object : MvpView.DialogActionCallback {
                // Either outcome reports the dismissal, so the controller frees this window's
                // name.
                override fun onCancel() {
                    listener.onWindowDismissed(this@NewLikeMeWindowExecutor)
                }

                override fun onConfirm() {
                    listener.onWindowDismissed(this@NewLikeMeWindowExecutor)
                }
            }
        )
        return true
    }
}
