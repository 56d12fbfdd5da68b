/*
 * Handles the server reply to restarting a quest session and updates the model's session bean and
 * the owning session view. Success and error code 401 both set remind to 1, stamp updateAt with
 * the current time, refresh the list, unmute, and recheck the remind tip. Only success also shows
 * a confirmation title and broadcasts "qa_remind" with the session bean as its payload.
 */
package agree.qa

import app.agree.AgreeSessionView
import com.zendator.galnoto.agree.model.QuestAnswerModel
import com.zendator.galnoto.http.HttpCallback
import app.event.EventData
import app.event.bus.EventBus

internal class RestartQuestCallback(private val presenter: QuestAnswerPresenter) : HttpCallback<Any?> {

    override fun onError(code: Int, msg: String) {
        presenter.mvpView?.resume()
        when (code) {
            // Code 401 means the session was already restarted, so local state is updated the same
            // way as on success.
            401 -> {
                presenter.mvpView?.setTitle3("已经被重启过")
                val bean = (presenter.model as QuestAnswerModel).agreeSessionBean
                bean!!.remind = 1
                (presenter.model as QuestAnswerModel).agreeSessionBean!!.updateAt = System.currentTimeMillis()
                (presenter.owner as AgreeSessionView?)?.refreshList()
                (presenter.owner as AgreeSessionView?)?.setMuted(false)
                presenter.checkQuestRemindTip()
            }
            // Code 1004 shows error 0 on the owner, and code 1007 only hides the second loading
            // indicator; any other code shows the server message.
            1004 -> (presenter.owner as AgreeSessionView?)?.showError(0)
            1007 -> (presenter.owner as AgreeSessionView?)?.hideLoading2()
            else -> presenter.mvpView?.setTitle3(msg)
        }
    }

    override fun onSuccess(data: Any?) = handleRestartSuccess(data as Int?)

    fun handleRestartSuccess(integer: Int?) {
        presenter.mvpView?.resume()
        val bean = (presenter.model as QuestAnswerModel).agreeSessionBean
        bean!!.remind = 1
        (presenter.model as QuestAnswerModel).agreeSessionBean!!.updateAt = System.currentTimeMillis()
        (presenter.owner as AgreeSessionView?)?.refreshList()
        presenter.mvpView?.setTitle3("已成功重启问答")
        (presenter.owner as AgreeSessionView?)?.setMuted(false)
        // The event id is this callback's hash code as text, and the payload is the session bean
        // that was just updated.
        val data = EventData(hashCode().toString())
        data.payload = (presenter.model as QuestAnswerModel).agreeSessionBean
        EventBus.shared.dispatchWithData("qa_remind", data)
        presenter.checkQuestRemindTip()
    }
}
