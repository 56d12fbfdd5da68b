/*
 * A verification screen with two text inputs: a code field (firstInput) and a school field
 * (secondInput). The action button is enabled only while the code field holds at least 12
 * characters and the school field is not empty. Each field has a text watcher that switches the
 * button on or off when its own length crosses a limit. Tapping the button copies both fields into
 * the presenter's verification data and opens a name confirmation window. Confirming that window
 * starts verification.
 */
package com.zendator.galnoto.user.verify.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import app.binding.EditScreenBinding
import window.tags.ImportantWindowCallback
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import app.util2.ResourceUtils
import app.util2.TextViewUtils
import app.verify2.VerifyEducationPresenter

class VerifyEducationPRCAuthoritativeActivity : VerifyEducationTypeActivity<EditScreenBinding>() {

    /**
     * Enabled state and background are always set together, so the button's look matches whether
     * it can be tapped.
     */
    private fun updateButtonState(enabled: Boolean) {
        binding?.actionButton?.setEnabled(enabled)
        binding?.actionButton?.setBackgroundResource(if (enabled) 2131232865 else 2131232869)
    }

    override fun initData() {
        super.initData()
        setSubtractNavBar(false)
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            // The header is given the keyboard height, but never less than the floor below. For
            // example, with a floor of 300, a height of 200 gives a 300 header and a height of 450
            // gives 450.
            override fun onKeyboardHeightChanged(height: Int) {
                // The header never gets shorter than the sum of these two dimensions
                val dimensionRes =
                    ResourceUtils.dimensionRes(2131166257) + ResourceUtils.dimensionRes(2131166256)

                if (height < dimensionRes) {
                    binding?.headerLayout?.layoutParams?.height = dimensionRes.toInt()
                    binding?.headerLayout?.requestLayout()
                } else {
                    binding?.headerLayout?.layoutParams?.height = height
                    binding?.headerLayout?.requestLayout()
                }
            }
        })
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.confirmButton, binding?.footerNote, binding?.actionButton)
        binding?.secondInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Enables the button only when the whole current text was inserted in this one change
            // (length == count). Typing the first character into an empty field gives length 1,
            // count 1. Typing a second character gives length 2, count 1 and changes nothing.
            // Disables only when the field becomes empty.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence == null) {
                    return
                }
                if (charSequence.length == count && count > 0 && (binding?.firstInput?.length() ?: 0) >= 12) {
                    updateButtonState(true)
                } else if (charSequence.length == 0 && count == 0) {
                    updateButtonState(false)
                }
            }
        })
        binding?.firstInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The new length is the old length minus before plus count. The button changes only
            // when the length crosses 12.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (charSequence == null) {
                    return
                }
                // Going from 11 to 12 characters gives length 12 and 12 - 1 = 11, which is below
                // 12, so the button is enabled, provided the school field is not empty.
                if (charSequence.length >= 12 && charSequence.length - count < 12 && (binding?.secondInput?.length() ?: 0) > 0) {
                    updateButtonState(true)
                } else if (charSequence.length < 12 && charSequence.length + before >= 12) {
                    updateButtonState(false)
                }
            }
        })
        binding?.root?.let { bindRootLayout(it) }
    }

    override fun createBinding(): EditScreenBinding {
        return EditScreenBinding.inflate(LayoutInflater.from(this@VerifyEducationPRCAuthoritativeActivity))
    }

    override fun initView() {
        super.initView()
        binding?.labelSecond?.let { TextViewUtils.setStringResource(it, 2131824218) }
        binding?.footerAction?.let { TextViewUtils.setStringResource(it, 2131824184) }

        binding?.labelThird?.setText(AnnotationSpanBuilder.getText(this, 2131824159))
        binding?.footerText?.setText(AnnotationSpanBuilder.getText(this, 2131824161))
        binding?.labelText?.setText(AnnotationSpanBuilder.getText(this, 2131824156))
        // Prefills the school field from presenter data, falling back to an empty string when the
        // presenter or its data is null.
        binding?.secondInput?.setText((presenter as VerifyEducationPresenter?)?.verifyEducationData?.school ?: "")
        addInputViews(binding?.secondInput, binding?.firstInput)
        // The button starts disabled until the watchers see valid input.
        updateButtonState(false)
    }

    override fun onSelected(type: Int) {
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == binding?.confirmButton) {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.setData(Uri.parse("https://my.chsi.com.cn/archive/wap/index.jsp"))
            startActivity(intent)
        } else if (view == binding?.footerNote) {
            WechatManager.openContactService(
                this@VerifyEducationPRCAuthoritativeActivity,
                this@VerifyEducationPRCAuthoritativeActivity,
                1,
                getString(2131821240)
            )
        } else if (view == binding?.actionButton) {
            (presenter as VerifyEducationPresenter?)?.verifyEducationData?.authoritativePRC?.code =
                binding?.firstInput?.getText()?.toString() ?: ""
            (presenter as VerifyEducationPresenter?)?.verifyEducationData?.school =
                binding?.secondInput?.getText()?.toString() ?: ""
            // The window shows the stored school name. Cancel only closes it, while confirm also
            // starts verification.
            UserImportantWindowProvider.getInstance()
                .showNameInputGuide(
                    this@VerifyEducationPRCAuthoritativeActivity,
                    (presenter as VerifyEducationPresenter?)?.verifyEducationData
                        ?.school,
                    object : ImportantWindowCallback {
                        override fun onCancel() {
                            this@VerifyEducationPRCAuthoritativeActivity.dismissImportantWindow()
                        }

                        override fun onConfirm() {
                            this@VerifyEducationPRCAuthoritativeActivity.dismissImportantWindow()
                            // Verification is skipped if the code field is empty when confirm is
                            // tapped.
                            if ((binding?.firstInput?.getText()?.length ?: 0) != 0) {
                                (presenter as VerifyEducationPresenter?)?.startVerification(
                                    this@VerifyEducationPRCAuthoritativeActivity,
                                    0
                                )
                            }
                        }
                    })
            // Logged as soon as the window is shown, whatever the user then picks.
            StatisticsReporter.getInstance()
                .logEvent(AnalyticsEvents.realschoolVerifycodePageClick)
        } else {
            // Clicks on any other view go to the base class handler.
            super.onClick(view)
        }
    }

    override fun initState(bundle: Bundle?) {
        // Only logs an event. The bundle is not read and the base class initState is not called.
        StatisticsReporter.getInstance().logEvent(AnalyticsEvents.assistantSuggestionClick)
    }
}
