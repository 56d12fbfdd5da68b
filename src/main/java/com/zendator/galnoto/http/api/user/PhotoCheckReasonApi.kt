/*
 * Fetches photo-check reasons using only the base request body and passes the parsed
 * PhotoCheckReasonBean to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.screen.rating.PhotoCheckReasonBean

/**
 * className: PhotoCheckReasonApi
 * description:评分 -不雅原因获取
 * */
class PhotoCheckReasonApi(tag: String) : BaseRefreshTokenApi<PhotoCheckReasonBean>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/getphotocheckreason"
    }

    override fun onThreadRequestSuccess(data: String) {
        // There is no empty check, and Gson returns null for empty data, so the listener gets
        // null.
        val result = Gson().fromJson(data, PhotoCheckReasonBean::class.java)
        myHandler.post { httpListener?.requestSuccess(result) }
    }
}
