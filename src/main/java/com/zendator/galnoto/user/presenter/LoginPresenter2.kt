/*
 * Completes sign-up once a location, possibly null, is available. It builds a sign-up info object
 * from the model's stored choices and sends it in one request. It reports the outcome through the
 * base view and the sign-up view.
 */
package com.zendator.galnoto.user.presenter

import app.account.SignUpRequest
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.model.LoginModel2
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.view.LoginView2

/**
 * The sign-up guide's presenter: once the location is known (or refused), it signs the login up
 * with the choices of the sign-up steps and hands the logged-in account to the view.
 */
class LoginPresenter2(baseView: IBaseView, view: LoginView2) :
    BaseMvpPresenter<LoginModel2, LoginView2>(baseView, view, LoginModel2()) {

    fun isFromWechat(): Boolean = model.fromWechat

    fun saveLocation(location: ShsLocation?) {
        // Only gender, preferred gender, age range, the Wechat flag and the login id and token
        // come from the model; the other profile fields go as null. The location is sent both as
        // realLocation here and as the request's own argument.
        val info = SignUpCompleteInfo(
            gender = model.gender, preferGender = model.preferGender, name = null, birthday = null,
            minAge = model.minAge, maxAge = model.maxAge, height = null, region = null, education = null,
            employer = null, occupation = null, photos = null, realLocation = location, fakeLocation = null,
            posOption = null, fromWechat = model.fromWechat, loginId = model.loginId,
            loginToken = model.loginToken, ixlaVoInviteUid = null
        )
        // Both outcomes dismiss the loading progress. Only success reaches the sign-up view, and
        // its possibly null bean is passed on as is; failure only shows the server message.
        SignUpRequest(httpTag, location, info, null).execute(object : HttpListener<LoginBean> {
            override fun requestSuccess(t: LoginBean?) {
                baseView?.dismissLoadingProgress()
                iView?.onLoginSuccess(t)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                baseView?.showToast(msg)
            }
        })
    }
}
