/*
 * Requests the face-info record and hands it to the listener as a CertifyFaceMissingPhotoInfoBean.
 * The response string is parsed with Gson off the handler, then the result is posted through
 * myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.edit.beans.CertifyFaceMissingPhotoInfoBean

class CertifyFaceMissingPhotoInfoApi(tag : String) :
    BaseRefreshTokenApi<CertifyFaceMissingPhotoInfoBean>(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getfaceinfo"

    override fun onThreadRequestSuccess(data: String) {
        // An empty response gives null rather than a parse attempt, so listeners must accept a
        // null bean.
        val dataInfo: CertifyFaceMissingPhotoInfoBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, CertifyFaceMissingPhotoInfoBean::class.java)
            else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
