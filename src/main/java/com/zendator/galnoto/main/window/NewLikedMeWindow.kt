/*
 * Shows the new-liked-me count popup as an important window on the main tab activity, built from
 * the bean given to the constructor. Showing first stamps today's formatted date in the preference
 * store under last_show_new_liked_me_time. Both buttons close the popup, and confirm also opens
 * the liked-me screen. The dialog action callback registers this same window back with the passed
 * registry on confirm and on cancel.
 */
package com.zendator.galnoto.main.window

import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.user.liked.LikedMeRouter
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import window.tags.ImportantWindowCallback

class NewLikedMeWindow(private val newLikedMeBean : NewLikedMeBean) : MainWindow {

    override fun getTag(): String = "新增看喜数量弹窗"

    override fun tryShow(
        activity: MainTabMvpActivity,
        listener: WindowRegistry2
    ): Boolean {
        // A destroyed activity gets no popup and no date stamp, yet this still returns true.
        if (activity.isDestroyed) {
            return true
        }

        // The date is written before the view is built, so it is stored even if adding the window
        // fails.
        PreferenceStoreProvider.getStore().putString(
            "last_show_new_liked_me_time", TimeFormatter.formatDate(System.currentTimeMillis())
        )
        activity.addImportantWindow(
            UserImportantWindowProvider.getInstance().createNewLikedView(activity,activity.getImportantWindowContainer(),newLikedMeBean,object : ImportantWindowCallback{
                override fun onCancel() {
                    activity.dismissImportantWindow()
                }

                override fun onConfirm() {
                    LikedMeRouter.startLikedMe(activity, from = "")
                    activity.dismissImportantWindow()
                }
            }),
            object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                    // Confirm and cancel act the same here, so the registry gets this instance
                    // back whichever way the popup ends.
                    listener.register(this@NewLikedMeWindow)
                }

                override fun onCancel() {
                    listener.register(this@NewLikedMeWindow)
                }
            }

        )
        return true
    }
}
