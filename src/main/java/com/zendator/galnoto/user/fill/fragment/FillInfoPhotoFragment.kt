/*
 * Runs the photo step of a profile-completion flow, where the user keeps an ordered list of up to
 * six photos, each with an optional prompt. editPhotoList is the single source of truth: initData
 * fills it from the presenter, the drag-layout callbacks and onActivityResult add, replace, swap
 * or delete entries, and every change ends in updateBtn so the Next and ignore controls follow the
 * list. On forward navigation, onLeave hands the list back to the presenter and may hold the user
 * on the page while a face check runs. faceCheckRequestId serves as a generation counter so that
 * callbacks from a superseded check or a destroyed view do nothing.
 */
package com.zendator.galnoto.user.fill.fragment

import app.progress.BaseDialogFragment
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
import com.zendator.galnoto.user.activity.PreviewCoverActivity
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import databinding.CompleteProfilePicture2Binding

/**
 * @Description  : 完善圖片介紹
 */
class FillInfoPhotoFragment: AbsFillFragment<CompleteProfilePicture2Binding>() {

     /**
      * Becomes true after any add, replace, delete or reorder, and stays true. It decides which
      * size threshold setNextEnable uses and whether the ignore control is offered.
      */
     internal var editPhoto = false

    /**
     * Six identical entries, one drawable with FIT_XY scaling, handed to the drag layout through
     * setSrc in initView.
     */
    private val photoAddBtns = Array<Pair<Int, ImageView.ScaleType>?>(6) {
        Pair(
            R.drawable.ic_add_photo_new,
            ImageView.ScaleType.FIT_XY
        )
    }

    /**
     * Current ordered photos. Index 0 is treated specially: tapping it opens the cover preview
     * instead of the prompt editor.
     */
    private var editPhotoList: MutableList<UploadPromptFileBean>  = mutableListOf()

    /**
     * Each new face check captures this value, and the check's callbacks proceed only if it is
     * unchanged. Leaving the page, destroying the view, cancelling the loading dialog and every
     * final outcome all increment it, which turns older callbacks into no-ops.
     */
    private var faceCheckRequestId = 0

    /**
     * Counts how many times the no-face dialog has been shown. The first dialog is built with
     * showTwoButtons false and later ones with true. Once it reaches 2, onLeave skips the face
     * check.
     */
    private var faceConfirmDialogTimes = 0

    companion object {

        fun getInstance(): FillInfoPhotoFragment{
            return FillInfoPhotoFragment()
        }
    }

    override fun generateViewBinding(container: ViewGroup?): CompleteProfilePicture2Binding =
        CompleteProfilePicture2Binding.inflate(LayoutInflater.from(activity), container, false)

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The presenter's beans are added to editPhotoList as they are, so later edits to their
        // fields, such as the localFile set below, are seen through both lists.
        fillInfoPresenter?.photoList?.forEach {
            val uploadPromptFileBean = UploadPromptFileBean(it.localFile)
            uploadPromptFileBean.fileUrl = it.fileUrl
            uploadPromptFileBean.prompt = it.prompt
            uploadPromptFileBean.liveUrl = it.liveUrl
            editPhotoList.add(it)
            val selectedPhoto = it.fileUrl
            // A photo known only by its remote URL is downloaded to a unique file in the camera
            // image directory; System.nanoTime keeps names distinct. Only a result of 0 records
            // the local path and registers the file with the face detector. Any other result
            // leaves localFile empty.
            if (!selectedPhoto.isNullOrEmpty() && it.localFile.isEmpty()) {
                //本地沒有下載連結替換
                DownloadFactory.create(1, selectedPhoto, GalnoToApplication.getInstance().fileBrowser.getCameraImageFilePath()+"my"+System.nanoTime(), object:GalnoToDownloaderListener{
                    override fun complete(result: Int, fileName: String) {
                        if(result == 0) {
                            it.localFile = fileName
                            CompletePhotoFaceDetector.addImage(fileName)
                        }
                    }

                    override fun progress(percentage: Int) {

                    }
                }).download()
            }

        }

    }

    override fun initEvent(savedInstanceState: Bundle?) {

        registerViewClickNoQuickDoubleClick(binding?.photoGuideView)

        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(object :
            PhotoEditDragLayout.OnPhotoIndexChangeListener {
            override fun onEditClick(imagePosition: Int) {
                // Taps that arrive within 500 ms of an accepted one are dropped, so a double tap
                // cannot open two menus.
                if (!GlobalClickInterceptor.canClick(500L)) {
                    return
                }
                activity?.let { act ->
                    if (act.isFinishing) return
                    val builder =
                        BottomMenuView.Builder(requireActivity())
                    // A faceState of 3 adds the mask tip as an extra subtitle. The other states
                    // get only the standard subtitle.
                    if (AccountRuntimeServices.myProfileStore.get().user.faceState == 3) {
                        builder.setSubTitleText(getAppString(R.string.profile_photo_mask_tip))
                    }
                    val bottomMenuView = builder
                        .setSubTitleRes(R.string.complete_photo_bottom_desc)
                        .addItemByResId(R.string.complete_photo_replace)
                        .addHighlightedItemByResId(R.string.complete_photo_delete)
                        .setCancelRes(R.string.cancel)
                        .build()
                    StatisticsManager.getInstance().postEvent(PointConstants.photo_action_sheet_show)
                    bottomMenuView.setOnClickBottomMenuItemListener(object :
                        BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onItemClick(
                            item: Payload,
                            position: Int,
                        ) {
                            dismissBottomView()
                            // Menu item 0 is the replace item and every other position is delete,
                            // following the order in which the items were added to the builder.
                            if (position == 0) {
                                StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_click)
                                MediaGate.showProfileReplacePhoto(
                                    this@FillInfoPhotoFragment,
                                    imagePosition
                                )
                            } else {
                                // The slot is removed from the view and from editPhotoList at the
                                // same index, which keeps the two in step for later index-based
                                // lookups.
                                binding?.photoEditLayout?.removePhotoAt(imagePosition)
                                removePhoto(imagePosition)
                                editPhoto = true
                                updateBtn()
                            }
                        }

                        override fun onTitleClick() {
                            dismissBottomView()
                        }
                    })
                    showBottomView(bottomMenuView)
                }
            }

            override fun onPhotoClick(
                imageView: ImageView,
                imagePosition: Int,
                hasPhoto: Boolean,
            ) {
                if (!GlobalClickInterceptor.canClick(500L)) {
                    return
                }
                // An empty slot, or a position past the end of the list, opens the gallery. An
                // existing photo reacts only while showPrompt is on; otherwise the tap does
                // nothing.
                if (!hasPhoto || imagePosition >= editPhotoList.size) {
                    galleryPhoto()
                } else if (binding?.photoEditLayout?.showPrompt == true) {
                    if (imagePosition == 0) {
                        //第一张点击进入预览
                        val bean = editPhotoList[imagePosition]
                        val intent = Intent(activity, PreviewCoverActivity::class.java)
                        intent.putExtra(
                            "image_path", bean.localFile
                        )
                        intent.putExtra("image_url", bean.fileUrl)
                        intent.putExtra("live_url", bean.liveUrl)
                        startActivity(intent)
                    } else {
                        val photo = editPhotoList[imagePosition]
                        // A photo with neither a remote URL nor a local file yet, for example one
                        // still downloading, cannot be opened in the editor.
                        if (photo.fileUrl.isNullOrEmpty() && photo.localFile.isEmpty()) {
                            return
                        }
                        //其他跳转编辑
                        val data: MutableList<PictureNarrateItem> = mutableListOf()
                        // Only the tapped photo is sent to the editor, as a one-item list. Its
                        // result under request code 1076 is matched back by path in
                        // onActivityResult.
                        data.add(
                            PictureNarrateItem(
                                photo.fileUrl,
                                photo.prompt,
                                photo.localFile,
                                true,
                                photo.liveUrl
                            )
                        )
                        val intent = Intent(activity, PictureNarrateActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            "key_data",
                            data as ArrayList<out Parcelable>
                        )
                        startActivityForResult(intent, 1076)
                    }
                }
            }

            override fun onPhotoMoved(
                previousDragIndex: Int,
                currentHoverIndex: Int,
            ) {
                // The drag layout reports a source and a hover index. movePhotoIndex swaps those
                // two entries rather than shifting the ones between them.
                movePhotoIndex(previousDragIndex, currentHoverIndex)
                editPhoto = true
                updateBtn()
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.photoEditLayout?.setSrc(photoAddBtns)

        // Called after initData has filled editPhotoList, so the layout shows the restored photos
        // and the buttons start from the restored count.
        this.editPhoto()

        // With 0 or 1 photos the registration tip texts replace the default title and subtitle.
        // From 2 photos upward, prompts are enabled.
        if (editPhotoList.size < 2) {
            binding?.photoTipTitle?.setText(R.string.reg_photo_tip)
            binding?.photoTipSubtitle?.setText(R.string.reg_photo_tip1)
        }

        if (editPhotoList.size > 1) {
            binding?.photoEditLayout?.showPrompt = true
        }

    }

    /**
     * 檢查是否有編輯過照片順序或者是否有新增照片
     * @return false 是沒有新增 true 是又新增照片
     */
    private fun checkEditExistPhoto(): Boolean {
        // Only indices of the saved list are compared. Saved [a,b,c] against edited [a,b] returns
        // true because index 2 has no match. Saved [a,b] against edited [a,b,x] returns true,
        // since the edited list is longer.
        val existPhotoUrl = AccountRuntimeServices.myProfileStore.get().user.photo
        // With no saved photos there is nothing to compare, so any list counts as a change and the
        // face check will run.
        if (existPhotoUrl.isNullOrEmpty()){
            return true
        }
        existPhotoUrl.forEachIndexed { index, photoUrl ->
            //有新增
            if (index >= editPhotoList.size) {
                return true
            }
            //有編輯過順序
            if (photoUrl != editPhotoList[index].fileUrl){
                return true
            }
        }

        return editPhotoList.size > existPhotoUrl.size
    }

    private fun editPhoto() {
        binding?.photoEditLayout?.setPhotoList(editPhotoList)
        updateBtn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request 1006 appends picked photos. Entries that are not UploadImageLocalBean or
            // that have an empty localFile are skipped, and prompts are paired with the kept paths
            // by position.
            if (requestCode == 1006) {
                val pathArray =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val pathList: MutableList<String> = mutableListOf()
                if (pathArray != null) {
                    for (path in pathArray) {
                        if (path is UploadImageLocalBean) {
                            if (path.localFile.isNotEmpty()) {
                                pathList.add(path.localFile)
                            }
                        }
                    }
                }
                val promptArray: Array<String>? =
                    data?.getStringArrayExtra("multi_photo_select_prompt")
                if (pathList.isNotEmpty()) {
                    for (i in pathList.indices) {
                        val bean = UploadPromptFileBean(pathList[i])
                        if (promptArray != null && promptArray.size > i) {
                            bean.prompt = promptArray[i]
                        }
                        editPhotoList.add(bean)
                    }
                    editPhoto = true
                    this@FillInfoPhotoFragment.editPhoto()
                    // Prompts are switched on once the list holds more than one photo. Adding to
                    // one existing photo qualifies even if only one was picked.
                    if (pathList.size > 1 || editPhotoList.size > 1) {
                        binding?.photoEditLayout?.showPrompt = true
                    }
                }
            } else if (requestCode == 1076) {
                val resultType = data?.getIntExtra("picture_narrate_result_type",0)
                // Only result type 1 carries edited prompts. Every bean whose local file or remote
                // URL equals the returned item's path receives its prompt, so duplicates of one
                // photo are all updated.
                if (resultType == 1) {
                    val dataList = data?.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                    if (!dataList.isNullOrEmpty()) {
                        for (item in dataList) {
                            for (bean in editPhotoList) {
                                if ((!item.filePath.isNullOrEmpty() && item.filePath == bean.localFile) || (!item.path.isNullOrEmpty() && item.path == bean.fileUrl)) {
                                    bean.prompt = item.prompt
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == 1104) {
                // Request 1104 replaces one slot. Only the first returned path and prompt are
                // used, and an index outside the current list leaves the list unchanged.
                val index = data?.getIntExtra("image_position", 0) ?: 0
                val pathArray =
                    data?.getParcelableArrayExtra("multi_photo_select_paths")
                val pathList: MutableList<String> = mutableListOf()
                if (pathArray != null) {
                    for (path in pathArray) {
                        if (path is UploadImageLocalBean) {
                            if (path.localFile.isNotEmpty()) {
                                pathList.add(path.localFile)
                            }
                        }
                    }
                }
                val promptArray: Array<String>? =
                    data?.getStringArrayExtra("multi_photo_select_prompt")
                if (pathList.isNotEmpty() &&
                    index >= 0 && index < editPhotoList.size) {
                    val bean = UploadPromptFileBean(pathList[0])
                    if (!promptArray.isNullOrEmpty()) {
                        bean.prompt = promptArray[0]
                    }
                    editPhotoList[index] = bean
                    StatisticsManager.getInstance().postEvent(PointConstants.photo_replace_success)
                    editPhoto = true
                    this@FillInfoPhotoFragment.editPhoto()
                    this@FillInfoPhotoFragment.updateBtn()
                }
            }
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View?) {
        v ?: return
        if (v == binding?.photoGuideView) {
            showPhotoGuide()
        } else {
            super.onClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels all detector work when the fragment itself is destroyed, not just its view.
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun onDestroyView() {
        // Bumping the counter before the view goes away makes any face-check callback still in
        // flight return at its first check.
        faceCheckRequestId++
        super.onDestroyView()
    }

    override fun onLeave(isNext: Boolean): Boolean {
        // 回退离开，直接清理检测任务，整页继续由 Activity 处理
        // 前进必须等待人脸检测完成，或用户在警告弹窗中手动确认后才允许继续。
        val requestId = ++faceCheckRequestId
        if (!isNext) {
            return true
        }

        // The presenter now holds the same list object, so edits made after this line are visible
        // to it too.
        fillInfoPresenter?.photoList = editPhotoList

        val photoPathList = ArrayList<String?>().apply {
            editPhotoList.forEach { photo ->
                add(photo.localFile)
            }
        }

        // Returning true lets navigation proceed at once when the photos match the saved profile
        // or the warning has been shown twice. Returning false at the end defers it to the
        // callback.
        if (!checkEditExistPhoto() || faceConfirmDialogTimes >= 2) {
            return true
        }

        CompletePhotoFaceDetector.checkImages(photoPathList) { hasFace ->
            if (requestId != faceCheckRequestId) {
                return@checkImages
            }

            // A null result is handled as undecided. A loading dialog is shown and the callback
            // returns, leaving the decision to a later call with a definite value. Cancelling the
            // dialog invalidates this request so that later result is ignored.
            if (hasFace == null) {
                showLoadingProgress(object : BaseDialogFragment.LoadingDialogListener {
                    override fun onCancelled() {
                        if (requestId == faceCheckRequestId) {
                            faceCheckRequestId++
                        }
                    }
                })
                return@checkImages
            }

            dismissLoadingProgress()
            // When a face is found the counter is bumped before moving on, so a repeated result
            // cannot call gotoNext twice.
            if (hasFace) {
                faceCheckRequestId++
                onFillActivityListener?.gotoNext(this@FillInfoPhotoFragment)
                return@checkImages
            }

            // The first warning is built with showTwoButtons false and the second with true.
            // Example: the first forward attempt sees count 0 and one button, the second sees 1
            // and two buttons, and a third skips the check.
            val showTwoButtons = faceConfirmDialogTimes != 0
            faceConfirmDialogTimes++
            val bottomDialog = BottomViewProvider.getInstance().createMediaPreviewView(
                activity,
                editPhotoList,
                showTwoButtons,
                getAppString(R.string.complete_photo_tip_continue_tips)
            ) {
                // The dialog click also checks the request id, so a dialog that outlives its
                // request cannot navigate.
                if (requestId != faceCheckRequestId) {
                    return@createMediaPreviewView
                }
                // live_grid_text3 proceeds to the next step. description_text only closes the
                // dialog and keeps the user on this page.
                if (it == R.id.live_grid_text3) {
                    faceCheckRequestId++
                    dismissBottomView()
                    onFillActivityListener?.gotoNext(this@FillInfoPhotoFragment)
                } else if (it == R.id.description_text) {
                    faceCheckRequestId++
                    dismissBottomView()
                }
            }
            showBottomView(bottomDialog)
        }

        return false
    }

    override fun setIgnoreVisibility() {

        // The ignore control is offered only while nothing has been edited and at least two photos
        // came from the existing data.
        onFillActivityListener?.onIgnoreVisibility(
            !editPhoto && editPhotoList.size >= 2
        )

    }

    private fun galleryPhoto() {

        // The picker may return at most the slots still free. Example: with 4 photos it is opened
        // for 2 more. isPreFace is passed as true only when the list is empty.
        val allowMax = 6
        val existSize = editPhotoList.size
        val isPreFace = existSize == 0
        MediaGate.showProfile(this,allowMax - existSize, isPreFace, false)

    }

    private fun movePhotoIndex(fromPosition: Int, toPosition: Int) {

        if (editPhotoList.isEmpty()) {
            return
        }

        val size = editPhotoList.size

        // Both indices must be inside the list or nothing changes. Example: [a,b,c] moved from 0
        // to 2 becomes [c,b,a].
        if (fromPosition in 0 until size && toPosition >= 0 && toPosition < size) {

            val fromBean = editPhotoList[fromPosition]

            val toBean = editPhotoList[toPosition]

            editPhotoList[fromPosition] = toBean

            editPhotoList[toPosition] = fromBean

        }

    }

    private fun showPhotoGuide() {
        activity?.let { act ->
            val layout = TheOneDialogs.createPhotoGuideView(requireActivity()) {
                // The guide can be closed through its own callback or by tapping anywhere on it,
                // since it is stretched to fill the window after being shown.
                dismissImportantWindowWithoutAnim()
            }
            showImportantWindowWithoutAnim(layout)
            layout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layout.setOnClickListener { dismissImportantWindowWithoutAnim() }
        }
    }

    override fun setNextEnable() {

        // Example: an untouched list of 2 leaves Next disabled because it needs more than 2, while
        // an edited list of 2 enables it. An edited list of 1 does not.
        onFillActivityListener?.onNextEnable(
                (editPhoto && editPhotoList.size > 1) || (!editPhoto && editPhotoList.size > 2)
                )

    }

    override fun setNextText() {
        onFillActivityListener?.onNextText(getAppString(R.string.profile_complete_done_tip))
    }

    fun removePhoto(photoIndex: Int) {
        // An out-of-range index changes nothing, but updateBtn still runs. A removed photo's local
        // file is also dropped from the face detector.
        if (!editPhotoList.isEmpty() && photoIndex >= 0 && photoIndex < editPhotoList.size) {
            val removePhoto = editPhotoList.removeAt(photoIndex)
            CompletePhotoFaceDetector.removeImage(removePhoto.localFile)
        }
        updateBtn()
    }

    /**
     * Refreshes both the ignore control and the Next button from editPhoto and the list size.
     * Every path that changes the list ends here.
     */
    fun updateBtn() {
        setIgnoreVisibility()
        setNextEnable()
    }

}
