/*
 * Presenter that drives the question pager and submits the finished test. createAnswerDialog
 * builds a pager adapter whose callback sends each answer to applyAnswer, which updates navigation
 * and then stores the answer in model.privaTra under the field chosen by questionIndex. onPause4
 * saves the answers as a JSON draft while the user has no previewPrivaTra. loadPrivaTra submits
 * through model.setPrivaTra. On success it sends the invite message, broadcasts
 * "soul_test_update", reports the entry source and then navigates; on failure it only shows the
 * message.
 */
package privatra

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.galnoto.base.mvp.IBaseView
import app.contract.PrivaTraQuestionsView
import app.di.MessageFactory
import app.event.EventData
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import app.privatra.PrivaTraPagerAdapter
import app.view4.PageStateContract
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.model.PrivaTraQuestionsModel
import com.zendator.galnoto.user.privatra.utils.toJsonStr

class PrivaTraQuestionsPresenter(baseView: IBaseView, privaTraQuestionsView: PrivaTraQuestionsView) :
    BaseMvpPresenter<PrivaTraQuestionsModel, PrivaTraQuestionsView>(baseView, privaTraQuestionsView, PrivaTraQuestionsModel()),
    PageStateContract {

    /**
     * saveAnswer reads this but nothing here changes it, so the caller must set it to the question
     * being answered.
     */
    var questionIndex = 0

    val questionCount: Int
        get() = model.privaTraResource.questions.size

    val peerGender: Int?
        get() = model.peerBean?.gender

    val peerUid: String?
        get() = model.peerBean?.uid

    private fun reportEntrySource() {
        // Entry types not listed, such as RESULT, map to null and the elvis return skips the
        // report.
        val source = when (model.entryType) {
            PrivaTraEntryType.INVITE_MESSAGE -> "聊天中的邀请卡"
            PrivaTraEntryType.MESSAGE_INPUT_PANEL -> "聊天中辅助功能入口"
            PrivaTraEntryType.RECOMMEND_EMPTY -> "推荐空白页心灵测试任务卡"
            PrivaTraEntryType.MINE_TAB -> "我的tab底部测试引导banner"
            PrivaTraEntryType.EDIT_INFO -> "编辑资料页入口"
            PrivaTraEntryType.PREVIEW -> "已聊天的人的资料页"
            PrivaTraEntryType.CARD_LIST -> "翻卡页"
            else -> null
        } ?: return

        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.finishPrivatra,
            AnalyticsEvents.sourceKey,
            source
        )
    }

    private fun notifyPrivaTraUpdate(shouldUpdate: Boolean) {
        // Clears two cached fields on the login user before the update is broadcast.
        RuntimeRegistry.current.loginUser.optNum = -1
        RuntimeRegistry.current.loginUser.profileScore = null
        val eventData = EventData(instanceId)
        eventData.payload = model.entryType
        // 1 means the user had no distribution before this submission; the card list presenter
        // acts only on 1.
        eventData.count = if (shouldUpdate) 1 else 0
        EventBus.dispatchWithData("soul_test_update", eventData)
    }

    // Sends the invite card back into the chat the test was opened from
    private fun sendInviteMessage() {
        // Sends only for an invite entry with a non-empty sid and peer uid, which is what lets the
        // !! calls below hold.
        if (model.entryType != PrivaTraEntryType.INVITE_MESSAGE
            || model.sid.isNullOrEmpty()
            || model.peerBean?.uid.isNullOrEmpty()
        ) {
            return
        }
        MessageFactory
            .SoulBuilder(model.sid!!, model.peerBean!!.uid, 1, "create")
            .let { GalnoToApplication.getInstance().trackManager?.sendMessage(it) }
    }

    private fun saveAnswer(answer: Any?) {
        // Each index sets one field. An answer of the wrong type fails the safe cast and is
        // dropped, and an index outside 0..6 stores nothing. For example, index 2 with [1, 2, 3]
        // becomes an IntArray passed to setDistribution.
        when (questionIndex) {
            0 -> (answer as? String)?.let { model.privaTra.setPreferChara(it) }
            1 -> (answer as? String)?.let { model.privaTra.setPreferWay(it) }
            2 -> (answer as? List<Int>)?.toIntArray()?.let { model.privaTra.setDistribution(it) }
            3 -> (answer as? String)?.let { model.privaTra.setRelyType(it) }
            4 -> (answer as? List<String>)?.toTypedArray()?.let { model.privaTra.setIdeal(it) }
            5 -> (answer as? String)?.let { model.privaTra.setConflictDeal(it) }
            6 -> (answer as? List<Int>)?.toIntArray()?.let { model.privaTra.setMbti(it) }
        }
    }

    private fun applyAnswer(answer: Any?, autoAdvance: Boolean) {
        // Navigation is updated before the answer is saved.
        showQuestion(questionIndex, autoAdvance)
        saveAnswer(answer)
    }

    override fun onPause4() {
        // Keeps the unfinished answers as a draft until the test has been submitted once
        if (RuntimeRegistry.current.loginUser.user.previewPrivaTra == null) {
            PreferenceStoreProvider.getStore()
                .putString(
                    AppStateStore.privaTraDraftKey,
                    model.privaTra.toJsonStr()
                )
        }
        super.onPause4()
    }

    fun createAnswerDialog(): PrivaTraPagerAdapter {
        return PrivaTraPagerAdapter(
            owner as FragmentActivity,
            model.privaTraResource,
            model.privaTra,
            { answer, autoAdvance ->
                applyAnswer(answer, autoAdvance)
            }
        )
    }

    fun showQuestion(position: Int, autoAdvance: Boolean) {
        // Does nothing when owner is null.
        owner?.updateNavigation(position, questionCount, autoAdvance)
    }

    fun loadPrivaTra() {
        val preview = RuntimeRegistry.current.loginUser.user.previewPrivaTra
        // Read before the request, so it reflects the state from before this submission.
        val shouldUpdate = preview?.distribution == null

        model.setPrivaTra(object : HttpCallback<String> {
            override fun onSuccess(result: String) {
                sendInviteMessage()
                notifyPrivaTraUpdate(shouldUpdate)
                reportEntrySource()

                // A RESULT entry returns to its caller with a result instead of opening the result
                // page.
                if (model.entryType == PrivaTraEntryType.RESULT) {
                    owner?.finishWithResult()
                } else {
                    owner?.openResultPage(model.entryType)
                }
            }

            override fun onFailure(statusCode: Int, msg: String) {
                // Failure shows the message only; no event is sent and no navigation happens.
                mvpView?.setTitle3(msg)
            }
        })
    }
}
