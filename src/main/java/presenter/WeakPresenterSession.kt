/*
 * Receives session messages and passes the non-null ones to a presenter held only weakly. The
 * listener therefore does not keep the presenter alive, and once the presenter is collected,
 * incoming messages are dropped.
 */
package presenter

import agree.qa.QuestAnswerPresenter
import app.message3.MessageListener
import com.zendator.galnoto.im.beans.message.ShsMessage

import java.lang.ref.WeakReference

internal class WeakPresenterSession(
    presenter: QuestAnswerPresenter,
    unique: String, sessionKey: String
) : MessageListener(unique, sessionKey) {

    private val presenterRef = WeakReference(presenter)

    override fun onMessages(sessionMessages: MutableList<ShsMessage?>?) {
        // A null list is treated as empty, and null entries are removed before the messages reach
        // the presenter.
        presenterRef.get()?.sendMessagesToHandler(sessionMessages.orEmpty().filterNotNull())
    }
}
