/*
 * Runs the sign-up photo step through a MergedPhotoPageController hosted in a ComposeView. The
 * controller's callbacks open the picker to add or replace photos, show a picture guide, and
 * refresh the Next and Skip buttons on every change. initViews attaches the controller, initParams
 * gives it the ComposeView, and onReady restores saved photos. loadData stores the controller's
 * files, then either advances or runs a face check whose negative result opens a no-face preview
 * tracked by analytics. isLoadRequired instead clears the photos and advances.
 */
package app.signup.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ComposeHostBinding
import app.media.MultiMediaLauncher
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.TheOneDialogs
import photo.legacy.MergedPhotoPageController
import signup.info.SignUpStepFragment

/**
 * 注册流程：上传照片
 */
class SignUpPhotoFragment : SignUpStepFragment<ComposeHostBinding>() {

    /**
     * Counts onAdd callbacks from the no-face preview, separate from photoFlowState.getPhotoCount(). It
     * decides whether loadData skips the face check and which popup variant is shown.
     */
    private var photoCount = 0
    /**
     * The controller is created lazily, so the first access, attach() in initViews, builds it.
     * openAlbum passes its flag on as isFirstTime, and onChanged refreshes the action buttons.
     */
    private val photoFlowState by lazy {
        MergedPhotoPageController(
            fragment = this,
            type = "注册流程",
            openAlbum = { maxCount, useSystemPicker ->
                addPhotos(maxCount, useSystemPicker)
            },
            replacePhoto = { position ->
                replacePhoto(position)
            },
            showHelpGuide = {
                onAddEmptyClick()
            },
            onChanged = {
                onSkipClick()
            },
            itemHeight = 12.dp,
            draggable = true,
            itemWidth = 24.dp
        )
    }

    /**
     * The guide uses the female variant when gender is 0, which is also the fallback when no
     * sign-up info exists. Dismissing it hides every important window before running onContinue.
     */
    private fun showPictureGuide(applyFilter: Boolean, onContinue: () -> Unit) {
        val isFemale = gender == 0
        val dialog =
            TheOneDialogs.signUpPictureGuide(context, isFemale, applyFilter) { onDialogDismiss(onContinue, it) }
        showImportantWindow(dialog)
    }

    /**
     * Results return through the launcher stored under "merged_photo_add_photos", and replacePhoto
     * uses "merged_photo_replace_photo" in the same way.
     */
    private fun addPhotos(maxCount: Int, useSystemPicker: Boolean) {
        MultiMediaLauncher.selectFreshPhotosFromFragment(
            fragment = this,
            maxCount = maxCount,
            isFirstTime = useSystemPicker,
            gender = gender,
            intentCallback = getActivityResultLaunchers()["merged_photo_add_photos"]
        )
    }

    private fun onDialogDismiss(onContinue: () -> Unit, view: View) {
        hideAllImportantWindows()
        onContinue()
    }

    private fun replacePhoto(position: Int) {
        MultiMediaLauncher.selectPositionPhotosFromFragment(
            fragment = this,
            position = position,
            gender = gender,
            intentCallback = getActivityResultLaunchers()["merged_photo_replace_photo"]
        )
    }

    private fun onAddEmptyClick() {
        showPictureGuide(false) {
            noOp()
        }
    }

    private fun noOp() {}

    private fun onSkipClick() {
        updateActionButtons()
    }

    private fun trackUploadTip(applyFilter: Boolean) {
        val report = StatisticsReporter.getInstance()
        val eventId = if (applyFilter)
            AnalyticsEvents.instance.noFacePopup02ChangePhoto
        else
            AnalyticsEvents.instance.noFacePopup01ChangePhoto
        report.trackPoint(eventId)
    }

    private fun trackUploadExit() {
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.noFacePopup02Confirmed)
        submitPhotoCount()
    }

    /**
     * Requires at least two photos. With one photo, Next is visible but disabled and Skip is
     * shown. With two photos, Next is enabled and Skip is hidden.
     */
    private fun updateActionButtons() {
        val count = photoFlowState.getPhotoCount()
        signUpActivity?.setNextVisible(true)
        signUpActivity?.setNextEnabled(count >= 2)
        signUpActivity?.setSkipVisible(count < 2)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Besides returning true, this cancels pending face checks, clears the stored photos and
     * advances the flow.
     */
    override fun isLoadRequired(): Boolean {
        CompletePhotoFaceDetector.cancelAll()
        signUpActivity?.signUpInfo?.photos = null
        signUpActivity?.goNext()
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        photoFlowState.attach()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initParams(savedInstanceState: Bundle?) {
        // Throws if the binding is not yet created at this point.
        val hostView: ComposeView = binding!!.composeView
        photoFlowState.attachCompose(hostView)
    }

    override fun onReady() {
        val existingPhotos = signUpActivity?.signUpInfo?.photos
        // Saved photos are reloaded only when they differ from the controller's list, and each
        // restored photo is queued for face detection.
        if (!existingPhotos.isNullOrEmpty() && photoFlowState.getLocalFiles() != existingPhotos) {

            photoFlowState.setPhotos(existingPhotos.map { UploadPromptFileBean(it) })
            for (photo in existingPhotos) {
                CompletePhotoFaceDetector.addImage(photo)
            }
        }
        updateActionButtons()
        photoFlowState.refreshState()
    }


    override fun createBinding(container: ViewGroup?): ComposeHostBinding {
        return ComposeHostBinding.inflate(layoutInflater)
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun loadData() {
        // The controller applies each change to its list at once, so getLocalFiles is the final list.
        val photos = photoFlowState.getLocalFiles()
        signUpActivity?.signUpInfo?.photos = photos

        // Two or more additions from the no-face preview skip the face check entirely.
        if (photoCount >= 2) {
            submitPhotoCount()
        } else {
            CompletePhotoFaceDetector.checkImages(
                photos.toMutableList<String?>(),
            ) { hasFace -> onFaceCheckResult(hasFace) }
        }
    }


    private val gender: Int
        get() = signUpActivity?.signUpInfo?.gender ?: 0

    /**
     * A null result calls release() and stops there. A true result resumes and advances, and a
     * false result resumes and opens the no-face preview.
     */
    private fun onFaceCheckResult(hasFace: Boolean?) {
        if (hasFace == null) {
            release()
        } else if (hasFace) {
            resume()
            submitPhotoCount()
        } else {
            resume()
            startUploadFlow()
        }
    }

    private fun submitPhotoCount() {
        val report = StatisticsReporter.getInstance()
        val eventId = AnalyticsEvents.instance.completeInfoPhoto4
        val currentCount = photoFlowState.getPhotoCount().toString()
        // The count is sent as the string parameter "number", so three photos send "3".
        report.trackPointWithParam(eventId, "number", currentCount)

        signUpActivity?.goNext()
    }

    private fun startUploadFlow() {
        // This is true once the preview has added a photo at least once, which selects the 02
        // popup events over the 01 ones. The three lambdas, in order, count an addition, log the
        // change-photo event, and log the confirmation before advancing.
        val hasExistingPhotos = photoCount != 0
        StatisticsReporter.getInstance().trackPoint(
            if (hasExistingPhotos) AnalyticsEvents.instance.noFacePopup02
            else AnalyticsEvents.instance.noFacePopup01
        )
        photoFlowState.showPhotoPreview(hasExistingPhotos, {
            increasePhotoCount()
        }, {
            trackUploadTip(hasExistingPhotos)
        }, {
            trackUploadExit()
        })
    }

    private fun increasePhotoCount() {
        photoCount++
    }

    fun stopDetection() {
        photoFlowState.addPhoto()
    }
}
