/*
 * Drives a profile-editing screen and submits its changes. Setters stage edits in the model, and
 * the cache methods copy them into a draft form that is saved after a short delay. scheduleUpload
 * then runs a fixed chain: upload new local photos, send the profile fields, then send the full
 * photo list. Each stage records a status code and raises a progress ceiling. A main-thread
 * handler ticks a displayed counter toward that ceiling every 18 ms, and success is finalized when
 * it reaches 100. Info and photo-list failures finalize at once, and the shared runtime profile is
 * both the baseline for comparisons and the target of local updates.
 */
package app.profileedit

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import app.chat.MessageActions
import app.event.EventData
import app.event.bus.EventBus
import app.launcher.PelnoVelProfileUpdater
import app.log.AppLog
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.profile.ProfileForm
import app.progress.UploadProgressDialog
import app.upload.ImageUploader
import com.zendator.core.network.upload.model.UploadFile
import app.upload.LogUploader
import app.user.request.UpdatePhotoRequest
import app.user.request.UpdateProfileRequest
import app.util.ScreenMetrics
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.complete.model.CompleteProfileModel
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import weakhandler.WeakMainHandler

/**
 * Each callback to the screen goes through owner cast to MessageActions, so those calls are
 * skipped whenever owner is null.
 */
class EditProfilePresenter(baseView: PlayerView, completeProfileView: MessageActions) :
    BaseMvpPresenter<CompleteProfileModel, MessageActions>(baseView, completeProfileView, CompleteProfileModel()) {

    companion object

    /**
     * Ceiling that the tick counter climbs toward. It starts at 40 and gains 40 for images, 10 for
     * the info request and 10 for the photo list or its skip, totalling 100.
     */
    private var progressValue = 40f
    /**
     * Displayed counter, advanced by one per handler tick and reported to the owner through
     * onCountChanged.
     */
    private var progress = 0
    /**
     * Set to an empty string at the start of each submission and filled only by an info-request
     * failure. When it is still empty, finishUpload shows its default toast.
     */
    private var failMessage: String? = null
    private var errorCode = 0
    /**
     * Incremented for each image batch so that the cancel listener can cancel exactly the batch in
     * flight.
     */
    private var uploadBatchId = 0L

    // Stage values: 1 = skipped, 2 = running, 3 = done, 4 = failed, 5 = cancelled
    private var uploadStage = 0
    /**
     * Uses the same codes as uploadStage. Value 1 means the photo-list request is skipped because
     * no photo slots are free.
     */
    private var photoStage = 0
    /**
     * Uses the same codes as uploadStage. finishUpload waits while this or photoStage is 0 or 2.
     */
    private var infoStage = 0
    /**
     * Photos picked for this batch, in upload order. The returned keys are mapped back onto them
     * by index.
     */
    private var pendingUploadPhotos: MutableList<UploadPromptFileBean>? = null
    private var photoLimitDisabled = false
    /**
     * True when the stored name is empty or starts with the literal prefix shown.
     */
    val isNameDefault: Boolean
        get() = RuntimeRegistry.current().myProfile.user.name.length == 0 || RuntimeRegistry.current().myProfile.user.name.indexOf(
            "用户_",
            0,
            false
        ) == 0

    val isHeightMissing: Boolean
        get() = RuntimeRegistry.current().myProfile.user.height == null

    val isRegionMissing: Boolean
        get() {
            val region = RuntimeRegistry.current().myProfile.user.region
            return region == null || region.isEmpty()
        }

    val isEducationMissing: Boolean
        get() = RuntimeRegistry.current().myProfile.user.education.isNullOrEmpty()

    /**
     * Requires age 25 or more. For example, age 24 with no employer gives false, while age 30 with
     * an empty occupation gives true.
     */
    val isJobInfoMissing: Boolean
        get() = (RuntimeRegistry.current().myProfile.user.occupation.isNullOrEmpty() || RuntimeRegistry.current().myProfile.user.employer.isNullOrEmpty()) && RuntimeRegistry.current().myProfile.user.age >= 25
    /**
     * True only when the feature-flag call returns true. A null featureFlags object also gives
     * false.
     */
    val isVipUser: Boolean
        get() = GalnoToApplication.getAppComponents().featureFlags?.isFeature373Enabled() == true
    private val uploader = ImageUploader(httpTag)
    /**
     * Object keys from the last successful image batch. They are deleted again if the photo-list
     * request fails.
     */
    private val uploadedImageUrls = ArrayList<String>()
    /**
     * Message 1 is the progress tick and message 2 is the delayed draft save. Both are guarded
     * with hasMessages so that only one of each is queued.
     */
    private val handler = ProgressHandler(this)
    val uploadProgressDialog: UploadProgressDialog by lazy {
        UploadProgressDialog()
    }

    /**
     * This property and the other getters ending in 2 or 3 read the staged edits held in the
     * model. uploadUserInfo and syncProfileFields compare them with the stored profile.
     */
    val name3: String
        get() = model.name


    val daily2: Array<String?>
        get() = model.daily


    val wish2: Array<String?>
        get() = model.wish


    val employer2: String?
        get() = model.employer


    val occupation2: String?
        get() = model.occupation


    val relationship2: Int?
        get() = model.relationship


    val relationshipOpen2: Boolean?
        get() = model.relationshipOpen


    val school2: String?
        get() = model.school


    val birthday2: String
        get() = model.birthday


    val height2: Int?
        get() = model.height


    val region2: Array<String>?
        get() = model.region


    val loveType2: Int?
        get() = model.loveType

    val use2: Int
        get() = model.use


    val pointFrom2: String?
        get() = model.pointFrom

    /**
     * Draft form written by the cache methods and persisted by message 2. It is separate from the
     * staged fields that the setters write.
     */
    val completeProfileCache2: ProfileForm
        get() = model.completeProfileCache

    fun needVerifyAfterComplete(): Boolean = model.needVerifyAfterComplete

    val hasNewRecommend: Boolean
        get() = model.hasNewRecommend


    fun setName(name: String) {
        model.name = name
    }


    /**
     * Indexes at or beyond the array size are ignored, so the array never grows.
     */
    fun setDaily(p: Int, v: String?) {
        if (p < model.daily.size) {
            model.daily[p] = v
        }
    }


    fun setWish(p: Int, v: String?) {
        if (p < model.wish.size) {
            model.wish[p] = v
        }
    }


    fun setEmployer(v: String?) {
        model.employer = v
    }


    fun setOccupation(v: String?) {
        model.occupation = v
    }


    fun setSchool(school: String) {
        model.school = school
    }


    fun setHeight(v: Int?) {
        model.height = v
    }


    fun setRegion(v: Array<String>?) {
        model.region = v
    }


    fun setLoveType(v: Int?) {
        model.loveType = v
    }


    fun setRelationshipInfo(p: Int?, b: Boolean?) {
        model.relationship = p
        model.relationshipOpen = b
    }


    fun setUse2(p: Int) {
        model.use = p
    }


    /**
     * Replaces the contents of the model's existing list. photoList2 and photoList2-based loops
     * therefore see the new photos through the same list object.
     */
    fun setPhotos(photos: List<UploadPromptFileBean>) {
        model.photoList.clear()
        model.photoList.addAll(photos)
    }


    /**
     * When true, hasPhotoSlots ignores the three-photo limit, so new photos are always uploaded
     * and the photo list is always sent.
     */
    fun disablePhotoLimit(photoLimitDisabled: Boolean) {
        this.photoLimitDisabled = photoLimitDisabled
    }


    fun setBirthday(birthday: String) {
        model.birthday = birthday
    }

    val photoList2: MutableList<UploadPromptFileBean>
        get() = model.photoList

    /**
     * Every cache method follows this pattern: update one draft field, then schedule a save, so
     * bursts of edits share one write.
     */
    fun cacheBirthday(birthday: String) {
        completeProfileCache2.birthday = birthday
        scheduleSave()
    }


    fun cacheDailyAnswer(p: Int, v: String?) {
        // Only positions 0 to 2 are accepted. Other indexes leave the draft unchanged and schedule
        // no save.
        if (p >= 0 && p < 3) {
            completeProfileCache2.resetInvalidAnswers()
            completeProfileCache2.firstAnswers[p] = v
            scheduleSave()
        }
    }


    fun cacheEmployer(v: String?) {
        completeProfileCache2.employer = v
        scheduleSave()
    }


    fun cacheHeight(v: Int) {
        completeProfileCache2.height = v
        scheduleSave()
    }


    fun cacheLoveType(v: Int?) {
        completeProfileCache2.loveType = v
        scheduleSave()
    }


    fun cacheName(name: String) {
        completeProfileCache2.name = name
        scheduleSave()
    }


    fun cacheOccupation(v: String?) {
        completeProfileCache2.occupation = v
        scheduleSave()
    }


    fun cacheRegion(v: Array<String>?) {
        completeProfileCache2.region = v
        scheduleSave()
    }


    fun cacheRelationship(p: Int?, b: Boolean?) {
        completeProfileCache2.relationship = p
        completeProfileCache2.relationshipVisible = b
        scheduleSave()
    }


    fun cacheSchool(school: String) {
        completeProfileCache2.education = school
        scheduleSave()
    }


    fun cacheUse(v: Int) {
        completeProfileCache2.aim = v
        scheduleSave()
    }


    fun cacheWishAnswer(p: Int, v: String?) {
        // Same bounds as cacheDailyAnswer, but this writes the second answer array.
        if (p >= 0 && p < 3) {
            completeProfileCache2.resetInvalidAnswers()
            completeProfileCache2.secondAnswers[p] = v
            scheduleSave()
        }
    }

    /**
     * Builds the profile update. Name, height and region always go to the request constructor,
     * falling back to stored values when unchanged. Other fields go into params only when they
     * differ from the stored profile, except answer, which is always sent.
     */
    private fun uploadUserInfo() {
        val info = RuntimeRegistry.current().myProfile.user
        val params: MutableMap<String, Any> = ArrayMap<String, Any>()
        val userName = if (name3.length > 0 && name3 != info.name) {
            name3
        } else {
            info.name
        }
        if (birthday2.length > 0 && birthday2 != info.birthday) {
            params["birthday"] = birthday2
        }

        // The lowest bit of aim controls loveType. For example, use2 5 gives binary 101, ending in
        // 1, so loveType2 is sent; use2 4 gives 100, so 0 is sent. Without the flag, loveType2
        // must be non-null on the 1 path.
        if (use2 != info.aim) {
            params["aim"] = use2
            val binaryString = Integer.toBinaryString(use2)
            if (binaryString.length > 0) {
                val loveValue = binaryString.substring(binaryString.length - 1)
                if (loveValue == "1") {
                    val loveType = if (isVipUser) loveType2 ?: 0 else loveType2!!
                    params["loveType"] = loveType
                } else {
                    params["loveType"] = 0
                }
            } else {
                params["loveType"] = 0
            }
        }

        // With the flag on and the low bit set, a changed non-null loveType2 is sent even when aim
        // itself is unchanged.
        if (isVipUser && (use2 and 1) == 1 && loveType2 != null && loveType2 != info.loveType) {
            params["loveType"] = loveType2!!
        }

        // An unchanged or null height falls back to the stored previewHeight rather than to
        // height.
        val height = if (height2 != null && height2 != info.height) height2!! else info.previewHeight

        // Region counts as changed only when it has two parts and either differs from the stored
        // region.
        val region = if (!region2.isNullOrEmpty() && region2!!.size == 2
            && (region2!!.getOrNull(0) != info.region?.getOrNull(0)
            || region2!!.getOrNull(1) != info.region?.getOrNull(1))
        ) region2!! else info.region

        if (!school2.isNullOrEmpty() && school2 != info.education) {
            params["education"] = school2!!
        }

        // Six fixed slots: the first three hold non-empty daily answers and the last three hold
        // non-empty wish answers, each packed to the front. For example, daily a, null, c gives a,
        // c, empty.
        val answer = arrayOf("", "", "", "", "", "")
        var index = 0
        for (i in 0..2) {
            if (i < daily2.size) {
                val d = daily2[i]
                if (!d.isNullOrEmpty()) {
                    answer[index] = d
                    index++
                }
            }
        }
        index = 3
        for (i in 0..2) {
            if (i < wish2.size) {
                val d = wish2[i]
                if (!d.isNullOrEmpty()) {
                    answer[index] = d
                    index++
                }
            }
        }
        params["answer"] = answer

        if (!employer2.isNullOrEmpty() && employer2 != info.employer) {
            params["employer"] = employer2!!
        }


        if (!occupation2.isNullOrEmpty() && occupation2 != info.occupation) {
            params["occupation"] = occupation2!!
        }
        // Only relationship codes 1 to 5 are sent, and only when they differ from the stored one.
        if (relationship2 != null && relationship2 in 1..5 && relationship2 != info.relationship) {
            params["relationship"] = relationship2!!
        }
        // Sent whenever it differs from the stored visibility, with no range check.
        if (relationshipOpen2 != info.relationshipVisible) {
            params["relationshipVisible"] = relationshipOpen2!!
        }

        val highlight = model.highlight
        if (!highlight.isNullOrEmpty()) {
            params["highlight"] = model.highlight!!
        }

        UpdateProfileRequest(httpTag, userName, height, region).sendWithParams(
            params,
            object : HttpCallback<Any?> {
                // Marking photoStage as failed too lets finishUpload take its failure branch at
                // once, because the photo-list request is never sent after this.
                override fun onFailure(code: Int, msg: String) {
                    infoStage = 4
                    failMessage = msg
                    errorCode = code
                    AppLog.info("user_complete", "update info fail " + code + "-" + msg)
                    LogUploader().uploadLogs(GalnoToApplication.getInstance().applicationContext)
                    photoStage = 4
                    finishUpload()
                }

                override fun onSuccess(data: Any?) {
                    // Uses the same condition that put relationship into params, so matches are
                    // cleared only when a new relationship was sent.
                    if (hasValidRelationship()) {
                        LorroRoBridgeCenter.clearMatches()
                    }
                    setProgressClamped(progressValue + 10)
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 18L)
                    }
                    AppLog.debug(
                        "edit_info_upload",
                        "upload info success progress " + progress + " " + "max $progressValue"
                    )
                    infoStage = 3
                    // When no photo slots were free, the photo-list stage is skipped and its 10
                    // points are added here, so the ceiling still reaches 100.
                    if (photoStage == 1) {
                        setProgressClamped(progressValue + 10)
                        AppLog.debug(
                            "edit_info_upload",
                            "upload photo info no edit progress " + progress + " " + "max $progressValue"
                        )
                    } else {
                        uploadPhotoListRequest()
                    }
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 18L)
                    }
                }
            })
    }

    /**
     * Sends every photo in the list, including ones uploaded earlier, with their prompts and live
     * URLs. The list order sent is the list order shown.
     */
    private fun uploadPhotoListRequest() {
        val photos = ArrayList<PictureNarrateItem>()
        for (i in photoList2) {
            photos.add(PictureNarrateItem(i.fileUrl, i.prompt, null, null, i.liveUrl))
        }
        val updatePhotoRequest = UpdatePhotoRequest(httpTag, photos)
        updatePhotoRequest.execute(
            object : HttpCallback<UpdatePhotoBean?> {
                // Deletes this batch's uploaded objects and clears their fileUrl.
                // startUploadPhotos picks photos with an empty fileUrl, so a retry uploads them
                // again.
                override fun onFailure(code: Int, msg: String) {
                    uploader.deleteObjects(uploadedImageUrls)
                    pendingUploadPhotos?.forEach { if (it.fileUrl in uploadedImageUrls) it.fileUrl = null }
                    photoStage = 4
                    finishUpload()
                }

                // Completion is not triggered here. The tick reaches the new ceiling of 100 and
                // then calls finishUpload.
                override fun onSuccess(data: UpdatePhotoBean?) {
                    photoStage = 3
                    setProgressClamped(progressValue + 10)
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 18L)
                    }
                    AppLog.debug(
                        "edit_info_upload",
                        "upload photo info success progress " + progress + "  max $progressValue"
                    )

                    // A stored certify result that differs from the new faceState is removed
                    // before remove_face_result is broadcast.
                    if (data != null && data.faceState == 1) {
                        RuntimeRegistry.current().myProfile.user.faceState = 1
                        EventBus.shared.dispatchWithData(
                            "face_status",
                            EventData(instanceId).apply {
                                count = data.faceState
                            }
                        )
                        val resultState =
                            PreferenceStoreProvider.getStore().getInt(AppStateStore.certifyResultState, -1)
                        if (resultState >= 0 && resultState != data.faceState) {
                            PreferenceStoreProvider.getStore().remove(AppStateStore.certifyResultState)
                        }
                        EventBus.shared.dispatch(
                            "remove_face_result",
                            hashCode().toString()
                        )
                    }
                    // A non-empty extra marks a new recommendation in the model, in an event and
                    // in the app run cache.
                    val extra = data?.extra
                    if (!extra.isNullOrEmpty()) {
                        model.hasNewRecommend = true

                        EventBus.shared.dispatchWithData(
                            "user_info_completed",
                            EventData(instanceId).apply {
                                payload = data!!.extra!!
                            }
                        )

                        GalnoToApplication.getAppRunCache().newCompleteRecommend = true
                    }
                }
            })
    }

    /**
     * Mirrors the relationship condition in uploadUserInfo.
     */
    private fun hasValidRelationship(): Boolean {
        val info = RuntimeRegistry.current().myProfile.user
        return relationship2 != null && relationship2 in 1..5 && relationship2 != info.relationship
    }

    /**
     * A cancelled upload, stage 5, stops the chain before any profile request is sent.
     */
    private fun scheduleProgress() {
        if (uploadStage != 5) {
            uploadUserInfo()
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 18L)
            }
        }
    }

    /**
     * Can be reached from the tick at 100 and from either request failure. It returns until both
     * photoStage and infoStage have left 0 and 2, so it acts once both are settled.
     */
    private fun finishUpload() {
        val myProfile = RuntimeRegistry.current().myProfile
        if (photoStage == 0 || photoStage == 2
            || infoStage == 0 || infoStage == 2) {
            return
        }

        // Partial success is still applied locally. A successful info request syncs the fields,
        // and a successful photo list saves the photo URLs, each followed by an edit_info event.
        if (photoStage == 4 || infoStage == 4) {
            AppLog.debug(
                "edit_info_upload",
                "upload all fail progress $progress max $progressValue"
            )
            if (handler.hasMessages(1)) {
                handler.removeMessages(1)
            }
            (owner as MessageActions?)?.onReset()
            if (TextUtils.isEmpty(failMessage)) {
                mvpView?.showToast("修改失败，请重试")
            } else {
                mvpView?.showToast(failMessage!!)
            }
            if (infoStage == 3) {
                syncProfileFields()
                EventBus.shared.dispatch("edit_info", hashCode().toString())
            }
            if (photoStage == 3) {
                savePhotos(myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty())
                EventBus.shared.dispatch("edit_info", hashCode().toString())
            }
            return
        }

        AppLog.debug("edit_info_upload", "upload all success progress $progress max $progressValue")

        // Whether notifications are enabled is passed to the profile refresh as its check-face
        // argument.
        val manager = NotificationManagerCompat.from(GalnoToApplication.getInstance())
        val checkFaceAfterComplete = manager.areNotificationsEnabled()
        // Computed from the profile before the refresh replaces it, so it reflects the state the
        // user started from.
        val shouldClearCheckStatus = myProfile.checkDisplay == -2 || myProfile.user.photo.isNullOrEmpty()

        model.freshMyProfile(
            checkFaceAfterComplete,
            object : HttpCallback<MyProfileBean?> {
                // When the refresh fails, the staged edits are applied to the in-memory profile as
                // if the server had confirmed them, and the draft is then deleted.
                override fun onFailure(code: Int, msg: String) {
                    syncProfileFields()
                    savePhotos(shouldClearCheckStatus)
                    RuntimeRegistry.current().myProfile.user.profileFilled = true
                    EventBus.shared.dispatch("edit_info", hashCode().toString())
                    model.deleteCompleteProfile()
                    (owner as MessageActions?)?.onReset()
                    (owner as MessageActions?)?.onRetry()
                }

                // All of this work, including the owner callbacks, runs only when data is
                // non-null.
                override fun onSuccess(data: MyProfileBean?) {
                    data?.let {
                        // Clearing the check status and the verify-window preference happens only
                        // when the photo list was actually sent.
                        if (photoStage == 3) {
                            if (shouldClearCheckStatus) {
                                it.checkDisplay = 0
                            }
                            PreferenceStoreProvider.getStore().remove(AppStateStore.userVerifyWindow)
                        }
                        PelnoVelProfileUpdater.updateProfile(it)
                        RuntimeRegistry.current().myProfile.user.profileFilled = true
                        val eventData = EventData(hashCode().toString())
                        eventData.count = 1
                        EventBus.shared.dispatchWithData("edit_info", eventData)
                        model.deleteCompleteProfile()
                        (owner as MessageActions?)?.onReset()
                        (owner as MessageActions?)?.onRetry()
                    }
                }
            }
        )
    }

    /**
     * Applies the same change tests as uploadUserInfo to the in-memory user. The differences:
     * loveType is set only when it is in 1 to 3, height has no previewHeight fallback, and empty
     * answer slots stay null.
     */
    private fun syncProfileFields() {
        val userInfo = RuntimeRegistry.current().myProfile.user
        if (name3.length > 0 && name3 != userInfo.name) {
            userInfo.name = name3
        }

        if (birthday2.length > 0 && birthday2 != userInfo.birthday) {
            userInfo.birthday = birthday2
        }

        if (use2 != userInfo.aim) {
            userInfo.aim = use2
        }

        // A null loveType2 counts as 0, which is outside 1 to 3, so it never overwrites the stored
        // value.
        if ((loveType2 ?: 0) in 1..3 && (loveType2 ?: 0) != userInfo.loveType) {
            userInfo.loveType = loveType2!!
        }

        if (height2 != null && height2 != userInfo.height) {
            userInfo.height = height2!!
        }

        if (!region2.isNullOrEmpty() && region2!!.size == 2
            && (region2!!.getOrNull(0) != userInfo.region?.getOrNull(0)
            || region2!!.getOrNull(1) != userInfo.region?.getOrNull(1))
        ) {
            userInfo.region = region2!!
        }

        if (!school2.isNullOrEmpty() && school2 != userInfo.education) {
            userInfo.education = school2!!
        }

        val answer = arrayOfNulls<String>(6)
        var index = 0
        for (i in 0..2) {
            if (i < daily2.size) {
                val d = daily2[i]
                if (!d.isNullOrEmpty()) {
                    answer[index] = d
                    index++
                }
            }
        }
        index = 3
        for (i in 0..2) {
            if (i < wish2.size) {
                val d = wish2[i]
                if (!d.isNullOrEmpty()) {
                    answer[index] = d
                    index++
                }
            }
        }
        userInfo.answer = answer

        if (!employer2.isNullOrEmpty() && employer2 != userInfo.employer) {
            userInfo.employer = employer2!!
        }

        if (!occupation2.isNullOrEmpty() && occupation2 != userInfo.occupation) {
            userInfo.occupation = occupation2!!
        }
        if (relationship2 != null && relationship2 in 1..5 && relationship2 != userInfo.relationship) {
            userInfo.relationship = relationship2!!
        }
        if (relationshipOpen2 != userInfo.relationshipVisible) {
            userInfo.relationshipVisible = relationshipOpen2!!
        }
    }

    /**
     * Replaces the stored photo list with the non-empty fileUrls in list order. Photos without an
     * uploaded URL are dropped.
     */
    private fun savePhotos(shouldClearCheckStatus: Boolean) {
        val myProfile = RuntimeRegistry.current().myProfile
        val imageList = ArrayList<String>()
        for (i in photoList2) {
            if (!i.fileUrl.isNullOrEmpty()) {
                imageList.add(i.fileUrl!!)
            }
        }
        myProfile.user.photo = imageList
        if (shouldClearCheckStatus) {
            myProfile.checkDisplay = 0
        }
        if (photoStage == 3) {
            PreferenceStoreProvider.getStore().remove(AppStateStore.userVerifyWindow)
        }
    }

    /**
     * Debounce: only the first change in a window queues a save. For example, edits at 0 ms and
     * 1500 ms produce one write at 2000 ms that holds both edits.
     */
    private fun scheduleSave() {
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessageDelayed(2, 2000)
        }
    }

    /**
     * Starts a submission. The cancel listener stops the image batch and the ticker. The state
     * resets below must happen before startUploadPhotos, because its callbacks read and change the
     * same fields.
     */
    fun scheduleUpload(context: Context) {
        (owner as MessageActions?)?.onAction(object : UploadProgressDialog.UploadCancelListener {
            override fun onCancelled() {
                uploader.cancelUpload(uploadBatchId)
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1)
                }
            }
        })
        setProgressClamped(40f)
        progress = 0
        failMessage = ""
        errorCode = 1
        infoStage = 2
        photoStage = 2
        uploadStage = 2

        uploadedImageUrls.clear()
        startUploadPhotos(context)
        // Starts the tick loop without a hasMessages check. If a tick is already queued, the loop
        // runs at double speed.
        handler.sendEmptyMessageDelayed(1, 18L)
    }

    /**
     * A missing stored photo list counts as zero photos. Without the override, the limit is fewer
     * than three stored photos.
     */
    fun hasPhotoSlots(): Boolean {
        if (photoLimitDisabled) {
            return true
        }
        return (RuntimeRegistry.current().myProfile.user.photo?.size ?: 0) < 3
    }

    private fun startUploadPhotos(context: Context) {
        val photos = photoList2
        // With slots free, only photos that have a local file but no uploaded URL are queued.
        if (hasPhotoSlots()) {
            pendingUploadPhotos = mutableListOf<UploadPromptFileBean>()

            if (!photos.isEmpty()) {
                for (i in 0 until photos.size) {
                    val userPhotoBean = photos[i]
                    if (userPhotoBean.localFile.length > 0) {
                        val photoUrl = userPhotoBean.fileUrl
                        if (photoUrl.isNullOrEmpty()) {
                            pendingUploadPhotos!!.add(userPhotoBean)
                        }
                    }
                }
            }
            if (!pendingUploadPhotos!!.isEmpty()) {
                uploadBatchId++
                uploader.uploadImages(
                    context,
                    uploadBatchId,
                    ImageType.PHOTO,
                    list = pendingUploadPhotos!!,
                    localFileConverter = { path: String ->
                        ImageUploader.resolveUrl(
                            path,
                            ScreenMetrics.getScreenWidth(context),
                            ScreenMetrics.getScreenHeight(context)
                        )
                    },
                    uploadPhotoListener = object : ImageUploader.ImageUploadListener {
                        // Only stage 5 or 4 is set here, while photoStage and infoStage stay at 2.
                        // finishUpload never runs for this failure, so the reset and toast happen
                        // here instead.
                        override fun onFailure(type: Int, code: Int, msg: String) {
                            // Type 3 means the upload was cancelled
                            uploadStage = if (type == 3) 5 else 4
                            if (handler.hasMessages(1)) {
                                handler.removeMessages(1)
                            }
                            (owner as MessageActions?)?.onReset()
                            if (type != 3) {
                                mvpView?.showToast("修改失败，请重试")
                            }
                        }

                        // Keys are paired with pending photos by position. Extra keys beyond the
                        // pending count are stored but assigned to no photo.
                        override fun onSuccess(list: List<UploadFile>, keyArray: List<String>) {
                            uploadStage = 3
                            uploadedImageUrls.clear()
                            uploadedImageUrls.addAll(keyArray)
                            var fileIndex = 0
                            for (url in keyArray) {
                                if (fileIndex < (pendingUploadPhotos?.size ?: 0)) {
                                    pendingUploadPhotos!![fileIndex].fileUrl = url
                                }
                                ++fileIndex
                            }
                            scheduleProgress()
                        }

                        // Each callback adds 40 divided by the batch size. For example, four
                        // photos add 10 per call, and the ceiling is clamped at 100.
                        override fun onProgress(percent: Int) {
                            if (uploadStage != 5) {
                                setProgressClamped(progressValue + 40.0f / pendingUploadPhotos!!.size)
                                if (!handler.hasMessages(1)) {
                                    handler.sendEmptyMessageDelayed(1, 18L)
                                }
                                AppLog.debug(
                                    "edit_info_upload",
                                    "upload image progress " + progress + " " + "max $progressValue" + " "
                                )
                            } else {
                                AppLog.debug("edit_info_upload", "upload image progress cancel")
                            }
                        }
                    })
            } else {
                // There are no new images, but photoStage stays 2, so the photo list is still sent
                // with its current URLs and prompts.
                uploadStage = 1
                setProgressClamped(progressValue + 40)
                scheduleProgress()
            }
        } else {
            // No slots are free, so both image upload and the photo-list request are skipped.
            uploadStage = 1
            photoStage = 1
            setProgressClamped(progressValue + 40)
            scheduleProgress()
        }
    }

    /**
     * Only the upper bound of 100 is enforced. Values below zero are stored as given.
     */
    private fun setProgressClamped(value: Float) {
        var nextProgress = value
        if (nextProgress > 100.0f) {
            nextProgress = 100.0f
        }
        progressValue = nextProgress
    }

    /**
     * Holds the presenter through WeakMainHandler. Every message is dropped once get() returns
     * null.
     */
    private class ProgressHandler(fillInfoPresenter: EditProfilePresenter) :
        WeakMainHandler<EditProfilePresenter>(fillInfoPresenter) {

        companion object {}

        override fun handleMessage(msg: Message) {
            if (get() == null) {
                return
            }
            when (msg.what) {
                // Progress tick: advance until the current maximum is reached
                1 -> {
                    // A cancelled or failed upload stops the loop without a repost. For example,
                    // with a ceiling of 80 the counter stops at 80 and waits until a later stage
                    // raises the ceiling and posts a new tick.
                    if (get()!!.uploadStage != 5 && get()!!.uploadStage != 4) {
                        get()!!.progress = get()!!.progress + 1
                        AppLog.debug(
                            "edit_info_upload",
                            "upload progress " + get()!!.progress + " max " + get()!!.progressValue
                        )
                        (get()!!.owner as MessageActions?)?.onCountChanged(get()!!.progress)
                        // At the ceiling, the loop stops unless the counter equals 100. At 18 ms
                        // per tick, a full run from 0 to 100 takes at least about 1.8 seconds.
                        if (get()!!.progress < get()!!.progressValue) {
                            get()!!.handler.sendEmptyMessageDelayed(1, 18L)
                        } else if (get()!!.progress == 100) {
                            get()!!.finishUpload()
                        }
                    }
                }
                // Delayed save of the cached profile form
                2 -> get()?.model?.writeCompleteProfile()
            }
            // Called for both message types after their handling.
            super.handleMessage(msg)
        }
    }
}
