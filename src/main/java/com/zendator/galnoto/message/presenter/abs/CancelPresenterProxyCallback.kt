/*
 * Extends the cancel-match proxy so that a successful cancel makes the message presenter refresh
 * its peer info.
 */
package com.zendator.galnoto.message.presenter.abs

import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.base.feature.report.ICancelPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.message.model.MessageModel
import com.zendator.galnoto.message.view.IMessageView

class CancelPresenterProxyCallback(
    view: IBaseView,
    reportView: IMessageView,
    private val presenter: AbstractMessagePresenter,
    model: MessageModel
) : ICancelPresenter.CancelPresenterProxy(view, reportView, model) {
    override fun onCancelSuccess(params: CancelMatchParams) {
        // A null chat session id is passed as an empty string, so onPeerInfoChanged gets a
        // non-null id together with the sid.
        presenter.onPeerInfoChanged(params.chatSessionId() ?: "", params.sid)
    }
}
