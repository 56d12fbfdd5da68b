/*
 * Runs the education-verification screen. It captures or picks certificate photos for up to four
 * slots, checks their size, uploads them, then asks the model to verify and animates a progress
 * dialog. cameraPhoto and galleryPhoto record which slot they serve in cameraType or galleryType,
 * and onActivityResult later writes the returned path into verifyEducationAllTypeData for that
 * slot. doVerify runs an upload followed by completeSecond for photo types, or calls
 * completeSecond directly for code-based types. A MyHandler ticker raises completeProgress toward
 * completeMaxProgress, each stage raises that ceiling, and the flow finishes only when progress
 * reaches 100.
 */
package com.zendator.galnoto.user.verify.prsenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Message
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.handler.UiHandler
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
import com.zendator.galnoto.user.verify.bean.VerifyEducationAllTypeData
import com.zendator.galnoto.user.verify.model.VerifyEducationTypeModel
import com.zendator.galnoto.user.verify.view.IVerifyEducationTypeView

/**
 * des: 填写学历
 */
public class VerifyEducationTypePresenter(baseView: IBaseView, iView: IVerifyEducationTypeView) :
    BaseMvpPresenter<VerifyEducationTypeModel, IVerifyEducationTypeView>(
        baseView, iView, VerifyEducationTypeModel()
    ) {
    /**
     * Two separate numbering schemes live here. Verify types run from 0 to 3 and go to doVerify,
     * while photo slots run from 1 to 4 and go to cameraPhoto, galleryPhoto and onActivityResult.
     * PRC_PHOTO and SELECT_PRC_PHOTO share the value 1, so a branch on either matches the domestic
     * photo slot.
     */
    public companion object {
        // --- constant ---
        // --- educate type ---
        /**
         * 授权查询-国内
         */
        public const val AUTHORITATIVE_PRC: Int = 0

        /**
         * 上传图片-国内
         */
        public const val PRC_PHOTO: Int = 1

        /**
         * 授权查询-国外
         */
        public const val ABROAD_AUTHORITATIVE: Int = 2

        /**
         * 上传图片-国外
         */
        public const val ABROAD_PHOTO: Int = 3

        // --- camera select type ---
        // 国内学历认证证书照片
        public const val SELECT_PRC_PHOTO: Int = 1

        // 国外的证件
        public const val SELECT_ABROAD_IDENTITY_CARD: Int = 2
        public const val SELECT_ABROAD_PHOTO1: Int = 3
        public const val SELECT_ABROAD_PHOTO2: Int = 4

        // --- progress time ---
        public const val UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS: Int = 40
        /**
         * The three progress budgets add up to 100. The fake stage gives 40, the upload or code
         * stage gives 40, and verification gives 20, so completeMaxProgress can only reach 100
         * after all three.
         */
        public const val UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS: Int = 40
        public const val UPLOAD_PROGRESS_SECOND_MAX_PROGRESS: Int = 20
        /**
         * A full run of 100 ticks at 12 ms each takes 1200 ms, the same value as this constant.
         */
        public const val UPLOAD_PROGRESS_MIN_TIME: Long = 1200
    }

    // --- param ---
    private val handler = MyHandler(this)
    /**
     * This holds the slot passed to the last camera launch. The camera result arrives later in
     * onActivityResult, and this value decides which path field it fills.
     */
    private var cameraType: Int = 0
    /**
     * This holds the slot passed to the last galleryPhoto call, for the same reason as cameraType.
     * A value outside 1–4 makes the gallery result be ignored.
     */
    private var galleryType: Int = 0
    /**
     * MyHandler reads this once progress reaches 100. A value of -1 or 0 makes verifySuccess
     * receive true.
     */
    public val jobVeriStatus: Int
        get() = model.jobVeriStatus

    /**
     * This is shared mutable state. Photo results write paths into it, and doVerify and
     * completeSecond read paths, codes, school and levels back from it with `!!`.
     */
    public val verifyEducationAllTypeData: VerifyEducationAllTypeData
        get() = model.verifyEducationAllTypeData

    //false:未取消 | true:已取消
    private var doVerifyCancel = false
    /**
     * doVerify increments this before each upload. The cancel listener therefore passes the id of
     * the most recent upload to shsUploadController.cancel.
     */
    private var uploadImageId: Long = 0

    //处理进度
    private var completeProgress = 0

    //最大值(由三部分组成： 上传图片  |  伪进度  |  认证)
    private var completeMaxProgress: Float = 40.0f // 上传图片
    //+= 40 伪进度
    //+= 20 认证

    // --- oss upload ---
    private val shsUploadController by lazy {
        // The controller is created on first use with the presenter's httpTag. The same instance
        // serves both uploads and cancel.
        ShsUploadController(httpTag)
    }

    /**
     * The slot is stored before the launch so that the camera result can be routed back to the
     * right field. Slots 1–4 each add a select type, and any other value launches the camera
     * without one.
     */
    private fun jumpCameraActivity(activity: Activity, type: Int) {
        this.cameraType = type
        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra(
            "action_button_text",
            GalnoToApplication.instance.getString(R.string.action_ok)
        )
        intent.putExtra(
            "action_button_text",
            GalnoToApplication.instance.getString(R.string.action_ok)
        )
        when (type) {
            PRC_PHOTO -> //国内
                intent.putExtra(
                    "multi_photo_select_type",
                    ImageSelectType.VERIFY_EDU_PRC
                )

            SELECT_ABROAD_IDENTITY_CARD ->                 //国外的证件
                intent.putExtra(
                    "multi_photo_select_type",
                    ImageSelectType.VERIFY_EDU_IDENTITY_CARD
                )

            SELECT_ABROAD_PHOTO1, SELECT_ABROAD_PHOTO2 ->                 //国外的教育证
                intent.putExtra(
                    "multi_photo_select_type",
                    ImageSelectType.VERIFY_EDU_ABROAD
                )
        }
        // Request code 1007 is the value that onActivityResult treats as a camera capture.
        activity.startActivityForResult(
            intent, 1007
        )
    }

    /**
     * 拍照选择
     */
    public fun cameraPhoto(activity: BaseActivityWrapper<*>, type: Int) {
        // On API 33 and above only CAMERA is checked. Older versions also need
        // WRITE_EXTERNAL_STORAGE. A check result of 0 goes straight to the camera, and any other
        // result asks the user first with request code 105.
        val permissionManager: PermissionManager = PermissionManager.getInstance()
        if ((permissionManager.checkPermissions(
                activity, if ((Build.VERSION.SDK_INT >= 33)) arrayOf(
                    Manifest.permission.CAMERA
                ) else arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) == 0)
        ) {
            jumpCameraActivity(activity, type)
        } else {
            // The camera opens only from onGranted. On denial the user sees a toast and cameraType
            // is left unchanged.
            activity.requestPermissionWithNotification(
                "摄像头/存储权限使用说明",
                "为方便您使用发送图片/视频消息，真人/学历认证等功能，需要获取您的摄像头/存储权限",
                if ((Build.VERSION.SDK_INT >= 33)) arrayOf(
                    Manifest.permission.CAMERA
                ) else arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                105,
                object :
                    PermissionManager.OnPermissionListener {
                    override fun onDenied(
                        permissions: Array<String>, requestCode: Int, hand: Boolean
                    ) {
                        baseView?.showToast("无法使用相机，请在设置中允许她说访问相机")
                    }

                    override fun onGranted(permissions: Array<String>, requestCode: Int) {
                        jumpCameraActivity(activity, type)
                    }
                })
        }
    }

    /**
     * 相册
     */
    public fun galleryPhoto(activity: Activity, type: Int) {
        this.galleryType = type
        // The picker's select type follows the slot. Both abroad education slots share one type,
        // and any other value opens the picker with null while still storing galleryType.
        if (type == VerifyEducationTypePresenter.SELECT_PRC_PHOTO) {
            // 大陆
            MediaGate.showOneDetail(activity, ImageSelectType.VERIFY_EDU_PRC)
        } else if (type == VerifyEducationTypePresenter.SELECT_ABROAD_IDENTITY_CARD) {
            // 国外证件
            MediaGate.showOneDetail(activity, ImageSelectType.VERIFY_EDU_IDENTITY_CARD)
        } else if (type == VerifyEducationTypePresenter.SELECT_ABROAD_PHOTO1 || type == VerifyEducationTypePresenter.SELECT_ABROAD_PHOTO2) {
            // 国外教育证
            MediaGate.showOneDetail(activity, ImageSelectType.VERIFY_EDU_ABROAD)
        } else {
            MediaGate.showOneDetail(activity, null)
        }
    }

    /**
     * 使用请求码区分 任务
     * - 1007 拍照
     * - 1006 选择图片
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    override fun onActivityResult(
        context: Context, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves every path and the
        // view untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006 -> {
                    // Only UploadImageLocalBean entries with a non-empty localFile are kept. For
                    // example, the array [bean("/a.jpg"), bean(""), otherParcelable] yields
                    // ["/a.jpg"].
                    val filePaths = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    val paths = ArrayList<String?>()
                    if ((filePaths != null)) {
                        for (i in filePaths.indices) {
                            val capture = filePaths[i]
                            if ((capture is UploadImageLocalBean)) {
                                val path: String = capture.localFile
                                if (path.length > 0) {
                                    paths.add(path)
                                }
                            }
                        }
                    }
                    // Only the first kept path is used, so a multi-select fills only one slot. An
                    // empty list ends without calling the view.
                    if (!paths.isEmpty()) {
                        // 获得相片
                        val path: String = paths.get(0)!!
                        // The range 1–4 guards the slot before the when. Any other galleryType,
                        // including 0 before any pick, is ignored.
                        if (galleryType >= VerifyEducationTypePresenter.SELECT_PRC_PHOTO && galleryType <= VerifyEducationTypePresenter.SELECT_ABROAD_PHOTO2) {
                            when (galleryType) {
                                VerifyEducationTypePresenter.SELECT_PRC_PHOTO -> {
                                    verifyEducationAllTypeData.photoPRC.path = path
                                }

                                SELECT_ABROAD_IDENTITY_CARD -> {
                                    verifyEducationAllTypeData.photoAbroad.identityCardPath = path
                                }

                                SELECT_ABROAD_PHOTO1 -> {
                                    verifyEducationAllTypeData.photoAbroad.educationPhoto1Path = path
                                }

                                SELECT_ABROAD_PHOTO2 -> {
                                    verifyEducationAllTypeData.photoAbroad.educationPhoto2Path = path
                                }
                            }
                            // The view is told which slot changed, so it can refresh just that
                            // preview.
                            iView?.selectPhoto(galleryType)
                        }
                    }
                }

                1007 -> {
                    val captureImage: UploadImageLocalBean? =
                        data?.getParcelableExtra<UploadImageLocalBean?>("multi_photo_capture")
                    var imagePath: String? = null
                    if (captureImage != null) {
                        imagePath = captureImage.localFile
                    }

                    // When no bean comes back, or its localFile is empty, the call returns before
                    // touching any slot or the view.
                    if (imagePath.isNullOrEmpty()) {
                        return
                    }

                    // This is the same 1–4 slot guard as the gallery branch, using cameraType
                    // instead.
                    if (cameraType >= VerifyEducationTypePresenter.SELECT_PRC_PHOTO && cameraType <= VerifyEducationTypePresenter.SELECT_ABROAD_PHOTO2) {
                        when (cameraType) {
                            VerifyEducationTypePresenter.SELECT_PRC_PHOTO -> {
                                verifyEducationAllTypeData.photoPRC.path = imagePath
                            }

                            SELECT_ABROAD_IDENTITY_CARD -> {
                                verifyEducationAllTypeData.photoAbroad.identityCardPath = imagePath
                            }

                            SELECT_ABROAD_PHOTO1 -> {
                                verifyEducationAllTypeData.photoAbroad.educationPhoto1Path = imagePath
                            }

                            SELECT_ABROAD_PHOTO2 -> {
                                verifyEducationAllTypeData.photoAbroad.educationPhoto2Path = imagePath
                            }
                        }
                        iView?.selectPhoto(cameraType)
                    }
                }
            }
        }
    }

    /**
     * 提交
     */
    public fun doVerify(context: Context, verifyType: Int) {
        // 1. pre check image
        when (verifyType) {
            // Domestic photo verification requires that photoPRC.path was already set by
            // onActivityResult, since `!!` throws if it is null. The size array is rejected when
            // either of its first two values is under 400, so [399, 800] shows the toast and
            // stops.
            VerifyEducationTypePresenter.PRC_PHOTO ->                 //国内 - 认证信息
            {
                val sizeArray: IntArray =
                    BitmapMath.getBitmapSize(verifyEducationAllTypeData.photoPRC.path!!)
                if (sizeArray[0] < 400 || sizeArray[1] < 400) {
                    baseView?.showToast("你选择的图片太小，无法认证")
                    return
                }
            }

            // The abroad check runs the same 400 test over all three paths in turn. It stops at
            // the first one that fails, so no upload starts unless all three pass. The code-based
            // types 0 and 2 skip this check entirely.
            VerifyEducationTypePresenter.ABROAD_PHOTO -> {
                // 海外 -- 身份证照片
                var sizeArray: IntArray =
                    BitmapMath.getBitmapSize(verifyEducationAllTypeData.photoAbroad.identityCardPath!!)
                if (sizeArray[0] < 400 || sizeArray[1] < 400) {
                    baseView?.showToast("你选择的图片太小，无法认证")
                    return
                }
                // 海外 -- 教育记录
                sizeArray = BitmapMath.getBitmapSize(verifyEducationAllTypeData.photoAbroad.educationPhoto1Path!!)
                if (sizeArray[0] < 400 || sizeArray[1] < 400) {
                    baseView?.showToast("你选择的图片太小，无法认证")
                    return
                }
                // 海外 -- 学位证书
                sizeArray = BitmapMath.getBitmapSize(verifyEducationAllTypeData.photoAbroad.educationPhoto2Path!!)
                if (sizeArray[0] < 400 || sizeArray[1] < 400) {
                    baseView?.showToast("你选择的图片太小，无法认证")
                    return
                }
            }
        }

        // 2. progress start
        iView?.showProgress(object : ProgressDialog.OnProgressDialogListener {
            // Cancelling does three things: it stops the upload with the current id, sets
            // doVerifyCancel so that later ticks and progress callbacks do nothing, and clears any
            // pending tick.
            override fun onProgressDialogCancel() {
                shsUploadController.cancel(uploadImageId)
                doVerifyCancel = true
                if (handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.Companion.COMPLETE_PROGRESS)
                }
            }
        })
        // Each run resets the state. The ceiling restarts at 40, progress at 0, and the cancel
        // flag is cleared, so a fresh doVerify after a cancel starts over from 0.
        setCompleteMaxProgress(UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS.toFloat())
        completeProgress = 0
        doVerifyCancel = false

        // 3. 上传图片 + 认证
        var type = 0
        when (verifyType) {
            VerifyEducationTypePresenter.PRC_PHOTO -> {
                // A new id is made per attempt, so a cancel from this dialog targets this upload
                // and not an earlier one.
                uploadImageId++
                val uploadImageList: MutableList<UploadFileBean> =
                    ArrayList<UploadFileBean>()
                val bean: UploadFileBean =
                    UploadFileBean(verifyEducationAllTypeData.photoPRC.path!!)
                uploadImageList.add(bean)
                shsUploadController.uploadPhotos(context,
                    uploadImageId,
                    ImageType.VERIFY,
                    1,
                    2,
                    uploadImageList,
                    { path: String -> ShsUploadController.commonCompress(path, 1000, 1000) },
                    object : ShsUploadController.UploadPhotoListener {
                        // A fail type of 3 marks a cancel. The ticker is stopped and the dialog
                        // closed in every case, but the network toast appears only when the
                        // failure is not a cancel.
                        override fun onUploadFail(type: Int, state: Int, tipText: String) {
                            if (type == 3) {
                                //cancel upload
                                doVerifyCancel = true
                            }
                            if (handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                                handler.removeMessages(MyHandler.Companion.COMPLETE_PROGRESS)
                            }
                            iView?.dismissProgress()
                            if (type != 3) {
                                baseView?.showToast("哎呀，网络貌似有点差~")
                            }
                        }

                        override fun onUploadProgress(progress: Int) {
                            if (!doVerifyCancel) {
                                // Each progress callback adds 40 divided by the number of files to
                                // the ceiling. With one file the ceiling goes from 40 to 80 on the
                                // first callback, and setCompleteMaxProgress caps later additions
                                // at 100.
                                setCompleteMaxProgress(completeMaxProgress + 1.0f * UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS / uploadImageList.size)
                                if (!handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                                    handler.sendEmptyMessageDelayed(MyHandler.Companion.COMPLETE_PROGRESS, 12L)
                                }
                            }
                        }

                        override fun onUploadSuccess(
                            fileList: List<UploadFileBean>, keyArray: List<String>
                        ) {
                            // Domestic photo verification is sent as type 2, with no code and with
                            // the study type and education level from photoPRC.
                            completeSecond(
                                2,
                                null,
                                verifyEducationAllTypeData.photoPRC.studyType,
                                verifyEducationAllTypeData.photoPRC.educationLevel
                            )
                        }
                    })
            }

            VerifyEducationTypePresenter.ABROAD_PHOTO -> {
                // 境外
                uploadImageId++
                val uploadList: MutableList<UploadFileBean> =
                    ArrayList<UploadFileBean>()
                val identityBean: UploadFileBean =
                    UploadFileBean(verifyEducationAllTypeData.photoAbroad.identityCardPath!!)
                uploadList.add(identityBean)
                val photo1Bean: UploadFileBean =
                    UploadFileBean(verifyEducationAllTypeData.photoAbroad.educationPhoto1Path!!)
                uploadList.add(photo1Bean)
                val photo2Bean: UploadFileBean =
                    UploadFileBean(verifyEducationAllTypeData.photoAbroad.educationPhoto2Path!!)
                uploadList.add(photo2Bean)

                shsUploadController.uploadPhotos(context,
                    uploadImageId,
                    ImageType.VERIFY,
                    1,
                    4,
                    uploadList,
                    { path: String -> ShsUploadController.commonCompress(path, 1000, 1000) },
                    object : ShsUploadController.UploadPhotoListener {
                        // This failure handling matches the domestic upload. A type of 3 is
                        // treated as a cancel and shows no toast.
                        override fun onUploadFail(type: Int, state: Int, tipText: String) {
                            if (type == 3) {
                                //cancel upload
                                doVerifyCancel = true
                            }
                            if (handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                                handler.removeMessages(MyHandler.Companion.COMPLETE_PROGRESS)
                            }
                            iView?.dismissProgress()
                            if (type != 3) {
                                baseView?.showToast("哎呀，网络貌似有点差~")
                            }
                        }

                        override fun onUploadProgress(progress: Int) {
                            if (!doVerifyCancel) {
                                // With three files each callback adds 40 / 3 ≈ 13.33. Three
                                // callbacks move the ceiling from 40 to about 80, and it never
                                // goes above 100.
                                setCompleteMaxProgress(completeMaxProgress + 1.0f * UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS / uploadList.size)
                                if (!handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                                    handler.sendEmptyMessageDelayed(MyHandler.Companion.COMPLETE_PROGRESS, 12L)
                                }
                                Logger.d("edit_info_upload",
                                    "upload image progress " + completeProgress + " max " + completeMaxProgress + " ")
                            } else {
                                Logger.d("edit_info_upload", "upload image progress cancel")
                            }
                        }

                        override fun onUploadSuccess(
                            fileList: List<UploadFileBean>, keyArray: List<String>
                        ) {
                            // Abroad photo verification is sent as type 4, with no code or study
                            // type, and only the abroad education level.
                            completeSecond(
                                4,
                                null,
                                null,
                                verifyEducationAllTypeData.photoAbroad.educationLevel
                            )
                        }
                    })
            }
        }

        // Code-based types map to the server type value plus one: AUTHORITATIVE_PRC 0 becomes 1,
        // and ABROAD_AUTHORITATIVE 2 becomes 3. For the photo types, type stays 0 here, because
        // their uploads already pass 2 or 4.
        when (verifyType) {
            VerifyEducationTypePresenter.AUTHORITATIVE_PRC -> type = 1
            VerifyEducationTypePresenter.ABROAD_AUTHORITATIVE -> type = 3
        }

        // Only the two code-based types reach this block. There is no upload stage, so the 40 for
        // that stage is added at once, taking the ceiling from 40 to 80 before the request.
        if (verifyType != VerifyEducationTypePresenter.PRC_PHOTO && verifyType != VerifyEducationTypePresenter.ABROAD_PHOTO) {
            // The matching code must be set, since `!!` throws on null. Only the abroad request
            // carries an education level.
            var code: String? = ""
            when (verifyType) {
                AUTHORITATIVE_PRC -> code = verifyEducationAllTypeData.authoritativePRC.code!!
                ABROAD_AUTHORITATIVE -> code = verifyEducationAllTypeData.authoritativeAbroad.code!!
            }
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS)
            completeSecond(
                type,
                code,
                null,
                if (type == 3) verifyEducationAllTypeData.authoritativeAbroad.educationLevel else null
            )
        }
        // This starts the ticker toward the current ceiling. For photo types the ceiling is still
        // 40 here, so the bar fills the fake stage while the upload runs.
        if (!handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
            handler.sendEmptyMessageDelayed(
                MyHandler.Companion.COMPLETE_PROGRESS,
                12L
            )
        }
    }

    /**
     * All ceiling changes pass through this cap. For example, 93.33 + 13.33 would give 106.66 but
     * is stored as 100, which keeps the 100 finish test in MyHandler reachable.
     */
    private fun setCompleteMaxProgress(max: Float) {
        completeMaxProgress = if ((max > 100.0f)) 100.0f else max
    }

    /**
     * Sends the verify request for the given server type. It is public, but it reads school with
     * `!!`, so verifyEducationAllTypeData.school must be set first.
     */
    public fun completeSecond(
        verifyType: Int, code: String?, studyType: Int?, educationLevel: Int?
    ) {
        model.verify(
            verifyType,
            code,
            verifyEducationAllTypeData.school!!,
            studyType,
            educationLevel,
            object : HttpListener<String?> {
                // On success, the cached profile gets the school as its education, an
                // eduVeriStatus of -2 and an eduVeriType of 0. The last 20 is then added, which
                // normally brings the ceiling to 100.
                override fun requestSuccess(t: String?) {
                    // 设置学历认证的类型
                    AccountRuntimeServices.myProfileStore.get().user.education =
                        verifyEducationAllTypeData.school!!
                    AccountRuntimeServices.myProfileStore.get().user.eduVeriStatus =
                        -2
                    AccountRuntimeServices.myProfileStore.get().user.eduVeriType = 0
                    setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_MAX_PROGRESS)
                    if (!handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
                        handler.sendEmptyMessageDelayed(
                            MyHandler.Companion.COMPLETE_PROGRESS,
                            12L
                        )
                    }
                }

                // Error 1004 and error 1002 each get a fixed toast, and any other code shows the
                // server message. The dialog closes and ticking stops, but doVerifyCancel stays
                // false.
                override fun requestFailed(errorCode: Int, errorMsg: String) {
                    if (1004 == errorCode) {
                        baseView?.showToast("请先进行实名认证哦~")
                    } else if (1002 == errorCode) {
                        baseView?.showToast("认证失败，请检查输入内容")
                    } else {
                        baseView?.showToast(errorMsg)
                    }
                    iView?.dismissProgress()
                    handler.removeMessages(MyHandler.Companion.COMPLETE_PROGRESS)
                }
            })
        // The ticker is restarted after the request is sent. The bar then keeps climbing to the
        // current ceiling while the response is pending.
        if (!handler.hasMessages(MyHandler.Companion.COMPLETE_PROGRESS)) {
            handler.sendEmptyMessageDelayed(MyHandler.Companion.COMPLETE_PROGRESS, 12L)
        }
    }

    /**
     * The ticker is driven only by COMPLETE_PROGRESS messages. When getWRef() is null,
     * handleMessage returns early without calling super, so no further tick is scheduled.
     */
    private class MyHandler(rerifyEducationPresenter: VerifyEducationTypePresenter) :
        UiHandler<VerifyEducationTypePresenter>(rerifyEducationPresenter) {
        override fun handleMessage(msg: Message) {
            if (getWRef() == null) {
                return
            }
            // Ticks are ignored once doVerifyCancel is set. That keeps a tick already queued
            // before a cancel from moving the bar.
            if (msg.what == COMPLETE_PROGRESS && !getWRef()!!.doVerifyCancel) {
                getWRef()!!.completeProgress++
                getWRef()!!.iView?.showProgress(getWRef()!!.completeProgress)
                // While progress is below the ceiling, the next tick is queued 12 ms later.
                // Otherwise the ticker pauses until a stage raises the ceiling and sends a new
                // message. For example, at progress 80 with a ceiling of 80 it waits for the
                // verify success.
                if (1.0f * getWRef()!!.completeProgress < getWRef()!!.completeMaxProgress) {
                    getWRef()!!.handler.sendEmptyMessageDelayed(COMPLETE_PROGRESS, 12L)
                } else {
                    // The flow finishes only at exactly 100. Because the ceiling is capped at 100
                    // and progress stops once it reaches the ceiling, progress never skips past
                    // 100.
                    if (getWRef()!!.completeProgress == 100) {
                        getWRef()?.iView?.dismissProgress()
                        // verifySuccess receives true only when jobVeriStatus is -1 or 0. For
                        // example, 0 gives true and 1 gives false.
                        val completeVerifyList = listOf(-1, 0)
                        getWRef()?.iView?.verifySuccess(completeVerifyList.contains(getWRef()?.jobVeriStatus))

                        // An empty "edu_veri" event is posted under this presenter's instanceId,
                        // so other subscribers learn that verification finished.
                        OneToMoreEventServices.postEmptyEvent("edu_veri", getWRef()!!.instanceId)
                    }
                }
            }
            super.handleMessage(msg)
        }

        companion object {
            /**
             * completeProgress handler type
             */
            const val COMPLETE_PROGRESS = 1
        }
    }
}
