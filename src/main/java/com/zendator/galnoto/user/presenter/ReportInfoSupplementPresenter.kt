/*
 * Drives the report-supplement screen: picker results are copied into the model as image beans,
 * and the adapter list is rebuilt from the model with a trailing add marker while slots remain.
 * Submitting with no images tells the view at once with a null key list. With images, it shows a
 * loading indicator and compresses each image on a background executor before uploading the
 * compressed copies. The upload listener then dismisses the indicator and either passes the upload
 * keys to the view or shows the failure message. The model's list is what both the adapter and the
 * submission read.
 */
package com.zendator.galnoto.user.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.tools.BitmapMath
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.beans.UploadImageLocalBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.adapter.FeedBackImagePickerAdapter
import com.zendator.galnoto.user.model.ReportInfoSupplementModel
import contract.ReportView
import executor.TaskExecutor
import app.log.AppLog
import com.zendator.galnoto.base.mvp.IBaseView
import app.upload.ImageUploader
import com.zendator.core.network.upload.model.UploadFile
import app.util.CollectionUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

/**
 * @see ReportInfoSupplementModel
 * @see ReportView
 */
class ReportInfoSupplementPresenter(baseView: IBaseView, iView: ReportView) :
    BaseMvpPresenter<ReportInfoSupplementModel, ReportView>(baseView, iView, ReportInfoSupplementModel()) {

    /**
     * Created on first access; refreshPickerList replaces its data each time the model's list
     * changes.
     */
    val imagePickerAdapter: FeedBackImagePickerAdapter by lazy {
        FeedBackImagePickerAdapter()
    }
    /**
     * The uploader is bound to this presenter's httpTag.
     */
    private val imageUploader = ImageUploader(httpTag)

    fun getRemainingCount() = getModel().remainingCount

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        // Cancelled or failed picks leave the model and adapter untouched.
        if (resultCode != Activity.RESULT_OK) return
        // result of the multi photo picker
        if (requestCode == 1010) {
            val list = data?.getParcelableArrayExtra("multi_photo_select_paths")
            val selectedImages = arrayListOf<String>()
            if (list != null) {
                for (item in list) {
                    // Only UploadImageLocalBean entries with a non-empty path are kept; null items
                    // and other parcelable types are skipped.
                    if (item != null && item is UploadImageLocalBean) {
                        if (item.localFile.isNotEmpty()) {
                            selectedImages.add(item.localFile)
                        }
                    }
                }
            }
            // addImage drops duplicates and anything past the model's limit, so picking six images
            // while two are held adds only the first two new ones.
            for (image in selectedImages) {
                getModel().addImage(UploadFileBean(image))
            }
            refreshPickerList()
        }
    }

    fun removeImage(imagePath: String?) {
        // A null path is ignored and the adapter is not refreshed.
        if (imagePath != null) {
            getModel().removeImage(imagePath)
            refreshPickerList()
        }
    }

    fun submitReport(reason: String) {
        uploadAndSubmit(reason, getModel().images)
    }

    fun uploadAndSubmit(reason: String, reportPhotoList: List<UploadFileBean>) {
        if (CollectionUtils.isEmpty(reportPhotoList)) {
            iView.onReasonSubmitted(reason, null)
        } else {
            // The indicator is dismissed only from the upload listener callbacks below.
            getBaseView()!!.showLoadingProgress(false)
            TaskExecutor.getInstance().execute {
                // Holds only successful compressions, so it can be shorter than the input list.
                val compressedPhotos = ArrayList<UploadFileBean>(reportPhotoList.size)
                for (i in 0 until reportPhotoList.size) {
                    // Each output path joins the camera image directory path, the current time and
                    // a random UUID, so compressing the same photo twice does not reuse a name.
                    val randomSuffix =
                        GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + System.currentTimeMillis() + UUID.randomUUID()
                    try {
                        val imagePath = reportPhotoList[i].localFile
                        // Size in KiB; the third compress argument is capped at 1024, so a 3000
                        // KiB file passes 1024 and a 300 KiB file passes 300.
                        val fileSize =
                            FileUtils.getFileSize(File(imagePath)) / 1024
                        val compressResult = BitmapMath.compressBitmap(
                            imagePath, randomSuffix,
                            if (fileSize > 1024) 1024 else fileSize.toInt(),
                            2
                        )
                        if (compressResult != null && !TextUtils.isEmpty(compressResult.fileName)) {
                            val modelObject = UploadFileBean(compressResult.fileName)
                            compressedPhotos.add(modelObject)
                        } // else: compress failed
                    } catch (e: IOException) {
                        // Compression errors are only logged, so the loop goes on with the
                        // remaining photos and the failed one is left out of the upload.
                        AppLog.errorFormat("sim_image", "image:%s compress io ex", reportPhotoList[i].localFile)
                    } catch (e: OutOfMemoryError) {
                        AppLog.errorFormat("sim_image", "image:%s compress out of memory ex", reportPhotoList[i].localFile)
                    }
                }

                // Runs on the executor thread after every photo has been tried, and uploads only
                // the compressed copies.
                imageUploader.uploadPhotos(
                    System.nanoTime(),
                    compressedPhotos,
                    object : ImageUploader.ImageUploadListener {
                        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                            getBaseView()?.dismissLoadingProgress()
                            // The view gets the original reason plus the keys returned for the
                            // uploaded files.
                            iView.onReasonSubmitted(reason, keyArray)
                        }

                        override fun onFailure(errorCode: Int, subCode: Int, msg: String) {
                            getBaseView()?.dismissLoadingProgress()
                            getBaseView()?.showToast(msg)
                        }

                        override fun onProgress(progress: Int) {
                        }
                    })
            }
        }
    }

    /**
     * With two images the adapter gets [path1, path2, addTag]; with four it gets only the four
     * paths, so no add cell is shown.
     */
    fun refreshPickerList() {
        val files = arrayListOf<String>()
        getModel().images.forEach {
            files.add(it.localFile)
        }
        if (files.size < getModel().maxCount) {
            files.add(addTagMarker)
        }
        imagePickerAdapter.setDataList(files)
        imagePickerAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Tag to recognize adding image.
         */
        val addTagMarker: String = "addTag"
    }

}
