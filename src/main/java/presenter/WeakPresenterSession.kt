package presenter

import agree.qa.QuestAnswerPresenter
import app.message3.MessageListener

import java.lang.ref.WeakReference

internal class WeakPresenterSession(
    presenter: QuestAnswerPresenter,
    unique: String, sessionKey: String
) : MessageListener(unique, sessionKey) {

    private val presenterRef = WeakReference(presenter)

    /**
     * Messages are dropped once the presenter is collected, since only a weak reference is kept.
     */
    override fun onMessages(messages: List<*>) {
        presenterRef.get()?.sendMessagesToHandler(messages)
    }
}
