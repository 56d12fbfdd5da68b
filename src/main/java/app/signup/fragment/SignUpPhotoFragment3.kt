/*
 * Runs a sign-up step in which the user picks profile photos, with each photo's local file path
 * kept in order in photos. Tapping an empty slot opens the multi-photo picker, but the first time
 * it shows a guide dialog whose confirm button opens the picker. Picker results come back through
 * onActivityResult: request code 1006 adds photos or sets the skip flag, and 1104 replaces one
 * photo at a given position. Tapping a filled slot opens a bottom menu to replace or delete that
 * photo. Once two or more photos are held, refreshNextState enables the next button and calls
 * loadData after a short delay to advance.
 */
package app.signup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PhotoEditBinding
import app.media.MultiMediaLauncher
import app.util.CollectionUtils
import app.util.RateLimiter
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import listener.ViewClickListener
import signup.info.SignUpStepFragment

/**
 * SignUp Photo Fragment
 */
class SignUpPhotoFragment3 : SignUpStepFragment<PhotoEditBinding>() {

    /**
     * Local file paths in the order they appear in the layout; the capacity of 2 is only a
     * starting size, since the picker allows up to six.
     */
    private val photos: ArrayList<String> = ArrayList(2)
    /**
     * Set from the 1006 picker result; loadData uses it to pick the goNext index, 1 when skipping
     * and 0 otherwise.
     */
    private var skipMarketPhotos: Boolean = false
    /**
     * Set by showGuideView, so after the guide has been shown once from any path, a slot tap opens
     * the picker directly.
     */
    private var guideShown: Boolean = false



    /**
     * overridden from OnPhotoIndexChangeListener
     */
    private val photoDragListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        override fun onPhotoClick(imageView: ImageView, position: Int, fromPicker: Boolean) {
            // Taps less than 500 ms apart are dropped, and so are picker taps on a slot already
            // holding a photo; for example, with 2 photos a tap at position 1 is ignored and a tap
            // at position 2 goes on.
            if (!RateLimiter.instance.tryAcquire(500L)
                || (fromPicker && position < photos.size)) {
                return
            }
            if (guideShown) {
                startPhotoPicker()
            } else {
                // The guide offers skip here, and the picker opens only from its confirm callback.
                showPhotoGuide(true) {
                    startPhotoPicker()
                }
            }
        }

        override fun onEditClick(position: Int) {
            if (!RateLimiter.instance.tryAcquire(500L)) {
                return
            }

            // The menu builder needs a live activity, so a null or finishing activity ends the
            // call before activity!! is reached.
            if (activity == null || activity!!.isFinishing) {
                return
            }
            val bottomMenuView = BottomMenuView.Builder(activity!!)
                .setSubTitleRes(R.string.sign_up_edit_image_menu_title)
                .addItemByResId(R.string.sign_up_edit_image_menu_replace)
                .addHighlightedItemByResId(R.string.delete)
                .setCancelRes(R.string.cancel)
                .build()

            StatisticsReporter.getInstance()
                .trackPoint(AnalyticsEvents.instance.photoActionSheetShow)

            // The listener keeps the slot position from when the menu was built, so replace and
            // delete act on that slot.
            bottomMenuView.setOnClickBottomMenuItemListener(BottomMenuClickListener(this@SignUpPhotoFragment3, position))
            showBottomView(bottomMenuView)
        }

        /**
         * overridden from OnPhotoIndexChangeListener
         */
        override fun onPhotoMoved(from: Int, to: Int) {

        }

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onReady() {
        signUpActivity?.setNextVisible(true)
    }

    override fun createBinding(parent: ViewGroup?): PhotoEditBinding {
        return PhotoEditBinding.inflate(layoutInflater)
    }

    /**
     * Before loading, the stored photo list is cleared and the activity moves on, past the second
     * photo page. loadData later stores the real list.
     */
    override fun isLoadRequired(): Boolean {
        signUpActivity?.signUpInfo?.photos = null
        signUpActivity?.goNext(fragmentIndex = 1)
        return true
    }

    override fun loadData() {
        StatisticsReporter.getInstance()
            .trackPointWithParam(AnalyticsEvents.instance.completeInfoPhoto2, "number", photos.size.toString())
        signUpActivity?.signUpInfo?.photos = photos
        // The second photo page is skipped when the picker's skip was chosen.
        signUpActivity?.goNext(fragmentIndex = if (skipMarketPhotos) 1 else 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Results under "tip" reopen the picker only when the returned intent has "key_data" set
        // to true.
        registerActivityLauncher("tip") { this.onPickerResult(it) }
        binding?.photoImage?.setOnClickListener(ViewClickListener { v -> onGuideClick(v) })
        binding?.editLayout?.setOnPhotoIndexChangeListener(photoDragListener)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Starts with two placeholder slots, each stretched with FIT_XY.
        binding?.editLayout?.src = Array(2) { placeholderSrc() }
    }

    private fun deletePhotoAt(position: Int) {
        removePhoto(position)
    }

    private fun openPhotoPicker() {
        // The picker is limited to the room left out of six; for example, 2 held photos allow 4
        // more. Skip is offered only when no photo is held yet, and gender falls back to 0 when
        // sign-up info is missing.
        val remaining = 6 - photos.size
        val allowSkip = photos.size == 0
       MultiMediaLauncher.selectFreshPhotosFromFragment(this
           , remaining, allowSkip, signUpActivity?.signUpInfo?.gender ?: 0)
    }

    private fun showPhotoGuide(showSkip: Boolean, positiveCallback: () -> Unit) {
        showGuideView(showSkip, positiveCallback)
    }


    private fun placeholderSrc(): Pair<Int, ImageView.ScaleType> {
        return Pair(R.drawable.place_holder_photo_1, ImageView.ScaleType.FIT_XY)
    }

    private fun onPickerResult(result: ActivityResult) {
        val data = result.data
        // A cancelled or unflagged result leaves the screen unchanged.
        if (data == null || !data.getBooleanExtra("key_data", false)) {
            return
        }
        openPhotoPicker()
    }

    private fun onGuideClick(v: View) {
        // Shows the guide without skip and with a no-op callback, but it still sets guideShown.
        showGuideView(false) { }
    }

    private fun removePhoto(position: Int) {
        val uri: String?
        if (!CollectionUtils.isEmpty(photos) && position >= 0 && position < photos.size) {
            uri = photos.removeAt(position)
            // The removed path is also passed to the face detector's removeImage.
            CompletePhotoFaceDetector.removeImage(uri)
        }
        binding?.editLayout?.selectIndex(position)
        refreshNextState()
    }

    private fun showGuideView(showSkip: Boolean, positiveCallback: () -> Unit) {
        // Set before the dialog appears, so later taps skip the guide even if this one is
        // dismissed.
        guideShown = true
        val view = TheOneDialogs.signUpPictureGuide(
            context, signUpActivity?.signUpInfo?.gender == 0, showSkip) {

                // Windows are hidden before the callback runs, so the picker opens over a cleared
                // screen.
                hideAllImportantWindows()
                positiveCallback.invoke()
        }

        showImportantWindow(view)
    }

    private fun updatePhotoList() {
        // Rebuilds the whole list from photos, wrapping each path in its own bean, rather than
        // patching one slot.
        binding?.editLayout?.run {
            val uploadPromptFileBeans: MutableList<UploadPromptFileBean> =
                ArrayList(photos.size)
            for (photo in photos) {
                uploadPromptFileBeans.add(UploadPromptFileBean(photo))
            }
            setPhotoList(uploadPromptFileBeans)
        }
    }

    private fun refreshNextState() {
        signUpActivity?.setNextVisible(true)
        // 根据照片个数设置下一步按钮是否可用
        signUpActivity?.setNextEnabled(photos.size >= 2)

        // Each refresh with two or more photos posts a separate delayed loadData, so both adding
        // and replacing move the flow forward after 300 ms.
        if (photos.size >= 2) {
            binding?.editLayout?.postDelayed({ goNextStepDelayed() }, 300)
        }
    }

    private fun goNextStepDelayed() {
        loadData()
    }

    private fun startPhotoPicker() {
        openPhotoPicker()
    }

    /**
     * Bottom menu click listener
     */
    private class BottomMenuClickListener internal constructor(
        private val fragment: SignUpPhotoFragment3,
        private val position: Int
    ) : BottomMenuView.OnClickBottomMenuItemListener {
        /**
         * overridden from OnClickBottomMenuItemListener
         */
        override fun onTitleClick() {
            fragment.dismissBottomView()
        }

        /**
         * overridden from OnClickBottomMenuItemListener
         */
        override fun onItemClick(bottomMenuItem: Payload, position: Int) {
            fragment.dismissBottomView()
            // Item 0 is replace, the first item added to the menu, and any other index deletes;
            // the parameter named position hides the field, so this.position is the slot.
            if (position == 0) {
                //In the process of replacing photos
                StatisticsReporter.getInstance()
                    .trackPoint(AnalyticsEvents.instance.photoReplaceClick)

                MultiMediaLauncher
                    .selectPositionPhotosFromFragment(fragment,
                        this.position, fragment.signUpActivity?.signUpInfo?.gender ?: 0)
            } else {
                fragment.deletePhotoAt(this.position)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1006) {
                // On a successful 1006 result the intent is assumed to be present.
                skipMarketPhotos =
                    data!!.getBooleanExtra("multi_photo_skip_in_market", false)
                // Skipping enables next without adding any photo, and loadData then passes 1 to
                // goNext.
                if (skipMarketPhotos) {
                    signUpActivity?.setNextEnabled(true)
                } else {
                    val selected = data.getParcelableArrayExtra("multi_photo_select_paths")
                    val paths: MutableList<String> = ArrayList()
                    if (selected != null) {
                        for (o in selected) {
                            // Only UploadImageLocalBean entries with a non-empty local file are
                            // kept.
                            if (o is UploadImageLocalBean) {
                                if (o.localFile.isNotEmpty()) {
                                    paths.add(o.localFile)
                                }
                            }
                        }
                    }
                    if (paths.isNotEmpty()) {
                        // New paths are appended after the existing ones, keeping their order.
                        photos.addAll(paths)
                        updatePhotoList()
                        refreshNextState()
                    }
                }
            } else if (requestCode == 1104) {
                // A missing intent or extra makes the target position 0.
                val position = data?.getIntExtra("image_position", 0) ?: 0
                val selected = data?.getParcelableArrayExtra("multi_photo_select_paths")
                val paths: MutableList<String> = ArrayList()
                if (selected != null) {
                    for (o in selected) {
                        if (o is UploadImageLocalBean) {
                            if (o.localFile.isNotEmpty()) {
                                paths.add(o.localFile)
                            }
                        }
                    }
                }
                if (paths.isNotEmpty()) {
                    // Only the first returned path is used, and a position outside the list
                    // discards the result.
                    if (position >= 0 && position < photos.size) {
                        photos[position] = paths[0]
                        StatisticsReporter.getInstance()
                            .trackPoint(AnalyticsEvents.instance.photoReplaceSuccess)
                        updatePhotoList()
                        refreshNextState()
                    }
                }
            }
        }
    }


}
