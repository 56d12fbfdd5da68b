/*
 * Saves a profile-completion form in two stages while a progress dialog animates: photos, work
 * fields, aim, relationship and answers, all held in FillInfoModel. completeFirst resets the
 * shared status fields and first uploads new local photos to OSS through ShsUploadController.
 * completeSecond then sends the photo id list and the info diff as two parallel requests. A tick
 * handler raises completeProgress toward completeMaxProgress, and each finished step raises that
 * ceiling, so the bar reaches 100 only once every step succeeded or had nothing to send.
 * checkComplete joins both outcomes, refreshes or patches the cached profile, posts events and
 * finally asks for extra suggestions.
 */
package com.zendator.galnoto.user.fill.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.annotation.IntDef
import androidx.annotation.MainThread
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.api.user.EditInfoApi
import com.zendator.galnoto.http.api.user.UpdateMyPhotoApi
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.adapter.CompleteShowHelpAdapter
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.fill.model.FillInfoModel
import com.zendator.galnoto.user.fill.view.IFillInfoView
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

/**
 * The status fields below are shared by the tick handler and every network callback; completeFirst
 * resets them before each save.
 */
class FillInfoPresenter(baseView: IBaseView, fillInfoView: IFillInfoView) :
        BaseMvpPresenter<FillInfoModel, IFillInfoView>(baseView, fillInfoView, FillInfoModel()) {

    /**
     * Built with this presenter's httpTag; the dialog's cancel listener passes the current
     * uploadImageId to its cancel method.
     */
    private val shsUploadController = ShsUploadController(httpTag)
    /**
     * Outcome of the OSS stage. CANCEL or FAILURE here freezes the tick handler, and CANCEL also
     * turns completeSecond into a no-op.
     */
    @UploadUserInfoStatus
    private var uploadPhotoToOssStatus: Int = UPLOAD_STATUS_DEFAULT
    /**
     * Holds only the photos that still need an upload (local file present, no fileUrl). They are
     * the same object references as the photoList entries, so writing fileUrl here updates
     * photoList.
     */
    private var ossUploadFileList: MutableList<UploadFileBean>? = null
    /**
     * OSS keys from the latest successful batch; they are handed to ossFail if the photo-id
     * request then fails. Cleared at each completeFirst.
     */
    private val photoOssObjectKeyList = ArrayList<String>()
    /**
     * Outcome of the info diff request; stays DOING until EditInfoApi answers.
     */
    @UploadUserInfoStatus
    private var infoUploadStatus = UPLOAD_STATUS_DEFAULT
    /**
     * Outcome of the photo id stage; NULL_EDIT when nothing about the photos changed, which
     * checkComplete treats as finished.
     */
    @UploadUserInfoStatus
    private var photoUploadStatus = UPLOAD_STATUS_DEFAULT
    /**
     * Server message from a failed info request, shown instead of the generic toast. completeFirst
     * sets it to empty, so a photo-only failure falls back to the generic text.
     */
    private var infoFailString: String? = null
    private var infoFailCode: Int = 0
    /**
     * Grows by one for each OSS batch and identifies that batch when it is cancelled; never reset.
     */
    private var uploadImageId: Long = 0

    /**
     * True when occupation or employer is missing from the cached profile and the age is 25 or
     * more.
     */
    fun showWork(): Boolean {
        val occupation = AccountRuntimeServices.getMyProfileStore().get().user.occupation
        val employer = AccountRuntimeServices.getMyProfileStore().get().user.employer
        return (occupation.isNullOrEmpty() || employer.isNullOrEmpty())
                && AccountRuntimeServices.getMyProfileStore().get().user.age >= 25
    }

    /**
     * True when the cached profile holds fewer than 3 photos; a null list counts as 0.
     * uploadPhotoToOss skips the whole photo path when this is false.
     */
    fun showPhoto(): Boolean {
        val photo = AccountRuntimeServices.getMyProfileStore().get().user.photo
        return (if (photo == null) {
            0
        } else {
            photo.size
        }) < 3
    }

    /**
     * Created on first access only.
     */
    val completeShowHelpAdapter: CompleteShowHelpAdapter by lazy { CompleteShowHelpAdapter() }

    /**
     * Value shown on the dialog; it grows by one step per tick.
     */
    private var completeProgress: Int = 0
    /**
     * Ceiling the ticks may reach right now. It starts at the 40 reserved for the first stage and
     * is capped at 100 by setCompleteMaxProgress.
     */
    private var completeMaxProgress: Float = UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS.toFloat()
    /**
     * Carries the COMPLETE_PROGRESS ticks; removing its messages is how failure and cancel stop
     * the bar.
     */
    private val handler = MyHandler(this)

    /**
     * Holds the presenter through UiHandler and reads it back with getWRef(); a null result drops
     * the message.
     */
    private class MyHandler(fillInfoPresenter: FillInfoPresenter) : UiHandler<FillInfoPresenter>(fillInfoPresenter) {
        companion object {
            const val COMPLETE_PROGRESS = 1
        }

        override fun handleMessage(msg: Message) {
            if (getWRef() == null) {
                return
            }
            when (msg.what) {
                // One tick every 18 ms (1800 / 100). The bar advances one step, reschedules while
                // below the ceiling and stalls at it; a later raise of the ceiling restarts it by
                // sending a new tick. Example: with a ceiling of 80 after the OSS stage, the bar
                // stops at 80 and resumes when the photo ids add 10.
                COMPLETE_PROGRESS -> if (getWRef()!!.uploadPhotoToOssStatus != UPLOAD_STATUS_CANCEL
                        // 图片上传失败时不再推进进度
                        && getWRef()!!.uploadPhotoToOssStatus != UPLOAD_STATUS_FAILURE) {
                    getWRef()!!.completeProgress += 1
                    Logger.d("edit_info_upload", "upload progress ${getWRef()!!.completeProgress} max ${getWRef()!!.completeMaxProgress}")
                    getWRef()!!.iView?.showProgress(getWRef()!!.completeProgress)
                    if (getWRef()!!.completeProgress.toFloat() < getWRef()!!.completeMaxProgress) {
                        getWRef()!!.handler.sendEmptyMessageDelayed(COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
                    } else {
                        // Only a ceiling of 100 lets the bar reach 100, and that happens once both
                        // second-stage steps have added their 10; this is the success path into
                        // checkComplete.
                        if (getWRef()!!.completeProgress == 100) {
                            getWRef()!!.checkComplete()
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Starts a save. The dialog's cancel listener cancels the current OSS batch and stops the
     * ticks. State is reset before uploadPhotoToOss because that call may run completeSecond at
     * once when no photo needs uploading.
     */
    fun completeFirst(context: Context) {
        iView?.showProgress(object : ProgressDialog.OnProgressDialogListener {
            override fun onProgressDialogCancel() {
                shsUploadController.cancel(uploadImageId)
                if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                }
            }
        })
        setCompleteMaxProgress(UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS.toFloat())
        completeProgress = 0
        infoFailString = ""
        infoFailCode = 1
        // All three statuses start at DOING, so checkComplete waits until each step reports.
        photoUploadStatus = UPLOAD_STATUS_DOING
        infoUploadStatus = photoUploadStatus
        uploadPhotoToOssStatus = photoUploadStatus
        photoOssObjectKeyList.clear()

        uploadPhotoToOss(context)
        handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
    }

    /**
     * Second stage, reached only after the OSS stage finished or had nothing to do. The photo-id
     * and info requests run in parallel, and each adds 10 to the ceiling on success.
     */
    private fun completeSecond() {
        if (uploadPhotoToOssStatus == UPLOAD_STATUS_CANCEL) {
            return
        }
        // uploadPhotoToOss already judged the photos unchanged, so their 10 is granted here
        // without a request.
        if (photoUploadStatus == UPLOAD_STATUS_NULL_EDIT) {
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS)
            Logger.d("edit_info_upload", "upload photo info no edit progress $completeProgress max $completeMaxProgress")
        } else {
            uploadPhotoInfo()
        }
        uploadInfo()
        // Restarts the bar if it had stalled at the first-stage ceiling.
        if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
            handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
        }
    }


    /**
     * Joins the two second-stage requests. It is called by the tick handler at 100, by both
     * failure callbacks, and by a success callback when the other side already failed. It returns
     * while either status is DEFAULT or DOING. Example: info fails while photos are still DOING,
     * so it returns; when the photo request later succeeds, its callback sees the info failure and
     * calls again.
     */
    private fun checkComplete() {
        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        if ((photoUploadStatus == UPLOAD_STATUS_DEFAULT) or
                (photoUploadStatus == UPLOAD_STATUS_DOING) or
                (infoUploadStatus == UPLOAD_STATUS_DEFAULT) or
                (infoUploadStatus == UPLOAD_STATUS_DOING)) {
            return
        }
        // On any failure it stops the bar, closes the dialog and shows a toast. It still copies
        // whichever half succeeded into the cached profile, so the screen matches the server.
        if ((photoUploadStatus ==UPLOAD_STATUS_FAILURE) or
                (infoUploadStatus == UPLOAD_STATUS_FAILURE)) {
            Logger.d("edit_info_upload", "upload all fail progress ${completeProgress} max $completeMaxProgress")
            if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
            }
            iView?.dismissProgress()
            if (TextUtils.isEmpty(infoFailString)) {
                baseView?.showToast("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            } else {
                baseView?.showToast(infoFailString.orEmpty())
            }
            if (infoUploadStatus == UPLOAD_STATUS_SUCCESS) {
                autoCompleteInfoOnView()
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }
            if (photoUploadStatus == UPLOAD_STATUS_SUCCESS) {
                // Computed before autoCompletePhotosOnView replaces the photo list, so it reflects
                // the profile as it stood before this save.
                val needReVerify = myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty()
                autoCompletePhotosOnView(needReVerify)
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }
            return
        }
        Logger.d("edit_info_upload", "upload all success progress $completeProgress max $completeMaxProgress")
        // The notification permission state is passed to freshMyProfile as its first argument.
        val context = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        val gepsInfo = context.areNotificationsEnabled()
        // Captured before the refresh, so both callbacks judge re-verification from the pre-save
        // profile.
        val needReVerify = myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty()
        model.freshMyProfile(gepsInfo, object : HttpListener<MyProfileBean?> {
            @MainThread
            override fun requestSuccess(t: MyProfileBean?) {
                // A null body is handled the same way as a failed request.
                if (t != null) {
                    // When new photos were saved, checkDisplay is reset on the fresh bean if
                    // re-verification applied, and the stored verify-window entry is dropped.
                    if ((photoUploadStatus == UPLOAD_STATUS_SUCCESS)) {
                        if (needReVerify) {
                            t.checkDisplay = 0
                        }
                        PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
                    }
                    MyProfilePublisher.set(t)
                    // arg 1 marks the full-success event; the failure paths post the empty variant
                    // instead.
                    val data = GalnoToEventData(hashCode().toString())
                    data.arg = 1
                    OneToMoreEventServices.postEvent("edit_info", data)
                    getExtraSuggest()
                } else {
                    requestFailed(0, "")
                }
            }

            // When the refresh fails, the cached profile is patched locally from the presenter's
            // values, and the flow continues to suggestions as on success.
            override fun requestFailed(code: Int, msg: String) {
                autoCompleteInfoOnView()
                autoCompletePhotosOnView(needReVerify && photoUploadStatus == UPLOAD_STATUS_SUCCESS)
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
                getExtraSuggest()
            }
        })
    }

    /**
     * Writes the presenter's info fields into the cached profile without a request. loveType is
     * copied only when it is 1 to 3; a null value fails that test.
     */
    private fun autoCompleteInfoOnView() {
        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        if (employer != myProfile.user.employer) {
            myProfile.user.employer = employer
        }
        if (occupation != myProfile.user.occupation) {
            myProfile.user.occupation = occupation
        }
        if (use != myProfile.user.aim) {
            myProfile.user.aim = use
        }
        if (loveType in 1..3 && (loveType != myProfile.user.loveType)) {
            myProfile.user.loveType = loveType!!
        }
        // Unlike uploadInfo, answers keep their slot here: indexes 0..2 hold daily answers and
        // 3..5 hold wish answers. Missing entries become "" and null entries stay null. Example:
        // daily ["a", "", "c"] gives slots "a", "", "c".
        val array = arrayOfNulls<String>(6)
        for (index in 0 until 3) {
            if (index < getDailyArray().size) {
                array[index] = getDailyArray()[index]
            } else {
                array[index] = ""
            }
        }
        for (index in 0 until 3) {
            if (index < getWishArray().size) {
                array[3 + index] = getWishArray()[index]
            } else {
                array[3 + index] = ""
            }
        }
        myProfile.user.answer = array
    }

    /**
     * Replaces the cached photo list with the non-empty fileUrls in list order, but only when
     * editPhoto still sees a difference.
     */
    private fun autoCompletePhotosOnView(needReVerify: Boolean) {
        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        if (editPhoto()) {
            val photoIdList = ArrayList<String>()
            for (photo in photoList) {
                if (!photo.fileUrl.isNullOrEmpty()) {
                    photoIdList.add(photo.fileUrl!!)
                }
            }
            myProfile.user.photo = photoIdList
        }
        if (needReVerify) {
            myProfile.checkDisplay = 0
        }
        if (photoUploadStatus == UPLOAD_STATUS_SUCCESS) {
            PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
        }
    }

    /**
     * Sends one EditInfoApi request holding the fields that differ from the cached profile, plus
     * all answers.
     */
    private fun uploadInfo() {
        val myProfile = AccountRuntimeServices.getMyProfileStore().get()
        val data = ArrayMap<String, Any>()
        if (employer != myProfile.user.employer) {
            // A cleared field is sent as "" rather than left out.
            data["employer"] = employer ?: ""
        }
        if (occupation != myProfile.user.occupation) {
            data["occupation"] = occupation ?: ""
        }
        if (use != myProfile.user.aim) {
            data["aim"] = use
            // loveType goes with aim only when the lowest bit of use is set. Example: use 5 is
            // "101", so loveType is sent; use 4 is "100", so 0 is sent.
            val binaryUse = java.lang.Integer.toBinaryString(use)
            if (binaryUse.isNotEmpty() && (binaryUse.substring(binaryUse.length - 1) == "1")) {
                data["loveType"] = loveType!!
            } else {
                data["loveType"] = 0
            }
        }
        // Uses the same test as shouldClearPelnoVelPreferenceCache, which decides the cache clear
        // on success.
        if (getRelationship() != null && getRelationship() in 1..5 && (getRelationship() != myProfile.user.relationship)) {
            data["relationship"] = getRelationship()!!
        }
        if (getRelationshipOpen() != myProfile.user.relationshipVisible) {
            data["relationshipVisible"] = getRelationshipOpen()!!
        }
        // 前 3 位放每日回答，后 3 位放心愿回答，空回答不占位
        val answersArray = arrayOf("", "", "", "", "", "")
        // Non-empty answers are packed from the start of each half. Example: daily ["", "b", "c"]
        // fills slots 0 and 1 with "b" and "c" and leaves slot 2 as "".
        var i = 0
        var k: Int
        for (j in 0 until 3) {
            if (j < getDailyArray().size && !getDailyArray()[j].isNullOrEmpty()) {
                answersArray[i] = getDailyArray()[j]!!
                i += 1
            }
        }
        k = 3
        for (j in 0 until 3) {
            if (j < getWishArray().size && !getWishArray()[j].isNullOrEmpty()) {
                answersArray[k] = getWishArray()[j]!!
                k += 1
            }
        }
        data["answer"] = answersArray
        // Passes the cached preview name, height and region along with the diff.
        val editInfoApi = EditInfoApi(httpTag, myProfile.user.previewName, myProfile.user.previewHeight, myProfile.user.previewRegion)
        editInfoApi.request(data, object : HttpListener<Any> {
            override fun requestSuccess(result: Any?) {
                // 清一次相亲惊喜偏好缓存
                if (shouldClearPelnoVelPreferenceCache()) {
                    // The test compares against the cached profile, which still holds the old
                    // relationship here because this presenter updates the cache only later, in
                    // checkComplete.
                    LorroRoBridgeCenter.clearMatches()
                }
                setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_INFO_MAX_PROGRESS)
                if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                    handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
                }
                Logger.d("edit_info_upload", "upload info success progress $completeProgress max $completeMaxProgress")
                // The success path reaches checkComplete through the tick handler at 100, or from
                // here when the photo-id step has already failed.
                infoUploadStatus = UPLOAD_STATUS_SUCCESS
                if (photoUploadStatus == UPLOAD_STATUS_FAILURE) {
                    checkComplete()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Records the server's code and message for the toast in checkComplete.
                infoUploadStatus = UPLOAD_STATUS_FAILURE
                infoFailString = msg
                infoFailCode = code
                checkComplete()
            }
        })
    }

    // 返回 false 代表没有做编辑操作
    private fun editPhoto(): Boolean {
        // Compares photoList with the cached profile, first by count and then position by
        // position; any entry without a fileUrl counts as an edit. Example: cached [u1, u2]
        // against list [u2, u1] is an edit, while two empty lists are not.
        if (photoList.size != (AccountRuntimeServices.getMyProfileStore().get().user.photo?.size
                ?: 0)) {
            return true
        }
        var i = 0

        for (pic in photoList) {
            if (pic.fileUrl.isNullOrEmpty()) {
                return true
            }
            if (AccountRuntimeServices.getMyProfileStore().get().user.photo?.getOrNull(i) == null) {
                return true
            }
            if (pic.fileUrl != AccountRuntimeServices.getMyProfileStore().get().user.photo!![i]) {
                return true
            }
            ++i
        }
        return false
    }


    /**
     * True when a relationship of 1 to 5 is set and differs from the cached one.
     */
    private fun shouldClearPelnoVelPreferenceCache(): Boolean {
        val myUserBean = AccountRuntimeServices.getMyProfileStore().get().user
        var needClear = false
        if (getRelationship() != null) {
            val range = 1..5
            if (getRelationship() in range) {
                if (getRelationship() != myUserBean.relationship) {
                    needClear = true
                }
            }
        }
        return needClear
    }

    /**
     * Sends the full ordered photo list (fileUrl, prompt and liveUrl per item) after OSS has
     * filled in fileUrl for new files. An unchanged list finishes as NULL_EDIT, adds its 10 and
     * sends no request.
     */
    private fun uploadPhotoInfo() {
        if (!editPhoto()) {
            photoUploadStatus = UPLOAD_STATUS_NULL_EDIT
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS)
            Logger.d("edit_info_upload", "upload photo info no edit progress $completeProgress  max $completeMaxProgress")
            return
        }
        val photoIdList = ArrayList<PictureNarrateItem>()
        photoList.forEach {
            photoIdList.add(PictureNarrateItem(it.fileUrl, it.prompt, null, null, it.liveUrl))
        }
        val updateMyPhotoApi = UpdateMyPhotoApi(httpTag, photoIdList)
        updateMyPhotoApi.requestPostJson(object : HttpListener<UpdatePhotoBean> {
            @MainThread
            override fun requestSuccess(t: UpdatePhotoBean?) {
                photoUploadStatus = UPLOAD_STATUS_SUCCESS
                setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS)
                if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                     handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
                }
                Logger.d("edit_info_upload", "upload photo info success progress $completeProgress  max $completeMaxProgress")
                // A face state of 1 is copied into the cached profile and broadcast. A stored
                // certify result is removed when it is present (0 or more) and differs; the
                // default of -1 means no entry.
                if (t != null && t.faceState == 1) {
                    AccountRuntimeServices.getMyProfileStore().get().user.faceState = 1
                    val data = GalnoToEventData(instanceId)
                    data.arg = t.faceState
                    OneToMoreEventServices.postEvent("face_status", data)
                    if (PreferenceServices.getStore().getInt(LoginSettingKey.CERTIFY_RESULT_STATE, -1)
                            .let { it >= 0 && it != t.faceState }
                    ) {
                        //去除人脸提示
                        PreferenceServices.getStore().remove(LoginSettingKey.CERTIFY_RESULT_STATE)
                    }
                    OneToMoreEventServices.postEmptyEvent("remove_face_result", hashCode().toString())
                }
                // Info has already failed, so this callback is the last to report and must run
                // checkComplete itself.
                if (infoUploadStatus == UPLOAD_STATUS_FAILURE) {
                    checkComplete()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Hands this round's OSS keys to the controller before recording the failure.
                shsUploadController.ossFail(photoOssObjectKeyList)
                photoUploadStatus = UPLOAD_STATUS_FAILURE
                checkComplete()
            }
        })
    }

    /**
     * First stage. Only photos with a local file and no fileUrl are uploaded. If the cached
     * profile already has 3 or more photos, or nothing changed, both photo stages are skipped and
     * their 40 is granted at once.
     */
    private fun uploadPhotoToOss(context: Context) {
        val photoList = photoList
        // 如果没有做编辑操作则不上传
        if (!showPhoto() || !editPhoto()) {
            uploadPhotoToOssStatus = UPLOAD_STATUS_NULL_EDIT
            photoUploadStatus = UPLOAD_STATUS_NULL_EDIT
            // 照片上传到 OSS 的进度
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS)
            completeSecond()
            return
        }
        // The elements added here are the same objects as in photoList.
        ossUploadFileList = ArrayList()
        if (photoList.isNotEmpty()) {
            val size = photoList.size
            for (i in 0 until size) {
                photoList[i].let { uploadFileBean ->
                    if ((uploadFileBean.localFile.length > 0) &&
                        uploadFileBean.fileUrl.isNullOrEmpty()
                    ) {
                        ossUploadFileList!!.add(uploadFileBean)
                    }
                }
            }
        }
        if (ossUploadFileList!!.isNotEmpty()) {
            // New batch id; it is also the id the dialog's cancel listener passes to cancel.
            uploadImageId += 1
            shsUploadController.uploadPhotos(context, uploadImageId, ImageType.PHOTO,
                    list = ossUploadFileList!!,
                    compress = { path: String ->
                        // 上传图片前压缩
                        ShsUploadController.commonCompress(path,
                                UiUtils.getDisplayWidth(context),
                                UiUtils.getDisplayHeight(context))
                    },
                    uploadPhotoListener = object : ShsUploadController.UploadPhotoListener {
                override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                    // errorType 3 is treated as a cancel: no toast, and CANCEL stops the ticks and
                    // completeSecond. Neither second-stage request is sent, so checkComplete is
                    // never reached, and the dialog is closed here.
                    uploadPhotoToOssStatus = if (errorType == 3) UPLOAD_STATUS_CANCEL else UPLOAD_STATUS_FAILURE
                    if (handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                        handler.removeMessages(MyHandler.COMPLETE_PROGRESS)
                    }
                    iView?.dismissProgress()
                    if (errorType != 3) {
                        baseView?.showToast("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                    }
                }

                override fun onUploadProgress(count: Int) {
                    if (uploadPhotoToOssStatus == UPLOAD_STATUS_CANCEL) {
                        Logger.d("edit_info_upload", "upload image progress cancel")
                        return
                    }
                    // Each progress report adds an equal share of 40. Example: 4 files add 10
                    // each, taking the ceiling from 40 to 80.
                    setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS.toFloat() / ossUploadFileList!!.size)
                    if (!handler.hasMessages(MyHandler.COMPLETE_PROGRESS)) {
                        handler.sendEmptyMessageDelayed(MyHandler.COMPLETE_PROGRESS, UPLOAD_PROGRESS_MIN_TIME / 100)
                    }
                    Logger.d("edit_info_upload", "upload image progress $completeProgress max $completeMaxProgress ")
                }

                override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                    uploadPhotoToOssStatus = UPLOAD_STATUS_SUCCESS
                    photoOssObjectKeyList.clear()
                    photoOssObjectKeyList.addAll(keyArray)
                    // Keys are matched to ossUploadFileList by index, which writes fileUrl into
                    // the matching photoList entries. Example: photoList [A (has url), B, C]
                    // uploads [B, C]; keys [k1, k2] set B to k1 and C to k2, and the id list then
                    // sends A, B, C in order.
                    for ((index, key) in keyArray.withIndex()) {
                        if (index < (ossUploadFileList?.size ?: 0)) {
                            ossUploadFileList!![index].fileUrl = key
                        }
                    }
                    completeSecond()
                }
            })
        } else {
            // The photos changed but none needs an upload, so only the OSS stage is skipped.
            // photoUploadStatus stays DOING, and completeSecond sends the id list.
            uploadPhotoToOssStatus = UPLOAD_STATUS_NULL_EDIT
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS)
            completeSecond()
        }
    }

    /**
     * Final step; both outcomes close the dialog. Any successful answer, even an empty one, marks
     * the profile as filled and reports success. A non-empty list also flags a new recommendation
     * in the model and in the app cache.
     */
    private fun getExtraSuggest() {
        model.getExtraSuggest(object : HttpListener<List<SuggestInfoBean>> {
            override fun requestSuccess(data: List<SuggestInfoBean>?) {
                if (!data.isNullOrEmpty()) {
                    model.hasNewRecommend = true
                    val event = GalnoToEventData(instanceId)
                    event.entity = data
                    OneToMoreEventServices.postEvent("user_info_completed", event)
                    GalnoToApplication.getAppRunCache().newCompleteRecommend = true
                }
                AccountRuntimeServices.getMyProfileStore().get().user.profileFilled = true
                iView?.dismissProgress()
                iView?.editSuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                iView?.dismissProgress()
                // Code 1004 ends like a success without recommendations; other failures show a
                // toast and leave profileFilled unchanged.
                if (code == 1004) {
                    iView?.editSuccess()
                    AccountRuntimeServices.getMyProfileStore().get().user.profileFilled = true
                    return
                }
                baseView?.showToast("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
            }
        })
    }

    /**
     * Returns the model's array itself, not a copy; uploadInfo and autoCompleteInfoOnView read at
     * most 3 entries from it.
     */
    fun getDailyArray(): Array<String?> {
        return model.daily
    }

    fun getWishArray(): Array<String?> {
        return model.wish
    }

    /**
     * The getter exposes the model's list, and the setter refills that same list instance, so
     * other holders of it see the change.
     */
    var photoList: List<UploadPromptFileBean>
        get() = model.photoList
        set(photos) {
            model.photoList.clear()
            model.photoList.addAll(photos)
        }

    var employer: String?
        get() = model.employer
        set(employer) {
            model.employer = employer
        }

    var occupation: String?
        get() = model.occupation
        set(occupation) {
            model.occupation = occupation
        }

    /**
     * Sent as "aim"; its lowest bit decides whether loveType is sent with it.
     */
    var use: Int
        get() = model.use
        set(use) {
            model.use = use
        }

    var loveType: Int?
        get() = model.loveType
        set(loveType) {
            model.loveType = loveType
        }

    fun getRelationship(): Int? {
        return model.relationship
    }

    fun getRelationshipOpen(): Boolean? {
        return model.relationshipOpen
    }

    /**
     * Relationship and its visibility are always set together.
     */
    fun setRelationship(relationship: Int?, relationshipOpen: Boolean?) {
        model.relationship = relationship
        model.relationshipOpen = relationshipOpen
    }

    fun getNewRecommend(): Boolean {
        return model.hasNewRecommend
    }

    fun getPointFrom(): String? {
        return model.pointFrom
    }

    fun getNeedVerifyAfterComplete(): Boolean {
        return model.needVerifyAfterComplete
    }

    /**
     * Caps the ceiling at 100, so extra raises never push the bar past 100 and the tick handler's
     * check for exactly 100 can be met.
     */
    private fun setCompleteMaxProgress(maxProgress: Float) {
        completeMaxProgress = if (maxProgress > 100) {
            100F
        } else {
            maxProgress
        }
    }

    /**
     * Source-only marker for the status fields; the constants below are the values they take.
     */
    @IntDef(UPLOAD_STATUS_DEFAULT, UPLOAD_STATUS_NULL_EDIT, UPLOAD_STATUS_DOING, UPLOAD_STATUS_SUCCESS, UPLOAD_STATUS_FAILURE, UPLOAD_STATUS_CANCEL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class UploadUserInfoStatus

    companion object {
        private const val UPLOAD_STATUS_DEFAULT = 0
        private const val UPLOAD_STATUS_NULL_EDIT = 1
        private const val UPLOAD_STATUS_DOING = 2
        private const val UPLOAD_STATUS_SUCCESS = 3
        private const val UPLOAD_STATUS_FAILURE = 4
        private const val UPLOAD_STATUS_CANCEL = 5
        /**
         * 1800 ms. Divided by 100 it gives the 18 ms tick, so a full run from 0 to 100 takes at
         * least 1.8 s.
         */
        private const val UPLOAD_PROGRESS_MIN_TIME = 3600L / 2L
        /**
         * The progress budget adds up to 100: 40 at start, 40 for the OSS stage, 10 for photo ids
         * and 10 for info.
         */
        private const val UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS = 40
        private const val UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS = 40
        private const val UPLOAD_PROGRESS_SECOND_EDIT_INFO_MAX_PROGRESS = 10
        private const val UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS = 10
    }

}
