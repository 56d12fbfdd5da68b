/*
 * Runs a company verification form in which the user picks a verification type with a radio group,
 * attaches one image, enters a company name and an optional position, and submits. Clicks and type
 * changes go to CompanyVerifyPresenter. The presenter reports back through the ActionListView
 * callbacks to swap the type-specific prompts, set the chosen image, drive an upload progress
 * dialog, show a rejection reason, and finish. The submit button is enabled only while the name
 * field has text and a local image is set, and this is rechecked on every text or image change.
 * After a successful submit the activity returns RESULT_OK, and its confirm window can add a flag
 * asking the caller to continue to education verification.
 */
package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import bottomitem.Payload
import window.tags.ImportantWindowCallback
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.media.activity.browser.ImageBrowserActivity
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.hideKeyboardOnOutsideTouch
import com.zendator.galnoto.user.verify.bean.CompanyVerifyType
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.verify.view.ActionListView
import app.progress.UploadProgressDialog
import app.event.bus.EventBus as AppEventBus
import app.binding.PublishFormBinding
import app.verify2.CompanyVerifyPresenter
import app.util2.TextViewUtils
import app.view3.afterTextChanged2
import app.view3.gone
import app.view3.hasText
import app.view3.visible

class VerifyCompanyActivity : BaseActivityViewBinding<CompanyVerifyPresenter, PublishFormBinding>(),
    ActionListView {
    /**
     * Created lazily in showUploadProgress and then reused. It is first looked up by the
     * "progressDialog" tag, so a dialog the fragment manager still holds after recreation is
     * reused instead of a second one being made.
     */
    private var progressDialog: UploadProgressDialog? = null
    override fun createBinding() = PublishFormBinding.inflate(layoutInflater)
    override fun initView() {
        initSystemBars()
    }

    override fun createPresenter(): CompanyVerifyPresenter {
        return CompanyVerifyPresenter(this, this)
    }

    override fun initData() {

    }

    /**
     * Each state init resets the presenter's image and asks for the last fail reason. The
     * analytics point is sent only when the caller passed a non-empty "key_from" extra.
     */
    override fun initState(bundle: Bundle?) {
        presenter?.resetImage()
        presenter?.loadVerifyFailReason()
        if (!TextUtils.isEmpty(intent.getStringExtra("key_from"))) {
            StatisticsReporter.getInstance().trackPointFlag(
                AnalyticsEvents.realjobPage,
                intent.getStringExtra("key_from")
            )
        }
    }


    override fun onVerifySubmitted() {
        // Dispatched before the isFinishing check, so listeners hear about the new status even if
        // the activity is already closing.
        AppEventBus.dispatch("job_veri_status", "")
        if (isFinishing) return

        // Callers from the empty-recommendation path are closed at once, with no result code and
        // no confirm window.
        if (intent.getBooleanExtra("verify_from_recommend_empty", false)) {
            finish()
            return
        }

        // True only when the presenter reports -1 or 0. A null status, which happens when there is
        // no presenter, is not in the list and gives false.
        val goEducation =
            listOf(
                -1,
                0
            ).contains(presenter?.getEduVeriStatus2())
        val message = if (goEducation) getString(R.string.company_not_verification_success) else null
        // Set before the window opens, so a cancel (which only finishes) still leaves RESULT_OK
        // with no data for the caller.
        setResult(Activity.RESULT_OK)

        // If the provider returns no view, no window is shown and the activity stays open with
        // RESULT_OK already set.
        UserImportantWindowProvider.getInstance().createConfirmInputView(
            this@VerifyCompanyActivity,
            message,
            ResultCallback(goEducation, this)
        )?.let { view ->
            showImportantWindow(view)
        }
    }

    private class ResultCallback(
        private val goEducation: Boolean,
        private val activity: VerifyCompanyActivity,
    ) :
        ImportantWindowCallback {
        override fun onCancel() {
            activity.dismissImportantWindow()
            activity.finish()
        }

        /**
         * Confirm replaces the earlier result with an Intent. The "verify_go_education" extra is
         * added only when goEducation is true, so callers should read it with a false default.
         */
        override fun onConfirm() {
            val intent = Intent()
            if (goEducation) {
                intent.putExtra("verify_go_education", true)
            }

            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

    }

    override fun initEvent() {
        // Clicks are wrapped in DebouncedClickListener to drop rapid repeats. The radio and text
        // listeners are not debounced because they only update state.
        binding?.wechatContact?.setOnClickListener(
            DebouncedClickListener(::openWechatVerify)
        )
        binding?.uploadPreview2?.setOnClickListener(
            DebouncedClickListener(::onExampleClick)
        )
        binding?.uploadPreview1?.setOnClickListener(
            DebouncedClickListener(::onTypeHelpClick)
        )
        binding?.radioGroup?.setOnCheckedChangeListener(::onVerifyTypeChanged)

        // Only editText2, the company name, gates the submit button. editText1, the position, is
        // sent but never required.
        binding?.editText2?.afterTextChanged2(::onInputChanged)
        binding?.textView10?.setOnClickListener(DebouncedClickListener(::onSubmitClick))
        binding?.textView2?.setOnClickListener(
            DebouncedClickListener(::openDingTalkGuide)
        )
    }


    override fun showFailReason(reason: String) {
        (binding?.hintText).visible()
        binding?.hintText?.text = getString(R.string.reject_reason, reason)
        // Posted so the padding check runs after layout, when lineCount reflects the new reason
        // text.
        binding?.hintText?.post { adjustRejectPadding() }
    }

    override fun updateUploadProgress(progress: Int) {
        if (isFinishing) return
        // Progress is ignored until the dialog is attached to the fragment manager.
        if (progressDialog?.isAdded == true) {
            progressDialog!!.setProgress(progress)
        }
    }

    override fun showUploadProgress(onProgressDialogListener: UploadProgressDialog.UploadCancelListener) {
        if (isFinishing) return
        if (progressDialog == null) {
            progressDialog = supportFragmentManager.findFragmentByTag("progressDialog")
                    as? UploadProgressDialog ?: UploadProgressDialog()

        }
        // If the dialog is not added and not already showing, it is configured, shown once and
        // reset to 0. If it is already added, it is only reset to 0, and the listener passed to
        // this call is not applied.
        if (progressDialog != null && !progressDialog!!.isAdded) {
            if (progressDialog?.dialog?.isShowing == true) {
                return
            }
            progressDialog?.isCancelable = true
            progressDialog?.setCancelListener(onProgressDialogListener)
            progressDialog?.showOnce(supportFragmentManager, "progressDialog")
            progressDialog?.setProgress(0)
        } else {
            progressDialog?.setProgress(0)
        }
    }

    override fun hideUploadProgress() {
        if (isFinishing) return
        // The state-loss variant lets the dismiss go through even after the activity state has
        // been saved.
        progressDialog?.dismissAllowingStateLoss()
    }

    override fun onImageSelected(url: String?) {
        binding?.uploadPreview1?.setLocalImage(url)
        // A null or empty url clears the preview and restores the upload prompt. Any other url
        // switches the label to the change prompt.
        binding?.uploadPreview1?.setContent(getString(if (url.isNullOrEmpty()) R.string.click_upload else R.string.click_change))

        updateSubmitButton()
    }

    /**
     * Each of the three type callbacks bolds the label of its own type, sets the instruction and
     * the example caption and image, and then applies the given image. The DingTalk guide link
     * textView2 is shown only for the card type.
     */
    override fun showWechatImage(imageId: String?) {
        binding?.let {
            it.textView5.setTypeface(null, Typeface.NORMAL)
            it.radioButton3.setTypeface(null, Typeface.NORMAL)
            it.radioButton1.setTypeface(null, Typeface.BOLD)
        }
        binding?.textView6?.let {
            TextViewUtils.setTextRes(it, R.string.upload_company_wechat_image)
        }
        binding?.uploadPreview2?.setContent(
            getString(
                R.string.example_wechat_image
            )
        )
        binding?.uploadPreview2?.setImage("https://public.zendator.com/verification/example_23.jpg/material")
        (binding?.textView2).gone()

        onImageSelected(imageId)
        updateSubmitButton()
    }

    override fun showCardImage(imageId: String?) {
        binding?.let {
            it.textView5.setTypeface(null, Typeface.NORMAL)
            it.radioButton3.setTypeface(null, Typeface.BOLD)
            it.radioButton1.setTypeface(null, Typeface.NORMAL)
        }
        binding?.textView6?.let {
            TextViewUtils.setTextRes(it, R.string.upload_company_card_image)
        }
        binding?.uploadPreview2?.setContent(
            getString(
                R.string.example_card_image
            )
        )
        binding?.uploadPreview2?.setImage("https://public.zendator.com/verification/example_22.jpg/material")
        (binding?.textView2).visible()

        onImageSelected(imageId)
        updateSubmitButton()
    }

    override fun showInsuranceImage(imageId: String?) {
        binding?.let {
            it.textView5.setTypeface(null, Typeface.BOLD)
            it.radioButton3.setTypeface(null, Typeface.NORMAL)
            it.radioButton1.setTypeface(null, Typeface.NORMAL)
        }
        binding?.textView6?.let {
            TextViewUtils.setTextRes(it, R.string.upload_company_insurance_image)
        }
        binding?.uploadPreview2?.setContent(
            getString(
                R.string.example_insurance_image
            )
        )
        binding?.uploadPreview2?.setImage("https://public.zendator.com/verification/example_21.jpg/material")
        (binding?.textView2).gone()

        onImageSelected(imageId)
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // For example, a name with no image gives disabled at alpha 0.4, and a name plus an image
        // gives enabled at alpha 1.0.
        val userInputState = binding?.editText2?.hasText() == true
                && !binding?.uploadPreview1?.getLocalImage().isNullOrEmpty()


        binding?.textView10?.isEnabled = userInputState

        binding?.textView10?.alpha = if (userInputState) 1.0f else 0.4f
    }


    private fun showExampleImage() {
        var imgUrl: String? = null
        // With no button checked this is -1. No branch matches, imgUrl stays null, and nothing
        // opens.
        val selected = binding?.radioGroup?.checkedRadioButtonId

        when (selected) {
            R.id.radioButton3 -> {
                imgUrl = "https://public.zendator.com/verification/example_22.jpg"
            }

            R.id.radioButton1 -> {
                imgUrl = "https://public.zendator.com/verification/example_23.jpg"
            }

            R.id.radioButton4 -> {
                imgUrl = "https://public.zendator.com/verification/example_21.jpg"
            }
        }

        imgUrl?.run {
            val intent = Intent(this@VerifyCompanyActivity, ImageBrowserActivity::class.java)
            intent.putExtra("image_url_list", arrayListOf(this))
            startActivityForResult(intent, 1013)
        }
    }

    private fun showPickMenu(isCard: Boolean, isInsurance: Boolean) {
        val build = BottomMenuView.Builder(this)
        build.setCancelRes(R.string.cancel)

        // Position 0 is always the camera. Position 1, the album, exists only for non-card types,
        // so the card type offers the camera alone.
        build.addItem(getStringById(R.string.take_a_photo))
        if (!isCard) build.addItem(getStringById(R.string.select_picture_from_album))

        val dialog = build.build()
        dialog.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(item: Payload, position: Int) {
                when (position) {
                    0 -> {
                        dismissBottomView()
                        // isInsurance is passed through so the presenter knows which type the
                        // photo belongs to.
                        presenter!!.onRequestCamera(this@VerifyCompanyActivity, isInsurance)
                    }

                    1 -> {
                        dismissBottomView()
                        presenter!!.showImagePicker(this@VerifyCompanyActivity, isInsurance)
                    }
                }
            }

            override fun onTitleClick() = dismissBottomView()
        })

        showBottomView(dialog)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch first goes through the keyboard-hiding check for both edit fields. The event
        // is then always dispatched normally, so no touch is consumed here.
        binding?.let {
            it.editText2.hideKeyboardOnOutsideTouch(
                this@VerifyCompanyActivity,
                listOf(
                    it.editText2,
                    it.editText1
                ),
                ev
            )
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 微信联系
     */
    private fun openWechatVerify(view: View) {
        WechatManager.openContactService(
            this,
            this,
            1,
            getString(R.string.pls_upload_verify_image)
        )
    }

    private fun onExampleClick(view: View) = showExampleImage()

    /**
     * 选择上传图片方式
     */
    private fun onTypeHelpClick(view: View) {
        // Both flags are false for the WeChat type, or when there is no presenter, so the full
        // two-item menu is shown.
        val isCard: Boolean = presenter?.getVerifyType2() ==
                CompanyVerifyType.CARD
        val isInsurance: Boolean = presenter?.getVerifyType2() ==
                CompanyVerifyType.INSURANCE

        showPickMenu(isCard, isInsurance)
    }

    /**
     * 选择认证类型
     */
    private fun onVerifyTypeChanged(group: RadioGroup, checkedId: Int) {
        // Maps each radio id to its verification type. Any other id is ignored.
        when (checkedId) {
            R.id.radioButton3 -> presenter?.selectVerifyType(CompanyVerifyType.CARD)
            R.id.radioButton4 -> presenter?.selectVerifyType(CompanyVerifyType.INSURANCE)
            R.id.radioButton1 -> presenter?.selectVerifyType(CompanyVerifyType.WECHAT)
            else -> Unit
        }
    }

    private fun onInputChanged(editable: Editable?) = updateSubmitButton()

    /**
     * 提交认证
     */
    private fun onSubmitClick(view: View) {
        if (binding != null) {
            // Text is passed raw, with no trimming here. The analytics label is key_from with a
            // fixed suffix appended.
            val companyName = binding!!.editText2.text.toString()
            val position = binding!!.editText1.text.toString()
            presenter?.submitVerify(this, companyName, position)
            StatisticsReporter.getInstance().trackPointFlag(
                AnalyticsEvents.realjobPageClick,
                intent.getStringExtra("key_from") + "-\u70b9\u51fb\u63d0\u4ea4\u6309\u94ae"
            )
        }
    }

    /**
     * 跳转钉钉教程页面
     */
    private fun openDingTalkGuide(v: View) {
        startActivity(Intent(this, VerifyDingTalkGuideActivity::class.java))
    }


    private fun adjustRejectPadding() {
        with(binding ?: return) {
            // Only single-line reasons drop their vertical padding. Multi-line reasons keep the
            // layout's padding.
            if (hintText.lineCount == 1) {
                hintText.setPadding(
                    hintText.paddingLeft, 0,
                    hintText.paddingRight, 0
                )
            }
        }
    }

}
