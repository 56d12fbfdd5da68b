package com.zendator.galnoto.user.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.GetInviteInfoApi
import com.zendator.galnoto.http.api.GetInviteListApi
import com.zendator.galnoto.user.beans.InviteInfoBean

class InviteModel : BaseMvpModel() {

    /** The next page of invitees to load, from 1. */
    @JvmField
    var page: Long = 1

    @JvmField
    var inviteInfo: InviteInfoBean = InviteInfoBean()

    /** The invitees loaded so far, in page order; the invite list shows them. */
    val invitees: MutableList<InviteInfoBean.InviteeBean> = mutableListOf()

    /** Set once a page came back empty: there is nothing more to load. */
    var listEnd = false

    fun loadInvites(page: Int, callback: HttpCallback<Any?>) {
        GetInviteListApi(httpTag, page).send(callback)
    }

    fun loadInviteInfo(callback: HttpCallback<Any?>) {
        GetInviteInfoApi(httpTag).send(callback)
    }
}
