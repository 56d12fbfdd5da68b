/*
 * Runs the main tab's startup popup sequence in order. execute() walks
 * MainTabImportantWindow.initWindows from executorIndex and stops at the first window that shows.
 * It also stops at a blocking window whose name has not yet been passed to ready(). ready()
 * resumes the walk, and TimeoutHandler skips a timeout-capable window after 3 seconds. When the
 * list is exhausted it hands over to the resume windows and may open WelcomeBackActivity.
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
import java.lang.ref.WeakReference

/**
 * 主标签页初始化时按顺序触发的弹窗序列，阻塞型弹窗会等待数据就绪或超时后再继续
 */
class MainTabInitWindow(private val controller: MainTabWindowController) {

    /**
     * Position in initWindows; only moved past windows that did not show or that timed out, so it
     * stays on a window that was just shown.
     */
    private var executorIndex = 0

    /**
     * Names reported through ready(), possibly before the walk reaches them, so that window later
     * passes without waiting; emptied whenever something is shown or the sequence ends.
     */
    private val readyWindows = mutableSetOf<String>()

    private val handler = TimeoutHandler(controller.activity, this)

    fun execute() {
        var hasExecute = false
        while (executorIndex < MainTabImportantWindow.initWindows.size) {
            val window = MainTabImportantWindow.initWindows[executorIndex]
            if(window is BlockImportantWindowExecutor && !readyWindows.contains(window.windowName())){
                if (window is BlockOutTimeImportantWindowExecutor) {
                    // Clearing first keeps at most one timeout pending, so a stale timer cannot
                    // skip a later window.
                    handler.removeMessages(TimeoutHandler.MESSAGE_ID)
                    handler.sendEmptyMessageDelayed(
                        TimeoutHandler.MESSAGE_ID,
                        TimeoutHandler.TIME_OUT_DELAY
                    )
                }
                Log.d(MainTabWindowController.TAG, "等待数据返回: ${window.description()}")
                break
            }
            // The index is not advanced here, so the next execute() starts again at the window
            // that was just shown.
            if (controller.executeWindow(window)) {
                hasExecute = true
                break
            }
            executorIndex++
        }
        if (executorIndex == MainTabImportantWindow.initWindows.size) {
            // If skipResumeOnce is still set by the CONDITION_INIT call, this only clears that
            // flag and shows nothing.
            controller.showImportantWindowByPriority(MainTabWindowController.CONDITION_RESUME)
            if (GalnoToApplication.getSessionManager().welcomeBackState.shouldShow()) {
                controller.activity.startActivity(
                    Intent(
                        controller.activity,
                        WelcomeBackActivity::class.java
                    )
                )
            }
            hasExecute = true
        }
        if (hasExecute) {
            readyWindows.clear()
        }
    }

    fun ready(windowName: String) {
        // Reports arriving after the sequence has finished are dropped.
        if(executorIndex >= MainTabImportantWindow.initWindows.size) return
        readyWindows.add(windowName)
        val executor = MainTabImportantWindow.initWindows[executorIndex]
        // Only a report for the window currently being waited on restarts the walk; others just
        // stay recorded.
        if (executor is BlockImportantWindowExecutor && executor.windowName() == windowName) {
            if (executor is BlockOutTimeImportantWindowExecutor) {
                handler.removeMessages(TimeoutHandler.MESSAGE_ID)
            }
            execute()
        }
    }

    /**
     * Runs on the main looper and holds the activity weakly, only to check that it is still alive.
     */
    class TimeoutHandler(activity: MainTabMvpActivity, private val initWindow: MainTabInitWindow) : Handler(Looper.getMainLooper()) {


        companion object{
            const val MESSAGE_ID =  0

            const val TIME_OUT_DELAY = 3000L
        }


        private val ref: WeakReference<MainTabMvpActivity>

        init {
            ref = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ref.get() ?: return
            if(initWindow.executorIndex >= MainTabImportantWindow.initWindows.size) return
            // Steps past the window that never became ready, so it is skipped entirely.
            initWindow.executorIndex += 1
            initWindow.execute()
        }
    }
}
