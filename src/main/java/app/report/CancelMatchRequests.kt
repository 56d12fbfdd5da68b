/*
 * Sends a match cancel request: a team cancel goes by group id, any other by sid, and the result
 * reaches the given HttpCallback.
 */
package app.report

import app.cancel.HttpCancelCapable
import app.matchmaking2.DeleteActiveApi
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.AlvaVoApi

interface CancelMatchRequests : HttpCancelCapable {
    fun cancelMatch(
        httpTag: String,
        params: CancelMatchParams,
        listener: HttpCallback<Any?>
    ) {
        // When it is neither a team cancel nor has a non-blank sid, no request is sent and the
        // listener is never called.
        if (params.isTeamCancel()) {
            AlvaVoApi(httpTag, params.groupId!!).requestPostJson(object : HttpListener<String> {
                override fun requestSuccess(t: String?) = listener.onSuccess(t)

                override fun requestFailed(code: Int, msg: String) = listener.onError(code, msg)
            })
        } else if (!params.sid.isNullOrBlank()) {
            DeleteActiveApi(httpTag, params.sid!!).execute(listener)
        }
    }
}
