/*
 * Runs the account unregister flow: collecting a reason, confirming it, asking the presenter to
 * unregister and then opening a follow-up screen. When canUnregister's feature check passes, the
 * page shows a tip with the confirm phrase in red and its button only forwards to
 * AccountSafeActivity; otherwise the button opens the reason dialog, behind an extra confirm
 * dialog when the runtime expose state is 1. A reason comes from the reason dialog, the bottom
 * menu or a typed input, and each path ends in presenter.hide2 or in confirmUnregister, whose
 * accept path calls presenter.unregister2. Results come back through the StringIntView callbacks,
 * which close this page and choose the next screen by the returned text.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.binding.TitleBarScreenBinding
import bottomitem.Payload
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.setting.activity.AccountSafeActivity
import com.zendator.galnoto.setting.activity.UnregisterSucceedActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.gesture.fling.DebouncedClickListener
import app.home.presenter.UnregisterPresenter
import purchase.StringIntView
import window.tags.InputConfirmListener
import windows.ReasonChoiceListener

class UnregisterActivity : BaseActivityViewBinding<UnregisterPresenter, TitleBarScreenBinding>(), StringIntView {
    /**
     * Null keeps normal back behavior; false makes both back paths restart to the login screen
     * before finishing; true lets the back icon just finish.
     */
    private var isConfirmed: Boolean? = null
    /**
     * Sent to confirmUnregister when the "healthy" result returns RESULT_OK.
     */
    private var reason: String? = null

    override fun createBinding(): TitleBarScreenBinding {
        return TitleBarScreenBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): UnregisterPresenter {
        return UnregisterPresenter(this, this)
    }

    override fun initView() {
        initSystemBars()
        if (canUnregister()) {
            val span = SpannableString(buildTipText())
            // indexOf finds the first occurrence, so the red range covers the confirm phrase only
            // if the_account does not already contain it; with a 4-character the_account and a
            // 2-character phrase the span runs from 4 to 6.
            span.setSpan(
                ForegroundColorSpan(getColorById(R.color.colorRed)),
                span.indexOf(getString(R.string.confirm_unregister)),
                span.indexOf(getString(R.string.confirm_unregister)) + getString(R.string.confirm_unregister).length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding?.titleText?.text = span
            binding?.secondaryButton?.setText(R.string.unregister_now)
        }
    }

    private fun canUnregister(): Boolean =
        GalnoToApplication.appComponents.featureFlags?.isFeature370Enabled() == true

    override fun initData() {
    }

    override fun initEvent() {
        binding?.secondaryButton?.setOnTouchListener(ClickFeedbackTouchListener())
        binding?.run {
            // canUnregister is checked again on each click, so the action follows the flag at
            // click time, not the one used in initView.
            secondaryButton?.setOnClickListener(DebouncedClickListener {
                if (canUnregister()) {
                    goToAccountSafe()
                } else {
                    val accountState = RuntimeRegistry.instance.runtimeStateReader.expose
                    // Only state 1 adds the confirm dialog; null and every other value open the
                    // reason dialog directly, and cancelling the confirm dialog does nothing.
                    if (accountState != null && accountState == 1) {
                        UserImportantWindowProvider.instance.showConfirmDialog(
                            this@UnregisterActivity,
                            object : ConfirmDialog2.ButtonClickListener {
                                override fun onConfirm() = showReasonDialog()

                                override fun onCancel() {}
                            })
                    } else {
                        showReasonDialog()
                    }
                }
            })
        }
        setWrappedClickListeners(
            findViewById(R.id.ivMenu),
            findViewById(R.id.ivBack)
        )
        // Any result code other than RESULT_OK is ignored.
        registerResultLauncher("healthy") {
            if (it.resultCode == RESULT_OK) {
                confirmUnregister(reason)
            }
        }
    }

    override fun onBackPressed() {
        // Only false overrides back: it restarts to login and returns before super, so the default
        // back never runs then.
        isConfirmed?.let {
            if (!it) {
                GalnoToApplication.instance.restartToLogin(false, true)
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivMenu -> showBottomMenu()
            R.id.ivBack -> {
                // When isConfirmed is null, the back icon just finishes.
                isConfirmed?.let {
                    if (it) {
                        finish()
                    } else {
                        GalnoToApplication.instance.restartToLogin(false, true)
                        finish()
                    }
                } ?: finish()
            }

            else -> super.onClick(v)
        }
    }

    /**
     * Each button dismisses the reason dialog first; a preset choice goes straight to hide2, while
     * confirm opens the typed input for another reason. createReasonView must return a view or the
     * non-null assertion throws.
     */
    private fun showReasonDialog() {
        showImportantWindow(TheOneDialogs.createReasonView(this, object : ReasonChoiceListener {
            override fun onCancel() {
                dismissImportantWindow()
            }

            override fun onConfirm() {
                dismissImportantWindow()
                showConfirm(true)
            }

            override fun onChoice(choice: String) {
                dismissImportantWindow()
                presenter!!.hide2(choice)
            }
        })!!)
    }

    private fun goToAccountSafe() {
        // CLEAR_TOP drops activities above an existing AccountSafeActivity in the task; this page
        // then finishes itself.
        startActivity(Intent(this, AccountSafeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    private fun showBottomMenu() {
        showBottomView(
            BottomViewProvider.instance.createMoreMenu(
                this,
                object : BottomMenuView.OnClickBottomMenuItemListener {
                    override fun onTitleClick() = dismissBottomView()

                    override fun onItemClick(bottomMenuItem: Payload, index: Int) {
                        dismissBottomView()
                        // Index 5 asks for a typed reason; every other index, 3 and 4 included,
                        // sends the tapped item's text, so tapping index 2 passes that item's text
                        // to confirmUnregister.
                        when (index) {
                            5 -> showConfirm(false)
                            3, 4 -> confirmUnregister(bottomMenuItem.text)
                            else -> confirmUnregister(bottomMenuItem.text)
                        }
                    }
                })
        )
    }

    private fun showConfirm(fromDialog: Boolean) {
        // The prompt follows fromDialog; confirming does not dismiss this input, which stays until
        // a later dismissImportantWindow such as the one in doUnregister or the result callbacks.
        val inputView = UserImportantWindowProvider.instance.createEditTextView(
            this, importantWindowContainer,
            if (fromDialog) R.string.please_add_other_reason else R.string.please_add_reason,
            object : InputConfirmListener {
                override fun onConfirm(content: String) {
                    if (fromDialog) {
                        presenter?.hide2(content)
                    } else {
                        confirmUnregister(content)
                    }
                }

                override fun onCancel() = dismissImportantWindow()
            })
        addInputImportantWindow(inputView.root, inputView.inputText)
    }

    private fun confirmUnregister(value: String?) {
        // doUnregister runs only from the callback passed here, so no request is sent until the
        // user accepts this confirmation.
        UserImportantWindowProvider.instance.showUnregisterConfirm(this) { doUnregister(value) }
    }

    private fun doUnregister(value: String?) {
        presenter?.unregister2(value)
        dismissImportantWindow()
    }

    override fun onCountUpdated(param: String?, value: Int?) {
        dismissImportantWindow()
        // finish only schedules teardown, so the next screen still opens. Text equal to
        // resales_to_another opens ZalnoRenGuideActivity, any other text or null opens
        // UnregisterSucceedActivity; both receive unregister_mode false and value as
        // leave_love_num.
        finish()
        if (param == getString(R.string.resales_to_another)) {
            startActivity(Intent(this, ZalnoRenGuideActivity::class.java).apply {
                putExtra("unregister_mode", false)
                putExtra("leave_love_num", value)
            })
        } else {
            startActivity(Intent(this, UnregisterSucceedActivity::class.java).apply {
                putExtra("unregister_mode", false)
                putExtra("leave_love_num", value)
            })
        }
    }

    override fun onCountCleared(param: String?, value: Int?) {
        // Same routing as onCountUpdated, but compared with clear_all_loves and sending
        // unregister_mode true.
        dismissImportantWindow()
        finish()
        if (param == getString(R.string.clear_all_loves)) {
            startActivity(Intent(this, ZalnoRenGuideActivity::class.java).apply {
                putExtra("unregister_mode", true)
                putExtra("leave_love_num", value)
            })
        } else {
            startActivity(Intent(this, UnregisterSucceedActivity::class.java).apply {
                putExtra("unregister_mode", true)
                putExtra("leave_love_num", value)
            })
        }
    }

    private fun buildTipText(): String {
        // The confirm phrase sits between the_account and tip3_unregister; initView finds it again
        // by searching for the same string to color it.
        val confirmText = getString(R.string.confirm_unregister)
        return getString(R.string.the_account) + confirmText + getString(R.string.tip3_unregister)
    }

    override fun initState(savedInstanceState: Bundle?) {
    }
}
