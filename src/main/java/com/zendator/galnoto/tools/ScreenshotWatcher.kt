/*
 * Detects screenshots with a background thread that runs its own Looper and watches the external
 * images MediaStore URI, treating an image whose path contains "screenshot" as a capture. The
 * companion keeps at most one running instance under instanceLock: startWatcher starts a new
 * thread when none is alive, and stopWatcher quits its looper. notifyScreenshot allows one report
 * per 2000 ms and posts onConfigChanged to the main thread. stateLock orders a stop against thread
 * startup, so a stop that arrives early is not lost.
 */
package com.zendator.galnoto.tools

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import app.api.ReportActionApi
import app.util.DeviceUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import java.util.Locale

/**
 * 截屏检测监听
 *
 */
class ScreenshotWatcher : Thread() {

    companion object ScreenshotCompanion{
        private val instanceLock = Any()
        private val captureLock = Any()
        private var currentInstance: ScreenshotWatcher? = null
        private var lastCaptureTime = 0L


        fun isScreenshotUri(watcher: ScreenshotWatcher, uri: Uri?): Boolean {
            return watcher.isScreenshot(uri)
        }

        /**
         * 启动监听
         */
        fun startWatcher() {
            // A thread that has exited or was stopped cannot be restarted, so a new instance
            // replaces it.
            synchronized(instanceLock) {
                val watcher = currentInstance
                if (watcher == null || !watcher.isAlive || watcher.stopped) {
                    currentInstance = ScreenshotWatcher()
                    currentInstance?.start()
                }
            }
        }
        /**
         * 停止监听
         */
        fun stopWatcher() {
            synchronized(instanceLock) {
                val watcher = currentInstance
                if (watcher != null) {
                    watcher.stopLooper()
                }
                currentInstance = null
            }
        }

        /**
         * 触发截屏上报并回调页面。
         */
        fun notifyScreenshot(pageTag: String, wrapper: BaseActivityWrapper<*>?) {
            handleScreenshot(pageTag, wrapper)
        }

        private fun isWrapperActive(wrapper: BaseActivityWrapper<*>): Boolean {
            return !wrapper.isFinishing &&
                    !wrapper.isDestroyed &&
                    wrapper.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        private fun handleScreenshot(pageTag: String, wrapper: BaseActivityWrapper<*>?) {
            synchronized(captureLock) {
                val currentTime = System.currentTimeMillis()
                // Captures at 10000 ms and then 11500 ms report only the first, because 1500 is
                // not over 2000; a capture at 12100 ms is reported.
                if (currentTime - lastCaptureTime > 2000) {
                    lastCaptureTime = currentTime
                    val reporter = wrapper?.getPageTag()
                        ?: DeviceUtils.describeObject(this)
                    ReportActionApi(reporter).reportCapture(pageTag)
                    wrapper?.let {
                        // isWrapperActive is checked on the main thread when the post runs,
                        // because the activity may have finished or paused since the capture.
                        Handler(Looper.getMainLooper()).post {
                            if (isWrapperActive(it)) {
                                it.onConfigChanged()
                            }
                        }
                    }
                }
            }
        }
        /**
         * Clears the slot only if it still holds this thread, so an exiting old thread does not
         * wipe out a newer one.
         */
        private fun clearInstanceIfSame(watcher: ScreenshotWatcher) {
            synchronized(instanceLock) {
                if (currentInstance == watcher) {
                    currentInstance = null
                }
            }
        }
    }

    /**
     * 更新工作线程中对应的变量用于控制流程
     */
    @Volatile
    private var stopped = false
    private val stateLock = Any()

    private var observer: ContentObserver? = null
    private var handler: Handler? = null

    override fun run() {
        super.run()
        try {
            Looper.prepare()
            val resolver = GalnoToApplication.getInstance().contentResolver
            val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val workHandler = Handler(Looper.myLooper()!!)
            val newObserver = ScreenshotObserver(workHandler, this)
            // handler is stored first so that stopLooper can quit it; if a stop already happened,
            // the loop is never entered.
            val shouldStart = synchronized(stateLock) {
                handler = workHandler
                if (stopped) {
                    workHandler.looper.quitSafely()
                    false
                } else {
                    observer = newObserver
                    // 注册内容观察者
                    resolver.registerContentObserver(imgUri, true, newObserver)
                    true
                }
            }
            // 开启循环
            if (shouldStart) {
                Looper.loop()
            }
        }finally{
            // Runs whether the loop quit or startup threw, leaving the observer unregistered and
            // the thread marked stopped.
            synchronized(stateLock) {
                unregisterObserver()
                handler = null
                stopped = true
            }
            clearInstanceIfSame(this)
        }
    }

    /**
     * 查询的图片路径
     * @param uri
     */
    private fun queryImagePath(uri: Uri?): String? {
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val application = GalnoToApplication.getInstance()
            // A null uri, a missing column or an empty cursor lands in the catch and yields null,
            // which isScreenshot treats as no screenshot.
            cursor = application.contentResolver.query(uri!!, projection, null, null, null)
            val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(columnIndex)
        } catch (e: Exception) {
            // 忽略截屏检测失败，避免影响业务流程。
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * 判断是否是截屏
     * @param uri
     */
    private fun isScreenshot(uri: Uri?): Boolean {
        val imagePath = queryImagePath(uri)
        // The path comes from the DATA column and is lowercased before the match, so the check
        // ignores case.
        return imagePath?.lowercase(Locale.getDefault())?.contains("screenshot") == true
    }

    private fun stopLooper() {
        synchronized(stateLock) {
            if (!stopped) {
                stopped = true
                unregisterObserver()
                // Pending messages are dropped, and quitSafely ends Looper.loop in run, whose
                // finally then clears the instance.
                handler?.removeCallbacksAndMessages(null)
                handler?.looper?.quitSafely()
            }
        }
    }

    private fun unregisterObserver() {
        observer?.let {
            // Unregister errors are swallowed, so the field is still set to null.
            runCatching {
                GalnoToApplication.getInstance().contentResolver.unregisterContentObserver(it)
            }
        }
        observer = null
    }


}
