package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.InviteInfoBean

/**
 * One page (from 1) of the users who registered through the user's invitation; the listener gets
 * the page's invitees, an empty list after the last page.
 */
class GetInviteListApi(tag: String, private val page: Int) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/getinvitelist"

    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("page", page)
    }

    override fun onSuccess(data: String) {
        val info: InviteInfoBean? = if (!data.isNullOrEmpty()) Gson().fromJson(data, InviteInfoBean::class.java) else null
        val invitees = info?.invitee.orEmpty()
        handler.post { listener?.onResult(invitees) }
    }
}
