package com.zendator.galnoto.regard.model

import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.GetMyRegardApi
import com.zendator.galnoto.http.api.ReadRegardApi
import com.zendator.galnoto.http.api.session.XiaoTa1V1AcceptApi
import com.zendator.galnoto.http.api.session.XiaoTa1V1RefuseApi
import com.zendator.galnoto.regard.bean.RegardReceivedBean

/**
 * The received regards list: the rows the adapter shows, and the requests that load them, accept
 * or refuse a sender's 1v1 chat, and mark a row as read.
 */
@Suppress("UNCHECKED_CAST")
class RegardReceivedModel : BaseMvpModel(), IAdapterObjectData<MutableList<RegardReceivedBean>?> {

    @get:JvmName("dataValue")
    var data: MutableList<RegardReceivedBean>? = null

    override fun getData(): MutableList<RegardReceivedBean>? = data

    fun getMyRegard(reply: Boolean, listener: HttpListener<List<RegardReceivedBean>?>) {
        GetMyRegardApi(httpTag, reply).requestPostJson(listener as HttpListener<List<RegardReceivedBean>>)
    }

    fun accept1v1(uid: String, listener: HttpListener<MessageContent?>) {
        XiaoTa1V1AcceptApi(httpTag, uid).requestPostJson(listener as HttpListener<MessageContent>)
    }

    fun refuse1v1(uid: String, content: String, listener: HttpListener<String?>) {
        XiaoTa1V1RefuseApi(httpTag, uid, content).requestPostJson(listener as HttpListener<String>)
    }

    /** A new row at index is marked read, here and on the server. */
    fun readRegard(index: Int) {
        val bean = data?.getOrNull(index) ?: return
        if (bean.isNew == true) {
            bean.isNew = false
            ReadRegardApi(httpTag, bean.regardId).requestPostJson(null)
        }
    }
}
