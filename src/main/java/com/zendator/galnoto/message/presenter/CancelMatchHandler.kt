/*
 * Reacts to a cancelled match by asking SessionPresenter to refresh the session; the player view,
 * chat view and model go only to the CancelProxy base.
 */
package com.zendator.galnoto.message.presenter

import app.cancel.CancelPresenter
import app.chat.view.AgreeRegardView
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.message.model.SessionModel
import app.player.PlayerView

/**
 * 取消匹配处理器
 */
class CancelMatchHandler(
    playerView: PlayerView,
    private val presenter: SessionPresenter,
    chatView: AgreeRegardView,
    model: SessionModel
) : CancelPresenter.CancelProxy(playerView, chatView, model) {
    override fun onCancelled(params: CancelMatchParams) {
        // Without a sid nothing is refreshed; a missing chat session id is passed as an empty
        // string.
        val sid = params.sid ?: return
        presenter.refreshSession(params.chatSessionId() ?: "", sid)
    }
}
