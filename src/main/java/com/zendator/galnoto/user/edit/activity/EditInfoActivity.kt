package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.addCallback
import app.binding.EditScreenBinding2
import app.gesture.fling.DebouncedClickListener
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import app.view3.goneAll
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.view.IEditInfoView
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import user.edit.EditInfoPresenter

/**
 * The profile editor of the special modes (UserGate and EditInfoNavigator open it for
 * edit_only_photo, edit_show_photo_guide, edit_from_user_preview_photo_blur and edit_only_qa, which
 * EditInfoModel reads): the photo modes show only the photos, the question mode only the question,
 * everyday, wish and friend comment sections; with none, the page shows all of them and the
 * family, ideal partner and expected life texts (tvVideoText, tvVideoText1, tvVideoText2), each
 * written on InputForPartnersActivity or cleared from its menu (OptionPickerCallback).
 */
class EditInfoActivity : BaseActivityViewBinding<EditInfoPresenter, EditScreenBinding2>(), IEditInfoView {

    private var progressDialog: UploadProgressDialog? = null
    private var edited = false

    override fun createPresenter() = EditInfoPresenter(this, this)

    override fun createBinding() = EditScreenBinding2.inflate(layoutInflater)

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {}

    override fun initView() {
        setupWindow()
        val model = presenter!!.model
        val binding = binding ?: return
        if (model.isOnlyEditPhoto || model.isShowPhotoGuide || model.editFromUserPreviewPhotoBlur) {
            goneAll(binding.etCompJob, binding.etCompBackground, binding.etCompPerformance, binding.etCompHobbies,
                binding.tvVideoText, binding.tvVideoText1, binding.tvVideoText2)
        } else if (model.isOnlyEditQa) {
            goneAll(binding.photoEditDragLayout, binding.tvVideoText, binding.tvVideoText1, binding.tvVideoText2)
        }
        checkAndSetPhoto()
        refreshForPartnersTitle()
    }

    override fun initEvent() {
        binding?.viewTitleBarLayout?.setLeftClickListener { onBackPressedDispatcher.onBackPressed() }
        binding?.viewTitleBarLayout?.setRightClickListener { save() }
        onBackPressedDispatcher.addCallback(this) { leave() }
        binding?.photoEditDragLayout?.setOnPhotoIndexChangeListener(photoListener)
        binding?.tvVideoText?.setOnClickListener(DebouncedClickListener { showPartnersMenu(0) })
        binding?.tvVideoText1?.setOnClickListener(DebouncedClickListener { showPartnersMenu(1) })
        binding?.tvVideoText2?.setOnClickListener(DebouncedClickListener { showPartnersMenu(2) })
    }

    /** index 0 family, 1 ideal partner, 2 expected life, as OptionPickerCallback reads it. */
    private fun showPartnersMenu(index: Int) {
        val menu = BottomMenuView.Builder(this)
            .addItemByResId(R.string.write_by_hand)
            .addHighlightedItemByResId(R.string.action_delete)
            .setCancelRes(R.string.cancel)
            .build()
        menu.setOnClickBottomMenuItemListener(OptionPickerCallback(index, this))
        edited = true
        showBottomView(menu)
    }

    /** Saves through the presenter; editSuccess closes the page. */
    private fun save() {
        val binding = binding
        presenter!!.initEdit(
            this,
            binding?.etCompJob?.getEditUserQuestList(),
            binding?.etCompBackground?.getEditShowArray(),
            binding?.etCompPerformance?.getEditShowArray(),
            binding?.etCompHobbies?.getEditFriendCommentList()
        )
    }

    /** Unsaved edits ask whether to save (SaveDialogCallback); otherwise the page closes. */
    private fun leave() {
        if (!edited) {
            finish()
            return
        }
        val dialog = ConfirmDialog2(this)
        dialog.setTitleText("提示")
            .setHint("有未保存的修改，是否保存之后再返回？")
            .setCancelText("不保存")
            .setConfirmText("保存")
            .setButtonListener(SaveDialogCallback(dialog, this))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1200) {
            // InputForPartnersActivity answers with key_type 0-2 and the written text.
            val text = data?.getStringExtra("input_text_content")
            when (data?.getIntExtra("key_type", -1)) {
                0 -> presenter!!.setFamily(text)
                1 -> presenter!!.setIdeal(text)
                2 -> presenter!!.setExpectedLife(text)
                else -> return
            }
            refreshForPartnersTitle()
        } else if (presenter!!.takePickedPhotos(requestCode, data)) {
            edited = true
            checkAndSetPhoto()
        }
    }

    private val photoListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        override fun onEditClick(index: Int) {
            val menu = BottomMenuView.Builder(this@EditInfoActivity)
                .setSubTitleRes(R.string.photo_edit_options_subtitle)
                .addItemByResId(R.string.et_drag_photo_menu_option1)
                .addHighlightedItemByResId(R.string.delete_caption)
                .setCancelRes(R.string.cancel)
                .build()
            menu.setOnClickBottomMenuItemListener(BottomMenuCallback(this@EditInfoActivity, index))
            showBottomView(menu)
        }

        override fun onPhotoClick(p: ImageView, index: Int, isPhoto: Boolean) {
            if (!isPhoto) {
                val count = presenter!!.photoList.size
                MultiMediaLauncher.selectPhotosFresh(this@EditInfoActivity, 6 - count, count == 0)
            }
        }

        override fun onPhotoMoved(from: Int, to: Int) {
            val photos = presenter!!.photoList
            if (from in photos.indices && to in photos.indices) {
                photos[from] = photos[to].also { photos[to] = photos[from] }
                edited = true
            }
        }
    }

    override fun removePhoto(index: Int) {
        val photos = presenter!!.photoList
        if (index in photos.indices) {
            photos.removeAt(index)
            edited = true
        }
        checkAndSetPhoto()
    }

    override fun checkAndSetPhoto() {
        binding?.photoEditDragLayout?.setPhotoList(presenter!!.photoList)
    }

    override fun refreshForPartnersTitle() {
        refreshFamily()
        refreshIdeal()
        refreshExpectedLife()
    }

    override fun refreshFamily() {
        binding?.tvVideoText?.setContent(presenter!!.familyText)
    }

    override fun refreshIdeal() {
        binding?.tvVideoText1?.setContent(presenter!!.idealText)
    }

    override fun refreshExpectedLife() {
        binding?.tvVideoText2?.setContent(presenter!!.expectedLifeText)
    }

    override fun editSuccess() {
        if (isFinishing) return
        showToast("修改成功")
        finish()
    }

    override fun editComments(displayComments: List<UserCommentBean>) {
        binding?.etCompHobbies?.setFriendComments(displayComments.toMutableList())
    }

    override fun showProgress(progress: Int) {
        if (progressDialog?.isAdded == true) progressDialog?.setProgress(progress)
    }

    override fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener) {
        if (isFinishing) return
        val dialog = progressDialog ?: UploadProgressDialog().also { progressDialog = it }
        if (dialog.isAdded) {
            dialog.setProgress(0)
            return
        }
        dialog.isCancelable = true
        dialog.setCancelListener(object : UploadProgressDialog.UploadCancelListener {
            override fun onCancelled() = onProgressDialogListener.onProgressDialogCancel()
        })
        dialog.showOnce(supportFragmentManager, "progressDialog")
    }

    override fun dismissProgress() {
        if (!isFinishing) progressDialog?.dismissAllowingStateLoss()
    }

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
