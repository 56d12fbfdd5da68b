/*
 * Lets the user pick, replace and delete profile photos while completing a profile, keeping them
 * in editPhotoList and passing each change on to the presenter and the drag layout. onResume
 * rebuilds the local list from the presenter's photoList. Tapping an empty slot opens the gallery,
 * after a guide shown once, and tapping edit opens a replace/delete menu; onActivityResult then
 * applies the images that come back. Photos that are added, replaced, downloaded or removed here
 * are also reported to CompletePhotoFaceDetector. Two photos enable the next button, and adding or
 * replacing so that two or more are held moves on by itself after 300 ms.
 */
package com.zendator.galnoto.user.complete.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ImageView
import com.zendator.core.runtime.AccountRuntimeServices
import bottomitem.Payload
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.tools.download.DownloadFactory
import com.zendator.galnoto.tools.download.GalnoToDownloaderListener
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import listener.SlowClickListener
import databinding.CompleteProfilePictureBinding

/**
 * 说明：选择头像的界面
 */
class CompleteProfilePictureFragment : AbsCompleteProfileFragment<CompleteProfilePictureBinding>() {

    /**
     * Set the first time the picture guide is shown, whether from the guide view or from an empty
     * slot; after that, taps on an empty slot open the gallery directly.
     */
    private var isTriggeredGuide = false

    /**
     * Working list of photos whose indexes match the slots of photoEditLayout; it is pushed to the
     * presenter through editPhotoList after every change.
     */
    private var editPhotoList = mutableListOf<UploadPromptFileBean>()

    override fun generateViewBinding(container: ViewGroup?): CompleteProfilePictureBinding {
        return CompleteProfilePictureBinding.inflate(layoutInflater)
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Shows the guide without the plus-slot flag and with an empty callback, so the gallery is
        // not opened, but the guide is still marked as triggered.
        binding?.guideView?.setOnClickListener(SlowClickListener {
            showSignUpPictureGuide(false) {
            }
        })
        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(dragLayoutListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Starts with two add-photo placeholder slots drawn with FIT_XY.
        binding?.photoEditLayout?.src = arrayOf<Pair<Int, ImageView.ScaleType>?>(generateAddItem(), generateAddItem())
    }

    override fun onResume() {
        // Refreshes only on the first resume or when the local list no longer equals the
        // presenter's list, compared element by element; otherwise the else branch just calls
        // super and skips updatePhotosView.
        if (firstOnResume
            || this.editPhotoList != this.completeProfilePresenter?.photoList) {
            this.editPhotoList.clear()
            this.completeProfilePresenter?.photoList?.forEach {
                val photo = UploadPromptFileBean(it.localFile)
                photo.fileUrl = it.fileUrl
                photo.prompt = it.prompt
                // The presenter's own item is added, so the download callback below updates the
                // same object the presenter holds.
                this.editPhotoList.add(it)
                // A photo with a remote URL but no local file is downloaded to the camera image
                // path, under a name made of "my" plus System.nanoTime().
                if (!it.fileUrl.isNullOrEmpty() && it.localFile.isEmpty()) {
                    DownloadFactory.create(1, it.fileUrl!!,
                        GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "my" + System.nanoTime(), object : GalnoToDownloaderListener{
                            override fun progress(percentage: Int) {

                            }

                            override fun complete(result: Int, fileName: String) {
                                // Only result 0 stores the file name and registers it with the
                                // face detector; any other result leaves localFile empty.
                                if (result == 0) {
                                    it.localFile = fileName
                                    CompletePhotoFaceDetector.addImage(fileName)
                                }
                            }
                        }).download()
                }
            }
        } else {
            super.onResume()
            return
        }
        updatePhotosView()
        super.onResume()
    }

    private val dragLayoutListener: PhotoEditDragLayout.OnPhotoIndexChangeListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {

        override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
        }

        override fun onEditClick(imagePosition: Int) {
            // Runs only when GlobalClickInterceptor.canClick(500) returns true; otherwise the tap
            // does nothing.
            if (GlobalClickInterceptor.canClick(500)) {
                val activity = activity
                // The menu is built only while the host activity exists and is not finishing.
                if (null != activity && !activity.isFinishing) {
                    val builder: BottomMenuView.Builder = BottomMenuView.Builder(requireActivity())
                    val bottomMenuView = builder
                        .setSubTitleRes(R.string.reg_photo_prompt)
                        .addItemByResId(R.string.replace_photo)
                        .addHighlightedItemByResId(R.string.delete)
                        .setCancelRes(R.string.short_cancel)
                        .build()

                    StatisticsManager.getInstance().postEvent(PointConstants.photo_action_sheet_show)
                    bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onItemClick(item: Payload, buttonPosition: Int) {
                            dismissBottomView()
                            // Position 0 triggers replace and 1 triggers delete; any other
                            // position also deletes.
                            when (buttonPosition) {
                                0 -> {
                                    // 替换照片
                                    StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_click)
                                    MediaGate.showRegisterReplacePhoto(this@CompleteProfilePictureFragment, imagePosition)
                                }
                                1 -> {
                                    // 删除照片
                                    removePhoto(imagePosition)
                                }
                                else -> {
                                    removePhoto(imagePosition)
                                }
                            }
                        }

                        override fun onTitleClick() {
                            dismissBottomView()
                        }
                    })
                    showBottomView(bottomMenuView)
                }
            }
        }

        override fun onPhotoClick(imageView: ImageView, imagePosition: Int, hasPhoto: Boolean) {
            if (GlobalClickInterceptor.canClick(500)) {
                // Only an empty slot, or one at or past the end of the list, opens the picker;
                // taps on existing photos do nothing here.
                if (!hasPhoto || imagePosition >= editPhotoList.size) {
                    // Before the first gallery opening from a slot, the guide is shown and its
                    // callback opens the gallery once the window is dismissed.
                    if (isTriggeredGuide) {
                        galleryPhoto()
                    } else {
                        showSignUpPictureGuide(true) {
                            galleryPhoto()
                        }
                    }
                }
            }
        }
    }

    private fun generateAddItem(): Pair<Int, ImageView.ScaleType> {
        return Pair(R.mipmap.core_icon_add_photo_empty, ImageView.ScaleType.FIT_XY)
    }

    private fun galleryPhoto() {
        // Passes the remaining room out of six (4 when two photos are held) and whether the list
        // is empty.
        MediaGate.showRegister(this@CompleteProfilePictureFragment, 6 - editPhotoList.size, editPhotoList.size == 0)
    }

    internal fun removePhoto(photoIndex:Int) {
        if (editPhotoList.isNotEmpty()) {
            // An out-of-range index removes nothing, yet the layout selection, presenter sync and
            // next-button update still run.
            if (photoIndex >= 0 && photoIndex < editPhotoList.size) {
                val file = editPhotoList.removeAt(photoIndex)
                CompletePhotoFaceDetector.removeImage(file.localFile)
            }
        }
        binding?.photoEditLayout?.selectIndex(photoIndex)
        completeProfilePresenter?.editPhotoList(editPhotoList)
        setNextEnable()
    }

    private fun showSignUpPictureGuide(fromPlus: Boolean, submitListener: () -> Unit) {
        isTriggeredGuide = true
        // Passes whether the stored profile's gender equals 0 and whether the tap came from a plus
        // slot; the dialog callback dismisses the window before it runs submitListener.
        val view = TheOneDialogs.signUpPictureGuide(context, AccountRuntimeServices.myProfileStore.get().user.gender == 0, fromPlus) {
            dismissImportantWindowWithoutAnim()
            submitListener()
        }
        showImportantWindow(view)
    }


    override fun jump() = jump
    /**
     * Always allows leaving; a forward move also sets jump, so jump() returns true afterwards.
     */
    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            jump = true
        }
        return true
    }

    /** true -> 可以直接下一步 */
    private var jump = false
    override fun setNextEnable() {
        // Next is enabled only with at least two photos: one photo gives false, two give true.
        onInputProfileActivityListener?.onNextEnable(editPhotoList.size >= 2)
    }

    private fun updateSubmitButton() {
        // Called after adding or replacing; with two or more photos it marks the move as forward
        // and, after 300 ms posted on the layout, asks the host to go to the next step.
        if (editPhotoList.size >= 2) {
            binding?.photoEditLayout?.postDelayed({
                onLeave(true)
                onInputProfileActivityListener?.gotoNext()
            }, 300)
        }
    }

    private fun updatePhotosView() {
        binding?.photoEditLayout?.setPhotoList(editPhotoList)
        // Edit controls are shown while at most two photos are held.
        binding?.photoEditLayout?.showEdit = editPhotoList.size <= 2
        // The presenter and the next-button state are updated in the same call as the view, so all
        // three match the list.
        completeProfilePresenter?.editPhotoList(editPhotoList)
        setNextEnable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006 -> {
                    // Only UploadImageLocalBean entries with a non-empty localFile are kept, and
                    // each is appended as a new photo and registered with the face detector.
                    val multipleImages: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    val images: MutableList<String> = ArrayList()
                    if (null != multipleImages) {
                        for (parcelable in multipleImages) {
                            if (parcelable is UploadImageLocalBean) {
                                if (!parcelable.localFile.isNullOrEmpty()) {
                                    images.add(parcelable.localFile)
                                }
                            }
                        }
                    }
                    if (images.isNotEmpty()) {
                        for (file in images) {
                            val uploadFile = UploadPromptFileBean(file)
                            editPhotoList.add(uploadFile)
                            CompletePhotoFaceDetector.addImage(file)
                        }
                        updatePhotosView()
                        updateSubmitButton()
                    }
                }

                1104 -> {
                    // The slot to overwrite comes from the image_position extra, or 0 when it is
                    // missing.
                    val index: Int = data?.getIntExtra("image_position", 0)?: 0
                    val multipleImages: Array<Parcelable>? = data?.getParcelableArrayExtra("multi_photo_select_paths")
                    val images: MutableList<String> = ArrayList()
                    if (null != multipleImages) {
                        for (parcelable in multipleImages) {
                            if (parcelable is UploadImageLocalBean) {
                                val photoBean = parcelable
                                if (!photoBean.localFile.isNullOrEmpty()) {
                                    images.add(photoBean.localFile)
                                }
                            }
                        }
                    }
                    val prompt = data?.getStringArrayExtra("multi_photo_select_prompt")
                        // Only the first returned image is used, and only when the index lies
                        // inside the list; the old file is removed from the face detector before
                        // the new one is added.
                        if (images.isNotEmpty() && index >= 0 && index < editPhotoList.size) {
                            val uploadImageBean = UploadPromptFileBean(images[0])
                            // The first prompt is attached to the new photo when the prompt array
                            // is present and not empty.
                            if (prompt?.isNotEmpty() == true) {
                                uploadImageBean.prompt = prompt[0]
                            }
                            CompletePhotoFaceDetector.removeImage(editPhotoList[index].localFile)
                            editPhotoList[index] = uploadImageBean
                            StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_success)
                            CompletePhotoFaceDetector.addImage(images[0])
                            updatePhotosView()
                            updateSubmitButton()
                        }
                }
                else -> {}
            }
        }
    }
}
