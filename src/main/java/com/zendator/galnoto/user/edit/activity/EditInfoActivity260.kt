package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ShowEditLayoutBinding
import app.content.texts.CarOwnershipOptions
import app.content.texts.IncomeOptions
import app.gesture.fling.DebouncedClickListener
import app.launcher.EditInfoNavigator
import app.util2.ResourceUtils
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import com.zendator.galnoto.user.edit.model.ProfileHouseRegionModel
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.EditQuestAnswerView
import com.zendator.galnoto.views.EditShowView
import com.zendator.galnoto.views.WebActivity
import com.zendator.shared.data.user.UserCommentBean
import compose.ComposeFunction
import lorrario.MbtiHelper
import user.edit.EditInfoPresenter

/**
 * The profile editor that UserGate and EditInfoNavigator open when no special mode is asked for:
 * photos, nickname, income, car and house (each in its bottom sheet), and the question, everyday,
 * wish and friend comment sections, which EditShowActivity edits. Edits stay in EditInfoPresenter
 * until the title bar's save, or the leave dialog's save, hands them to initEdit. The rows of
 * show_edit_layout: tvUserVal_1 nickname, tvUserVal_2 income, tvUserVal_3 car, tvUserVal_4 house.
 */
class EditInfoActivity260 : EditInfoScreen<ShowEditLayoutBinding>() {

    /** The MBTI row (tvUserVal_5) opens the MBTI editor, which saves the scores itself (info upload). */
    private val mbtiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { showMbti() }

    override fun createBinding() = ShowEditLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        setupWindow()
        checkAndSetPhoto()
        editName()
        val income = presenter!!.incomeState
        binding?.tvUserVal_2?.text = if (income == 0) "" else IncomeOptions.ranges.getOrNull(income).orEmpty()
        onWishClick()
        onHobbyClick()
        binding?.tvUserTitle_5?.setText(R.string.profile_mbti)
        showMbti()
    }

    private fun showMbti() {
        binding?.tvUserVal_5?.text = AccountRuntimeServices.myProfileStore.get().user.privaTra?.mbti?.let { MbtiHelper.getMbtiLabel(it.toList(), false) }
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
        binding?.tvUserVal_5?.setOnClickListener(DebouncedClickListener {
            EditInfoNavigator.openMbti(this, AccountRuntimeServices.myProfileStore.get().user.privaTra?.mbti, true, mbtiLauncher)
        })
        // The question, everyday and wish sections are edited on EditShowActivity, which saves them.
        val openShowEditor = DebouncedClickListener {
            startActivityForResult(Intent(this, EditShowActivity::class.java), REQUEST_EDIT_SHOW)
        }
        binding?.editShowContentQuestAnswer?.setOnClickListener(openShowEditor)
        binding?.editShowContent?.setOnClickListener(openShowEditor)
        binding?.editShowContentTranslation?.setOnClickListener(openShowEditor)
        // A section's edit tip, "click to add" words and rows call its listener, not its click.
        val showListener = object : EditShowView.EditShowListener {
            override fun onEditClick() = openShowEditor.onDebouncedClick(null)
            override fun onItemClick(index: Int) = onEditClick()
        }
        binding?.editShowContent?.onEditShowListener = showListener
        binding?.editShowContentTranslation?.onEditShowListener = showListener
        binding?.editShowContentQuestAnswer?.onEditQuestAnswerListener = object : EditQuestAnswerView.OnEditQuestAnswerListener {
            override fun onItemClick(position: Int) = showListener.onEditClick()
        }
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

    override fun saveDialogListener(dialog: ConfirmDialog2) = EditInfoSaveDialogListener(dialog, this)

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
            binding?.editShowContent?.clearShows()
            binding?.editShowContentTranslation?.clearShows()
        } else if (resultCode == Activity.RESULT_OK && presenter!!.takePickedPhotos(requestCode, data)) {
            edited = true
            checkAndSetPhoto()
        }
    }

    override fun photoMenuListener(index: Int) = EditInfoBubbleMenuListener(this, index)

    override fun checkAndSetPhoto() {
        binding?.photoView?.setPhotoList(presenter!!.photoList)
    }

    override fun editComments(displayComments: List<UserCommentBean>) {
        binding?.editShowContentComment?.setFriendComments(displayComments.toMutableList())
    }

    /** The nickname row shows the name that NicknameEditSection handed to the presenter. */
    override fun editName() {
        binding?.tvUserVal_1?.text = presenter!!.nickname
    }

    // OptionPickerCallback, their only caller, takes an EditInfoActivity: nothing calls these here.
    override fun refreshForPartnersTitle() {}
    override fun refreshFamily() {}
    override fun refreshExpectedLife() {}
    override fun refreshIdeal() {}

    private companion object {
        const val REQUEST_EDIT_SHOW = 1300
    }
}
