/*
 * Implements RenriToSuccessBridge with the app-wide side effects of the match-success flow.
 * Submitting an answer clears the session's unread mark and bumps a stored answer-version counter.
 * It also caches the question and answer in memory and, through a background task, in
 * QaAnswerRepository, then posts either a QA-talk event or a "qa_answer" event after a read report
 * finishes. Sending a hello clears the unread mark, builds a text message, may turn off its push
 * through QaPushGate, and hands it to the track manager. The two tracking calls post statistics
 * events tagged with one fixed group value.
 */
package com.zendator.galnoto.recommend.match

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.ReadMessageApi
import com.zendator.galnoto.im.ShsMessageBuildFactory
import com.zendator.galnoto.message.utils.QaPushGate
import com.zendator.galnoto.recommend.matchsuccess.bridge.RenriToSuccessBridge
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.utils.UserUtils

import ha.TaskExecutor
import ta.QaAnswerRepository

class AppRenriToSuccessBridge : RenriToSuccessBridge {

    override fun onAnswerSubmitted(
        sid: String,
        targetUid: String,
        question: String,
        answer: String,
        status: Int?
    ) {
        GalnoToApplication.getAppRunCache().sessionUnReadCache.removeUnRead(sid)
        incrementMaleAnswerVersion()
        cacheAnsweredQa(sid, question, answer)
        postAnswerEventAfterReadReport(sid, targetUid, status)
    }

    override fun sendHello(sid: String, targetUid: String, text: String, qaBranch: Int?) {
        GalnoToApplication.getAppRunCache().sessionUnReadCache.removeUnRead(sid)
        ShsMessageBuildFactory.ShsMessageTextBuilder(sid, targetUid, 1).run {
            setText(text)
            // Push and notification are turned off when the push gate rejects this hello
            applyHelloPushGate(this, sid, targetUid, qaBranch)
            // If trackManager is null, the hello is not sent and no error is raised.
            GalnoToApplication.getInstance().trackManager?.send(this)
        }
    }

    override fun trackFemaleHelloSent() {
        StatisticsManager.getInstance().postEvent(
            PointConstants.sayhi_newMatchPage_sent,
            PointConstants.GROUP to QA_SIMPLIFICATION_GROUP
        )
    }

    override fun trackFemaleCloseClick() {
        StatisticsManager.getInstance().postEvent(
            PointConstants.close_newMatchPage_click,
            PointConstants.GROUP to QA_SIMPLIFICATION_GROUP
        )
    }

    private fun applyHelloPushGate(
        builder: ShsMessageBuildFactory.ShsMessageBuilder,
        sid: String,
        targetUid: String,
        qaBranch: Int?
    ) {
        // The session is looked up by sid first and then by target uid. If neither lookup finds
        // it, every session-derived field reaches the gate as null.
        val proxy = GalnoToApplication.getAppRunCache().sessionCache
        val session = proxy.getSessionContent(sid)?.session
            ?: proxy.getSessionContentByUid(targetUid)?.session
        // cachedAnswersComplete is true when at least one cached answer is non-blank; a missing
        // session or answer list gives false.
        val groupHit = QaPushGate.enableMatchSuccessHelloPush(
            isQaSimplificationHit = GalnoToApplication.getAbTestKit()?.qaSimplificationFemale == true,
            qaBranch = qaBranch,
            qaWallBranch = session?.qabranch,
            qaWallProgress = session?.progress,
            cachedAnswersComplete = session?.answer?.any { !it.isNullOrBlank() } == true
        )
        // Only a gate miss changes the builder; on a hit the builder keeps the push and
        // notification settings it already has.
        if (!groupHit) {
            builder.setEnablePush(false).setEnableNotification(false)
        }
    }

    private fun cacheAnsweredQa(sid: String, question: String, answer: String) {
        // Any blank argument skips both caches, so neither the in-memory store nor the repository
        // receives a partial question-answer pair.
        if (sid.isBlank() || question.isBlank() || answer.isBlank()) {
            return
        }
        // Every answer cached here uses a wallProgress of 5.
        GalnoToApplication.getAppRunCache().cacheQuestionAnswer(
            sid = sid,
            wallProgress = 5,
            qa = AgreeQaBean(listOf(question), listOf(answer))
        )
        val samples = listOf(
            SampleQuestAnswerBean(
                question = question,
                answer = answer
            )
        )
        // The repository write is handed to TaskExecutor, so this method can return before the
        // write is done. The userId is read inside the task when it runs, not when it is queued.
        TaskExecutor.getInstance().execute {
            QaAnswerRepository.getInstance().saveSampleAnswers(
                GalnoToApplication.getGalnoToData().userId,
                samples
            )
        }
    }

    private fun incrementMaleAnswerVersion() {
        // The stored counter goes up by one per submitted answer; for example, a stored 3 becomes
        // 4.
        val currentVersion = PreferenceServices.getStore().getInt(LoginSettingKey.MALE_ANSWER_VERSION)
        PreferenceServices.getStore().put(LoginSettingKey.MALE_ANSWER_VERSION, currentVersion + 1)
    }

    private fun postAnswerEventAfterReadReport(sid: String, targetUid: String, status: Int?) {
        // Direct talk needs status 4 and a non-blank target. For example, status 4 with a blank
        // uid falls through to the qa_answer event instead.
        val shouldTriggerQaTalk = status == STATUS_DIRECT_TALK && targetUid.isNotBlank()
        val postEvent = {
            if (shouldTriggerQaTalk) {
                UserUtils.postQaTalkEvent(EVENT_FROM, targetUid, sid)
            } else {
                postQaAnswerEvent(sid)
            }
        }
        // With no target uid there is nothing to report as read, so the event is posted at once.
        if (targetUid.isBlank()) {
            postEvent()
            return
        }
        // The third argument is 1 for a normal answer and 4 when direct talk applies. takeUnless
        // yields null when shouldTriggerQaTalk is true, and the elvis operator then picks
        // STATUS_DIRECT_TALK.
        ReadMessageApi(
            EVENT_FROM,
            targetUid,
            1.takeUnless { shouldTriggerQaTalk } ?: STATUS_DIRECT_TALK,
            null
        ).requestPostJson(object : HttpListener<String> {
            override fun requestSuccess(t: String?) {
                postEvent()
            }

            // Failure posts the same event as success. The event waits for the report to finish,
            // but it is not dropped when the report fails.
            override fun requestFailed(code: Int, msg: String) {
                postEvent()
            }
        })
    }

    /**
     * The event is tagged with this class's EVENT_FROM source and carries the sid as its entity.
     */
    private fun postQaAnswerEvent(sid: String) {
        OneToMoreEventServices.postEvent(
            "qa_answer",
            GalnoToEventData(EVENT_FROM).apply {
                entity = sid
            }
        )
    }

    companion object {
        private const val EVENT_FROM = "AppRenriToSuccessBridge"
        /**
         * This group value is attached to both female tracking events.
         */
        private const val QA_SIMPLIFICATION_GROUP = "345"
        private const val STATUS_DIRECT_TALK = 4
    }
}
