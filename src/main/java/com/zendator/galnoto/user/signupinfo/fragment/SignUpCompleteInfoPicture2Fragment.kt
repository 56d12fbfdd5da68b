/*
 * A sign-up step where the user fills a six-slot drag-to-reorder photo grid and may continue once
 * at least two photos are present. The `photos` list drives everything shown. Gallery results
 * (request 1006) append to it, replace results (1104) overwrite one slot, drags swap two entries
 * and deletes remove one. Most changes also add or remove the path in CompletePhotoFaceDetector,
 * then redraw the grid, the next button and the count text. On next, the list is stored on the
 * activity's sign-up info and face detection runs; a no-face result opens a preview dialog, and
 * once that dialog has been shown twice the check is skipped.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageView
import bottomitem.Payload
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.R
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util.CollectionUtils
import listener.SlowClickListener
import databinding.FragmentSignUpPicture2Binding

class SignUpCompleteInfoPicture2Fragment : SignUpCompleteInfoFragment<FragmentSignUpPicture2Binding>() {

    /**
     * Ordered local file paths of the chosen photos, where index i is grid slot i; galleryPhoto
     * stops opening the picker once it holds 6.
     */
    private val photos = ArrayList<String>(6)
    /**
     * Number of times the no-face dialog has been shown: 0 selects the first dialog variant, any
     * other value the second, and 2 or more makes onNextClick skip face detection.
     */
    private var faceConfirmDialogTimes = 0

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): FragmentSignUpPicture2Binding {
        return FragmentSignUpPicture2Binding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // DO NOTHING.
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // The guide's confirm callback adds nothing here; showSignUpPictureGuide already dismisses
        // the window before calling it.
        binding?.guideView?.setOnClickListener(SlowClickListener {
            showSignUpPictureGuide {
            }
        })
        // Grid taps, edits and drags arrive in dragLayoutListener, which keeps `photos` in step
        // with the grid's slot order.
        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(dragLayoutListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All six slots start as "add" placeholders; real photos are drawn later by
        // updatePhotosView, first from onFragmentVisible.
        binding?.photoEditLayout?.setSrc(arrayOf(
            generateAddItem(), generateAddItem(), generateAddItem(),
            generateAddItem(), generateAddItem(), generateAddItem(),
        ))
    }

    private fun generateAddItem(): Pair<Int, ImageView.ScaleType> {
        return Pair(R.drawable.ic_photo_upload_add, ImageView.ScaleType.FIT_XY)
    }

    private val dragLayoutListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {

        override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
            movePhotoIndex(fromIndex, toIndex)
        }

        override fun onPhotoClick(imageView: ImageView, imagePosition: Int, hasPhoto: Boolean) {
            // Taps within 500 ms of a previous accepted click are dropped.
            if (!GlobalClickInterceptor.canClick(500)) return
            // Tapping a slot that already shows a listed photo does nothing; only an empty slot
            // opens the gallery.
            if (hasPhoto && imagePosition < photos.size) return
            galleryPhoto()
        }

        override fun onEditClick(imagePosition: Int) {
            if (!GlobalClickInterceptor.canClick(500)) return
            // Returns before building the menu when the fragment has no activity or it is
            // finishing.
            if (activity == null || activity!!.isFinishing) return
            val bottomView = BottomMenuView.Builder(activity!!)
                .setSubTitleRes(R.string.sign_up_edit_photo)
                .addItemByResId(R.string.sign_up_replace_photo)
                .addItemWithSub(getString(R.string.delete), null)
                .setCancelRes(R.string.cancel)
                .build()
            StatisticsManager.getInstance().postEvent(PointConstants.photo_action_sheet_show)
            bottomView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                    dismissBottomView()
                    // Menu position 0 is the replace item and any other position is delete;
                    // replace results are handled under request code 1104, which reads the slot
                    // from "image_position".
                    if (position == 0) {
                        StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_click)
                        MediaGate.showRegisterReplacePhoto(this@SignUpCompleteInfoPicture2Fragment, imagePosition, completeInfoActivity?.signUpInfo?.gender ?: 0)
                    } else {
                        removePhoto(imagePosition)
                    }
                }

                override fun onTitleClick() {
                    dismissBottomView()
                }
            })
            showBottomView(bottomView)
        }

    }


    private fun movePhotoIndex(fromIndex: Int, toIndex: Int) {
        // Swaps the two entries rather than shifting the ones between, e.g. [a,b,c] moved 0 to 2
        // becomes [c,b,a]; out-of-range indexes are ignored.
        if (photos.isEmpty()) return
        val size = photos.size
        if (fromIndex < 0 || fromIndex >= size || toIndex < 0 || toIndex >= size) return
        val fromPath = photos[fromIndex]
        val endPath = photos[toIndex]
        photos[fromIndex] = endPath
        photos[toIndex] = fromPath
    }

    private fun nextPage() {
        // Reports the number of photos being submitted with the event.
        StatisticsManager.getInstance().postEvent(PointConstants.complete_info_photo4, "number", photos.size.toString())
        completeInfoActivity?.goNext()
    }

    /**
     * 判断是否有人脸
     */
    fun checkFace(nextEvent: (Boolean) -> Unit) {
        // The detector gets a copy of the list; its callback value null means detection is still
        // running (loading shown), while false or true ends it and is passed to nextEvent.
        CompletePhotoFaceDetector.checkImages(photos.toMutableList<String?>()) {
            if (it == null) {
                // 显示人脸识别中
                showLoadingProgress()
            } else {
                dismissLoadingProgress()
                if (it == false) {
                    nextEvent(false)
                } else {
                    nextEvent(true)
                }
            }
        }
    }

    internal fun removePhoto(photoIndex: Int) {
        if (!CollectionUtils.isEmpty(photos)) {
            // The list changes only for a valid index, and the removed path is also dropped from
            // the detector.
            if (photoIndex in 0..<photos.size) {
                val filePath = photos.removeAt(photoIndex)
                CompletePhotoFaceDetector.removeImage(filePath)
            }
        }
        // The grid slot is removed and the views refreshed even when the index was outside the
        // list.
        binding?.photoEditLayout?.removePhotoAt(photoIndex)
        updateSubmitButton()
        updateViews()
    }

    fun galleryPhoto() {
        // Asks for the remaining free slots, e.g. 2 photos held means up to 4 more; the second
        // argument is true only when no photo has been chosen yet.
        if (photos.size == 6) return
        MediaGate.showRegister(this@SignUpCompleteInfoPicture2Fragment, 6 - photos.size,
            photos.size == 0, completeInfoActivity?.signUpInfo?.gender ?: 0)
    }

    override fun onFragmentVisible() {
        // Appends the saved photos to what this list already holds, unless they are this same list,
        // and registers each one for face detection.
        completeInfoActivity?.signUpInfo?.photos?.let { if (it !== photos) photos.addAll(it) }
        // Every photo in the list is registered again each time the page becomes visible,
        // including ones it already held.
        for (photo in this@SignUpCompleteInfoPicture2Fragment.photos) {
            CompletePhotoFaceDetector.addImage(photo)
        }
        updatePhotosView()
    }

    override fun onLeave() {
        super.onLeave()
        // Stops pending face detection when the user leaves this step.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1104 -> {
                    // A missing "image_position" extra falls back to slot 0.
                    val position = data?.getIntExtra("image_position", 0) ?: 0
                    val paths: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    val uploadFiles = ArrayList<String>()
                    if (paths != null) {
                        for (parcelable in paths) {
                            if (parcelable is UploadImageLocalBean) {
                                // Only UploadImageLocalBean entries with a non-empty local path
                                // are kept.
                                if (parcelable.localFile.isNotEmpty()) uploadFiles.add(parcelable.localFile)
                            }
                        }
                    }
                    // Only the first returned file is used, and only for a slot the list already
                    // has; the old path leaves the detector before it is overwritten.
                    if (uploadFiles.isNotEmpty() && position in 0..<photos.size) {
                        CompletePhotoFaceDetector.removeImage(photos[position])
                        photos[position] = uploadFiles[0]
                        StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_success)
                        CompletePhotoFaceDetector.addImage(uploadFiles[0])
                        updatePhotosView()
                    }
                }
                1006 -> {
                    val paths: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    val uploadFiles = ArrayList<String>()
                    if (paths != null) {
                        for (parcelable in paths) {
                            if (parcelable is UploadImageLocalBean) {
                                if (parcelable.localFile.isNotEmpty()) uploadFiles.add(parcelable.localFile)
                            }
                        }
                    }
                    if (uploadFiles.isNotEmpty()) {
                        // New photos go after the existing ones; there is no size check here
                        // beyond the count passed to MediaGate.showRegister.
                        photos.addAll(uploadFiles)
                        for (photo in uploadFiles) {
                            CompletePhotoFaceDetector.addImage(photo)
                        }
                        updatePhotosView()
                    }
                }
            }
        }
    }

    private fun showFaceCheckDialog(nextEvent: (Boolean) -> Unit) {
        val title = getAppString(R.string.sign_up_photo_no_face_1)
        // The first showing uses the first variant and its event; every later showing uses the
        // second.
        val isDialog2 = faceConfirmDialogTimes != 0
        if (isDialog2) StatisticsManager.getInstance().postEvent(PointConstants.noFace_popup_02)
        else StatisticsManager.getInstance().postEvent(PointConstants.noFace_popup_01)

        val bottomDialog = BottomViewProvider.getInstance()
            .createMediaPreviewView(context,
                photos.map { UploadFileBean(it) },
                isDialog2, title
            ) { viewId ->
                when (viewId) {
                    // The confirm button reports true so the caller moves on despite no face being
                    // found.
                    R.id.live_grid_text3 -> {
                        // 确认继续上传
                        StatisticsManager.getInstance().postEvent(PointConstants.noFace_popup_02_confirmed)
                        dismissBottomView()
                        nextEvent(true)
                    }
                    // The change-photo button reports false, which keeps the user on this page.
                    R.id.description_text -> {
                        // 重新选择照片
                        if (isDialog2) StatisticsManager.getInstance().postEvent(PointConstants.noFace_popup_02_changePhoto)
                        else StatisticsManager.getInstance().postEvent(PointConstants.noFace_popup_01_changePhoto)
                        dismissBottomView()
                        nextEvent(false)
                    }
                }
            }
        showBottomView(bottomDialog)
        // Counted after showing, so the second call to onNextClick that reaches this dialog sees 1
        // here.
        faceConfirmDialogTimes++
    }

    private fun showSignUpPictureGuide(submitListener: () -> Unit) {
        val dialogView = TheOneDialogs.signUpPictureGuide(
            context, completeInfoActivity?.signUpInfo?.gender == 0, false
        ) {
            dismissImportantWindowWithoutAnim()
            submitListener()
        }
        showImportantWindow(dialogView)
    }

    private fun updatePhotosView() {
        binding?.photoEditLayout?.let { layout ->
            val photos = ArrayList<UploadPromptFileBean>(photos.size)
            for (photo in this@SignUpCompleteInfoPicture2Fragment.photos) {
                photos.add(UploadPromptFileBean(photo))
            }
            layout.setPhotoList(photos)
        }
        updateSubmitButton()
        updateViews()
    }

    private fun updateSubmitButton() {
        completeInfoActivity?.setNextVisible(true)
        // The next button is always visible but enabled only with at least two photos.
        completeInfoActivity?.setNextEnabled(photos.size >= 2)
    }

    private fun updateViews() {
        // Picks the hint by count: 0–1 shows hint_2, 2–3 shows hint_4, and 4 or more formats the
        // count in, e.g. 5 photos gives the "more photo" text with 5.
        if (photos.size < 2) {
            binding?.photoCountText?.setText(R.string.sign_up_upload_photo_hint_2)
        } else if (photos.size <= 3) {
            binding?.photoCountText?.setText(R.string.sign_up_upload_photo_hint_4)
        } else {
            binding?.photoCountText?.text = getString(R.string.sign_up_upload_default_more_photo, photos.size)
        }
        binding?.hintText?.setText(R.string.sign_up_photo_guide_title)
    }

    override fun onNextClick() {
        // Stores this same list instance, which is why onFragmentVisible skips appending when the
        // saved list is `photos` itself.
        completeInfoActivity?.signUpInfo?.photos = photos
        // After the no-face dialog has been shown twice, detection is skipped and the page
        // advances directly.
        if (faceConfirmDialogTimes >= 2) {
            nextPage()
            return
        }
        checkFace {
            if (it) {
                nextPage()
            } else {
                // Advances only when the user confirms; choosing to reselect leaves the page as it
                // is.
                showFaceCheckDialog {
                    if (it) {
                        nextPage()
                    }
                }
            }
        }
    }
}
