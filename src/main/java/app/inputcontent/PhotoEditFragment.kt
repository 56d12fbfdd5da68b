/*
 * Edits an ordered list of up to six photos shown in a drag layout. It seeds the list from the
 * router, adds photos from a picker, swaps them on drag, replaces or deletes them from a bottom
 * menu, and edits prompts through a narration screen. The photos list is the shared state; picker
 * additions, drags, replacements and menu deletions set photoChanged and call updateControls,
 * which reports loading and visibility flags to the listener. When leaving with consumed true,
 * onLeave hands the list to the router and may start an async face check whose answer arrives in
 * onPickerResult. requestToken guards these async callbacks by dropping any whose captured token
 * is no longer current.
 */
package app.inputcontent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PhotoEditDragBinding
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import app.media.MultiMediaLauncher
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.activity.PreviewCoverActivity
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util.RateLimiter
import app.progress.BaseDialogFragment

class PhotoEditFragment : BasePresenterFragment<PhotoEditDragBinding>() {

    /**
     * Set only by user edits, not by the initial load in initViews. It shifts the thresholds in
     * onViewReady and onPause3.
     */
    private var photoChanged = false
    private var photos: MutableList<UploadPromptFileBean> = ArrayList()
    /**
     * Six slots, each with the same drawable id and FIT_XY. The size matches MAX_PHOTOS, and the
     * array is handed to the drag layout in initParams.
     */
    private val placeholders: Array<Pair<Int, ImageView.ScaleType>?> =
        Array<Pair<Int, ImageView.ScaleType>?>(6) { Pair(2131231336, ImageView.ScaleType.FIT_XY) }
    /**
     * Each onLeave captures a new value. Positive results, final menu choices, dialog cancels and
     * onDestroyView increment it, so any callback holding an older value returns without acting.
     */
    private var requestToken = 0
    /**
     * Counts how often the media preview menu has been shown. Once it reaches 2, onLeave stops
     * running the face check.
     */
    private var menuOpenCount = 0

    companion object {
        private const val MAX_PHOTOS = 6

        fun create(): PhotoEditFragment = PhotoEditFragment()
    }

    /**
     * Completes a background download started in initViews for a photo that has a remote URL but
     * no local file. It writes the file name back into that same bean.
     */
    class UploadFileCallback(private val bean: UploadPromptFileBean) : Callback2 {
        override fun onItemSelected(itemId: Int, fileName: String) {
            // Only item id 0 is acted on. Any other id leaves localFile empty, and the photo is
            // not registered with the face detector.
            if (itemId == 0) {
                bean.localFile = fileName
                CompletePhotoFaceDetector.addImage(fileName)
            }
        }

        override fun onIndexChanged(index: Int) {}
    }

    /**
     * position is the drag-layout slot captured when the menu opened. The position argument of
     * onItemClick is instead the index of the tapped menu row.
     */
    class BottomMenuCallback(
        private val fragment: PhotoEditFragment,
        private val position: Int
    ) : BottomMenuView.OnClickBottomMenuItemListener {

        override fun onItemClick(bottomMenuItem: Payload, position: Int) {
            fragment.dismissBottomView()
            // Row 0 is the highlighted item added first in onEditClick and is treated as replace.
            // Any other row deletes the photo in the captured slot.
            if (position == 0) {
                // Replace
                StatisticsReporter.instance.trackPoint(AnalyticsEvents.instance.getPhotoReplaceClick())
                MultiMediaLauncher.selectPhotoAtPositionFromFragment(fragment, this.position)
            } else {
                // Delete
                fragment.binding?.dragLayout?.selectIndex(this.position)
                fragment.removePhoto(this.position)
                fragment.photoChanged = true
                fragment.updateControls()
            }
        }

        override fun onTitleClick() {
            fragment.dismissBottomView()
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createBinding(container: ViewGroup): PhotoEditDragBinding {
        return PhotoEditDragBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun initListeners(savedInstanceState: Bundle?) {}

    override fun initViews(savedInstanceState: Bundle?) {
        // Beans from the router are stored as they are, so the download callback below fills in
        // localFile on the very object held in photos.
        router?.getPhotoList3()?.forEach { item ->
            val bean = UploadPromptFileBean(item.localFile)
            bean.fileUrl = item.fileUrl
            bean.prompt = item.prompt
            bean.liveUrl = item.liveUrl
            photos.add(item)

            // If remote URL exists but local file doesn't, download it
            if (!item.fileUrl.isNullOrEmpty() && item.localFile.isEmpty()) {
                val cacheDir = GalnoToApplication.getInstance().mediaManager.cachePath
                // The target name combines the cache path, a fixed text and System.nanoTime(), so
                // files downloaded in the same session get different names.
                val targetFile = cacheDir + "my" + System.nanoTime()
                DownloadTaskFactory.create(
                    1, item.fileUrl!!, targetFile,
                    UploadFileCallback(item)
                ).execute()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setClickDelegates(binding?.titleText)
        binding?.dragLayout?.setOnPhotoIndexChangeListener(object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
            override fun onPhotoClick(photoView: ImageView, position: Int, hasPhoto: Boolean) {
                // Taps that the rate limiter rejects are ignored. This keeps a double tap from
                // opening two screens.
                if (!RateLimiter.instance.tryAcquire(500)) return

                // An empty slot, or one past the end of the list, opens the picker. A filled slot
                // does something only when showPrompt is on; otherwise the tap does nothing.
                if (!hasPhoto || position >= photos.size) {
                    showPickerDialog()
                } else if (binding?.dragLayout?.showPrompt == true) {
                    if (position == 0) {
                        // First photo: open cover preview
                        val photo = photos[position]
                        val intent = Intent(activity, PreviewCoverActivity::class.java)
                        intent.putExtra("image_path", photo.localFile)
                        intent.putExtra("image_url", photo.fileUrl)
                        intent.putExtra("live_url", photo.liveUrl)
                        startActivity(intent)
                        return
                    }

                    // Open narration editing
                    val photo = photos[position]
                    // Narration opens only if the photo has a remote URL or a local file. Its
                    // result returns to onActivityResult under 1076 with the edited prompt.
                    if (!photo.fileUrl.isNullOrEmpty() || photo.localFile.isNotEmpty()) {
                        val intent = Intent(activity, PictureNarrateActivity::class.java)
                        val items = ArrayList<PictureNarrateItem>()
                        items.add(
                            PictureNarrateItem(
                                photo.fileUrl,
                                photo.prompt,
                                photo.localFile,
                                true,
                                photo.liveUrl
                            )
                        )
                        intent.putParcelableArrayListExtra("key_data", items)
                        startActivityForResult(intent, 1076)
                    }
                }
            }

            // The drag layout reports a move as a swap of two indices. swapPhotos ignores
            // out-of-range indices but still marks the list changed.
            override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
                swapPhotos(fromIndex, toIndex)
                photoChanged = true
                updateControls()
            }

            override fun onEditClick(position: Int) {
                if (!RateLimiter.instance.tryAcquire(500)) return

                val hostActivity = activity
                // The menu is built only while the host activity is alive. The BottomMenuCallback
                // it receives remembers which slot was tapped.
                if (hostActivity != null && !hostActivity.isFinishing) {
                    val builder = BottomMenuView.Builder(activity!!)
                    // Adds an extra subtitle only when the account's faceState equals 3.
                    if (RuntimeRegistry.instance.lazyAccountId.accountState.user.faceState == 3) {
                        builder.setSubTitleText(getStringById(2131821079))
                    }
                    val bottomMenu = builder
                        .setSubTitleRes(2131821604)
                        .addHighlightedItemByResId(2131821605)
                        .addItemByResId(2131821246)
                        .setCancelRes(2131821064)
                        .build()
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.instance.getPhotoActionSheetShow())
                    bottomMenu.setOnClickBottomMenuItemListener(BottomMenuCallback(this@PhotoEditFragment, position))
                    this@PhotoEditFragment.showBottomViewInView(bottomMenu, null, null)
                }
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        binding?.dragLayout?.src = placeholders
        refreshPhotoLayout()

        // The two checks split on size: with 0 or 1 photos the two texts are swapped, and with 2
        // or more the drag layout shows prompts.
        if (photos.size < 2) {
            binding?.countText?.setText(2131821748)
            binding?.subtitleText?.setText(2131821746)
        }
        if (photos.size > 1) {
            binding?.dragLayout?.showPrompt = true
        }
    }

    /**
     * Returns false to hold the leave while the async face check runs, and true to let it go
     * ahead. With consumed false nothing is saved, but the token still moves, which drops any
     * check still pending.
     */
    override fun onLeave(consumed: Boolean): Boolean {
        val token = ++requestToken
        if (consumed) {
            router?.replacePhotos(photos)
            val paths = ArrayList<String?>()
            for (photo in photos) {
                paths.add(photo.localFile)
            }
            // The check runs only if the list differs from the account's stored photos and the
            // preview menu has been shown fewer than two times. For example, with menuOpenCount at
            // 2 the method returns true right away.
            if (isPhotoListChanged() && menuOpenCount < 2) {
                CompletePhotoFaceDetector.checkImages(paths) { result ->
                    onPickerResult(token, result)
                }
                return false
            }
        }
        return true
    }

    override fun onViewReady() {
        // Reports loading only for an unedited list of at least two photos. Any edit, or fewer
        // than two photos, reports false.
        listener?.onLoadingChanged(!photoChanged && photos.size >= 2)
    }

    override fun onPause3() {
        // An edited list needs 2 photos to show next, an unedited one needs 3. For example, 2
        // unedited photos give false, while the same 2 after a drag give true.
        val showNext = if (photoChanged) photos.size > 1 else photos.size > 2
        listener?.onVisibilityChanged(showNext)
    }

    override fun refreshContent() {
        listener?.onTitleChanged(getStringById(2131822961))
    }

    private fun attachAddButton() {
        if (activity == null) return
        // Both the view's own callback and a tap anywhere on the overlay hide all important
        // windows.
        val overlay = TheOneDialogs.createAddPhotoView(requireActivity()) { view ->
            hideAllImportantWindows()
        }
        showImportantWindowWithoutAnim(overlay, null)
        // The overlay is stretched to fill its parent after it has been shown.
        overlay.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        overlay.setOnClickListener {
            hideAllImportantWindows()
        }
    }

    private fun showPickerDialog() {
        val currentSize = photos.size
        // Limits the picker to the free slots. For example, 4 photos allow 2 more, and an empty
        // list also turns on singleMode.
        val maxNew = MAX_PHOTOS - currentSize
        val singleMode = currentSize == 0
        MultiMediaLauncher.selectUserPhotosFromFragment(this, maxNew, singleMode, false)
    }

    private fun swapPhotos(fromIndex: Int, toIndex: Int) {
        if (photos.isEmpty()) return
        val size = photos.size
        if (fromIndex < 0 || fromIndex >= size || toIndex < 0 || toIndex >= size) return

        val from = photos[fromIndex]
        val to = photos[toIndex]
        photos[fromIndex] = to
        photos[toIndex] = from
    }

    private fun removePhoto(position: Int) {
        if (!photos.isEmpty() && position >= 0 && position < photos.size) {
            val bean = photos.removeAt(position)
            CompletePhotoFaceDetector.removeImage(bean.localFile)
        }
        // Runs even when the position was out of range, so the listener flags are refreshed either
        // way.
        updateControls()
    }

    /**
     * Reports both listener flags from the current photos and photoChanged.
     */
    private fun updateControls() {
        onViewReady()
        onPause3()
    }

    private fun refreshPhotoLayout() {
        binding?.dragLayout?.setPhotoList(photos)
        updateControls()
    }

    /**
     * Compares by index against the account's stored URLs. It returns true if there are none, if
     * photos is shorter, or if any index differs. For example, stored [a, b] against fileUrls [a,
     * c] returns true at the second item.
     */
    private fun isPhotoListChanged(): Boolean {
        val orig = RuntimeRegistry.instance.lazyAccountId.accountState.user.photo
        if (orig.isNullOrEmpty()) return true
        var i = 0
        for (url in orig) {
            if (i >= photos.size) return true
            i++
            if (url != photos[i - 1].fileUrl) return true
        }
        return false
    }

    private fun onPickerResult(token: Int, result: Boolean?) {
        // Result null shows a loading dialog whose cancel bumps the token. true finishes the leave
        // through onFragmentAttached. false shows the media preview menu, whose choice comes back
        // through onMenuItemSelected.
        if (token != requestToken) return
        if (result == null) {
            setListener3(object : BaseDialogFragment.LoadingDialogListener { override fun onCancelled() = bumpRequestToken(token) })
        } else {
            resume()
            if (result) {
                requestToken++
                listener?.onFragmentAttached(this)
            } else {
                val view = BottomViewProvider.instance.createMediaPreviewView(
                    activity, photos, menuOpenCount != 0, getStringById(2131821223)
                ) { itemId -> onMenuItemSelected(token, itemId) }
                // The count feeds both the flag passed above and the limit of two checks in
                // onLeave.
                menuOpenCount++
                this.showBottomViewInView(view, null, null)
            }
        }
    }

    private fun bumpRequestToken(token: Int) {
        // Only the cancel of the dialog for the current check counts; a stale cancel is ignored.
        if (token != requestToken) return
        requestToken++
    }

    /**
     * Both handled items end the current check by bumping the token and closing the menu. Only
     * clOfMediaItemContainer also completes the leave. Other ids leave the menu open.
     */
    private fun onMenuItemSelected(token: Int, itemId: Int) {
        if (token != requestToken) return
        if (itemId == R.id.clOfMediaItemContainer) {
            requestToken++
            dismissBottomView()
            listener?.onFragmentAttached(this)
        } else if (itemId == R.id.viewCancelLine) {
            requestToken++
            dismissBottomView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1006 -> {
                // Keeps only UploadImageLocalBean entries with a non-empty local path. A missing
                // extra yields null, which the isNullOrEmpty check below skips.
                val selectedPaths: List<String>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    ?.filterIsInstance<UploadImageLocalBean>()
                    ?.filter { it.localFile.isNotEmpty() }
                    ?.map { it.localFile }
                val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")

                if (!selectedPaths.isNullOrEmpty()) {
                    selectedPaths.forEachIndexed { index, path ->
                        val bean = UploadPromptFileBean(path)
                        // Prompts are matched to paths by index. For example, 3 paths with 2
                        // prompts leave the third bean without a prompt.
                        if ((prompts?.size ?: 0) > index) {
                            bean.prompt = prompts!![index]
                        }
                        photos.add(bean)
                    }
                    photoChanged = true
                    refreshPhotoLayout()
                    if (selectedPaths.size > 1 || photos.size > 1) {
                        binding?.dragLayout?.showPrompt = true
                    }
                }
            }

            1076 -> {
                // With no data the result is null, and a missing extra reads as 0; neither
                // matches, so nothing changes. Type 2 is deliberately ignored.
                val resultType = data?.getIntExtra("picture_narrate_result_type", 0)
                if (resultType == 2) {
                } else if (resultType == 1) {
                    val itemList = data?.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                    if (!itemList.isNullOrEmpty()) {
                        for (item in itemList) {
                            for (photo in photos) {
                                // A photo matches by local path or by remote URL, and every
                                // matching photo takes the returned prompt. photoChanged is not
                                // set here.
                                if ((!item.filePath.isNullOrEmpty() && item.filePath == photo.localFile) ||
                                    (!item.path.isNullOrEmpty() && item.path == photo.fileUrl)
                                ) {
                                    photo.prompt = item.prompt
                                }
                            }
                        }
                    }
                }
            }

            1104 -> {
                // Single photo replacement result
                val position = data?.getIntExtra("image_position", 0) ?: 0
                val paths: List<String>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    ?.filterIsInstance<UploadImageLocalBean>()
                    ?.filter { it.localFile.isNotEmpty() }
                    ?.map { it.localFile }
                val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")

                if (!paths.isNullOrEmpty() && position >= 0 && position < photos.size) {
                    // Only the first returned path and the first prompt are used. The replaced
                    // bean is discarded, not unregistered from the face detector.
                    val bean = UploadPromptFileBean(paths[0])
                    if ((prompts?.size ?: 0) > 0) {
                        bean.prompt = prompts!![0]
                    }
                    photos[position] = bean
                    StatisticsReporter.instance.trackPoint(AnalyticsEvents.instance.getPhotoReplaceSuccess())
                    photoChanged = true
                    refreshPhotoLayout()
                    updateControls()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Only the title view opens the full-screen add-photo overlay. Other clicks go to the base
        // class.
        if (v == binding?.titleText) {
            attachAddButton()
        } else {
            super.onClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any face-detector work still running for this screen.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onDestroyView() {
        // Bumping the token first makes callbacks that arrive after the view is gone return early
        // instead of touching the binding.
        requestToken++
        super.onDestroyView()
    }
}
