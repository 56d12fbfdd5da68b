/*
 * Collects the sign-up photos as local file paths and shows them in a draggable photo layout.
 * Tapping an empty slot first shows a guide dialog, then the media picker. Picker results arrive
 * in onActivityResult under 1006 (add) or 1104 (replace); they update the photos list, rebuild the
 * layout and recompute the activity's next button. Once two or more photos are held, onNextClick
 * runs after 300 ms, stores the list in the activity's sign-up info and advances. Skip clears the
 * photos and moves to fragment index 1.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import bottomitem.Payload
import com.zendator.library.tools.GlobalClickInterceptor
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.MediaGate
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.signupinfo.activity.SignUpCompleteInfoActivity
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.views.PhotoEditDrag2Layout
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView

import app.util.CollectionUtils
import listener.SlowClickListener

import databinding.SignUpCompleteInfoPictureBinding

class SignUpCompleteInfoPictureFragment : SignUpCompleteInfoFragment<SignUpCompleteInfoPictureBinding>() {
    /**
     * Paths in the same order as the layout's filled slots; the capacity is only an initial size,
     * and the list can hold up to six picked images.
     */
    private val photos = ArrayList<String>(2)
    /**
     * Set by every guide display, including the one from the location tip; after that, empty-slot
     * taps open the picker directly.
     */
    private var isTriggeredGuide = false
    /**
     * Set from the 1006 result extra; onNextClick then targets fragment index 1 instead of 0.
     */
    var skipInHuawei = false

    override fun generateViewBinding(container: ViewGroup?) = SignUpCompleteInfoPictureBinding.inflate(layoutInflater)

    override fun generatePresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData(savedInstanceState: Bundle?) {
        // nothing
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Reopens the picker only when the returned intent carries key_data as true; a null intent
        // or a missing extra does nothing.
        registerActivityResultLauncher("tip") {

            //  收到返回后
            if (it.data != null) {
                if (it.data!!.getBooleanExtra("key_data", false)) {
                    galleryPhoto()
                }
            }

        }

        // fromPlus is false and the callback is empty, so confirming this guide only closes it.
        binding?.locationTip?.setOnClickListener(SlowClickListener {
            showSignUpPictureGuide(false) {

            }
        })

        binding?.photoEditLayout?.setOnPhotoIndexChangeListener(dragLayoutListener)
    }

    private fun galleryPhoto() {
        // Requests the remaining room out of six, for example 4 more when 2 photos are held. The
        // second argument is true only while no photo is chosen, and the gender falls back to 0
        // when the activity or sign-up info is missing.
        MediaGate.showRegister(this, 6 - photos.size, photos.size == 0
                , completeInfoActivity?.signUpInfo?.gender ?: 0)
    }

    private fun generateAddItem() = Pair(R.drawable.ic_sign_up_picture_add_button, ImageView.ScaleType.FIT_XY)

    override fun initView(savedInstanceState: Bundle?) {
        // Two add placeholders, matching the two-photo minimum that updateSubmitButton checks.
        binding?.photoEditLayout?.setSrc(arrayOf(generateAddItem(), generateAddItem()))
    }

    private val dragLayoutListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        override fun onPhotoClick(imageView: ImageView, imagePosition: Int, hasPhoto: Boolean) {
            // Taps closer together than 500 ms are dropped.
            if (!GlobalClickInterceptor.canClick(500L))
                return

            // Only empty slots, or positions beyond the list, open the picker; filled photos are
            // handled through onEditClick.
            if (!hasPhoto || imagePosition >= photos.size) {
                if (isTriggeredGuide) {
                    galleryPhoto()
                } else {
                    showSignUpPictureGuide(true) {
                        galleryPhoto()
                    }
                }
            }
        }

        override fun onEditClick(imagePosition: Int) {
            if (!GlobalClickInterceptor.canClick(500L)) {
                return
            }

            activity?.let {
                // The menu is built and shown only while the host activity is not finishing.
                if (!it.isFinishing) {
                    val mBottomView = BottomMenuView.Builder(activity!!)
                            .setSubTitleRes(R.string.regist_photo_bottom_menu_subtitle)
                            .addItemByResId(R.string.regist_photo_bottom_menu_item_change)
                            .addItemWithSub(getString(R.string.action_delete), null)
                            .setCancelRes(R.string.action_cancel)
                            .build()

                    StatisticsManager.instance.postEvent(PointConstants.photo_action_sheet_show)
                    mBottomView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onItemClick(item: Payload, position: Int) {
                            dismissBottomView()
                            // Index 0 is the "change" item, the first one added. Any other index
                            // deletes the photo. Cancel arrives through onTitleClick instead.
                            if (position == 0) {

                                StatisticsManager.instance.postEvent(PointConstants.photo_replace_click)
                                // The slot index goes along with the request, and the 1104 branch
                                // reads a slot index back from the image_position extra.
                                MediaGate.showRegisterReplacePhoto(this@SignUpCompleteInfoPictureFragment, imagePosition
                                        , completeInfoActivity?.signUpInfo?.gender ?: 0)

                            } else {
                                removePhoto(imagePosition)
                            }
                        }

                        override fun onTitleClick() {
                            dismissBottomView()
                        }
                    })
                    showBottomView(mBottomView)
                }
            }
        }

        override fun onPhotoMoved(fromIndex: Int, toIndex: Int) {
            // nothing
        }
    }

    fun removePhoto(photoIndex: Int) {
        // The list removal and face-detector cleanup need a valid index, but the layout removal
        // and button update run regardless, so index 3 with two photos leaves the list unchanged
        // yet still asks the layout to remove slot 3.
        if (!CollectionUtils.isEmpty(photos) && photoIndex >= 0 && photoIndex < photos.size) {
            val localPath = photos.removeAt(photoIndex)
            CompletePhotoFaceDetector.removeImage(localPath)
        }
        binding?.photoEditLayout?.removePhotoAt(photoIndex)
        updateSubmitButton()
    }

    private fun showSignUpPictureGuide(fromPlus : Boolean, submitListener: () -> Unit) {
        isTriggeredGuide = true
        val gender = completeInfoActivity?.signUpInfo?.gender
        // True only when gender is exactly 0; a missing activity or gender gives false.
        val isFemale = completeInfoActivity != null && gender != null && gender == 0

        val signUpGuideContentView = TheOneDialogs.signUpPictureGuide(context, isFemale
                ,fromPlus, View.OnClickListener {
            // The dialog closes before the callback runs, so the picker opens with the guide
            // already gone.
            dismissImportantWindowWithoutAnim()
            submitListener()
        })
        showImportantWindow(signUpGuideContentView)
    }

    private fun updatePhotosView() {
        // Replaces the layout's whole list, so the order of photos decides the slot order.
        val list = photos.map {
            UploadPromptFileBean(it)
        }
        binding?.photoEditLayout?.setPhotoList(list)
    }

    private fun updateSubmitButton() {
        completeInfoActivity?.setNextVisible(true)
        // Next stays visible and is enabled from two photos. At that count the fragment also
        // advances on its own after 300 ms, and this includes a removal or replacement that leaves
        // two or more photos.
        completeInfoActivity?.setNextEnabled(photos.size >= 2)
        if (photos.size >= 2) {
            binding?.photoEditLayout?.postDelayed({
                onNextClick()
            }, 300)
        }
    }

    override fun onNextClick() {
        StatisticsManager.instance.postEvent(PointConstants.complete_info_photo2, "number", photos.size.toString())
        completeInfoActivity?.signUpInfo?.photos = photos
        // Index 1 is chosen when the skip extra was returned, otherwise index 0.
        completeInfoActivity?.goNext(fragmentIndex = if(skipInHuawei) { 1 } else { 0 })
    }

    override fun onJumpClick(): Boolean {
        // Skipping drops any picked photos from the sign-up info, and returning true marks the
        // click as handled.
        completeInfoActivity?.signUpInfo?.photos = null
        completeInfoActivity?.goNext(fragmentIndex = 1)
        return true
    }

    override fun onFragmentVisible() {
        // The skip control is shown every time this fragment becomes visible.
        completeInfoActivity?.setSkipVisible(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // photos picked for the first upload
            1006 -> {
                val photoHuaWeiAuth = data!!.getBooleanExtra("multi_photo_skip_in_market",false)
                // In this case no photos are added: next is enabled directly, and onNextClick then
                // moves to index 1.
                if(photoHuaWeiAuth) {
                    skipInHuawei = true
                    completeInfoActivity?.setNextEnabled(true)
                } else {
                    skipInHuawei = false
                    // Only UploadImageLocalBean entries with a non-empty localFile are kept. When
                    // none remain, the list, the layout and the button are left unchanged.
                    val selectedPhotos = data.getParcelableArrayExtra("multi_photo_select_paths")
                    val pickedPaths = ArrayList<String>()
                    if (selectedPhotos != null) {
                        for (selectedPhoto in selectedPhotos) {
                            if (selectedPhoto is UploadImageLocalBean) {
                                val path = selectedPhoto.localFile
                                if (path.isNotEmpty()) {
                                    pickedPaths.add(path)
                                }
                            }
                        }
                    }
                    if (pickedPaths.isNotEmpty()) {
                        // New paths are appended after the ones already held.
                        photos.addAll(pickedPaths)
                        updatePhotosView()
                        updateSubmitButton()
                    }
                }
            }
            // photo picked to replace an existing one
            1104 -> {
                // A missing intent or extra falls back to slot 0.
                val position = data?.getIntExtra("image_position", 0) ?: 0
                val selectedPhotos = data?.getParcelableArrayExtra("multi_photo_select_paths")
                val list = ArrayList<String>()
                if (selectedPhotos != null) {
                    for (selectedPhoto in selectedPhotos) {
                        if (selectedPhoto is UploadImageLocalBean) {
                            val path = selectedPhoto.localFile
                            if (path.isNotEmpty()) {
                                list.add(path)
                            }
                        }
                    }
                }
                // Only the first returned path is used, and an out-of-range slot is ignored; for
                // example, position 2 with two photos does nothing.
                if (list.isNotEmpty() && position >= 0 && position < photos.size) {
                    photos[position] = list[0]
                    StatisticsManager.instance.postEvent(PointConstants.photo_replace_success)
                    updatePhotosView()
                    updateSubmitButton()
                }
            }
        }
    }
}
