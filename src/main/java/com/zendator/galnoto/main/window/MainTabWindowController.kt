/*
 * Tracks which main-tab popups are showing by name and only lets a new one start when none is.
 * showImportantWindowByPriority() picks an executor list for a trigger condition and shows the
 * first executor that reports it displayed, or hands CONDITION_INIT to MainTabInitWindow.
 * Executors report closing through onWindowDismissed(), which frees the name and notifies
 * registered dismiss listeners.
 */
package com.zendator.galnoto.main.window

import android.text.TextUtils
import android.util.Log
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 用来管理主标签页的弹窗优先级
 */
class MainTabWindowController(val activity: MainTabMvpActivity) : OnWindowListener {

    companion object {

        const val CONDITION_RESUME = 0

        const val CONDITION_SWITCH_TAB = 1

        const val CONDITION_APP_FOREGROUND = 2

        const val CONDITION_CLICK_NOTIFICATION = 3

        const val CONDITION_INIT = 4

        const val CONDITION_SWITCH_RECOMMEND_TAB = 5

        const val TAG = "MainTabWindow"

        const val WINDOW_CAN_LIKE_GUIDE = "window_can_like_guide"

        const val WINDOW_CAN_PASS_GUIDE = "window_can_pass_guide"

        const val WINDOW_EXPOSE_END = "window_expose_end"

        const val WINDOW_INIT_PERMISSION = "window_init_permission"

        const val WINDOW_IN_DISCOUNT = "window_in_discount"

        const val WINDOW_PREFER_TRIAL_DATA = "window_prefer_trial_data"

        const val WINDOW_PRESET_QUESTION_GUIDE_MASK = "window_preset_question_guide_mask"

        const val WINDOW_PRESET_QUESTION_UPGRADE = "window_preset_question_upgrade"

        const val WINDOW_RECEIVED_REGARD = "window_received_regard"

        const val WINDOW_RECOMMEND_SCROLL_GUIDE = "window_recommend_scroll_guide"

        const val WINDOW_RECOMMEND_SLIDE_UP_GUIDE = "window_recommend_slide_up_guide"

        const val WINDOW_START_JUMP_DUO_SQUAD = "window_start_jump_duo_squad"

        const val WINDOW_USER_RELATIONSHIP = "window_user_relationship"

        const val WINDOW_VIP_EXPIRED_REPORT = "window_vip_expired_report"
    }

    /**
     * Set by CONDITION_INIT and by a foreground return onto this activity, so the resume pass that
     * follows is swallowed once.
     */
    private var skipResumeOnce = false

    private val mainTabImportantWindow by lazy {
        MainTabImportantWindow(this)
    }

    /**
     * Names of windows currently showing; a non-empty set blocks every new window.
     */
    private val showingWindowName = mutableSetOf<String>()

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private val dismissListeners = CopyOnWriteArraySet<OnImportantWindowDismissListener>()

    val initWindow = MainTabInitWindow(this)

    override fun onWindowDismissed(executor: ImportantWindowExecutor) {
        // Uses the same naming as executeWindow(), so the name removed matches the one recorded
        // when the window was shown.
        val name = if (executor is BlockImportantWindowExecutor) {
            executor.windowName()
        } else {
            executor.toString()
        }
        onWindowDismissed(name)
    }

    fun onWindowDismissed(name: String) {
        // Listeners fire only when the name was actually recorded, so a duplicate dismissal
        // notifies nobody.
        if (showingWindowName.remove(name)) {
            dismissListeners.forEach {
                it.onImportantWindowDismissed(name)
            }
        }
    }

    /**
     * 当前是否有弹窗正在显示
     */
    private fun hasShowingWindow(): Boolean {
        val hasWindow = showingWindowName.size > 0
        if (hasWindow) {
            Log.d(MainTabWindowController.TAG, "-------------------")
            showingWindowName.forEach { name ->
                Log.d(MainTabWindowController.TAG, "当前正在展示的弹窗: $name")
            }
        }
        return hasWindow
    }

    private fun trackOnWindowPriority(conditionType: Int) {
    }

    fun addOnImportantWindowDismissListener(listener: OnImportantWindowDismissListener) {
        dismissListeners.add(listener)
    }

    fun addShowingWindow(name: String) {
        showingWindowName.add(name)
    }

    /**
     * Reserves the slot for name only when nothing is showing; returns false otherwise and records
     * nothing.
     */
    fun applyShowWindow(name: String) : Boolean {
        return if (!hasShowingWindow()) {
            addShowingWindow(name)
            true
        } else {
            false
        }
    }

    fun blockingWindowNamesForFlashGuide(): List<String> {
        return showingWindowName.toList()
    }

    fun executeWindow(executor: ImportantWindowExecutor): Boolean {
        // Logged-out users never get a window.
        if (!GalnoToApplication.getGalnoToData().isLogin()) {
            return false
        }
        val windowName = if (executor is BlockImportantWindowExecutor) {
            executor.windowName()
        } else {
            executor.toString()
        }
        // Only a true result from showIfNeed records the window as showing; false lets the caller
        // try the next executor.
        return if (executor.showIfNeed(activity, this@MainTabWindowController)) {
            addShowingWindow(windowName)
            true
        } else {
            false
        }
    }

    fun hasBlockingWindowForFlashGuide(): Boolean {
        return showingWindowName.isNotEmpty()
    }

    fun isShowingWindow(name: String): Boolean {
        return showingWindowName.contains(name)
    }

    /**
     * Returns the shared MainTabImportantWindow only while no window is showing, otherwise null.
     */
    fun prepare(): MainTabImportantWindow? {
        return if (!hasShowingWindow()) {
            mainTabImportantWindow
        } else {
            null
        }
    }

    fun removeOnImportantWindowDismissListener(listener: OnImportantWindowDismissListener) {
        dismissListeners.remove(listener)
    }

    fun showImportantWindowByPriority(conditionType: Int) {
        if (!GalnoToApplication.getGalnoToData().isLogin()) {
            return
        }
        if (hasShowingWindow()) {
            return
        }
        // Flags the resume pass that normally follows initialization as skipped, so startup
        // windows and resume windows do not both run.
        if (conditionType == CONDITION_INIT) {
            trackOnWindowPriority(conditionType)
            skipResumeOnce = true
            initWindow.execute()
            return
        }
        var executors = when {
            conditionType == CONDITION_RESUME -> {
                // The flag is consumed here, so only the first resume after it is set is
                // suppressed.
                if (skipResumeOnce) {
                    skipResumeOnce = false
                    null
                } else {
                    MainTabImportantWindow.resumeWindows.also {
                        // Advances the first-resume state of each resume executor before any of
                        // them is asked to show.
                        it.forEach { executor ->
                            if (executor is ResumeImportantWindowExecutor) {
                                executor.onResume()
                            }
                        }
                    }
                }
            }

            conditionType == CONDITION_SWITCH_TAB -> {
                MainTabImportantWindow.switchTabWindows
            }

            conditionType == CONDITION_APP_FOREGROUND -> {
                mutableListOf<ImportantWindowExecutor>().also {
                    // Resume windows are included only when this activity is on top, and they are
                    // tried before the foreground windows; skipResumeOnce then stops the following
                    // resume pass from trying them again.
                    if (TextUtils.equals(
                            AppLifecycleServices.reader.topActivityName(),
                            activity::class.java.name
                        )
                    ) {
                        skipResumeOnce = true
                        it.addAll(MainTabImportantWindow.resumeWindows)
                    }
                    it.addAll(MainTabImportantWindow.appForegroundWindows)
                }
            }

            conditionType == CONDITION_CLICK_NOTIFICATION -> {
                MainTabImportantWindow.clickNotificationWindows
            }

            conditionType == CONDITION_SWITCH_RECOMMEND_TAB -> {
                MainTabImportantWindow.switchRecommendTabWindows
            }
            else -> {
                null
            }
        }
        // Unknown conditions and a skipped resume end here without trying anything.
        if (executors == null) return
        trackOnWindowPriority(conditionType)
        // Stops at the first executor that shows; later ones wait for another trigger.
        for (executor in executors) {
            if (executeWindow(executor)) {
                return
            }
        }
    }
}
