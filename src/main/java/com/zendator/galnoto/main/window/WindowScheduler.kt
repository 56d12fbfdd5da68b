/*
 * Walks WindowRegistry.defaultList in order for stage 4, keeping its position in index between
 * calls. A named entry is tried only after onWindowDone has reported its name ready. A
 * MainWindowEntry that is not ready gets a three-second timeout, after which the handler skips it.
 * Reaching the end requests stage 0 from the controller, may open the welcome-back screen, and
 * forgets the ready names.
 */
package com.zendator.galnoto.main.window

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.activity.WelcomeBackActivity
import com.zendator.galnoto.main.window.WindowRegistry.WindowLists
import java.lang.ref.WeakReference

/**
 * 窗口调度器
 *
 * 负责按优先级逐个调度窗口，处理等待数据超时
 */
class WindowScheduler(private val controller: WindowController) {
    private var index = 0
    private val shownNames = mutableSetOf<String>()
    private val handler = ScheduleHandler(controller.activity, this)

    /**
     * 显示下一个可显示的窗口
     */
    fun showNextWindow() {
        var found = false
        val list = WindowLists.defaultList
        while (index < list.size) {
            val item = list[index]
            // Unnamed items and ready ones are tried now. A window that shows keeps index on
            // itself, so the next call tries it again and moves on only when its tryShow returns
            // false.
            if (item !is NamedMainWindow || item.name in shownNames) {
                val showing = controller.tryShow(item)
                if (showing) {
                    found = true
                    break
                }
                index++
                continue
            }
            if (item is MainWindowEntry) {
                // 数据迟迟未返回时，超时后跳过该窗口
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 3000L)
            }
            Log.d("MainTabWindow", "等待数据返回: " + item.tag)
            break
        }

        var clear = false
        if (index == list.size) {
            controller.showWindows(0)
            val welcomeBack = GalnoToApplication.sessionManager.welcomeBackState
            if (welcomeBack != null && welcomeBack.shouldShow()) {
                controller.activity.startActivity(Intent(controller.activity, WelcomeBackActivity::class.java))
            }
            clear = true
        }

        // Recorded names are dropped once the list ends.
        if (clear) {
            shownNames.clear()
        }
    }

    /**
     * 窗口数据就绪回调
     */
    fun onWindowDone(windowName: String) {
        // The tab screen's start-up queue waits for the same ready signals.
        controller.activity.windowController().initWindow.ready(windowName)
        if (index >= WindowLists.defaultList.size) {
            return
        }
        // A name that belongs to a later item is only remembered here, so that item runs without
        // waiting once index reaches it.
        shownNames.add(windowName)
        val item = WindowLists.defaultList[index]
        if (item is NamedMainWindow && item.name == windowName) {
            if (item is MainWindowEntry) {
                handler.removeMessages(0)
            }
            showNextWindow()
        }
    }

    class ScheduleHandler(
        activity: MainTabMvpActivity,
        private val initWindow: WindowScheduler,
    ) : Handler(Looper.getMainLooper()) {

        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The weak reference lets the activity be collected while a timeout is pending; once
            // the activity is gone, the timeout does nothing.
            activityRef.get() ?: return
            if (initWindow.index >= WindowLists.defaultList.size) return
            initWindow.index++
            initWindow.showNextWindow()
        }
    }
}
