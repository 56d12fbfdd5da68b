/*
 * Requests the profile endpoint but only signals completion: success and error both call onResult
 * with an empty string on the handler.
 */
package app.api

import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.api.base.RequestBase

class MyProfileApi(tag: String) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/myprofile"

    /**
     * When the bean reports tokenRefresh, the listener gets onError with the bean's errCode and
     * the generic network message, and true is returned to RequestBase. Otherwise false is
     * returned and nothing is posted.
     */
    override fun tryRefreshToken(baseBean: BaseBean?): Boolean {
        if (baseBean != null && baseBean.tokenRefresh()) {
            if (listener != null) {
                handler.post {
                    listener!!.onError(baseBean.errCode!!, "哎呀，网络貌似有点差~")
                }
            }
            return true
        }
        return false
    }

    override fun onSuccess(data: String) {
        if (listener != null) {
            handler.post { listener!!.onResult("") }
        }
    }

    override fun onError(httpCode: Int, errorContent: String) {
        if (listener != null) {
            handler.post { listener!!.onResult("") }
        }
    }
}
