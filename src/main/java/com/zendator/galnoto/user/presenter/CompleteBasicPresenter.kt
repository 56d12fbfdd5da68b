/*
 * Drives the save step of a profile-completion screen: the setters and getters pass form values to
 * UserModel, and saveBasicInfo starts a chain of network calls. EditInfoApi sends the basic fields
 * first. On success, photos with a local file are compressed on a background executor, uploaded
 * through ShsUploadController, and their keys posted with prompts via UpdateMyPhotoApi. If that
 * reply reports completion and a position option is set, uploadLocation sends the location before
 * the profile refresh. Two AtomicInteger states track the info and photo steps, and updateProfile
 * acts only once both have left their idle and running values.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import app.preferences.PreferenceStoreProvider
import app.util.ImageUtils
import app.util.ScreenMetrics
import com.zendator.galnoto.base.mvp.IBaseView
import com.google.gson.Gson
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AppStateStore
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.location.ShsLocation
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.ImageType
import com.zendator.galnoto.http.api.user.EditInfoApi
import com.zendator.galnoto.http.api.user.UpdateMyPhotoApi
import com.zendator.galnoto.tools.upload.ShsUploadController
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.adapter.CompleteShowHelpAdapter
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.fragment.CompletePhotoFragment
import com.zendator.galnoto.user.model.UserModel
import com.zendator.galnoto.user.view.CompleteBasicInfoView
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import executor.TaskExecutor
import app.util.CollectionUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Presenter over UserModel and CompleteBasicInfoView; form values live in the model, while this
 * class holds only the state of the save flow.
 */
class CompleteBasicPresenter(baseView: IBaseView, iView: CompleteBasicInfoView) :
    BaseMvpPresenter<UserModel, CompleteBasicInfoView>(baseView, iView, UserModel()), CoroutineScope {
    /**
     * Counts failed location uploads in the current retry round; a second failure stops retrying.
     */
    private var locationRetryCount = 0
    private val scope = MainScope()
    /**
     * Delegates to scope, so this.launch in uploadLocation's callback runs inside that MainScope.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    // 0: idle, 1: nothing to upload, 2: running, 3: succeeded, 4: failed
    private val photoUploadState = AtomicInteger(0)
    /**
     * Uses the same codes as photoUploadState: 2 while EditInfoApi is in flight, then 3 or 4; it
     * is never set to 1.
     */
    private val infoSaveState = AtomicInteger(0)
    /**
     * Created with this presenter's httpTag; also receives the uploaded keys through ossFail when
     * the photo record request fails.
     */
    private val uploader = ShsUploadController(httpTag)

    /**
     * Photos queued in the current save, in prompt-file order; upload keys are matched to this
     * list by index.
     */
    private var uploadFiles: MutableList<UploadFileBean>? = null

    fun setName(name: String) {
        getModel().setName(name)
    }

    fun getName(): String? {
        return getModel().getName()
    }

    fun getBirthday(): String? {
        return getModel().getBirthday()
    }

    fun setBirthday(birthday: String) {
        getModel().setBirthday(birthday)
    }

    fun getHeight(): Int? {
        return getModel().getHeight()
    }

    fun setHeight(height: Int) {
        getModel().setHeight(height)
    }

    fun getCompany(): String? {
        return getModel().getCompany()
    }

    fun setCompany(company: String) {
        getModel().setCompany(company)
    }

    fun getEmployer(): String? {
        return getModel().getEmployer()
    }

    fun getEducation(): String? {
        return getModel().getEducation()
    }

    fun setEducation2(edu: String) {
        getModel().setEducation(edu)
    }

    fun getOccupation(): String? {
        return getModel().getOccupation()
    }

    fun setOccupation2(occupation: String) {
        getModel().setOccupation(occupation)
    }

    fun getCity(): String? {
        return getModel().getCity()
    }

    fun getProvince(): String? {
        return getModel().getProvince()
    }

    fun setRegion(province: String?, city: String?) {
        getModel().setRegion(province, city)
    }

    /**
     * Maps the saved stage to a position in nameList. A null or empty stage gives 0, and
     * stage_photo gives the index of CompletePhotoFragment's class name. Any other stage looks up
     * an empty string, which gives -1 unless nameList holds one.
     */
    fun getStageIndex(nameList: List<String>): Int {
        val stage = getModel().getStage()
        var targetClassName: String? = null
        if (!stage.isNullOrEmpty()) {
            when (stage) {
                "stage_photo" -> targetClassName = CompletePhotoFragment::class.java.name
                else -> targetClassName = ""
            }
            return nameList.indexOf(targetClassName)
        }
        return 0
    }

    fun getPromptFiles(): List<UploadPromptFileBean> {
        return getModel().getPromptFiles()
    }

    /**
     * Entry point for saving: shows progress at 100 and starts the chain. Each failure path later
     * sets progress to 98.
     */
    fun saveBasicInfo(context: Context, photoSort: IntArray) {
        getBaseView()?.showLoadingProgress(false)
        getIView().showProgress(100)
        submitBasicInfo(context, photoSort)
    }

    private fun submitBasicInfo(context: Context, photoSorts: IntArray) {
        // Only non-empty optional values are added to fields; empty ones are left out of the
        // request.
        val fields = ArrayMap<String, Any>()
        val gender = getModel().getHeight()
        val location = arrayOf(getModel().getProvince() ?: "", getModel().getCity() ?: "")

        if (!TextUtils.isEmpty(getModel().getOccupation())) {
            fields.put("occupation", getModel().getOccupation()!!)
        }
        if (!TextUtils.isEmpty(getModel().getEmployer())) {
            fields.put("employer", getModel().getEmployer()!!)
        }
        val edu = getModel().getEducation()
        if (!edu.isNullOrEmpty()) {
            fields.put("education", edu)
        }

        val birthday = getModel().getBirthday()
        if (!birthday.isNullOrEmpty()) {
            fields.put("birthday", birthday)
        }

        // Packs answers into six slots: indices 0-2 come from the first set and 3-5 from the
        // second, with empty strings for missing entries. For example, first [a, b] and second [c]
        // give [a, b, "", c, "", ""].
        if (getModel().getFirstAnswers() != null || getModel().getSecondAnswers() != null) {
            val answer = arrayOfNulls<String>(6)
            answer.forEachIndexed { index, s ->
                if (index < 3) {
                    answer[index] = if (getModel().getFirstAnswers().size > index) getModel().getFirstAnswers()[index] else ""
                } else if (getModel().getSecondAnswers() != null) {
                    answer[index] = if (getModel().getSecondAnswers().size > (index - 3)) getModel().getSecondAnswers()[(index - 3)] else ""
                }
            }
            fields.put("answer", answer)
        }

        // iceBreaker is sent only when the cached profile's isShe() is true.
        if (GalnoToApplication.getMyProfile().isShe() && !TextUtils.isEmpty(getModel().getIceBreaker())) {
            fields.put("iceBreaker", getModel().getIceBreaker()!!)
        }

        // Marked running before the request, so updateProfile returns early while basic info is
        // pending.
        infoSaveState.set(2)
        EditInfoApi(httpTag, getModel().getName(), gender!!, location).request(fields, object :
            HttpListener<Any> {
            // On failure the photo step never starts and updateProfile is not called, so the
            // loading dialog is closed here instead.
            override fun requestFailed(statusCode: Int, message: String) {
                infoSaveState.set(4)
                getIView().showProgress(98)
                getBaseView()?.dismissLoadingProgress()
                getBaseView()?.showToast(message)
            }

            override fun requestSuccess(data: Any?) {
                infoSaveState.set(3)
                // Photos are handled only after basic info has succeeded.
                uploadPhotos(context, photoSorts)
            }
        })
    }

    private fun uploadPhotos(context: Context, photoSorts: IntArray) {
        val uploadedPhotos = getModel().getPromptFiles()
        // Rebuilt on each save. Only prompt files with a non-empty localFile are queued; the rest
        // keep their existing fileUrl.
        uploadFiles = ArrayList()

        if (uploadedPhotos.isNotEmpty()) {
            for (uploadedPhoto in uploadedPhotos) {
                if (uploadedPhoto.localFile.isNotEmpty()) {
                    uploadFiles?.add(uploadedPhoto)
                }
            }
        }

        if (uploadFiles?.isNotEmpty() == true) {
            photoUploadState.set(2)
            // Compression runs on TaskExecutor. The first image that throws IOException or
            // OutOfMemoryError fails the whole photo step and returns before any upload starts.
            TaskExecutor.getInstance().execute {
                for (uploadFile in uploadFiles!!) {
                    // Output path in the media cache directory, made unique per image by the
                    // current time plus a random UUID.
                    val bgFileName = GalnoToApplication.getInstance().mediaManager.cachePath + System.currentTimeMillis() + UUID.randomUUID()
                    try {
                        val ratio = ImageUtils.getScaleRatio(context, uploadFile.localFile)
                        val size = FileUtils.getFileSize(File(uploadFile.localFile)) / 1024
                        // Size is in KB. An image is recompressed when its scale ratio exceeds 1
                        // or it is over 1024 KB, with a target of at most 1024 KB. For example, a
                        // 3000 KB file targets 1024, and a 500 KB file with ratio 2 targets 500.
                        if (ratio > 1 || size > 1024) {
                            val result = ImageUtils.compressFileToSize(
                                uploadFile.localFile, bgFileName,
                                ScreenMetrics.getScreenWidth(context), ScreenMetrics.getScreenHeight(context), if (size > 1024) 1024 else size.toInt(), 2
                            )
                            // When compression returns null, the original localFile is uploaded
                            // unchanged.
                            if (result != null) {
                                val outFile = result.fileName
                                uploadFile.localFile = outFile
                            }
                        }
                    } catch (exception: IOException) {
                        getBaseView()?.showToast("不支持该图片，请选择其他图片")
                        photoUploadState.set(4)
                        getIView().showProgress(98)
                        // Info saving has already succeeded at this point, so updateProfile closes
                        // the loading dialog and shows the failure toast.
                        updateProfile(isUploadLocation = false)
                        return@execute
                    } catch (exception: OutOfMemoryError) {
                        getBaseView()?.showToast("图片太大，请选择其他图片")
                        photoUploadState.set(4)
                        getIView().showProgress(98)
                        updateProfile(isUploadLocation = false)
                        return@execute
                    }
                }
                uploader.uploadPhotos(
                    context, System.nanoTime(), ImageType.PHOTO, list = uploadFiles!!,
                    compress = null, uploadPhotoListener = object : ShsUploadController.UploadPhotoListener {
                        override fun onUploadSuccess(list: MutableList<out UploadFileBean>, keyArray: MutableList<String>) {
                            // Keys are assigned to uploadFiles by position, and keys beyond the
                            // list size are ignored. The keys are written onto the beans collected
                            // from getPromptFiles, which submitPhotoNarrates reads again to build
                            // its request.
                            var index = 0
                            keyArray.forEach { key ->
                                if (index < (uploadFiles?.size ?: 0)) {
                                    uploadFiles!![index].fileUrl = key
                                }
                                index++
                            }
                            submitPhotoNarrates(keyArray)
                        }

                        override fun onUploadProgress(count: Int) {
                        }

                        // Same outcome as a compression failure: the photo step is marked failed
                        // and updateProfile shows the failure message.
                        override fun onUploadFail(errorType: Int, code: Int, msg: String) {
                            photoUploadState.set(4)
                            getIView().showProgress(98)
                            updateProfile(isUploadLocation = false)
                        }
                    }
                )
            }
        } else {
            submitPhotoNarrates(emptyList())
        }
    }

    private fun submitPhotoNarrates(uploadKeys: List<String>) {
        // Reached with an empty key list when nothing was queued. State 1 means nothing to upload
        // and counts as finished for updateProfile.
        if (uploadFiles.isNullOrEmpty()) {
            photoUploadState.set(1)
            updateProfile(isUploadLocation = false)
            return
        }

        // Every prompt file is sent, including ones without a new local file, each with its
        // current fileUrl and prompt.
        val params = arrayListOf<PictureNarrateItem>()
        getModel().getPromptFiles().forEach {
            params.add(PictureNarrateItem(it.fileUrl, it.prompt, null, null))
        }

        UpdateMyPhotoApi(httpTag, params).requestPostJson(object : HttpListener<UpdatePhotoBean> {
            override fun requestFailed(statusCode: Int, message: String) {
                // Hands the uploaded keys to ossFail because the photo record was not saved.
                uploader.ossFail(uploadKeys.toMutableList())
                getIView().showProgress(98)
                photoUploadState.set(4)
                updateProfile(isUploadLocation = false)
            }

            override fun requestSuccess(data: UpdatePhotoBean?) {
                photoUploadState.set(3)
                if (data != null) {
                    // Only faceState 1 is propagated: the cached profile is updated and a
                    // face_status event is posted.
                    if (data.faceState == 1) {
                        GalnoToApplication.getMyProfile().user.faceState = data.faceState
                        val faceEvent = GalnoToEventData(instanceId)
                        faceEvent.arg = data.faceState
                        OneToMoreEventServices.postEvent("face_status", faceEvent)

                        // A stored face state is removed when one exists (not the -1 default) and
                        // differs from 1. For example, a stored 0 is removed, while a missing
                        // value is left alone.
                        val lastFaceState = PreferenceStoreProvider.getStore().getInt(AppStateStore.faceStateKey(), -1)
                        if (lastFaceState >= 0 && lastFaceState != data.faceState) {
                            PreferenceStoreProvider.getStore().remove(AppStateStore.faceStateKey())
                        }
                    }
                }
                // A non-empty extra marks the profile completed and is broadcast as
                // user_info_completed. A null or empty extra goes straight to updateProfile
                // without any location.
                data?.extra?.let {
                    if (it.isNotEmpty()) {
                        getModel().setCompleted(true)
                        val completedEvent = GalnoToEventData(instanceId)
                        completedEvent.entity = data.extra!!
                        OneToMoreEventServices.postEvent("user_info_completed", completedEvent)

                        GalnoToApplication.getAppRunCache().newCompleteRecommend = true
                        // A posOption of 0 or more starts uploadLocation with a fresh retry count;
                        // uploadLocation calls updateProfile itself when it finishes.
                        if (getModel().getPosOption() >= 0) {
                            locationRetryCount = 0
                            uploadLocation()
                        } else {
                            updateProfile(isUploadLocation = false)
                        }
                    } else {
                        updateProfile(isUploadLocation = false)
                    }
                } ?: let {
                    updateProfile(isUploadLocation = false)
                }
            }
        })
    }

    // 将基本信息等提交到最终的资料上
    private fun updateProfile(isUploadLocation: Boolean) {
        // Returns while either state is 0 or 2, so the flow continues only after both steps have
        // finished. Any 4 ends with a failure toast. Otherwise the profile is fetched again, and
        // if that fetch fails, the profile from getMyProfile is patched from the model instead.
        if (photoUploadState.get() == 0 || photoUploadState.get() == 2
            || infoSaveState.get() == 0 || infoSaveState.get() == 2
        ) {
            return
        }
        getBaseView()?.dismissLoadingProgress()
        if (photoUploadState.get() == 4 || infoSaveState.get() == 4) {
            getBaseView()?.showToast("修改失败，请重试")
            return
        }
        val notificationsEnabled = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
        getModel().refreshProfile(notificationsEnabled, object : HttpCallback<MyProfileBean?> {
            override fun onFailure(statusCode: Int, message: String) {
                val sheShow: MyProfileBean = GalnoToApplication.getMyProfile()
                // Only photos with a non-empty fileUrl are kept, in prompt-file order.
                val uploadedPhotos = ArrayList<String>()
                for (uploadedPhoto in getModel().getPromptFiles()) {
                    val fileUrl = uploadedPhoto.fileUrl
                    if (!fileUrl.isNullOrEmpty()) {
                        uploadedPhotos.add(fileUrl)
                    }
                }
                sheShow.user.photo = uploadedPhotos

                if (getModel().getHeight() != null) {
                    // Height is copied only when it lies within 140 to 220 inclusive.
                    if (getModel().getHeight()!! >= (if (GalnoToApplication.getMyProfile().isShe) 140 else 140) && getModel().getHeight()!! <= 220) {
                        sheShow.user.height = getModel().getHeight()!!
                    }
                }

                // Region is set only when both province and city are present.
                if (!getModel().getProvince().isNullOrEmpty() && !getModel().getCity().isNullOrEmpty()) {
                    sheShow.user.region = arrayOf(getModel().getProvince()!!, getModel().getCity()!!)
                }

                if (!TextUtils.isEmpty(getModel().getOccupation())) {
                    sheShow.user.occupation = getModel().getOccupation()
                }
                if (!TextUtils.isEmpty(getModel().getEmployer())) {
                    sheShow.user.employer = getModel().getEmployer()
                }
                if (!getModel().getEducation().isNullOrEmpty()) {
                    sheShow.user.education = getModel().getEducation()
                }

                if (getModel().getFirstAnswers() != null || getModel().getSecondAnswers() != null) {
                    val answer = Array<String?>(6) { "" }
                    answer.forEachIndexed { index, s ->
                        if (index < 3) {
                            answer[index] = if (getModel().getFirstAnswers().size > index) getModel().getFirstAnswers()[index] else ""
                        } else if (getModel().getSecondAnswers() != null) {
                            answer[index] = if (getModel().getSecondAnswers().size > (index - 3)) getModel().getSecondAnswers()[(index - 3)] else ""
                        }
                    }
                    sheShow.user.answer = answer
                }

                if (GalnoToApplication.getMyProfile().isShe() && !TextUtils.isEmpty(getModel().getIceBreaker())) {
                    sheShow.user.iceBreaker = getModel().getIceBreaker()!!
                }

                // True after a successful location upload, and also when uploadLocation found
                // nothing to send.
                if (isUploadLocation) {
                    // posOption 0 takes the app-wide locationInfo, stored as [longitude,
                    // latitude], or [0.0, 0.0] with a null position when none is known. posOption
                    // 1 takes the residence, using 0.0 for missing coordinates.
                    if (getModel().getPosOption() == 0) {
                        val locationResult = GalnoToApplication.getGalnoToData().locationInfo
                        sheShow.settings.posOption = getModel().getPosOption()
                        val location = ArrayList<Double>()
                        if (locationResult != null) {
                            sheShow.user.position = locationResult.address()
                            location.add(locationResult.longitude)
                            location.add(locationResult.latitude)
                            sheShow.user.location = location
                        } else {
                            sheShow.user.position = null
                            location.add(0.0)
                            location.add(0.0)
                            sheShow.user.location = location
                        }
                    } else if (getModel().getPosOption() == 1) {
                        sheShow.settings.posOption = getModel().getPosOption()
                        sheShow.user.position = getModel().getResidence()?.address()
                        val location = ArrayList<Double>()
                        location.add(getModel().getResidence()?.longitude ?: 0.0)
                        location.add(getModel().getResidence()?.latitude ?: 0.0)
                        sheShow.user.location = location
                        sheShow.settings.residence = getModel().getResidence()?.address() ?: ""
                    }
                }

                getBaseView()?.dismissLoadingProgress()
                getBaseView()?.showToast("修改成功")
                getIView().exitOrShowDialog()
                // Both refresh outcomes end the same way: a success toast, exitOrShowDialog, and
                // an edit_info event tagged with this presenter's hash code.
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }

            override fun onSuccess(data: MyProfileBean?) {
                getBaseView()?.dismissLoadingProgress()
                getBaseView()?.showToast("修改成功")
                if (data != null) {
                    // A null body is not passed to MyProfilePublisher.
                    MyProfilePublisher.set(data)
                }
                getIView().exitOrShowDialog()
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
            }
        })
    }

    fun setLocation2(posInfo: ShsLocation?) {
        getModel().setResidence(posInfo)
    }

    /**
     * Returns the GPS location set by setCurrentLocation.
     */
    fun getPickedLocation(): ShsLocation? {
        return getModel().getGpsLocation()
    }

    fun setPositionEnabled(enable: Boolean) {
        getModel().setPositionEnabled(enable)
    }

    fun setCurrentLocation(location: ShsLocation?) {
        getModel().setGpsLocation(location)
    }

    /**
     * Returns the residence set by setLocation2, not the value from setCurrentLocation.
     */
    fun getCurrentLocation(): ShsLocation? {
        return getModel().getResidence()
    }

    fun setPosOption2(posOption: Int) {
        getModel().setPosOption(posOption)
    }

    fun getPosOption(): Int {
        return getModel().getPosOption()
    }

    /**
     * Chooses the address and [longitude, latitude] pair to send, starting from the cached
     * profile's values. posOption 0 uses the GPS location if it is complete, and posOption 1 uses
     * the residence if it has an address and non-zero coordinates. Either option clears both
     * values when its source is unusable, and any other option keeps the cached values.
     */
    fun uploadLocation() {
        val she = GalnoToApplication.getMyProfile()
        var address = she.user.position
        val location = ArrayList<Double>()
        if (!CollectionUtils.isEmpty(she.user.location)) {
            location.addAll(she.user.location!!)
        }
        if (getModel().getPosOption() == 0) {
            val pickedLocation = getModel().getGpsLocation()
            if (pickedLocation != null && pickedLocation.isComplete()) {
                address = pickedLocation.address()
                location.clear()
                location.add(pickedLocation.longitude)
                location.add(pickedLocation.latitude)
            } else {
                address = null
                location.clear()
            }
        } else if (getModel().getPosOption() == 1) {
            if (getModel().getResidence() != null && !TextUtils.isEmpty(getModel().getResidence()?.address()) &&
                getModel().getResidence()?.longitude != 0.0 &&
                getModel().getResidence()?.latitude != 0.0
            ) {
                address = getModel().getResidence()?.address()
                location.clear()
                location.add(getModel().getResidence()?.longitude!!)
                location.add(getModel().getResidence()?.latitude!!)
            } else {
                address = null
                location.clear()
            }
        }
        // With nothing to send, the request is skipped, and updateProfile(true) still patches
        // location from the model if the refresh fails.
        if (address.isNullOrEmpty() || location.isEmpty()) {
            updateProfile(true)
        } else {
            getModel().uploadLocation(address, location, object : HttpCallback<String?> {
                override fun onFailure(statusCode: Int, message: String) {
                    // Retries once: the first failure raises the count to 1 and calls
                    // uploadLocation again, and the second raises it to 2 and gives up with
                    // updateProfile(false). The count is reset only on the completion path, so
                    // other callers continue from its current value.
                    locationRetryCount++
                    if (locationRetryCount >= 2) {
                        updateProfile(isUploadLocation = false)
                    } else {
                        //失败重连
                        uploadLocation()
                    }
                }

                override fun onSuccess(data: String?) {
                    if (data != null) {
                        val matchSetting = Gson().fromJson(data, MatchSettingRecommendBean::class.java)
                        if (matchSetting != null) {
                            var ignore = false
                            // The recommendation event is skipped only when shuffle is not true
                            // and suggestInfo is null or empty.
                            if (matchSetting.shuffle != true) {
                                ignore = matchSetting.suggestInfo.isNullOrEmpty()
                            }

                            if (!ignore) {
                                val recommendEvent = GalnoToEventData(hashCode().toString())
                                recommendEvent.entity = matchSetting
                                OneToMoreEventServices.postEvent("match_setting_recommend", recommendEvent)
                            }
                        }

                    }
                    // Resumes updateProfile on the main dispatcher of this presenter's scope,
                    // after any recommendation event has been posted.
                    this@CompleteBasicPresenter.launch(Dispatchers.Main) {
                        updateProfile(isUploadLocation = true)
                    }
                }
            })
        }
    }

    /**
     * Created on first access and reused after that.
     */
    private val showHelpAdapter by lazy { CompleteShowHelpAdapter() }
    fun getCompleteShowHelpAdapter(): CompleteShowHelpAdapter {
        return showHelpAdapter
    }

    fun isOptionSet(): Boolean {
        return getModel().isCompleted()
    }

    fun getFirstAnswers(): Array<String> {
        return getModel().getFirstAnswers()
    }

    fun getSecondAnswers(): Array<String> {
        return getModel().getSecondAnswers()
    }

    /**
     * Returns true once for a set pending flag and clears it, so later calls return false until
     * the model sets it again.
     */
    fun consumeFlagIfSet(): Boolean {
        return if (getModel().hasPendingFlag()) {
            getModel().setPendingFlag(false)
            true
        } else {
            false
        }
    }

    fun isShowHelp(): Boolean {
        return getModel().isShowHelp()
    }

    fun reset() {
        getModel().reset()
    }

    fun isUploading(): Boolean {
        // True while either step is running or after it has succeeded. Shown code does not reset
        // the states after success, so this stays true after a completed save; states 1 and 4 give
        // false unless the other step is at 2 or 3.
        return infoSaveState.get() == 2 || infoSaveState.get() == 3 || photoUploadState.get() == 2 || photoUploadState.get() == 3
    }

    companion object
}
