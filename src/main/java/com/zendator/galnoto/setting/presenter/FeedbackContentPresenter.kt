/*
 * Manages the images picked for feedback and sends the feedback text with optional photos.
 * addImage and removeImage change model.photoList, and each change rebuilds the adapter's list
 * from it, adding the addTag placeholder while the count is below model.maxCount. feedback sends
 * the text alone when there are no photos. Otherwise it compresses each photo on a TaskExecutor
 * thread, uploads the compressed files through ShsUploadController, and sends the returned keys
 * with the text. The loading progress shown before compressing is dismissed on upload success or
 * failure.
 */
package com.zendator.galnoto.setting.presenter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils

import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.BitmapMath
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.setting.model.FeedbackContentModel
import com.zendator.galnoto.setting.view.IFeedbackContentView
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.adapter.FeedBackImagePickerAdapter

import executor.TaskExecutor

import app.util.CollectionUtils

import java.io.File
import java.io.IOException
import java.util.UUID

class FeedbackContentPresenter(baseView: IBaseView,iView:IFeedbackContentView):
        BaseMvpPresenter<FeedbackContentModel,IFeedbackContentView>(baseView,iView,FeedbackContentModel()) {

    /**
     * Created on first access and reused for every later list update.
     */
    val imagePickerAdapter: FeedBackImagePickerAdapter by lazy {
        FeedBackImagePickerAdapter()
    }

    /**
     * Read from the model on each access, not cached.
     */
    val remainCount:Int
        get() {
            return model.remainCount
        }

    /**
     * Built once at construction with the presenter's httpTag.
     */
    private val shsUploadController: ShsUploadController = ShsUploadController(httpTag)
    /**
     * photos holds the upload keys, or null when no photos were picked.
     */
    private fun requestFeedback(words: String, photos: List<String>?) {
        model.feedback(words, photos, object : HttpListener<String> {
            override fun requestSuccess(bean: String?) {
                baseView!!.showToast(R.string.feedback_succeed)
                iView?.feedbackSucceed()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView!!.showToast(msg)
            }

        })
    }

    fun addImage(data: Intent?) {
        // Reads the picked items from the "multi_photo_select_paths" extra. Only
        // UploadImageLocalBean entries with a non-empty localFile are added. The adapter is
        // refreshed even when the intent or the extra is null.
        val selectlist: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
        if (selectlist != null) {
            for (bean in selectlist) {
                if (bean is UploadImageLocalBean) {
                    if (bean.localFile.isNotEmpty()) {
                        model.addFileBean(UploadFileBean(bean.localFile))
                    }
                }
            }
        }
        updateLocalImageData()
    }

    fun feedback(context: Context, reason: String){
        tryUploadPhoto(context, reason, model.photoList)
    }

    fun removeImage(path: String?) {
        if (path != null) {
            model.removeImage(path)
            updateLocalImageData()
        }
    }

    /**
     * An empty list skips compression and upload and sends the text directly.
     */
    fun tryUploadPhoto(context: Context, reason: String, reportPhotoList: List<UploadFileBean>) {
        if (CollectionUtils.isEmpty(reportPhotoList)) {
            requestFeedback(reason, null)

        } else {
            baseView!!.showLoadingProgress(false)

            // Compress the photos off the main thread, then upload them
            TaskExecutor.getInstance().execute({
                val reportPhotoCompressList: MutableList<UploadFileBean> = ArrayList(reportPhotoList.size)

                for (index in 0 until reportPhotoList.size) {
                    // Current millis plus a random UUID gives each compressed file its own path,
                    // even within one fast loop.
                    val compressedFilePath: String = GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + System.currentTimeMillis() + UUID.randomUUID()
                    try {
                        // The size limit is the file size in KB, capped at 1024. For example,
                        // 3,500,000 bytes gives 3417, capped to 1024, while 300,000 bytes gives
                        // 292.
                        val compressedImageResult = BitmapMath.compressBitmap(reportPhotoList[index].localFile, compressedFilePath,
                                (FileUtils.getFileSize(File(reportPhotoList[index].localFile)) / 1024).let {
                                    if (it > 1024) 1024 else it.toInt()
                                }, 2)
                        // Only results with a non-empty file name are kept, so the upload can hold
                        // fewer photos than were picked.
                        if (compressedImageResult != null && !TextUtils.isEmpty(compressedImageResult.fileName)) {
                            val compressedFile = compressedImageResult.fileName
                            reportPhotoCompressList.add(UploadFileBean(compressedFile))
                        }
                    } catch (e: IOException) {
                        // An IOException or OutOfMemoryError is logged, that photo is skipped, and
                        // the loop goes on with the rest.
                        Logger.d("sim_image", "image:%s compress io ex", reportPhotoList[index].localFile)
                    } catch (e: OutOfMemoryError) {
                        Logger.d("sim_image", "image:%s compress out of memory ex", reportPhotoList[index].localFile)
                    }
                }

                shsUploadController.uploadPhotos(context, System.nanoTime(), ImageType.FEED_BACK, null, null, reportPhotoCompressList,
                        null, object : ShsUploadController.UploadPhotoListener {

                    // Progress is not shown.
                    override fun onUploadProgress(count: Int) {

                    }

                    override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                        baseView?.dismissLoadingProgress()
                        // The upload keys, not local paths, are sent with the feedback text.
                        requestFeedback(reason, keyArray)

                    }

                    // After an upload failure no feedback request is made; the user sees the
                    // message and can retry.
                    override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                        baseView?.dismissLoadingProgress()
                        baseView?.showToast(msg)
                    }
                })
            })
        }
    }

    fun updateLocalImageData() {
        val imageList:MutableList<String> = mutableListOf()

        model.photoList.forEach{
            imageList.add(it.localFile)
        }

        // The placeholder appears only while there is room for another photo: maxCount 3 with 2
        // photos gives [p1, p2, addTag], and with 3 photos there is no placeholder.
        if(imageList.size < model.maxCount){
            imageList.add(addTag)
        }
        imagePickerAdapter.setDataList(imageList)
        imagePickerAdapter.notifyDataSetChanged()
    }

    companion object{
        /**
         * Sentinel entry in the adapter list that stands for the add-image slot, not a file path.
         */
        val addTag:String = "addTag"
    }




}
