/*
 * Collects photos and text for a feedback report and submits them. Picked photos enter the model
 * as UploadFileBeans, and refreshPhotoList rebuilds the adapter's path list from the model after
 * each change. A report without photos goes straight to the feedback call. Otherwise the photos
 * are compressed on a background thread and uploaded through ImageUploader. FeedbackUploadCallback
 * then passes the returned keys, with the reason, to the same feedback call.
 */
package app.presenter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import executor.BackgroundExecutor
import app.log.AppLog
import app.player.PlayerView
import app.settings2.Refreshable
import app.ui.adapter.ImagePathAdapter
import app.upload.ImageUploader
import app.util.CollectionUtils
import app.util.ImageUtils
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.setting.model.FeedbackContentModel
import java.io.File
import java.io.IOException
import java.util.UUID

class FeedbackPresenter(baseView: PlayerView, iView: Refreshable) : BaseMvpPresenter<FeedbackContentModel, Refreshable>(baseView, iView, FeedbackContentModel()) {

    /**
     * Created on first access, so every refresh reuses the same adapter.
     */
    private val photoAdapterLazy: Lazy<ImagePathAdapter> = lazy {
        ImagePathAdapter()
    }

    /**
     * Built with the presenter's httpTag when the presenter is constructed.
     */
    private val uploader: ImageUploader = ImageUploader(httpTag)

    fun getPhotoAdapter(): ImagePathAdapter {
        return photoAdapterLazy.value
    }

    fun getRemainCount(): Int {
        return model!!.remainCount
    }

    fun onPhotosSelected(intent: Intent?) {
        var paths: Array<Parcelable?>? = null

        if (intent != null) {
            paths = intent.getParcelableArrayExtra("multi_photo_select_paths")
        }

        if (paths != null) {
            for (parcelable in paths) {
                // Entries that are not UploadImageLocalBean, or that have an empty local path, are
                // skipped.
                if ((parcelable is UploadImageLocalBean) && (parcelable.localFile.length > 0)) {
                    model!!.addFileBean(UploadFileBean(parcelable.localFile))
                }
            }
        }

        // Refresh image gallery after picking
        refreshPhotoList()
    }

    fun submitReport(context: Context, reason: String) {
        reportWithPhotos(context, reason, model!!.photoList)
    }

    fun removePhoto(imagePath: String?) {
        if (imagePath != null) {
            model!!.removeImage(imagePath)

            // Refresh image gallery after deletion
            refreshPhotoList()
        }
    }

    private fun submitFeedback(reason: String?, urlList: List<String>?) {
        model!!.feedback(reason, urlList, object : HttpCallback<String?> {
            override fun onError(errorCode: Int, msg: String) {
                mvpView!!.showToast(msg)
            }

            override fun onSuccess(obj: String?) {
                handleSuccess(obj)
            }

            private fun handleSuccess(obj: String?) {
                // On success a toast confirms the submission and the owner is refreshed.
                mvpView!!.showToastRes(R.string.progress_feedback_available)

                (owner as Refreshable?)?.refresh()
            }
        })
    }

    fun reportWithPhotos(context: Context, reason: String, reportPhotoList: MutableList<UploadFileBean>) {
        if (CollectionUtils.isEmpty(reportPhotoList)) {
            // Submit text feedback
            submitFeedback(reason, null)
        } else {
            // The view is set invisible here, and resume() in either upload callback restores it.
            mvpView!!.setVisible(false)

            BackgroundExecutor.get().execute {
                val size = reportPhotoList.size
                val localFiles = ArrayList<UploadFileBean>(size)

                for (i in reportPhotoList.indices) {
                    // Each target path joins the icon directory, the current time and a random
                    // UUID, so compressed copies in one batch get distinct names.
                    val filePath = GalnoToApplication.getInstance().mediaManager.iconDir + System.currentTimeMillis() + UUID.randomUUID()

                    try {
                        // Size in KB, capped at 1024 when passed on. A 3000 KB photo gives 1024
                        // and a 200 KB photo gives 200.
                        val sizeO = FileUtils.getFileSize(File(reportPhotoList[i].localFile)) / 1024

                        val compressFile = ImageUtils.compressFile(
                            reportPhotoList[i].localFile, filePath, (if (sizeO > 1024) 1024 else sizeO).toInt(), 2)

                        // Photos that fail to compress, or that throw IOException or
                        // OutOfMemoryError, are logged and left out. The upload may therefore
                        // carry fewer files than were picked, or none.
                        if (compressFile != null && !TextUtils.isEmpty(compressFile.fileName)) {
                            localFiles.add(UploadFileBean(compressFile.fileName))
                        }
                    } catch (e: IOException) {
                        AppLog.debugFormat("sim_image", "image:%s compress io ex", reportPhotoList[i].localFile)
                    } catch (e: OutOfMemoryError) {
                        AppLog.debugFormat("sim_image", "image:%s compress out of memory ex", reportPhotoList[i].localFile)
                    }
                }

                // Upload the pictures
                uploader.uploadImages(context, System.nanoTime(), ImageType.FEED_BACK,
                    null, null, localFiles, null, FeedbackUploadCallback(this, reason))
            }
        }
    }

    fun refreshPhotoList() {
        // Rebuild image list
        val imagesPathList = ArrayList<String>()

        val list = model!!.photoList
        for (bean in list) {
            imagesPathList.add(bean.localFile)
        }
        // The add cell is appended only while under the limit. With maxCount 9 and 3 photos the
        // adapter gets 4 items, and the last one is ADD_TAG.
        if (imagesPathList.size < model!!.maxCount) {
            imagesPathList.add(ADD_TAG) // There are remaining slots, plus a 'Add' cell
        }

        // Image adapter
        getPhotoAdapter().replaceItems(imagesPathList)
        getPhotoAdapter().notifyDataSetChanged()
    }

    /**
     * Carries upload results back to the presenter; progress updates are ignored.
     */
    private class FeedbackUploadCallback(private val presenter: FeedbackPresenter, private val reason: String?) : ImageUploader.ImageUploadListener {
        override fun onProgress(percentage: Int) {
        }

        override fun onFailure(errorCode: Int, taskId: Int, msg: String) {
            presenter.mvpView?.resume()

            presenter.mvpView?.showToast(msg)
        }

        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
            presenter.mvpView?.resume()

            // Submits the uploaded keys, not the local paths, together with the original reason.
            presenter.submitFeedback(reason, keyArray)
        }
    }

    companion object {
        private val ADD_TAG = "addTag"

        /**
         * Exposes the add-cell marker so callers can tell it apart from real photo paths.
         */
        val addTag: String
            get() = FeedbackPresenter.Companion.ADD_TAG
    }

}
