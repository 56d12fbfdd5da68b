/*
 * Requests the user's invite information and hands the parsed InviteInfoBean to the listener's
 * onResult through handler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.InviteInfoBean

/**
 * The user's invite information, with its first page of invitees.
 */
class GetInviteInfoApi(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getinviteinfo"

    override fun onSuccess(data: String) {
        // An empty body reaches the listener as null instead of going to Gson.
        val info: InviteInfoBean? = if (!data.isNullOrEmpty()) Gson().fromJson(data, InviteInfoBean::class.java) else null
        handler.post { listener?.onResult(info) }
    }
}
