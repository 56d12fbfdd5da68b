/*
 * Refreshes network favorite stickers whose image URLs have aged past a threshold or have no
 * recorded time, by downloading each image to a local file and uploading it again, then storing
 * the new URL and upload time. The batch path runs on TaskExecutor and starts one download per
 * stale sticker. It then blocks on reUploadLock until every sticker has been counted or 30 seconds
 * pass, and only then posts the result and writes the favorites file as version-2 JSON. The
 * single-sticker path does the same for one sticker at use time and, on success, replaces the
 * entry in the stored file whose URL matches the old one.
 */
package com.zendator.galnoto.tools.control

import com.zendator.framework.file.GalnoToFile
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.beans.FavoriteStickerBean
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.download.DownloadFactory
import com.zendator.galnoto.tools.download.GalnoToDownloaderListener
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.tools.upload.base.GalnoToUploaderListener
import com.zendator.galnoto.tools.upload.base.UploaderFactory
import executor.TaskExecutor

//更新收藏表情
class StickerFavoriteController {

    /**
     * Guards count and removals from editFavoriteStickerBeans, which download and upload callbacks
     * change while the executor thread waits on this same object.
     */
    private val reUploadLock = Object()
    /**
     * Set to true only when a batch finds at least one stale sticker, and back to false after that
     * batch's file write.
     */
    var reUploading: Boolean = false

    /**
     * Works on copies of the input beans and uses the six-month threshold. If the list is empty or
     * no sticker is stale, neither the listener nor the file write is reached.
     */
    fun reUploadFavoriteStickerList(favoriteStickerBeanList: List<FavoriteStickerBean>,
                                    onReUploadStickerFavoriteListener: OnReUploadStickerFavoriteListener){
        TaskExecutor.getInstance().execute {
            val editFavoriteStickerBeans = ArrayList<FavoriteStickerBean>()
            val resultTemp = ArrayList<FavoriteStickerBean>()
            if(favoriteStickerBeanList.isNotEmpty()){
                for(striker in favoriteStickerBeanList){
                    // resultTemp holds these same copy instances, so URL and time updates made
                    // through resultTemp appear in the returned list.
                    val newStricker = FavoriteStickerBean(striker)
                    editFavoriteStickerBeans.add(newStricker)

                    if(striker.type == (FavoriteStickerBean.StickerType.NET) && striker.favoriteStickerNet != null){
                        if(striker.favoriteStickerNet!!.url != null){
                            // A createTime of 0 always forces a re-upload. For example, a sticker
                            // created 200 days ago exceeds the 180-day threshold and is selected,
                            // while one created 100 days ago is not.
                            if(MessageUtils.isNimUrlForImage(striker.favoriteStickerNet!!.url) &&
                                (striker.favoriteStickerNet!!.createTime == 0L || System.currentTimeMillis() - striker.favoriteStickerNet!!.createTime > RE_UPLOAD_FAVORITE_STICKER_LOAD_MAX_TIME)){
                                Logger.d("sim_favorite", "favorite must reupload , create time : %d . url : %s", striker.favoriteStickerNet!!.createTime, striker.favoriteStickerNet!!.url)
                                resultTemp.add(newStricker)
                            }
                        }
                    }
                }
            }
            if(resultTemp.isNotEmpty()) {
                reUploading = true
                // count goes up exactly once per selected sticker, on whichever callback ends that
                // sticker's work, and size is the target the waiting thread compares against.
                var count = 0
                val size = resultTemp.size
                for (strickerCheck in resultTemp) {
                    // The nanoTime suffix gives each download its own local path within the loop.
                    val localPath = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "favorite" + System.nanoTime()
                    DownloadFactory.create(1, strickerCheck.favoriteStickerNet!!.url, localPath, object : GalnoToDownloaderListener {
                        override fun progress(percentage: Int) {
                        }

                        override fun complete(result: Int, fileName: String) {
                            Logger.d("sim_favorite", "favorite download : %d", result)
                            // 0 continues to upload, 2 drops the sticker from the returned list,
                            // and any other result leaves it unchanged but still counts it.
                            if (result == 0) {
                                val uploadBean = UploadFileBean(fileName)
                                val uploadList = ArrayList<UploadFileBean>()
                                uploadList.add(uploadBean)
                                UploaderFactory.create(uploadList, object : GalnoToUploaderListener {
                                    override fun progress(countSuccess: Int) {
                                    }

                                    override fun complete(result: Int) {
                                        Logger.d("sim_favorite", "favorite reupload complete : %d url : %s", result, uploadBean.fileUrl)
                                        if (result == 0) {
                                            // Only a successful upload replaces the URL and time,
                                            // so a failed sticker keeps its old values and stays
                                            // stale for the next check.
                                            strickerCheck.favoriteStickerNet!!.createTime = System.currentTimeMillis()
                                            strickerCheck.favoriteStickerNet!!.url = uploadBean.fileUrl
                                        }
                                        synchronized(reUploadLock) {
                                            // Incrementing inside the lock keeps concurrent
                                            // callbacks from losing counts, and only the last one
                                            // wakes the waiting thread.
                                            if (++count == size) {
                                                reUploadLock.notify()
                                            }
                                        }
                                    }
                                }).upload()
                            } else if (result == 2) {
                                synchronized(reUploadLock) {
                                    editFavoriteStickerBeans.remove(strickerCheck)
                                    if (++count == size) {
                                        reUploadLock.notify()
                                    }
                                }
                            } else {
                                synchronized(reUploadLock) {
                                    if (++count == size) {
                                        reUploadLock.notify()
                                    }
                                }
                            }
                        }
                    }).download()
                }
                // Checking count under the lock before waiting means a notify that already fired
                // is not waited for again. After 30,000 ms the method continues with whatever has
                // finished.
                synchronized(reUploadLock) {
                    if (count < size) {
                        reUploadLock.wait(10000 * 3L)
                    }
                }
                // The snapshot is taken under the lock so the listener and the file write get the
                // same list, unaffected by removals made after this point.
                val savedStickerBeans = synchronized(reUploadLock) { ArrayList(editFavoriteStickerBeans) }
                val handler = MyHandler(this@StickerFavoriteController)
                // The listener is posted through MyHandler before the file is written, so it can
                // run before the data is on disk.
                handler.post {
                    onReUploadStickerFavoriteListener.onReUploadStickerFavorite(savedStickerBeans)
                }
                GalnoToFile.writeJsonWithVersionSync(GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName(), savedStickerBeans, 2)
                reUploading = false
            }
        }
    }


    /**
     * Uses the three-month threshold and skips non-NET stickers and those with a null net part or
     * a null or empty URL. The passed bean itself is updated from the upload callback, and the
     * caller receives no notification.
     */
    fun reUploadStickerFavorite( favoriteStickerBean : FavoriteStickerBean){
        //检查url是否过期，过期就重新上传
        if(!(favoriteStickerBean.type != FavoriteStickerBean.StickerType.NET ||
           favoriteStickerBean.favoriteStickerNet == null ||
            favoriteStickerBean.favoriteStickerNet!!.url.isNullOrEmpty())){

            // A sticker created 100 days ago exceeds 90 days and is re-uploaded here, although the
            // batch check would leave it alone until 180 days.
            if(MessageUtils.isNimUrlForImage(favoriteStickerBean.favoriteStickerNet!!.url) &&
               (favoriteStickerBean.favoriteStickerNet!!.createTime == 0L || System.currentTimeMillis() - favoriteStickerBean.favoriteStickerNet!!.createTime > RE_UPLOAD_FAVORITE_STICKER_USE_MAX_TIME)){
                TaskExecutor.getInstance().execute {
                    val localPath = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "favorite" + System.nanoTime()
                    DownloadFactory.create(1, favoriteStickerBean.favoriteStickerNet!!.url, localPath, object : GalnoToDownloaderListener {
                        override fun progress(percentage: Int) {
                        }

                        override fun complete(result: Int, fileName: String) {
                            Logger.d("sim_favorite", "favorite download : %d", result)
                            if (result == 0) {
                                val uploadBean = UploadFileBean(fileName)
                                val uploadList = ArrayList<UploadFileBean>()
                                uploadList.add(uploadBean)
                                UploaderFactory.create(uploadList, object : GalnoToUploaderListener {
                                    override fun progress(countSuccess: Int) {
                                    }

                                    override fun complete(result: Int) {
                                        Logger.d("sim_favorite", "favorite reupload complete : %d url : %s", result, uploadBean.fileUrl)
                                        if (result == 0) {
                                            // The old URL is kept because it is the key used to
                                            // find this sticker in the stored file once the bean
                                            // holds the new URL.
                                            val oldUrl = favoriteStickerBean.favoriteStickerNet!!.url
                                            favoriteStickerBean.favoriteStickerNet!!.createTime = System.currentTimeMillis()
                                            favoriteStickerBean.favoriteStickerNet!!.url = uploadBean.fileUrl
                                            //更新File
                                            updateUrlStickerFavorite(oldUrl!!, favoriteStickerBean)
                                        }
                                    }
                                }).upload()
                            }
                        }
                    }).download()
                }
            }
        }
    }

    /**
     * Writes the given list as version 2 on the executor and returns immediately.
     */
    fun writeStickerFavorite(favoriteStickerBeans : MutableList<FavoriteStickerBean>){
        TaskExecutor.getInstance().execute {
            GalnoToFile.writeJsonWithVersionSync(GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName(), favoriteStickerBeans, 2)
        }
    }

    /**
     * Reads the stored list, replaces the first entry whose URL equals oldUrl with the updated
     * bean, and rewrites the whole file as version 2. If the version is neither 1 nor 2, the list
     * is empty or no entry matches, nothing is written, and any exception is only logged.
     */
    private fun updateUrlStickerFavorite(oldUrl : String, favoriteStickerBean: FavoriteStickerBean){
        TaskExecutor.getInstance().execute{
            val locationFile = ArrayList<FavoriteStickerBean>()
            val fileName = GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName()
            try {
                val version = GalnoToFile.readFileVersion(fileName)
                // Both supported versions are read with the same call. The branches differ only in
                // which version number they accept.
                if (version == 1) {
                    val old = GalnoToFile.readArrayWithVersion(GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName(), FavoriteStickerBean::class.java)
                    val data = old
                    if (data != null && data.isNotEmpty()) {
                        for (i in old) {
                            locationFile.add(i)
                        }
                    }
                } else if (version == 2) {
                    val data = GalnoToFile.readArrayWithVersion(GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName(), FavoriteStickerBean::class.java)
                    if (data != null && data.isNotEmpty()) {
                        for (i in data) {
                            locationFile.add(i)
                        }
                    }
                }

                if(locationFile.isNotEmpty()){
                    for(i in locationFile.indices){
                        val sticker = locationFile[i]
                        if(sticker.type == FavoriteStickerBean.StickerType.NET && sticker.favoriteStickerNet != null){
                            val url = sticker.favoriteStickerNet!!.url
                            if(oldUrl == url){
                                // The break stops after the first match, so a duplicate entry with
                                // the same URL keeps its old value.
                                locationFile[i] = favoriteStickerBean
                                //同步更新加载文件
                                GalnoToFile.writeJsonWithVersionSync(GalnoToApplication.getInstance().fileBrowser.getFavoriteStickerFileName(), locationFile, 2)
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("softinput_favor_sticker", "load file for favorite sticker exception : ", e)
            }
        }
    }

    /**
     * Binds UiHandler to this controller; the batch path uses it to post the listener call.
     */
    class MyHandler (stickerFavoriteController: StickerFavoriteController): UiHandler<StickerFavoriteController>(stickerFavoriteController)

    // callback
    fun interface OnReUploadStickerFavoriteListener {
        /**
         * The batch path always passes a non-null snapshot list here.
         */
        fun onReUploadStickerFavorite(favoriteStickerBeans: List<FavoriteStickerBean>?)
    }
    /**
     * With 30-day months, the thresholds come to 15,552,000,000 ms for the batch check and
     * 7,776,000,000 ms for the use-time check.
     */
    companion object{
        //收藏表情地址重新上传阈值 ， 6个月
        const val RE_UPLOAD_FAVORITE_STICKER_LOAD_MAX_TIME: Long = 60L * 1000 * 60 * 24 * 30 * 6
        //收藏表情使用重新上传阈值（收藏表情使用时进行重新上传）， 3个月
        const val RE_UPLOAD_FAVORITE_STICKER_USE_MAX_TIME: Long = 60L * 1000 * 60 * 24 * 30 * 3
    }

}
