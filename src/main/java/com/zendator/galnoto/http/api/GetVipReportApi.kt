/*
 * Fetches the VIP expiry report and delivers it as a VipExpiredReportBean parsed with Gson, or as
 * null when the response body is empty.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean

class GetVipReportApi(tag: String) : BaseRefreshTokenApi<VipExpiredReportBean>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getvipreport"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Skipping Gson on empty data makes null the listener's signal that nothing came back.
        val bean = if(data.isNotEmpty()){
            Gson().fromJson(data, VipExpiredReportBean::class.java)
        }else{
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
