/*
 * Opens the relationship-status screen at most once per preference store. It opens only when the
 * toggle, the profile-flow guard, an empty relationship with theOneStatus 0, and the stored shown
 * flag all allow it.
 */
package com.zendator.galnoto.main.window

import android.content.Intent
import app.preferences.PreferenceStoreProvider
import app.profileflow.ProfileFlowGuard
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.activity.UserMainTabRelationshipActivity

/**
 * 判断是否弹窗 情感状态页面
 */
class UserRelationshipWindow : ToggleWindow() {

    override fun getTag(): String = "情感状态页面"

    override fun getName(): String = "window_user_relationship"

    override fun tryShow(activity: MainTabMvpActivity, listener: WindowRegistry2): Boolean {
        // isToggled is compared with true, so a null result also skips the screen.
        if (isToggled() != true) return false

        val flowGuard = ProfileFlowGuard.instance
        if (flowGuard.shouldSkipFlow()) return false
        if (flowGuard.hasPendingProfile()) return false

        val runtime = RuntimeRegistry.instance
        // Both checks read the current account's runtime state; a set relationship or any nonzero
        // theOneStatus skips the screen.
        val condition = runtime.lazyAccountId.runtimeStateReader.user.relationship == null &&
                runtime.lazyAccountId.runtimeStateReader.theOneStatus == 0
        if (!condition) return false

        val prefs = PreferenceStoreProvider.instance.store
        if (prefs.getBoolean(AppStateStore.mainRelationshipShow, false)) return false

        // The flag is written before the screen starts, so every later tryShow stops at the
        // stored-flag check.
        PreferenceStoreProvider.instance.store.putBoolean(AppStateStore.mainRelationshipShow, true)
        activity.startActivity(Intent(activity, UserMainTabRelationshipActivity::class.java))
        return true
    }
}
