/*
 * Drives the code-verification step of login on top of an AbsVerifyCodeModel: it submits a code,
 * resends it, restores the user after login and runs a countdown on the LoginView. Each network
 * action calls mvpView release before its request and resume in each callback. Failures fall back
 * to setTitle3 with the server message unless a specific code is matched. A successful resend
 * refreshes the login id and token on the model and restarts the countdown.
 */
package account.login

import android.os.Message
import app.account.RestoreUserRequest
import app.login.LoginView
import app.player.PlayerView
import weakhandler.WeakMainHandler
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.model.AbsVerifyCodeModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.LoginBean

class VerifyCodePresenter(baseView: PlayerView, iView: LoginView, model: AbsVerifyCodeModel) :
    BaseMvpPresenter<AbsVerifyCodeModel, LoginView>(baseView, iView, model) {
    /**
     * Bound to the same LoginView passed to the constructor, so countdown ticks reach the view
     * through the handler's get() rather than through owner.
     */
    private val countdownHandler = CountdownHandler(iView)

    fun submitCode(code: String) {
        mvpView?.release()
        (model as AbsVerifyCodeModel).verifyCode(
            code,
            object : HttpCallback<Any?> {
                // Shared success path: it passes the user together with the model's fromWechat()
                // result to onLoginSuccess.
                fun handleSuccess(user: LoginBean?) {
                    mvpView?.resume()
                    (owner as LoginView).onLoginSuccess(user, (model as AbsVerifyCodeModel).fromWechat())
                }

                override fun onSuccess(response: Any?) {
                    handleSuccess(response as LoginBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    mvpView?.setTitle3(msg)
                }
            })
    }

    fun getCountryCode3(): String? {
        return (model as AbsVerifyCodeModel).countryCode
    }

    fun getLoginId2(): String? {
        return (model as AbsVerifyCodeModel).loginId
    }

    fun getLoginToken2(): String? {
        return (model as AbsVerifyCodeModel).loginToken
    }

    fun getMobile2(): String? {
        return (model as AbsVerifyCodeModel).mobile
    }

    fun resendCode() {
        mvpView?.release()
        // The !! means resendCode throws if the model's country code or mobile is still null when
        // it is called.
        val countryCode = (model as AbsVerifyCodeModel).countryCode!!
        val numberInput = (model as AbsVerifyCodeModel).mobile!!
        (model as AbsVerifyCodeModel).resendCode(countryCode, numberInput, object : HttpCallback<Any?> {
            override fun onSuccess(response: Any?) {
                mvpView?.resume()
                // This needs at least two entries, but unlike the phone step it accepts empty
                // strings, which then overwrite the id and token. The countdown below restarts
                // whether or not the list was usable.
                val data = response as List<String>?
                if (!data.isNullOrEmpty() && data.size > 1) {
                    (model as AbsVerifyCodeModel).loginId = data[0]
                    (model as AbsVerifyCodeModel).loginToken = data[1]
                }
                startCountdown()
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                // Code 1004 shows a fixed string resource through setProgress4 instead of the
                // server message.
                if (code == 1004) {
                    mvpView?.setProgress4(R.string.msg_update_failed)
                } else {
                    mvpView?.setTitle3(msg)
                }
            }
        })
    }

    fun completeLogin(loginBean: LoginBean) {
        mvpView?.release()
        // The loginBean is not sent with the request. It is handed to onUserLoaded only after the
        // restore request succeeds.
        RestoreUserRequest(httpTag).execute(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                // Code 1007 shows a failure string and then calls restartToLogin on the
                // application instance.
                if (code == 1007) {
                    mvpView?.setProgress4(R.string.msg_login_failed)
                    GalnoToApplication.getInstance().restartToLogin(false, true)
                } else {
                    mvpView?.setTitle3(msg)
                }
            }

            override fun onSuccess(response: Any?) {
                mvpView?.resume()
                (owner as LoginView?)?.onUserLoaded(loginBean)
            }
        })
    }

    fun showBindScreen() {
        val loginView = owner as LoginView?
        loginView?.showMessage((model as AbsVerifyCodeModel).mobile!!)
    }

    fun startCountdown() {
        // Starts at 60 and the handler subtracts one per second, so the view sees 60, 59, … 0: 61
        // ticks over about a minute. A second call starts a second chain next to the first, since
        // no pending message is removed.
        val message = Message.obtain()
        message.arg1 = 60
        countdownHandler.sendMessage(message)
    }

    private class CountdownHandler(iView: LoginView) : WeakMainHandler<LoginView>(iView) {
        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val sec = msg.arg1
            // A negative arg1 ends the chain without touching the view.
            if (sec < 0) {
                return
            }
            val loginView = get()
            // When get() returns null, no further message is posted, so the countdown stops.
            if (loginView != null) {
                loginView.onLoginStatus(sec)
                // At 0 the view still receives the tick, but no next message is queued.
                if (sec > 0) {
                    val message = Message.obtain()
                    message.arg1 = sec - 1
                    sendMessageDelayed(message, 1000)
                }
            }
        }
    }
}
