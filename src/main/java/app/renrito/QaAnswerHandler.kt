/*
 * Handles a user's reply in a QA match flow. trackEvent sends a text message and switches off its
 * push and notification when the MessageFilter checks reject it. trackClick clears the session's
 * unread mark and bumps a stored answer counter. It then stores the question and answer for the
 * session, reports them on a background thread, and finally sends a read request before announcing
 * the match. Callback2 turns both outcomes of that request into the same follow-up call, and
 * onCancel and onConfirm only report analytics events tagged with group "345".
 */
package app.renrito

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.chat.helper.MessageFilter
import executor.BackgroundExecutor
import app.di.MessageFactory.BaseBuilder
import app.di.MessageFactory.TextBuilder
import app.event.EventData
import app.event.bus.EventBus
import app.matchmaking2.ReadMessageRequest
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.utils.UserUtils
import analytics.events.EventTracker
import qaanswer.QaAnswerRepository

class QaAnswerHandler : EventTracker {

    /**
     * Callback 的成功/失败回调
     */
    internal class Callback2(private val callback: () -> Unit) : HttpCallback<Any> {
        /**
         * Success and error both end by invoking the wrapped callback, so the caller's follow-up
         * runs whatever the request's outcome; the response body itself is not used.
         */
        override fun onSuccess(r: Any) {
            handleResponse(r as String)
        }

        override fun onError(code: Int, msg: String) {
            callback()
        }

        fun handleResponse(s: String) {
            callback()
        }
    }

    /**
     * 更新 QA 问答相关的推送状态
     */
    private fun updateQaState(builder: BaseBuilder, sid: String, chatSid: String, contentType: Int?, matchMatchSectionBlurred: Boolean?) {
        val sessionState = GalnoToApplication.userSession.dataHelper
        val content = sessionState.findContentBySid(sid)
        // Looks up the session by message sid first and, if none is found, by the chat session id;
        // trackEvent passes the target uid as that id.
        val session = content?.session ?: sessionState.findContentByChatSessionId(chatSid)?.session
        val f345 = GalnoToApplication.appComponents.featureFlags?.isFeature345Restricted() == true
        // The count check takes into account whether any stored answer is non-blank, and its
        // result feeds the status check below, which makes the final decision.
        val showByCount = MessageFilter.shouldShowByCount(f345, session?.qabranch, session?.progress, contentType, session?.answer?.any { !it.isNullOrBlank() } == true)
        val isShe = RuntimeRegistry.instance.lazyAccountId.value.isShe
        // 只有会话 sid 与当前 sid 一致时才使用其进度
        val showByStatus = MessageFilter.shouldShowByStatus(isShe, session?.takeIf { it.sid == sid }?.progress, matchMatchSectionBlurred, true, showByCount)
        // The message is still sent when the check fails; only its push and notification are
        // turned off.
        if (!showByStatus) {
            builder.setEnablePush(false).setEnableNotification(false)
        }
    }

    /**
     * 保存 QA 的回答，并在后台上报问答样本
     */
    private fun saveQaAnswer(sid: String, question: String, answer: String) {
        // All three values must be non-blank; otherwise nothing is stored and nothing is reported.
        if (sid.isNotBlank() && question.isNotBlank() && answer.isNotBlank()) {
            val qaBean = AgreeQaBean(listOf(question), listOf(answer))
            GalnoToApplication.userSession.putAgreeQa(sid, 5, qaBean)
            val train = SampleQuestAnswerBean(question, answer)
            // Reporting runs on the background executor, so saveQaAnswer returns before the
            // repository call completes.
            BackgroundExecutor.instance.execute { reportSampleAnswer(train) }
        }
    }

    /**
     * 上报问答样本
     */
    private fun reportSampleAnswer(b: SampleQuestAnswerBean) {
        // The user id is read when the background task runs, not when the answer was saved.
        QaAnswerRepository.getInstance().saveAnswers(GalnoToApplication.sessionManager.getUserId(), listOf(b))
    }

    /**
     * QA 答案 +1
     */
    private fun incrementQaCounter() {
        val store = PreferenceStoreProvider.instance.store
        val k = AppStateStore
        // Read-then-write increment of maleAnswerVersion, so a stored 3 becomes 4.
        val f = store.getIntValue(k.maleAnswerVersion)
        PreferenceStoreProvider.instance.store.putInt(k.maleAnswerVersion, f + 1)
    }

    /**
     * 通知匹配成功，并做已读请求（如有）
     */
    private fun dispatchMatchSuccess(sid: String, flashFrom: String, recommendMatch: Int?) {
        // Flash handling applies only when recommendMatch is 4 and the source is non-blank. For
        // example, recommendMatch 4 with flashFrom "u1" sends a read request of type 4 and then
        // tracks the QA talk, while recommendMatch 2 with the same source sends type 1 and then
        // posts the qa_answer event.
        val flash341 = (recommendMatch == 4) && flashFrom.isNotBlank()

        fun notify() {
            if (flash341) {
                UserUtils.instance.trackQaTalk("AppRenriToSuccessBridge", flashFrom, sid)
            } else {
                logQaAnswer(sid)
            }
        }

        // With a blank source there is nothing to mark read, so notification happens at once;
        // flash341 is false in this case, so logQaAnswer runs.
        if (flashFrom.isBlank()) {
            notify()
            return
        }
        val type = if (flash341) 4 else 1
        // Notification waits until the read request finishes, whether it succeeds or fails.
        ReadMessageRequest("AppRenriToSuccessBridge", flashFrom, type, null).send(Callback2 { notify() })
    }

    private fun logQaAnswer(sid: String) {
        // Posts a qa_answer event on the shared bus with the sid as payload.
        val data = EventData("AppRenriToSuccessBridge")
        data.payload = sid
        EventBus.shared.dispatchWithData("qa_answer", data)
    }

    override fun trackEvent(sid: String, targetUid: String, text: String, contentType: Int?, matchMatchSectionBlurred: Boolean?) {
        // Clears the session's unread mark before the message is built and sent.
        GalnoToApplication.getAppRunCache().sessionUnReadCache.removeUnRead(sid)
        val builder = TextBuilder(sid, targetUid, 1)
        builder.setContent(text)
        updateQaState(builder, sid, targetUid, contentType, matchMatchSectionBlurred)
        // If trackManager is null, the message is not sent.
        GalnoToApplication.instance.trackManager?.sendMessage(builder)
    }

    override fun trackClick(sid: String, targetUid: String, question: String, answer: String, previousMatchSuccessSent: Int?) {
        GalnoToApplication.getAppRunCache().sessionUnReadCache.removeUnRead(sid)
        incrementQaCounter()
        saveQaAnswer(sid, question, answer)
        // targetUid is passed on as flashFrom, so a blank target uid skips the read request.
        dispatchMatchSuccess(sid, targetUid, previousMatchSuccessSent)
    }

    override fun onCancel() {
        // Both analytics reports in this class carry the group key "345".
        StatisticsReporter.instance.trackEvent(
            AnalyticsEvents.instance.closeNewMatchPageClick,
            AnalyticsEvents.instance.groupKey to "345"
        )
    }

    override fun onConfirm() {
        StatisticsReporter.instance.trackEvent(
            AnalyticsEvents.instance.sayhiNewMatchPageSent,
            AnalyticsEvents.instance.groupKey to "345"
        )
    }

    companion object
}
