package com.zendator.galnoto.regard.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.RegardRecordApi
import com.zendator.galnoto.regard.bean.RegardRecordBean

/**
 * My regard records: the rows the record list shows. A successful request replaces them before
 * the caller is told, so the adapter draws the new rows.
 */
class RegardRecordModel : BaseMvpModel(), IAdapterArrayData<RegardRecordBean> {

    @get:JvmName("dataValue")
    val data: MutableList<RegardRecordBean> = mutableListOf()

    override fun getData(): List<RegardRecordBean> = data

    fun request(listener: HttpListener<List<RegardRecordBean>?>) {
        RegardRecordApi(httpTag).requestPostJson(object : HttpListener<List<RegardRecordBean>> {
            override fun requestSuccess(t: List<RegardRecordBean>) {
                data.clear()
                data.addAll(t)
                listener.requestSuccess(t)
            }

            override fun requestFailed(code: Int, msg: String) {
                listener.requestFailed(code, msg)
            }
        })
    }
}
