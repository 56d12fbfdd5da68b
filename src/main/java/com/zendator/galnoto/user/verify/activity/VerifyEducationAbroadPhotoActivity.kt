/*
 * Runs the overseas education verification screen, where the user sets an identity photo, two
 * education photos, an education level and a school name before submitting. Photo slots open
 * bottom menus that pass a slot type (2, 3 or 4) to the presenter's camera or album calls, and
 * onSelected redraws the slot for that same type from the paths in
 * presenter.verifyEducationData.photoAbroad. Every change to a photo, the level or the school text
 * goes through updateSubmitState, which enables the submit button only when all five values are
 * present. Submitting copies the school text into the shared data, asks for confirmation, then
 * calls startVerification with type 3.
 */
package com.zendator.galnoto.user.verify.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ButtonPairBinding
import app.binding.IconTextBinding4
import app.binding.SearchPageBinding2
import app.content.texts.DegreeOptions
import app.image4.ImageLoaderFactory
import app.util.ScreenMetrics
import app.util2.DensityUtils
import app.util2.setStringResource
import app.view3.onEmptyChanged
import app.view3.visible
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import window.tags.ImportantWindowCallback

/**
 * 留学学历认证页：上传证件照与学历照片，选择学历层次并填写就读学校。
 */
class VerifyEducationAbroadPhotoActivity : VerifyEducationTypeActivity<SearchPageBinding2>() {

    /**
     * Button pair bound from the same page root in createBinding; while it is null,
     * setSubmitEnabled and the submit and contact-service clicks have no effect.
     */
    private var bottomBinding: ButtonPairBinding? = null

    override fun createBinding(): SearchPageBinding2 {
        val pageBinding = SearchPageBinding2.inflate(LayoutInflater.from(this))
        // The button pair is looked up inside the page's own inflated root, so it is assigned
        // before the page binding is returned.
        bottomBinding = ButtonPairBinding.bind(pageBinding.root)
        return pageBinding
    }

    override fun initState(bundle: Bundle?) {
        // Reports the page-view event once, with no dependence on the saved bundle.
        StatisticsReporter.instance.report(AnalyticsEvents.instance.getRealschoolOverseaDiplomaPage())
    }

    override fun initView() {
        super.initView()
        binding?.threeTitle6?.setStringResource(R.string.title_upload_education_photo)
        binding?.threeTitle5?.setStringResource(R.string.tip_upload_education_photo_example)
        // The photo counter starts at 0; onSelected recomputes it from the stored paths.
        binding?.threeTitle1?.text = getString(R.string.hint_upload_photo, 0)
        // Prefills the school field from the presenter data, which must be non-null here because
        // of the !! call.
        binding?.inputSearch?.setText(presenter!!.verifyEducationData.school)
        // Submit starts disabled, even when a school name is prefilled, until a photo, level or
        // text change runs updateSubmitState.
        setSubmitEnabled(false)
        addInputViews(binding?.inputSearch)
    }

    override fun initEvent() {
        binding?.root?.let { bindRootLayout(it) }
        setWrappedClickListeners(
            binding?.myListTitleAdd,
            binding?.inputSearchBack,
            binding?.inputSearchSearch,
            bottomBinding?.actionButton,
            bottomBinding?.titleView,
            binding?.threeTitle7
        )
        // The flag from onEmptyChanged is passed on as hasInput, so editing the school text
        // re-checks all five submit conditions.
        binding?.inputSearch?.onEmptyChanged { hasText ->
            updateSubmitState(hasText)
        }
    }

    // type：2 证件照，3 学历照片一，4 学历照片二
    override fun onSelected(type: Int) {
        // Each case redraws only its own slot; a type outside 2 to 4 skips all three and only
        // refreshes the counter below.
        when (type) {
            2 -> {
                binding?.myListTitleAdd?.let {
                    // Thumbnail width is half the screen and height keeps a 139:99 ratio, e.g. a
                    // 1080 px screen gives 540 wide and 540 / 139 * 99 = 384.6, truncated to 384
                    // px, with 4 dp corners.
                    val card = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 2
                    ImageLoaderFactory.fromPath(presenter?.verifyEducationData?.photoAbroad?.identityCardPath, this, binding?.myListTitleAdd)
                        ?.loadWithTransform(card, (card / 139f * 99).toInt(), DensityUtils.dpToPx(4f), null)
                    binding?.myListTitleReturn?.visible()
                    binding?.threeTitle4?.setText(R.string.hint_has_upload)
                    // Re-checks submit state with the current school text, because a new photo may
                    // complete the required set.
                    updateSubmitState(binding?.inputSearch?.text.isNullOrEmpty().not())
                }
            }

            3 -> {
                binding?.inputSearchBack?.let {
                    val card = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 2
                    ImageLoaderFactory.fromPath(presenter?.verifyEducationData?.photoAbroad?.educationPhoto1Path, this, binding?.inputSearchBack)
                        ?.loadWithTransform(card, (card / 139f * 99).toInt(), DensityUtils.dpToPx(4f), null)
                    binding?.inputSearchClose?.visible()
                    binding?.threeTitle2?.setText(R.string.hint_has_upload)
                    updateSubmitState(binding?.inputSearch?.text.isNullOrEmpty().not())
                }
            }

            4 -> {
                binding?.inputSearchSearch?.let {
                    val card = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 2
                    ImageLoaderFactory.fromPath(presenter?.verifyEducationData?.photoAbroad?.educationPhoto2Path, this, binding?.inputSearchSearch)
                        ?.loadWithTransform(card, (card / 139f * 99).toInt(), DensityUtils.dpToPx(4f), null)
                    binding?.inputSearchVoice?.visible()
                    binding?.threeTitle3?.setText(R.string.hint_has_upload)
                    updateSubmitState(binding?.inputSearch?.text.isNullOrEmpty().not())
                }
            }
        }
        // Counts only the two education photos, not the identity photo, so the label shows 0, 1 or
        // 2; e.g. with only photo 2 set it shows 1.
        binding?.threeTitle1?.let { label ->
            val count = (if (!presenter?.verifyEducationData?.photoAbroad?.educationPhoto1Path.isNullOrEmpty()) 1 else 0) +
                (if (!presenter?.verifyEducationData?.photoAbroad?.educationPhoto2Path.isNullOrEmpty()) 1 else 0)
            label.text = getString(R.string.hint_upload_photo, count)
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored rather than handed to the base class.
        if (v == null) return
        when (v) {
            binding?.myListTitleAdd -> {
                val itemBinding = IconTextBinding4.inflate(LayoutInflater.from(this), binding?.root, false)
                // The identity slot offers a single camera option, so any item click launches the
                // camera with type 2.
                val options = arrayListOf(Payload(getStringById(R.string.label_take_photo)))
                val bottomMenu = BottomMenuView(this).apply {
                    showWithCustomTitle(itemBinding.root, options, getStringById(R.string.cancel))
                    setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onTitleClick() {
                            dismissBottomView()
                        }

                        override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                            dismissBottomView()
                            presenter!!.launchCamera(
                                this@VerifyEducationAbroadPhotoActivity,
                                2
                            )
                        }
                    })
                }
                showBottomView(bottomMenu)
            }

            // Both education photo slots share one menu. inputSearchBack maps to type 3 and
            // inputSearchSearch maps to type 4.
            binding?.inputSearchBack, binding?.inputSearchSearch -> {
                val itemBinding = IconTextBinding4.inflate(LayoutInflater.from(this), binding?.root, false)
                itemBinding.iconImage.setImageResource(R.drawable.bottommenu_photo)
                itemBinding.textView.setText(R.string.label_take_photo_or_pick_album)
                val options = arrayListOf(
                    Payload(getStringById(R.string.label_take_photo)),
                    Payload(getStringById(R.string.label_pick_from_album))
                )
                val bottomMenu = BottomMenuView(this).apply {
                    showWithCustomTitle(itemBinding.root, options, getStringById(R.string.cancel))
                    setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onTitleClick() {
                            dismissBottomView()
                        }

                        override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                            // Position 0 is the camera and position 1 is the album, matching the
                            // order of options above.
                            when (position) {
                                0 -> {
                                    dismissBottomView()
                                    presenter?.launchCamera(
                                        this@VerifyEducationAbroadPhotoActivity,
                                        if (v == binding?.inputSearchBack) 3 else 4
                                    )
                                }

                                1 -> {
                                    dismissBottomView()
                                    presenter!!.openMultiPhotoSelect(
                                        this@VerifyEducationAbroadPhotoActivity,
                                        if (v == binding?.inputSearchBack) 3 else 4
                                    )
                                }
                            }
                        }
                    })
                }
                showBottomView(bottomMenu)
            }

            // Opens the level menu; the chosen level is stored in photoAbroad.educationLevel and
            // shown on this view.
            binding?.threeTitle7 -> showEducationLevelMenu()

            bottomBinding?.actionButton -> {
                presenter?.verifyEducationData?.apply {
                    // The school text is saved before the dialog so that school is non-null for
                    // the !! below; an empty field becomes an empty string.
                    school = binding?.inputSearch?.text?.toString().orEmpty()
                }
                UserImportantWindowProvider.instance.showNameInputGuide(
                    this,
                    presenter!!.verifyEducationData.school!!,
                    object : ImportantWindowCallback {
                        override fun onConfirm() {
                            dismissImportantWindow()
                            // Verification starts only on confirm; cancelling just closes the
                            // dialog and keeps all entered data.
                            presenter!!.startVerification(
                                this@VerifyEducationAbroadPhotoActivity,
                                3
                            )
                        }

                        override fun onCancel() {
                            dismissImportantWindow()
                        }
                    }
                )
                // The click event is reported when the dialog is shown, whether or not the user
                // later confirms.
                StatisticsReporter.instance.report(AnalyticsEvents.instance.getRealschoolOverseaDiplomaPageClick())
            }

            bottomBinding?.titleView -> {
                // Opens the contact-service flow, passing type 1 and the failure message string.
                WechatManager.openContactService(
                    this,
                    this,
                    1,
                    getString(R.string.failmessage)
                )
            }

            else -> super.onClick(v)
        }
    }

    private fun showEducationLevelMenu() {
        val bottomMenu = BottomMenuView.Builder(this)
            .setCancelRes(R.string.cancel)
            .setSubTitleText("请选择学历层次")
            .apply {
                // Menu items are added in degreeLevels order, so the index from onItemClick
                // indexes the same list.
                DegreeOptions.degreeLevels.forEach { this.addItem(it) }
            }
            .build()
        bottomMenu.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                val level = DegreeOptions.degreeLevels[index]
                // Shows the level name on the selector view while the numeric level is stored
                // separately.
                binding?.threeTitle7?.text = level
                // 学历层次从 1 开始计
                presenter?.verifyEducationData?.photoAbroad?.educationLevel = index + 1
                dismissBottomView()
                // Picking a level can complete the required set, so submit state is re-checked.
                updateSubmitState(binding?.inputSearch?.text.isNullOrEmpty().not())
            }
        })
        showBottomView(bottomMenu)
    }

    private fun updateSubmitState(hasInput: Boolean) {
        // A level counts as chosen once it is non-null; its value is not checked.
        val hasEducation = presenter?.verifyEducationData?.photoAbroad?.educationLevel != null
        val hasIdentity = presenter?.verifyEducationData?.photoAbroad?.identityCardPath.isNullOrEmpty().not()
        val hasEducationPhoto1 = presenter?.verifyEducationData?.photoAbroad?.educationPhoto1Path.isNullOrEmpty().not()
        val hasEducationPhoto2 = presenter?.verifyEducationData?.photoAbroad?.educationPhoto2Path.isNullOrEmpty().not()
        // Submit needs all five: a level, the identity photo, both education photos and non-empty
        // school text. If any is missing, the button stays disabled.
        setSubmitEnabled(hasEducation && hasIdentity && hasEducationPhoto1 && hasEducationPhoto2 && hasInput)
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        bottomBinding?.actionButton?.let { btn ->
            btn.isEnabled = enabled
        }
        // Both states use selected-style drawables; the trailing 1 picks the disabled look, so the
        // background changes along with isEnabled.
        bottomBinding?.actionButton?.setBackgroundResource(if (enabled) R.drawable.bg_dark_button_selected else R.drawable.bg_dark_button_selected1)
    }
}
