/*
 * Tracks the main-screen windows that are showing, by name, and runs them in stages. showWindows
 * picks a list for a request code and puts up at most the first window whose tryShow succeeds.
 * Windows release their entry through register or removeShowing, which tells the dismissal
 * listeners, and no new stage starts until the set is empty. Stage 4 hands control to the
 * WindowScheduler, which requests stage 0 when it finishes.
 */
package com.zendator.galnoto.main.window

import android.text.TextUtils
import android.util.Log
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.window.WindowRegistry.WindowLists
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 聚合窗口控制器
 *
 * 维护正在展示的窗口集合，并按阶段调度窗口列表
 */
@Suppress("unused")
class WindowController(val activity: MainTabMvpActivity) : WindowRegistry2 {

    private val registry: WindowRegistry by lazy { WindowRegistry(this) }
    private val showingWindows = mutableSetOf<String>()
    private val callbacks = CopyOnWriteArraySet<OnImportantWindowDismissListener>()
    /**
     * Set by stage 4, and by stage 2 when this activity is on top. The next stage-0 request clears
     * it and shows nothing.
     */
    private var skipNext: Boolean = false
    val scheduler: WindowScheduler = WindowScheduler(this)

    override fun register(executor: MainWindow) {
        // Uses the same key that tryShow recorded: the window's name for a NamedMainWindow,
        // otherwise its toString.
        removeShowing((executor as? NamedMainWindow)?.name ?: executor.toString())
    }

    fun getShowingWindows(): List<String> {
        return showingWindows.toList()
    }

    fun addShowing(name: String) {
        showingWindows.add(name)
    }

    /**
     * 尝试显示指定的执行实例
     */
    fun tryShow(executor: MainWindow): Boolean {
        // While logged out, nothing is tried or recorded.
        val userResumed = GalnoToApplication.getGalnoToData().isLogin()
        if (!userResumed) return false

        val name = (executor as? NamedMainWindow)?.name ?: executor.toString()
        val shown = executor.tryShow(activity, this)
        if (shown) {
            addShowing(name)
        }
        return shown
    }

    /**
     * 是否有指定页面在展示
     */
    fun isShowing(name: String): Boolean {
        return name in showingWindows
    }

    /**
     * 指定窗口执行完毕回调
     */
    fun removeShowing(name: String) {
        // Listeners hear only about names that were recorded, so releasing the same window twice
        // notifies them once.
        if (showingWindows.remove(name)) {
            for (callback in callbacks) {
                callback.onImportantWindowDismissed(name)
            }
        }
    }

    /**
     * 无窗口显示时返回 WindowRegistry，否则返回 null
     */
    fun peekRegistry(): WindowRegistry? {
        // 检查是否所有窗口执行完毕
        return if (!hasShowingWindows()) {
            registry
        } else null
    }

    /**
     * 根据窗口阶段显示窗口
     */
    fun showWindows(requestCode: Int) {
        val userResumed = GalnoToApplication.getGalnoToData().isLogin()
        if (!userResumed) return
        if (hasShowingWindows()) {
            return
        }

        // When the scheduler's walk reaches the end of the default list, it calls showWindows(0).
        // Because skipNext was set here, that call clears the flag and leaves the tab list
        // untried.
        if (requestCode == 4) {
            onStage(requestCode)
            skipNext = true
            scheduler.showNextWindow()
            return
        }

        val windows: List<MainWindow>? = when (requestCode) {
            0 -> if (skipNext) { skipNext = false; null } else getDefaultWindows()
            1 -> WindowLists.liveList
            2 -> {
                val list = mutableListOf<MainWindow>()
                val topActivity = AppLifecycleServices.reader.topActivityName()
                // The tab list is added only when this activity is the top one, and in that case
                // the following stage-0 request is skipped.
                if (TextUtils.equals(topActivity, activity::class.java.name)) {
                    skipNext = true
                    list.addAll(WindowLists.tabList)
                }
                list.addAll(WindowLists.likedList)
                list
            }
            3 -> WindowLists.auditList
            5 -> WindowLists.recommendList
            else -> null
        }
        if (windows == null) return

        onStage(requestCode)
        for (window in windows) {
            // The loop stops at the first window that shows, so one stage puts up at most one
            // window.
            if (tryShow(window)) break
        }
    }

    /**
     * 阶段变化
     */
    private fun onStage(stage: Int) {
    }

    private fun getDefaultWindows(): List<MainWindow> {
        val list = WindowLists.tabList
        for (window in list) {
            // Each ToggleWindow in the tab list is toggled on every stage-0 run, before the list
            // is tried.
            if (window is ToggleWindow) {
                window.toggle()
            }
        }
        return list
    }

    /**
     * 判断是否还有窗口在显示
     */
    private fun hasShowingWindows(): Boolean {
        val show = showingWindows.size > 0
        if (show) {
            Log.d("MainTabWindow", "-------------------")
            for (name in showingWindows) {
                Log.d("MainTabWindow", "当前正在展示的弹窗: " + name)
            }
        }
        return show
    }
}
