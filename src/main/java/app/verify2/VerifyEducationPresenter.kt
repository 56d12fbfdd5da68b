package app.verify2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message
import app.event.bus.EventBus
import app.log.AppLog
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import app.upload.ImageUploader
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.model.UploadFile
import app.verify.view.SelectionView
import app.player.PlayerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.media.activity.CameraActivity
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.user.verify.bean.VerifyEducationAllTypeData
import com.zendator.galnoto.user.verify.model.VerifyEducationTypeModel
import app.util.ImageUtils
import permission.PermissionManager
import weakhandler.WeakMainHandler

class VerifyEducationPresenter(
    baseView: PlayerView,
    iView: SelectionView
) : BaseMvpPresenter<VerifyEducationTypeModel, SelectionView>(
    baseView, iView, VerifyEducationTypeModel()
) {
    companion object

    /**
     * Drives the simulated progress bar. Message what=1 is the only tick it acts on, and every
     * caller checks hasMessages(1) first so that at most one tick is queued at a time.
     */
    private val handler: Handler = EducationHandler(this)
    /**
     * This is the ceiling the ticker climbs to. It rises in steps as uploads report progress and
     * the verify call succeeds, and clampProgressTarget caps it at 100. For example, type 1 gives
     * 40, then 80 after one onProgress call, then 100 after onSuccess of the verify call.
     */
    private var progressTarget = 40f
    /**
     * This is the value last shown by updateProgress. It rises by 1 per tick, and
     * startVerification resets it to 0.
     */
    private var progress: Int = 0
    /**
     * This counter is incremented before each upload, so the cancel listener passes the id of the
     * latest batch to cancelUpload.
     */
    private var uploadBatchId: Long = 0L
    /**
     * While this is true, EducationHandler ignores ticks and onProgress stops raising the target.
     * The cancel button sets it, and so does an upload failure with errCode 3. startVerification
     * clears it.
     */
    private var cancelled: Boolean = false
    /**
     * This remembers which slot (1 to 4) the camera result with request code 1007 should fill.
     * onActivityResult3 reads it back.
     */
    private var pendingPhotoType: Int = 0
    /**
     * This is the same as pendingPhotoType, but for results that come from the multi-photo picker
     * with request code 1006.
     */
    private var pendingMultiPhotoType: Int = 0

    /**
     * This is read straight from the model on each access. It holds the photo paths and
     * authoritative codes that startVerification and onActivityResult3 read and write.
     */
    val verifyEducationData: VerifyEducationAllTypeData
        get() = model.verifyEducationAllTypeData

    val jobVerifyStatus: Int
        get() = model.jobVeriStatus

    /**
     * The uploader is created on first use, with the presenter's httpTag.
     */
    private val uploader: ImageUploader by lazy { ImageUploader(httpTag) }

    /**
     * This caps the value only from above. With a target of 80, adding 40 gives 120, which is
     * stored as 100. Values below 100 are kept as they are.
     */
    private fun clampProgressTarget(value: Float) {
        progressTarget = if (value > 100) 100f else value
    }

    /**
     * This is used as the compression hook for single-photo (type 1) uploads. It returns the path
     * that compressImage gives back for the source path.
     */
    private fun compressPathForUpload(path: String): String {
        return NetworkServices.uploadControllerFactory.compressImage(path, 1000, 1000)
    }

    /**
     * This is the compression hook for the three-photo (type 3) upload. It makes the same
     * compressImage call.
     */
    private fun compressPathForVerify(path: String): String {
        return NetworkServices.uploadControllerFactory.compressImage(path, 1000, 1000)
    }

    /**
     * The photo type is stored before the camera starts, because the result comes back later
     * through onActivityResult3 and carries no slot information.
     */
    fun launchCamera(activity: Activity, photoType: Int) {
        pendingPhotoType = photoType
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("action_button_text", GalnoToApplication.instance.getString(R.string.camera_use_photo))
        intent.putExtra("action_button_text", GalnoToApplication.instance.getString(R.string.camera_use_photo))

        // Types 1 to 4 choose the image select type to pass to the camera screen. Any other type
        // adds no select-type extra.
        when (photoType) {
            1 -> intent.putExtra("multi_photo_select_type", ImageSelectType.VERIFY_EDU_PRC)
            2 -> intent.putExtra("multi_photo_select_type", ImageSelectType.VERIFY_EDU_IDENTITY_CARD)
            3, 4 -> intent.putExtra("multi_photo_select_type", ImageSelectType.VERIFY_EDU_ABROAD)
        }

        // Request code 1007 is the one onActivityResult3 matches to read the captured photo.
        activity.startActivityForResult(intent, 1007)
    }

    /**
     * From SDK 33 on, only CAMERA is requested. Older versions also ask for
     * WRITE_EXTERNAL_STORAGE. If everything is already granted, the camera opens at once and no
     * rationale dialog is shown.
     */
    fun checkCameraPermissionAndLaunch(activity: BaseActivityWrapper<*>, photoType: Int) {
        val permissions = PermissionManager.getLazyInstance()
        val cameraPermissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }
        if (permissions.checkPermissions(activity, cameraPermissions) == PackageManager.PERMISSION_GRANTED) {
            launchCamera(activity, photoType)
            return
        }

        // The permission request uses code 105. Granting opens the camera with the same photoType.
        // Denial only shows a message, and the always flag is not read.
        activity.requestPermissions(
            "\u6444\u50cf\u5934/\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
            "\u4e3a\u65b9\u4fbf\u60a8\u4f7f\u7528\u53d1\u9001\u56fe\u7247/\u89c6\u9891\u6d88\u606f\uff0c\u771f\u4eba/\u5b66\u5386\u8ba4\u8bc1\u7b49\u529f\u80fd\uff0c\u9700\u8981\u83b7\u53d6\u60a8\u7684\u6444\u50cf\u5934/\u5b58\u50a8\u6743\u9650",
            cameraPermissions,
            105,
            object : PermissionManager.PermissionListener {
                override fun onGranted(permissions: Array<String>, requestCode: Int) {
                    launchCamera(activity, photoType)
                }

                override fun onDenied(permissions: Array<String>, requestCode: Int, always: Boolean) {
                    mvpView?.setTitle3("\u65e0\u6cd5\u4f7f\u7528\u76f8\u673a\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5141\u8bb8\u5979\u8bf4\u8bbf\u95ee\u76f8\u673a")
                }
            }
        )
    }

    /**
     * verifyEducationData.school must be non-null, because it is dereferenced with !! before the
     * request is sent. The ticker is started right after the call is made, so the bar keeps moving
     * toward the current target while the request is pending.
     */
    fun verifyEducation(type: Int, code: String?, studyType: Int?, educationLevel: Int?) {
        model.verify(type, code, verifyEducationData.school!!, studyType, educationLevel, object : HttpCallback<String?> {
            override fun onError(code: Int, msg: String) {
                // The server codes 1004 and 1002 get fixed messages, and any other code shows the
                // server's msg. On every error the dialog is hidden and pending ticks are removed,
                // so the bar stops.
                if (1004 == code) {
                    mvpView?.setTitle3("\u8bf7\u5148\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\u54e6~")
                } else if (1002 == code) {
                    mvpView?.setTitle3("\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8f93\u5165\u5185\u5bb9")
                } else {
                    mvpView?.setTitle3(msg)
                }
                owner?.hideUploading()
                handler.removeMessages(1)
            }

            override fun onSuccess(data: String?) {
                // Mark the cached user profile as pending education verification
                val user = RuntimeRegistry.account().userInfo().user
                // The school sent in the request is copied into the cached user. The verification
                // status and type fields are then set to the fixed values below.
                user.education = verifyEducationData.school!!
                RuntimeRegistry.account().userInfo().user.eduVeriStatus = -2
                RuntimeRegistry.account().userInfo().user.eduVeriType = 0
                // Success adds the last 20 to the target. After the uploads raise it to 80, this
                // gives 100. Only when the ticker reaches exactly 100 does it close the dialog and
                // dispatch the event.
                clampProgressTarget(progressTarget + 20)
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 12L)
                }
            }
        })
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 12L)
        }
    }

    /**
     * Types 1 and 3 upload photos first and then verify with type 2 or 4. Types 0 and 2 send an
     * authoritative code directly as type 1 or 3. Any other type goes through the else branch with
     * an empty code and educationType 0.
     */
    fun startVerification(context: Context, type: Int) {
        val imageUtil = ImageUtils
        // Each chosen image must be at least 400 pixels on both sides. For example, an 800×300
        // photo fails the height check, so the flow returns before the dialog opens and nothing is
        // uploaded.
        if (type == 1) {
            val size = imageUtil.getImageSize(verifyEducationData.photoPRC.path!!)
            if (size[0] < 400 || size[1] < 400) {
                mvpView?.setTitle3("\u4f60\u9009\u62e9\u7684\u56fe\u7247\u592a\u5c0f\uff0c\u65e0\u6cd5\u8ba4\u8bc1")
                return
            }
        } else if (type == 3) {
            val identitySize = imageUtil.getImageSize(verifyEducationData.photoAbroad.identityCardPath!!)
            if (identitySize[0] < 400 || identitySize[1] < 400) {
                mvpView?.setTitle3("\u4f60\u9009\u62e9\u7684\u56fe\u7247\u592a\u5c0f\uff0c\u65e0\u6cd5\u8ba4\u8bc1")
                return
            }
            val photo1Size = imageUtil.getImageSize(verifyEducationData.photoAbroad.educationPhoto1Path!!)
            if (photo1Size[0] < 400 || photo1Size[1] < 400) {
                mvpView?.setTitle3("\u4f60\u9009\u62e9\u7684\u56fe\u7247\u592a\u5c0f\uff0c\u65e0\u6cd5\u8ba4\u8bc1")
                return
            }
            val photo2Size = imageUtil.getImageSize(verifyEducationData.photoAbroad.educationPhoto2Path!!)
            if (photo2Size[0] < 400 || photo2Size[1] < 400) {
                mvpView?.setTitle3("\u4f60\u9009\u62e9\u7684\u56fe\u7247\u592a\u5c0f\uff0c\u65e0\u6cd5\u8ba4\u8bc1")
                return
            }
        }

        // Cancelling aborts the current batch and sets cancelled, so later ticks and onProgress
        // calls do nothing. It also removes any queued tick.
        owner?.showUploading(object : UploadProgressDialog.UploadCancelListener {
            override fun onCancelled() {
                uploader.cancelUpload(uploadBatchId)
                cancelled = true
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1)
                }
            }
        })

        // The target starts at 40, so the bar moves at once even before the upload reports
        // anything. progress and cancelled are reset here, so a previous cancelled run does not
        // block this one.
        clampProgressTarget(40f)
        progress = 0
        cancelled = false
        var educationType = 0
        var code = ""

        when (type) {
            1 -> {
                uploadBatchId++
                val images = ArrayList<UploadFileBean>()
                images.add(UploadFileBean(verifyEducationData.photoPRC.path!!))
                // The upload sends one file under ImageType.VERIFY. Only when the upload succeeds
                // does the verify call follow.
                uploader.uploadImages(
                    context,
                    uploadBatchId,
                    ImageType.VERIFY,
                    1,
                    2,
                    images,
                    { path -> compressPathForUpload(path) },
                    object : ImageUploader.ImageUploadListener {
                        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                            verifyEducation(2, null, verifyEducationData.photoPRC.studyType, verifyEducationData.photoPRC.educationLevel)
                        }

                        override fun onFailure(errCode: Int, subCode: Int, msg: String) {
                            // errCode 3 is handled as a cancellation. It sets the flag and
                            // suppresses the network-error message. Every failure hides the dialog
                            // and stops the ticker.
                            if (errCode == 3) {
                                cancelled = true
                            }
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1)
                            }
                            owner?.hideUploading()
                            if (errCode != 3) {
                                mvpView?.setTitle3("\u54ce\u5440\uff0c\u7f51\u7edc\u8c8c\u4f3c\u6709\u70b9\u5dee~")
                            }
                        }

                        override fun onProgress(percent: Int) {
                            if (!cancelled) {
                                // Each progress callback adds 40 / images.size, whatever percent
                                // it reports. With one image, one call lifts the target from 40 to
                                // 80.
                                clampProgressTarget(progressTarget + 40f / images.size)
                                if (!handler.hasMessages(1)) {
                                    handler.sendEmptyMessageDelayed(1, 12L)
                                }
                            }
                        }
                    }
                )
            }

            3 -> {
                uploadBatchId++
                val images = ArrayList<UploadFileBean>()
                images.add(UploadFileBean(verifyEducationData.photoAbroad.identityCardPath!!))
                images.add(UploadFileBean(verifyEducationData.photoAbroad.educationPhoto1Path!!))
                images.add(UploadFileBean(verifyEducationData.photoAbroad.educationPhoto2Path!!))
                // The identity card and both education photos are sent in one batch, in that
                // order.
                uploader.uploadImages(
                    context,
                    uploadBatchId,
                    ImageType.VERIFY,
                    1,
                    4,
                    images,
                    { path -> compressPathForVerify(path) },
                    object : ImageUploader.ImageUploadListener {
                        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                            verifyEducation(4, null, null, verifyEducationData.photoAbroad.educationLevel)
                        }

                        override fun onFailure(errCode: Int, subCode: Int, msg: String) {
                            if (errCode == 3) {
                                cancelled = true
                            }
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1)
                            }
                            owner?.hideUploading()
                            if (errCode != 3) {
                                mvpView?.setTitle3("\u54ce\u5440\uff0c\u7f51\u7edc\u8c8c\u4f3c\u6709\u70b9\u5dee~")
                            }
                        }

                        override fun onProgress(percent: Int) {
                            if (!cancelled) {
                                // With three images, each call adds about 13.33. Three calls take
                                // the target from 40 to 80. If onSuccess then adds 20, the target
                                // reaches 100.
                                clampProgressTarget(progressTarget + 40f / images.size)
                                if (!handler.hasMessages(1)) {
                                    handler.sendEmptyMessageDelayed(1, 12L)
                                }
                                AppLog.debug("edit_info_upload", "upload image progress $progress max $progressTarget ")
                            } else {
                                AppLog.debug("edit_info_upload", "upload image progress cancel")
                            }
                        }
                    }
                )
            }

            else -> {
                if (type == 0) {
                    code = verifyEducationData.authoritativePRC.code!!
                    educationType = 1
                } else if (type == 2) {
                    code = verifyEducationData.authoritativeAbroad.code!!
                    educationType = 3
                }
                // No upload happens for authoritative codes, so the target goes straight from 40
                // to 80 before the verify call. Only the abroad variant (educationType 3) sends an
                // education level.
                clampProgressTarget(progressTarget + 40)
                verifyEducation(
                    educationType,
                    code,
                    null,
                    if (educationType == 3) verifyEducationData.authoritativeAbroad.educationLevel else null
                )
            }
        }

        // This starts the ticker for the upload branches, which have not queued a tick themselves
        // by this point.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 12L)
        }
    }

    /**
     * The slot is saved for the picker result. Types 3 and 4 both open the abroad select type, and
     * any other value passes null as the select type.
     */
    fun openMultiPhotoSelect(activity: Activity, photoType: Int) {
        pendingMultiPhotoType = photoType
        val selectType = when (photoType) {
            1 -> ImageSelectType.VERIFY_EDU_PRC
            2 -> ImageSelectType.VERIFY_EDU_IDENTITY_CARD
            3, 4 -> ImageSelectType.VERIFY_EDU_ABROAD
            else -> null
        }
        MultiMediaLauncher.selectImageByType(activity, selectType)
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not RESULT_OK are ignored, so the stored slots keep their previous
        // paths.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1006) {
                // Items that are not UploadImageLocalBean, or that have an empty localFile, are
                // skipped. Only the first remaining path fills the slot.
                val selected = data?.getParcelableArrayExtra("multi_photo_select_paths")
                val paths = ArrayList<String>()
                if (selected != null) {
                    for (item in selected) {
                        if (item is UploadImageLocalBean) {
                            val path = item.localFile
                            if (path.isNotEmpty()) {
                                paths.add(path)
                            }
                        }
                    }
                }
                // If there is no usable path, or the slot is outside 1 to 4, nothing changes and
                // onSelected is not called.
                if (paths.isEmpty() || pendingMultiPhotoType !in 1..4) {
                    return
                }
                when (pendingMultiPhotoType) {
                    1 -> verifyEducationData.photoPRC.path = paths[0]
                    2 -> verifyEducationData.photoAbroad.identityCardPath = paths[0]
                    3 -> verifyEducationData.photoAbroad.educationPhoto1Path = paths[0]
                    4 -> verifyEducationData.photoAbroad.educationPhoto2Path = paths[0]
                }
                owner?.onSelected(pendingMultiPhotoType)
            } else if (requestCode == 1007) {
                // A missing extra, an empty path, or a slot outside 1 to 4 ends handling here,
                // without changing the data.
                val path = data?.getParcelableExtra<UploadImageLocalBean>("multi_photo_capture")?.localFile
                if (path == null || path.isEmpty() || pendingPhotoType !in 1..4) {
                    return
                }
                when (pendingPhotoType) {
                    1 -> verifyEducationData.photoPRC.path = path
                    2 -> verifyEducationData.photoAbroad.identityCardPath = path
                    3 -> verifyEducationData.photoAbroad.educationPhoto1Path = path
                    4 -> verifyEducationData.photoAbroad.educationPhoto2Path = path
                }
                // The view is told which slot (1 to 4) now has a photo.
                owner?.onSelected(pendingPhotoType)
            }
        }
    }

    // Advances the shown progress one step every 12 ms until it reaches progressTarget
    private class EducationHandler(presenter: VerifyEducationPresenter) : WeakMainHandler<VerifyEducationPresenter>(presenter) {
        companion object {}

        override fun handleMessage(msg: Message) {
            // The handler holds the presenter weakly. If get() returns null, the tick is dropped.
            val presenter = get() as? VerifyEducationPresenter ?: return
            if (msg.what == 1 && !presenter.cancelled) {
                // Each tick adds 1 and reschedules while progress is still below the target. For
                // example, with a target of 80, about 80 ticks of 12 ms each run, and then the
                // chain stops until a caller queues a new tick.
                presenter.progress++
                presenter.owner?.updateProgress(presenter.progress)
                if (presenter.progress.toFloat() < presenter.progressTarget) {
                    presenter.handler.sendEmptyMessageDelayed(1, 12L)
                } else if (presenter.progress == 100) {
                    presenter.owner?.hideUploading()
                    // The view is marked selected when jobVerifyStatus is -1 or 0. After that, the
                    // edu_veri event carries this presenter's instanceId.
                    presenter.owner?.setSelected(listOf(-1, 0).contains(presenter.jobVerifyStatus))
                    EventBus.dispatch("edu_veri", presenter.instanceId)
                }
            }
            super.handleMessage(msg)
        }
    }
}
