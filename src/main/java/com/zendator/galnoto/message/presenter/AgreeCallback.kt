/*
 * Applies the reply to an agree request for one message through SessionPresenter. A non-null
 * AgreeContent body updates the message binding, agree state and flags. A null body or a failure
 * only sets the message's state from isAgree, and only when content exists.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.http.HttpCallback

/**
 * 同意回调处理类
 */
class AgreeCallback constructor(
    content: MessageContent?,
    private val presenter: SessionPresenter,
    private val isAgree: Boolean,
    private val isAutoAgree: Boolean
) : HttpCallback<Any?> {
    private val content: MessageContent?

    init {
        this.content = content
    }

    override fun onSuccess(body: Any?) {
        val agreeContent = body as AgreeContent?
        if (agreeContent != null) {
            // Binding is skipped when content is null, but agree state and flags are still
            // applied.
            content?.let { presenter.bindAgreeMessage(agreeContent, it) }
            presenter.applyAgreeState(agreeContent, isAgree)
            presenter.applyAgreeFlags(agreeContent, isAutoAgree)
        } else if (content != null) {
            presenter.setMessageContentState(content, isAgree)
        }
    }

    override fun onFailure(code: Int, msg: String) {
        if (content != null) {
            presenter.setMessageContentState(content, isAgree)
        }
    }
}
