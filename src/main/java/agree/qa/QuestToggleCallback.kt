/*
 * Handles the server reply to toggling the quest answer item at a fixed index. On error it resumes
 * the view and shows the server message. On success it flips the item's shown flag, refreshes its
 * adapter row, and applies the same change to the quest list in the cached profile. It then
 * dispatches an "edit_info" event with the presenter's instance id. The index must point into the
 * model's data list, and that entry must be a QuestAnswerControlBean.
 */
package agree.qa

import android.text.TextUtils
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.model.QuestAnswerModel
import com.zendator.galnoto.http.HttpCallback
import app.event.bus.EventBus
import app.player.PlayerView

internal class QuestToggleCallback(
    private val view: PlayerView,
    private val presenter: QuestAnswerPresenter,
    private val index: Int
) : HttpCallback<Any?> {

    override fun onError(code: Int, msg: String) {
        view.resume()
        view.setTitle3(msg)
    }

    override fun onSuccess(data: Any?) = saveQuestAnswer(data as String?)

    fun saveQuestAnswer(qid: String?) {
        view.resume()
        val qModel = presenter.model as QuestAnswerModel
        val questAnswerControlBean = qModel.data[index] as QuestAnswerControlBean
        questAnswerControlBean.isShow = !questAnswerControlBean.isShow
        // The adapter row is shifted by one when a top text row sits above the data; for example,
        // index 2 becomes row 3.
        presenter.questAnswerAdapter.notifyItemChanged(index + if (presenter.questAnswerAdapter.hasTopText()) 1 else 0)
        val bean = RuntimeRegistry.instance.lazyAccountId.getMyProfile()
        if (bean?.user?.quest == null) {
            bean?.user?.quest = ArrayList()
        }
        // Hiding removes only the first stored entry whose question and answer are both non-empty
        // and equal to the sample; if none match, the list stays as it is.
        if (!questAnswerControlBean.isShow) {
            for (item in bean!!.user.quest!!) {
                if (item.question.length > 0 && item.answer.length > 0 && item.question == questAnswerControlBean.sampleQuestAnswerBean.question && item.answer == questAnswerControlBean.sampleQuestAnswerBean.answer) {
                    (bean!!.user.quest as MutableList<UserQuestBean>).remove(item)
                    break
                }
            }
        } else {
            val questBean = UserQuestBean()
            questBean.question = questAnswerControlBean.sampleQuestAnswerBean.question
            questBean.answer = questAnswerControlBean.sampleQuestAnswerBean.answer ?: ""
            // The qid is set only when the server returned a non-empty string; otherwise it keeps
            // its default value.
            if (!TextUtils.isEmpty(qid)) {
                questBean.qid = (qid!!)
            }
            // At most three questions are kept; once full, the new one replaces the first
            if (bean!!.user.quest!!.size >= 3) {
                (bean!!.user.quest as MutableList<UserQuestBean>)[0] = questBean
            } else {
                (bean!!.user.quest as MutableList<UserQuestBean>).add(questBean)
            }
        }
        EventBus.shared.dispatch("edit_info", presenter.instanceId)
    }
}
