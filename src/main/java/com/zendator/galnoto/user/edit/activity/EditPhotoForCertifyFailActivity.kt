/*
 * Lets the user rebuild their profile photo set after a failed certification. initView shows the
 * failure reason and six placeholder slots, and initData keeps the account's current profile photo
 * URLs in photoUrls and draws the presenter's photo list. Picking, replacing, reordering and
 * deleting all change presenter.photoList in place. Changes made through checkAndSetPhoto or
 * removePhoto re-run updateSubmitState, which enables submit only while the list holds a photo not
 * already in photoUrls. Submitting goes to presenter.initEdit, which reports back through the
 * showProgress overloads, dismissProgress and photoCreatePost, and most other IEditInfoView
 * callbacks are left empty here.
 */
package com.zendator.galnoto.user.edit.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.view.IEditInfoView
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.binding.PhotoEditBinding3
import app.util.CollectionUtils
import app.util.RateLimiter
import user.edit.EditInfoPresenter
import app.gesture.fling.DebouncedClickListener
import java.io.Serializable
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import compose.ComposeFunction
import app.util2.ResourceUtils

class EditPhotoForCertifyFailActivity : BaseActivityViewBinding<EditInfoPresenter, PhotoEditBinding3>(),
    IEditInfoView {

    /**
     * Profile photo URLs read once in initData. It stays null when the account has no photo list,
     * and then every photo in the presenter list counts as new for updateSubmitState.
     */
    private var photoUrls: List<String>? = null
    /**
     * Created lazily by the listener overload of showProgress. That overload first looks for an
     * existing fragment tagged "progressDialog", so a dialog that is still attached after the
     * activity is recreated is reused instead of duplicated.
     */
    private var progressDialog: UploadProgressDialog? = null

    /**
     * Receives clicks from both views through the debounced clickListener. captionView acts as
     * submit and thumbnailView closes the page without saving.
     */
    private fun onButtonClick(v: View?) {
        when (v) {
            binding?.captionView -> {
                // Submit goes through the presenter with no other edits. Success arrives through
                // photoCreatePost, which calls editSuccess.
                presenter!!.initEdit(this, null, null, null, null)
                // The click event is only sent when the caller passed a "source" extra, the same
                // key initEvent uses for the page-view event.
                val source = intent.getStringExtra("source")
                if (source != null) {
                    StatisticsReporter.getInstance()
                        .trackPointWithParam(
                            AnalyticsEvents.instance.getRealpersonUnsuccessEditPhotoPageClick(),
                            "source",
                            source
                        )
                }
            }
            binding?.thumbnailView -> {
                finish()
            }
        }
    }

    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(this, this)
    }

    override fun createBinding(): PhotoEditBinding3 {
        return PhotoEditBinding3.inflate(layoutInflater)
    }

    override fun editUse(hideToast: Boolean) {
    }

    /**
     * Builds the photo-tips bottom sheet from account state, checking the cases in order:
     * checkReason state 2, then state 1, then no profile photos, then existing photos. Each case
     * has separate isShe variants with six drawable ids. For example, state 1 with isShe false
     * gives the certify_fail_photo_tip resource text, six he-icons and no subtitle.
     */
    fun showPhotoTipMenu() {
        val items = mutableListOf<Int>()
        val title: SpannableString
        val subTitle: String?
        val editPhotoInfo =
            RuntimeRegistry.instance.lazyAccountId.runtimeStateReader

        val checkReason = editPhotoInfo.checkReason
        if (checkReason != null && checkReason.state == 2) {
            if (editPhotoInfo.isShe) {
                // The same text as the other state-2 title, but the line break is replaced by the
                // full-width comma, so this variant renders on one line.
                title = SpannableString("上传本人正面清晰照片\n获得匹配机会".replace(
                    "\n", "，", false))
                items.add(R.drawable.img_photosetting_sheicon_xh);
                items.add(R.drawable.img_photosetting_sheicon_bnh);
                items.add(R.drawable.img_photosetting_sheicon_whwy);
                items.add(R.drawable.img_sheicon_fjgxj);
                items.add(R.drawable.img_sheicon_twmd);
                items.add(R.drawable.img_sheicon_djt);
                // This isShe state-2 variant is the only one of the eight that sets a subtitle.
                // Every other branch passes null.
                subTitle = "「知音」是真诚有趣的社区";
            } else {
                title = SpannableString("上传本人正面清晰照片\n获得匹配机会");
                items.add(R.drawable.img_photosetting_heicon_nhs);
                items.add(R.drawable.img_photosetting_heicon_bnh);
                items.add(R.drawable.img_photosetting_heicon_whwy);
                items.add(R.drawable.img_heicon_fjgxj);
                items.add(R.drawable.img_heicon_twmd);
                items.add(R.drawable.img_heicon_djt);
                subTitle = null;
            }
        } else {
            // checkReason is read from the registry again here. A null reason, or any state other
            // than 2 or 1, falls through to the two photo-count branches below.
            val check = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.checkReason
            if (check != null && check.state == 1) {
                title = AnnotationSpanBuilder.instance.getText(
                        this,
                        R.string.certify_fail_photo_tip
                    );
                if (editPhotoInfo.isShe) {
                    items.add(R.drawable.img_sheicon_fjgxj);
                    items.add(R.drawable.img_sheicon_twmd);
                    items.add(R.drawable.img_sheicon_djt);

                    items.add(R.drawable.img_sheicon_1);
                    items.add(R.drawable.img_sheicon_lbbk);
                    items.add(R.drawable.img_photosetting_sheicon_lbgxj);
                } else {
                    items.add(R.drawable.img_heicon_fjgxj);
                    items.add(R.drawable.img_heicon_twmd);
                    items.add(R.drawable.img_heicon_djt);

                    items.add(R.drawable.img_heicon_1);
                    items.add(R.drawable.img_photosetting_heicon_bnh);
                    items.add(R.drawable.img_photosetting_heicon_lbgxj);
                }
                subTitle = null;
            } else if (editPhotoInfo.user.photo.isNullOrEmpty()) {
                if (editPhotoInfo.isShe) {
                    title = SpannableString("上传本人正面照片\n不让你喜欢的人错过你")
                } else {
                    // preferGender 1 fills %s with one word, and any other value, including unset
                    // defaults, fills it with the other.
                    if (editPhotoInfo.preference.preferGender == 1) {
                        title = SpannableString(
                            String.format(
                                "展示真实有趣的生活\n让更多%s喜欢你",
                                "女生"
                            )
                        )
                    } else {
                        title = SpannableString(
                            String.format(
                                "展示真实有趣的生活\n让更多%s喜欢你",
                                "人"
                            )
                        )
                    }
                }

                if (editPhotoInfo.isShe) {
                    items.add(R.drawable.img_sheicon_fjgxj);
                    items.add(R.drawable.img_sheicon_twmd);
                    items.add(R.drawable.img_sheicon_djt);
                    items.add(R.drawable.img_photosetting_sheicon_xh);
                    items.add(R.drawable.img_photosetting_sheicon_bnh);
                    items.add(R.drawable.img_photosetting_sheicon_whwy);
                } else {
                    items.add(R.drawable.img_heicon_fjgxj);
                    items.add(R.drawable.img_heicon_twmd);
                    items.add(R.drawable.img_heicon_djt);
                    items.add(R.drawable.img_photosetting_heicon_nhs);
                    items.add(R.drawable.img_photosetting_heicon_bnh);
                    items.add(R.drawable.img_photosetting_heicon_whwy);
                }
                subTitle = null;
            } else {
                title = SpannableString("展示真实独特的生活\n让更多有趣的人发现你")
                if (editPhotoInfo.isShe) {
                    items.add(R.drawable.img_sheicon_fjgxj);
                    items.add(R.drawable.img_sheicon_twmd);
                    items.add(R.drawable.img_sheicon_djt);
                    items.add(R.drawable.img_photosetting_sheicon_wsxyhxj);
                    items.add(R.drawable.img_photosetting_icon_jtxxj);
                    items.add(R.drawable.img_photosetting_icon_htdmjf);
                } else {
                    items.add(R.drawable.img_heicon_fjgxj);
                    items.add(R.drawable.img_heicon_twmd);
                    items.add(R.drawable.img_heicon_djt);
                    items.add(R.drawable.img_photosetting_heicon_nwwdxj);
                    items.add(R.drawable.img_photosetting_icon_jtxxj);
                    items.add(R.drawable.img_photosetting_icon_htdmjf);
                }
                subTitle = null;
            }
        }

        // Confirm opens the picker and closes the sheet, while cancel only closes it. Both
        // callbacks run on this activity.
        val content = BottomViewProvider.instance.createEditPhotoContent(
            title,
            subTitle,
            items,
            { onMenuConfirm() },
            { onMenuCancel() })
        showBottomView(ComposeFunction { content() })
    }

    override fun initView() {
        initStatusBar()
        // When no "certify_fail_reason" extra was passed, a default reason string is put into the
        // format resource instead.
        val reason = intent.getStringExtra("certify_fail_reason")
        binding?.subtitleView?.text = AnnotationSpanBuilder.instance.getText(
            this,
            R.string.certify_fail_reason_format,
            reason ?: ResourceUtils.getString(R.string.certify_fail_default_reason)
        )
        // Six placeholder slots, matching the limit of six that openPhotoPicker computes from.
        binding?.dragLayout?.src =
            arrayOf(
                getDefault(),
                getDefault(),
                getDefault(),
                getDefault(),
                getDefault(),
                getDefault()
            )
        // clickListener and photoDragListener are property initializers, so they already exist
        // when the lifecycle calls initView.
        binding?.dragLayout?.setOnPhotoIndexChangeListener(photoDragListener);
        binding?.thumbnailView?.setOnClickListener(clickListener)
        binding?.captionView?.setOnClickListener(clickListener)
    }

    override fun editSchool(school: String) {
    }

    override fun editCompany(company: String) {
    }

    /**
     * The picker is launched before the sheet is dismissed, and its result comes back through
     * onActivityResult.
     */
    private fun onMenuConfirm() {
        openPhotoPicker()
        dismissBottomView()
    }

    override fun updateVerifyStatus() {
    }

    private fun onMenuCancel() {
        dismissBottomView()
    }

    override fun editPhoto() {
    }

    override fun editIceBreak() {

    }

    override fun addWish(wish: String) {

    }

    override fun refreshForPartnersTitle() {

    }

    override fun changeWish(position: Int, wish: String) {

    }

    override fun refreshFamily() {

    }

    override fun refreshBirthDay() {
    }

    /**
     * Returns without a toast or finish once the activity is destroyed, because the presenter can
     * report success after the page has gone.
     */
    override fun editSuccess() {
        if (isDestroyed) return
        showToast("修改成功");
        finish()
    }

    override fun refreshExpectedLife() {
    }

    override fun refreshIdeal() {
    }

    override fun changeEveryday(position: Int, everyday: String) {

    }

    override fun editComments(displayComments: List<UserCommentBean>) {

    }

    /**
     * Pushes the presenter's current list into the drag layout, then recomputes whether submit is
     * enabled. Every photo addition reaches the screen through this method.
     */
    override fun checkAndSetPhoto() {
        binding?.dragLayout?.setPhotoList(presenter!!.photoList);
        updateSubmitState()
    }

    /**
     * Placeholder slot image, stretched with FIT_XY to fill the slot.
     */
    private fun getDefault(): Pair<Int, ImageView.ScaleType> {
        return Pair<Int, ImageView.ScaleType>(R.drawable.default_photo, ImageView.ScaleType.FIT_XY)
    }

    override fun initData() {
        // When the account has no photo list, photoUrls stays null and nothing is drawn here,
        // leaving the placeholders from initView.
        RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.photo?.let {
            photoUrls = it
            checkAndSetPhoto()
        }
    }

    override fun updateCertifyView(addImage: Boolean) {

    }

    override fun initEvent() {
        // Page-view event, sent only when the launching intent carries "source".
        val source = intent.getStringExtra("source")
        if (source != null) {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    AnalyticsEvents.instance.getRealpersonUnsuccessEditPhotoPage(),
                    "source",
                    source
                )
        }
    }

    /**
     * Only updates a dialog that already exists and is attached. Before the listener overload has
     * shown it, progress values are dropped.
     */
    override fun showProgress(progress: Int) {
        if (isFinishing) return
        if (progressDialog != null) {
            if (progressDialog?.isAdded == true) {
                progressDialog?.setProgress(progress)
            }
        }
    }

    // Submitting is only enabled when some photo is not already among the profile photos.
    private fun updateSubmitState() {
        // For example, with three photos and photoUrls holding two URLs, where two photos match by
        // localFile or fileUrl, duplicateCount is 2 and remaining is 1, so submit is enabled.
        // Matches are counted per photo and URL pair, so a photo equal to two URLs adds 2.
        val photos = presenter!!.photoList
        val uploadedUrls = photoUrls
        val remaining = if (uploadedUrls == null) {
            // With no profile URLs every photo is new, so remaining is simply the list size, which
            // is 0 for an empty list.
            if (photos.isNotEmpty()) photos.size else 0
        } else {
            var duplicateCount = 0
            if (photos.isNotEmpty()) {
                for (photo in photos) {
                    for (uploadedUrl in uploadedUrls) {
                        if (TextUtils.equals(
                                photo.localFile,
                                uploadedUrl
                            ) || TextUtils.equals(photo.fileUrl, uploadedUrl)
                        ) {
                            duplicateCount++
                        }
                    }
                }
            }
            photos.size - duplicateCount
        }
        // A remaining count of zero or below disables submit.
        val enabled = remaining > 0
        binding?.captionView?.isEnabled = enabled
        // A disabled submit is dimmed to 40% opacity and shown fully opaque when enabled.
        binding?.captionView?.alpha = if (enabled) 1f else 0.4f
    }

    override fun dismissProgress() {
        if (isFinishing) return
        // Dismissing allows state loss so it does not throw when called after onSaveInstanceState.
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * Shows the upload dialog or resets it to 0. A fragment that is not yet added but whose dialog
     * is already showing is left alone. Cancelling the dialog is forwarded to the presenter's
     * listener.
     */
    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        if (isFinishing) return
        if (progressDialog == null) {
            val dialog =
                supportFragmentManager.findFragmentByTag("progressDialog")
            progressDialog = if (dialog is UploadProgressDialog) {
                dialog
            } else {
                UploadProgressDialog()
            }
        }
        if (progressDialog?.isAdded == false) {
            if ((progressDialog?.dialog?.isShowing == true)) return
            progressDialog?.isCancelable = true
            progressDialog?.setCancelListener(object : UploadProgressDialog.UploadCancelListener {
                override fun onCancelled() = onProgressDialogListener.onProgressDialogCancel()
            })
            // showOnce is given the same tag that the lookup above searches for, which is what
            // lets the next call find this fragment again.
            progressDialog?.showOnce(supportFragmentManager, "progressDialog")
            progressDialog?.setProgress(0)
        } else {
            progressDialog?.setProgress(0)
        }
    }

    override fun checkExistQa(quest: String, answer: String): Boolean {
        // Always false here, because this page edits no Q&A entries.
        return false
    }

    override fun editName() {
    }

    override fun addEveryday(everyday: String) {

    }

    override fun editRelationship() {

    }

    override fun changeQa(position: Int, answer: String) {

    }

    override fun photoCreatePost(editPhotoCreatePosts: ArrayList<EditPhotoCreatePostBean>?) {
        // A successful upload ends the page the same way editSuccess does: a toast, then finish.
        editSuccess()
    }

    override fun editNameOccupation() {

    }

    override fun updateMbti() {
    }

    override fun checkIdealDuplicate() {
    }

    override fun updatePelreVoView() {
    }

    override fun setLocationSuccess() {

    }

    override fun addQa(questBean: UserQuestBean) {

    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    /**
     * presenter.takePickedPhotos decides whether the request code and data are a photo pick it
     * handles. The list is redrawn only when it returns true on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && presenter!!.takePickedPhotos(requestCode, data)) {
            checkAndSetPhoto()
        }
    }

    /**
     * Swaps the two entries instead of shifting the ones in between, so moving 0 to 2 on [a, b, c]
     * gives [c, b, a]. Empty lists and out-of-range indices are ignored. The submit state is not
     * recomputed, because order does not change which photos match photoUrls.
     */
    private fun swapPhotos(from: Int, to: Int) {
        val dataList = presenter!!.photoList
        if (dataList.isEmpty()) return
        val size = dataList.size
        if (from < 0 || from >= size || to < 0 || to >= size) return
        val itemToMove = dataList[from]
        dataList[from] = dataList[to]
        dataList[to] = itemToMove
    }

    /**
     * Removes the photo and tells CompletePhotoFaceDetector to drop its fileUrl. selectIndex and
     * updateSubmitState still run when the index is out of range.
     */
    override fun removePhoto(index: Int) {
        val dataList = presenter!!.photoList
        if (!CollectionUtils.isEmpty(dataList) && (index >= 0 && index < dataList.size)) {
            val photo = dataList.removeAt(index)
            CompletePhotoFaceDetector.removeImage(photo.fileUrl)
        }
        binding?.dragLayout?.selectIndex(index);
        updateSubmitState()
    }

    private fun openPhotoPicker() {
        val dataList = presenter!!.photoList
        // Requests only the free slots, so with two photos the picker allows four more. The last
        // argument is true only when the list is empty.
        MultiMediaLauncher.selectPhotosFresh(
            this,
            6 - dataList.size,
            dataList.size == 0
        )
    }

    /**
     * All button clicks go through the debounced listener, so rapid repeat taps on submit are
     * filtered out before onButtonClick.
     */
    private val clickListener: DebouncedClickListener =
        DebouncedClickListener { view -> onButtonClick(view) }

    private val photoDragListener: PhotoEditDragLayout.OnPhotoIndexChangeListener =
        object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
            override fun onPhotoMoved(fromPosition: Int, toPosition: Int) {
                swapPhotos(fromPosition, toPosition)
            }

            // Both photo taps and edit taps are gated by RateLimiter with 500. A tap on a real
            // image inside the list opens the browser, and a tap on any other slot opens the tips
            // sheet.
            override fun onPhotoClick(v: ImageView, position: Int, isImage: Boolean) {
                if (RateLimiter.instance.tryAcquire(500)) {
                    val dataList = presenter!!.photoList

                    if (isImage && position < dataList.size) {
                        val intent =
                            Intent(
                                this@EditPhotoForCertifyFailActivity, ImageBrowserActivity::class.java
                            )
                        // An empty fileUrl means the photo exists only locally. It is then passed
                        // as a single path under "image_path", while uploaded photos go as a
                        // one-element URL list under "image_url_list".
                        val isCache: Boolean =
                            (TextUtils.isEmpty(dataList[position].fileUrl))
                        intent.putExtra(
                            if (isCache) "image_path" else "image_url_list",
                            if (isCache) dataList[position].localFile as Serializable? else listOf(
                                dataList[position].fileUrl
                            ) as Serializable
                        )
                        // The live URL is attached only for uploaded photos that have one.
                        if (!isCache && !dataList[position].liveUrl.isNullOrEmpty()) {
                            intent.putExtra("live_url", dataList[position].liveUrl)
                        }
                        // The browser is started with request code 1013, and its result is passed
                        // to presenter.takePickedPhotos in onActivityResult like any other.
                        startActivityForResult(
                            intent,
                            1013
                        )
                    } else {
                        showPhotoTipMenu()
                    }
                }
            }


            // Opens an action sheet with replace at index 0 and delete at index 1. The sheet is
            // dismissed before either action runs.
            override fun onEditClick(position: Int) {
                if (RateLimiter.instance.tryAcquire(500)) {
                    val bottomView =
                        BottomMenuView.Builder(this@EditPhotoForCertifyFailActivity)
                            .setSubTitleRes(R.string.photo_edit_options_subtitle)
                            .addItemByResId(R.string.et_drag_photo_menu_option1)
                            .addHighlightedItemByResId(R.string.delete_caption)
                            .setCancelRes(R.string.cancel)
                            .build()
                    StatisticsReporter.getInstance()
                        .trackPoint(AnalyticsEvents.instance.getPhotoActionSheetShow())
                    bottomView.setOnClickBottomMenuItemListener(object :
                        BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onTitleClick() {
                            dismissBottomView()
                        }

                        override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                            dismissBottomView()
                            when (index) {
                                0 -> {
                                    StatisticsReporter.getInstance()
                                        .trackPoint(AnalyticsEvents.instance.getPhotoReplaceClick())
                                    // The replacement for this slot returns through
                                    // onActivityResult and the presenter.
                                    MultiMediaLauncher.selectPhotoAtPosition(
                                        this@EditPhotoForCertifyFailActivity,
                                        position
                                    )
                                }

                                1 -> {
                                    removePhoto(position)
                                }

                                else -> {
                                    removePhoto(position)
                                }
                            }
                        }
                    })
                    showBottomView(bottomView)
                }
            }
        }
}
