/*
 * Runs one profile-edit submission from start to finish. It uploads any new local photos, then
 * sends the photo list and the changed profile fields as two separate requests, then refreshes the
 * stored profile and fetches extra recommendations. uploadFaceInfo is the entry point: it resets
 * the shared stage codes (uploadState, photoState, infoState) and the progress fields that every
 * callback reads and writes. A handler ticker adds one to progress every 18 ms up to maxProgress,
 * and each finished stage raises maxProgress. displayRecommendUpdates is called as stages settle,
 * and it only acts once both the photo and info stages have left their pending codes.
 */
package app.nav

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import app.event.EventData
import app.event.bus.EventBus
import app.launcher.PelnoVelProfileUpdater
import app.log.AppLog
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.progress.UploadProgressDialog
import app.ui.adapter.EditQuestHelper
import app.upload.ImageUploader
import app.user.request.UpdatePhotoRequest
import app.user.request.UpdateProfileRequest
import app.util.ScreenMetrics
import camera.usecase.UseCaseCallback
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.fill.model.FillInfoModel
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import weakhandler.WeakMainHandler

class FillInfoPresenter(baseView: PlayerView, fillInfoView: UseCaseCallback) :
        BaseMvpPresenter<FillInfoModel, UseCaseCallback>(baseView, fillInfoView, FillInfoModel()) {
    companion object

    @get:JvmName("lazyStatsRepo")
    private val statsRepo: EditQuestHelper by lazy { EditQuestHelper() }
    private var taskState = 0
    /**
     * Ticker for message 1: each tick moves progress forward and schedules the next tick while
     * progress is below maxProgress.
     */
    private val handler = FillInfoHandler(this)
    /**
     * Photos picked for upload in the current run. Upload success writes the returned keys onto
     * them by index, and a photo-info failure blanks the urls that came from that upload.
     */
    private var uploadFiles: MutableList<UploadFile>? = null
    private val imageUploader = ImageUploader(httpTag)
    /**
     * Incremented before each upload so the cancel listener cancels only the most recent one.
     */
    private var uploadId: Long = 0
    private var progress = 0
    /**
     * Ceiling for the ticker. Each run starts it at 40; images add 40, photo info adds 10 and
     * profile info adds 10. updateMaxProgress caps it at 100.
     */
    private var maxProgress = 40f
    /**
     * Keys from the latest successful image upload, kept so a later photo-info failure can delete
     * those remote objects.
     */
    private val uploadedKeys = ArrayList<String>()
    private var errorMessage: String? = null
    /**
     * 2 is pending, 1 is nothing to upload, 3 is success, 4 is failure, and 5 is failure with
     * errorType 3, which stops both the ticker and submission.
     */
    private var uploadState = 0
    /**
     * 2 is pending, 1 is unchanged, 3 is saved and 4 is failed. displayRecommendUpdates treats 0
     * and 2 as not settled.
     */
    private var photoState = 0
    /**
     * 2 is pending, 3 is saved and 4 is failed; 0 and 2 count as not settled.
     */
    private var infoState = 0

    fun isVip(): Boolean {
        // Returns false when the feature-flag object is null.
        return GalnoToApplication.appComponents.featureFlags?.isFeature373Enabled() ?: false
    }

    fun setEmployer3(employer: String?) {
        model.employer = employer
    }

    fun setHeight3(height: Int?) {
        model.height = height
    }

    fun setLoveType3(loveType: Int?) {
        model.loveType = loveType
    }

    fun setOccupation3(occupation: String?) {
        model.occupation = occupation
    }

    /**
     * Returns the model's live list, so any change a caller makes to it is what hasPhotoChanged
     * and the upload steps see.
     */
    fun getPhotoList3(): MutableList<UploadPromptFileBean> {
        return model.photoList
    }

    /**
     * Swaps the contents in place, so earlier references from getPhotoList3 still see the new
     * photos.
     */
    fun replacePhotos(photos: MutableList<UploadPromptFileBean>) {
        model.photoList.clear()
        model.photoList.addAll(photos)
    }

    fun setRegion3(region: Array<String>?) {
        model.region = region
    }

    fun setRelationshipInfo(relationship: Int?, relationshipOpen: Boolean?) {
        model.relationship = relationship
        model.relationshipOpen = relationshipOpen
    }

    fun setSchool3(school: String?) {
        model.school = school
    }

    fun setUse3(use: Int) {
        model.use = use
    }

    fun getPointFrom3(): String? {
        return model.pointFrom
    }

    fun getRelationship3(): Int? {
        return model.relationship
    }

    fun getRelationshipOpen3(): Boolean? {
        return model.relationshipOpen
    }

    fun getUse3(): Int {
        return model.use
    }

    fun getWish3(): Array<String?>? {
        return model.wish
    }

    // 是否可以添加照片信息
    fun canUploadPhoto(): Boolean {
        // A null photo list counts as zero. With 0, 1 or 2 stored photos this is true; with 3 or
        // more it is false, and uploadImages then skips uploading and treats photos as unchanged.
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        if ((user.photo?.size ?: 0) < 3) {
            return true
        }
        return false
    }

    // 是否要提示完善工作信息
    fun hasWork(): Boolean {
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        // True only when occupation or employer is empty and the stored age is 25 or more. For
        // example, age 24 with no employer gives false.
        if (user.occupation.isNullOrEmpty() || user.employer.isNullOrEmpty()) {
            if (user.age >= 25)
                return true
        }
        return false
    }

    fun uploadFaceInfo(context: Context) {
        (owner as UseCaseCallback?)?.let {
            it.onAction(object : UploadProgressDialog.UploadCancelListener {
                override fun onCancelled() {
                    imageUploader.cancelUpload(uploadId)
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1)
                    }
                }
            })
        }

        // Every run starts from a base ceiling of 40 and progress 0, with all three stages
        // pending. uploadedKeys is emptied so a failure cannot delete keys from an earlier run.
        updateMaxProgress(40f)
        progress = 0
        errorMessage = ""
        taskState = 1
        infoState = 2
        photoState = 2
        uploadState = 2
        uploadedKeys.clear()
        // Starts the stage chain before the first tick is scheduled. Stages that finish at once,
        // such as when there are no photos, have already raised maxProgress by the time the ticker
        // starts.
        uploadImages(context)
        handler.sendEmptyMessageDelayed(1, 18)
    }

    fun getStatsRepo(): EditQuestHelper = statsRepo

    private fun markProfileFilled() {
        // Marks the cached profile as filled and tells listeners through the "edit_info" event,
        // using this presenter's hash as the sender tag.
        RuntimeRegistry.lazyAccountId.myProfile.user.profileFilled = true
        EventBus.dispatch("edit_info", hashCode().toString())
    }

    // 进度上限不超过 100
    private fun updateMaxProgress(value: Float) {
        // For example, 95 + 10 gives 100, not 105. Without the cap, progress could run past 100,
        // and the ticker only hands off to displayRecommendUpdates at exactly 100.
        maxProgress = if (value > 100f) 100f else value
    }

    private fun uploadImages(context: Context) {
        val uploadFiles = (model.photoList)
        // 如果可添加
        if (canUploadPhoto() && hasPhotoChanged()) {
            // 过滤已上传
            this.uploadFiles = ArrayList()
            run {
                for (uploadImageFile in uploadFiles) {
                    // Keeps only photos that have a local file and no remote url yet; photos
                    // already on the server are never sent again.
                    if (uploadImageFile.localFile.length > 0) {
                        if (uploadImageFile.fileUrl.isNullOrEmpty()) {
                            this.uploadFiles!!.add(uploadImageFile)
                        }
                    }
                }
            }
            // 上传
            if (this.uploadFiles!!.isNotEmpty()) {
                // New id per upload so a cancel from the dialog cannot hit an older upload.
                uploadId++
                imageUploader.uploadImages(context, uploadId, ImageType.PHOTO,
                        null, null,
                        this.uploadFiles!!, { path ->
                    ImageUploader.resolveUrl(
                            path,
                            ScreenMetrics.getScreenWidth(context),
                            ScreenMetrics.getScreenHeight(context)
                    )
                },
                        object : ImageUploader.ImageUploadListener {
                            override fun onSuccess(
                                    list: List<UploadFile>,
                                    keyArray: List<String>
                            ) {
                                uploadState = 3
                                uploadedKeys.clear()
                                uploadedKeys.addAll(keyArray)
                                // Keys are matched to uploadFiles by position. Any key past the
                                // end of the list is ignored, and files with no matching key keep
                                // their empty url.
                                var i = 0
                                for (key in keyArray) {
                                    if (i < (this@FillInfoPresenter.uploadFiles?.size ?: 0)) {
                                        (this@FillInfoPresenter.uploadFiles!![i] as UploadFileBean).fileUrl =
                                                key
                                    }
                                    i++
                                }
                                // 这儿才处理提交
                                checkHandleSubmit()
                            }

                            override fun onProgress(progress: Int) {
                                if (uploadState != 5) {
                                    // Each progress callback raises the ceiling by 40 divided by
                                    // the number of files. With 4 files every callback adds 10,
                                    // still capped at 100. The ticker is restarted if it had
                                    // stopped at the old ceiling.
                                    updateMaxProgress(maxProgress + 40.0f / this@FillInfoPresenter.uploadFiles!!.size)
                                    if (!handler.hasMessages(1)) {
                                        handler.sendEmptyMessageDelayed(1, 18)
                                    }
                                    AppLog.debug(
                                            "edit_info_upload",
                                            "upload image progress ${this@FillInfoPresenter.progress} max $maxProgress "
                                    )
                                } else {
                                    AppLog.debug(
                                            "edit_info_upload",
                                            "upload image progress cancel"
                                    )
                                }
                            }

                            override fun onFailure(
                                    errorType: Int,
                                    errorCode: Int,
                                    msg: String
                            ) {
                                // errorType 3 becomes state 5, which skips the error title and
                                // makes the ticker and checkHandleSubmit ignore the run. Any other
                                // error becomes state 4.
                                uploadState = if (errorType == 3) 5 else 4

                                if (handler.hasMessages(1)) {
                                    handler.removeMessages(1)
                                }
                                // 失败刷新
                                (owner as UseCaseCallback?)?.onReset()
                                // 失败提示
                                val isClick = (errorType != 3)
                                if (isClick) {
                                    mvpView?.setTitle3("修改失败，请重试")
                                }
                            }
                        }
                )
            } else {
                // All selected photos already had urls, so upload counts as done but photoState
                // stays pending and the photo list is still submitted.
                uploadState = 1
                updateMaxProgress(maxProgress + 40f)
                checkHandleSubmit()
            }
        } else {
            // Example with no photo change: the ceiling goes 40 to 80 here, then 90 in
            // checkHandleSubmit and 100 when the profile request succeeds, and the ticker then
            // finishes at 100.
            uploadState = 1
            photoState = 1
            updateMaxProgress(maxProgress + 40f)
            checkHandleSubmit()
        }
    }

    private fun uploadPhotoInfo() {
        // Sends the whole edited list in order, so the server's photo order follows
        // model.photoList. Nothing is sent when the list matches the stored one.
        if (hasPhotoChanged()) {
            val photos = ArrayList<PictureNarrateItem>()
            for (upload in model.photoList) {
                photos.add(PictureNarrateItem(upload.fileUrl, upload.prompt, null, null, upload.liveUrl))
            }
            UpdatePhotoRequest(
                    httpTag, photos
            ).send(object : HttpCallback<UpdatePhotoBean?> {
                override fun onFailure(code: Int, msg: String) {
                    // Removes the objects just uploaded and clears the matching urls, so the next
                    // run uploads those files again instead of pointing at deleted keys.
                    imageUploader.deleteObjects(uploadedKeys)
                    this@FillInfoPresenter.uploadFiles?.forEach { file ->
                        val bean = file as UploadFileBean
                        if (bean.fileUrl in uploadedKeys) bean.fileUrl = ""
                    }
                    photoState = 4
                    // Whichever of the photo and profile requests finishes second makes the call
                    // that can get past the settled check. Here the failure path calls it every
                    // time, and the profile success calls it again if it is still pending.
                    displayRecommendUpdates()
                }

                override fun onSuccess(data: UpdatePhotoBean?) {
                    photoState = 3
                    updateMaxProgress(maxProgress + 10f)
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 18)
                    }
                    AppLog.debug("edit_info_upload", "upload photo info success progress $progress  max $maxProgress")

                    if (null != data) {
                        // Only faceState 1 updates the cached user, sends "face_status" with the
                        // count, and tells listeners to remove any stored certify result.
                        if (data.faceState == 1) {

                            // 设置用户状态
                            RuntimeRegistry.lazyAccountId.myProfile.user.faceState =
                                    1
                            // 刷新ui
                            val event = EventData(instanceId)
                            event.count = data.faceState
                            EventBus.dispatchWithData(
                                    "face_status",
                                    event
                            )

                            // 清除保存的结果状态
                            val jsonString = PreferenceStoreProvider.getStore().getInt(
                                    AppStateStore.certifyResultState,
                                    -1
                            )
                            // A stored value below 0 means none was saved; a saved value that
                            // differs from the new state is removed.
                            if (jsonString >= 0 && jsonString != data.faceState) {
                                PreferenceStoreProvider.getStore().remove(
                                        AppStateStore.certifyResultState
                                )
                            }
                            EventBus.dispatch(
                                    "remove_face_result",
                                    hashCode().toString()
                            )
                        }
                    }
                    // If the profile request already failed, this success settles both stages and
                    // the failure report runs now.
                    if (infoState == 4) {
                        displayRecommendUpdates()
                    }
                }
            })
        } else {
            // Note that checkHandleSubmit calls this method only when photoState is not 1, so this
            // branch is reached when photos are unchanged but the upload stage ran.
            photoState = 1
            updateMaxProgress(maxProgress + 10f)
            AppLog.debug("edit_info_upload", "upload photo info no edit progress $progress  max $maxProgress")
        }
    }

    private fun uploadProfileChanges() {
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        // Only changed fields go into this map. Height, region and name are passed to the request
        // constructor instead, and the six-slot answer array is always sent.
        val keys = ArrayMap<String, Any?>()
        if (model.employer != user.employer) {
            keys.put("employer", model.employer ?: "")
        }
        if (model.occupation != user.occupation) {
            keys.put("occupation", model.occupation ?: "")
        }
        if(model.use != user.aim){
            keys.put("aim", model.use)
            // The lowest binary digit decides loveType. For example, use 5 is "101", so the
            // model's loveType is sent; use 2 is "10", so 0 is sent.
            val binary = Integer.toBinaryString(model.use)
            if(binary.length > 0){
                val lastOne = binary.substring(binary.length - 1)
                if(lastOne == "1"){
                    keys.put("loveType", model.loveType!!)
                } else {
                    keys.put("loveType", 0)
                }
            } else {
                keys.put("loveType", 0)
            }
        }
        if(isVip()){
            // With the flag on, a changed loveType is sent even when aim is unchanged, as long as
            // bit 0 of use is set.
            if((model.use and 0b01) == 0b01 && model.loveType != null && model.loveType != user.loveType){
                keys.put("loveType", model.loveType!!)
            }
        }
        // Only values 1 to 5 are sent. A null or out-of-range relationship leaves the stored one
        // unchanged on the server.
        if (model.relationship != null && model.relationship in 1..5 && model.relationship != user.relationship) {
            keys.put("relationship", model.relationship!!)
        }
        if (model.relationshipOpen != user.relationshipVisible) {
            keys.put("relationshipVisible", model.relationshipOpen!!)
        }
        if (!model.school.isNullOrEmpty() && model.school != user.education) {
            keys.put("education", model.school!!)
        }
        val h =
                if (model.height != null && model.height != user.height) model.height!! else user.previewHeight
        var r: kotlin.Array<String>? = null
        // Only a two-part region that differs from the stored one replaces it; anything else falls
        // back to the stored region.
        if (model.region != null && model.region!!.isNotEmpty()) {
            if (model.region!!.size == 2) {
                if (model.region!![0] != user.region?.getOrNull(0)
                        || model.region!![1] != user.region?.getOrNull(1)
                ) {
                    r = model.region
                }
            }
        }
        if (r == null) r = user.region
        val days = arrayOf("", "", "", "", "", "")
        var index = 0
        // Non-empty daily answers are packed into slots 0 to 2 and wishes into slots 3 to 5, with
        // unused slots left as empty strings. For example, daily ["a", "", "b"] fills slots 0 and
        // 1 with "a" and "b".
        for (i in 0..2) {
            if (i < model.daily.size) {
                val item = model.daily[i]
                if (!item.isNullOrEmpty()) {
                    days[index++] = item
                }
            }
        }
        var wishIndex = 3
        for (i in 0..2) {
            if (i < model.wish.size) {
                val item = model.wish[i]
                if (!item.isNullOrEmpty()) {
                    days[wishIndex++] = item
                }
            }
        }
        keys.put("answer", days)
        UpdateProfileRequest(
            httpTag,
            user.previewName,
            h,
            r
        ).sendWithParams(
            keys,
            object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    // The server message and code are kept so the failure title shows this text
                    // instead of the fixed message.
                    infoState = 4
                    errorMessage = msg
                    taskState = code
                    displayRecommendUpdates()
                }

                override fun onSuccess(data: Any?) {
                    // Checked against the cached user, which still holds the old relationship at
                    // this point, and the match list is cleared when it changed.
                    if (isRelationshipUpdated()) {
                        LorroRoBridgeCenter.clearMatches()
                    }

                    updateMaxProgress(maxProgress + 10f)
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessageDelayed(1, 18)
                    }
                    AppLog.debug(
                        "edit_info_upload",
                        "upload info success progress $progress max $maxProgress"
                    )

                    // Success calls displayRecommendUpdates only when the photo stage already
                    // failed. Otherwise the ticker calls it when progress reaches 100.
                    infoState = 3
                    if (photoState == 4) {
                        displayRecommendUpdates()
                    }
                }
            }
        )
    }

    private class FillInfoHandler(fillInfoPresenter: FillInfoPresenter) :
            WeakMainHandler<FillInfoPresenter>(fillInfoPresenter) {
        companion object {}

        /**
         * Only message 1 is handled. States 4 and 5 freeze progress, and get() yielding null drops
         * the tick.
         */
        override fun handleMessage(msg: Message) {
            val pre = get() ?: return
            when (msg.what) {
                1 -> {
                    if (pre.uploadState != 5) {
                        if (pre.uploadState != 4) {
                            pre.progress += 1
                            AppLog.debug(
                                "edit_info_upload",
                                "upload progress ${pre.progress} max ${pre.maxProgress}"
                            )
                            (pre.owner as UseCaseCallback?)?.onCountChanged(pre.progress)
                            // progress is an integer compared with a float ceiling. At ceiling 90
                            // the ticker stops at 90 and waits for a later stage to raise the
                            // ceiling and restart it.
                            if (pre.progress < pre.maxProgress) {
                                pre.handler.sendEmptyMessageDelayed(1, 18)
                            } else {
                                // The hand-off happens only at exactly 100, which is where a run
                                // with every stage done reaches the cap.
                                if (pre.progress == 100) {
                                    pre.displayRecommendUpdates()
                                }
                            }
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    // 检查已上传的图片，和更新信息
    private fun checkHandleSubmit() {
        // A cancelled upload (state 5) submits nothing. Photo info and profile changes are then
        // sent one after the other without waiting for each other.
        if (uploadState != 5) {
            if (photoState != 1) {
                uploadPhotoInfo()
            } else {
                // Photos are unchanged, so the 10 points from the photo stage are added here.
                // photoState is already 1, which counts as settled.
                updateMaxProgress(maxProgress + 10f)
                AppLog.debug(
                    "edit_info_upload",
                    "upload photo info no edit progress $progress max $maxProgress"
                )
            }
            uploadProfileChanges()
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 18)
            }
        }
    }

    private fun hasPhotoChanged(): Boolean {
        val uploadFiles = model.photoList
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        // Any difference in count, any empty url, or any url out of step with the stored list by
        // index counts as a change. The same urls in a new order also count.
        if (uploadFiles.size != (user.photo?.size ?: 0)) {
            return true
        } else {
            var index = 0
            for (item in uploadFiles) {
                val url = item.fileUrl
                if (url == null || url.isEmpty()) {
                    return true
                }
                val user = RuntimeRegistry.lazyAccountId.myProfile.user
                if(null == user.photo?.getOrNull(index)) {
                    return true
                }
                if (item.fileUrl != user.photo!![index++]) {
                    return true
                }
            }
        }
        return false
    }

    private fun submitImg() {
        // Writes the edited fields into the cached profile when the server refresh is skipped or
        // fails. loveType is taken only for values 1 to 3.
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        if (model.employer != user.employer) {
            user.employer = model.employer
        }
        if (model.occupation != user.occupation) {
            user.occupation = model.occupation
        }
        if(model.use != user.aim){
            user.aim = model.use
        }
        if(model.loveType != null && (1..3).contains(model.loveType!!)){
            if(user.loveType == null || model.loveType != user.loveType){
                user.loveType = model.loveType!!
            }
        }
        if (model.height != null && model.height != user.height) {
            user.height = model.height!!
        }
        if (model.region != null && model.region!!.isNotEmpty()) {
            if (model.region!!.size == 2) {
                user.region = model.region!!
            }
        }
        if (!model.school.isNullOrEmpty() && model.school != user.education) {
            user.education = model.school!!
        }
        // Unlike uploadProfileChanges, answers keep their positions here: daily i goes to slot i
        // and wish i to slot i + 3. Missing entries become empty strings, and null entries stay
        // null.
        val days = arrayOfNulls<String>(6)
        for (i in 0..2) {
            if (i < model.daily.size) {
                days[i] = model.daily[i]
            } else {
                days[i] = ""
            }
        }
        for (i in 0..2) {
            if (i < model.wish.size) {
                days[i + 3] = model.wish[i]
            } else {
                days[i + 3] = ""
            }
        }
        user.answer = days
    }

    private fun saveUserState(hasCheck: Boolean) {
        val profile = RuntimeRegistry.lazyAccountId.myProfile
        // The stored photo list becomes the edited urls, with empty ones left out. It is written
        // only when the list differs.
        if (hasPhotoChanged()) {
            val photos = ArrayList<String>()
            for (item in model.photoList) {
                val url = item.fileUrl
                if (url != null && !url.isEmpty()) {
                    photos.add(url)
                }
            }
            profile.user.photo = photos
        }
        // hasCheck is worked out by the caller before this point, from checkDisplay -2 or no
        // stored photos.
        if (hasCheck) {
            profile.checkDisplay = 0
        }
        if (photoState == 3) {
            // 认证窗口
            PreferenceStoreProvider.getStore().remove(AppStateStore.userVerifyWindow)
        }
    }

    private fun displayRecommendUpdates() {
        val profile = RuntimeRegistry.lazyAccountId.myProfile
        // Returns without action until neither stage is 0 or 2, so the first stage to finish
        // cannot report on its own.
        if (photoState != 0 && photoState != 2 && infoState != 0 && infoState != 2) {
            if (photoState == 4 || infoState == 4) {
                AppLog.debug(
                        "edit_info_upload",
                        "upload all fail progress $progress max $maxProgress"
                )
                // Stops the ticker and resets the view, then shows the saved server message or the
                // fixed failure text.
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1)
                }
                // 失败刷新
                (owner as UseCaseCallback?)?.onReset()
                // 失败提示
                if (TextUtils.isEmpty(errorMessage)) {
                    mvpView?.setTitle3("修改失败，请重试")
                } else {
                    mvpView?.setTitle3(errorMessage!!)
                }
                // The half that succeeded is still applied to the cached profile, so it matches
                // what the server accepted.
                if (infoState == 3) {
                    submitImg()
                    EventBus.dispatch("edit_info", hashCode().toString())
                }
                if (photoState == 3) {
                    val noHasPhotos = profile.user.photo.isNullOrEmpty()
                    val hasCheck = profile.checkDisplay == -2 || noHasPhotos
                    saveUserState(hasCheck)
                    EventBus.dispatch("edit_info", hashCode().toString())
                }
            } else {
                AppLog.debug(
                        "edit_info_upload",
                        "upload all success progress $progress max $maxProgress"
                )
                // Both stages succeeded. The notification setting goes along with the profile
                // refresh, and hasCheck is taken from the profile before it is refreshed.
                val notificationsEnabled = NotificationManagerCompat.from(GalnoToApplication.instance).areNotificationsEnabled()
                val noHasPhotos = profile.user.photo.isNullOrEmpty()
                val hasCheck = profile.checkDisplay == -2 || noHasPhotos
                model.freshMyProfile(notificationsEnabled, object : HttpCallback<MyProfileBean?> {
                    override fun onFailure(code: Int, msg: String) {
                        // If the refresh fails, the cache is updated locally from the model
                        // instead, and recommendations are still fetched.
                        submitImg()
                        saveUserState(hasCheck)
                        EventBus.dispatch(
                                "edit_info",
                                hashCode().toString()
                        )
                        getExtraSuggest()
                    }

                    override fun onSuccess(data: MyProfileBean?) {
                        val user = data
                        // A null profile ends the flow here, with no event, no recommendation call
                        // and no view reset.
                        if (null != user) {
                            if (photoState == 3) {
                                if (hasCheck) {
                                    user.checkDisplay = 0
                                }
                                // 认证窗口
                                PreferenceStoreProvider.getStore().remove(
                                        AppStateStore.userVerifyWindow
                                )
                            }
                            PelnoVelProfileUpdater
                                    .updateProfile(user)

                            val event = EventData(hashCode().toString())
                            event.count = 1
                            EventBus.dispatchWithData("edit_info", event)
                            // 如果是更新就刷新推荐
                            getExtraSuggest()
                        }
                    }
                })
            }
        }
    }

    private fun getExtraSuggest() {
        // 获取额外诉求
        model.getExtraSuggest(object : HttpCallback<List<Any>?> {
            override fun onFailure(code: Int, msg: String) {
                (owner as UseCaseCallback?)?.onReset()
                // 刷新
                if (code == 1004) {
                    // Code 1004 is handled like success: the profile is marked filled and the view
                    // is asked to retry. Any other failure shows the fixed failure text.
                    markProfileFilled()
                    (owner as UseCaseCallback?)?.onRetry()
                } else {
                    mvpView?.setTitle3("修改失败，请重试")
                }
            }

            override fun onSuccess(data: List<Any>?) {
                val result = data
                // A non-empty result sets the new-recommend flags in the model and the app run
                // cache and sends the list in "user_info_completed". The profile is marked filled
                // in either case.
                if (result != null && result.isNotEmpty()) {
                    model.hasNewRecommend = true
                    val event = EventData(instanceId)
                    event.payload = result
                    EventBus.dispatchWithData("user_info_completed", event)
                    GalnoToApplication.getAppRunCache().newCompleteRecommend = true
                }
                markProfileFilled()
                // 刷新
                (owner as UseCaseCallback?)?.onReset()
                // 刷新
                (owner as UseCaseCallback?)?.onRetry()
            }
        })
    }

    private fun isRelationshipUpdated(): Boolean {
        val user = RuntimeRegistry.lazyAccountId.myProfile.user
        // Same rule as the relationship key in uploadProfileChanges: a value from 1 to 5 that
        // differs from the cached one.
        return model.relationship != null &&
            model.relationship in 1..5 &&
            model.relationship != user.relationship
    }

    /**
     * Read-only views that pass through to the current model values.
     */
    val daily3: kotlin.Array<String?>?
        get() = model.daily
    val employer3: String?
        get() = model.employer
    val loveType3: Int?
        get() = model.loveType
    val needVerifyAfterComplete2: Boolean
        get() = model.needVerifyAfterComplete
    val hasNewRecommend2: Boolean
        get() = model.hasNewRecommend
    val occupation3: String?
        get() = model.occupation
}
