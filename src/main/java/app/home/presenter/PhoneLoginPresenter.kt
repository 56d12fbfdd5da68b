/*
 * Runs phone-number login: it sets up a carrier one-tap authentication helper, sends WeChat and
 * phone logins through LoginModel, and reports each outcome to the LoginView owner. initAuthHelper
 * must run first. It installs one TokenResultListener whose success path sends the token to
 * mobileLogin, or to wxBind when oneKeyLogin is set. loginByWx goes through handleLoginBean, which
 * may start that one-tap flow to get a binding token for a new WeChat user. The flags oneKeyLogin
 * and loginAllowed, plus the id, token and WeChat code kept on the model, link these steps;
 * LoginHandler closes the auth page after a handled server reply, and cancelRequests detaches and
 * drops the helper.
 */
package app.home.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.account.RestoreUserRequest
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.util.ScreenMetrics
import app.util2.DensityUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.beans.LoginFreeData
import com.zendator.galnoto.user.model.LoginModel
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import org.json.JSONObject
import purchase.LoginView
import weakhandler.WeakMainHandler

/**
 * context supplies the colour resources read in configAuthUi; the base presenter is built with a
 * fresh LoginModel, which every method casts back from model.
 */
class PhoneLoginPresenter(
        private val context: Context,
        baseView: PlayerView,
        iView: LoginView) : BaseMvpPresenter<LoginModel, LoginView>(baseView, iView, LoginModel()) {
    /**
     * Stays null when the native library fails to load in initAuthHelper, and again after
     * cancelRequests; isEnvAvailable and quitLoginPage check for that.
     */
    private var authHelper: PhoneNumberAuthHelper? = null
    private var tokenListener: TokenResultListener? = null
    /**
     * When true, the next one-tap token is used by wxBind to bind a new WeChat account, and errors
     * go to onLoginError with the stored credentials instead of setLoading(false).
     */
    private var oneKeyLogin = false
    /**
     * Holds the presenter weakly; view work from the token listener and the page-closing message
     * both go through it.
     */
    private val handler: LoginHandler = LoginHandler(this)
    /**
     * Set to false only while a getLoginToken request is pending, so onTokenFailed reports a
     * failure once and then resets it to true.
     */
    private var loginAllowed = true

    fun initAuthHelper() {
        tokenListener = object : TokenResultListener {

            override fun onTokenFailed(ret: String) {
                // Resume is posted before any other check, so the view is unblocked on every
                // failure callback.
                handler.post { mvpView?.resume() }
                authHelper!!.hideLoginLoading()
                var code: TokenRet? = null
                try {
                    // A malformed payload leaves code null, which is handled like any code other
                    // than "700000".
                    code = JSON.parseObject<TokenRet>(ret, TokenRet::class.java)
                } catch (ignore: JSONException) {
                }

                // For code "700000" this block is skipped and the page is closed. For other codes,
                // a pending request (loginAllowed false) is reported once and the page is closed.
                // With no request pending, the method returns and leaves the page open.
                if (code == null || "700000" != code.code) {
                    if (!loginAllowed) {
                        loginAllowed = true
                        handler.post(Runnable {
                            if (oneKeyLogin) {
                                val view = owner as LoginView?
                                view?.onLoginError((model as LoginModel).loginId!!, (model as LoginModel).loginToken!!)
                            } else {
                                (owner as LoginView?)?.setLoading(false)
                            }
                        })
                    } else {
                        return
                    }
                }
                quitLoginPage()
            }

            override fun onTokenSuccess(ret: String) {
                handler.post { mvpView?.resume() }
                // An empty string is not handed to Gson; a null result or a blank token ends the
                // callback after the resume.
                val code = if (ret.length > 0) Gson().fromJson<TokenRet>(ret, TokenRet::class.java) else null
                if (code?.token?.isNotEmpty() == true) {
                    val token = code!!.token
                    (model as LoginModel).aliAuthToken = token
                    // The token was already stored on the model as aliAuthToken; oneKeyLogin is
                    // read when the posted task runs.
                    handler.post(Runnable { if (oneKeyLogin) wxBind(token) else mobileLogin(token) })
                }
            }
        }

        // A missing native library throws UnsatisfiedLinkError, which is swallowed, so authHelper
        // stays null and the one-tap login is off for this presenter.
        try {
            authHelper = PhoneNumberAuthHelper.getInstance(GalnoToApplication.instance.applicationContext, tokenListener)
        } catch (ignore: UnsatisfiedLinkError) {
        }

        if (authHelper != null) {
            authHelper!!.setAuthListener(tokenListener)
            authHelper!!.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")

            authHelper!!.getReporter().setLoggerEnable(false)

            // Preloads the authorization page with a 5000 ms timeout and no result listener.
            authHelper!!.accelerateLoginPage(5 * 1000, null)
            // configAuthUi dereferences authHelper, so it only runs inside this non-null branch.
            configAuthUi()
        }
        // The "700003" event carries a JSON object with isChecked. It is stored in AppRunCache so
        // that setPrivacyState shows it the next time configAuthUi runs.
        authHelper?.setUIClickListener { code, context, jsonString ->
            when (code) {
                "700000", "700001" -> quitLoginPage()
                "700003" -> try {
                    val jObj = JSONObject(jsonString)
                    val isChecked = jObj.getBoolean("isChecked")
                    GalnoToApplication.getAppRunCache().agreeAuthPrivacy = isChecked
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 当前环境是否支持一键登录
     */
    private val isEnvAvailable: Boolean
        get() = authHelper != null && authHelper!!.checkEnvAvailable()

    /**
     * retry：false，正常一键登录；true，获取的令牌用于绑定微信账号
     */
    private fun startOneKeyLogin(retry: Boolean) {
        // The UI config is rebuilt on each start so setPrivacyState picks up the latest
        // agreeAuthPrivacy value.
        configAuthUi()

        oneKeyLogin = retry
        // The binding flow is entered from loginByWx, which has already called release, so release
        // is only called here for a plain login.
        if (!retry) {
            mvpView?.release()
        }
        loginAllowed = false
        // Callers check isEnvAvailable first, so authHelper is non-null here; the token request
        // times out after 5000 ms.
        authHelper!!.getLoginToken(GalnoToApplication.instance.applicationContext, 5 * 1000)
    }

    /**
     * wxCode must already be set through setWxCode2, or the !! throws.
     */
    fun loginByWx() {
        mvpView?.release()

        (model as LoginModel).login((model as LoginModel).wxCode!!, object : HttpCallback<Any?>{

            override fun onError(code: Int, msg: String) {
                mvpView?.resume()
                mvpView?.setTitle3(msg)
            }

            override fun onSuccess(obj: Any?) {
                val response: LoginBean? = obj as LoginBean?
                response?.let{
                    handleLoginBean(it)
                }?:mvpView?.resume()

            }
        })
    }

    /**
     * 处理微信登录结果；新用户带有 loginId 和 loginToken 时先通过一键登录获取令牌再绑定
     */
    private fun handleLoginBean(bean: LoginBean) {
        // A new user with both a loginId and a loginToken needs a one-tap token for binding.
        // Otherwise, a non-null cancelAt goes to saveLogin, and everything else counts as a
        // finished login.
        if (bean.isNew && bean.loginId?.isNotEmpty()==true && bean.loginToken?.isNotEmpty()==true) {
            // 是新人，并且带有登录凭证
            (model as LoginModel).loginId = bean.loginId
            (model as LoginModel).loginToken = bean.loginToken
            if (isEnvAvailable) {
                startOneKeyLogin(true)
            } else {
                mvpView?.resume()
                (owner as LoginView?)?.onLoginError(bean.loginId, bean.loginToken)
            }
        } else if (bean.cancelAt != null) {
            mvpView?.resume()
            (owner as LoginView?)?.saveLogin(bean)
        } else {
            mvpView?.resume()
            (owner as LoginView?)?.onLoginSuccess(bean)
        }
    }

    /**
     * Stores login-free data returned by the logout call for uid; failures are ignored.
     */
    class LoginFreeCallback(val uid: String) : HttpCallback<Any?> {

        override fun onError(code: Int, msg: String) {

        }
        override fun onSuccess(response: Any?) {
            saveLoginFreeData((response as LoginFreeData.LoginFreeBean?))
        }

        private fun saveLoginFreeData(data: LoginFreeData.LoginFreeBean?) {
            // Nothing is saved for a null bean or an empty uid; otherwise the bean is stamped with
            // the current time and uid before it is saved.
            if (data != null && uid.length > 0) {
                data.time = System.currentTimeMillis()
                data.uid = uid
                GalnoToApplication.sessionManager.saveLoginFree(data)
            }
        }

    }

    /**
     * 与server交互，完成手机号登录请求
     */
    private fun mobileLogin(token: String?) {
        // Blocks the view until one of the callbacks below calls resume.
        mvpView?.release()

        (model as LoginModel).mobileLogin(token!!, object : HttpCallback<Any?>{
            override fun onError(code: Int, msg: String) {
                mvpView?.resume()
                // Error reporting follows the same oneKeyLogin split as onTokenFailed, and the
                // auth page is closed afterwards.
                if (oneKeyLogin) {
                    val loginId=(model as LoginModel).loginId!!
                    val loginToken=(model as LoginModel).loginToken!!
                    (owner as LoginView?)?.onLoginError(loginId, loginToken)
                } else {
                    (owner as LoginView?)?.setLoading(false)
                }
                quitLoginPage()
            }

            override fun onSuccess(response: Any?) {
                handleLogin(response as LoginBean?)
            }

            private fun handleLogin(response: LoginBean?) {
                mvpView?.resume()
                // login_type 2 is written before the null check, so even an empty reply records
                // it; bindIntent later reads this value back.
                PreferenceStoreProvider.getStore().putInt("login_type", 2)
                response?:return
                // Same three-way split as handleLoginBean, except new users go to onLoginResult
                // with false, meaning no WeChat bind.
                if (response.isNew) {
                    (owner as LoginView?)?.onLoginResult(response, false)
                } else if (response.cancelAt != null) {
                    (owner as LoginView?)?.saveLogin(response)
                } else {
                    (owner as LoginView?)?.onLoginSuccess(response)
                }
                // Message 0 is handled by LoginHandler, which closes the one-tap page after the
                // owner has been notified.
                handler.sendEmptyMessage(0)
            }
        })

    }

    private fun quitLoginPage() {
        if (authHelper != null) {
            authHelper!!.quitLoginPage()
        }
    }

    /**
     * Only what == 0 is acted on; the presenter comes from the weak reference.
     */
    private class LoginHandler internal constructor(presenter: PhoneLoginPresenter) : WeakMainHandler<PhoneLoginPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val presenter = get()
                presenter!!.quitLoginPage()
            }
        }
    }

    private fun configAuthUi() {
        // 获取屏幕高度
        val screenHeightDp = DensityUtils.toPixelInt(1)
        val screenHeight: Int = ScreenMetrics.getScreenHeight(GalnoToApplication.instance)
        val screenHeightDpTemp = screenHeight / screenHeightDp

        // 判断是否存在状态栏
        var statusBarHeightDp = 0
        val statusBarHeight: Int
        // When the status bar height is 0, statusBarHeightDp stays 0 and no status bar is
        // subtracted.
        if (GalnoToApplication.getSessionManager().imManager.getStatusBarHeight() != 0) {
            statusBarHeight = GalnoToApplication.getSessionManager().imManager.getStatusBarHeight()
            statusBarHeightDp = statusBarHeight / screenHeightDp
        }

        var logPercent = 0.4f
        // Example: if toPixelInt(1) is 3, the screen is 2400 px and the status bar is 72 px, then
        // screenHeightDpTemp is 800, statusBarHeightDp is 24 and logoTop is 0.4*800-50-24 = 246.
        var logoTop = (logPercent * screenHeightDpTemp - 50 - statusBarHeightDp).toInt()

        // Continuing the example, if toPixelOffset(23) is 69, this is 23+246+105 = 374. The login
        // button offset below is 246+23+36 = 305, the logo offset is 0.19*800-50-24 = 78, and the
        // switch offset is 0.08*800 = 64.
        var unmaskedNumberTop = DensityUtils.toPixelOffset(23) / screenHeightDp + logoTop + 105

        authHelper!!.setAuthUIConfig(AuthUIConfig.Builder() // 状态栏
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
                .setLogoOffsetY((0.19f * screenHeightDpTemp - 50 - statusBarHeightDp).toInt())
                .setSloganHidden(true)
                .setNumberColor(ContextCompat.getColor(context, R.color.unmaskNumber))
                .setNumberSize(23)
                .setNumFieldOffsetY(logoTop)
                .setLogBtnText(GalnoToApplication.instance.getString(R.string.features_buy))
                .setLogBtnMarginLeftAndRight(34)
                .setLogBtnHeight(49)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(15)
                .setLogBtnBackgroundPath("shape_new_purple_circle")
                .setLogBtnOffsetY(logoTop + DensityUtils.toPixelOffset(23) / screenHeightDp + 36)
                .setPrivacyState(GalnoToApplication.getAppRunCache().agreeAuthPrivacy)
                .setPrivacyOffsetY(unmaskedNumberTop)
                .setAppPrivacyColor(ContextCompat.getColor(context, R.color.key_text), ContextCompat.getColor(context, R.color.text_gray2))
                .setPrivacyBefore("同意")
                .setPrivacyEnd("并授权她说使用您的手机号码")
                .setUncheckedImgPath("login_bind_phone_privacy_uncheck")
                .setCheckedImgPath("login_bind_phone_privacy_check")
                .setSwitchAccText(GalnoToApplication.instance.getString(R.string.login2))
                .setSwitchAccTextColor(ContextCompat.getColor(context, R.color.unmaskNumber))
                .setSwitchOffsetY_B((0.08f * screenHeightDpTemp.toFloat()).toInt())
                .setSwitchAccTextSize(15)
                .setLogBtnToastHidden(true)
                // Dialog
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
                .setPrivacyAlertContentColor(ContextCompat.getColor(context, R.color.text_gray2))
                .setPrivacyAlertContentBaseColor(ContextCompat.getColor(context, R.color.text_gray3))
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
                .create())
    }

    /**
     * 用一键登录令牌绑定微信账号
     */
    private fun wxBind(token: String?) {
        // Needs loginId and loginToken from handleLoginBean and the token from onTokenSuccess; any
        // of them being null throws at the !! below.
        mvpView?.release()

        (model as LoginModel).wxBind(token!!, (model as LoginModel).loginId!!, (model as LoginModel).loginToken!!, object : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                mvpView?.resume()
                // This is the error branch of the binding flow.
                if (oneKeyLogin) {
                    (owner as LoginView?)?.onLoginError((model as LoginModel).loginId!!, (model as LoginModel).loginToken!!)
                } else {
                    (owner as LoginView?)?.setLoading(false)
                }
                quitLoginPage()
            }

            override fun onSuccess(response: Any?) {
                handleLogin(response as LoginBean?)
            }

            // Unlike mobileLogin, no login_type is stored, and a null response also skips closing
            // the page.
            fun handleLogin(response: LoginBean?) {
                mvpView?.resume()
                if (response != null) {
                    if (response.isNew) {
                        (owner as LoginView?)?.onLoginResult(response, true)
                    } else if (response.cancelAt != null) {
                        // cancel delete
                        (owner as LoginView?)?.saveLogin(response)
                    } else {
                        (owner as LoginView?)?.onLoginSuccess(response)
                    }
                    handler.sendEmptyMessage(0)
                }
            }
        })


    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // re_logout triggers the local logout; hand_logout additionally asks the server to log
        // out.
        val reLogout = intent.getBooleanExtra("re_logout", false)
        val handLogout = intent.getBooleanExtra("hand_logout", false)
        if (reLogout) {
            if (handLogout) {
                // logout actively
                val loginId = GalnoToApplication.sessionManager.getDeviceId()
                // The server logout is skipped when no device id is stored.
                if (!loginId.isNullOrEmpty()) {
                    // A stored type outside 1..5, such as a missing value, is sent as null.
                    val loginType = PreferenceStoreProvider.getStore().getIntValue("login_type")
                    //Call server for logout completely
                    val uid = GalnoToApplication.sessionManager.getUserId()
                    (model as LoginModel).logout(GalnoToApplication.sessionManager.getDeviceId()!!,
                            if (loginType in 1..5) loginType else null, LoginFreeCallback(uid))
                }
            }
            // Logout clean normal information
            GalnoToApplication.instance.onLogout()
        }
    }

    /**
     * Must be called before loginByWx, which reads wxCode with !!.
     */
    fun setWxCode2(code: String?) {
        (model as LoginModel).wxCode = code
    }

    /**
     * The reply body is ignored; on success the given loginBean is reported as the logged-in user.
     */
    fun bindLoginBean(loginBean: LoginBean) {
        mvpView?.release()
        RestoreUserRequest(httpTag).execute(object : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                mvpView?.resume()
                // Error code 1007 shows restore_error_user_lose and restarts to the login screen;
                // other errors only show the message.
                if (code == 1007) {
                    mvpView?.setProgress4(R.string.restore_error_user_lose)
                    GalnoToApplication.instance.restartToLogin(false, true)
                } else {
                    mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(response: Any?) {
                handleRestore(response as String?)
            }

            fun handleRestore(response: String?) {
                mvpView?.resume()
                (owner as LoginView?)?.onLoginSuccess(loginBean)
            }
        })

    }

    /**
     * Without a usable helper, the owner's loading state is cleared and nothing starts.
     */
    fun loginOneKey() {
        if (isEnvAvailable) {
            startOneKeyLogin(false)
        } else {
            (owner as LoginView?)?.setLoading(false)
        }
    }

    fun checkWechatInstalled() {
        val context: Context = GalnoToApplication.instance.applicationContext
        // A false result from sendLoginAuth shows an error message in the view.
        if (!WechatManager.sendLoginAuth(context)) {
            mvpView?.setTitle3("微信登录异常")
        }
    }

    /**
     * Clears both listeners before dropping the helper so that later SDK callbacks do not reach
     * this presenter.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        if (authHelper != null) {
            authHelper!!.setAuthListener(null)
            authHelper!!.setUIClickListener(null)
            authHelper = null
        }
    }

    companion object
}
