/*
 * Drives the photo step of profile completion, where the user gathers between two and six pictures
 * before moving on. editPhotoList is the working list: onResume loads it from the presenter, and
 * gallery, replace and prompt results from onActivityResult change it. Slot taps, edit sheets and
 * drags on the layout also change it, and each change is pushed back through
 * completeProfilePresenter.editPhotoList and mirrored to CompletePhotoFaceDetector via
 * addImage/removeImage. Leaving forward runs a face check over the local files first, and
 * navigation waits for its callback, with up to two confirmation sheets when no face is found.
 */
package com.zendator.galnoto.user.complete.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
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
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import databinding.CompleteProfilePicture2Binding

/**
 * Has no presenter of its own: generatePresenter returns null and all list state is shared through
 * completeProfilePresenter from the base class.
 */
class CompleteProfilePicture2Fragment : AbsCompleteProfileFragment<CompleteProfilePicture2Binding>() {
    // Number of times the "no face detected" confirmation has been shown
    private var faceConfirmDialogTimes = 0

    // Six photo slots, all using the same "add photo" placeholder
    private val photoAddBtns: Array<Pair<Int, ImageView.ScaleType>?> =
        Array(6) { Pair(2131231329, ImageView.ScaleType.FIT_XY) }
    /**
     * Order matters: index i here is slot i in photoEditLayout, and swaps, removals and
     * replacements keep both in step.
     */
    private var editPhotoList: MutableList<UploadPromptFileBean> = ArrayList<UploadPromptFileBean>()

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): CompleteProfilePicture2Binding {
        return CompleteProfilePicture2Binding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The next-button label is set here and again by setNextText, so it shows even before the
        // base class asks for it.
        onInputProfileActivityListener?.onNextText(getAppString(R.string.evl_next))
        binding?.photoEditLayout?.setSrc(photoAddBtns)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.guideButton)
        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
            // hasPhoto comes from the layout, but the list size is also checked, so a slot the
            // layout thinks is filled still opens the gallery if the list has no entry for it yet.
            override fun onPhotoClick(imageView: ImageView, imagePosition: Int, hasPhoto: Boolean) {
                // A 500 ms guard drops rapid repeat taps so the gallery is not opened twice.
                if (GlobalClickInterceptor.canClick(500)) {
                    if (!hasPhoto || imagePosition >= editPhotoList.size) {
                        this@CompleteProfilePicture2Fragment.galleryPhoto()
                    }
                }
            }

            override fun onEditClick(imagePosition: Int) {
                if (GlobalClickInterceptor.canClick(500)) {
                    if (activity == null || activity!!.isFinishing) {
                    } else {
                        val builder = BottomMenuView.Builder(
                            activity!!
                        )
                        // A faceState of 3 adds an extra subtitle line above the delete tip; other
                        // states show only the tip.
                        if (AccountRuntimeServices.myProfileStore.get().getUser().faceState == 3) {
                            builder.setSubTitleText(getAppString(R.string.bottom_suspend_reason))
                        }
                        val bottomMenuView = builder.setSubTitleRes(R.string.dlg_delete_photo_tip)
                            .addItemByResId(R.string.dlg_replace_photo)
                            .addHighlightedItemByResId(R.string.dlg_delete)
                            .setCancelRes(R.string.cancel)
                            .build()
                        StatisticsManager.getInstance().postEvent(PointConstants.photo_action_sheet_show)
                        bottomMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                            override fun onItemClick(item: Payload, buttonPosition: Int) {
                                dismissBottomView()
                                // Button 0 is the replace item, added first; any other position,
                                // including the highlighted delete item, removes the photo.
                                if (buttonPosition == 0) {
                                    StatisticsManager.getInstance()
                                        .postEvent(PointConstants.photo_replace_click)
                                    MediaGate.showRegisterReplacePhoto(
                                        this@CompleteProfilePicture2Fragment,
                                        imagePosition
                                    )
                                } else {
                                    // The layout is cleared before the list so both drop the same
                                    // index; removePhoto then also unregisters the file from the
                                    // face detector.
                                    binding?.photoEditLayout?.removePhotoAt(imagePosition)
                                    removePhoto(imagePosition)
                                    setNextEnable()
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

            // The layout reports a move as two indexes, which movePhotoIndex swaps in the list to
            // match.
            override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
                movePhotoIndex(fromIndex, toIndex)
                setNextEnable()
            }
        })
    }

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Returns false only when the stored profile has photos and each one equals the fileUrl at the
     * same index in editPhotoList; an empty profile, a shorter edit list or any mismatch returns
     * true. Example: stored [a, b] against edits [a, b, c] gives false, while against [b, a] it
     * gives true.
     */
    private fun checkEditExistPhoto(): Boolean {
        val photos = AccountRuntimeServices.myProfileStore.get().getUser().photo
        if (photos == null || photos.isEmpty()) {
            return true
        }

        var i = 0
        for (photo in photos) {
            if (i >= editPhotoList.size) {
                return true
            }
            if (photo != editPhotoList.get(i).fileUrl) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Single refresh point after a bulk change: the layout redraws, the presenter gets the new
     * list, and the next button is rechecked.
     */
    private fun editPhoto() {
        binding?.photoEditLayout?.setPhotoList(editPhotoList)
        completeProfilePresenter?.editPhotoList(editPhotoList)
        setNextEnable()
    }

    /**
     * Asks only for as many photos as free slots remain, for example 2 when 4 are already chosen;
     * the last argument is true only when the list is empty.
     */
    private fun galleryPhoto() {
        val selectedCount = editPhotoList.size
        MediaGate.showRegister(this, 6 - selectedCount, selectedCount == 0)
    }

    /**
     * Swaps rather than shifts: moving 0 to 2 in [A, B, C] gives [C, B, A]. Any index outside the
     * list leaves it unchanged.
     */
    private fun movePhotoIndex(from: Int, to: Int) {
        if (editPhotoList.isEmpty()) {
            return
        }

        val imageSize = editPhotoList.size
        if (from < 0 || from >= imageSize || to < 0 || to >= imageSize) {
            return
        }

        val fromBean = editPhotoList.get(from)
        val toBean = editPhotoList.get(to)
        editPhotoList.set(from, toBean)
        editPhotoList.set(to, fromBean)
        completeProfilePresenter?.editPhotoList(editPhotoList)
    }

    /**
     * An out-of-range index changes nothing, but the next button is still rechecked.
     */
    private fun removePhoto(from: Int) {
        if (!editPhotoList.isEmpty() && from >= 0 && from < editPhotoList.size) {
            val image = editPhotoList.removeAt(from)
            CompletePhotoFaceDetector.removeImage(image.localFile)
            completeProfilePresenter?.editPhotoList(editPhotoList)
        }
        setNextEnable()
    }

    /**
     * Next is enabled once at least two photos are in the list, so one photo keeps it disabled.
     */
    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable(editPhotoList.size >= 2)
    }

    override fun setNextText() {
        onInputProfileActivityListener?.onNextText(getAppString(R.string.evl_next))
    }

    override fun onResume() {
        // Reloads on the first resume or when the presenter's list no longer equals the local one,
        // so returning from another screen picks up outside changes without discarding matching
        // edits.
        if (firstOnResume || editPhotoList != completeProfilePresenter?.photoList) {
            editPhotoList.clear()
            val photoList = completeProfilePresenter?.photoList
            if (photoList != null) {
                for (bean in photoList) {
                    val up = UploadPromptFileBean(bean.localFile)
                    up.fileUrl = bean.fileUrl
                    up.prompt = bean.prompt
                    // The presenter's bean itself is stored, so a later download that sets
                    // localFile updates the same entry in the list.
                    editPhotoList.add(bean)
                    // Photos that only exist remotely are downloaded for face detection
                    if (!bean.fileUrl.isNullOrEmpty() && bean.localFile.length == 0) {
                        // Appending "my" and System.nanoTime() gives each download its own file
                        // name under the camera image folder.
                        val photoFilePath = ((GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath() + "my") + System.nanoTime())
                        val downloader =
                            DownloadFactory.create(1, bean.fileUrl!!, photoFilePath, object :
                                GalnoToDownloaderListener {
                                override fun complete(result: Int, fileName: String) {
                                    // Only a result of 0 records the downloaded file and hands it
                                    // to the face detector; any other result leaves localFile
                                    // empty.
                                    if (result == (0)) {
                                        bean.localFile = fileName
                                        CompletePhotoFaceDetector.addImage(fileName)
                                    }
                                }

                                override fun progress(percentage: Int) {
                                }
                            })
                        downloader.download()
                    }
                }
            }
            // Runs after the loop but before downloads finish, so the layout first shows
            // remote-only photos without a local file.
            editPhoto()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending face-detection work once the fragment is gone.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Gallery result: each returned bean with a non-empty local path is appended, and
                // prompts are paired by position only while the prompt array is long enough.
                // Example: three images with two prompts leaves the third prompt unset.
                1006 -> {
                    val paths =
                        if (data == null) null else data.getParcelableArrayExtra("multi_photo_select_paths")
                    val images: MutableList<String> = ArrayList<String>()
                    if (paths != null) {
                        for (parcelable in paths) {
                            if (parcelable is UploadImageLocalBean) {
                                if (parcelable.localFile.length > 0) {
                                    images.add(parcelable.localFile)
                                }
                            }
                        }
                    }

                    val prompts =
                        if (data == null) null else data.getStringArrayExtra("multi_photo_select_prompt")
                    // editPhoto runs only when at least one usable image came back.
                    if (!images.isEmpty()) {
                        val imageSize = images.size
                        for (i in 0..<imageSize) {
                            val bean =
                                UploadPromptFileBean(images.get(i))
                            if (prompts != null && prompts.size > i) {
                                bean.prompt = prompts[i]
                            }
                            editPhotoList.add(bean)
                            CompletePhotoFaceDetector.addImage(images.get(i))
                        }
                        editPhoto()
                    }
                }

                // Replace result: only the first returned path and first prompt are used, and the
                // slot comes from image_position, defaulting to 0 when no data arrived.
                1104 -> {
                    val index =
                        if (data == null) 0 else data.getIntExtra("image_position", 0)
                    val pictures: Array<Parcelable?>? = if (data == null) null else data.getParcelableArrayExtra(
                        "multi_photo_select_paths"
                    )
                    val pathList: MutableList<String> = ArrayList<String>()
                    if (pictures != null) {
                        for (parcelable in pictures) {
                            if (parcelable is UploadImageLocalBean) {
                                if (parcelable.localFile.length > 0) {
                                    pathList.add(parcelable.localFile)
                                }
                            }
                        }
                    }

                    val promptList =
                        if (data == null) null else data.getStringArrayExtra("multi_photo_select_prompt")
                    // An index outside the current list drops the result, so a photo deleted
                    // meanwhile is not recreated.
                    if (!pathList.isEmpty() && index >= 0 && index < editPhotoList.size) {
                        val bean =
                            UploadPromptFileBean(pathList.get(0))
                        if (promptList != null && promptList.size > 0) {
                            bean.prompt = promptList[0]
                        }
                        // The old file is unregistered before the slot is overwritten, since its
                        // path can no longer be read from the list afterwards.
                        CompletePhotoFaceDetector.removeImage(editPhotoList[index].localFile)
                        editPhotoList.set(index, bean)
                        StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_success)
                        CompletePhotoFaceDetector.addImage(pathList.get(0))
                        editPhoto()
                    }
                }

                // Prompt result: resultType is null without data, so type 1 also guarantees data
                // is present for the key_data read below.
                1076 -> {
                    val resultType = if (data == null) null else data.getIntExtra("picture_narrate_result_type", 0)
                    if (resultType == 1) {
                        val pictureNarrateItems: MutableList<PictureNarrateItem>? = data!!.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                        if (pictureNarrateItems != null && !pictureNarrateItems.isEmpty()) {
                            val iterator = pictureNarrateItems.iterator()
                            while (iterator.hasNext()) {
                                val pictureNarrateItem = iterator.next()
                                for (uploadPromptFileBean in editPhotoList) {
                                    val filePath = pictureNarrateItem.filePath
                                    // Each item is matched to photos by local file path first, and
                                    // otherwise by remote URL; an item matching neither is
                                    // skipped. No editPhoto call follows, so the list changes
                                    // without a layout refresh.
                                    if (filePath.isNullOrEmpty() || filePath != uploadPromptFileBean.localFile) {
                                        val path = pictureNarrateItem.path
                                        if (path.isNullOrEmpty() || path != uploadPromptFileBean.fileUrl) {
                                            continue
                                        }
                                        uploadPromptFileBean.prompt = pictureNarrateItem.prompt
                                    } else {
                                        uploadPromptFileBean.prompt = pictureNarrateItem.prompt
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Only the guide button is handled here; every other view goes to the base class.
        if (v == binding?.guideButton) {
            showPhotoGuide()
        } else {
            super.onClick(v)
        }
    }

    /**
     * Returning false holds the step while the face check runs, and the callback then calls
     * gotoNext itself; true lets the host move on at once.
     */
    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            val resList: MutableList<String?> = ArrayList<String?>()
            // The list is built from local files only, so a photo whose download has not finished
            // gives an empty path.
            for (bean in editPhotoList) {
                resList.add(bean.localFile)
            }
            // The no-face confirmation is offered at most twice
            if (checkEditExistPhoto() && faceConfirmDialogTimes < 2) {
                CompletePhotoFaceDetector.checkImages(resList) { result ->
                    if (result == null) {
                        showLoadingProgress()
                    } else {
                        dismissLoadingProgress()
                        if (result == true) {
                            onInputProfileActivityListener?.gotoNext()
                        } else {
                            // The fourth argument is false for the first sheet and true for later
                            // ones; the live_grid_text3 item proceeds anyway, and description_text
                            // only closes the sheet.
                            val builder =
                                BottomViewProvider.getInstance()
                                    .createMediaPreviewView(
                                        activity,
                                        editPhotoList,
                                        (faceConfirmDialogTimes != 0),
                                        getAppString(R.string.next)
                                    ) { bottomMenuId: Int ->
                                        if (bottomMenuId == R.id.live_grid_text3) {
                                            dismissBottomView()
                                            onInputProfileActivityListener?.gotoNext()
                                        } else if (bottomMenuId
                                            == R.id.description_text
                                        ) {
                                            dismissBottomView()
                                        }
                                    }
                            // Counted before the sheet is shown, so the second refusal shows the
                            // variant sheet and a third attempt bypasses the check.
                            faceConfirmDialogTimes++
                            showBottomView(builder)
                        }
                    }
                }
                return false
            } else {
                return true
            }
        }
        return true
    }

    /**
     * Shows the guide as a full-screen overlay; its own callback and a tap anywhere on it both
     * dismiss it without animation.
     */
    private fun showPhotoGuide() {
        if (activity == null) {
            return
        }
        val view =
            TheOneDialogs.createPhotoGuide(
                requireActivity()
            ) { v: View? -> dismissImportantWindowWithoutAnim() }!!
        showImportantWindowWithoutAnim(view)
        // Width and height are forced to match the parent on the view's layout params after it is
        // shown.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
        view.setOnClickListener(View.OnClickListener { v: View? ->
            dismissImportantWindowWithoutAnim()
        })
    }

    companion object {
        /**
         * A getter, not a stored value, so each access builds a new fragment with an empty list
         * and a zero sheet count.
         */
        val instance: CompleteProfilePicture2Fragment
            get() = CompleteProfilePicture2Fragment()
    }
}
