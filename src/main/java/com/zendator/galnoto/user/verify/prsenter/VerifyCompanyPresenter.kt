/*
 * Drives the company verification screen. The model keeps the chosen proof type and one local
 * image path per type; an image comes from the camera or the gallery, is uploaded, and then the
 * employer details are submitted. Upload progress, the submit result and a 12 ms handler tick work
 * together to animate a progress value: callbacks raise a ceiling, and MyHandler steps the shown
 * value toward it one unit per tick. Reaching exactly 100 closes the dialog, shows the success
 * dialog and posts a job_veri event. A cancel or a failure stops the ticking through
 * doVerifyCancel and by removing pending messages.
 */
package com.zendator.galnoto.user.verify.prsenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import android.os.Parcelable
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.handler.UiHandler
import com.zendator.library.image.PhotoController
import com.zendator.library.permission.PermissionManager
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.BitmapMath
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.media.activity.CameraActivity
import com.zendator.galnoto.media.beans.ImageSelectType
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.verify.bean.CompanyVerifyType
import com.zendator.galnoto.user.verify.model.VerifyCompanyModel
import com.zendator.galnoto.user.verify.view.IVerifyCompanyView

class VerifyCompanyPresenter(baseView: IBaseView, iVerifyView: IVerifyCompanyView) : BaseMvpPresenter<VerifyCompanyModel, IVerifyCompanyView>(baseView, iVerifyView, VerifyCompanyModel()) {

    private var cameraFileName: String? = null
    /**
     * Value last shown in the progress dialog; MyHandler adds one to it on each tick, and doVerify
     * resets it to 0.
     */
    private var completeProgress: Int = 0
    /**
     * Ceiling the ticking may climb to, held at or below 100 by setCompleteMaxProgress; doVerify
     * sets 40, each upload progress callback adds 40 divided by the photo count, and a successful
     * submit adds 20.
     */
    private var completeMaxProgress: Float = 40f
    private val handler: MyHandler = MyHandler(this)
    /**
     * Set by a dialog cancel or a cancelled upload; while it is true, ticks and upload progress
     * callbacks leave completeProgress unchanged.
     */
    private var doVerifyCancel: Boolean = false
    /**
     * Incremented on each doVerify call, so the cancel handler stops the upload of the latest
     * attempt.
     */
    private var uploadImageId: Long = 0

    private val photoController: PhotoController by lazy {
        PhotoController()
    }

    private val shsUploadController: ShsUploadController by lazy {
        ShsUploadController(httpTag)
    }

    fun getCurrentVerifyType(): CompanyVerifyType {
        return model.verifyType
    }

    fun getEduVeriStatus():Int{
        return model.eduVeriStatus
    }

    fun cameraPhoto(activity: BaseActivityWrapper<*>, showConfirm: Boolean) {
        // Android 13 and later check only the camera permission, while older versions also need
        // write access to external storage. A nonzero result shows the request dialog first, with
        // request code 105.
        val res = PermissionManager.getInstance().checkPermissions(activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { arrayOf(Manifest.permission.CAMERA) } else { arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) }
        )
        if (res != 0) {
            activity.requestPermissionWithNotification("摄像头/存储权限使用说明", "为方便您使用发送图片/视频消息，真人/学历认证等功能，需要获取您的摄像头/存储权限",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf( Manifest.permission.CAMERA)
                    } else {
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    }, 105, object : PermissionManager.OnPermissionListener {
                override fun onGranted(permissions: Array<out String>, requestCode: Int) {
                    gotoCameraActivity(activity, showConfirm)
                }

                override fun onDenied(permissions: Array<out String>, requestCode: Int, doNotShow: Boolean) {
                    baseView?.showToast("无法使用相机，请在设置中允许她说访问相机")
                }
            })
        } else {
            gotoCameraActivity(activity, showConfirm)
        }
    }

    fun galleryPhoto(activity: Activity?, showConfirm: Boolean) {
        // Throws if activity is null; showConfirm selects the company insurance select type, and
        // otherwise null is passed.
        MediaGate.showOneDetail(activity!!, if (showConfirm) ImageSelectType.VERIFY_COMPANY_INSURANCE else null)
    }

    fun updateDefaultViews() {
        // Passing null shows the insurance view with no image.
        iView?.updateInsuranceView(null)
    }

    /**
     * Stores the type first so that later picks, uploads and path updates use it. It then shows
     * the image already saved for that type, so switching back keeps earlier choices.
     */
    fun verifyTypeChanged(type: CompanyVerifyType) {
        model.verifyType = type
        when (type) {
            CompanyVerifyType.INSURANCE -> {
                iView?.updateInsuranceView(model.localImageData.insuranceImage.path)
            }
            CompanyVerifyType.WECHAT -> {
                iView?.updateWeChatView(model.localImageData.weChatImage.path)
            }
            CompanyVerifyType.CARD -> {
                iView?.updateCardView(model.localImageData.cardImage.path)
            }
        }
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // 1006 carries a gallery selection; 1007 is the request code that gotoCameraActivity
            // uses for the camera.
            if (requestCode == 1006) {
                val selectedImages: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                val uploadImageLocalBeans = mutableListOf<String?>()
                selectedImages?.forEach { selectedImage ->
                    if (selectedImage is UploadImageLocalBean && selectedImage.localFile.isNotEmpty()) {
                        uploadImageLocalBeans.add(selectedImage.localFile)
                    }
                }
                // Only the first non-empty local file is used; when no selection is usable, null
                // is passed and the stored path for the current type is cleared.
                updateImagePath(uploadImageLocalBeans.getOrNull(0))
            } else if (requestCode == 1007) {
                val cameraSResult = data?.getParcelableExtra<UploadImageLocalBean>("multi_photo_capture")
                updateImagePath(cameraSResult?.localFile)
            }
        }
    }


    fun verifyCompany(fullEmployer: String, employer: String?,  type: Int) {
        // Runs after a successful upload; a successful submit raises the ceiling by 20, for
        // example from 80 to 100, so the ticks can finish at exactly 100.
        model.verifyCompany(fullEmployer, employer, type, object : HttpListener<String> {
            override fun requestSuccess(result: String?) {
                VerifyCompanyPresenter@ setCompleteMaxProgress(completeMaxProgress + 20)
                if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Codes 1004 and 1002 get fixed messages, and any other code shows the server
                // message.
                if (1004 == code) {
                    baseView?.showToast("请先进行实名认证哦~")
                } else if (1002 == code) {
                    baseView?.showToast("认证失败，请检查输入内容")
                } else {
                    baseView?.showToast(msg)
                }
                iView?.dismissProgress()
                // Stops the ticking so the dialog does not reach 100 after a failed submit.
                handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
            }
        })
        // Starts ticking only if no tick is pending, so repeated calls do not run two tick chains.
        if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
            handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
        }
    }

    fun getVerifyFailReasonIfNeed() {
        // The fail reason is fetched only when the job status is -1; request failures are ignored,
        // and an empty reason is not shown.
        val verifyStatus = model.jobVeriStatus
        if (verifyStatus == -1) {
            model.getVerifyFailReason(object : HttpListener<String> {
                override fun requestSuccess(t: String?) {
                    if (!t.isNullOrEmpty()) {
                        iView?.showVerifyFailReason(t)
                    }
                }

                override fun requestFailed(code: Int, msg: String) {

                }
            })
        }
    }

    fun doVerify(context: Context, fullEmployer: String, employer: String?) {
        val verifyTypeNum = getCurrentVerifyTypeNum()
        val localUrl = getCurrentLocalImageByType() ?: ""
        val pointSize = BitmapMath.getBitmapSize(localUrl)
        // Rejects the image when either dimension read by getBitmapSize is under 400, before any
        // dialog opens or any upload starts.
        if(pointSize[0] < 400 || pointSize[1] < 400){
            baseView?.showToast("你选择的图片太小，无法认证")
            return
        }
        iView?.showProgress(object : ProgressDialog.OnProgressDialogListener {
            override fun onProgressDialogCancel() {
                shsUploadController.cancel(uploadImageId)
                doVerifyCancel = true
                if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                }
            }
        })
        // Resets the state before the upload starts, because the upload callbacks read these
        // fields; doVerifyCancel must be cleared, or the ticks would stay frozen after an earlier
        // cancel.
        setCompleteMaxProgress(40f)
        completeProgress = 0
        doVerifyCancel = false
        uploadImageId++
        val uploadPhotos = mutableListOf<UploadFileBean>(UploadFileBean(localUrl))
        // Uploads one photo, compressed by commonCompress with 1000 and 1000 and tagged with
        // ImageType.VERIFY and the type number. Only a successful upload goes on to verifyCompany.
        shsUploadController.uploadPhotos(context, uploadImageId, ImageType.VERIFY, 2, verifyTypeNum, uploadPhotos, { file ->
            ShsUploadController.commonCompress(file, 1000, 1000)
        }, object : ShsUploadController.UploadPhotoListener {
            override fun onUploadSuccess(getBeans: List<UploadFileBean>, ossKeyArray: List<String>) {
                verifyCompany(fullEmployer, employer, verifyTypeNum)
            }

            override fun onUploadFail(errorType: Int, errorCode: Int, errorMsg: String) {
                // error type 3 means the upload was cancelled
                if (errorType == 3) {
                    doVerifyCancel = true
                }
                if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                }
                iView?.dismissProgress()
                if (errorType != 3) {
                    baseView?.showToast("哎呀，网络貌似有点差~")
                }
            }

            override fun onUploadProgress(progress: Int) {
                if(doVerifyCancel){
                    Logger.d("edit_info_upload","upload image progress cancel")
                }else{
                    // With one photo, each callback adds 40: the ceiling goes from 40 to 80, and a
                    // second callback would give 120, which is capped at 100.
                    setCompleteMaxProgress(completeMaxProgress + 40f / uploadPhotos.size)
                    if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                        handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
                    }
                    Logger.d("edit_info_upload","upload image progress $completeProgress max $completeMaxProgress ")
                }
            }
        })
        // Starts the tick chain at once, so the shown value climbs toward the first ceiling of 40
        // while the upload runs.
        handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, 12)
    }

    private fun getCurrentVerifyTypeNum(): Int {
        val verifyTypeNum: Int
        // Maps the chosen type to the number sent with the upload and the submit: INSURANCE is 1,
        // WECHAT is 2 and CARD is 3.
        when (model.verifyType) {
            CompanyVerifyType.INSURANCE -> {
                verifyTypeNum = 1
            }
            CompanyVerifyType.WECHAT -> {
                verifyTypeNum = 2
            }
            CompanyVerifyType.CARD -> {
                verifyTypeNum = 3
            }
        }
        return verifyTypeNum
    }

    private fun getCurrentLocalImageByType(): String? {
        val verifyTypeUrl = when (model.verifyType) {
            CompanyVerifyType.INSURANCE -> {
                model.localImageData.insuranceImage.path
            }
            CompanyVerifyType.WECHAT -> {
                model.localImageData.weChatImage.path
            }
            CompanyVerifyType.CARD -> {
                model.localImageData.cardImage.path
            }
        }
        return verifyTypeUrl
    }


    /**
     * Camera results come back through onActivityResult with request code 1007; the select-type
     * extra is added only when showConfirm is true.
     */
    private fun gotoCameraActivity(activity: Activity, showConfirm: Boolean) {
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("action_button_text", GalnoToApplication.getInstance().getString(R.string.verify_now_btn))
        intent.putExtra("image_select_type", ImageSelectType.VERIFY_COMPANY_INSURANCE)
        if (showConfirm) {
            intent.putExtra("multi_photo_select_type", ImageSelectType.VERIFY_COMPANY_INSURANCE)
        }
        activity.startActivityForResult(intent, 1007)
    }

    /**
     * Caps the ceiling at 100 so that completeProgress can stop at exactly 100, the value
     * MyHandler waits for.
     */
    private fun setCompleteMaxProgress(i: Float) {
        val progress: Float
        if (i > 100) {
            progress = 100f
        } else {
            progress = i
        }
        this.completeMaxProgress = progress
    }

    /**
     * Writes the path into the slot of the current type, so a new pick replaces only that type's
     * image, and then shows it.
     */
    private fun updateImagePath(path: String?) {
        when (model.verifyType) {
            CompanyVerifyType.INSURANCE -> {
                model.localImageData.insuranceImage.path = path
            }
            CompanyVerifyType.WECHAT -> {
                model.localImageData.weChatImage.path = path
            }
            CompanyVerifyType.CARD -> {
                model.localImageData.cardImage.path = path
            }
        }
        iView?.updateSelectedImage(path)

    }

    // Advances the shown progress one step at a time until the current maximum is reached
    private class MyHandler(companyPresenter: VerifyCompanyPresenter) : UiHandler<VerifyCompanyPresenter>(companyPresenter) {
        override fun handleMessage(msg: Message) {
            // Drops the message when getWRef yields null.
            if (getWRef() == null) {
                return
            }
            val mPresenter = getWRef()!!
            if (msg.what == COMPLETE_PROGRESS) {
                if(!mPresenter.doVerifyCancel){
                    // Each tick adds one and reschedules itself 12 ms later while the value is
                    // below the ceiling; a ceiling of 40 takes 40 ticks, about half a second.
                    mPresenter.completeProgress += 1
                    mPresenter.iView?.showProgress(mPresenter.completeProgress)
                    if (mPresenter.completeProgress < mPresenter.completeMaxProgress) {
                        mPresenter.handler.sendEmptyMessageDelayed(COMPLETE_PROGRESS, 12)
                    } else {
                        // When the ceiling is below 100, the chain stops here until a callback
                        // raises the ceiling and starts ticking again; only a value of 100
                        // finishes the flow.
                        if (mPresenter.completeProgress == 100) {
                            mPresenter.iView?.dismissProgress()
                            mPresenter.iView?.showSubmitSucceedDialog()
                            OneToMoreEventServices.postEmptyEvent("job_veri","")
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }

        companion object {
            const val COMPLETE_PROGRESS = 1
        }
    }
}
