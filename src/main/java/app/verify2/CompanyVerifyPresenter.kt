/*
 * Runs the company verification screen: the user picks or shoots a proof image, its path is stored
 * in one of three model slots chosen by the current CompanyVerifyType, and submitVerify checks its
 * size, uploads a compressed copy through ImageUploader and then calls the model's verifyCompany.
 * A ProgressHandler raises a shared progress counter by one per tick toward a ceiling,
 * maxProgress, which the upload callbacks and the server reply keep raising. Cancel, upload
 * failure and server failure all stop the ticks and close the dialog. Success is reported, and the
 * "job_veri" event dispatched, only when progress lands exactly on 100.
 */
package app.verify2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.media.activity.CameraActivity
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.user.verify.bean.CompanyVerifyType
import com.zendator.galnoto.user.verify.model.VerifyCompanyModel
import app.event.bus.EventBus
import app.log.AppLog
import app.media.MultiMediaLauncher
import permission.PermissionManager
import app.player.PlayerView
import app.progress.UploadProgressDialog
import app.upload.ImageUploader
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.galnoto.tools.upload.ShsUploadController
import app.util.ImageUtils
import app.verify.view.ActionListView
import weakhandler.WeakMainHandler

class CompanyVerifyPresenter(
    baseView: PlayerView,
    iVerifyView: ActionListView
) : BaseMvpPresenter<VerifyCompanyModel, ActionListView>(
    baseView,
    iVerifyView,
    VerifyCompanyModel()
) {
    /**
     * The handler and the fields below are shared between submitVerify, uploadVerify and the tick
     * loop, so each of them resets or checks this state before scheduling a tick.
     */
    private val progressHandler = ProgressHandler(this)

    /**
     * Ceiling the ticker climbs to; held as a Float, compared against the Int progress, and
     * clamped to 100 whenever it is set through setMaxProgress.
     */
    private var maxProgress = 40f
    private var progress = 0
    /**
     * Set by the dialog's cancel button or by an upload failure of type 3; while true every tick
     * is ignored, so progress freezes.
     */
    private var uploadCancelled = false
    /**
     * Incremented on each submit so that cancelUpload targets only the most recent upload.
     */
    private var requestId = 0L

    /**
     * Created on first use, with the presenter's httpTag.
     */
    private val uploader: ImageUploader by lazy {
        ImageUploader(httpTag)
    }

    /**
     * A check result of 0 launches the camera at once. Otherwise it asks again with an explanation
     * dialog under request code 105, and reports an error through setTitle3 if the user refuses.
     */
    fun onRequestCamera(activity: BaseActivityWrapper<*>, doubleSelect: Boolean) {
        PermissionManager.getLazyInstance().checkPermissions(
            activity,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        ).let { code ->
            // 权限已授予
            if (code == 0) {
                launchCamera(activity, doubleSelect)
            } else {
                activity.requestPermissions(
                    "摄像头/存储权限使用说明",
                    "为方便您使用发送图片/视频消息，真人/学历认证等功能，需要获取您的摄像头/存储权限",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(Manifest.permission.CAMERA)
                    } else {
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    },
                    105,
                    object : PermissionManager.PermissionListener {
                        override fun onGranted(permissions: Array<String>, requestCode: Int) {
                            launchCamera(activity, doubleSelect)
                        }

                        override fun onDenied(
                            permissions: Array<String>,
                            requestCode: Int,
                            hasRemoved: Boolean
                        ) {
                            mvpView?.setTitle3("无法使用相机，请在设置中允许她说访问相机")
                        }
                    }
                )
            }
        }
    }

    /**
     * Rejects images whose first two size entries are not both at least 400. For example, a
     * 1200×300 picture fails the check and shows the "too small" message without uploading
     * anything.
     */
    fun submitVerify(
        context: Context,
        fullEmployer: String,
        department: String?
    ) {
        // Resolved before uploading so the code sent later matches the slot the path came from:
        // INSURANCE gives 1, WECHAT 2 and CARD 3.
        val imageType: Int = getVerifyType()
        // A missing stored path becomes an empty string, which is then passed to getImageSize.
        val path: String = getCurrentImagePath() ?: ""
        ImageUtils.instance.getImageSize(path).let { sizeArray ->
            if (sizeArray[0] >= 400 && sizeArray[1] >= 400) {

                // 处理取消上传回调
                (owner as ActionListView?)?.showUploadProgress(object : UploadProgressDialog.UploadCancelListener {

                    // Cancels the upload for the current requestId and sets the flag so later
                    // onProgress calls stop raising the ceiling. It also drops any queued tick.
                    override fun onCancelled() {
                        uploader.cancelUpload(requestId)
                        uploadCancelled = true
                        if (progressHandler.hasMessages(1)) {
                            progressHandler.removeMessages(1)
                        }
                    }
                })

                // 上传进度初始化
                setMaxProgress(40f)
                // Reset before every submit so a previous cancel or partial run does not carry
                // over into this one.
                progress = 0
                uploadCancelled = false
                requestId += 1
                val fileBeans = arrayListOf<UploadFileBean>().apply {
                    add(UploadFileBean(path))
                }
                // 使用图片上传库上传认证图片
                uploader.uploadImages(
                    context = context,
                    requestId = requestId,
                    type = ImageType.VERIFY,
                    list = fileBeans,
                    localFileConverter = { scaleImagePath(path = it) },
                    uploadPhotoListener = object : ImageUploader.ImageUploadListener {

                        // The upload is done; the dialog stays open while the server call runs,
                        // and that call adds its own 20 points on success.
                        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                            // submit verification after image upload succeeds
                            uploadVerify(
                                fullEmployer = fullEmployer,
                                department = department,
                                imageType = imageType
                            )
                        }

                        override fun onProgress(percent: Int) {
                            if (!uploadCancelled) {
                                // With one file each callback adds 40, so the ceiling goes 40, 80,
                                // 120 and is clamped to 100; two callbacks already open the full
                                // range. A tick is queued only when none is pending, so only one
                                // tick chain runs.
                                setMaxProgress(maxProgress + 40f / fileBeans.size)
                                if (!progressHandler.hasMessages(1)) {
                                    progressHandler.sendEmptyMessageDelayed(1, 12)
                                }
                                AppLog.debug("edit_info_upload", "upload image progress $progress max $maxProgress ")
                            } else {
                                AppLog.debug("edit_info_upload", "upload image progress cancel")
                            }
                        }

                        // Type 3 is handled like a cancel: it sets the flag and skips the network
                        // error message. Every failure stops the ticks and hides the dialog.
                        override fun onFailure(type: Int, subCode: Int, msg: String) {
                            if (type == 3) {
                                uploadCancelled = true
                            }
                            if (progressHandler.hasMessages(1)) {
                                progressHandler.removeMessages(1)
                            }

                            (owner as ActionListView?)?.hideUploadProgress()

                            if (type != 3) {
                                mvpView?.setTitle3("哎呀，网络貌似有点差~")
                            }

                        }
                    }
                )

                // Starts the first tick. With the ceiling at 40 the bar climbs to 40 in about 480
                // ms and then waits there for upload progress.
                progressHandler.sendEmptyMessageDelayed(1, 12)
            } else {
                mvpView?.setTitle3("你选择的图片太小，无法认证")
            }
        }
    }


    /**
     * Double selection uses the VERIFY_COMPANY_INSURANCE select type; otherwise null is passed.
     */
    fun showImagePicker(activity: Activity?, isDouble: Boolean) {
        val selectType = if (isDouble) {
            ImageSelectType.VERIFY_COMPANY_INSURANCE
        } else {
            null
        }

        MultiMediaLauncher.selectImageByType(activity!!, selectType)
    }

    /**
     * Always tags the capture with VERIFY_COMPANY_INSURANCE and adds the multi-photo extra only
     * for double selection. The result comes back under request code 1007, which onActivityResult3
     * handles.
     */
    private fun launchCamera(activity: Activity, isDouble: Boolean) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("action_button_text", GalnoToApplication.getInstance().getString(R.string.button_avatar_capture_done))
        val selectType = ImageSelectType.VERIFY_COMPANY_INSURANCE
        intent.putExtra("image_select_type", selectType)
        if (isDouble) {
            intent.putExtra("multi_photo_select_type", selectType)
        }
        activity.startActivityForResult(intent, 1007)
    }

    /**
     * Used as the upload's local file converter, so the size check in submitVerify sees the
     * original file while the server receives the output of commonCompress with 1000 by 1000.
     */
    private fun scaleImagePath(path: String): String {
        return ShsUploadController.commonCompress(path, 1000, 1000)
    }

    /**
     * Uses the slot mapping shared with updateImagePath and selectVerifyType: INSURANCE uses
     * firstPhotoPrc, WECHAT secondPhotoPrc and CARD thirdPhotoPrc. Change all three together.
     */
    private fun getCurrentImagePath(): String? {
        return when (getVerifyType2()) {
            CompanyVerifyType.CARD -> (model as VerifyCompanyModel).localImageData.thirdPhotoPrc.path
            CompanyVerifyType.INSURANCE -> (model as VerifyCompanyModel).localImageData.firstPhotoPrc.path
            CompanyVerifyType.WECHAT -> (model as VerifyCompanyModel).localImageData.secondPhotoPrc.path
        }
    }

    private fun getVerifyType(): Int {
        return when (getVerifyType2()) {
            CompanyVerifyType.CARD -> 3
            CompanyVerifyType.INSURANCE -> 1
            CompanyVerifyType.WECHAT -> 2
        }
    }

    /**
     * Ignores any non-OK result. Code 1006 carries picked images and 1007 a camera capture; both
     * end in updateImagePath for the current verify type.
     */
    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1006 -> {
                val paths: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                val pickedPaths = arrayListOf<String>()
                if (paths != null) {
                    for (item in paths) {
                        // Skips entries of other types and those with empty paths, then keeps only
                        // the first one left. If none are left, null is stored and the slot is
                        // cleared.
                        if (item is UploadImageLocalBean && item.localFile.isNotEmpty()) {
                            pickedPaths.add(item.localFile)
                        }
                    }
                }

                updateImagePath(pickedPaths.getOrNull(0))
            }

            1007 -> {
                val selectBean = data?.getParcelableExtra<UploadImageLocalBean>("multi_photo_capture")

                val path = selectBean?.localFile
                updateImagePath(path)
            }
        }
    }

    /**
     * Writes the path, possibly null, into the slot of the current verify type and notifies the
     * view, so a later selectVerifyType shows the right image again.
     */
    private fun updateImagePath(path: String?) {
        when (getVerifyType2()) {
            CompanyVerifyType.INSURANCE ->
                (model as VerifyCompanyModel).localImageData.firstPhotoPrc.path = path
            CompanyVerifyType.CARD ->
                (model as VerifyCompanyModel).localImageData.thirdPhotoPrc.path = path
            CompanyVerifyType.WECHAT ->
                (model as VerifyCompanyModel).localImageData.secondPhotoPrc.path = path
        }
        (owner as ActionListView?)?.onImageSelected(path)
    }

    /**
     * Switching type only changes which slot is read; images already stored for other types are
     * kept.
     */
    fun selectVerifyType(type: CompanyVerifyType) {
        (model as VerifyCompanyModel).verifyType = type
        val owner = this.owner as ActionListView?
        when (type) {

            CompanyVerifyType.CARD -> owner?.showCardImage(
                (model as VerifyCompanyModel).localImageData.thirdPhotoPrc.path
            )

            CompanyVerifyType.INSURANCE -> owner?.showInsuranceImage(
                (model as VerifyCompanyModel).localImageData.firstPhotoPrc.path
            )

            CompanyVerifyType.WECHAT -> owner?.showWechatImage(
                (model as VerifyCompanyModel).localImageData.secondPhotoPrc.path
            )
        }
    }

    fun getVerifyType2(): CompanyVerifyType {
        return (model as VerifyCompanyModel).verifyType
    }

    fun getEduVeriStatus2(): Int {
        return (model as VerifyCompanyModel).eduVeriStatus
    }

    /**
     * Sends the employer, the optional department and the image type code. The ticker is started
     * right after the request is sent, so the bar keeps moving while the reply is pending.
     */
    fun uploadVerify(
        fullEmployer: String,
        department: String?,
        imageType: Int
    ) {
        (model as VerifyCompanyModel).verifyCompany(
            fullEmployer,
            department,
            imageType,
            object : HttpCallback<String?> {
                override fun onSuccess(data: String?) {
                    // Adds 20 to the ceiling, for example from 80 to 100, so the ticker can reach
                    // 100 and finish.
                    setMaxProgress(maxProgress + 20)
                    if (!progressHandler.hasMessages(1)) {
                        progressHandler.sendEmptyMessageDelayed(1, 12)
                    }
                }

                // Codes 1004 and 1002 get fixed messages, and any other code shows the server's
                // message. Then the dialog closes and pending ticks are removed.
                override fun onFailure(code: Int, msg: String) {
                    when (code) {
                        1004 -> // 未实名认证
                            mvpView?.setTitle3("请先进行实名认证哦~")
                        1002 -> // 验证失败
                            mvpView?.setTitle3("认证失败，请检查输入内容")

                        else -> // 其他错误
                            mvpView?.setTitle3(msg)
                    }

                    (owner as ActionListView?)?.hideUploadProgress()
                    progressHandler.removeMessages(1)
                }
            }
        )
        if (!progressHandler.hasMessages(1)) {
            progressHandler.sendEmptyMessageDelayed(1, 12)
        }
    }

    /**
     * 每12ms推进一次上传进度，直到达到 maxProgress
     */
    private class ProgressHandler(companyPresenter: CompanyVerifyPresenter) : WeakMainHandler<CompanyVerifyPresenter>(companyPresenter) {
        /**
         * getTarget() returning null drops the message. Each tick adds 1 and updates the view, and
         * it reschedules itself while progress is below the ceiling. If progress stops below 100,
         * it waits until a callback raises the ceiling and queues a new tick. When progress lands
         * exactly on 100, the dialog closes, the view is notified and "job_veri" is dispatched.
         */
        override fun handleMessage(msg: Message) {
            val presenter = getTarget() ?: return
            when (msg.what) {
                1 -> {
                    if (!presenter.uploadCancelled) {
                        presenter.progress++
                        (presenter.owner as ActionListView?)?.updateUploadProgress(presenter.progress)
                        if (presenter.progress < presenter.maxProgress) {
                            presenter.progressHandler.sendEmptyMessageDelayed(1, 12)
                        } else if (presenter.progress == 100) {
                            (presenter.owner as ActionListView?)?.hideUploadProgress()
                            (presenter.owner as ActionListView?)?.onVerifySubmitted()
                            EventBus.shared.dispatch("job_veri", "")
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Clamps so the ceiling never exceeds 100; for example, 80 + 40 = 120 becomes 100.
     */
    private fun setMaxProgress(newMaxProgress: Float) {
        maxProgress = if (newMaxProgress > 100) {
            100f
        } else {
            newMaxProgress
        }
    }

    /**
     * Only a jobVeriStatus of -1 triggers the request. Failures are ignored, and a null or empty
     * reason is not shown.
     */
    fun loadVerifyFailReason() {
        when ((model as VerifyCompanyModel).jobVeriStatus) {
            -1 -> {
                (model as VerifyCompanyModel).getVerifyFailReason(object : HttpCallback<String?> {
                    override fun onSuccess(data: String?) {
                        onReason(data)
                    }
                    override fun onFailure(code: Int, msg: String) {
                        // do nothing
                    }
                    fun onReason(reason: String?) {
                        if (!TextUtils.isEmpty(reason)) {
                            (owner as ActionListView?)?.showFailReason(reason!!)
                        }
                    }
                })
            }
        }
    }

    /**
     * Clears only the insurance image in the view; the path stored in the model is left unchanged.
     */
    fun resetImage() {
        (owner as ActionListView?)?.showInsuranceImage(null)
    }
}
