/*
 * Watches the MediaStore external images collection from a dedicated looper thread and treats a
 * new image whose file path contains "screenshot" as a screen capture while the app is in the
 * foreground. The companion holds the current watcher: start launches a new thread unless one is
 * alive and unreleased, and stop releases it. Captures are throttled to one per two seconds,
 * reported through ReportActionApi, and forwarded to the top activity on the main thread.
 * releaseLock lets a stop that arrives before registration make run quit instead of registering.
 */
package com.zendator.galnoto.tools

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.library.tools.DeviceUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.http.api.ReportActionApi
import com.zendator.galnoto.main.MainTabMvpActivity
import java.util.Locale

/**
 * 截屏检测工具类
 *
 */
class ScreenShotUtil : Thread() {

    /**
     * Set by run and cleared by unregisterContentObserver, always under releaseLock.
     */
    private var contentObserver: ContentObserver? = null
    private var handler: Handler? = null
    private val releaseLock = Any()

    /**
     * Volatile because start reads it without taking releaseLock.
     */
    @Volatile
    private var released = false

    companion object {
        private var screenShotUtil: ScreenShotUtil? = null
        /**
         * Shared by every watcher instance and only touched under lock, so the two second throttle
         * spans restarts.
         */
        private var lastTriggerTime: Long = 0
        private val lock = Any()
        private val lifecycleLock = Any()

        /**
         * The capture is delivered later through a post, so the activity is checked again for
         * still being resumed and not finishing.
         */
        private fun canHandleScreenCapture(activity: BaseActivityWrapper<*>): Boolean {
            return !activity.isFinishing &&
                !activity.isDestroyed &&
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }

        /**
         * Identity check so a finishing old thread cannot clear a newer watcher that start has
         * already installed.
         */
        private fun clearIfCurrent(util: ScreenShotUtil) {
            synchronized(lifecycleLock) {
                if (screenShotUtil === util) {
                    screenShotUtil = null
                }
            }
        }

        internal fun onCapture(name: String, activity: BaseActivityWrapper<*>?) {
            synchronized((lock))  {
                val currentTime = System.currentTimeMillis()
                //如果上次截屏事件触发时间小于2秒，则过滤掉这次截屏事件
                if (currentTime - lastTriggerTime > 2000) {
                    lastTriggerTime = currentTime
                    val httpTag = activity?.pageTag ?: DeviceUtils.httpReferer(ScreenShotUtil)
                    ReportActionApi(httpTag).reportScreenShot(name)
                    if (activity != null) {
                        // onChange runs on the watcher thread, so the activity callback is moved
                        // to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            if (canHandleScreenCapture(activity)) {
                                activity.onScreenCapture()
                            }
                        }
                    }
                }
            }
        }

        fun start() {
            synchronized(lifecycleLock) {
                val current = screenShotUtil
                // Calling start again while the current thread is alive and unreleased does
                // nothing.
                if (current == null || !current.isAlive || current.released) {
                    val newInstance = ScreenShotUtil()
                    newInstance.start()
                    screenShotUtil = newInstance
                }
            }
        }

        fun stop() {
            synchronized(lifecycleLock) {
                val current = screenShotUtil
                // Safe to repeat because release returns early once released is set.
                current?.release()
                screenShotUtil = null
            }
        }

    }

    /**
     * Returns the first row's DATA column. Any exception, including a null uri hitting the
     * non-null assertion, yields null.
     */
    private fun getRealPathFromURI(contentUri: Uri?): String? {
        var res: String? = null
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = GalnoToApplication.getInstance().contentResolver.query(
                contentUri!!, proj, null, null, null
            )
            val column_index =
                cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // 如果游标为空，就不会走下面两步了.这里要注意
            cursor.moveToFirst()
            res = cursor.getString(column_index)
        } catch (e: Exception) {
            // 查询失败时返回 null
        } finally {
            cursor?.close()
        }
        return res
    }

    /**
     * 判断是不是截屏
     */
    internal fun isScreenshot(uri: Uri?): Boolean {
        val path = getRealPathFromURI(uri)
        // A null path gives false. The match ignores case.
        return path?.lowercase(Locale.getDefault())?.contains("screenshot") == true
    }

    /**
     * 释放资源
     */
    private fun release() {
        synchronized(releaseLock) {
            if (released) {
                return
            }
            released = true
            unregisterContentObserver()
            handler?.removeCallbacksAndMessages(null)
            // Quitting the looper ends Looper.loop in run, whose finally block then clears the
            // thread's state.
            handler?.looper?.quitSafely()
        }
    }

    private fun unregisterContentObserver() {
        val observer = contentObserver ?: return
        runCatching {
            GalnoToApplication.getInstance().contentResolver.unregisterContentObserver(observer)
        }
        contentObserver = null
    }

    override fun run() {
        super.run()
        try {
            // Must run before the Handler below can take this thread's looper.
            Looper.prepare()
            val resolver = GalnoToApplication.getInstance().contentResolver
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val loopHandler = Handler(requireNotNull(Looper.myLooper()))
            val observer = object : ContentObserver(loopHandler) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    if (
                        AppLifecycleServices.reader.isForeground() &&
                        isScreenshot(uri)
                    ) {
                        val topActivity = AppLifecycleServices.reader.topActivity()
                        if (topActivity != null) {
                            var currentActivity: String
                            // On the main tab screen the current fragment name is reported,
                            // falling back to the activity class name.
                            if (topActivity is MainTabMvpActivity) {
                                val fragment = topActivity.mainFragmentListener
                                currentActivity =
                                    fragment.getCurrentFragmentName() ?: topActivity.javaClass.simpleName
                            } else {
                                currentActivity = topActivity.javaClass.simpleName
                            }
                            val activity = if (topActivity is BaseActivityWrapper<*>) {
                                topActivity
                            } else {
                                null
                            }
                            onCapture(currentActivity, activity)
                        }
                    }
                }
            }
            var shouldLoop = false
            // The released check and the registration share one lock, so a stop arriving during
            // setup either prevents registration or sees the handler to quit.
            synchronized(releaseLock) {
                handler = loopHandler
                if (released) {
                    // Already released: the looper is quit and shouldLoop stays false, so the
                    // thread ends without registering.
                    loopHandler.looper.quitSafely()
                } else {
                    contentObserver = observer
                    resolver.registerContentObserver(
                        uri,
                        true,
                        observer
                    )
                    shouldLoop = true
                }
            }
            if (shouldLoop) {
                // Blocks until release calls quitSafely on this looper.
                Looper.loop()
            }
        } finally {
            // Runs even if setup throws, marking the watcher released so a later start replaces
            // it.
            synchronized(releaseLock) {
                unregisterContentObserver()
                handler = null
                released = true
            }
            clearIfCurrent(this)
        }

    }

}
