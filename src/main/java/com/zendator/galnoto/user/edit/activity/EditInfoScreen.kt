/*
 * Gives both profile-edit activities one presenter-backed photo grid, save flow and leave check.
 * The presenter's photoList is the single copy of the grid's photos. photoListener and removePhoto
 * change that list in place and set edited; leave() reads edited to decide between closing and
 * asking. Saving reports through the presenter's view calls: showProgress(listener) opens an
 * upload dialog, showProgress(int) moves its bar, dismissProgress closes it, and editSuccess
 * closes the page. The view calls that neither page shows do nothing here.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.data.bean.base.UploadImageSizeBean
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.view.IEditInfoView
import com.zendator.galnoto.user.narrate.activity.PictureNarrateActivity
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.UserQuestBean
import user.edit.EditInfoPresenter

/**
 * What the two profile editors share (EditInfoActivity of the special modes, EditInfoActivity260 of
 * the plain one): their EditInfoPresenter, the photo grid's menu, pick and move, the save's upload
 * progress and close, the leave dialog, and the presenter's view calls that neither of them shows.
 */
abstract class EditInfoScreen<B : ViewBinding> : BaseActivityViewBinding<EditInfoPresenter, B>(), IEditInfoView {

    /**
     * Created on the first showProgress(listener) and then reused for every later upload on this
     * page, so only one dialog instance ever exists per activity.
     */
    private var progressDialog: UploadProgressDialog? = null
    /** An edit not saved yet: leaving then asks whether to save. */
    protected var edited = false

    /**
     * The activity is passed for both constructor parameters.
     */
    override fun createPresenter() = EditInfoPresenter(this, this)

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {}

    /** The page's own listener of the menu of the photo at index (replace or delete). */
    protected abstract fun photoMenuListener(index: Int): BottomMenuView.OnClickBottomMenuItemListener

    /**
     * Every callback reads presenter!!.photoList, so the presenter must exist before the grid can
     * report a tap or move. Otherwise the !! throws.
     */
    protected val photoListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        override fun onEditClick(index: Int) {
            val menu = BottomMenuView.Builder(this@EditInfoScreen)
                .setSubTitleRes(R.string.photo_edit_options_subtitle)
                .addItemByResId(R.string.et_drag_photo_menu_option1)
                .addHighlightedItemByResId(R.string.delete_caption)
                .setCancelRes(R.string.cancel)
                .build()
            // A new listener is built for each tap with the tapped index, so replace or delete
            // acts on that photo and not on an earlier one.
            menu.setOnClickBottomMenuItemListener(photoMenuListener(index))
            showBottomView(menu)
        }

        override fun onPhotoClick(p: ImageView, index: Int, isPhoto: Boolean) {
            // A non-photo cell is the add slot. The picker is limited to the free slots out of 6;
            // with 2 photos it may return up to 4. The last argument is true only while the grid
            // is empty.
            if (!isPhoto) {
                val count = presenter!!.photoList.size
                MultiMediaLauncher.selectPhotosFresh(this@EditInfoScreen, 6 - count, count == 0)
            } else if (index > 0) {
                // A photo after the first shows "编辑故事": it opens its story page, as the photo pages do (1076).
                val photo = presenter!!.photoList[index]
                // The story page's answer comes back to onActivityResult under request code 1076.
                // The one-item list holds this photo's url, prompt, local file and live url.
                startActivityForResult(Intent(this@EditInfoScreen, PictureNarrateActivity::class.java).putParcelableArrayListExtra("key_data",
                    arrayListOf(PictureNarrateItem(photo.fileUrl, photo.prompt, photo.localFile, true, photo.liveUrl))), 1076)
            } else {
                // The cover opens the image browser on it, view-only.
                val photos = presenter!!.photoList.map { UploadImageSizeBean(UploadImageLocalBean(it.localFile, 0, 0), it.fileUrl) }
                startActivity(Intent(this@EditInfoScreen, ImageBrowserActivity::class.java)
                    .putExtra("image_upload", photos.toTypedArray()).putExtra("image_position", index))
            }
        }

        override fun onPhotoMoved(from: Int, to: Int) {
            val photos = presenter!!.photoList
            if (from in photos.indices && to in photos.indices) {
                // Swaps in one statement. photos[to] is read first, then also{} writes the old
                // photos[from] into to, and the read value lands in from. For example, from 0 and
                // to 2 turn [A,B,C] into [C,B,A]. Indices outside the list change nothing and
                // leave edited as it was.
                photos[from] = photos[to].also { photos[to] = photos[from] }
                edited = true
            }
        }
    }

    /** The leave dialog's buttons: the page's own save and don't-save (its first-commit listener). */
    protected abstract fun saveDialogListener(dialog: ConfirmDialog2): ConfirmDialog2.ButtonClickListener

    /** Unsaved edits ask whether to save (saveDialogListener); otherwise the page closes. */
    protected fun leave() {
        if (!edited) {
            finish()
            return
        }
        val dialog = ConfirmDialog2(this)
        // The dialog is built before its listener so the page's saveDialogListener receives the
        // very dialog its buttons belong to.
        dialog.setTitleText("提示")
            .setHint("有未保存的修改，是否保存之后再返回？")
            .setCancelText("不保存")
            .setConfirmText("保存")
            .setButtonListener(saveDialogListener(dialog))
        dialog.show()
    }

    /**
     * An index outside the list is ignored and does not mark an edit. checkAndSetPhoto still runs,
     * so the grid is redrawn from the list either way.
     */
    override fun removePhoto(index: Int) {
        val photos = presenter!!.photoList
        if (index in photos.indices) {
            photos.removeAt(index)
            edited = true
        }
        checkAndSetPhoto()
    }

    override fun editSuccess() {
        // A page already finishing shows no second toast and does not call finish again.
        if (isFinishing) return
        showToast("修改成功")
        finish()
    }

    override fun showProgress(progress: Int) {
        // Progress arrives only while the dialog is attached. Values sent before
        // showProgress(listener) or after dismissal are dropped.
        if (progressDialog?.isAdded == true) progressDialog?.setProgress(progress)
    }

    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        if (isFinishing) return
        val dialog = progressDialog ?: UploadProgressDialog().also { progressDialog = it }
        // A new upload while the dialog is still showing restarts its bar at 0 instead of stacking
        // a second dialog. The cancel listener from the first call stays in place.
        if (dialog.isAdded) {
            dialog.setProgress(0)
            return
        }
        dialog.isCancelable = true
        dialog.setCancelListener(object : UploadProgressDialog.UploadCancelListener {
            // Cancelling forwards to the listener given when the dialog was first shown, so the
            // presenter can stop the upload.
            override fun onCancelled() = onProgressDialogListener.onProgressDialogCancel()
        })
        dialog.showOnce(supportFragmentManager, "progressDialog")
    }

    override fun dismissProgress() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state. A finishing page skips the call.
        if (!isFinishing) progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * View callbacks this base does not show. A subclass overrides the ones it displays.
     * checkExistQa answers false, meaning no duplicate question.
     */
    override fun updateVerifyStatus() {}
    override fun editPhoto() {}
    override fun editIceBreak() {}
    override fun refreshBirthDay() {}
    override fun editName() {}
    override fun editRelationship() {}
    override fun editNameOccupation() {}
    override fun editSchool(school: String) {}
    override fun editUse(hideToast: Boolean) {}
    override fun editCompany(company: String) {}
    override fun updateCertifyView(addImage: Boolean) {}
    override fun updateMbti() {}
    override fun setLocationSuccess() {}
    override fun checkIdealDuplicate() {}
    override fun addWish(wish: String) {}
    override fun changeWish(position: Int, wish: String) {}
    override fun addEveryday(everyday: String) {}
    override fun changeEveryday(position: Int, everyday: String) {}
    override fun addQa(questBean: UserQuestBean) {}
    override fun changeQa(position: Int, answer: String) {}
    override fun checkExistQa(quest: String, answer: String): Boolean = false
    override fun photoCreatePost(editPhotoCreatePosts: ArrayList<EditPhotoCreatePostBean>?) {}
    override fun updatePelreVoView() {}
}
