package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.addCallback
import app.binding.EditScreenBinding2
import app.gesture.fling.DebouncedClickListener
import app.view3.goneAll
import com.zendator.galnoto.R
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.shared.data.user.UserCommentBean

/**
 * The profile editor of the special modes (UserGate and EditInfoNavigator open it for
 * edit_only_photo, edit_show_photo_guide, edit_from_user_preview_photo_blur and edit_only_qa, which
 * EditInfoModel reads): the photo modes show only the photos, the question mode only the question,
 * everyday, wish and friend comment sections; with none, the page shows all of them and the
 * family, ideal partner and expected life texts (tvVideoText, tvVideoText1, tvVideoText2), each
 * written on InputForPartnersActivity or cleared from its menu (OptionPickerCallback).
 */
class EditInfoActivity : EditInfoScreen<EditScreenBinding2>() {

    override fun createBinding() = EditScreenBinding2.inflate(layoutInflater)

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

    override fun saveDialogListener(dialog: ConfirmDialog2) = SaveDialogCallback(dialog, this)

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

    override fun photoMenuListener(index: Int) = BottomMenuCallback(this, index)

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

    override fun editComments(displayComments: List<UserCommentBean>) {
        binding?.etCompHobbies?.setFriendComments(displayComments.toMutableList())
    }
}
