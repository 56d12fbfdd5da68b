/*
 * Submits a profile-completion form in three chained network steps while a handler-driven counter
 * animates a progress dialog toward a ceiling that rises as each step finishes. completeFirst
 * resets state and calls uploadPhotoToOss, which uploads new local photos to object storage and
 * then calls completeSecond. completeSecond sends the changed fields through uploadInfo, whose
 * success sends the photo list through uploadPhotoInfo. Failures, and the ticker reaching exactly
 * 100, lead to checkComplete, which acts only once the info and photo-list statuses have both left
 * DEFAULT and DOING. The edit* setters fill the model that these steps read, and the setCache*
 * setters change the cached form, which a delayed handler message writes out.
 */
package com.zendator.galnoto.user.complete.presenter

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
import com.zendator.galnoto.tools.upload.ShsLogController
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.adapter.CompleteShowHelpAdapter
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import app.profile.ProfileForm
import com.zendator.galnoto.user.complete.model.CompleteProfileModel
import com.zendator.galnoto.user.complete.view.ICompleteProfileView
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

class CompleteProfilePresenter(baseView: IBaseView, completeProfileView: ICompleteProfileView) :
        BaseMvpPresenter<CompleteProfileModel, ICompleteProfileView>(baseView, completeProfileView, CompleteProfileModel()) {

    /**
     * Built with the same httpTag that the EditInfoApi and UpdateMyPhotoApi requests use.
     */
    private val shsUploadController = ShsUploadController(httpTag)

    /**
     * Incremented before each storage batch, so the progress dialog's cancel listener cancels the
     * batch that is currently running.
     */
    private var uploadImageId: Long = 0
    /**
     * Holds the subset of photoList that still needs uploading. Upload callbacks index into it to
     * write back keys, and onUploadProgress divides the photo share of the progress by its size.
     */
    private var ossUploadFileList: MutableList<UploadFileBean>? = null
    /**
     * Keys from the latest successful storage batch, handed to ossFail when the photo-list request
     * fails.
     */
    private val photoOssObjectKeyList: MutableList<String> = mutableListOf()

    /**
     * Displayed progress, raised by one on each handler tick. It never goes past
     * completeMaxProgress, which is capped at 100.
     */
    private var completeProgress: Int = 0
    /**
     * The ceiling the ticker may climb to. The shares 40 initial + 40 photos + 10 info + 10 photo
     * list add up to 100, and only reaching 100 lets the ticker call checkComplete.
     */
    private var completeMaxProgress: Float = UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS.toFloat()
    /**
     * Shown as the toast text when a step fails. When it is empty, the fixed retry message is
     * shown instead.
     */
    private var infoFailString: String? = null
    private var infoFailCode: Int = 0

    /**
     * Message 1 is the progress tick and message 2 is the delayed cache write.
     */
    private val handler = MyHandler(this)
    /**
     * Status of the object-storage upload. Ticks stop while it is CANCEL or FAILURE.
     */
    @UploadUserInfoStatus
    private var uploadPhotoToOssStatus: Int = 0
    /**
     * Status of the EditInfoApi request.
     */
    @UploadUserInfoStatus
    private var infoUploadStatus: Int = 0
    /**
     * Status of the UpdateMyPhotoApi request. NULL_EDIT means that request is skipped.
     */
    @UploadUserInfoStatus
    private var photoUploadStatus: Int = 0

    val completeShowHelpAdapter:CompleteShowHelpAdapter by lazy {
        CompleteShowHelpAdapter()
    }

    companion object{
        private const val UPLOAD_STATUS_DEFAULT = 0
        private const val UPLOAD_STATUS_NULL_EDIT = 1
        private const val UPLOAD_STATUS_DOING = 2
        private const val UPLOAD_STATUS_SUCCESS = 3
        private const val UPLOAD_STATUS_FAILURE = 4
        private const val UPLOAD_STATUS_CANCEL = 5

        private const val UPLOAD_PROGRESS_MIN_TIME = 1800L
        /**
         * Shares of the 100-point progress. The first 40 is allowed at once, so the bar moves
         * before any network reply arrives.
         */
        private const val UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS = 40
        private const val UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS = 40
        private const val UPLOAD_PROGRESS_SECOND_EDIT_INFO_MAX_PROGRESS = 10
        private const val UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS = 10
    }

    /**
     * Starts a submission. Every status is reset before uploadPhotoToOss because its branches with
     * nothing to upload call completeSecond synchronously. The cancel listener stops the current
     * storage batch and the ticker.
     */
    fun completeFirst(context: Context) {
        iView?.showProgress(object : ProgressDialog.OnProgressDialogListener {
            override fun onProgressDialogCancel(){
                shsUploadController.cancel(uploadImageId)
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1)
                }
            }
        })
        // With the ceiling at 40 and one point per 18 ms tick, the bar reaches 40 after about 720
        // ms unless a later step raises the ceiling.
        setCompleteMaxProgress(UPLOAD_PROGRESS_FIRST_FAKE_MAX_PROGRESS.toFloat())
        completeProgress = 0
        infoFailString = ""
        infoFailCode = UPLOAD_STATUS_NULL_EDIT

        infoUploadStatus = UPLOAD_STATUS_DOING
        photoUploadStatus = UPLOAD_STATUS_DOING
        uploadPhotoToOssStatus = UPLOAD_STATUS_DOING
        // Cleared so that ossFail only ever receives keys from this submission.
        photoOssObjectKeyList.clear()
        uploadPhotoToOss(context)
        // The hasMessages guard keeps a single tick chain. A second chain would double the
        // animation speed.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 18L)
        }
    }

    /**
     * Skipped when the user cancelled the storage upload, so a cancelled submission sends nothing
     * further.
     */
    private fun completeSecond() {
        if (uploadPhotoToOssStatus != UPLOAD_STATUS_CANCEL) {
            uploadInfo()
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 18L)
            }
        }
    }

    /**
     * Puts only fields that differ from the stored profile into param. Name, the height value and
     * region are always passed as EditInfoApi constructor arguments, falling back to the stored
     * values. The answer array is always sent.
     */
    private fun uploadInfo() {
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val param = ArrayMap<String, Any>()
        // Falls back to the stored name unless a non-empty edited name differs from it.
        var nickName = myProfile.user.name
        if (!name.isEmpty()) {
            if (name != nickName) {
                nickName = name
            }
        }
        if (!birthday.isEmpty()) {
            if (birthday != myProfile.user.birthday) {
                param["birthday"] = birthday
            }
        }
        // The sent loveType comes from the lowest bit of use. For example, use=5 gives "101", so
        // the model's loveType is sent and must be non-null. use=4 gives "100", so 0 is sent.
        if (use != myProfile.user.aim) {
            param["aim"] = use
            val temp = Integer.toBinaryString(use)
            if (temp.isNotEmpty()) {
                val last = temp.substring(temp.length - 1)
                if (last == "1") {
                    param["loveType"] = loveType!!
                } else {
                    param["loveType"] = 0
                }
            } else {
                param["loveType"] = 0
            }
        }
        // Starts from the stored previewHeight and is replaced by the edited height when that
        // differs from the stored height. It is passed as EditInfoApi's second argument.
        var year = myProfile.user.previewHeight
        if (height != null) {
            if (height != myProfile.user.height) {
                year = height!!
            }
        }
        var region = myProfile.user.region
        val newRegion = this.region
        // A region is only considered when it is non-empty. Other sizes keep the stored region.
        if (newRegion != null && newRegion.isNotEmpty()) {
            // A two-element region is adopted when its first or second entry differs from the
            // stored region.
            if (newRegion.size == 2) {
                if (newRegion.getOrNull(0) != region?.getOrNull(0)
                    || newRegion.getOrNull(1) != region?.getOrNull(1)) {
                    region = newRegion
                }
            }
        }
        if (!school.isNullOrEmpty()) {
            if (school != myProfile.user.education) {
                param["education"] = school!!
            }
        }

        // Six answer slots. Non-empty daily answers are packed into 0..2 and wish answers into
        // 3..5, and empty strings fill the gaps. For example, daily [null, "a", "b"] gives slots
        // "a", "b", "".
        val answer = arrayOf("", "", "", "", "", "")
        var answerPosition = 0
        for (i in 0..2) {
            if (i < dailyArray.size && !dailyArray[i].isNullOrEmpty()) {
                answer[answerPosition] = dailyArray[i]!!
                answerPosition++
            }
        }
        answerPosition = 3
        for (i in 0..2) {
            if (i < wishArray.size && !wishArray[i].isNullOrEmpty()) {
                answer[answerPosition] = wishArray[i]!!
                answerPosition++
            }
        }
        param["answer"] = answer

        if (!employer.isNullOrEmpty()) {
            if (employer != myProfile.user.employer) {
                param["employer"] = employer!!
            }
        }
        if (!occupation.isNullOrEmpty()) {
            if (occupation != myProfile.user.occupation) {
                param["occupation"] = occupation!!
            }
        }
        // Sent only for values 1..5 that differ from the stored relationship.
        if (relationship != null) {
            val relation = relationship
            val relationRange = 1..5
            if (relation != null && relation in relationRange) {
                if (relationship != myProfile.user.relationship) {
                    param["relationship"] = relationship!!
                }
            }
        }
        if (relationshipOpen != null && relationshipOpen != myProfile.user.relationshipVisible) {
            param["relationshipVisible"] = relationshipOpen!!
        }

        // Sent whenever it is non-empty, without comparing it to the stored profile.
        model.highlight?.takeIf { it.isNotEmpty() }?.let {
            param["highlight"] = it
        }

        EditInfoApi(httpTag, nickName, year, region).request(param, object : HttpListener<Any> {
            // Also marks the photo list as failed, because that request is never started, so
            // checkComplete can settle at once and show the error.
            override fun requestFailed(code: Int, msg: String) {
                infoUploadStatus = UPLOAD_STATUS_FAILURE
                infoFailString = msg
                infoFailCode = code
                Logger.i("user_complete", "update info fail $code-$msg")
                val logController = ShsLogController()
                logController.uploadLog(GalnoToApplication.getInstance().applicationContext)
                photoUploadStatus = UPLOAD_STATUS_FAILURE
                checkComplete()
            }

            // Raises the ceiling by 10 for the info step. When the photo list was skipped
            // (NULL_EDIT), it also adds that step's 10 here so the ceiling can still reach 100.
            // Otherwise it sends the photo list.
            override fun requestSuccess(t: Any?) {
                // Checked before the stored profile is updated, so the comparison is against the
                // old relationship.
                if (shouldClearPelnoVelPreferenceCache()) {
                    LorroRoBridgeCenter.clearMatches()
                }
                setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_INFO_MAX_PROGRESS.toFloat())
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 18L)
                }
                Logger.d("edit_info_upload", "upload info success progress $completeProgress max $completeMaxProgress")
                infoUploadStatus = UPLOAD_STATUS_SUCCESS
                if (photoUploadStatus == UPLOAD_STATUS_NULL_EDIT) {
                    setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS.toFloat())
                    Logger.d("edit_info_upload", "upload photo info no edit progress $completeProgress max $completeMaxProgress")
                } else {
                    uploadPhotoInfo()
                }
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 18L)
                }
            }
        })
    }

    /**
     * True only when the edited relationship is in 1..5 and differs from the stored one. Null or
     * out-of-range values give false.
     */
    private fun shouldClearPelnoVelPreferenceCache(): Boolean {
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val nextRelationship = when {
            relationship == null -> null
            relationship!! in 1..5 -> relationship
            else -> null
        }
        return nextRelationship != null && nextRelationship != myProfile.user.relationship
    }

    /**
     * Sends the full photo list, including photos that already had URLs. New photos carry the
     * storage keys written back by onUploadSuccess, because those beans are the same objects.
     */
    private fun uploadPhotoInfo() {
        val photoList: MutableList<PictureNarrateItem> = mutableListOf()
        val localPhotoList = this.photoList
        if (localPhotoList.isNotEmpty()) {
            for (bean in localPhotoList) {
                photoList.add(PictureNarrateItem(bean.fileUrl, bean.prompt, null, null, bean.liveUrl))
            }
        }

        UpdateMyPhotoApi(httpTag, photoList).requestPostJson(object : HttpListener<UpdatePhotoBean> {
            @MainThread
            override fun requestSuccess(t: UpdatePhotoBean?) {
                photoUploadStatus = UPLOAD_STATUS_SUCCESS
                // In the full path this is the last raise: 40+40+10+10 reaches 100, and the ticker
                // then calls checkComplete.
                setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_SECOND_EDIT_PHOTO_IDS_MAX_PROGRESS)
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 18L)
                }
                Logger.d("edit_info_upload", "upload photo info success progress $completeProgress  max $completeMaxProgress")

                // If faceState is 1, post EventBus.
                if (t?.faceState == 1) {
                    AccountRuntimeServices.myProfileStore.get().user.faceState = t.faceState
                    val data = GalnoToEventData(instanceId)
                    data.arg = t.faceState
                    OneToMoreEventServices.postEvent("face_status", data)
                    // A stored certify result is removed only when one exists (>= 0) and differs
                    // from the new faceState.
                    val faceValue: Int = PreferenceServices.getStore().getInt(LoginSettingKey.CERTIFY_RESULT_STATE, -1)
                    if (faceValue >= 0 && faceValue != t.faceState) {
                        PreferenceServices.getStore().remove(LoginSettingKey.CERTIFY_RESULT_STATE)
                    }
                    OneToMoreEventServices.postEmptyEvent("remove_face_result", hashCode().toString())
                }

                // A non-empty extra flags a new recommendation in the model and the app run cache,
                // and is posted as the event entity.
                if (t?.extra?.isNotEmpty() == true) {
                    model.hasNewRecommend = true
                    val data = GalnoToEventData(instanceId)
                    data.entity = t.extra!!
                    OneToMoreEventServices.postEvent("user_info_completed", data)
                    GalnoToApplication.getAppRunCache().newCompleteRecommend = true
                }
            }

            // The info step has already succeeded here, so checkComplete takes the failure branch
            // and applies the info edits locally.
            override fun requestFailed(code: Int, msg: String) {
                shsUploadController.ossFail(photoOssObjectKeyList)
                photoUploadStatus = UPLOAD_STATUS_FAILURE
                checkComplete()
            }
        })
    }

    /**
     * Returns until both statuses are settled. On any failure it stops the ticker and applies
     * locally whichever step succeeded. On success it refreshes the profile from the server.
     */
    private fun checkComplete() {
        val myProfile = AccountRuntimeServices.myProfileStore.get()

        if (photoUploadStatus == UPLOAD_STATUS_DEFAULT || photoUploadStatus == UPLOAD_STATUS_DOING) {
            return
        }

        if (infoUploadStatus == UPLOAD_STATUS_DEFAULT || infoUploadStatus == UPLOAD_STATUS_DOING) {
            return
        }

        if (photoUploadStatus == UPLOAD_STATUS_FAILURE || infoUploadStatus == UPLOAD_STATUS_FAILURE) {
            Logger.d("edit_info_upload", "upload all fail progress $completeProgress max $completeMaxProgress")
            if (handler.hasMessages(1)) {
                handler.removeMessages(1)
            }
            iView?.dismissProgress()
            if (TextUtils.isEmpty(infoFailString)) {
                baseView?.showToast("修改失败，请重试")
            } else {
                baseView?.showToast(infoFailString.orEmpty())
            }

            if (infoUploadStatus == UPLOAD_STATUS_SUCCESS) {
                autoCompleteInfoOnView()
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }
            if (photoUploadStatus == UPLOAD_STATUS_SUCCESS) {
                // Re-verification applies when checkDisplay is -2 or the stored profile had no
                // photos before this submission.
                val reVerify = myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty()
                autoCompletePhotosOnView(reVerify)
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }
            return
        }

        Logger.d("edit_info_upload", "upload all success progress $completeProgress max $completeMaxProgress")

        val notificationManagerCompat = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        val enabled = notificationManagerCompat.areNotificationsEnabled()
        // Computed before the refresh, from the profile as it stood before the update.
        val reVerify = myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty()
        // The notification-enabled flag is sent along with the refresh request.
        model.freshMyProfile(enabled, object : HttpListener<MyProfileBean> {
            @MainThread
            override fun requestSuccess(t: MyProfileBean?) {
                if (t == null) {
                    return
                }
                // When photos were saved, the fresh bean's checkDisplay is reset if
                // re-verification applied, and the stored verify-window flag is removed.
                if (photoUploadStatus == UPLOAD_STATUS_SUCCESS) {
                    if (reVerify) {
                        t.checkDisplay = 0
                    }
                    PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
                }

                MyProfilePublisher.set(t)
                val data = GalnoToEventData(hashCode().toString())
                data.arg = 1
                OneToMoreEventServices.postEvent("edit_info", data)

                AccountRuntimeServices.myProfileStore.get().user.profileFilled = true
                model.deleteCompleteProfile()
                iView?.dismissProgress()
                iView?.editSuccess()
            }

            // A failed refresh still counts as a completed submission. The edits are applied to
            // the stored profile locally instead.
            override fun requestFailed(code: Int, msg: String) {
                autoCompleteInfoOnView()
                autoCompletePhotosOnView(reVerify)
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())

                AccountRuntimeServices.myProfileStore.get().user.profileFilled = true
                model.deleteCompleteProfile()
                iView?.dismissProgress()
                iView?.editSuccess()
            }
        })
    }

    /**
     * Mirrors uploadInfo's change checks but writes into the stored user object. Height is written
     * directly. loveType is written only when it is in 1..3, instead of being derived from use's
     * low bit.
     */
    private fun autoCompleteInfoOnView() {
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val user = myProfile.user

        if (!name.isEmpty() && name != myProfile.user.name) {
            user.name = name
        }
        if (!birthday.isEmpty() && birthday != myProfile.user.birthday) {
            user.birthday = birthday
        }
        if (use != myProfile.user.aim) {
            user.aim = use
        }
        if ((loveType?:0) in 1..3) {
            if (user.loveType == null) {
                user.loveType = loveType!!
            } else {
                if ((loveType?:0) != user.loveType) {
                    user.loveType = loveType!!
                }
            }
        }
        if (height != null) {
            if (height != myProfile.user.height) {
                user.height = height!!
            }
        }
        val region = this.region
        if (region != null && region.isNotEmpty()) {
            val newRegion = region
            if (newRegion.size == 2) {
                val oldRegion = myProfile.user.region
                if (newRegion[0] != oldRegion?.getOrNull(0) || newRegion[1] != oldRegion?.getOrNull(1)) {
                    user.region = newRegion
                }
            }
        }

        if (!school.isNullOrEmpty() && school != myProfile.user.education) {
            user.education = school!!
        }
        // Same packing as uploadInfo, but unfilled slots stay null instead of empty strings.
        val answer = arrayOfNulls<String>(6)
        var answerPosition = 0
        for (i in 0..2) {
            if (i < dailyArray.size && !dailyArray[i].isNullOrEmpty()) {
                answer[answerPosition] = dailyArray[i]!!
                answerPosition++
            }
        }
        answerPosition = 3
        for (i in 0..2) {
            if (i < wishArray.size && !wishArray[i].isNullOrEmpty()) {
                answer[answerPosition] = wishArray[i]!!
                answerPosition++
            }
        }
        user.answer = answer

        if (!employer.isNullOrEmpty() && employer != myProfile.user.employer) {
            user.employer = employer!!
        }
        if (!occupation.isNullOrEmpty() && occupation != myProfile.user.occupation) {
            user.occupation = occupation!!
        }
        if (relationship != null) {
            val relation = relationship
            val relationRange = 1..5
            if (relation != null && relation in relationRange) {
                if (relationship != myProfile.user.relationship) {
                    user.relationship = relationship!!
                }
            }
        }
        if (relationshipOpen != null && relationshipOpen != myProfile.user.relationshipVisible) {
            user.relationshipVisible = relationshipOpen!!
        }
    }

    /**
     * Replaces the stored photos with the non-empty fileUrls of photoList. Photos without a URL
     * are dropped.
     */
    private fun autoCompletePhotosOnView(reVerify: Boolean) {
        val myProfile = AccountRuntimeServices.myProfileStore.get()
        val photo: MutableList<String> = mutableListOf()
        for (bean in photoList) {
            if (!bean.fileUrl.isNullOrEmpty()) {
                photo.add(bean.fileUrl!!)
            }
        }
        myProfile.user.photo = photo
        if (reVerify) {
            myProfile.checkDisplay = 0
        }

        if (photoUploadStatus == UPLOAD_STATUS_SUCCESS) {
            PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
        }
    }

    /**
     * Has three paths: upload the new photos, nothing new to upload, or photos not shown at all.
     * The last two add the photo share directly and continue synchronously.
     */
    private fun uploadPhotoToOss(context: Context) {
        val localPhotoList: MutableList<UploadPromptFileBean> = photoList
        if (showPhoto) {
            ossUploadFileList = ArrayList()
            if (localPhotoList.isNotEmpty()) {
                localPhotoList.let {
                    for (bean in it) {
                        // "fileUrl?.isEmpty() != false" is true for a null or empty URL. For
                        // example, a bean with a local file and fileUrl "" qualifies, but one with
                        // "key" does not.
                        if (bean.localFile.length > 0 && bean.fileUrl?.isEmpty() != false) {
                            ossUploadFileList?.add(bean)
                        }
                    }
                }
            }

            if (ossUploadFileList!!.isNotEmpty()) {
                uploadImageId++
                shsUploadController.uploadPhotos(context, uploadImageId,
                        ImageType.PHOTO,
                        list = ossUploadFileList!!,
                        compress = { path -> ShsUploadController.commonCompress(path, UiUtils.getDisplayWidth(context), UiUtils.getDisplayHeight(context)) },
                        uploadPhotoListener = object : ShsUploadController.UploadPhotoListener {
                            override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                                uploadPhotoToOssStatus = UPLOAD_STATUS_SUCCESS
                                photoOssObjectKeyList.clear()
                                photoOssObjectKeyList.addAll(keyArray)
                                keyArray.forEachIndexed { index, key ->
                                    if (index < (ossUploadFileList?.size ?: 0)) {
                                        // These beans are the same objects held in photoList, so
                                        // setting fileUrl here updates the list that
                                        // uploadPhotoInfo sends.
                                        ossUploadFileList!![index].fileUrl = key
                                    }
                                }
                                completeSecond()
                            }

                            // errorType 3 counts as a cancel and shows no toast. Either way the
                            // ticker stops and the chain ends without calling checkComplete.
                            override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                                uploadPhotoToOssStatus = if (errorType == 3) {
                                    UPLOAD_STATUS_CANCEL
                                } else {
                                    UPLOAD_STATUS_FAILURE
                                }
                                if (handler.hasMessages(1)) {
                                    handler.removeMessages(1)
                                }
                                iView?.dismissProgress()

                                if (errorType != 3) {
                                    baseView?.showToast("修改失败，请重试")
                                }
                            }

                            override fun onUploadProgress(count: Int) {
                                if (uploadPhotoToOssStatus != UPLOAD_STATUS_CANCEL) {
                                    // Each callback adds 40 divided by the batch size. With 4
                                    // files that is 10 per callback, and the ceiling goes from 40
                                    // to 80.
                                    setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS.toFloat() / ossUploadFileList!!.size)
                                    if (!handler.hasMessages(1)) {
                                        handler.sendEmptyMessageDelayed(1, 18L)
                                    }
                                    Logger.d("edit_info_upload", "upload image progress $completeProgress max " +
                                            "$completeMaxProgress ")
                                } else {
                                    Logger.d("edit_info_upload", "upload image progress cancel")
                                }
                            }
                        })
            } else {
                // photoUploadStatus stays DOING here, so uploadPhotoInfo still sends the existing
                // photos.
                uploadPhotoToOssStatus = UPLOAD_STATUS_NULL_EDIT
                setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS)
                completeSecond()
            }
        } else {
            // Both photo statuses become NULL_EDIT, so uploadInfo's success skips the photo-list
            // request.
            uploadPhotoToOssStatus = UPLOAD_STATUS_NULL_EDIT
            photoUploadStatus = UPLOAD_STATUS_NULL_EDIT
            setCompleteMaxProgress(completeMaxProgress + UPLOAD_PROGRESS_FIRST_UPLOAD_PHOTO_MAX_PROGRESS)
            completeSecond()
        }
    }

    /**
     * Caps the ceiling at 100. For example, 95 + 10 stores 100. There is no lower bound.
     */
    private fun setCompleteMaxProgress(value: Float) {
        completeMaxProgress = when {
            value > 100 -> {
                100f
            }
            else -> {
                value
            }
        }
    }

    /**
     * Drops the message when getWRef returns null.
     */
    private class MyHandler(fillInfoPresenter: CompleteProfilePresenter) : UiHandler<CompleteProfilePresenter>(fillInfoPresenter) {
        companion object{
            const val COMPLETE_PROGRESS = 1
            const val COMPLETE_PROFILE_WRITE = 2
        }

        override fun handleMessage(msg: Message) {
            val p = getWRef() ?: return
            when (msg.what) {
                // Ticks stop without rescheduling after a storage cancel or failure. Otherwise the
                // counter climbs until it meets the ceiling and then waits until a later step
                // raises the ceiling and sends message 1 again.
                COMPLETE_PROGRESS -> if (p.uploadPhotoToOssStatus == UPLOAD_STATUS_CANCEL) {
                } else if (p.uploadPhotoToOssStatus == UPLOAD_STATUS_FAILURE) {
                } else {
                    p.completeProgress++
                    val i = p.completeProgress
                    Logger.d("edit_info_upload", "upload progress $i max ${p.completeMaxProgress}")
                    p.iView?.showProgress(p.completeProgress)
                    if (p.completeProgress < p.completeMaxProgress) {
                        p.handler.sendEmptyMessageDelayed(1, 18L)
                    } else {
                        // checkComplete runs only at exactly 100. For example, when the ceiling
                        // stops at 60, the ticker idles at 60 until the photo-list step raises it.
                        if (p.completeProgress == 100) {
                            p.checkComplete()
                        }
                    }
                }
                // Runs model.writeCompleteProfile once the debounce delay from writeCache has
                // passed.
                COMPLETE_PROFILE_WRITE -> {
                    p.model?.writeCompleteProfile()
                }
            }
            super.handleMessage(msg)
        }
    }


    /**
     * The edit* setters only store values in the model. uploadInfo and autoCompleteInfoOnView read
     * them back through the getters below.
     */
    fun editHeight(height: Int?) {
        model.height = height
    }

    fun editRegion(region: Array<String>?) {
        model.region = region
    }

    fun editName(name: String) {
        model.name = name
    }

    fun editBirthday(birthday: String) {
        model.birthday = birthday
    }

    fun editUse(use: Int) {
        model.use = use
    }

    fun editLoveType(loveType: Int?) {
        model.loveType = loveType
    }

    fun editEmployer(employer: String?) {
        model.employer = employer
    }

    fun editOccupation(occupation: String?) {
        model.occupation = occupation
    }

    /**
     * An index at or beyond the array size is ignored.
     */
    fun editDaily(index: Int, daily: String?) {
        if (index < model.daily.size) {
            model.daily[index] = daily
        }
    }

    fun editWish(index: Int, wish: String?) {
        if (index < model.wish.size) {
            model.wish[index] = wish
        }
    }

    fun editEducation(school: String) {
        model.school = school
    }

    /**
     * Replaces the model list's contents with the given photos.
     */
    fun editPhotoList(photos: MutableList<UploadPromptFileBean>) {
        model.photoList.clear()
        model.photoList.addAll(photos)
    }

    fun editRelationship(relationship: Int?, relationshipOpen: Boolean?) {
        model.relationship = relationship
        model.relationshipOpen = relationshipOpen
    }

    fun editHighlight(highlight: String) {
        model.highlight = highlight
    }

    /**
     * The setCache* methods change this form and then call writeCache.
     */
    val completeProfileCache: ProfileForm
        get() = model.completeProfileCache

    fun getNeedVerifyAfterComplete():Boolean{
        return model.needVerifyAfterComplete
    }

    val pointFrom: String?
        get() = model.pointFrom


    val name: String
        get() = model.name

    val birthday: String
        get() = model.birthday

    val use: Int
        get() = model.use

    val loveType: Int?
        get() = model.loveType

    val photoList: MutableList<UploadPromptFileBean>
        get() = model.photoList

    val region: Array<String>?
        get() = model.region

    val school: String?
        get() = model.school

    val height: Int?
        get() = model.height

    val employer: String?
        get() = model.employer

    val occupation: String?
        get() = model.occupation

    val dailyArray: Array<String?>
        get() = model.daily

    val wishArray: Array<String?>
        get() = model.wish

    val newRecommend: Boolean
        get() = model.hasNewRecommend

    val relationship: Int?
        get() = model.relationship

    val relationshipOpen: Boolean?
        get() = model.relationshipOpen

    fun setCacheName(name:String){
        completeProfileCache.name = name
        writeCache()
    }

    fun setCacheBirthday(birthday:String){
        completeProfileCache.birthday = birthday
        writeCache()
    }

    fun setCacheUse(use:Int){
        completeProfileCache.aim = use
        writeCache()
    }

    fun setCacheLoveType(loveType:Int?){
        completeProfileCache.loveType = loveType
        writeCache()
    }

    fun setCacheHeight(height:Int){
        completeProfileCache.height = height
        writeCache()
    }

    fun setCacheRegion(region:Array<String>?){
        completeProfileCache.region = region
        writeCache()
    }

    fun setCacheSchool(school:String){
        completeProfileCache.education = school
        writeCache()
    }

    fun setCacheDaily(index:Int,daily:String?){
        // Only indices 0..2 are accepted. resetInvalidAnswers runs before indexing into the cached
        // array.
        if(index<0 || index>=3){
            return
        }
        completeProfileCache.resetInvalidAnswers()
        completeProfileCache.firstAnswers[index] = daily
        writeCache()
    }

    fun setCacheEmployer(employer:String?){
        completeProfileCache.employer = employer
        writeCache()
    }

    fun setCacheOccupation(occupation:String?){
        completeProfileCache.occupation = occupation
        writeCache()
    }

    /**
     * Same index rule and reset as setCacheDaily, writing into secondAnswers.
     */
    fun setCacheWish(index:Int,wish:String?){
        if(index<0 || index>=3){
            return
        }
        completeProfileCache.resetInvalidAnswers()
        completeProfileCache.secondAnswers[index] = wish
        writeCache()
    }

    fun setCacheRelationship(relationship:Int?,relationshipOpen:Boolean?){
        completeProfileCache.relationship = relationship
        completeProfileCache.relationshipVisible = relationshipOpen
        writeCache()
    }

    /**
     * Debounces writes. The first change queues a write 2 s later, and changes made while it is
     * queued join that write. For example, edits at 0 s and 1.5 s produce one write at 2 s.
     */
    private fun writeCache(){
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessageDelayed(2, 2000L)
        }
    }

    /**
     * These show* flags are read from the stored profile. This one is true when the stored region
     * is null or empty.
     */
    val showRegion: Boolean
        get() {
            val list = AccountRuntimeServices.myProfileStore.get().user.region
            return list == null || list.isEmpty()
        }


    val showHeight: Boolean
        get() = AccountRuntimeServices.myProfileStore.get().user.height == null

    val showSchool: Boolean
        get() {
            val school = AccountRuntimeServices.myProfileStore.get().user.education
            return school.isNullOrEmpty()
        }

    /**
     * Needs age >= 25 and a missing occupation or employer. For example, age 24 always gives
     * false.
     */
    val showWork: Boolean
        get() {
            val occupation = AccountRuntimeServices.myProfileStore.get().user.occupation
            val employer = AccountRuntimeServices.myProfileStore.get().user.employer
            return (occupation.isNullOrEmpty() || employer.isNullOrEmpty()) && AccountRuntimeServices.myProfileStore.get().user.age >= 25
        }

    /**
     * Only the stored name is checked: it is empty or begins with the literal prefix.
     */
    val nameAndBirthdayEmpty: Boolean
        get() = AccountRuntimeServices.myProfileStore.get().user.name.isEmpty() || AccountRuntimeServices.myProfileStore.get().user.name.indexOf("用户_") == 0

    /**
     * True with fewer than three stored photos, and null counts as zero. uploadPhotoToOss uses it
     * to decide whether photos are handled at all.
     */
    val showPhoto: Boolean
        get() {
            val photo = AccountRuntimeServices.myProfileStore.get().user.photo
            return (photo?.size ?: 0) < 3
        }

    /**
     * A source-only IntDef limiting the status fields to the six UPLOAD_STATUS constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [UPLOAD_STATUS_DEFAULT, UPLOAD_STATUS_NULL_EDIT, UPLOAD_STATUS_DOING, UPLOAD_STATUS_SUCCESS, UPLOAD_STATUS_FAILURE, UPLOAD_STATUS_CANCEL])
    annotation class UploadUserInfoStatus

}
