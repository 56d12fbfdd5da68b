package app.cancel

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.http.HttpCallback

/**
 * A model that sends the cancel-match request and the cancel feedback for CancelPresenter's proxy;
 * both report back only through the listener, tagged with httpTag.
 */
interface HttpCancelCapable {
    fun cancel(httpTag: String, params: CancelMatchParams, listener: HttpCallback<Any?>)

    fun feedback(httpTag: String, sid: String, words: String, listener: HttpCallback<Any?>)
}
