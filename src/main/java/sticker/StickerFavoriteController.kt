/*
 * Keeps stored favorite stickers usable by downloading each sticker whose URL passes
 * ChatHelper.isNeteaseUrl and whose createTime is unknown or too old, uploading it again, and
 * saving the new URL and time. All disk and network work runs on BackgroundExecutor. The batch
 * pass downloads every expired sticker at once, blocks on lock until each reports back or 30
 * seconds pass, then notifies an OnReUploadListener and rewrites the whole store. The
 * single-sticker pass patches one stored entry, found by its old URL. Every write shown uses
 * format version 2 at favoriteStickerPath.
 */
package sticker

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.tools.ChatHelper
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import executor.BackgroundExecutor
import kotlin.jvm.internal.Ref
import app.log.AppLog
import chat.storage.JsonCacheStore
import app.callback.ImageUploader
import app.callback.IntBoolCallback
import app.callback.LocalImage
import weakhandler.WeakMainHandler

class StickerFavoriteController {

    /**
     * Plain monitor object, so the batch pass can wait() on it and the last callback can notify()
     * it.
     */
    private val lock = java.lang.Object()

    /**
     * Set only while a batch pass that found at least one expired sticker is running; a pass with
     * nothing to reupload never sets it.
     */
    private var reuploading = false

    interface OnReUploadListener {
        fun onComplete(list: List<FavoriteStickerBean>)
    }

    fun isReuploading(): Boolean {
        return reuploading
    }

    fun reuploadFavorites(
        favoriteStickerBeanList: List<FavoriteStickerBean>,
        onReUploadStickerFavoriteListener: OnReUploadListener
    ) {
        // Runs the batch pass off the calling thread; the listener is called only if at least one
        // sticker needed reupload.
        BackgroundExecutor.getInstance().execute { reuploadExpiredStickers(favoriteStickerBeanList, this, onReUploadStickerFavoriteListener) }
    }

    /**
     * Checks one sticker and, if it is due, reuploads it in the background without waiting; the
     * stored copy is patched later through postStickerUpdate. Only NET stickers with a non-empty
     * URL accepted by ChatHelper.isNeteaseUrl are considered.
     */
    fun reuploadIfExpired(favoriteStickerBean: FavoriteStickerBean) {
        if (favoriteStickerBean.type == FavoriteStickerBean.StickerType.NET) {
            if (favoriteStickerBean.favoriteStickerNet != null) {
                if (favoriteStickerBean.favoriteStickerNet.url.isNullOrEmpty()) {
                    return
                }
                if (ChatHelper.isNeteaseUrl(favoriteStickerBean.favoriteStickerNet.url)) {
                    // 创建时间未知或超过 90 天
                    if (favoriteStickerBean.favoriteStickerNet.createTime == 0L ||
                        System.currentTimeMillis() - favoriteStickerBean.favoriteStickerNet.createTime > 7776000000L
                    ) {
                        // For example, a sticker 100 days old is 8,640,000,000 ms past createTime,
                        // which is above the 7,776,000,000 ms limit (90 × 86,400,000), so it is
                        // reuploaded; a createTime of 0 always is.
                        BackgroundExecutor.getInstance().execute { reuploadSticker(favoriteStickerBean, this) }
                    }
                }
            }
        }
    }

    /**
     * Writes the given list to favoriteStickerPath as version 2 on a background thread, without
     * waiting for the write.
     */
    fun saveFavorites(favoriteStickerBeans: List<FavoriteStickerBean>) {
        BackgroundExecutor.getInstance().execute { saveStickers(favoriteStickerBeans) }
    }

    class StickerHandler(stickerFavoriteController: StickerFavoriteController) :
        WeakMainHandler<StickerFavoriteController>(stickerFavoriteController)

    /**
     * Moves the store update off the upload callback's thread. sourceId is the sticker's URL from
     * before the reupload, and it is the key used to find the stored entry.
     */
    private fun postStickerUpdate(sourceId: String, favoriteStickerBean: FavoriteStickerBean) {
        BackgroundExecutor.getInstance().execute { updateStoredSticker(sourceId, favoriteStickerBean) }
    }

    companion object {

        private fun notifyReuploadListener(
            c: OnReUploadListener, list: List<FavoriteStickerBean>
        ) {
            c.onComplete(list)
        }

        /**
         * Batch pass, which blocks its background thread while waiting. It builds a new bean from
         * every input item, and both stickerBeanList and uploadList hold those same new beans, so
         * upload results written into uploadList items appear in the saved list. Callbacks are
         * counted under k.lock.
         */
        private fun reuploadExpiredStickers(
            list: List<FavoriteStickerBean>,
            k: StickerFavoriteController,
            c: OnReUploadListener
        ) {
            val stickerBeanList: MutableList<FavoriteStickerBean> =
                ArrayList()
            val uploadList: MutableList<FavoriteStickerBean> =
                ArrayList()
            if (!list.isNullOrEmpty()) {
                for (item in list) {
                    val favoriteStickerBean = FavoriteStickerBean(item)
                    stickerBeanList.add(favoriteStickerBean)
                    if (item.type == FavoriteStickerBean.StickerType.NET) {
                        if (item.favoriteStickerNet != null) {
                            // A null URL skips only the expiry check; the sticker still stays in
                            // stickerBeanList.
                            if (item.favoriteStickerNet.url == null) {
                                continue
                            }
                            // 15,552,000,000 ms is 180 × 86,400,000. A sticker 200 days old is
                            // 17,280,000,000 ms past createTime and is queued; one 120 days old is
                            // not.
                            if (ChatHelper.isNeteaseUrl(item.favoriteStickerNet.url)) {
                                // 创建时间未知或超过 180 天
                                if (item.favoriteStickerNet.createTime == 0L || System.currentTimeMillis() - item.favoriteStickerNet.createTime > 15552000000L) {
                                    AppLog.debugFormat(
                                        "sim_favorite",
                                        "favorite must reupload , create time : %d . url : %s",
                                        item.favoriteStickerNet.createTime,
                                        item.favoriteStickerNet.url
                                    )
                                    uploadList.add(favoriteStickerBean)
                                }
                            }
                        }
                    }
                }
            }
            // If nothing expired, there is no download, no listener call and no write, and
            // reuploading stays false.
            if (!uploadList.isNullOrEmpty()) {
                k.reuploading = true

                val count = uploadList.size
                // Shared count of finished items, changed only inside synchronized(k.lock); it
                // must reach count for the wait to end before the timeout.
                val completeCount: Ref.IntRef = Ref.IntRef()

                for (item in uploadList) {

                    /** 最后将上传成功的结果写回  */
                    val target = GalnoToApplication.instance.mediaManager.cachePath + "favorite" + System.nanoTime()
                    // Each download gets its own file name from System.nanoTime(), so concurrent
                    // downloads in the cache directory use separate targets.
                    DownloadTaskFactory.create(
                        1, item.favoriteStickerNet.url, target,
                        object : Callback2 {
                            override fun onIndexChanged(i: Int) {}

                            override fun onItemSelected(
                                index: Int, fileName: String
                            ) {
                                AppLog.debugFormat(
                                    "sim_favorite",
                                    "favorite download : %d", index
                                )
                                // Index 0 uploads the downloaded file and counts the item only
                                // when the upload reports back. Index 2 removes the sticker from
                                // the result. Any other index only counts it. Each branch
                                // increments completeCount once per callback, which the wait
                                // depends on.
                                if (0 == index) {
                                    val localImage = LocalImage(fileName)
                                    val list = ArrayList<LocalImage>()
                                    list.add(localImage)

                                    ImageUploader(
                                        list, object : IntBoolCallback {
                                            override fun onIntValue(i: Int) {}

                                            override fun onBoolValue(value: Boolean) {
                                                AppLog.debugFormat(
                                                    "sim_favorite",
                                                    "favorite reupload complete : %s url : %s",
                                                    value,
                                                    localImage.url
                                                )
                                                // A failed upload still counts as done but keeps the
                                                // old URL and createTime, so the sticker is saved
                                                // unchanged.
                                                if (value) {
                                                    /** 上传成功后覆写数据 */
                                                    item.favoriteStickerNet.createTime = System.currentTimeMillis()
                                                    item.favoriteStickerNet.url = localImage.url
                                                }
                                                // Only the callback that brings the count up to
                                                // count wakes the waiting thread; with 3 items, the
                                                // third completion makes completeCount 3 and calls
                                                // notify().
                                                synchronized(k.lock) {
                                                    completeCount.element++
                                                    if (completeCount.element == count) {
                                                        k.lock.notify()
                                                    }
                                                }
                                            }
                                        }).uploadAll()
                                } else if (2 == index) {
                                    synchronized(k.lock) {
                                        stickerBeanList.remove(item)
                                        completeCount.element++
                                        if (completeCount.element == count) {
                                            k.lock.notify()
                                        }
                                    }
                                } else {
                                    synchronized(k.lock) {
                                        completeCount.element++
                                        if (completeCount.element == count) {
                                            k.lock.notify()
                                        }
                                    }
                                }
                            }
                        })
                        .execute()
                }

                // 等待所有图片上传完成
                val savedList = synchronized(k.lock) {
                    // Checking the count under the same lock means a notify() sent earlier is not
                    // lost: if every item has already finished, the wait is skipped. After 30,000
                    // ms the pass goes on with whatever has finished.
                    if (completeCount.element < count) {
                        k.lock.wait(30000)
                    }
                    // The list is copied while the lock is still held, so removals by callbacks
                    // that arrive after a timeout do not change savedList.
                    ArrayList(stickerBeanList)
                }

                // The listener call is posted before the file is written, so it can run before the
                // write finishes.
                StickerHandler(k).post { notifyReuploadListener(c, savedList) }

                //存储
                JsonCacheStore.writeVersionedSync(
                    GalnoToApplication.instance.mediaManager.favoriteStickerPath,
                    savedList,
                    2
                )

                // Cleared only after the write returns, so isReuploading() stays true through the
                // save.
                k.reuploading = false
            }
        }

        /**
         * Single-sticker reupload started by reuploadIfExpired. Nothing waits for it, and a
         * download index other than 0, or a failed upload, leaves both the bean and the store
         * unchanged.
         */
        private fun reuploadSticker(favoriteStickerBean: FavoriteStickerBean, k: StickerFavoriteController) {
            val target =
                GalnoToApplication.instance.mediaManager.cachePath + "favorite" + System.nanoTime()
            DownloadTaskFactory.create(
                1, favoriteStickerBean.favoriteStickerNet.url, target,
                object : Callback2 {
                    override fun onIndexChanged(i: Int) {}

                    override fun onItemSelected(index: Int, fileName: String) {
                        AppLog.debugFormat(
                            "sim_favorite",
                            "favorite download : %d", index
                        )
                        if (0 == index) {
                            val localImage = LocalImage(fileName)
                            val list = ArrayList<LocalImage>()
                            list.add(localImage)

                            ImageUploader(list, object : IntBoolCallback {
                                override fun onIntValue(i: Int) {}

                                override fun onBoolValue(value: Boolean) {
                                    AppLog.debugFormat(
                                        "sim_favorite",
                                        "favorite reupload complete : %s url : %s",
                                        value,
                                        localImage.url
                                    )
                                    // The old URL is read before it is overwritten because
                                    // updateStoredSticker uses it to find the stored entry. The
                                    // bean is updated in place, so the caller's object already
                                    // carries the new URL.
                                    if (value) {

                                        // 记录旧的url, 用于更新存储中的表情
                                        val currentUrl =
                                            favoriteStickerBean.favoriteStickerNet.url

                                        /** 上传成功后覆写数据 */
                                        favoriteStickerBean.favoriteStickerNet.createTime =
                                            System.currentTimeMillis()
                                        favoriteStickerBean.favoriteStickerNet.url = localImage.url

                                        k.postStickerUpdate(currentUrl!!, favoriteStickerBean)
                                    }
                                }
                            }).uploadAll()
                        }
                    }
                })
                .execute()
        }

        /**
         * Reads the stored list, replaces the first NET entry whose URL equals sourceId with the
         * updated bean, and writes the whole list back as version 2.
         */
        private fun updateStoredSticker(sourceId: String, favoriteStickerBean: FavoriteStickerBean) {

            val list: MutableList<FavoriteStickerBean> = ArrayList()

            val key = GalnoToApplication.instance.mediaManager.favoriteStickerPath

            try {
                // Versions 1 and 2 are read the same way; any other version leaves the list empty,
                // so nothing is written.
                when (JsonCacheStore.readVersion(key)) {
                    1 -> {
                        val beans = JsonCacheStore.readVersionedList(
                            GalnoToApplication.instance.mediaManager.favoriteStickerPath,
                            FavoriteStickerBean::class.java
                        )
                        if (!beans.isNullOrEmpty()) list.addAll(beans.filterNotNull())
                    }

                    2 -> {
                        val saveBeans = JsonCacheStore.readVersionedList(
                            GalnoToApplication.instance.mediaManager.favoriteStickerPath,
                            FavoriteStickerBean::class.java
                        )
                        if (!saveBeans.isNullOrEmpty()) list.addAll(saveBeans.filterNotNull())
                    }
                }
                if (!list.isNullOrEmpty()) {
                    for (index in list.indices) {
                        if (list[index].type == FavoriteStickerBean.StickerType.NET) {
                            if (list[index].favoriteStickerNet != null) {
                                if (sourceId == list[index].favoriteStickerNet.url) {
                                    list[index] = favoriteStickerBean
                                    JsonCacheStore.writeVersionedSync(
                                        GalnoToApplication.instance.mediaManager.favoriteStickerPath,
                                        list,
                                        2
                                    )
                                    // Only the first match is replaced. With no match the file is
                                    // not rewritten, so a version-1 file is upgraded to version 2
                                    // only when a match is written.
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Read and write failures are logged and dropped; the caller is not told.
                AppLog.errorWithThrowable(
                    "softinput_favor_sticker",
                    "load file for favorite sticker exception : ",
                    e
                )
            }
        }

        private fun saveStickers(list: List<FavoriteStickerBean>) {
            JsonCacheStore.writeVersionedSync(
                GalnoToApplication.instance.mediaManager.favoriteStickerPath,
                list,
                2
            )
        }
    }
}
