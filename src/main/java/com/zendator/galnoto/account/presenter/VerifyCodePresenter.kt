/*
 * Drives the code-verification screen by exposing the model's country code, mobile, login id and
 * token, submitting the entered code, resending a code and restoring a user. Each request first
 * shows the loading indicator and dismisses it in both callbacks. A CountHandler posts itself one
 * message per second, starting at 60 and reporting each remaining value to the view down to 0.
 * startCountDown begins the countdown and onDestroy drops its pending messages.
 */
package com.zendator.galnoto.account.presenter

import android.os.Message

import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.model.AbsVerifyCodeModel
import com.zendator.galnoto.account.view.IVerifyCodeView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.login.RestoreUserApi
import com.zendator.galnoto.user.beans.LoginBean

class VerifyCodePresenter<T: AbsVerifyCodeModel>(
    baseView: IBaseView,
    iView: IVerifyCodeView,
    model: T) : BaseMvpPresenter<T, IVerifyCodeView>(baseView, iView, model) {

    /**
     * Built from the view so that countdown ticks reach updateCount without going through the
     * presenter.
     */
    private val countHandler = CountHandler(iView)

    val countryCode: String?
        get() = model?.countryCode

    val mobile: String?
        get() = model?.mobile

    val loginId: String?
        get() = model?.loginId

    val loginToken: String?
        get() = model?.loginToken

    fun onDestroy() {
        // Countdown messages come from Message.obtain() with the default what of 0, so this
        // removes every pending tick.
        countHandler.removeMessages(0)
    }

    fun showMobile() {
        getIView()?.showMobile(model!!.mobile!!)
    }

    fun startCountDown() {
        val message = Message.obtain()
        // arg1 holds the seconds left; starting at 60 gives 61 updates, from 60 down to 0, one
        // second apart.
        message.arg1 = 60
        countHandler.sendMessage(message)
    }

    fun completeInput(code: String) {
        baseView?.showLoadingProgress()
        model?.verifyCode(code, object : HttpListener<LoginBean?> {
            override fun requestSuccess(t: LoginBean?) {
                baseView?.dismissLoadingProgress()
                // The view receives the login result together with the model's fromWechat flag.
                getIView()!!.verifySuccess(t, model!!.fromWechat())
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }

    fun resendCode() {
        baseView?.showLoadingProgress()
        // The model's country code and mobile must already be set, because the !! throws
        // otherwise.
        model!!.resendCode(model!!.countryCode!!, model!!.mobile!!, object : HttpListener<Any?>{
            override fun requestSuccess(t: Any?) {
                val loginIdList = t as List<String>?
                baseView?.dismissLoadingProgress()
                // The stored id and token are replaced only when at least two entries arrive; the
                // countdown restarts either way.
                if (loginIdList != null && loginIdList.size > 1) {
                    model!!.loginId = loginIdList[0]
                    model!!.loginToken = loginIdList[1]
                }
                startCountDown()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                // Code 1004 shows a fixed resource message instead of the server's text.
                if (code == 1004) {
                    baseView?.showToast(2131823348)
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    fun restoreUser(loginBean: LoginBean) {
        baseView?.showLoadingProgress()
        // loginBean is not passed to the request; it is only handed back to the view on success.
        RestoreUserApi(httpTag)
            .requestPostJson(object : HttpListener<String?> {
                override fun requestSuccess(t: String?) {
                    baseView?.dismissLoadingProgress()
                    iView?.restoreUserSuccess(loginBean)
                }

                override fun requestFailed(code: Int, msg: String) {
                    baseView?.dismissLoadingProgress()
                    // Code 1007 shows a fixed message and then restarts the app to login with the
                    // flags false and true.
                    if (code == 1007) {
                        baseView?.showToast(2131820575)
                        GalnoToApplication.getInstance().restartToLogin(false, true)
                    } else {
                        baseView?.showToast(msg)
                    }
                }
            })
    }

    /**
     * Reaches the view through getWRef(), which can return null.
     */
    private class CountHandler(iView: IVerifyCodeView): UiHandler<IVerifyCodeView>(iView) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var count = msg.arg1
            // A negative count or a missing view ends the chain; at 0 the view is updated but no
            // further message is posted.
            if (count >= 0 && getWRef() != null) {
                getWRef()!!.updateCount(count)
                if (count > 0) {
                    val message = Message.obtain()
                    message.arg1 = count - 1
                    sendMessageDelayed(message, 1000L)
                }
            }
        }
    }
}
