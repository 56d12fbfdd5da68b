/*
 * Runs the login screen's sign-in flows: WeChat login, one-tap phone number authentication through
 * the gateway auth SDK, restoring an account under cancellation, and the logout request carried by
 * the launching intent. For WeChat, wxLogin starts authorization, saveWxCode stores the returned
 * code, and login() exchanges it. A new WeChat user then goes through the one-tap flow with bindWx
 * set, or to the bind-phone screen when one-tap is unavailable. The SDK's token callbacks post
 * their work onto AuthHandler, which runs wxBind or phoneBind and later closes the auth page on
 * message 0. initAliAuth must run before tryAliAuth or the WeChat path can use one-tap, and
 * detachView drops the helper so later attempts fall back to phone login.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.widget.ImageView
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.handler.UiHandler
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.login.RestoreUserApi
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.sp
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.beans.LoginFreeData
import com.zendator.galnoto.user.model.LoginModel
import com.zendator.galnoto.user.view.ILoginView
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import org.json.JSONObject

/**
 * Holds the one-tap helper and the flags that steer its callbacks. The model carries wxCode,
 * loginId, loginToken and the auth token from one step to the next.
 */
@StabilityInferred(parameters = 0)
class LoginPresenter(
    private val context: Context,
    baseView: IBaseView, iView: ILoginView
) : BaseMvpPresenter<LoginModel, ILoginView>(baseView, iView, LoginModel()) {
    /**
     * Result codes that are compared against both the token failure payload and the auth page
     * click callback.
     */
    companion object {
        // 点击返回
        private const val CODE_USER_CANCEL = "700000"

        // 点击切换其他登录方式
        private const val CODE_OTHER_CHOICE = "700001"
    }

    /**
     * Stays null until initAliAuth creates it, and becomes null again after detachView. Both
     * callers of getAliToken check it through checkCanAliAuth first.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenListener: TokenResultListener? = null
    private val authHandler = AuthHandler(this)
    /**
     * Set on each token request: true when the token will bind a new WeChat account, false for
     * plain phone login. It picks both the bind call and the fallback screen on failure.
     */
    private var bindWx = false
    /**
     * True while no failure navigation is owed. getAliToken clears it, and the first non-cancel
     * failure sets it again, so later failures for the same request neither navigate nor close the
     * page.
     */
    private var authFailJump = true
    /**
     * True only when a helper exists and the SDK reports its environment available; false after
     * detachView.
     */
    private fun checkCanAliAuth(): Boolean {
        return mAlicomAuthHelper != null && mAlicomAuthHelper!!.checkEnvAvailable()
    }

    /**
     * Rebuilds the UI config first so the privacy checkbox reflects the latest stored choice. It
     * then requests a login token with a 5000 timeout, and the result arrives in mTokenListener.
     */
    private fun getAliToken(forWx: Boolean) {
        setAuthUIConfig()
        bindWx = forWx
        // On the WeChat path, login() has already shown the loading indicator, so it is shown here
        // only for plain phone login.
        if (!bindWx) {
            baseView?.showLoadingProgress()
        }
        authFailJump = false
        mAlicomAuthHelper!!.getLoginToken(GalnoToApplication.getInstance().applicationContext, 5000)
    }

    private fun onWxLoginSuccess(loginBean: LoginBean) {
        // Only a new user carrying both loginId and loginToken goes to phone binding. A new user
        // missing either one falls through to the cancelAt check below.
        if (loginBean.isNew) {
            if (!loginBean.loginId.isNullOrEmpty() && !loginBean.loginToken.isNullOrEmpty()) {
                // Stored on the model because wxBind and every failure fallback read them back
                // with !!.
                model.loginId = loginBean.loginId
                model.loginToken = loginBean.loginToken
                if (checkCanAliAuth()) {
                    getAliToken(true)
                } else {
                    baseView?.dismissLoadingProgress()
                    iView?.jumpBindPhone(loginBean.loginId, loginBean.loginToken)
                }
                return
            }
        }
        // A non-null cancelAt routes to showAccountCancellation instead of the main page, whether
        // the user is new or not.
        if (loginBean.cancelAt != null) {
            baseView?.dismissLoadingProgress()
            iView?.showAccountCancellation(loginBean)
        } else {
            baseView?.dismissLoadingProgress()
            iView?.jumpMainPage(loginBean)
        }
    }

    /**
     * Exchanges a one-tap token for a login. It stores login_type 2, which bindIntent later sends
     * with the logout request.
     */
    private fun phoneBind(token: String) {
        baseView?.showLoadingProgress()
        model.mobileLogin(token, object : HttpListener<LoginBean> {
            override fun requestSuccess(t: LoginBean?) {
                baseView?.dismissLoadingProgress()
                PreferenceServices.getStore().put("login_type", 2)
                t?.let {
                    if (it.isNew) {
                        iView?.jumpSignUp(it, false)
                    } else {
                        if (it.cancelAt != null) {
                            iView?.showAccountCancellation(it)
                        } else {
                            iView?.jumpMainPage(it)
                        }
                    }
                    // Message 0 makes AuthHandler close the auth page after navigation has been
                    // issued. A null body skips both the navigation and the close.
                    authHandler.sendEmptyMessage(0)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                // On failure, the user goes to the manual screen for the current path, and the
                // auth page is closed.
                if (bindWx) {
                    iView?.jumpBindPhone(model.loginId!!, model.loginToken!!)
                } else {
                    iView?.jumpPhoneLogin(false)
                }
                quitAuthPage()
            }
        })
    }

    /**
     * Does nothing once detachView has dropped the helper.
     */
    private fun quitAuthPage() {
        mAlicomAuthHelper?.quitLoginPage()
    }

    private fun setAuthUIConfig() {
        // Heights are turned from pixels into dp by dividing by 1.dp(). An unknown status bar
        // height of 0 stays 0.
        val displayHeight = UiUtils.getDisplayHeight(GalnoToApplication.getInstance()) / 1.dp()
        val statusBarHeight = if (GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight != 0) {
            GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight / 1.dp()
        } else {
            0
        }
        // Offsets are fractions of the screen height, less 50 and the status bar. For example,
        // with a height of 800 and a status bar of 24, logoOffset = 152 − 74 = 78 and
        // numFieldOffset = 320 − 74 = 246.
        val logoOffset = (0.19f * displayHeight - 50 - statusBarHeight).toInt()
        val numFieldOffset = (0.40f * displayHeight - 50 - statusBarHeight).toInt()
        // Places the privacy line below the number field, its text height and a 105 gap; with sp
        // equal to dp, that gives 246 + 23 + 105 = 374. The login button uses the same base plus
        // 36, which gives 305.
        val privacyOffset = numFieldOffset + 23.sp() / 1.dp() + 105
        // setPrivacyState seeds the checkbox from the agreement saved by the click listener in
        // initAliAuth.
        mAlicomAuthHelper!!.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setNavColor(Color.TRANSPARENT)
                .setNavText("")
                .setNavReturnImgPath("back_black")
                .setNavReturnImgWidth(54)
                .setNavReturnImgHeight(50)
                .setLogoImgPath("ic_bind_phone")
                .setLogoHeight(94)
                .setLogoWidth(142)
                .setLogoScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLogoOffsetY(logoOffset)
                .setSloganHidden(true)
                .setNumberColor(
                    ContextCompat.getColor(context, R.color.c22232F)
                )
                .setNumberSize(23)
                .setNumFieldOffsetY(numFieldOffset)
                .setLogBtnText(GalnoToApplication.getInstance().getString(R.string.txt_authPhone))
                .setLogBtnMarginLeftAndRight(34)
                .setLogBtnHeight(49)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(15)
                .setLogBtnBackgroundPath("shape_new_purple_circle")
                .setLogBtnOffsetY(numFieldOffset + 23.sp() / 1.dp() + 36)
                .setPrivacyState(GalnoToApplication.getAppRunCache().agreeAuthPrivacy)
                .setPrivacyOffsetY(privacyOffset)
                .setAppPrivacyColor(
                    ContextCompat.getColor(context, R.color.c9C21DD),
                    ContextCompat.getColor(context, R.color.c7D7D7D)
                )
                .setPrivacyBefore("同意")
                .setPrivacyEnd("并授权她说使用您的手机号码")
                .setUncheckedImgPath("login_bind_phone_privacy_uncheck")
                .setCheckedImgPath("login_bind_phone_privacy_check")
                .setSwitchAccText(GalnoToApplication.getInstance().getString(R.string.txt_smsVerification))
                .setSwitchAccTextColor(ContextCompat.getColor(context, R.color.c22232F))
                .setSwitchOffsetY_B((0.08f * displayHeight).toInt())
                .setSwitchAccTextSize(15)
                .setLogBtnToastHidden(true)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.BOTTOM)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertWidth(375)
                .setPrivacyAlertHeight(319)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(22, 22, 0, 0))
                .setPrivacyAlertTitleTextSize(21)
                .setPrivacyAlertTitleOffsetY(22)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c7D7D7D

                    )
                )
                .setPrivacyAlertContentBaseColor(
                    ContextCompat.getColor(
                        context,
                        2131100618
                    )
                )
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(24)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnBackgroundImgPath("shape_new_purple_radius_12")
                .setPrivacyAlertBtnTextSize(15)
                .setPrivacyAlertBtnWidth(307)
                .setPrivacyAlertCloseBtnShow(true)
                .setPrivacyAlertCloseImagPath("ic_login_privacy_confirm_dialog_close")
                .setPrivacyAlertCloseImgWidth(14)
                .setPrivacyAlertCloseImgHeight(14)
                .setPrivacyAlertBtnHeigth(44)
                .create()
        )
    }

    /**
     * Binds the one-tap phone token to the new WeChat account, using the loginId and loginToken
     * saved by onWxLoginSuccess. Unlike phoneBind, it stores no login_type and passes true to
     * jumpSignUp.
     */
    private fun wxBind(token: String) {
        baseView?.showLoadingProgress()
        model.wxBind(token,
            model.loginId!!, model.loginToken!!, object : HttpListener<LoginBean> {
                override fun requestSuccess(t: LoginBean?) {
                    baseView?.dismissLoadingProgress()
                    t?.let {
                        if (it.isNew) {
                            iView?.jumpSignUp(it, true)
                        } else {
                            if (it.cancelAt != null) {
                                iView?.showAccountCancellation(it)
                            } else {
                                iView?.jumpMainPage(it)
                            }
                        }
                        authHandler.sendEmptyMessage(0)
                    }
                }

                // Falls back and closes the auth page the same way phoneBind does.
                override fun requestFailed(code: Int, msg: String) {
                    baseView?.dismissLoadingProgress()
                    if (bindWx) {
                        iView?.jumpBindPhone(model.loginId!!, model.loginToken!!)
                    } else {
                        iView?.jumpPhoneLogin(false)
                    }
                    quitAuthPage()
                }
            })
    }

    /**
     * Unhooks both SDK listeners before dropping the helper, so SDK callbacks no longer reach this
     * presenter; checkCanAliAuth returns false afterwards.
     */
    override fun detachView() {
        super.detachView()
        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper!!.setAuthListener(null)
            mAlicomAuthHelper!!.setUIClickListener(null)
            mAlicomAuthHelper = null
        }
    }

    /**
     * Builds the token listener, obtains and configures the helper, and registers the auth page
     * click handling.
     */
    fun initAliAuth() {
        mTokenListener = object : TokenResultListener {
            override fun onTokenFailed(ret: String) {
                // Every view call from these callbacks goes through authHandler.
                authHandler.post { baseView?.dismissLoadingProgress() }
                mAlicomAuthHelper!!.hideLoginLoading()
                // A payload that fastjson cannot parse leaves errBean null, and it is handled as a
                // real failure.
                var errBean: TokenRet? = null
                try {
                    errBean = JSON.parseObject(ret, TokenRet::class.java)
                } catch (ignored: JSONException) {
                }
                // A user cancel only closes the page below, without navigating.
                if (errBean != null && CODE_USER_CANCEL == errBean.code) {
                    //用户取消
                } else {
                    // Returns before quitAuthPage, so a repeat failure after the first does
                    // nothing more.
                    if (authFailJump) {
                        return
                    }
                    authFailJump = true
                    authHandler.post(Runnable {
                        if (bindWx) {
                            iView?.jumpBindPhone(model.loginId!!, model.loginToken!!)
                        } else {
                            iView?.jumpPhoneLogin(false)
                        }
                    })
                }
                quitAuthPage()
            }

            override fun onTokenSuccess(ret: String) {
                authHandler.post { baseView?.dismissLoadingProgress() }
                // An empty payload, or one without a token, is ignored, and the auth page stays
                // open.
                val tokenRet = if (ret.isNotEmpty()) {
                    Gson().fromJson(ret, TokenRet::class.java)
                } else {
                    null
                }
                if (tokenRet?.token.isNullOrEmpty()) {
                    return
                }
                val authToken = tokenRet!!.token!!
                // Saved on the model before the bind call is posted.
                model.aliAuthToken = authToken
                authHandler.post {
                    if (bindWx) {
                        wxBind(authToken)
                    } else {
                        phoneBind(authToken)
                    }
                }
            }
        }
        // An UnsatisfiedLinkError, raised when the SDK's native library cannot load, leaves the
        // helper null. All one-tap entry points then fall back to phone login.
        try {
            mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(
                GalnoToApplication.getInstance().applicationContext, mTokenListener
            )
        } catch (e: UnsatisfiedLinkError) {}

        if (mAlicomAuthHelper != null) {
            mAlicomAuthHelper!!.setAuthListener(mTokenListener)
            mAlicomAuthHelper!!.setAuthSDKInfo(
                "YOUR_AUTH_SDK_SECRET"
            )
            mAlicomAuthHelper!!.reporter.setLoggerEnable(false)
            // Prefetches the login page with the same 5000 timeout used for token requests, then
            // applies the first UI config.
            mAlicomAuthHelper!!.accelerateLoginPage(5000, null)
            setAuthUIConfig()
        }
        // Both the switch-method click and the back click only close the auth page; the screen
        // that was under it stays in place.
        mAlicomAuthHelper?.setUIClickListener { code, context, jsonObj ->
           when (code) {
               CODE_OTHER_CHOICE -> {
                   quitAuthPage()
               }
               CODE_USER_CANCEL -> {
                   quitAuthPage()
               }
               "700003" -> {
                   // For this code, the payload's isChecked flag is saved so the next
                   // setAuthUIConfig restores the checkbox. A malformed payload is only logged.
                   try {
                       val json = JSONObject(jsonObj)
                       val isChecked = json.getBoolean("isChecked")
                       GalnoToApplication.getAppRunCache().agreeAuthPrivacy = isChecked
                   } catch (e: Exception) {
                       e.printStackTrace()
                   }
               }
           }
        }
    }

    /**
     * Exchanges the WeChat code, which wxCode reads with !!, so saveWxCode must run first. A null
     * body only hides the loading indicator.
     */
    fun login() {
        baseView?.showLoadingProgress()
        model.login(model.wxCode!!, object : HttpListener<LoginBean> {
            override fun requestSuccess(loginBean: LoginBean?) {
                if (loginBean != null) {
                    onWxLoginSuccess(loginBean)
                } else {
                    baseView?.dismissLoadingProgress()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * Asks the server to restore the account shown by showAccountCancellation, then enters the
     * main page with the same bean.
     */
    fun restoreUser(loginBean: LoginBean) {
        baseView?.showLoadingProgress()
        RestoreUserApi(httpTag).requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                iView?.jumpMainPage(loginBean)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                // Code 1007 shows the unregistered message and restarts to the login flow; any
                // other failure shows the server message.
                if (code == 1007) {
                    baseView?.showToast(R.string.txt_unregistered)
                    GalnoToApplication.getInstance().restartToLogin(false, true)
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * Reads the logout flags from the launching intent. hand_logout is checked only when re_logout
     * is set.
     */
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        val reLogout = intent.getBooleanExtra("re_logout", false)
        val handleLogout = intent.getBooleanExtra("hand_logout", false)
        if (reLogout) {
            if (handleLogout) {
                val deviceId = GalnoToApplication.getGalnoToData().deviceId
                if (!deviceId.isNullOrEmpty()) {
                    // Any stored login_type outside 1..5 is sent as null.
                    val loginType = PreferenceServices.getStore().getInt("login_type")
                    // userId is read before the request and before onLogout below, and the
                    // response handler uses this copy.
                    val userId = GalnoToApplication.getGalnoToData().userId
                    model.logout(GalnoToApplication.getGalnoToData().deviceId!!, if (loginType in 1..5) {
                        loginType
                    } else {
                        null
                    }, object : HttpListener<LoginFreeData.LoginFreeBean> {
                        @WorkerThread
                        override fun requestSuccess(free: LoginFreeData.LoginFreeBean?) {
                            free?.let {
                                // The returned bean is stamped with the current time and this
                                // userId. It is kept only when userId is non-empty, and a failed
                                // request stores nothing.
                                if(userId.isNotEmpty()){
                                    it.time = System.currentTimeMillis()
                                    it.uid = userId
                                    GalnoToApplication.getGalnoToData().putLoginFree(it)
                                }
                            }
                        }

                        override fun requestFailed(code: Int, msg: String) {

                        }
                    })
                }
            }
            // Runs for every re_logout intent, whether or not a logout request was sent, and
            // without waiting for its response.
            GalnoToApplication.getInstance().onLogout()

        }
    }

    /**
     * Uses one-tap auth when it is available; otherwise it goes straight to phone login.
     */
    fun tryAliAuth() {
        if (checkCanAliAuth()) {
            getAliToken(false)
        } else {
            iView?.jumpPhoneLogin(false)
        }
    }

    /**
     * Only starts WeChat authorization; the code to exchange comes back through saveWxCode. A
     * false return from sendLoginAuth shows a toast.
     */
    fun wxLogin() {
        if (WechatManager.sendLoginAuth(GalnoToApplication.getInstance().applicationContext).not()) {
            baseView?.showToast("微信登录异常")
        }
    }

    fun saveWxCode(code: String?) {
        model.wxCode = code
    }

    /**
     * Receives message 0 from both bind calls and closes the auth page through the presenter it
     * holds.
     */
    private class AuthHandler(presenter: LoginPresenter) : UiHandler<LoginPresenter>(presenter) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                getWRef()!!.quitAuthPage()
            }
        }
    }
}
