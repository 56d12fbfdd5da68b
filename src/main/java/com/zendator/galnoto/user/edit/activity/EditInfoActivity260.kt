package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import app.binding.ShowEditLayoutBinding
import app.content.texts.CarOwnershipOptions
import app.content.texts.IncomeOptions
import app.gesture.fling.DebouncedClickListener
import app.media.MultiMediaLauncher
import app.progress.UploadProgressDialog
import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean
import com.zendator.galnoto.user.edit.model.ProfileHouseRegionModel
import com.zendator.galnoto.user.edit.view.IEditInfoView
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PhotoEditDragLayout
import com.zendator.galnoto.views.WebActivity
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import compose.ComposeFunction
import user.edit.EditInfoPresenter

/**
 * The profile editor that UserGate and EditInfoNavigator open when no special mode is asked for:
 * photos, nickname, income, car and house (each in its bottom sheet), and the question, everyday,
 * wish and friend comment sections, which EditShowActivity edits. Edits stay in EditInfoPresenter
 * until the title bar's save, or the leave dialog's save, hands them to initEdit. The rows of
 * show_edit_layout: tvUserVal_1 nickname, tvUserVal_2 income, tvUserVal_3 car, tvUserVal_4 house.
 */
class EditInfoActivity260 : BaseActivityViewBinding<EditInfoPresenter, ShowEditLayoutBinding>(), IEditInfoView {

    private var progressDialog: UploadProgressDialog? = null
    private var edited = false

    override fun createPresenter() = EditInfoPresenter(this, this)

    override fun createBinding() = ShowEditLayoutBinding.inflate(layoutInflater)

    override fun initState(savedInstanceState: Bundle?) {}

    override fun initData() {}

    override fun initView() {
        setupWindow()
        checkAndSetPhoto()
        binding?.tvUserVal_1?.text = presenter!!.nickname
        val income = presenter!!.incomeState
        binding?.tvUserVal_2?.text = if (income == 0) "" else IncomeOptions.ranges.getOrNull(income).orEmpty()
        onWishClick()
        onHobbyClick()
    }

    override fun initEvent() {
        binding?.wineTitleBar?.setLeftClickListener { onBackPressedDispatcher.onBackPressed() }
        binding?.wineTitleBar?.setRightClickListener { save() }
        onBackPressedDispatcher.addCallback(this) { leave() }
        binding?.photoView?.setOnPhotoIndexChangeListener(photoListener)
        binding?.tvUserVal_1?.setOnClickListener(DebouncedClickListener {
            showSheet { NicknameEditSection(presenter!!.nickname, this).RenderContent() }
        })
        binding?.tvUserVal_2?.setOnClickListener(DebouncedClickListener {
            showSheet { IncomeInfoSection(presenter!!.incomeState, this).RenderContent() }
        })
        binding?.tvUserVal_3?.setOnClickListener(DebouncedClickListener {
            showSheet { CarInfoSection(presenter!!.carState, this).RenderContent() }
        })
        binding?.tvUserVal_4?.setOnClickListener(DebouncedClickListener {
            val regions = ProfileHouseRegionModel().regions()
            showSheet { HouseInfoSection(presenter!!.housePos, regions, presenter!!.houseState, this).RenderContent() }
        })
        // The question, everyday and wish sections are edited on EditShowActivity, which saves them.
        val openShowEditor = DebouncedClickListener {
            startActivityForResult(Intent(this, EditShowActivity::class.java), REQUEST_EDIT_SHOW)
        }
        binding?.editShowContentQuestAnswer?.setOnClickListener(openShowEditor)
        binding?.editShowContent?.setOnClickListener(openShowEditor)
        binding?.editShowContentTranslation?.setOnClickListener(openShowEditor)
    }

    private fun showSheet(content: ComposeFunction) {
        edited = true
        showBottomView(content)
    }

    /** Saves through the presenter; editSuccess closes the page. */
    private fun save() {
        val binding = binding
        presenter!!.initEdit(
            this,
            binding?.editShowContentQuestAnswer?.getEditUserQuestList(),
            binding?.editShowContent?.getEditShowArray(),
            binding?.editShowContentTranslation?.getEditShowArray(),
            binding?.editShowContentComment?.getEditFriendCommentList()
        )
    }

    /** Unsaved edits ask whether to save (EditInfoSaveDialogListener); otherwise the page closes. */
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
            .setButtonListener(EditInfoSaveDialogListener(dialog, this))
        dialog.show()
    }

    /** Refreshes the car row after CarInfoSection stored the choice. */
    fun onWishClick() {
        val car = presenter!!.carState
        binding?.tvUserVal_3?.text = if (car == 0) "" else CarOwnershipOptions.options.getOrNull(car).orEmpty()
    }

    /** Refreshes the house row after HouseInfoSection stored the choice. */
    fun onHobbyClick() {
        binding?.tvUserVal_4?.text = when (presenter!!.houseState) {
            1 -> ResourceUtils.getStringRes(R.string.rent)
            2 -> ResourceUtils.formatStringRes(R.string.city_place, presenter!!.housePos?.getOrNull(1).orEmpty())
            else -> ""
        }
    }

    /** The sheets' privacy link opens the privacy policy. */
    fun onPrivacyClick() {
        startActivity(Intent(this, WebActivity::class.java).apply {
            putExtra("web_url", "https://www.privacy-policy.example/userSecrecy.html")
            putExtra("web_title", "隐私政策")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_SHOW) {
            // EditShowActivity saved to the profile: the sections show it again.
            binding?.editShowContentQuestAnswer?.reset()
        } else if (resultCode == Activity.RESULT_OK && presenter!!.takePickedPhotos(requestCode, data)) {
            edited = true
            checkAndSetPhoto()
        }
    }

    private val photoListener = object : PhotoEditDragLayout.OnPhotoIndexChangeListener {
        override fun onEditClick(index: Int) {
            val menu = BottomMenuView.Builder(this@EditInfoActivity260)
                .setSubTitleRes(R.string.photo_edit_options_subtitle)
                .addItemByResId(R.string.et_drag_photo_menu_option1)
                .addHighlightedItemByResId(R.string.delete_caption)
                .setCancelRes(R.string.cancel)
                .build()
            menu.setOnClickBottomMenuItemListener(EditInfoBubbleMenuListener(this@EditInfoActivity260, index))
            showBottomView(menu)
        }

        override fun onPhotoClick(p: ImageView, index: Int, isPhoto: Boolean) {
            if (!isPhoto) {
                val count = presenter!!.photoList.size
                MultiMediaLauncher.selectPhotosFresh(this@EditInfoActivity260, 6 - count, count == 0)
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
        binding?.photoView?.setPhotoList(presenter!!.photoList)
    }

    override fun editSuccess() {
        if (isFinishing) return
        showToast("修改成功")
        finish()
    }

    override fun editComments(displayComments: List<UserCommentBean>) {
        binding?.editShowContentComment?.setFriendComments(displayComments.toMutableList())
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
    override fun refreshForPartnersTitle() {}
    override fun refreshFamily() {}
    override fun refreshBirthDay() {}
    override fun refreshExpectedLife() {}
    override fun refreshIdeal() {}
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

    private companion object {
        const val REQUEST_EDIT_SHOW = 1300
    }
}
