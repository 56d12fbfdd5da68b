/*
 * Runs a profile photo step whose working list, photos, is mirrored into photoEditLayout and
 * editPresenter by refreshPhotoList after every change. Picker results arrive in onActivityResult,
 * either appended as new photos or replacing the photo at a given slot. onResume rebuilds the list
 * from editPresenter and downloads photos that only have a remote URL. Every added or removed
 * local path is also reported to CompletePhotoFaceDetector. Two photos enable the next step, and
 * after a successful pick with two or more photos the fragment advances on its own after 300 ms.
 */
package app.birthday

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import databinding.CompleteProfilePictureBinding
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import app.gesture.fling.DebouncedClickListener
import app.media.MultiMediaLauncher
import app.util.RateLimiter

/**
 * Photo step. The photos list is the working copy, and every change is pushed to photoEditLayout and
 * the editPresenter.
 */
class PhotoUploadFragment : BaseMvpFragment<CompleteProfilePictureBinding>() {

    /**
     * Capacity is bounded only through openPhotoPicker, which asks for 6 minus the current count,
     * so with 4 photos the picker is asked for 2.
     */
    private var photos: MutableList<UploadPromptFileBean> = mutableListOf()

    /**
     * Only ever moves from false to true; nothing in this class resets it.
     */
    private var photosLoaded = false

    /**
     * Set by the first guide display and never cleared here, so from then on empty-slot clicks go
     * straight to the picker.
     */
    private var guideShowing = false

    private val photoIndexListener: PhotoEditDragLayout.OnPhotoIndexChangeListener =
        object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
            override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {}

            // Debounced to one call per 500 ms, and it builds an action sheet for this slot. Menu
            // position 0 opens the replace picker for the slot. Any other position removes the
            // photo, including position 1 and anything further down the menu.
            override fun onEditClick(index: Int) {
                if (RateLimiter.instance.tryAcquire(500L)) {
                    val hostActivity: Activity? = activity
                    // The builder dereferences activity with !!, so no sheet is built once the
                    // host is gone or finishing.
                    if (hostActivity != null && !hostActivity.isFinishing) {
                        val bottomMenuView =
                            BottomMenuView.Builder(activity!!).setTitleRes(R.string.prompt_17).addItemByResId(R.string.prompt_18).addHighlightedItemByResId(R.string.prompt_9).setCancelRes(R.string.cancel).build()
                        StatisticsReporter.getInstance()
                            .trackPointWithParam(AnalyticsEvents.instance.photoActionSheetShow)
                        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                            override fun onTitleClick() {
                                dismissBottomView()
                            }

                            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                                dismissBottomView()
                                if (position == 0) {
                                    StatisticsReporter.getInstance().trackPointWithParam(
                                        AnalyticsEvents.instance.photoReplaceClick
                                    )
                                    MultiMediaLauncher.selectPositionPhotosFromFragment(
                                        this@PhotoUploadFragment, index
                                    )
                                } else if (position == 1) {
                                    removePhotoAt(index)
                                } else {
                                    removePhotoAt(index)
                                }
                            }
                        })
                        showBottomView(bottomMenuView)
                    }
                }
            }

            override fun onPhotoClick(imageView: ImageView, index: Int, hasPhoto: Boolean) {
                if (RateLimiter.instance.tryAcquire(500L)) {
                    // Clicks on an existing photo are ignored; only empty slots open the picker
                    if (hasPhoto && index < photos.size) {
                        return
                    }
                    // Once the guide has been shown, it is skipped; the first time, the picker
                    // opens only from the guide dialog's callback.
                    if (guideShowing) {
                        openPhotoPicker()
                        return
                    }
                    showPhotoGuideView(true) {
                        openPhotoPicker()
                    }
                }
            }
        }

    protected override fun onPreInit(bundle: Bundle?) {}

    protected override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun isPhotosLoaded(): Boolean {
        return photosLoaded
    }

    /**
     * Always returns true; a false argument leaves the flag unchanged.
     */
    override fun setPhotosLoaded(loaded: Boolean): Boolean {
        if (loaded) {
            photosLoaded = true
        }
        return true
    }

    override fun inflateBinding(viewGroup: ViewGroup?): CompleteProfilePictureBinding {
        // The parent viewGroup is not used; the binding inflates with the fragment's own
        // layoutInflater.
        return CompleteProfilePictureBinding.inflate(layoutInflater)
    }

    protected override fun onPostInit(bundle: Bundle?) {}

    protected override fun bindListeners(bundle: Bundle?) {
        val binding = binding
        if (binding?.guideView != null) {
            // Tapping the guide view shows the guide again as non-cancelable, with a callback that
            // does nothing.
            binding.guideView.setOnClickListener(
                DebouncedClickListener {
                    showPhotoGuideView(
                        false
                    ) {}
                }
            )
        }
        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(photoIndexListener)
    }

    protected override fun setupPhotoEditor(bundle: Bundle?) {
        // Both editor placeholders use the same add-mask drawable stretched with FIT_XY.
        binding?.photoEditLayout?.src = arrayOf<Pair<Int, ImageView.ScaleType>?>(
            buildPhotoSource(), buildPhotoSource()
        )
    }

    public override fun updatePhotoCount() {
        // With 1 photo this passes false, and with 2 or more it passes true.
        callbacks?.onNextEnable(photos.size >= 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // New picks: only entries that are UploadImageLocalBean with a non-empty localFile
            // contribute a path. Each path is appended in order, then the list is synced once and
            // auto-advance is scheduled.
            1006 -> {
                val multisSelectUriResultArray =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val results: MutableList<String> =
                    ArrayList()
                if (multisSelectUriResultArray != null) {
                    for (parcelable in multisSelectUriResultArray) {
                        if (parcelable is UploadImageLocalBean && parcelable.localFile.length > 0) {
                            results.add(parcelable.localFile)
                        }
                    }
                }
                if (results.isNotEmpty()) {
                    for (localPath in results) {
                        val bean = UploadPromptFileBean(localPath)
                        photos.add(bean)
                        CompletePhotoFaceDetector.addImage(localPath)
                    }
                    refreshPhotoList()
                    scheduleRefresh()
                }
            }

            // Replacement: a missing position extra or null data falls back to slot 0. Only the
            // first path and the first prompt are used.
            1104 -> {
                val position = data?.getIntExtra("image_position", 0) ?: 0
                val imageResults =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val results: MutableList<String> =
                    ArrayList()
                if (imageResults != null) {
                    for (parcelable in imageResults) {
                        if (parcelable is UploadImageLocalBean && parcelable.localFile.length > 0) {
                            results.add(parcelable.localFile)
                        }
                    }
                }
                val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
                // An out-of-range slot is ignored. For example, with 3 photos, position 3 discards
                // the result.
                if (results.isNotEmpty() && position >= 0 && position < photos.size) {
                    val newBean = UploadPromptFileBean(results[0])
                    if ((prompts?.size
                            ?: 0) > 0
                    ) {
                        newBean.prompt = prompts?.get(0)
                    }
                    photos.set(position, newBean)
                    StatisticsReporter.getInstance()
                        .trackPointWithParam(AnalyticsEvents.instance.photoReplaceSuccess)
                    CompletePhotoFaceDetector.addImage(results[0])
                    refreshPhotoList()
                    scheduleRefresh()
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        // Reload from the editPresenter when restoring or when the lists differ
        if (isFirstResume() || photos != editPresenter?.photoList2) {
            photos.clear()
            val photoList = editPresenter?.photoList2
            if (photoList != null) {
                for (next in photoList) {
                    val bean = UploadPromptFileBean(next.localFile)
                    bean.fileUrl = next.fileUrl
                    bean.prompt = next.prompt
                    // Adding the editPresenter's own instance means the download callback's write to
                    // localFile shows through both lists.
                    photos.add(next)
                    // Downloads run only for entries with a URL but no local file. Each saves
                    // under the media cache path with a nanoTime-based name. A status of 0 fills
                    // localFile and registers the file with the detector. refreshPhotoList below
                    // runs before these downloads finish.
                    if (!next.fileUrl.isNullOrEmpty() && next.localFile.isEmpty()) {
                        val savePath = GalnoToApplication.getInstance()
                            .mediaManager.cachePath + "my" + System.nanoTime()
                        DownloadTaskFactory.create(
                            1, next.fileUrl!!, savePath, object : Callback2 {
                                override fun onIndexChanged(index: Int) {
                                }

                                override fun onItemSelected(status: Int, fileName: String) {
                                    if (status == 0) {
                                        next.localFile = fileName
                                        CompletePhotoFaceDetector.addImage(fileName)
                                    }
                                }
                            }).execute()
                    }
                }
            }
            refreshPhotoList()
        }
        // The list is rebuilt before the base class's resume work runs.
        super.onResume()
    }

    private fun openPhotoPicker() {
        // The second argument is true only when the list is empty.
        MultiMediaLauncher.selectFreshPhotosFromFragment(
            this, 6 - photos.size, photos.size == 0
        )
    }

    private fun buildPhotoSource(): Pair<Int, ImageView.ScaleType> {
        return Pair(
            R.drawable.mock_photo_add_mask,
            ImageView.ScaleType.FIT_XY
        )
    }

    private fun removePhotoAt(index: Int) {
        // An out-of-range index removes nothing, but selection, editPresenter sync and the count
        // update still run.
        if (photos.isNotEmpty() && index >= 0 && index < photos.size) {
            val uploadFile = photos.removeAt(index)
            // The detector is told to forget the removed photo's local path.
            CompletePhotoFaceDetector.removeImage(uploadFile.localFile)
        }
        binding?.photoEditLayout?.selectIndex(index)
        if (editPresenter != null) {
            editPresenter!!.setPhotos(photos)
        }
        updatePhotoCount()
    }

    private fun showPhotoGuideView(cancelable: Boolean, callback: () -> Unit) {
        guideShowing = true
        // The dialog receives whether the current user's gender field equals 0. Its callback
        // closes every important window before running callback.
        showImportantWindow(
            TheOneDialogs.signUpPictureGuide(
                context,
                RuntimeRegistry.get().runtimeStateReader.user.gender == 0, cancelable
            ) {
                hideAllImportantWindows()
                callback.invoke()
            }
        )
    }

    private fun refreshPhotoList() {
        binding?.photoEditLayout?.setPhotoList(photos)
        // Edit mode is shown only for up to 2 photos, so 3 photos turn it off.
        binding?.photoEditLayout?.showEdit = photos.size <= 2
        if (editPresenter != null) {
            editPresenter!!.setPhotos(photos)
        }
        updatePhotoCount()
    }

    private fun scheduleRefresh() {
        // With two or more photos, the step is marked loaded and dismissed after 300 ms. The delay
        // is posted on photoEditLayout's handler.
        if (photos.size >= 2) {
            binding?.photoEditLayout?.postDelayed({
                // Rechecked when the delay fires, because the view may be destroyed or a photo
                // removed within the 300 ms.
                if (view != null && photos.size >= 2) {
                    setPhotosLoaded(true)
                    callbacks?.gotoNext()
                }
            }, 300L)
        }
    }

}
