/*
 * Hosts a Compose-based photo page and keeps its photos in step with the shared edit presenter. A
 * lazily built MergedPhotoPageController owns the photo list. It calls back here to open the
 * album, replace a photo, show a help overlay or report a change, and each change is copied to the
 * presenter. onResume reloads the controller from the presenter and downloads URL-only photos for
 * the face detector. When the list differs from the stored user photos, onLeaveCheck holds
 * navigation until CompletePhotoFaceDetector answers through faceCheckResult, and retryCount
 * limits how many times that check can block leaving.
 */
package app.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ComposeHostBinding
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import app.media.MultiMediaLauncher
import app.unit.DimensionUtils
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.TheOneDialogs
import photo.legacy.MergedPhotoPageController

class PhotoMergeFragment : BaseMvpFragment<ComposeHostBinding>() {

    override fun onPreInit(savedInstanceState: Bundle?) {
    }

    override fun createBinding(
        container: ViewGroup?
    ): ComposeHostBinding {
        return ComposeHostBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Built on first use. The album and replace callbacks route their results through the activity
     * result launchers stored under the two given keys.
     */
    private val merger: MergedPhotoPageController by lazy {
        MergedPhotoPageController(
            fragment = this,
            type = "\u8865\u586b\u6d41\u7a0b",
            openAlbum = { maxCount, firstTime ->
                MultiMediaLauncher.selectFreshPhotosFromFragment(
                    fragment = this,
                    maxCount = maxCount,
                    isFirstTime = firstTime,
                    intentCallback = getActivityResultLaunchers()["merged_photo_add_photos"]
                )
            },
            replacePhoto = { index ->
                MultiMediaLauncher.selectPositionPhotosFromFragment(
                    fragment = this,
                    position = index,
                    intentCallback = getActivityResultLaunchers()["merged_photo_replace_photo"]
                )
            },
            showHelpGuide = {
                attachPhotoView()
            },
            onChanged = {
                commitSelection()
            }
        )
    }

    /**
     * A forward move saves the photos and, if they differ from the user's stored list and fewer
     * than two retries were taken, starts an asynchronous face check and returns false. The
     * check's result, not this return value, then moves the flow on. Backward moves always pass.
     */
    override fun onLeaveCheck(direction: Boolean): Boolean {
        val localFiles = merger.getLocalFiles()
        if (direction) {
            editPresenter?.setPhotos(merger.getPhotos())
            merger.trackAddEvent()
            if (isPhotoListChanged() && retryCount < 2) {
                CompletePhotoFaceDetector
                    .checkImages(ArrayList<String?>(localFiles)) { hasFace: Boolean? ->
                        faceCheckResult(hasFace)
                    }
                return false
            }
        }
        return true
    }

    override fun onLoadData(
        savedInstanceState: Bundle?
    ) {
        merger.attach()
    }

    override fun onPostLoad(savedInstanceState: Bundle?) {
    }

    /**
     * Only records a replace event; the photos themselves are left unchanged.
     */
    fun reset() {
        merger.trackReplaceEvent()
    }

    override fun onViewReady(
        savedInstanceState: Bundle?
    ) {
        callbacks?.onNextText(getStringById(2131821225))
        merger.attachCompose(binding!!.composeView)
    }

    override fun refreshTitle() {
        // Next is enabled once there are at least two photos.
        callbacks?.onNextEnable(merger.getPhotoCount() >= 2)
    }

    override fun resetTitle() {
        callbacks?.onNextText(getStringById(2131821225))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending face-detector work once the page is destroyed.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onResume() {
        // Reloads only on the first resume or when the controller's photos differ from the
        // presenter's list, so returning with an unchanged list keeps the controller as it is.
        if (isFirstResume() || merger.getPhotos() != editPresenter?.photoList2) {
            merger.clearPhotos()
            editPresenter?.photoList2?.let { list ->
                merger.setPhotos(list)
                for (upload in list) {
                    CompletePhotoFaceDetector.addImage(upload.localFile)
                    // Photos known only by URL are downloaded so the face detector can read them locally
                    if (!upload.fileUrl.isNullOrEmpty() && upload.localFile.isEmpty()) {
                        // nanoTime keeps each download's cache file name distinct.
                        val name =
                            GalnoToApplication.getInstance().getMediaManager().cachePath + "my" + System.nanoTime()
                        val call = DownloadTaskFactory.create(
                            1,
                            upload.fileUrl!!,
                            name,
                            object : Callback2 {
                                override fun onIndexChanged(index: Int) {}

                                override fun onItemSelected(
                                    index: Int,
                                    fileName: String
                                ) {
                                    // Only index 0 is handled; it fills the local path, feeds the
                                    // detector and refreshes the controller's state.
                                    if (index == 0) {
                                        upload.localFile = fileName
                                        CompletePhotoFaceDetector.addImage(fileName)
                                        merger.refreshState()
                                    }
                                }
                            })
                        call.execute()
                    }
                }
            }
            // Writes the reloaded list back so presenter and controller match before the title is
            // refreshed.
            editPresenter?.setPhotos(merger.getPhotos())
            refreshTitle()
        }
        super.onResume()
    }

    /**
     * null means the check is still running and shows loading, and true continues. false opens a
     * preview whose retry action counts toward the two-retry limit and whose last action continues
     * anyway; its first argument is true once a retry has been taken.
     */
    private fun faceCheckResult(hasFace: Boolean?) {
        when (hasFace) {
            null -> showLoading(true, null)
            true -> {
                hideLoading()
                callbacks?.gotoNext()
            }
            false -> {
                hideLoading()
                merger.showPhotoPreview(
                    retryCount != 0,
                    {
                        retryCount++
                    },
                    {},
                    {
                        callbacks?.gotoNext()
                    }
                )
            }
        }
    }

    private var retryCount: Int = 0

    /**
     * Compares the stored user photo URLs with the controller's fileUrls by position, and a
     * missing or empty stored list counts as changed. For example, stored [a, b, c] against
     * controller [a, b] gives true at index 2.
     */
    private fun isPhotoListChanged(): Boolean {
        val photos1 =
            RuntimeRegistry.lazyAccountId().runtimeStateReader().getUser().photo
        return when {
            photos1 == null ||
                    photos1.isEmpty() -> true
            else -> {
                val photos2 = merger.getPhotos()
                photos1.indices.firstOrNull {
                    it >= photos2.size ||
                            photos1[it] != photos2[it].fileUrl
                } != null
            }
        }
    }

    private fun attachPhotoView() {
        // requireActivity would throw without an activity, so the overlay is skipped in that case.
        if (activity == null) return
        val v = TheOneDialogs.createAddPhotoView(
            requireActivity()
        ) { view ->
            hideAllImportantWindows()
        }!!
        // Params are read only once it is shown; a view that was never added can have none.
        showImportantWindowWithoutAnim(v, null)
        val wlp = v.layoutParams
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Tapping anywhere on the full-screen overlay dismisses it.
        v.setOnClickListener { view ->
            hideAllImportantWindows()
        }
    }

    /**
     * Runs on every controller change, keeping the presenter's list and the next button current.
     */
    private fun commitSelection() {
        editPresenter?.setPhotos(merger.getPhotos())
        refreshTitle()
    }

}
