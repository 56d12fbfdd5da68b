/*
 * Runs a single-image verification upload: it takes the picked image from the picker result,
 * uploads it, and then submits the returned file URL together with the caller's code and link. A
 * progress animation runs alongside the upload. A main-thread handler adds one to progress every
 * 12 ms until progress reaches maxProgress. Each upload progress callback raises maxProgress, and
 * the owner dismisses the dialog only when progress reaches exactly 100. Cancelling the dialog, or
 * an upload failure, sets uploadCancelled and clears pending ticks, which stops the animation.
 * uploadVerifyImage must run after a successful picker result has set selectedImage.
 */
package app.verify2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import app.log.AppLog
import app.player.PlayerView
import app.progress.UploadProgressDialog
import app.upload.ImageUploader
import app.user.request.SnsCodeRequest
import app.verify.view.SheetView
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import weakhandler.WeakMainHandler

class VerifyImagePresenter(baseView: PlayerView, iView: SheetView) : BaseMvpPresenter<BaseMvpModel?, SheetView>(baseView, iView, BaseMvpModel()) {
    /**
     * Created on first use with this presenter's httpTag, then reused for every later upload and
     * cancel.
     */
    private val uploader by lazy { ImageUploader(httpTag) }

    // progress target, never above 100
    private var maxProgress = 40f
        set(value) {
            field = if (value > 100f) 100f else value
        }
    /**
     * Current animated value shown by the owner; uploadVerifyImage resets it to 0, and it rises
     * one step per tick.
     */
    private var progress = 0
    /**
     * Once true, ticks and progress callbacks stop moving the bar; it is reset to false at the
     * start of each upload.
     */
    private var uploadCancelled = false
    /**
     * Increases by one per upload so that the cancel listener cancels the most recent request id.
     */
    private var requestId = 0L
    private val progressHandler = UploadProgressHandler(this)

    /**
     * Holds the presenter through a weak reference, so pending delayed messages do not keep it
     * alive.
     */
    private class UploadProgressHandler(presenter: VerifyImagePresenter) : WeakMainHandler<VerifyImagePresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            // Once get() yields null, messages are dropped and no further tick is posted.
            val presenter = get() ?: return
            if (msg.what == 1) {
                if (!presenter.uploadCancelled) {
                    presenter.progress += 1
                    presenter.owner.updateProgress(presenter.progress)
                    // Int progress is compared with a float target, so with a target of 80f ticks
                    // continue up to progress 80 and then stop until the target rises again.
                    if (presenter.progress < presenter.maxProgress) {
                        presenter.progressHandler.sendEmptyMessageDelayed(1, 12)
                    } else {
                        // The dialog is dismissed here only when progress hits exactly 100, which
                        // needs maxProgress to have been capped at 100.
                        if (presenter.progress == 100) {
                            presenter.owner.dismissProgress()
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Throws if selectedImage is null, because the local file path is read with !!.
     */
    fun uploadVerifyImage(context: Context, code: String, link: String) {
        /**
         * 图片上传
         */
        if (owner != null) {
            // The cancel listener cancels the current request id and stops the animation, but the
            // result callbacks of that request can still arrive.
            owner.showProgressDialog(object : UploadProgressDialog.UploadCancelListener {
                override fun onCancelled() {
                    uploader.cancelUpload(requestId)
                    uploadCancelled = true
                    if (progressHandler.hasMessages(1)) {
                        progressHandler.removeMessages(1)
                    }
                }
            })
        }

        // Resets the animation for this upload; ticks then climb from 0 toward 40 before any
        // upload progress arrives.
        maxProgress = 40f
        progress = 0

        uploadCancelled = false
        val filePath = selectedImage!!.localFile
        requestId += 1
        val mutableListOf = mutableListOf<UploadFileBean>()
        mutableListOf.add(UploadFileBean(filePath))
        uploader.uploadImages(context, requestId, ImageType.VERIFY, 3, 1, mutableListOf, fun(localPath: String): String {
            return ImageUploader.resolveUrl(localPath, 1000, 1000)
        }, object : ImageUploader.ImageUploadListener {
            override fun onSuccess(listInfo: List<UploadFile>, keyArray: List<String>) {
                // Only the first uploaded file's URL is submitted, and it must be non-null.
                submitVerifyImage(listInfo[0].fileUrl!!, code, link)
            }

            override fun onFailure(subCode: Int, parentCode: Int, message: String) {
                // subCode 3 is handled as a cancellation: the animation is stopped and no failure
                // message is shown.
                if (subCode == 3) {
                    uploadCancelled = true
                }
                if (progressHandler.hasMessages(1)) {
                    progressHandler.removeMessages(1)
                }
                if (owner != null) {
                    owner.dismissProgress()
                }
                if (subCode != 3) {
                    mvpView?.let {
                        it.setTitle3("\u4e0a\u4f20\u6750\u6599\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }
                }
            }

            override fun onProgress(progress: Int) {
                if (!uploadCancelled) {
                    // With one file, each callback adds 40, so the target goes 40 → 80 → 100,
                    // where the second step is capped from 120.
                    maxProgress += (40f) / mutableListOf.size
                    // Ticks stop once progress reaches the target, so this restarts them unless a
                    // tick is already queued.
                    if (!progressHandler.hasMessages(1)) {
                        progressHandler.sendEmptyMessageDelayed(1, 12)
                    }
                    AppLog.debug("edit_info_upload", "upload image progress ${this@VerifyImagePresenter.progress} max ${maxProgress} ")
                } else {
                    AppLog.debug("edit_info_upload", "upload image progress cancel")
                }
            }
        })
        // Starts the first tick right away, before any upload callback.
        progressHandler.sendEmptyMessageDelayed(1, 12)
    }

    var selectedImage: UploadImageLocalBean? = null
        private set

    /**
     * Releases the view while the request runs; both callbacks resume it. Error clears ticks and
     * dismisses the dialog; success only notifies the owner, and the dialog closes when ticks
     * reach 100.
     */
    fun submitVerifyImage(path: String, code: String, link: String) {
        mvpView?.release()
        val request = SnsCodeRequest(httpTag)
        request.requestByShare(path, code, link, object : HttpCallback<String?> {
            override fun onError(errorCode: Int, message: String) {
                mvpView?.setProgress4(2131823852)
                if (progressHandler.hasMessages(1)) {
                    progressHandler.removeMessages(1)
                }
                if (owner != null) {
                    owner.dismissProgress()
                }
                mvpView?.resume()
            }

            override fun onSuccess(result: String?) {
                handle(result)
            }

            fun handle(result: String?) {
                mvpView?.resume()
                owner.onUploadFinished()
            }
        })
    }

    /**
     * Accepts only an OK result for request 1006 whose first selected item is an
     * UploadImageLocalBean with a non-empty local file. In any other case selectedImage keeps its
     * previous value and the owner is not notified.
     */
    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // image picker result
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            if (data != null) {
                val selected = data.getParcelableArrayExtra("multi_photo_select_paths")
                if (selected != null) {
                    val localBean = selected.getOrNull(0)
                    if (localBean != null && localBean is UploadImageLocalBean) {
                        if (localBean.localFile.isNotEmpty()) {
                            selectedImage = localBean
                            if (owner != null) {
                                owner.onImageSelected()
                            }
                        }
                    }
                }
            }
        }
    }
}
