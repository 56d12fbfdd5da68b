/*
 * Keeps an ordered list of profile photos, shows it in a drag layout and copies it into the
 * editPresenter after each change. Photos come from the editPresenter's list on resume, from
 * picker results handled in onActivityResult, and from downloads for entries that have only a
 * remote url. Each new local file is registered with CompletePhotoFaceDetector, and each removed
 * one is unregistered. Drags swap entries, the edit menu replaces or deletes one, and Next is
 * enabled once two photos exist. On system back, a changed list goes to the face detector, and
 * onConfirmResult either moves on or shows a preview sheet.
 */
package app.birthday

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import databinding.CompleteProfilePictureBinding
import app.callback3.Callback2
import app.callback3.DownloadTaskFactory
import app.media.MultiMediaLauncher
import app.util.RateLimiter
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

/**
 * Photo selection and reordering screen.
 *
 * This screen lets the user add, replace, delete and reorder photos, and checks them with
 * [CompletePhotoFaceDetector] before leaving.
 */

class PhotoEditFragment : BaseMvpFragment<CompleteProfilePictureBinding>() {

    /**
     * Counts how often onConfirmResult has shown the preview sheet. From two on,
     * shouldInterceptBack returns true without running the face check again, and a non-zero count
     * changes a flag passed to createMediaPreviewView.
     */
    private var menuShowCount = 0

    /**
     * Six slot entries, all the same drawable id with FIT_XY scaling, handed to the drag layout in
     * initPhotoViews.
     */
    private val photoSrcs = arrayOf<Pair<Int, ImageView.ScaleType>?>(
        Pair(2131231336, ImageView.ScaleType.FIT_XY),
        Pair(2131231336, ImageView.ScaleType.FIT_XY),
        Pair(2131231336, ImageView.ScaleType.FIT_XY),
        Pair(2131231336, ImageView.ScaleType.FIT_XY),
        Pair(2131231336, ImageView.ScaleType.FIT_XY),
        Pair(2131231336, ImageView.ScaleType.FIT_XY)
    )

    /**
     * Working list whose order is the display order. refreshPhotoViews, swapPhotos and removePhoto
     * copy it into the editPresenter after they change it.
     */
    private var photoList: MutableList<UploadPromptFileBean> = ArrayList()

    override fun onPreCreate(savedInstanceState: Bundle?) {}

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Returns true for a non-system back. For a system back it also returns true when
     * isPhotoListChanged finds no difference or the preview sheet has been shown twice. Otherwise
     * it starts an asynchronous face check of every local file and returns false, leaving the next
     * step to onConfirmResult.
     */
    override fun shouldInterceptBack(isSysBack: Boolean): Boolean {
        if (isSysBack) {
            val files = ArrayList<String?>()
            for (bean in photoList) {
                files.add(bean.localFile)
            }
            if (!isPhotoListChanged() || menuShowCount >= 2) {
                return true
            }
            CompletePhotoFaceDetector.checkImages(files) { isOK ->
                onConfirmResult(isOK)
            }
            return false
        }
        return true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {

    }

    override fun createBinding(container: ViewGroup?): CompleteProfilePictureBinding {
        return CompleteProfilePictureBinding.inflate(LayoutInflater.from(activity), container, false)
    }


    /**
     * Wires the guide view to onClick and routes drag-layout events to swapping, the edit menu and
     * the picker.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setClickListeners(binding?.guideView)

        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(
            object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
                override fun onPhotoMoved(oldIndex: Int, newIndex: Int) {
                    // Swaps the two entries rather than shifting the ones between them, then
                    // updates the Next state.
                    swapPhotos(oldIndex, newIndex)
                    refreshActionState()
                }

                override fun onEditClick(index: Int) {
                    // Taps that RateLimiter refuses with the 500 argument are ignored, so quick
                    // repeat taps open only one menu.
                    if (!RateLimiter.instance.tryAcquire(500)) {
                        return
                    }
                    val activityC = activity ?: return
                    if (activityC.isFinishing) {
                        return
                    }
                    val builder = BottomMenuView.Builder(activityC)
                    val user = RuntimeRegistry.getInstance().runtimeStateReader.user
                    // The extra subtitle is added only when the current user's faceState equals 3.
                    if (user.faceState == 3) {
                        builder.setSubTitleText(getStringById(R.string.onboarding_upload_photo_message))
                    }
                    val menuView = builder
                        .setSubTitleRes(R.string.menu_select)
                        .addItemByResId(R.string.menu_replace)
                        .addHighlightedItemByResId(R.string.menu_delete)
                        .setCancelRes(R.string.menu_cancel)
                        .build()
                    StatisticsReporter.getInstance()
                        .trackPointWithParam(AnalyticsEvents.instance.photoActionSheetShow)
                    // The listener keeps the tapped index, so the chosen item acts on that
                    // position of photoList as it is when the item is clicked.
                    menuView.setOnClickBottomMenuItemListener(BottomMenuItemListener(this@PhotoEditFragment, index))
                    showBottomView(menuView)
                }

                override fun onPhotoClick(imageView: ImageView, index: Int, isAddIcon: Boolean) {
                    if (!RateLimiter.instance.tryAcquire(500)) {
                        return
                    }
                    // A tap on an add icon whose index is below the list size is ignored. Every
                    // other tap, including one on an existing photo, opens the picker.
                    if (isAddIcon && index < photoList.size) {
                        return
                    }
                    showAddPhotoTip()
                }
            }
        )
    }

    override fun initPhotoViews(savedInstanceState: Bundle?) {
        callbacks?.onNextText(getStringById(R.string.onboarding_photo_title))
        binding?.photoEditLayout?.src = photoSrcs
    }

    override fun refreshActionState() {
        callbacks?.apply {
            // Next stays disabled until the list holds at least two photos. For example, it is off
            // with one photo and on with two.
            onNextEnable(photoList.size >= 2)
        }
    }

    override fun setToolbarTitle() {
        callbacks?.onNextText(getStringById(R.string.onboarding_photo_title))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the list untouched for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Appends the picked photos. Only UploadImageLocalBean items with a non-empty
            // localFile are kept.
            1006 -> {
                val parcelableUploads =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val files = ArrayList<String>()
                parcelableUploads?.forEach { uploadImage ->
                    if (uploadImage is UploadImageLocalBean) {
                        val localFile = uploadImage.localFile
                        if (localFile.isNotEmpty()) {
                            files.add(localFile)
                        }
                    }
                }
                val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
                if (files.isNotEmpty()) {
                    files.forEachIndexed { index, localFile ->
                        val bean = UploadPromptFileBean(localFile)
                        // Prompts are matched by position in the filtered files list. If a picked
                        // item was skipped, a later file takes the prompt at its own filtered
                        // index.
                        if (prompts != null && prompts.size > index) {
                            bean.prompt = prompts[index]
                        }
                        photoList.add(bean)
                        // Each appended file is registered with the detector, so the next
                        // back-press check includes it.
                        CompletePhotoFaceDetector.addImage(localFile)
                    }
                    refreshPhotoViews()
                }
            }

            1076 -> {
                val selectionType = data?.getIntExtra("picture_narrate_result_type", 0)
                // A selectionType of 2 ends handling here. Only a value of 1 applies prompts, and
                // any other value, including the default 0, changes nothing.
                if (selectionType != null && selectionType == 2) {
                    return
                }
                if (selectionType != null && selectionType == 1) {
                    val resultList = data.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                    if (!resultList.isNullOrEmpty()) {
                        // Each returned item is compared with every photo. A match on filePath
                        // against localFile, or on path against fileUrl, copies the prompt, and
                        // empty keys never match. The views are not refreshed here.
                        resultList.forEach { responsePictureItem ->
                            photoList.forEach { photo ->
                                if ((!responsePictureItem.filePath
                                        .isNullOrEmpty() && responsePictureItem.filePath == photo.localFile) || (!responsePictureItem.path
                                        .isNullOrEmpty() && responsePictureItem.path == photo.fileUrl)
                                ) {
                                    photo.prompt = responsePictureItem.prompt
                                }
                            }
                        }
                    }
                }
            }

            1104 -> {
                // A missing extra falls back to position 0. Only the first picked file and the
                // first prompt are used.
                val position = data?.getIntExtra("image_position", 0) ?: 0
                val parcelableUploads =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val files = ArrayList<String>()
                parcelableUploads?.forEach { uploadImage ->
                    if (uploadImage is UploadImageLocalBean) {
                        val localFile = uploadImage.localFile
                        if (localFile.isNotEmpty()) {
                            files.add(localFile)
                        }
                    }
                }
                val prompts = data?.getStringArrayExtra("multi_photo_select_prompt")
                // The photo is replaced in place only when the position is inside the list. For
                // example, position 3 in a three-photo list is ignored.
                if (files.isNotEmpty() && position >= 0 && position < photoList.size) {
                    val bean = UploadPromptFileBean(files[0])
                    if (prompts != null && prompts.isNotEmpty()) {
                        bean.prompt = prompts[0]
                    }
                    photoList[position] = bean
                    StatisticsReporter.getInstance()
                        .trackPointWithParam(AnalyticsEvents.instance.photoReplaceSuccess)
                    CompletePhotoFaceDetector.addImage(files[0])
                    refreshPhotoViews()
                }
            }
        }

    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == binding?.guideView) {
            // A tap on the guide view opens a full-screen overlay. Every other view goes to the
            // base handler.
            addDismissOverlay()
        } else {
            super.onClick(view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any face checks still running when the fragment is destroyed.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onResume() {
        // The list is rebuilt from the editPresenter on first load, or when it differs from the
        // editPresenter's copy.
        if (isFirstResume() || photoList != editPresenter?.photoList2) {
            photoList.clear()
            // The entries added to photoList are the editPresenter's own objects, so a later
            // change to an entry is seen through both lists.
            editPresenter?.photoList2?.forEach { source ->
                val copy = UploadPromptFileBean(source.localFile)
                copy.fileUrl = source.fileUrl
                copy.prompt = source.prompt
                photoList.add(source)
                // photos known only by their remote url are downloaded to a local file
                if (!source.fileUrl.isNullOrEmpty() && source.localFile.isEmpty()) {
                    val tempFilePath = GalnoToApplication.getInstance().mediaManager.cachePath +
                            "my" + System.nanoTime()
                    DownloadTaskFactory
                        .create(
                            1, source.fileUrl!!, tempFilePath,
                            UploadCallback(source)
                        )
                        .execute()
                }
            }
            // Pushes the rebuilt list to the layout and back to the editPresenter, and updates the
            // Next state.
            refreshPhotoViews()
        }
        super.onResume()
    }

    /**
     * Compares the user's stored photo urls, in order, with the fileUrl of each entry in
     * photoList. It returns true when the stored list is null or empty, when photoList is shorter,
     * or when any url differs by position. Extra local entries after the stored ones are not
     * checked. For example, stored [a, b] against local [a, b, c] returns false, while stored [a,
     * b] against local [b, a] returns true.
     */
    private fun isPhotoListChanged(): Boolean {
        val user = RuntimeRegistry.getInstance().runtimeStateReader.user
        val serverList = user.photo
        if (serverList.isNullOrEmpty()) {
            return true
        }
        var index = 0
        for (url in serverList) {
            if (index >= photoList.size) {
                return true
            }
            if (url != photoList[index].fileUrl) {
                return true
            }
            index++
        }
        return false
    }

    private fun refreshPhotoViews() {
        binding?.photoEditLayout?.setPhotoList(photoList)
        // The editPresenter keeps its own copy of the list, refreshed on every change.
        editPresenter?.setPhotos(photoList)
        refreshActionState()
    }

    /**
     * Open the photo picker for the remaining photo slots
     */
    private fun showAddPhotoTip() {
        // Asks the picker for the slots left out of six, for example 4 when two photos exist. The
        // second argument is true only when the list is empty.
        val length = photoList.size
        MultiMediaLauncher.selectFreshPhotosFromFragment(this, 6 - length, length == 0)
    }

    /**
     * Swap photos in list, from drag helper
     */
    private fun swapPhotos(oldIndex: Int, newIndex: Int) {
        // Indexes outside the list are ignored. For example, [A, B, C] with indexes 0 and 2
        // becomes [C, B, A]. The layout is not refreshed here, and only the editPresenter copy is
        // updated.
        if (photoList.isEmpty()) {
            return
        }
        val maxLength = photoList.size
        if (oldIndex < 0 || oldIndex >= maxLength) {
            return
        }
        if (newIndex < 0 || newIndex >= maxLength) {
            return
        }
        val temp = photoList[oldIndex]
        val temp2 = photoList[newIndex]
        photoList[oldIndex] = temp2
        photoList[newIndex] = temp
        editPresenter?.setPhotos(photoList)
    }

    /**
     * Callback from photo face detector for update/remove photo from bottom view
     *
     * @param result face detector result of batch photos
     */
    private fun onConfirmResult(result: Boolean?) {
        // A null result only hides the loading indicator, so the user stays on the screen and can
        // press back again.
        if (result == null) {
            hideLoading()
            return
        }

        hideLoading()
        // True proceeds to the next step. False shows a preview of the current list and counts
        // that showing toward the limit checked in shouldInterceptBack.
        if (result == true) {
            this.callbacks?.gotoNext()
        } else {
            val data = photoList
            val bottomView =
                BottomViewProvider.getInstance().createMediaPreviewView(activity, data, menuShowCount != 0, getStringById(R.string.menu_keep_go_back)) { index: Int ->
                    onBottomMenuItemSelected(index)
                }
            menuShowCount++
            showBottomView(bottomView)
        }
    }

    /**
     * Handle bottom menu item clicked for photo from detector
     *
     * @param index id of the clicked item
     * @see CompletePhotoFaceDetector
     */
    private fun onBottomMenuItemSelected(index: Int) {
        // The live_grid_text3 item closes the sheet and moves on anyway. The description_text item
        // only closes it, and any other id does nothing.
        when (index) {
            R.id.live_grid_text3 -> {
                dismissBottomView()
                this.callbacks?.gotoNext()
            }

            R.id.description_text -> {
                dismissBottomView()
            }
        }
    }

    /**
     * Remove photo from list
     */
    private fun removePhoto(index: Int) : Unit {
        // Out-of-range indexes change nothing except the Next state. A removed file is
        // unregistered from the detector before the editPresenter receives the shorter list.
        if (photoList.isNotEmpty() && index >= 0 && index < photoList.size) {
            val removedData = photoList.removeAt(index)
            CompletePhotoFaceDetector.removeImage(removedData.localFile)
            editPresenter?.setPhotos(photoList)
        }
        refreshActionState()
    }

    private fun addDismissOverlay() {
        if (activity == null) {
            return
        }
        // The overlay is shown first and then stretched to match its parent. Its own close
        // callback and a tap anywhere on it both hide every important window.
        val overlay = TheOneDialogs.createAddPhotoView(requireActivity(), { overlay -> dismissOverlay(overlay) })!!
        showImportantWindowWithoutAnim(overlay, null)
        overlay.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        overlay.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        overlay.setOnClickListener { view -> dismissOverlayOnClick(view) }
    }

    private fun dismissOverlay(overlay: View): Unit = hideAllImportantWindows()

    private fun dismissOverlayOnClick(overlay: View): Unit = hideAllImportantWindows()

    /**
     * Bottom menu item click listener
     */
    class BottomMenuItemListener(fragment: PhotoEditFragment, position: Int) : BottomMenuView.OnClickBottomMenuItemListener {

        // the index of photo item selected
        private val position: Int

        // Holds the fragment the menu was opened from, so menu actions reach its private helpers.
        private val fragment: PhotoEditFragment

        init {
            this.fragment = fragment
            this.position = position
        }

        override fun onTitleClick() {
            // A title tap only closes the menu.
            fragment.dismissBottomView()
        }

        override fun onItemClick(bottomMenuItem: Payload, index: Int) {
            fragment.dismissBottomView()
            // The sheet is closed before any action, and any index other than 0 goes to the delete
            // path.
            if (index == 0) {
                // replace
                StatisticsReporter.getInstance()
                    .trackPointWithParam(AnalyticsEvents.instance.photoReplaceClick)
                MultiMediaLauncher.selectPositionPhotosFromFragment(fragment, position)
            } else {
                // The layout selects the slot before the entry is removed from photoList.
                fragment.binding?.photoEditLayout?.selectIndex(position)
                // delete
                fragment.removePhoto(position)
                fragment.refreshActionState()
            }
        }
    }

    /**
     * Callback for download task
     *
     */
    class UploadCallback(private val bean: UploadPromptFileBean) : Callback2 {
        override fun onIndexChanged(index: Int) {}

        /**
         * On index 0 the downloaded file becomes the entry's localFile and is registered with the
         * detector. The entry is the same object held in photoList, so no list refresh happens
         * here.
         */
        override fun onItemSelected(index: Int, fileName: String) {
            if (0 == index) {
                // success
                bean.localFile = fileName
                CompletePhotoFaceDetector.addImage(fileName)
            }
        }
    }

    companion object
}
