/*
 * Collects the user's profile photos for one step of a profile-completion flow, then submits them
 * after a face check. The photo list belongs to the presenter reached through completeView and is
 * edited in place; PhotoEditDragLayout shows the same photos, so each add, delete or move updates
 * both. onNextStep validates the list, passes the local files to CompletePhotoFaceDetector, and
 * either saves through the presenter or opens a preview menu that lets the user confirm. Photos
 * from the picker, deletions from the preview screen and edited prompts come back through
 * onActivityResult and are merged into the shared list.
 */
package com.zendator.galnoto.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.beans.UploadImageLocalBean
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.user.activity.PreviewCoverActivity
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.PhotoEditDragLayout
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.media.MultiMediaLauncher
import app.util.CollectionUtils
import com.zendator.library.tools.ViewUtils

class CompletePhotoFragment : BaseFragment() {
    /**
     * onDestroy cancels pending HTTP requests under this tag; it is built from this instance's
     * hash code, so each fragment instance gets its own tag.
     */
    private val requestTag: String = hashCode().toString()
    private lateinit var photoDragSortLayout: PhotoEditDragLayout
    private lateinit var tvMalePhotoSelectHelp: TextView
    private lateinit var titleText: TextView
    private lateinit var tvPhotoHelp: TextView

    /**
     * Six placeholder drawable and scale-type pairs. The layout gets these when it is created and
     * again just before its last photo is removed.
     */
    private val defaultImageSpecs: Array<Pair<Int, ImageView.ScaleType>?>
    /**
     * Six alternative placeholder pairs. refreshPhotoViews switches the layout to these when
     * photos exist but the layout reports an image size of 0.
     */
    private val listImageSpecs: Array<Pair<Int, ImageView.ScaleType>?>

    init {
        defaultImageSpecs = arrayOf<Pair<Int, ImageView.ScaleType>?>(
            Pair(R.drawable.ic_upload_left_big, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_right_big, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_down_big, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER)
        )

        listImageSpecs = arrayOf<Pair<Int, ImageView.ScaleType>?>(
            Pair(R.drawable.ic_upload_left_big, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_right_small, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_right_small, ImageView.ScaleType.FIT_XY),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER),
            Pair(R.drawable.ic_upload_gray_default, ImageView.ScaleType.CENTER)
        )
    }

    override fun onDataReady() = Unit

    /**
     * Does nothing unless the fragment is resumed, so onResume calls it again to pick up list
     * changes made while paused. A missing presenter or a null list counts as empty and disables
     * Next.
     */
    private fun updateNextButton() {
        if (isResumed) {
            if (getUploadPhotos().isNullOrEmpty()) {
                completeView?.setNextEnabled(false)
            } else {
                completeView?.setNextEnabled(true)
            }
        }
    }

    /**
     * Pushes the shared list into the drag layout only when the list is non-empty, so an empty
     * list leaves the layout as it is. The help text is shown only when there are no photos.
     */
    private fun refreshPhotoViews() {
        val photos = getUploadPhotos()
        val imageSize = photoDragSortLayout.getImageSize()
        if (photos?.isEmpty() == false) {
            photoDragSortLayout.setPhotoList(photos)
            if (imageSize == 0) {
                photoDragSortLayout.setSrc(listImageSpecs)
            }
        }

        updateNextButton()

        if (getUploadPhotos().isNullOrEmpty()) {
            ViewUtils.show(tvPhotoHelp)
        } else {
            ViewUtils.hide(tvPhotoHelp)
        }
    }

    /**
     * Needs root to be inflated. The default placeholders are set before refreshPhotoViews so that
     * it can replace them with listImageSpecs when photos already exist.
     */
    override fun initViews() {
        photoDragSortLayout = root!!.findViewById(R.id.vSortLayout)
        tvMalePhotoSelectHelp = root!!.findViewById(R.id.tvMalePhotoSelectHelp)
        titleText = root!!.findViewById(R.id.tvTitle)
        tvPhotoHelp = root!!.findViewById(R.id.tvPhotoHelp)
        photoDragSortLayout.setSrc(defaultImageSpecs)
        refreshPhotoViews()

    }

    /**
     * Always returns true. The top offset changes only when the call is not marked as coming from
     * back.
     */
    override fun onBackPressed(isFromBack: Boolean): Boolean {
        if (!isFromBack) {
            completeView?.setTopOffset(getDimensionPixels(R.dimen.complete_header_margin_left).toInt())
        }
        return true
    }

    /**
     * The steps run in a fixed order: empty-list check, gps check, disabling position, registering
     * every file with the detector, and then the check itself. An early return leaves position
     * enabled.
     */
    override fun onNextStep() {
        super.onNextStep()
        val photos = getUploadPhotos()
        if (photos.isNullOrEmpty()) {
            completeView?.showToast(getString(R.string.str_good_looking_photos))
            return
        }

        // The value read from the presenter only gates the submit here: if it is null, or the
        // presenter is missing, a toast is shown and nothing is sent.
        val gps = completeView?.basicPresenter?.getHeight()
        if (gps == null) {
            completeView?.showToast(getString(R.string.str_get_permission_photo))
            return
        }

        // Collects each photo's local path in list order. A bean with no local file adds null.
        val files = mutableListOf<String?>()
        photos?.forEach { bean ->
            files.add(bean.localFile)
        }

        // Position is disabled before the face check. In this method it is re-enabled only when
        // the user confirms through live_grid_text3.
        completeView?.basicPresenter?.setPositionEnabled(false)

        //check face
        // Each file is handed to the detector first (a file already checked or in progress is
        // skipped), then the check waits for the answers.
        files.forEach { CompletePhotoFaceDetector.addImage(it) }
        CompletePhotoFaceDetector.checkImages(files) { hasFaces ->
            // A null answer means the check is still running; the final answer follows, so a
            // spinner shows until then.
            if (hasFaces == null) {
                (activity as? MvpView)?.showLoading(false, null)
            } else if (hasFaces == true) {
                // Faces were found, so the info is saved right away with the layout's
                // positionChildIndex, and position stays disabled.
                completeView?.basicPresenter?.saveBasicInfo(
                    activity!!,
                    photoDragSortLayout.positionChildIndex
                )
            } else {
                // No faces were found: the spinner is hidden and the media preview menu opens.
                // Tapping description_text only closes the menu, so nothing is saved and the user
                // stays on this step.
                hideLoading()
                val list = getUploadPhotos()
                if (list != null) {
                    // If createMediaPreviewView returns null, no menu is shown and the step simply
                    // stays open.
                    BottomViewProvider.instance
                            .createMediaPreviewView(activity, list) { viewId ->
                                when (viewId) {
                                    R.id.description_text -> dismissMenu()
                                    R.id.live_grid_text3 -> {
                                        completeView?.basicPresenter?.setPositionEnabled(true)
                                        dismissMenu()
                                        completeView?.basicPresenter?.saveBasicInfo(
                                            activity!!,
                                            photoDragSortLayout.positionChildIndex
                                        )
                                    }
                                }
                            }?.let { showBottomMenu(it) }
                }
            }
        }
    }

    /**
     * The help text and the drag-layout callbacks are registered before the base class sets up its
     * own listeners.
     */
    override fun setupListeners(data: Bundle?) {
        setClickListeners(tvMalePhotoSelectHelp)
        photoDragSortLayout.setOnPhotoIndexChangeListener(object :
            PhotoEditDragLayout.OnPhotoIndexChangeListener {
            // Opens a delete menu for the tapped slot, but only while the activity is alive and
            // not finishing. The index is captured now, so the deletion applies to the slot as it
            // was when the menu opened. A faceState of 3 adds a title hint to the menu.
            override fun onEditClick(index: Int) {
                val currentActivity = activity
                if (currentActivity != null && !currentActivity.isFinishing) {
                    val builder = BottomMenuView.Builder(activity!!)
                    if (GalnoToApplication.getMyProfile().user.faceState == 3) {
                        builder.setTitleRes(R.string.str_face_photo_delete_hint)
                    }
                    val view = builder.addItemByResId(R.string.str_delete).setCancelRes(R.string.str_cancel).build()
                    view.setOnClickBottomMenuItemListener(MenuItemListener(this@CompletePhotoFragment, index))
                    showBottomMenu(view)
                }
            }

            // The layout has already moved the photo; this keeps the shared list in the same
            // order.
            override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
                swapPhotos(fromIndex, toIndex)
            }

            // A tap on a filled slot inside the list's bounds opens a preview. Any other tap opens
            // the add-photo tip menu. If the list is null its size counts as -1, so every tap
            // falls through to the tip menu. For example, with 2 photos, a tap on index 2 fails
            // index < 2 and shows the tip menu.
            override fun onPhotoClick(imageView: ImageView, index: Int, isSet: Boolean) {
                val list = getUploadPhotos()
                if (isSet && index < (list?.size ?: -1)) {
                    // Slot 0 opens the cover preview with both the local path and the URL. Other
                    // slots open the narrate screen for that one photo.
                    if (index == 0) {
                        val bean: UploadFileBean = getUploadPhotos()!![index]
                        val intent = Intent(activity, PreviewCoverActivity::class.java)
                        intent.putExtra("image_path", bean.localFile)
                        intent.putExtra("image_url", bean.fileUrl)
                        startActivity(intent)
                        return
                    } else {
                        val bean = getUploadPhotos()!![index]
                        if (bean.fileUrl.isNullOrEmpty() && bean.localFile.isNullOrEmpty()) {
                            return
                        }
                        val intent = Intent(activity, PictureNarrateActivity::class.java)
                        val pics = ArrayList<PictureNarrateItem>()

                        val item = PictureNarrateItem(bean.fileUrl, bean.prompt, bean.localFile, true)
                        pics.add(item)
                        intent.putParcelableArrayListExtra("key_data", pics)
                        // The result comes back to the 1076 branch of onActivityResult, which
                        // copies the edited prompts into the list.
                        startActivityForResult(intent, 1076)
                    }
                    return
                }
                //添加更多照片
                showBottomMenu(getTipView(activity!!))
            }
        })
        super.setupListeners(data)
    }

    /**
     * Returns one of two fixed limits depending on whether the presenter reports an upload in
     * progress. A missing presenter counts as not uploading.
     */
    override fun getMaxPhotoCount(): Int {
        return if (completeView?.basicPresenter?.isUploading() == true) {
            100
        } else {
            98
        }
    }

    /**
     * The base class sees every result first. Any result that is not RESULT_OK is ignored for
     * every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Only UploadImageLocalBean entries with a non-empty localFile are kept, and prompt i
            // goes to the i-th kept file. For example, parcels [a, "", c] give files [a, c], so
            // prompts[0] goes to a and prompts[1] goes to c.
            1006 -> {
                val photoFiles =
                    intent?.getParcelableArrayExtra("multi_photo_select_paths")
                val files = ArrayList<String>()
                if (photoFiles != null) {
                    for (parcel in photoFiles) {
                        if (parcel is UploadImageLocalBean) {
                            if (parcel.localFile.length > 0) {
                                files.add(parcel.localFile)
                            }
                        }
                    }
                }

                val prompts = intent?.getStringArrayExtra("multi_photo_select_prompt")

                // If the shared list is null, the new beans are dropped, but the views are still
                // refreshed.
                if (files.isNotEmpty()) {
                    val list = getUploadPhotos()
                    var i = 0
                    for (file in files) {
                        val bean = UploadPromptFileBean(file)
                        if (prompts != null && prompts.size > i) {
                            bean.prompt = prompts[i]
                        }
                        i++
                        list?.add(bean)
                    }
                    refreshPhotoViews()
                }
            }

            // A delete only needs a non-negative position. The placeholders are reset while the
            // layout still holds its single image, then the photo is removed from the layout and
            // then from the list. removePhoto ignores positions past the end of the list.
            1074 -> {
                if (intent != null) {
                    val position = intent.getIntExtra("image_position", -1)
                    val delete = intent.getBooleanExtra("image_delete", false)
                    if (delete && position >= 0) {
                        if (photoDragSortLayout.getImageSize() == 1) {
                            photoDragSortLayout.setSrc(defaultImageSpecs)
                        }
                        this.photoDragSortLayout.removePhotoAt(position)
                        removePhoto(position)
                        if (getUploadPhotos().isNullOrEmpty()) {
                            ViewUtils.show(tvPhotoHelp)
                        }
                        return
                    }
                }
            }

            // Only result type 1 is applied. A missing intent gives null, which is not 1.
            1076 -> {
                val resultType = intent?.getIntExtra("picture_narrate_result_type", 0)
                if (resultType == 1) {
                    val list = intent?.getParcelableArrayListExtra<PictureNarrateItem>("key_data")
                    if (list != null && !list.isEmpty()) {
                        for (item in list) {
                            val photos = getUploadPhotos()
                            photos?.let {
                                for (bean in photos) {
                                    // A bean matches when its local file equals the item's
                                    // non-empty filePath, or its URL equals the item's non-empty
                                    // path. && binds tighter than ||, so each side is checked
                                    // separately. Every matching bean gets the prompt, and the
                                    // views are not refreshed.
                                    if (!TextUtils.isEmpty(item.filePath) && item.filePath == bean.localFile || !TextUtils.isEmpty(item.path) && item.path == bean.fileUrl) {
                                        bean.prompt = item.prompt
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The base class handles the click first; this method then reacts only to the help text and
     * the menu-dismiss view.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvMalePhotoSelectHelp -> {
                showPhotoGuide()
            }
            R.id.complete_menu_dismiss -> {
                dismissMenu()
            }
        }
    }

    /**
     * Positions the guide's content right under the help text. For example, if the text's top is
     * at window y 300 and it is 40 px tall, the top padding is 340. The whole view fills its
     * parent and closes on any tap.
     */
    private fun showPhotoGuide() {
        val guideView = TheOneDialogs.createPhotoGuideView(activity!!) { dismissPopup() }
        val location = IntArray(2)
        tvMalePhotoSelectHelp.getLocationInWindow(location)
        val top = location[1]
        guideView.setPadding(0, top + tvMalePhotoSelectHelp.height, 0, 0)
        showPopup(guideView)

        // The sizes are set after showPopup, on the layout params the view holds at that point.
        guideView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        guideView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        guideView.setOnClickListener {
            dismissPopup()
        }
    }

    /**
     * Cancels this fragment's network requests and the detector's pending checks, so no callbacks
     * arrive after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests under this fragment's tag and the face detector's checks.
        GalnoToHttp.getInstance().cancel(requestTag)
        CompletePhotoFaceDetector.cancelAll()
    }

    override fun getLayoutId() = R.layout.fragment_complete_photo

    /**
     * Each time the fragment resumes, it resets the header offset and rechecks Next. The flag is
     * consumed, so the guide shows once for each time the flag is set.
     */
    override fun onResume() {
        super.onResume()
        completeView?.setTopOffset(getDimensionPixels(R.dimen.complete_header_margin_right).toInt())
        updateNextButton()
        if (completeView?.basicPresenter?.consumeFlagIfSet() == true) {
            // Posted so that showPhotoGuide reads the position and height of the help text after
            // it has been laid out.
            tvMalePhotoSelectHelp.post { showPhotoGuide() }
        }
    }

    /**
     * Returns null when completeView or the presenter is missing. The cast is unchecked, so the
     * presenter's list must hold UploadPromptFileBean items.
     */
    private fun getUploadPhotos(): MutableList<UploadPromptFileBean>? {
        // The presenter hands out the model's own list, which this step edits in place.
        return completeView?.basicPresenter?.getPromptFiles() as MutableList<UploadPromptFileBean>?
    }

    /**
     * Asks the picker for 6 minus the current count, so 4 existing photos allow 2 more. The
     * boolean passed as the third argument is true only when there are no photos yet.
     */
    private fun openPhotoPicker(activity: Activity) {
        val single = getUploadPhotos()
        val size = single?.size ?: 0
        MultiMediaLauncher.selectUserPhotosFromFragment(this, 6 - size, size == 0, true)
    }

    /**
     * Negative positions, out-of-range positions and an empty or null list leave the list
     * unchanged. The Next button is updated in every case. Removing a bean also drops its face
     * check.
     */
    fun removePhoto(position: Int) {
        val list = getUploadPhotos()
        if (!CollectionUtils.isEmpty(list) && position >= 0) {
            if (position < list!!.size) {
                val removeAt = list.removeAt(position)
                // The removed photo's face check is dropped along with the list entry.
                CompletePhotoFaceDetector.removeImage(removeAt.localFile)
            }
        }
        updateNextButton()
    }

    /**
     * Any tap on a menu item deletes the photo at the index captured when the menu opened; the
     * only item added is delete. When the layout holds just one image, the placeholders are reset
     * before that image goes.
     */
    class MenuItemListener(private val fragment: CompletePhotoFragment, private val index: Int) : BottomMenuView.OnClickBottomMenuItemListener {
        override fun onItemClick(item: Payload, position: Int) {
            fragment.dismissMenu()
            val imageSize = fragment.photoDragSortLayout.getImageSize()
            if (imageSize == 1) {
                fragment.photoDragSortLayout.setSrc(fragment.defaultImageSpecs)
            }
            fragment.photoDragSortLayout.removePhotoAt(index)
            fragment.removePhoto(index)
            if (fragment.getUploadPhotos().isNullOrEmpty()) {
                ViewUtils.show(fragment.tvPhotoHelp)
            }
        }

        /**
         * A title tap only closes the menu and deletes nothing.
         */
        override fun onTitleClick() {
            fragment.dismissMenu()
        }
    }

    /**
     * Swaps the two entries rather than shifting the ones between them. For example, a move from 0
     * to 2 turns [a, b, c] into [c, b, a]. A null or empty list, or any out-of-range index, leaves
     * the list unchanged. The layout is not touched here because it has already moved the photo.
     */
    private fun swapPhotos(fromIndex: Int, toIndex: Int) {
        val list = getUploadPhotos()
        if (CollectionUtils.isEmpty(list)) {
            return
        }

        val size = list!!.size
        if (fromIndex < 0 || fromIndex >= size
            || toIndex < 0 || toIndex >= size) {
            return
        }

        val fromBean = list[fromIndex]
        //移除被拖动的，占位补位
        list[fromIndex] = list[toIndex]
        list[toIndex] = fromBean
    }

    // Tip text and sample images depend on the review state and on whether the user already has photos
    private fun getTipView(context: Context): View {
        // subTitle stays null in every branch except one: checkReason state 2 with isShe.
        var subTitle: String? = null
        val tipStr: SpannableString

        val tipIds = ArrayList<Int>()
        val checkReason = GalnoToApplication.getMyProfile().checkReason

        // The choice goes by checkReason state first (2, then 1), and otherwise by whether
        // user.photo is empty. Inside each case, isShe picks the tip text or the set of six sample
        // drawables.
        if (checkReason != null && checkReason.state == 2) {
            if (GalnoToApplication.getMyProfile().isShe) {
                tipStr = SpannableString("上传本人正面清晰照片\n获得匹配机会".replace("\n", "，"))
                tipIds.addAll(
                    arrayOf(
                        R.drawable.ic_she_photo_all_finish_jia,
                        R.drawable.ic_she_photo_all_finish_mountain,
                        R.drawable.ic_she_photo_all_finish_child,
                        R.drawable.ic_she_photo_all_finish_sunglass,
                        R.drawable.ic_she_photo_all_finish_ring,
                        R.drawable.ic_she_photo_all_finish_basketball
                    )
                )
                subTitle = "「她说」是真诚有趣的社区"
            } else {
                tipStr = SpannableString("上传本人正面清晰照片\n获得匹配机会")
                tipIds.addAll(
                    arrayOf(
                        R.drawable.ic_she_photo_all_finish_cry,
                        R.drawable.ic_she_photo_all_finish_heart,
                        R.drawable.ic_she_photo_all_finish_light,
                        R.drawable.ic_she_photo_all_finish_hair,
                        R.drawable.ic_she_photo_all_finish_eye,
                        R.drawable.ic_she_photo_all_finish_nose
                    )
                )
            }
            // 查看checkReason
        } else if (checkReason != null && checkReason.state == 1) {
            // Needs an attached activity to resolve the string resource.
            tipStr = StringResolver.resolve(activity!!, R.string.str_complete_photo_tip_1)
            if (GalnoToApplication.getMyProfile().isShe) {
                tipIds.addAll(
                    arrayOf(
                        R.drawable.ic_she_photo_all_finish_sunglass,
                        R.drawable.ic_she_photo_all_finish_ring,
                        R.drawable.ic_she_photo_all_finish_basketball,
                        R.drawable.ic_she_photo_all_finish_nv,
                        R.drawable.ic_she_photo_all_finish_nan,
                        R.drawable.ic_she_photo_all_finish_label1
                    )
                )
            } else {
                tipIds.addAll(
                    arrayOf(
                        R.drawable.ic_she_photo_all_finish_hair,
                        R.drawable.ic_she_photo_all_finish_eye,
                        R.drawable.ic_she_photo_all_finish_nose,
                        R.drawable.ic_she_photo_all_finish_label2,
                        R.drawable.ic_she_photo_all_finish_heart,
                        R.drawable.ic_she_photo_all_finish_label4
                    )
                )
            }
        } else {
            // 查看user.photo
            val userPhoto = GalnoToApplication.getMyProfile().user.photo
            if (userPhoto == null || userPhoto.isEmpty()) {
                if (GalnoToApplication.getMyProfile().isShe) {
                    tipStr = SpannableString("上传本人正面照片\n不让你喜欢的人错过你")
                } else {
                    // Only the word passed into the %s slot of the shared format string changes
                    // with preferGender.
                    if (GalnoToApplication.getMyProfile().getPreference().preferGender == 1) {
                        tipStr = SpannableString(String.format("展示真实有趣的生活\n让更多%s喜欢你", "女生"))
                    } else {
                        tipStr = SpannableString(String.format("展示真实有趣的生活\n让更多%s喜欢你", "人"))
                    }
                }

                if (GalnoToApplication.getMyProfile().isShe) {
                    tipIds.addAll(
                        arrayOf(
                            R.drawable.ic_she_photo_all_finish_sunglass,
                            R.drawable.ic_she_photo_all_finish_ring,
                            R.drawable.ic_she_photo_all_finish_basketball,
                            R.drawable.ic_she_photo_all_finish_jia,
                            R.drawable.ic_she_photo_all_finish_mountain,
                            R.drawable.ic_she_photo_all_finish_child
                        )
                    )
                } else {
                    tipIds.addAll(
                        arrayOf(
                            R.drawable.ic_she_photo_all_finish_hair,
                            R.drawable.ic_she_photo_all_finish_eye,
                            R.drawable.ic_she_photo_all_finish_nose,
                            R.drawable.ic_she_photo_all_finish_cry,
                            R.drawable.ic_she_photo_all_finish_heart,
                            R.drawable.ic_she_photo_all_finish_light
                        )
                    )
                }
            } else {
                tipStr = SpannableString("展示真实独特的生活\n让更多有趣的人发现你")
                if (GalnoToApplication.getMyProfile().isShe) {
                    tipIds.addAll(
                        arrayOf(
                            R.drawable.ic_she_photo_all_finish_sunglass,
                            R.drawable.ic_she_photo_all_finish_ring,
                            R.drawable.ic_she_photo_all_finish_basketball,
                            R.drawable.ic_she_photo_all_finish_dajia,
                            R.drawable.ic_she_photo_all_finish_zha,
                            R.drawable.ic_she_photo_all_finish_qie
                        )
                    )
                } else {
                    tipIds.addAll(
                        arrayOf(
                            R.drawable.ic_she_photo_all_finish_hair,
                            R.drawable.ic_she_photo_all_finish_eye,
                            R.drawable.ic_she_photo_all_finish_nose,
                            R.drawable.ic_she_photo_all_finish_duan,
                            R.drawable.ic_she_photo_all_finish_zha,
                            R.drawable.ic_she_photo_all_finish_qie
                        )
                    )
                }
            }
        }

        // The gallery and cancel lambdas forward to a TipClickListener bound to this fragment. The
        // Compose content is hosted in a ComposeView built on the given context, so it can go into
        // a bottom menu.
        val listener = TipClickListener(this)
        val content = BottomViewProvider.instance.createEditPhotoContent(
            tipStr,
            subTitle,
            tipIds,
            { listener.onGallery() },
            { listener.onCancel() }
        )
        return ComposeView(context).apply { setContent { content() } }
    }

    /**
     * Turns the tip menu's buttons into fragment actions. onGallery needs an attached activity; it
     * opens the picker first and then closes the menu.
     */
    class TipClickListener(private val fragment: CompletePhotoFragment) {
        fun onGallery() {
            val activity = fragment.activity!!
            fragment.openPhotoPicker(activity)
            fragment.dismissMenu()
        }

        fun onCancel() = fragment.dismissMenu()
    }
}
