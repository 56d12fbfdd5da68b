/*
 * Drives the screen for verifying a mainland diploma by photo: the user types a school name, picks
 * an education level and a study form from bottom menus, and attaches a diploma photo by camera or
 * gallery. Each input is written into the presenter's verifyEducationData, mostly its photoPRC
 * part, and every change rechecks whether the bottom action button may be enabled. Tapping the
 * enabled button asks the user to confirm the school name, and confirming hands off to the
 * presenter's startVerification. Upload progress and the final result window are handled by the
 * VerifyEducationTypeActivity base.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import bottomitem.Payload
import window.tags.ImportantWindowCallback
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.content.texts.DegreeOptions
import app.binding.ButtonPairBinding
import app.binding.EditTitleBarBinding
import app.util.ScreenMetrics
import app.view3.onEmptyChanged
import app.image4.ImageLoaderFactory
import app.util2.dpToPx
import app.util2.setStringResource

class VerifyEducationPRCPhotoActivity : VerifyEducationTypeActivity<EditTitleBarBinding>() {
    override fun createBinding(): EditTitleBarBinding {
        val binding = EditTitleBarBinding.inflate(LayoutInflater.from(this))
        // The button-pair views live inside the title-bar layout's root, so they are bound from
        // the same root here; initView and initEvent read bottomBinding and rely on it being set
        // at this point.
        bottomBinding = ButtonPairBinding.bind(binding.root)
        return binding
    }

    /**
     * Stays null until createBinding runs, which is why every use goes through a safe call.
     */
    private var bottomBinding: ButtonPairBinding? = null

    override fun initView() {
        super.initView()
        getBinding()?.text1Cn?.setStringResource(R.string.title_verifying_education)
        getBinding()?.text1En?.setStringResource(R.string.hint_cardtype_projectdiploma)
        // Prefills the school name already held by the presenter; the non-null assertion requires
        // the presenter to exist before initView.
        getBinding()?.inputCard?.setText(getPresenter()!!.verifyEducationData.school)

        val userInfoStore = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader()

        // Only an explicit TRUE swaps the hint; a null or false flag keeps the layout's default
        // text.
        if (java.lang.Boolean.TRUE == userInfoStore.chsiVerify) {
            getBinding()?.text2?.setText(R.string.hint_degree_verify)
        }

        // Sets the starting button state; with no level, study type or photo path stored yet, the
        // button stays disabled even when the school name is prefilled.
        updateNextButton(!getBinding()?.inputCard?.text.isNullOrEmpty())

        addInputViews(getBinding()?.inputCard)
    }

    override fun initEvent() {
        getBinding()?.root?.let { bindRootLayout(it) }
        // editUnit and editByteRate are registered here so their taps reach onClick and open the
        // level and study-type menus.
        setWrappedClickListeners(
            getBinding()?.iconLeft,
            getBinding()?.iconRight,
            bottomBinding?.actionButton,
            bottomBinding?.titleView,
            getBinding()?.editUnit,
            getBinding()?.editByteRate
        )
        // Example: a 1080 px wide screen gives 540 px, and the height below becomes (540 / 139 *
        // 99).toInt() = 384 px, keeping a 139:99 proportion.
        val imageWidth: Int = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 2

        if (getBinding()?.iconLeft != null) {
            val urlImageLoader = ImageLoaderFactory
                .forUrl("https://static.example/verification/example_12.jpg", this, getBinding()!!.iconLeft)

            if (urlImageLoader != null) {
                urlImageLoader.loadMaterial(imageWidth, (imageWidth / 139.0f * 99).toInt(), dpToPx(4f))
            }
        }
        // Each time the input switches between empty and non-empty, the button state is recomputed
        // with the new value.
        getBinding()?.inputCard?.onEmptyChanged { hasText -> updateNextButton(hasText) }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Branches compare the clicked view against the bound views; anything unmatched falls
            // through to the base class.
            when (v) {
                bottomBinding?.actionButton -> {
                    // The school is saved before the confirm window opens, so the presenter holds
                    // it whether the user confirms or cancels; a null text becomes an empty
                    // string.
                    getPresenter()?.verifyEducationData?.school = getBinding()?.inputCard?.text?.toString() ?: ""
                    UserImportantWindowProvider.getInstance().showNameInputGuide(
                        this,
                        getPresenter()!!.verifyEducationData.school!!,
                        object : ImportantWindowCallback {

                            override fun onCancel() {
                                this@VerifyEducationPRCPhotoActivity.dismissImportantWindow()
                            }

                            override fun onConfirm() {
                                this@VerifyEducationPRCPhotoActivity.dismissImportantWindow()
                                getPresenter()!!.startVerification(this@VerifyEducationPRCPhotoActivity, 1)
                            }
                        }
                    )
                    // The click is reported immediately, not after the user answers the confirm
                    // window.
                    StatisticsReporter.getInstance()
                        .report(AnalyticsEvents.instance.getRealschoolMainlandDiplomaPageClick())
                }

                getBinding()?.iconLeft -> {
                    // Opens the image browser on a one-item list holding the same sample image
                    // shown in iconLeft, under the "image_url_list" extra.
                    val intent = Intent(this, ImageBrowserActivity::class.java)
                    val urls: ArrayList<String> = ArrayList()
                    urls.add("https://static.example/verification/example_12.jpg")
                    intent.putExtra("image_url_list", urls)
                    startActivity(intent)
                }

                getBinding()?.iconRight -> {
                    // Item order defines the positions handled below: position 0 is take photo,
                    // position 1 is choose photo.
                    val pictureActivity = BottomMenuView.Builder(this@VerifyEducationPRCPhotoActivity)
                    pictureActivity.setCancelRes(R.string.cancel)
                    pictureActivity.addItem(getStringById(R.string.takephotos))
                    pictureActivity.addItem(getStringById(R.string.choosephoto))

                    val bottomView: BottomMenuView = pictureActivity.build()
                    bottomView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
                        override fun onTitleClick() {
                            dismissBottomView()
                        }

                        override fun onItemClick(item: Payload, pos: Int) {
                            // Any position other than 0 or 1 is ignored and leaves the menu open.
                            when (pos) {
                                0 -> {
                                    dismissBottomView()
                                    getPresenter()!!.checkCameraPermissionAndLaunch(
                                        this@VerifyEducationPRCPhotoActivity,
                                        1
                                    )
                                }

                                1 -> {
                                    dismissBottomView()
                                    getPresenter()!!.openMultiPhotoSelect(
                                        this@VerifyEducationPRCPhotoActivity,
                                        1
                                    )
                                }
                            }
                        }
                    })
                    showBottomView(bottomView)
                }

                getBinding()?.editUnit -> {
                    showEducationLevelMenu()
                }

                getBinding()?.editByteRate -> {
                    showStudyTypeMenu()
                }

                bottomBinding?.titleView -> {
                    WechatManager.openContactService(this, this@VerifyEducationPRCPhotoActivity, 1, getString(R.string.title_contact_customer_service))
                }

                else -> super.onClick(v)
            }
        }
    }

    /**
     * Items are added in DegreeOptions.degreeLevels order, so a clicked position indexes that same
     * list.
     */
    private fun showEducationLevelMenu() {
        val bsb = BottomMenuView.Builder(this@VerifyEducationPRCPhotoActivity)
        bsb.setCancelRes(R.string.cancel)
        bsb.setSubTitleText("请选择学历层次")

        val degreeLevels = DegreeOptions.degreeLevels
        for (level in degreeLevels) {
            bsb.addItem(level)
        }

        val bottomView: BottomMenuView = bsb.build()
        bottomView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, pos: Int) {
                val selectedText = DegreeOptions.degreeLevels.get(pos)
                getBinding()?.editUnit?.setText(selectedText)
                // Stored 1-based: the first item, position 0, becomes 1. If photoPRC is null
                // nothing is stored and the button stays disabled.
                getPresenter()?.verifyEducationData?.photoPRC?.educationLevel = pos + 1
                dismissBottomView()
                // Rechecks with the current input text, since the level may have been the last
                // missing piece.
                updateNextButton(!getBinding()?.inputCard?.text.isNullOrEmpty())
            }
        })
        showBottomView(bottomView)
    }

    /**
     * 显示学习形式选择菜单
     */
    private fun showStudyTypeMenu() {
        // Mirrors showEducationLevelMenu, using DegreeOptions.workModes and writing the choice to
        // studyType.
        val bsb = BottomMenuView.Builder(this@VerifyEducationPRCPhotoActivity)
        bsb.setCancelRes(R.string.cancel)
        bsb.setSubTitleText("请选择学习形式")

        val workModes = DegreeOptions.workModes
        for (mode in workModes) {
            bsb.addItem(mode)
        }

        val bottomView: BottomMenuView = bsb.build()
        bottomView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {

            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, pos: Int) {
                val selectedText = DegreeOptions.workModes.get(pos)
                getBinding()?.editByteRate?.setText(selectedText)
                getPresenter()?.verifyEducationData?.photoPRC?.studyType = pos + 1 // 0基于转1基于
                dismissBottomView()
                updateNextButton(!getBinding()?.inputCard?.text.isNullOrEmpty())
            }
        })
        showBottomView(bottomView)
    }

    /**
     * 更新底部按钮状态
     */
    private fun updateNextButton(hasPhoto: Boolean) {
        // Only null counts as missing; the menus always store at least 1, because positions start
        // at 0 and get 1 added.
        val hasEducationLevel = getPresenter()?.verifyEducationData?.photoPRC?.educationLevel != null
        val hasStudyType = getPresenter()?.verifyEducationData?.photoPRC?.studyType != null
        // Enabled only when level, study type, a non-empty photo path and a true argument are all
        // present; callers pass whether the input field has text.
        val enabled = hasEducationLevel && hasStudyType && !getPresenter()?.verifyEducationData?.photoPRC?.path.isNullOrEmpty() && hasPhoto
        bottomBinding?.actionButton?.setEnabled(enabled)
        // The background is swapped together with the enabled flag, so the two always match.
        bottomBinding?.actionButton?.setBackgroundResource(if (enabled) R.drawable.round_pink_btn_shadow else R.drawable.round_disable_btn_shadow)
    }

    /**
     * Runs once a photo path is stored; the chosen photo is loaded into iconRight at the same
     * computed size as the sample image.
     */
    override fun onSelected(type: Int) {
        if (getBinding()?.iconRight != null) {
            val imageWidth: Int = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance()) / 2
            val loader = ImageLoaderFactory.fromPath(
                getPresenter()?.verifyEducationData?.photoPRC?.path, this, getBinding()?.iconRight
            )
            if (loader != null) {
                loader.loadWithTransform(imageWidth, (imageWidth / 139.0f * 99).toInt(), dpToPx(4f), null)
            }
            // Shows text2Cn and switches the hint to the change-photo text, marking that a photo
            // is now attached.
            getBinding()?.text2Cn?.setVisibility(View.VISIBLE)
            getBinding()?.text2En?.setText(R.string.hint_change_cardphoto)
            // Now that the path is set, the button may become enabled if the other fields are
            // filled.
            updateNextButton(!getBinding()?.inputCard?.text.isNullOrEmpty())
        }
    }

    override fun initState(bundle: Bundle?) {
        // Only reports the page-view event; no bundle state is read.
        StatisticsReporter.getInstance().report(AnalyticsEvents.instance.getRealschoolMainlandDiplomaPage())
    }

    companion object
}
