/*
 * Measures and clears the app's image and video caches away from the calling thread, then reports
 * back to a ShareView. computeCacheSize and clearCache each post their work to BackgroundExecutor.
 * The background method then sends a Message to the shared cacheHandler, which holds the view
 * weakly and either shows the total size or calls dismissShare. The two flows share no state
 * besides that handler, and nothing orders them against each other.
 */
package app.presenter

import android.os.Message
import app.image6.ImageLoader
import app.player.PlayerView
import app.settings2.ShareView
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.setting.model.SettingModel
import executor.BackgroundExecutor
import weakhandler.WeakMainHandler
import java.io.File

class CacheSettingPresenter : BaseMvpPresenter<SettingModel, ShareView> {
    /**
     * Built in the constructor from the ShareView, so background work reaches the view only
     * through this handler's weak reference.
     */
    private val cacheHandler: CacheHandler

    /**
     * 计算APP缓存大小（图片和视频缓存）
     *
     */
    private fun computeCacheSizeInBackground(cacheSettingPresenter: CacheSettingPresenter) {
        val imageSize: Float =
            ImageLoader.getCacheSizeMb(GalnoToApplication.getInstance().applicationContext)
        val videoCacheDir: String =
            GalnoToApplication.getInstance().getMediaManager().cachePath
        // The directory size is divided by 1024 twice before it is added to imageSize; for
        // example, 5,242,880 becomes 5.0.
        val videoSize: Float =
            FileUtils.getDirSize(File(videoCacheDir)) * 1.0f / 1024 / 1024

        val message = Message.obtain()
        // 0x01 is the same value as the handler's private UPDATE_CACHE_SIZE code.
        message.what = 0x01
        // The sum is truncated to a whole number, so 12.7 + 3.6 gives arg1 = 16, which is shown as
        // "16M".
        message.arg1 = (imageSize + videoSize).toInt()
        // The result goes back through the handler instead of being written to the view from the
        // executor thread.
        cacheSettingPresenter.cacheHandler.sendMessage(message)
    }

    fun clearCache() {
        val cacheSettingPresenter: CacheSettingPresenter? = this
        BackgroundExecutor.getExecutor().execute {
            clearCacheInBackground(
                cacheSettingPresenter!!
            )
        }
    }

    /**
     * 清除APP缓存
     *
     */
    private fun clearCacheInBackground(cacheSettingPresenter: CacheSettingPresenter) {
        // 清除图片缓存
        ImageEngine.clearImageCache(GalnoToApplication.getInstance().applicationContext)
        // 清除视频缓存
        FileUtils.deleteDirectory(File(GalnoToApplication.getInstance().getMediaManager().cachePath))
        // This message is sent only after both deletions return. If either one throws, no message
        // arrives and dismissShare is never called.
        cacheSettingPresenter.cacheHandler.sendEmptyMessage(CacheHandler.CLEAR_SUCCESS)
    }

    fun computeCacheSize() {
        val cacheSettingPresenter: CacheSettingPresenter? = this
        BackgroundExecutor.getExecutor().execute {
            computeCacheSizeInBackground(
                cacheSettingPresenter!!
            )
        }
    }

    /**
     * The view is held weakly. When get() returns null the message is dropped without touching
     * the UI.
     */
    private class CacheHandler(view: ShareView) : WeakMainHandler<ShareView>(view) {
        companion object {
            const val CLEAR_SUCCESS = 0x02
            private const val UPDATE_CACHE_SIZE = 0x01
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_CACHE_SIZE -> {
                    val view: ShareView? = get()
                    if (view != null) {
                        // arg1 holds whole megabytes, so any fraction is already lost by the time
                        // the label is built.
                        view.showShareLink("" + msg.arg1 + "M")
                    }
                }

                CLEAR_SUCCESS -> {
                    val shareView: ShareView? = get()
                    if (shareView != null) {
                        shareView.dismissShare()
                    }
                }

                else -> {}
            }
        }
    }

    constructor(
        view: PlayerView,
        iView: ShareView
    ) : super(view, iView, SettingModel()) {
        cacheHandler = CacheHandler(iView)
    }
}
