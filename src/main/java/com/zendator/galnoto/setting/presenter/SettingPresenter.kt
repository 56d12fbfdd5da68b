/*
 * Measures and clears the app's cache on a background executor and reports back to ISettingView
 * through CacheHandler. Both tasks cover the image loader's cache and the camera image directory
 * given by the application's fileBrowser. The worker threads only post Message objects, and
 * CacheHandler turns them into view calls. Those calls are skipped whenever getWRef returns null.
 */
package com.zendator.galnoto.setting.presenter

import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.library.handler.UiHandler
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.setting.model.SettingModel
import com.zendator.galnoto.setting.view.ISettingView
import executor.TaskExecutor

import java.io.File

@StabilityInferred(parameters = 1)
class SettingPresenter(baseView: IBaseView, iView: ISettingView) : BaseMvpPresenter<SettingModel, ISettingView>(baseView, iView, SettingModel()) {

    private val cacheHandler = CacheHandler(iView)
    fun clearCache() {
        TaskExecutor.getInstance().execute(Runnable {
            ImageEngine.clearImageCache(
                GalnoToApplication.getInstance().applicationContext
            )
            FileUtils.deleteDirectory(File(GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath()))
            // Sent after both deletions return, so clearCacheComplete is called only once the
            // task's work is done.
            cacheHandler.sendEmptyMessage(CacheHandler.MSG_CLEAR_COMPLETE)
        })
    }

    /**
     * Reading this property starts the measurement; the size arrives later through setCacheSize,
     * not as a return value.
     */
    val cacheSize: Unit
        get() {
            TaskExecutor.getInstance().execute(Runnable {
                val imageCacheSize =
                    ImageEngine.getImageCache(GalnoToApplication.getInstance().applicationContext)
                // Divides the directory size by 1024 twice, e.g. 5,242,880 becomes 5.0.
                var filesSize = FileUtils.getDirSize(File(GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath())) / 1024f / 1024
                val msg = Message.obtain()
                msg.what = CacheHandler.MSG_CACHE_SIZE
                // The sum is truncated, so 2.6 + 1.9 = 4.5 is sent as 4.
                msg.arg1 = (imageCacheSize + filesSize).toInt()
                cacheHandler.sendMessage(msg)
            })
        }

    private class CacheHandler(view: ISettingView) : UiHandler<ISettingView>(view) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_CACHE_SIZE -> {
                    val ref = getWRef()
                    // Shown with an "M" suffix, e.g. arg1 of 4 displays "4M".
                    ref?.setCacheSize("${msg.arg1}M")
                }
                MSG_CLEAR_COMPLETE -> {
                    val wRef = getWRef()
                    wRef?.clearCacheComplete()
                }
            }
        }

        companion object {
            /**
             * Each code matches one branch of handleMessage; other codes are ignored.
             */
            const val MSG_CACHE_SIZE = 0x01
            const val MSG_CLEAR_COMPLETE = 0x02
        }
    }
}
