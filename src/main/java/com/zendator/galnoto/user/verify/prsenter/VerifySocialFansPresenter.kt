/*
 * Loads the social account auth info that the verify screen shows and keeps its authStr, then
 * submits a verification code for one of three platforms. Each submit shows a loading indicator
 * and reports verifySuccess on success. On failure it shows a network error toast, and both paths
 * dismiss the indicator.
 */
package com.zendator.galnoto.user.verify.prsenter

import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.SnsAuthInfoApi
import com.zendator.galnoto.http.api.user.UploadSnsCodeApi
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean
import com.zendator.galnoto.user.verify.view.IVerifySocialFansView

/**
 * Comment 认证fan下的presenter
 * */
@StabilityInferred(parameters = 0)
class VerifySocialFansPresenter(baseView: IBaseView, iView: IVerifySocialFansView) :
    BaseMvpPresenter<BaseMvpModel, IVerifySocialFansView>(baseView, iView,BaseMvpModel()) {

    /**
     * Holds authStr from the last non-null auth info response; it stays null until one arrives.
     */
    private var code : String? = null

    fun loadSnsAuthInfo(){

        // The page loading view is hidden only on success; on failure a retry action is shown
        // instead.
        iView?.getPageLoadingView()?.showPageLoading()

        SnsAuthInfoApi(httpTag).requestPostJson(object :
            HttpListener<SnsAuthInfoBean>{
            override fun requestSuccess(t: SnsAuthInfoBean?) {
                iView?.getPageLoadingView()?.hidePageLoading()

                // A null body only hides loading, leaving code and the screen untouched.
                if(t != null){
                    code = t.authStr
                    iView?.showSnsAuthInfo(t)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Retry calls loadSnsAuthInfo again, repeating the whole request with a fresh
                // listener.
                iView?.getPageLoadingView()?.showPageRetry { loadSnsAuthInfo() }
            }
        })
    }

    /**
     * 上传B站code
     * */
    fun uploadBiliCode(code : String){
        baseView?.showLoadingProgress()
        // The code sent here is the caller's argument, not the stored field, which the parameter
        // shadows.
        UploadSnsCodeApi(httpTag).uploadBili(code, object : HttpListener<String>{

            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                iView?.verifySuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(R.string.error_net)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * 上传抖音的Code
     * */
    fun uploadDouyinCode(code: String) {
        baseView?.showLoadingProgress()
        // Same flow as uploadBiliCode, through the Douyin endpoint.
        UploadSnsCodeApi(httpTag).uploadDouyin(code, object : HttpListener<String>{

            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                iView?.verifySuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(R.string.error_net)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * 上传微博的Code
     * */
    fun uploadWBCode(code: String, uid: String) {
        baseView?.showLoadingProgress()
        // Also sends uid alongside the code; otherwise it matches the other submit methods.
        UploadSnsCodeApi(httpTag).uploadWb(code,uid, object : HttpListener<String>{

            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                iView?.verifySuccess()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(R.string.error_net)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * 获取code
     * */
    fun getCode() = this.code
}
