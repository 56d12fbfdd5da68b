/*
 * Fetches face info, maps the response to a CertifyFaceMissingPhotoInfoBean and hands it to the
 * listener through handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.edit.beans.CertifyFaceMissingPhotoInfoBean

class FaceInfoRequest(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getfaceinfo"

    override fun parseResponse(data: String) {
        // An empty body skips Gson and reports null, so listeners must accept a null bean.
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, CertifyFaceMissingPhotoInfoBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: CertifyFaceMissingPhotoInfoBean?) {
        httpListener?.onSuccess(bean)
    }
}
