/*
 * Declines every list it is given: matches and accepts both return false for any input, empty or
 * not, without looking at its elements.
 */
package app.notify

import app.text.LabeledText
import com.zendator.galnoto.message.presenter.SessionPresenter
import java.lang.ref.WeakReference

/**
 * 会话分发处理（LabeledText：matches + accepts，均返回 false）
 */
class SessionDispatchHandler(sessionPresenter: SessionPresenter) : LabeledText<List<Any>>() {

    private val presenterRef: WeakReference<SessionPresenter> = WeakReference(sessionPresenter)

    override fun matches(t: List<Any>): Boolean {
        return false
    }

    override fun accepts(t: List<Any>): Boolean {
        return false
    }
}
