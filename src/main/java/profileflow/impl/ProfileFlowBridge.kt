/*
 * Implements the profile flow bridge on top of the app's existing models, presenters, caches and
 * screens. Drafts are built per mode: COMPLETE prefers a cached ProfileForm and otherwise reads
 * CompleteProfileModel, while FILL reads FillInfoModel. Saving writes back to the session's
 * pending ProfileForm, persisted asynchronously, or to the session's recommendCache. startSubmit
 * hands a presenter to two adapter views that turn presenter callbacks into SubmitCallback events,
 * and its success path records the presenter's new-recommend flag in verifyAfterComplete, which
 * launchFlow and resolveCompletion read afterwards. The remaining methods build intents for photo
 * picking, preview, editing and text input, parse the prompt result and send analytics.
 */
package profileflow.impl

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import asset.AssetUtils
import com.zendator.galnoto.user.complete.CompleteGate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.media.activity.MultiMediaSelectActivity
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridge as ProfileFlowBridgeApi
import com.zendator.galnoto.profileflow.bridge.ProfileFlowCompletion
import com.zendator.galnoto.profileflow.bridge.SubmitCallback
import com.zendator.galnoto.profileflow.bridge.SubmitHandle
import com.zendator.galnoto.profileflow.model.ProfileFlowCity
import com.zendator.galnoto.profileflow.model.ProfileFlowDraft
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowSubmitInfo
import com.zendator.galnoto.profileflow.strategy.ProfileFlowPhotoPromptOutcome
import com.zendator.galnoto.setting.bean.AutoSuggestBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.tools.ProfileTextHelper as GalnotoTools
import com.zendator.galnoto.user.activity.CompleteNotificationActivity
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.complete.model.CompleteProfileModel
import com.zendator.galnoto.user.edit.activity.InputContentFillInfoActivity
import com.zendator.galnoto.user.fill.model.FillInfoModel
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import app.profileedit.EditProfilePresenter
import app.chat.MessageActions
import app.nav.FillInfoPresenter
import camera.usecase.UseCaseCallback
import naming.RandomNameGenerator
import app.profile.ProfileForm
import app.profileflow.ProfileFlowGuard
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.media.MultiMediaLauncher
import app.player.PlayerView
import app.progress.BaseDialogFragment
import app.progress.UploadProgressDialog
import chat.storage.GsonCacheStore
import app.api.AutoSuggestApi

/** Bridge implementation: backs the profile flow with the app's existing models, presenters and screens. */
class ProfileFlowBridge :


ProfileFlowBridgeApi
 {

    // Returns true only when featureFlags is non-null and the flag call returns true; a null
    // featureFlags counts as false.
    override fun isCertifyRequired(): Boolean =
        GalnoToApplication.getAppComponents().featureFlags?.isFeature373Enabled() == true

    // The when has no else branch, so a new ProfileFlowMode value will not compile until it gets a
    // branch here.
    override fun createDraft(mode: ProfileFlowMode): ProfileFlowDraft = when (mode) {
        ProfileFlowMode.COMPLETE -> buildCompleteDraft()
        ProfileFlowMode.FILL -> buildFillDraft()
    }

    // COMPLETE persists the draft to the GsonCacheStore file that buildCompleteDraft reads back,
    // while FILL only sets fields on the in-memory recommendCache.
    override fun saveDraft(draft: ProfileFlowDraft) {
        when (draft.mode) {
            ProfileFlowMode.COMPLETE -> saveCompleteDraft(draft)
            ProfileFlowMode.FILL -> saveFillDraft(draft)
        }
    }

    // Memo for getPendingPhotos, filled on the first call even when the result is empty, so a
    // missing or empty asset is not read again later.
    private var cachedCities: List<ProfileFlowCity>? = null

    // Parses the hometown.json asset once into CityBean objects and maps each one to
    // ProfileFlowCity(name, city list). For example, an asset with two entries where the second
    // has no "city" array yields two items, the second with an empty list.
    override fun getPendingPhotos(): List<ProfileFlowCity> {
        cachedCities?.let { return it }
        val json = AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")
        // Empty asset text skips parsing and leads to an empty result instead of a Gson failure.
        val cities = if (json.isNotEmpty()) {
            // The List<CityBean> type is built at runtime with TypeToken because the generic
            // argument is erased and Gson would otherwise not know the element type.
            Gson().fromJson<List<CityBean>>(
                json,
                TypeToken.getParameterized(List::class.java, CityBean::class.java).type
            )
        } else null
        val result = cities?.map { ProfileFlowCity(it.name, it.city ?: emptyList()) } ?: emptyList()
        cachedCities = result
        return result
    }

    // Wraps the callback-based AutoSuggestApi in a suspending call. A blank query returns at once
    // without a request, and both an error and null data give an empty list.
    override suspend fun fetchDraftDetail(education: String): List<String> {
        if (education.isBlank()) return emptyList()
        val result = suspendCancellableCoroutine<List<String>?> { cont ->
            AutoSuggestApi("ProfileFlow", "education", education).request(object : HttpCallback<AutoSuggestBean?> {
                override fun onSuccess(data: AutoSuggestBean?) {
                    // Resumes only while the continuation is active, so a callback arriving after
                    // cancellation is dropped and the continuation is never resumed twice.
                    if (cont.isActive) cont.resume(data?.itemList)
                }

                // The code and message are discarded, so callers cannot tell a failed request from
                // a query with no suggestions.
                override fun onError(code: Int, msg: String) {
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
        return result ?: emptyList()
    }

    /** Face pre-check of the given photos; an empty list passes. */
    override suspend fun checkPhotoFaces(photos: List<String>): Boolean {
        if (photos.isEmpty()) return true
        // A null result from the detector is ignored, so the coroutine stays suspended until a
        // non-null result arrives or the caller cancels.
        return suspendCancellableCoroutine { cont ->
            CompletePhotoFaceDetector.checkImages(photos.toMutableList<String?>()) { passed ->
                if (passed != null && cont.isActive) cont.resume(passed)
            }
        }
    }

    // Works out which sections to show. Name shows when mini-profile completion is required or the
    // name is empty or default. Birthday shows when completion is required or the birthday is
    // empty. Aim shows whenever no certify redirect is needed, and with a redirect only while aim
    // is 0. Example: redirect needed and aim 3 gives showAim false.
    private fun buildCompleteDraft(): ProfileFlowDraft {
        val user = RuntimeRegistry.lazyAccountId.runtimeStateReader.user

        val needCertify = ProfileFlowGuard.instance.isRedirectNeeded()
        val needInfoComplete = user.needMiniProfileCompletion || user.name.isEmpty() || GalnotoTools.isDefaultUserName(user.name)
        val needBirthdayComplete = user.needMiniProfileCompletion || user.birthday.isEmpty()
        val needAimComplete = !needCertify || user.aim == 0

        // A cached form takes precedence over both the model and its cache. Invalid answers are
        // reset before the form's answers are copied into the draft.
        val form = getProfileForm()
        if (form != null) {
            form.resetInvalidAnswers()
            return ProfileFlowDraft(
                mode = ProfileFlowMode.COMPLETE,
                gender = user.gender,
                name = form.name, birthday = form.birthday, aim = form.aim,
                loveType = form.loveType, relationship = form.relationship,
                relationshipOpen = form.relationshipVisible ?: true,
                height = form.height, region = form.region?.toList(),
                school = form.education, occupation = form.occupation, employer = form.employer,
                daily = padThreeStrings(form.firstAnswers, null),
                wish = padThreeStrings(form.secondAnswers, null),
                photos = CompleteProfileModel().photoList.map { it.toProfileFlowPhoto() },
                showName = needInfoComplete,
                showBirthday = needBirthdayComplete,
                showAim = needAimComplete,
                showPhoto = true,
                aimWithLoveType = !needCertify
            )
        }

        // No cached form: pre-fill from the model
        if (needCertify) {
            // With a certify redirect pending, fields are prefilled from CompleteProfileModel and
            // its cache. aimWithLoveType is not passed here, so ProfileFlowDraft's default
            // applies.
            return buildCompleteDraftFromModel(
                user.gender, needInfoComplete, needBirthdayComplete, needAimComplete
            )
        }

        // Reached only when needCertify is false, so aimWithLoveType is true here. The draft
        // carries only gender and the visibility flags, with every answer field left at its
        // default.
        return ProfileFlowDraft(
            mode = ProfileFlowMode.COMPLETE, gender = user.gender,
            showName = needInfoComplete,
            showBirthday = needBirthdayComplete,
            showAim = needAimComplete,
            showPhoto = true,
            aimWithLoveType = true
        )
    }

    // Name and birthday are not carried over in FILL mode. Photos show only when the user has
    // fewer than 3, and a null photo list counts as 0: 2 photos shows them, 3 hides them.
    private fun buildFillDraft(): ProfileFlowDraft {
        val model = FillInfoModel()
        val user = RuntimeRegistry.lazyAccountId.runtimeStateReader.user
        return ProfileFlowDraft(
            mode = ProfileFlowMode.FILL, gender = user.gender,
            aim = model.use, loveType = model.loveType,
            relationship = model.relationship, relationshipOpen = model.relationshipOpen ?: true,
            height = model.height, region = model.region?.toList(),
            school = model.school, occupation = model.occupation, employer = model.employer,
            daily = padThreeStrings(model.daily, null),
            wish = padThreeStrings(model.wish, null),
            photos = model.photoList.map { it.toProfileFlowPhoto() },
            showPhoto = (user.photo?.size ?: 0) < 3
        )
    }

    // Each field prefers the cache and falls back to the model when the cached value is blank
    // (name, birthday), 0 (aim) or null (height, region). Example: cache.aim 0 and model.use 2
    // gives aim 2. The answers fall back as whole arrays, not entry by entry.
    private fun buildCompleteDraftFromModel(
        gender: Int, needInfoComplete: Boolean, needBirthdayComplete: Boolean, needAimComplete: Boolean
    ): ProfileFlowDraft {
        val model = CompleteProfileModel()
        val cache = model.completeProfileCache
        return ProfileFlowDraft(
            mode = ProfileFlowMode.COMPLETE, gender = gender,
            name = cache.name.ifBlank { model.name },
            birthday = cache.birthday.ifBlank { model.birthday },
            aim = cache.aim.takeIf { it != 0 } ?: model.use,
            loveType = cache.loveType, relationship = cache.relationship,
            relationshipOpen = cache.relationshipVisible ?: true,
            height = cache.height ?: model.height,
            region = cache.region?.toList() ?: model.region?.toList(),
            school = cache.education, occupation = cache.occupation, employer = cache.employer,
            daily = padThreeStrings(cache.firstAnswers, model.daily),
            wish = padThreeStrings(cache.secondAnswers, model.wish),
            photos = model.photoList.map { it.toProfileFlowPhoto() },
            showName = needInfoComplete, showBirthday = needBirthdayComplete,
            showAim = needAimComplete, showPhoto = true
        )
    }

    /** Three answers from [sources] (or [fallback] when null); missing entries become "". */
    private fun padThreeStrings(sources: Array<out String?>?, fallback: Array<out String?>?): List<String> =
        (sources ?: fallback)?.let { array ->
            List(3) { index -> array.getOrNull(index).orEmpty() }
        } ?: List(3) { "" }

    // Reads the form stored under completeProfileDir, the same key that saveCompleteDraft writes.
    private fun getProfileForm(): ProfileForm? =
        GsonCacheStore.readWrapped(
            GalnoToApplication.getInstance().mediaManager.completeProfileDir,
            ProfileForm::class.java
        )

    // Reuses the session's pendingAction form, or creates one from the user and stores it in the
    // session, so repeated saves update the same object before it is written.
    private fun saveCompleteDraft(draft: ProfileFlowDraft) {
        val user = RuntimeRegistry.lazyAccountId.runtimeStateReader.user
        val form = GalnoToApplication.getUserSession().pendingAction
            ?: ProfileForm(user).also {
                GalnoToApplication.getUserSession().pendingAction = it
            }

        form.name = draft.name
        form.birthday = draft.birthday
        form.aim = draft.aim
        form.loveType = draft.loveType
        form.relationship = draft.relationship
        form.relationshipVisible = draft.relationshipOpen
        form.height = draft.height
        form.region = draft.region?.toTypedArray()
        form.education = draft.school
        form.occupation = draft.occupation
        form.employer = draft.employer
        // Empty answers become null, so ["a", "", "b"] is stored as ["a", null, "b"]. The reverse
        // path through padThreeStrings turns null back into "".
        form.firstAnswers = draft.daily.toThreeNullableStrings()
        form.secondAnswers = draft.wish.toThreeNullableStrings()

        val key = GalnoToApplication.getInstance().mediaManager.completeProfileDir
        // The write runs asynchronously, and getProfileForm reads from this same key on the next
        // COMPLETE draft.
        GsonCacheStore.writeVersionedAsync(key, form)
    }

    // Only the in-memory recommendCache is updated, with nothing written to disk. Answers are kept
    // as given, empty strings included, unlike the COMPLETE path.
    private fun saveFillDraft(draft: ProfileFlowDraft) {
        val repo = GalnoToApplication.getUserSession().recommendCache
        repo.use = draft.aim
        repo.loveType = draft.loveType
        repo.relationship = draft.relationship
        repo.relationshipOpen = draft.relationshipOpen
        repo.height = draft.height
        repo.region = draft.region?.toTypedArray()
        repo.school = draft.school
        repo.occupation = draft.occupation
        repo.employer = draft.employer
        repo.daily = draft.daily.toTypedArray()
        repo.wish = draft.wish.toTypedArray()
    }

    // ---- converters ----

    private fun UploadPromptFileBean.toProfileFlowPhoto() = ProfileFlowPhoto(
        localFile = localFile ?: "",
        fileUrl = fileUrl ?: "",
        prompt = prompt,
        liveUrl = liveUrl
    )

    // An empty fileUrl becomes null, the reverse of toProfileFlowPhoto, which turns a null fileUrl
    // into "". localFile is passed through unchanged.
    private fun ProfileFlowPhoto.toUploadPromptFile(): UploadPromptFileBean {
        val photo = this
        return UploadPromptFileBean(localFile).apply {
            fileUrl = photo.fileUrl.takeIf { it.isNotEmpty() }
            prompt = photo.prompt
            liveUrl = photo.liveUrl
        }
    }

    /** List<String>(3) -> Array<String?>(3); null for empty */
    private fun List<String>.toThreeNullableStrings(): Array<String?> =
        Array(3) { index -> getOrNull(index)?.takeIf { it.isNotEmpty() } }

    // Shared between a submit's success action and the later launchFlow and resolveCompletion
    // calls. It is reset at the start of every submit and set only when that success action runs,
    // so a cancelled or failed submit leaves it false.
    private var verifyAfterComplete = false

    // Both adapters forward to the same callbacks. Each branch creates the presenter, applies
    // info, registers the success action and only then starts the upload. That order means an
    // onRetry during the upload finds the action; if it fired earlier, pendingAction would still
    // be null and nothing would run.
    override fun startSubmit(
        activity: Activity, info: ProfileFlowSubmitInfo, callbacks: SubmitCallback
    ): SubmitHandle {
        verifyAfterComplete = false
        val adapter = ProfileFlowProgressView(callbacks)
        val mvpView = LoadingCallbacks(activity, callbacks)
        return when (info.mode) {
            ProfileFlowMode.COMPLETE -> ProfileFlowHandle(adapter, EditProfilePresenter(mvpView, adapter).also { presenter ->
                applyCompleteInfo(presenter, info)
                adapter.setPendingAction {
                    // The flag is stored before onSuccess is called, so a caller that reacts by
                    // calling resolveCompletion already sees the new value.
                    verifyAfterComplete = presenter.hasNewRecommend
                    callbacks.onSuccess()
                }
                presenter.scheduleUpload(activity)
            })
            ProfileFlowMode.FILL -> ProfileFlowHandle(adapter, FillInfoPresenter(mvpView, adapter).also { presenter ->
                applyFillInfo(presenter, info)
                adapter.setPendingAction {
                    verifyAfterComplete = presenter.hasNewRecommend2
                    callbacks.onSuccess()
                }
                presenter.uploadFaceInfo(activity)
            })
        }
    }

    // Requires the presenter's model to be a CompleteProfileModel, or the cast throws. Tracking
    // fields are set on the model before the presenter setters run, and a null school is passed as
    // "".
    private fun applyCompleteInfo(presenter: EditProfilePresenter, info: ProfileFlowSubmitInfo) {
        val model = presenter.model as CompleteProfileModel
        model.needVerifyAfterComplete = info.needVerifyAfterComplete
        model.pointFrom = info.pointFrom
        model.routeFrom = info.routeFrom
        presenter.setName(info.name)
        presenter.setBirthday(info.birthday)
        presenter.setUse2(info.aim)
        presenter.setLoveType(info.loveType)
        presenter.setRelationshipInfo(info.relationship, info.relationshipOpen)
        presenter.setHeight(info.height)
        presenter.setRegion(info.region?.toTypedArray())
        presenter.setSchool(info.school ?: "")
        presenter.setOccupation(info.occupation)
        presenter.setEmployer(info.employer)
        // One setter call per list entry, so the length of info.daily and info.wish decides how
        // many answer slots are written.
        info.daily.forEachIndexed { i, v -> presenter.setDaily(i, v) }
        info.wish.forEachIndexed { i, v -> presenter.setWish(i, v) }
        presenter.setPhotos(info.photos.map { it.toUploadPromptFile() })
        // Passes photosEdited to disablePhotoLimit.
        presenter.disablePhotoLimit(info.photosEdited)
    }

    // Requires a FillInfoModel behind the presenter, or the cast throws. A null loveType is passed
    // as 0.
    private fun applyFillInfo(presenter: FillInfoPresenter, info: ProfileFlowSubmitInfo) {
        val model = presenter.model as FillInfoModel
        model.needVerifyAfterComplete = info.needVerifyAfterComplete
        model.pointFrom = info.pointFrom
        model.routeFrom = info.routeFrom
        presenter.setUse3(info.aim)
        presenter.setLoveType3(info.loveType ?: 0)
        presenter.setRelationshipInfo(info.relationship, info.relationshipOpen)
        presenter.setHeight3(info.height)
        presenter.setRegion3(info.region?.toTypedArray())
        presenter.setSchool3(info.school)
        presenter.setOccupation3(info.occupation)
        presenter.setEmployer3(info.employer)
        // Answers are written straight into the model's arrays by index, so info.daily and
        // info.wish must not be longer than those arrays, or the write throws.
        info.daily.forEachIndexed { i, v -> model.daily[i] = v }
        info.wish.forEachIndexed { i, v -> model.wish[i] = v }
        presenter.replacePhotos(info.photos.map { it.toUploadPromptFile() }.toMutableList())
    }

    // Keeps the progress adapter and the presenter together, so that cancel can close the progress
    // and detach the presenter.
    private class ProfileFlowHandle(
        private val view: ProfileFlowProgressView,
        private val presenter: Any
    ) : SubmitHandle {

        /**
         * Progress is closed only if onAction has already supplied a listener. Only a
         * BaseMvpPresenter<*, *> is detached; any other presenter is left alone.
         */
        override fun cancel() {
            view.dismissProgress()
            if (presenter is BaseMvpPresenter<*, *>) {
                presenter.onDetach()
            }
        }
    }

    /** Bridge the MVP view callbacks to SubmitCallback; messages are reported as errors. */
    private class LoadingCallbacks(
        private val activity: Activity, private val callbacks: SubmitCallback
    ) : PlayerView {
        override fun setVisible(visible: Boolean) {}
        /**
         * Text from the presenter is forwarded as an error, with a null title sent as an empty
         * string.
         */
        override fun setTitle3(title: String?) = callbacks.onError(title.orEmpty())
        /**
         * The resource id is resolved through the host activity before it is reported.
         */
        override fun setProgress4(resId: Int) = callbacks.onError(activity.getString(resId))
        override fun setListener3(listener: BaseDialogFragment.LoadingDialogListener) {}
        /**
         * Returns true once the host activity is finishing. The remaining overrides do nothing.
         */
        override fun onResume2(): Boolean = activity.isFinishing
        override fun resume() {}
        override fun pause() {}
        override fun restoreState(savedInstanceState: Bundle) {}
        override fun release() {}
    }

    /** Bridge presenter progress/error callbacks to SubmitCallback; use pendingAction to defer completion. */
    private class ProfileFlowProgressView(
        private val callbacks: SubmitCallback
    ) : MessageActions, UseCaseCallback {

        /**
         * Success action set by startSubmit and run from onRetry.
         */
        private var pendingAction: (() -> Unit)? = null
        /**
         * Captured from onAction; dismissProgress does nothing until it is set.
         */
        private var progressListener: UploadProgressDialog.UploadCancelListener? = null

        fun setPendingAction(action: () -> Unit) { pendingAction = action }
        fun dismissProgress() { progressListener?.onCancelled() }

        override fun onCountChanged(current: Int) = callbacks.onProgress(current)
        override fun onReset() = callbacks.onStart()
        /**
         * Stores the listener for a later dismissProgress and reports onCancel to the caller in
         * the same step.
         */
        override fun onAction(listener: UploadProgressDialog.UploadCancelListener) {
            progressListener = listener
            callbacks.onCancel()
        }
        /**
         * This is the only place the success action runs.
         */
        override fun onRetry() { pendingAction?.invoke() }
    }

    override fun prepareLaunch(launchData: ProfileFlowLaunchData) {
        // The info-filled flag is set on every launch, before any tracking.
        GalnoToApplication.getAppRunCache().editFillOrCompleteInfo = true
        // pointFrom is tracked only when it is neither null nor empty.
        if (!launchData.pointFrom.isNullOrEmpty()) {
            StatisticsReporter.instance.trackPoint(
                AnalyticsEvents.afterCompleteInfoSuccessEnterPage,
                launchData.pointFrom
            )
        }
        // Needs an exact, case-sensitive match on the route string.
        if (launchData.routeFrom == "RecommendEmptyFragment") {
            StatisticsReporter.instance.trackEvent(
                AnalyticsEvents.instance.recommendPageMoreinfoCardSuccess
            )
        }
    }

    // Returns a fresh random name on each call, so the tag does not stay the same across calls.
    override fun getFlowTag(): String = RandomNameGenerator.randomName()

    // Sends the selected type as the value of typeKey.
    override fun reportTypeSelected(type: String) {
        StatisticsReporter.instance.trackEventWithParam(
            AnalyticsEvents.profileFlowTypeSelected, AnalyticsEvents.typeKey, type
        )
    }

    // Same event shape as reportTypeSelected, under the shown event.
    override fun reportTypeShown(type: String) {
        StatisticsReporter.instance.trackEventWithParam(
            AnalyticsEvents.profileFlowTypeShown, AnalyticsEvents.typeKey, type
        )
    }

    // Start and finish send the same fixed source value, so only the event name tells them apart.
    override fun reportFillFlowStart() {
        StatisticsReporter.instance.trackEventWithParam(
            AnalyticsEvents.fillInfoFlowStart, "source",
            "\u65b0\u7528\u6237\u6ce8\u518c\u6d41\u7a0b\u5b9e\u9a8c\u7ec41-\u8865\u586b\u8d44\u6599\u6d41\u7a0b\u89e6\u53d1"
        )
    }

    override fun reportFillFlowFinish() {
        StatisticsReporter.instance.trackEventWithParam(
            AnalyticsEvents.fillInfoFlowFinish, "source",
            "\u65b0\u7528\u6237\u6ce8\u518c\u6d41\u7a0b\u5b9e\u9a8c\u7ec41-\u8865\u586b\u8d44\u6599\u6d41\u7a0b\u89e6\u53d1"
        )
    }

    // Always finishes the activity. It jumps to the verify introduction first only when
    // finishHost, needVerifyAfterComplete and verifyAfterComplete are all true. Example: a submit
    // that never succeeded leaves the flag false, so the host just finishes.
    override fun launchFlow(activity: Activity, launchData: ProfileFlowLaunchData, finishHost: Boolean) {
        if (finishHost && launchData.needVerifyAfterComplete && verifyAfterComplete) {
            CompleteGate.jumpVerifyIntroduction(activity)
        }
        activity.finish()
    }

    // Returns FINISH when no verification is requested. After a success that set the flag,
    // faceState -1 gives SHOW_CERTIFY_GUIDE and any other value gives FINISH. Without the flag,
    // FINISH comes back only when notifications are enabled, and otherwise SHOW_NOTIFICATION.
    override fun resolveCompletion(launchData: ProfileFlowLaunchData): ProfileFlowCompletion {
        if (!launchData.needVerifyAfterComplete) return ProfileFlowCompletion.FINISH
        if (verifyAfterComplete) {
            val user = RuntimeRegistry.lazyAccountId.runtimeStateReader.user
            return if (user.faceState == -1) ProfileFlowCompletion.SHOW_CERTIFY_GUIDE
            else ProfileFlowCompletion.FINISH
        }
        val enabled = NotificationManagerCompat
            .from(GalnoToApplication.getInstance())
            .areNotificationsEnabled()
        return if (enabled) ProfileFlowCompletion.FINISH else ProfileFlowCompletion.SHOW_NOTIFICATION
    }

    // Uses a fixed source label and always starts in the StartCapture action.
    override fun buildCertifyIntent(context: Context): Intent = RealPersonCertifyActivity.createIntent(
        context,
        "\u5b8c\u5584\u6216\u8865\u586b\u8d44\u6599",
        RealPersonCertifyAction.StartCapture
    )

    // Starts the screen with a plain intent, without extras or a result request.
    override fun showCertifyGuide(activity: Activity) {
        activity.startActivity(Intent(activity, CompleteNotificationActivity::class.java))
    }

    // Fresh users go through MultiMediaLauncher with all the arguments. For everyone else the
    // picker intent is built directly, faceSelectMode is not used, and useFaceFilter is stored
    // under the fresh-user extra.
    override fun buildNotificationIntent(
        context: Context,
        maxSelectable: Int,
        useFaceFilter: Boolean,
        faceSelectMode: Int,
        freshUser: Boolean
    ): Intent {
        return if (freshUser) {
            MultiMediaLauncher.buildFreshUserIntent(
                context, maxSelectable, useFaceFilter, faceSelectMode
            )
        } else {
            Intent(context, MultiMediaSelectActivity::class.java).apply {
                putExtra("multi_photo_mode", 2)
                putExtra("multi_photo_max", maxSelectable)
                putExtra("multi_photo_fresh_user", useFaceFilter)
                putExtra("multi_photo_from_complete", false)
            }
        }
    }

    // For users who are not fresh, the picker allows one item, sets the fresh-user extra only for
    // tag 0 and passes tag as the position. Example: tag 2 gives fresh false and position 2.
    override fun buildPhotoIntent(context: Context, tag: Int, freshUserPos: Int, freshUser: Boolean): Intent {
        return if (freshUser) {
            MultiMediaLauncher.buildPositionIntent(context, tag, freshUserPos)
        } else {
            Intent(context, MultiMediaSelectActivity::class.java).apply {
                putExtra("multi_photo_mode", 2)
                putExtra("multi_photo_max", 1)
                putExtra("multi_photo_fresh_user", tag == 0)
                putExtra("image_position", tag)
            }
        }
    }

    // Paths are passed as stored, so empty strings stay empty here, unlike in
    // buildPhotoPreviewIntent.
    override fun buildPhotoEditIntent(context: Context, photo: ProfileFlowPhoto): Intent =
        Intent(context, com.zendator.galnoto.user.activity.PreviewCoverActivity::class.java).apply {
            putExtra("image_path", photo.localFile)
            putExtra("image_url", photo.fileUrl)
            putExtra("live_url", photo.liveUrl)
        }

    // An empty fileUrl or localFile becomes null before the item is built. The single item goes
    // under "key_data", the same key that parsePhotoPromptResult reads.
    override fun buildPhotoPreviewIntent(context: Context, photo: ProfileFlowPhoto): Intent {
        val item = PictureNarrateItem(
            photo.fileUrl.takeIf { it.isNotEmpty() },
            photo.prompt,
            photo.localFile.takeIf { it.isNotEmpty() },
            true,
            photo.liveUrl
        )
        return Intent(context, com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity::class.java)
            .putParcelableArrayListExtra(
                "key_data",
                arrayListOf(item)
            )
    }

    // Only result type 1 counts as a change. A null intent, any other type, or a missing or empty
    // item list all give Cancelled, and only the first item's prompt is used.
    override fun parsePhotoPromptResult(intent: Intent?): ProfileFlowPhotoPromptOutcome {
        if (intent == null ||
            intent.getIntExtra(
                "picture_narrate_result_type",
                0
            ) != 1
        ) {
            return ProfileFlowPhotoPromptOutcome.Cancelled
        }
        val first = intent.getParcelableArrayListExtra<PictureNarrateItem>(
            "key_data"
        )?.firstOrNull()
        return if (first == null) {
            ProfileFlowPhotoPromptOutcome.Cancelled
        } else {
            ProfileFlowPhotoPromptOutcome.Changed(first.prompt)
        }
    }

    // The content extra is left out when content is empty. The emoji_as_one extra is always set to
    // true.
    override fun buildCropIntent(
        context: Context, title: String, content: String, maxLength: Int, editIndex: Int
    ): Intent = Intent(context, InputContentFillInfoActivity::class.java).apply {
        putExtra("input_content_title", title)
        if (content.isNotEmpty()) putExtra("input_content_content", content)
        putExtra("input_content_edit_index", editIndex)
        putExtra("input_content_max_length", maxLength)
        putExtra("input_content_emoji_as_one", true)
    }
}
