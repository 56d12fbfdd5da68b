/*
 * Drives a real-name verification screen. Edits to either input feed one state check that enables
 * or dims the next button, and pressing that button runs a local check before handing both trimmed
 * values to the presenter. The presenter answers through the view callbacks, which show an error
 * label, a success window or a contact-service window, or adapt the hint and layout to a source
 * type. Confirming the success window returns the type and both values to the caller as an OK
 * result and closes the screen.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.hideKeyboardOnOutsideTouch
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.WebActivity
import window.tags.ImportantWindowCallback
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.EditTextWithClearBinding
import com.zendator.galnoto.user.verify.view.IVerifyNameView
import app.verify2.VerifyNamePresenter
import app.gesture.fling.DebouncedClickListener
import app.util2.installInputFilter
import app.view3.afterTextChanged2
import app.view3.gone
import app.view3.visible
import text.filter.SensitiveTextChecker

/**
 * @Description: 实名认证
 */
class VerifyNameActivity : BaseActivityViewBinding<VerifyNamePresenter, EditTextWithClearBinding>(), IVerifyNameView {


    override fun createPresenter(): VerifyNamePresenter = VerifyNamePresenter(this, this)

    override fun createBinding(): EditTextWithClearBinding = EditTextWithClearBinding.inflate(LayoutInflater.from(this))

    override fun initData() {

    }

    /**
     * Both inputs get the same filter and change handler, so editing either one re-evaluates the
     * button. The click on labelTwo is routed to onClick below, while labelSix is wrapped in
     * DebouncedClickListener.
     */
    override fun initEvent() {
        setWrappedClickListeners(binding?.labelTwo)
        binding?.inputTwo?.installInputFilter()
        binding?.inputTwo?.afterTextChanged2 { onNameInputChanged(it) }
        binding?.inputOne?.installInputFilter()
        binding?.inputOne?.afterTextChanged2 { onNameInputChanged(it) }
        binding?.labelSix?.setOnClickListener(DebouncedClickListener { view -> onNextButtonClick(view) })
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.realnamePage)
    }

    override fun initView() {
        initBaseView()
    }


    private fun onNameInputChanged(editable: Editable?) {
        updateNextButtonState()
    }

    private fun onNextButtonClick(view: View) {
        submitVerifyName()
        StatisticsReporter.getInstance().trackClick(AnalyticsEvents.realnamePageClick, "点击下一步按钮")
    }

    /**
     * The button is enabled at full opacity only when both inputs are non-empty. For example, a
     * typed name with an empty number gives a disabled button at 0.4 alpha. The text is not
     * trimmed here, so spaces alone count as content.
     */
    private fun updateNextButtonState() {
        if (!binding?.inputOne?.text.isNullOrEmpty()) {
            if (!binding?.inputTwo?.text.isNullOrEmpty()) {
                binding?.labelSix?.isEnabled = true
                binding?.labelSix?.alpha = 1.0F
            } else {
                binding?.labelSix?.isEnabled = false
                binding?.labelSix?.alpha = 0.4F
            }
        } else {
            binding?.labelSix?.isEnabled = false
            binding?.labelSix?.alpha = 0.4F
        }
        // Any edit also hides the error labels that showErrorMsg made visible, so a stale error
        // disappears as soon as the user types.
        binding?.labelThree?.gone()
        binding?.labelTwo?.gone()
    }

    /**
     * The keyboard check runs before the event is passed on, and the superclass result is always
     * returned, so touch delivery itself is unchanged. The binding!! calls run only inside the
     * apply, which is reached only when binding is non-null.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        binding?.inputTwo?.apply {
            hideKeyboardOnOutsideTouch(
                    this@VerifyNameActivity,
                    listOf(binding!!.inputTwo, binding!!.inputOne),
                    ev
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The presenter is refreshed once at creation; the bundle is not passed to it.
     */
    override fun initState(bundle: Bundle?) {
        presenter?.refreshFrom()
    }


    /**
     * Only labelTwo is handled here, opening WebActivity with a fixed page under the "web_url"
     * extra. Every other view falls through to the base class handler.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v) {
            binding?.labelTwo -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_url", "https://www.app.example/support/202312idcard.html")
                startActivity(intent)
            }
            else -> {
                super.onClick(v)
            }
        }
    }


    /**
     * 提交审核
     */
    private fun submitVerifyName() {
        // Both values are trimmed, and each becomes an empty string when the binding or its text
        // is missing.
        val name: String = binding?.inputOne?.text?.toString()?.trim() ?: ""
        val number: String = binding?.inputTwo?.text?.toString()?.trim() ?: ""
        // 身份证输入检测
        if (!SensitiveTextChecker.isValidIdCard(name)) {
            // The error is shown with false, so labelTwo stays hidden, and the presenter is not
            // called.
            showErrorMsg(R.string.verify_name_number_error, false)
            return
        }
        presenter?.verifyRealName(name, number)
    }

    /**
     * 恭喜认证
     */
    override fun showSucceedDialog(type: Int, name: String?, id: String?) {
        // A null name or id becomes an empty string before it is handed to returnVerifyResult.
        val confirmView: View = UserImportantWindowProvider.instance.createRadioView(this, type) { view -> returnVerifyResult(type, name.orEmpty(), id.orEmpty(), view) }
        showImportantWindow(confirmView, null)
    }

    override fun showWrongGenderDialog() {
        // When the provider returns null, no window is shown.
        val inviteView: View? = UserImportantWindowProvider.instance.createInviteView(this, object : ImportantWindowCallback {
            override fun onCancel() {
                this@VerifyNameActivity.dismissImportantWindow(null)
            }

            override fun onConfirm() {
                this@VerifyNameActivity.dismissImportantWindow(null)
                // The window is dismissed before the contact service is opened, so it is not left
                // on screen behind it.
                WechatManager.openContactService(this@VerifyNameActivity, this@VerifyNameActivity, 1, getString(R.string.important_window_contact_service_invite_content))
            }
        })
        inviteView?.let { showImportantWindow(it, null) }
    }


    private fun returnVerifyResult(type: Int, name: String, number: String, contentView: View) {
        // The caller reads the three extras below from the OK result.
        dismissImportantWindow(null)
        val intent = Intent()
        intent.putExtra("verify_name_from", type)
        intent.putExtra("verify_name", name)
        intent.putExtra("verify_name_number", number)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 错误提示
     */
    override fun showErrorMsg(hintRes: Int, isBankCard: Boolean) {
        binding?.labelThree?.visible()
        if (isBankCard) {
            binding?.labelTwo?.visible()
        } else {
            binding?.labelTwo?.gone()
        }
        binding?.labelThree?.setText(hintRes)
        binding?.labelSix?.isEnabled = false
        binding?.labelSix?.alpha = 0.4F
    }


    /**
     * 设置输入类型
     */
    override fun updateVerifyFrom(type: Int) {
        // Types 1 and 2 fill the same format string with different source names, and any other
        // type uses the annotated hint. Only type 0 additionally hides group and changes the
        // button text.
        val hintString: CharSequence = when (type) {
            1 -> String.format(getString(R.string.verify_name_hint1), getString(R.string.wechat))
            2 -> String.format(getString(R.string.verify_name_hint1), getString(R.string.alipay))
            else -> AnnotationSpanBuilder.getText(this, R.string.verify_name_hint)
        }
        binding?.labelOne?.text = hintString
        if (type == 0) {
            binding?.group?.gone()
            binding?.labelSix?.setText(R.string.verify_name_complete)
        }
    }

}
