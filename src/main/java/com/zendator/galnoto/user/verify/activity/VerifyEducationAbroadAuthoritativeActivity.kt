/*
 * Screen for an overseas education check that collects a school name, a code of at least nine
 * characters and an education level picked from a bottom menu. Text watchers and the menu callback
 * all funnel into refreshSubmitState, which enables the submit button only when all three are
 * present. On submit, the inputs are copied into the presenter's verifyEducationData and a
 * confirmation window opens; confirming starts verification through the presenter. A tip sheet
 * with tappable inline links and a contact shortcut are also offered.
 */
package com.zendator.galnoto.user.verify.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ButtonPairBinding
import app.binding.EditTextFormBinding
import app.binding.LinearTextBinding
import app.content.texts.DegreeOptions
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils
import app.util2.TextViewUtils
import app.verify2.VerifyEducationPresenter
import app.view3.onEmptyChanged
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import window.tags.ImportantWindowCallback

/** 学历认证 - 国外学历权威认证页面。 */
class VerifyEducationAbroadAuthoritativeActivity :
    VerifyEducationTypeActivity<EditTextFormBinding>() {

    /**
     * Bound in createBinding against the same root view as the form binding, so it stays null
     * until the activity creates its binding.
     */
    private var bottomBarBinding: app.binding.ButtonPairBinding? = null

    override fun createBinding(): EditTextFormBinding {
        val binding = EditTextFormBinding.inflate(LayoutInflater.from(this))
        // The button pair is looked up inside the form's inflated root rather than inflated
        // separately, so both bindings point into one view hierarchy.
        bottomBarBinding = app.binding.ButtonPairBinding.bind(binding.root)
        return binding
    }

    override fun initState(savedInstanceState: Bundle?) {
        StatisticsReporter.getInstance()
            .trackPoint(AnalyticsEvents.instance.getRealschoolMainlandDiplomaPageAlt())
    }

    override fun initView() {
        super.initView()
        val binding = getBinding()
        // Prefills the school from presenter data, falling back to an empty string when the
        // presenter, data or school is null.
        binding?.secondInput?.setText(presenter?.verifyEducationData?.school ?: "")
        binding?.footerText?.let {
            TextViewUtils.setStringResource(it, R.string.verify_education_footer_mainland_alt)
        }
        binding?.counterText?.text = ResourceUtils.getStringRes(R.string.remainder_numbers)
        // The button starts disabled even when a school is prefilled; it is re-evaluated only once
        // an input or the level changes.
        setSubmitEnabled(false)
        addInputViews(binding?.secondInput, binding?.firstInput)
    }

    override fun initEvent() {
        getBinding()?.root?.let { bindRootLayout(it) }
        // These three views are the ones branched on in onClick below.
        setWrappedClickListeners(
            bottomBarBinding?.actionButton,
            bottomBarBinding?.titleView,
            getBinding()?.actionText
        )

        // The callback already reports whether the school field is non-empty, so that value is
        // passed on instead of re-reading the field.
        getBinding()?.secondInput?.onEmptyChanged { notEmpty -> onAuthoritativeChanged(notEmpty) }
        getBinding()?.firstInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                // Refreshes only when the length crosses nine. Typing the ninth character gives
                // s.length 9 and count 1, so 9 - 1 = 8 < 9 and the code counts as valid. Deleting
                // from 9 to 8 gives s.length 8 and before 1, so 8 + 1 = 9 >= 9 and it counts as
                // invalid. Changes that stay on one side of nine trigger nothing.
                if (s.length >= 9 && s.length - count < 9) {
                    refreshSubmitState(newLength = true)
                } else if (s.length < 9 && s.length + before >= 9) {
                    refreshSubmitState(newLength = false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The debounced listener keeps rapid repeated taps from opening the tip sheet more than
        // once.
        getBinding()?.buttonBar?.setOnClickListener(DebouncedClickListener { showTipDialog(it) })
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            getBinding()?.actionText -> showEducationLevelMenu()

            bottomBarBinding?.actionButton -> {
                // Inputs are stored before the window is shown, so the window and a later
                // verification both see the current values; presenter!! throws if the presenter is
                // null.
                presenter!!.verifyEducationData.school = getBinding()?.secondInput?.text?.toString()
                presenter!!.verifyEducationData.authoritativeAbroad.code = getBinding()?.firstInput?.text?.toString()
                UserImportantWindowProvider.getInstance().showNameInputGuide(this,
                    presenter?.verifyEducationData?.school,
                    object : ImportantWindowCallback {
                        override fun onCancel() {
                            this@VerifyEducationAbroadAuthoritativeActivity.dismissImportantWindow()
                        }

                        override fun onConfirm() {
                            this@VerifyEducationAbroadAuthoritativeActivity.dismissImportantWindow()
                            // The window is dismissed first, then verification starts with the
                            // fixed argument 2.
                            presenter!!.startVerification(this@VerifyEducationAbroadAuthoritativeActivity, 2)
                        }
                    })
                // Recorded as soon as the window is shown, whether or not the user later confirms.
                StatisticsReporter.getInstance()
                    .trackPoint(AnalyticsEvents.instance.getRealschoolOverseacodePageClick())
            }

            bottomBarBinding?.titleView -> {
                WechatManager.openContactService(this, this,
                    1, getString(R.string.wx_url_publicity_platform))
            }

            else -> super.onClick(v)
        }
    }

    override fun onSelected(tabIndex: Int) {
    }

    /**
     * A null argument means that condition is re-read from the views. Submit needs a non-empty
     * school, a code of nine or more characters and a non-null education level.
     */
    private fun refreshSubmitState(schoolValid: Boolean? = null, newLength: Boolean? = null) {
        val level =
            presenter
                ?.verifyEducationData
                ?.authoritativeAbroad
                ?.educationLevel
        val school = schoolValid ?: (getBinding()?.secondInput?.text?.isNotEmpty() ?: false)
        val length = newLength ?: ((getBinding()?.firstInput?.length() ?: 0) >= 9)
        setSubmitEnabled(school && length && level != null)
    }

    private fun onAuthoritativeChanged(notEmpty: Boolean) {
        refreshSubmitState(schoolValid = notEmpty)
    }

    /**
     * Keeps the enabled state and the background drawable in step so the button looks disabled
     * whenever it is.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        bottomBarBinding?.actionButton?.isEnabled = enabled
        bottomBarBinding?.actionButton?.setBackgroundResource(
            if (enabled) R.drawable.btn_ok_normal else R.drawable.btn_ok_special
        )
    }

    /**
     * Styles only the first occurrence of the marker phrase, covering exactly its two characters
     * (start to start + 2). If the phrase is absent, indexOf returns -1 and the text comes back
     * unstyled.
     */
    private fun buildLinkText(text: String): Spannable {
        val result = SpannableString(text)
        val start = text.indexOf("点此")
        val end = start + 2
        if (start != -1) {
            result.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Exceptions from starting the browser intent, such as no app handling
                    // ACTION_VIEW, are printed rather than thrown, so a tap cannot crash the
                    // screen.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://lxyzt.cscse.edu.cn/login")))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            result.setSpan(
                ForegroundColorSpan(getColor(R.color.menu_text_list_title)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    private fun showTipDialog(v: View) {
        val binding = LinearTextBinding.inflate(LayoutInflater.from(this))
        binding.text2.text = buildLinkText(ResourceUtils.getStringRes(R.string.ru_view_tip_action1))
        binding.text3.text = buildLinkText(ResourceUtils.getStringRes(R.string.ru_view_tip_action2))
        // Without LinkMovementMethod, taps would not reach the ClickableSpan set by buildLinkText.
        binding.text2.movementMethod = LinkMovementMethod.getInstance()
        binding.text3.movementMethod = LinkMovementMethod.getInstance()
        // text1 acts as the sheet's confirm control and only dismisses it.
        binding.text1.setOnClickListener { onTipDialogConfirm(it) }
        showBottomView(binding.root)
    }

    private fun onTipDialogConfirm(v: View) {
        dismissBottomView()
    }

    private fun showEducationLevelMenu() {
        val builder = BottomMenuView.Builder(this)
        builder.setCancelRes(R.string.cancel)
        builder.setSubTitleText("请选择学历层次")
        // Items are added in list order, so a menu position indexes straight back into
        // degreeLevels in onItemClick.
        val items = DegreeOptions.degreeLevels
        for (item in items) {
            builder.addItem(item)
        }
        val view = builder.build()
        view.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(item: Payload, position: Int) {
                val text = DegreeOptions.degreeLevels[position]
                getBinding()?.actionText?.text = text
                // 学历层次从 1 开始编号
                presenter?.verifyEducationData?.authoritativeAbroad?.educationLevel = position + 1
                dismissBottomView()
                // Re-checked after the level is stored, so picking a level can enable submit once
                // the other two inputs are already valid.
                refreshSubmitState()
            }
        })
        showBottomView(view)
    }
}
