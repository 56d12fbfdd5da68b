/*
 * Drives SNS verification: fetchSnsAuth loads auth info into the view and remembers its authStr,
 * and three submit methods send a code through requestByCode, requestByCodeOnly or
 * requestByPlatform. Each submit calls baseView.release before its request and baseView.resume in
 * both callbacks. On failure it shows a fixed error string, and on success it finishes the view
 * with a result. View calls use null-safe casts, so they are skipped when mvpView is null.
 */
package app.verify2

import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean
import app.player.PlayerView
import app.user.request.SnsAuthInfoRequest
import app.user.request.SnsCodeRequest
import app.verify.view.SnsAuthView

class VerifyPresenter(
    baseView: PlayerView,
    iView: SnsAuthView
) : BaseMvpPresenter<BaseMvpModel, SnsAuthView>(baseView, iView, BaseMvpModel()) {

    /**
     * This stays null until a fetch succeeds with a non-null bean, and a failed fetch leaves any
     * earlier value unchanged.
     */
    private var authStr: String? = null

    fun getAuthStr(): String? {
        return authStr
    }

    fun fetchSnsAuth() {
        (mvpView as SnsAuthView?)?.showAuthLoading()

        SnsAuthInfoRequest(httpTag).execute(object : HttpCallback<SnsAuthInfoBean?> {
            // A null bean hides the loading view but shows nothing and keeps authStr as it was.
            override fun onSuccess(bean: SnsAuthInfoBean?) {
                (mvpView as SnsAuthView?)?.loadingController?.hide()
                if (bean != null) {
                    authStr = bean.authStr
                    (mvpView as SnsAuthView?)?.showAuthInfo(bean)
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                // Tapping retry on the loading view runs the request again
                (mvpView as SnsAuthView?)?.loadingController?.showRetryOnly {
                    // Each retry repeats the whole fetch, including showing the loading state
                    // again.
                    fetchSnsAuth()
                }
            }
        })
    }

    fun submitPhoneCode(code: String) {
        // This is paired with resume in both callbacks, so every submission ends with resume
        // whether the request succeeds or fails.
        baseView?.release()
        SnsCodeRequest(httpTag).requestByCode(code, object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                baseView?.resume()
                (mvpView as SnsAuthView?)?.finishWithResult()
            }

            override fun onError(errorCode: Int, msg: String) {
                // The error code and message are ignored, and the user sees one fixed string.
                baseView?.setProgress4(R.string.svc_ver_sns_auth_error)
                baseView?.resume()
            }
        })
    }

    fun submitEmailCode(code: String) {
        baseView?.release()
        SnsCodeRequest(httpTag).requestByCodeOnly(code, object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                baseView?.resume()
                (mvpView as SnsAuthView?)?.finishWithResult()
            }

            override fun onError(errorCode: Int, msg: String) {
                baseView?.setProgress4(R.string.svc_ver_sns_auth_error)
                baseView?.resume()
            }
        })
    }

    fun submitCodeForUid(code: String, uid: String) {
        baseView?.release()
        // Unlike the other two submits, this one also sends uid.
        SnsCodeRequest(httpTag).requestByPlatform(code, uid, object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                baseView?.resume()
                (mvpView as SnsAuthView?)?.finishWithResult()
            }

            override fun onError(errorCode: Int, msg: String) {
                baseView?.setProgress4(R.string.svc_ver_sns_auth_error)
                baseView?.resume()
            }
        })
    }
}
