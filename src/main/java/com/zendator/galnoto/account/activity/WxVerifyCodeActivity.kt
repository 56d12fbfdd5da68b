package com.zendator.galnoto.account.activity

import android.os.Bundle
import android.text.TextUtils
import account.login.VerifyCodePresenter
import app.dialog.ProfileLoadingDialog
import app.launcher.EditInfoNavigator
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.model.WxVerifyCodeModel
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpIncomingParams

/**
 * Verification-code screen for the WeChat phone-binding flow, using VerifyCodePresenter with
 * WxVerifyCodeModel. onLoginSuccess follows the same four-way split as the plain login screen. A
 * null bean shows an error, and a cancelled account gets the important window. A new user
 * registers the A/B tests and opens sign-up. Any other user has the welcome-back value stored and
 * sees ProfileLoadingDialog.
 */
class WxVerifyCodeActivity : AbsVerifyCodeActivity<VerifyCodePresenter>() {
    override fun createPresenter(): VerifyCodePresenter {
        return VerifyCodePresenter(this, this, WxVerifyCodeModel())
    }

    override fun initView() {
        super.initView()
        binding?.thirdCodeText?.setText(R.string.verify_code_login)
    }

    override fun onLoginSuccess(loginBean: LoginBean?, isPrepare: Boolean) {

        if (loginBean == null) {
            setTitle3("数据错误")
            return
        }
        //是否注销
        if (loginBean.getCancelAt() != null) {
            // The keyboard is hidden only when the code layout has a current edit text, and this
            // happens before the window opens.
            val focus = binding?.codeInputLayout?.currentEditText
            if (focus != null) {
                hideSoftInput(focus)
            }
            showImportantWindow(loginBean)
        } else if (loginBean.isNew()) {
            // The test groups are skipped when featureFlags is null.
            GalnoToApplication.getAppComponents().featureFlags?.addAbTests(loginBean.getTestGroup())
            // An empty login id or token in the response falls back to the presenter's value. With
            // presenter?. a null presenter yields null here instead of throwing, and that null
            // goes into SignUpIncomingParams.
            val params: SignUpIncomingParams = SignUpIncomingParams(
                if (TextUtils.isEmpty(loginBean.getLoginId())
                ) presenter?.getLoginId2() else loginBean.getLoginId(), if (TextUtils.isEmpty(
                        loginBean.getLoginToken()
                    )
                ) presenter?.getLoginToken2() else loginBean.getLoginToken(),
                loginBean.getName(), isPrepare
            )
            val bundle = Bundle()
            // The sign-up screen receives the parameters as a Serializable under
            // "signup_incoming_params".
            bundle.putSerializable("signup_incoming_params", params)
            EditInfoNavigator
                .openSignUp(this, bundle)
        } else {
            // With ?. the welcome-back value is not stored when getWelcomeStore returns null, and
            // the dialog is still shown.
            GalnoToApplication.getSessionManager().getWelcomeStore()
                ?.setWelcomeBack(loginBean.getWelcomeBack())
            // 隐藏软键盘再跳转
            val focus = binding?.codeInputLayout?.currentEditText
            if (focus != null) {
                hideSoftInput(focus)
            }

            val dialog = ProfileLoadingDialog(loginBean)
            dialog.showIn(supportFragmentManager)
        }

    }
}
