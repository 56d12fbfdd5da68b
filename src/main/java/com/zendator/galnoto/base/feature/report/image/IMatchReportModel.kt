/*
 * Gives match report models a default cancel that sends one POST JSON request: a group request
 * when params mark a team cancel, otherwise a session delete when a sid is present, both reporting
 * to the same listener.
 */
package com.zendator.galnoto.base.feature.report.image

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelModel
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.SessionDeleteApi
import com.zendator.galnoto.http.api.session.AlvaVoApi

interface IMatchReportModel : ICancelModel {

    /**
     * 取消匹配相关(如果是群通知则是解散群，否则则是取消匹配)
     */
    override fun cancel(
        httpTag: String,
        params: CancelMatchParams,
        listener: HttpListener<String>
    ) {
        if (params.isTeamCancel()) {
            // A team cancel needs a non-null groupId here, since !! throws on null.
            AlvaVoApi(httpTag, params.groupId!!).requestPostJson(listener)
        } else if (!params.sid.isNullOrBlank()) {
            SessionDeleteApi(httpTag, params.sid!!).requestPostJson(listener)
        }
    }
}
