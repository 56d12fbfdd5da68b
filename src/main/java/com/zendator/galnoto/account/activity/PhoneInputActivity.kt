/*
 * Handles phone-number entry for login. submitNumber either tries a stored login-free refresh
 * token, when launched with login_phone_free, or asks the presenter to send an SMS code.
 * onSaveSuccess then opens VerifyLoginActivity with the country code, phone, sign and key. The
 * refresh request reports to ActivityHandler: a LoginBean in msg.obj opens the profile-loading
 * dialog, and anything else falls back to sending a code. phoneNumber is shared between
 * submitNumber and the handler. firstDivider visibility is the busy flag that blocks back presses
 * and the automatic keyboard.
 */
package com.zendator.galnoto.account.activity

import android.content.Intent
import android.os.Message
import android.view.View
import app.account.RefreshLoginRequest
import app.dialog.ProfileLoadingDialog
import app.preferences.PreferenceStoreProvider
import app.view3.gone
import account.login.PhoneLoginPresenter
import com.google.gson.Gson
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.model.PhoneInputModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.beans.LoginFreeData
import com.zendator.galnoto.user.beans.RefreshBean
import weakhandler.WeakMainHandler

class PhoneInputActivity : AbsInputNumberActivity<PhoneLoginPresenter>() {
    /**
     * The handler is created on first use and reaches the activity only through get(), which can
     * return null.
     */
    private val handler: ActivityHandler by lazy { ActivityHandler(this) }
    private var phoneNumber: String? = null
    /**
     * Set from the launching intent in initData and false when the extra is absent.
     */
    private var loginPhoneFree = false

    override fun onSaveSuccess(countryCode: String,
                               phone: String,
                               sign: String?,
                               key: String?) {
        // The integer 1 is stored under login_type before moving on to the verify screen.
        PreferenceStoreProvider.getStore().putInt("login_type", 1)
        val intent = Intent(this, VerifyLoginActivity::class.java)
        intent.putExtra("country_code", countryCode)
        intent.putExtra("phone_number", phone)
        intent.putExtra("login_id", sign)
        intent.putExtra("login_token", key)
        startActivity(intent)
    }

    override fun initData() {
        super.initData()
        loginPhoneFree = intent.getBooleanExtra("login_phone_free", false)
    }

    override fun initEvent() {
        super.initEvent()
        setClickListeners(binding?.firstDivider)
    }

    override fun submitNumber(number: String, format: Boolean) {
        // The confirm button is restored for every call, even when one of the early returns below
        // follows.
        binding?.confirmButton?.isEnabled = true
        binding?.confirmButton?.alpha = 1f
        phoneNumber = number
        if (presenter == null) {
            return
        }
        // With format false the number is only stored and nothing is sent.
        if (!format) {
            return
        }
        // The stored token is looked up by country code and number. A null result falls through to
        // sending a normal SMS code.
        if (loginPhoneFree) {
            val tokenBean = GalnoToApplication.getSessionManager()
                .getLoginFree(presenter!!.getCountryCode2(), number)
            if (tokenBean != null) {
                loginWithFreeToken(number, tokenBean)
                return
            }
        }
        presenter?.sendCode2(presenter!!.getCountryCode2(), number)
    }

    private fun loginWithFreeToken(number: String, tokenBean: LoginFreeData.LoginFreeBean) {
        // release() shows firstDivider, which blocks back presses and the keyboard in onPreStart
        // until resume() hides it.
        release()
        val refreshToken = tokenBean.refreshToken
        val uid = tokenBean.uid
        // Without a presenter, the tag falls back to the class name plus the hash code, for
        // example "...PhoneInputActivity_12345".
        RefreshLoginRequest(presenter?.httpTag
                ?: "${PhoneInputActivity::class.java.name}_${hashCode()}",
                false,
                refreshToken,
                uid).execute(object : HttpCallback<String?> {
            // Any refresh failure falls back to ordinary code login for the same number.
            override fun onError(code: Int, msg: String) {
                presenter?.sendCode2(presenter!!.getCountryCode2(), number)
            }

            override fun onSuccess(data: String?) {
                parseResponse(data)
            }

            private fun parseResponse(response: String?) {
                // A null or empty response leaves data null, and the check below treats that as a
                // failure.
                var data: RefreshBean? = null
                if (response != null && response.isNotEmpty()) {
                    data = Gson().fromJson(response, RefreshBean::class.java)
                }
                // The uid and all three tokens must be non-empty. If any is missing, an empty
                // message is sent, which the handler turns into a code request.
                if (tokenBean.uid.isNullOrEmpty()
                    || data?.accessToken.isNullOrEmpty()
                    || data?.refreshToken.isNullOrEmpty()
                    || data?.neteaseToken.isNullOrEmpty()
                ) {
                    // 离线登录出错时，至少需要验证码登录一次
                    handler.obtainMessage().sendToTarget()
                    return
                }
                // The check above guarantees that the uid and data are non-null here.
                val loginBean = LoginBean(tokenBean.uid!!, data!!)
                val message = handler.obtainMessage()
                message.obj = loginBean
                message.sendToTarget()
            }
        })
    }

    override fun onValidationFailed() {
        super.onValidationFailed()
        // The button is dimmed to 0.4 alpha, and submitNumber restores it to 1.
        binding?.confirmButton?.isEnabled = false
        binding?.confirmButton?.alpha = 0.4f
    }

    override fun resume() {
        binding?.firstDivider?.visibility = View.GONE
    }

    override fun release() {
        binding?.firstDivider?.visibility = View.VISIBLE
    }

    override fun createPresenter(): PhoneLoginPresenter {
        return PhoneLoginPresenter(this, this, PhoneInputModel())
    }

    override fun onPreStart() {
        super.onPreStart()
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            return
        }
        // The keyboard opens automatically only when statusBarHeight is 0 and the screen is not
        // busy.
        if (statusBarHeight == 0) {
            showSoftInput2(binding?.inputText)
        }
    }

    override fun initView() {
        super.initView()
        binding?.labelText?.gone()
    }

    public override fun onBackPressed() {
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

    class ActivityHandler(phoneInputActivity: PhoneInputActivity) :
        WeakMainHandler<PhoneInputActivity>(phoneInputActivity) {
        override fun handleMessage(msg: Message) {
            // Without a presenter or a stored phone number the message is dropped.
            if (get()?.presenter == null) {
                return
            }
            val phoneNumber = get()?.phoneNumber
            if (phoneNumber.isNullOrEmpty()) {
                return
            }
            // Any obj that is not a LoginBean, including the null from the failure path, counts as
            // failed free login.
            val loginBean = if (msg.obj is LoginBean) msg.obj as LoginBean else null
            if (loginBean != null) {
                get()?.hideSoftInput(get()?.binding?.inputText)
                // A LoginBean with cancelAt set does not complete free login and falls back to a
                // code request.
                if (loginBean.cancelAt != null) {
                    get()!!.presenter!!.sendCode2(get()!!.presenter!!.getCountryCode2(),
                        get()!!.phoneNumber!!)
                } else {
                    // This mirrors onUserLoaded in AbsVerifyCodeActivity: the welcome-back flag is
                    // stored, then the profile dialog opens.
                    GalnoToApplication.getSessionManager().welcomeBackState.setWelcomeBack(loginBean.welcomeBack)
                    val profileLoadingDialog = ProfileLoadingDialog(loginBean)
                    profileLoadingDialog.showIn(get()!!.supportFragmentManager)
                }
            } else {
                get()!!.presenter!!.sendCode2(get()!!.presenter!!.getCountryCode2(),
                    get()!!.phoneNumber!!)
            }
        }
    }
}
