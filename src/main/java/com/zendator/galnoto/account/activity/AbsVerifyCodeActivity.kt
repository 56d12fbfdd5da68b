/*
 * Drives a verification-code entry screen that subclasses attach to a presenter of type T.
 * initState asks the presenter to show the bind screen and start the countdown. The presenter then
 * calls back through onLoginStatus for the countdown, showMessage for the target number and
 * onUserLoaded once login data is ready. A finished code from the input layout goes to
 * presenter.submitCode. bottomDivider visibility acts as a busy flag: release() shows it, resume()
 * hides it, and back presses are ignored while it is visible.
 */
package com.zendator.galnoto.account.activity

import android.os.Bundle
import android.view.View
import app.binding.VerifyCodeBinding
import app.dialog.ProfileLoadingDialog
import app.login.LoginView
import account.login.VerifyCodePresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.VerifyCodeLayout

abstract class AbsVerifyCodeActivity<T : VerifyCodePresenter> : SoftInputActivityViewBinding<T, VerifyCodeBinding>(), LoginView {
    /**
     * A positive number is shown as seconds, so 42 becomes "42s", and the resend control is
     * disabled and dimmed to 0.4 alpha. At zero or below it returns to the get-code label and
     * becomes clickable again.
     */
    override fun onLoginStatus(number: Int) {
        if (number > 0) {
            binding?.thirdCodeText?.text = "${number}s"
            binding?.thirdCodeText?.isEnabled = false
            binding?.thirdCodeText?.alpha = 0.4f
        } else {
            binding?.thirdCodeText?.text = getString(R.string.get_code)
            binding?.thirdCodeText?.isEnabled = true
            binding?.thirdCodeText?.alpha = 1f
        }
    }

    override fun initData() {
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            // The divider height follows the keyboard height and collapses to 0 when the keyboard
            // is hidden. requestLayout is needed because changing layoutParams alone does not
            // re-measure the view.
            override fun onKeyboardHeightChanged(height: Int) {
                binding?.topDivider
                    ?.layoutParams
                    ?.height = height
                binding?.topDivider?.requestLayout()
            }
        })
    }

    override fun initEvent() {
        binding?.contentLayout?.run { bindRootLayout(this) }
        binding?.thirdCodeText?.setOnTouchListener(ClickFeedbackTouchListener())
        setClickListeners(binding?.thirdCodeText,
                binding?.secondCodeText,
                binding?.contentLayout,
                binding?.bottomDivider)
        // Partial input is ignored; only a report with finish set to true passes the code to the
        // presenter.
        binding?.codeInputLayout?.onInputListener = object : VerifyCodeLayout.OnInputListener {
            override fun onInput(finish: Boolean, code: String) {
                if (finish) {
                    presenter?.submitCode(code)
                }
            }

        }
    }

    override fun createBinding(): VerifyCodeBinding {
        return VerifyCodeBinding.inflate(layoutInflater)
    }

    override fun resume() {
        binding?.bottomDivider?.visibility = View.GONE
    }

    override fun release() {
        binding?.bottomDivider?.visibility = View.VISIBLE
    }

    override fun onUserLoaded(loginBean: LoginBean) {
        // The welcome-back flag is stored in the session before the dialog opens, so it is already
        // set while the profile loads.
        GalnoToApplication.getSessionManager().welcomeBackState.setWelcomeBack(loginBean.welcomeBack)
        val profileLoadingDialog = ProfileLoadingDialog(loginBean)
        profileLoadingDialog.showIn(supportFragmentManager)
    }

    override fun initView() {
        prepareView()
    }

    override fun onBackPressed() {
        // A visible bottomDivider means release() has run without a matching resume(), and back is
        // swallowed while in that state.
        if (binding?.bottomDivider?.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        v ?: return
        if (v == binding?.thirdCodeText) {
            presenter?.resendCode()
        } else if (v == binding?.secondCodeText) {
            finish()
        } else if (v == binding?.contentLayout) {
            // The keyboard is only shown if the current edit text actually accepted focus; a null
            // edit text or a refused focus does nothing.
            binding?.codeInputLayout?.currentEditText?.takeIf { it.requestFocus() }?.run {
                showSoftInput2(this)
            }
        } else {
            super.onClick(v)
        }
    }

    override fun showMessage(mobile: String) {
        binding?.firstCodeText?.text = getString(R.string.message_code, mobile)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The bind screen is shown before the countdown starts.
        presenter?.showBindScreen()
        presenter?.startCountdown()
    }

    /**
     * importantWindowContainer must be non-null here, or the !! throws. A null accessId is passed
     * as "". Dismissing the restore view completes login through the presenter with the same
     * LoginBean.
     */
    fun showImportantWindow(loginBean: LoginBean) {
        val provider = UserImportantWindowProvider.getInstance()
        showImportantWindow(provider.createRestoreView(this,
                importantWindowContainer!!,
                loginBean.accessId ?: "",
                loginBean) {
            presenter?.completeLogin(loginBean)
        }, null)
    }
}
