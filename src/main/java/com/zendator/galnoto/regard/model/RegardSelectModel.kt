package com.zendator.galnoto.regard.model

import android.os.Bundle
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.GetRegardListApi
import com.zendator.galnoto.regard.bean.RegardListBean
import com.zendator.galnoto.regard.bean.RegardUserItemBean

/**
 * The users a regard can be sent to, page by page: type 1 is the regard list and type 2 the
 * cancelled matches (the page's "key_type" argument). Each answer moves the paging cursor, so the
 * next request asks for the page after it.
 */
class RegardSelectModel : BaseMvpModel(), IAdapterArrayData<RegardUserItemBean> {

    var type: Int = 1

    /** The first page's answer; later pages are appended to its user list. */
    var regardListBean: RegardListBean? = null

    var isEnd: Boolean? = null
        private set

    private var nids: List<String>? = null
    private var timeline: Long? = null

    @get:JvmName("dataValue")
    val data: List<RegardUserItemBean>
        get() = regardListBean?.userlist ?: emptyList()

    override fun getData(): List<RegardUserItemBean> = data

    override fun setArguments(arguments: Bundle) {
        type = arguments.getInt("key_type", 1)
    }

    fun request(listener: HttpListener<RegardListBean>) {
        GetRegardListApi(httpTag, nids, timeline, type).requestPostJson(object : HttpListener<RegardListBean> {
            override fun requestSuccess(t: RegardListBean?) {
                if (t != null) {
                    nids = t.nids
                    timeline = t.timeline
                    isEnd = t.isEnd
                }
                listener.requestSuccess(t)
            }

            override fun requestFailed(code: Int, msg: String) {
                listener.requestFailed(code, msg)
            }
        })
    }
}
