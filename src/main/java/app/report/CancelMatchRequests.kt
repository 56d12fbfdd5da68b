package app.report

import app.cancel.HttpCancelCapable
import app.matchmaking2.DeleteActiveApi
import app.matchmaking2.GroupDissolveRequest
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.http.HttpCallback

interface CancelMatchRequests : HttpCancelCapable {
    fun cancelMatch(
        httpTag: String,
        params: CancelMatchParams,
        listener: HttpCallback<Any?>
    ) {
        // A team cancel requires groupId, and !! throws if it is null. Otherwise a blank sid sends
        // no request and the listener is never called.
        if (params.isTeamCancel()) {
            GroupDissolveRequest(httpTag, params.groupId!!).execute(listener)
        } else if (!params.sid.isNullOrBlank()) {
            DeleteActiveApi(httpTag, params.sid!!).execute(listener)
        }
    }
}
