/*
 * Drives a question-and-answer screen whose behavior branches on the integer model.type. It wires
 * a QuestAnswerAdapter to the same QuestAnswerModel, lets the view edit question or answer rows,
 * and submits, cancels or restarts the exchange through the model's HttpListener callbacks. On
 * success it broadcasts events, raises version counters in preferences, caches results and usually
 * finishes the screen. Background work such as cache reads and incoming messages is posted to
 * MyHandler, so adapter and view calls run on the handler's thread rather than on the worker. For
 * types 4 and 9 viewed from a profile whose isShe is false, it keeps a preview of the latest
 * message from the other user, fed by a receive-message observer and revoke events that setIntent
 * registers and detachView removes.
 */
package com.zendator.galnoto.agree.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import com.alibaba.fastjson.JSONException
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.file.GalnoToFile
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.adapter.QuestAnswerAdapter
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.bean.NoNotificationEventBean
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.agree.handler.QuestAnswerReceiveMessageHandlerImp
import com.zendator.galnoto.agree.model.QuestAnswerModel
import com.zendator.galnoto.agree.utils.AgreeTimeUtil
import com.zendator.galnoto.agree.utils.QuestionFrequencyCache
import com.zendator.galnoto.agree.view.IQuestAnswerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.core.utils.SessionUtils
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.beans.ShsMessageConvert
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.event.SessionRestoreEvent
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.VersionUtils
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.SingleButtonDialog
import executor.TaskExecutor
import app.util.CollectionUtils
import qaanswer.QaAnswerRepository
import java.io.IOException
import kotlin.jvm.functions.Function1

/**
 * Presenter bound to one session, whose state lives in QuestAnswerModel (type, sid, data,
 * cacheList, agreeSessionBean, agreeUserBean). The context is dereferenced with !! both in the
 * notification manager field and in the init block, so construction requires a non-null context.
 * isHistory is only forwarded to the adapter. The presenter also serves as an
 * IPageLoadingPresenter for the full-page loading, failure and retry states, and as a
 * GalnoToEventReceiveListener for the events registered in setIntent.
 */
class QuestAnswerPresenter(
    private val context: Context?,
    baseView: IBaseView,
    iView: IQuestAnswerView,
    isHistory: Boolean
) : BaseMvpPresenter<QuestAnswerModel, IQuestAnswerView>(
    baseView, iView, QuestAnswerModel()
), IPageLoadingPresenter, GalnoToEventReceiveListener {

    /**
     * Handles the four companion message codes. LOAD_CACHE_* come from loadCache's executor tasks,
     * ANSWER_MESSAGES_RECEIVED from dispatchAnswerMessagesReceived, and
     * REFRESH_ANSWER_MESSAGE_PREVIEW from the delayed send in onAnswerMessageRevoked. The
     * presenter is reached through getWRef(): the cache branch dereferences it with !!, while the
     * other two use ?. and do nothing when it yields null.
     */
    private class MyHandler(ref: QuestAnswerPresenter) : UiHandler<QuestAnswerPresenter>(ref) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LOAD_CACHE_QUESTIONS, LOAD_CACHE_ANSWERS -> {
                    // arg1 is 1 when model.data was non-empty after the cache read, and the view
                    // gets the inverse, so loadCacheSuccess(true) means nothing was loaded.
                    // Example: empty data gives arg1 0, hasCache false, loadCacheSuccess(true).
                    val hasCache = msg.arg1 == 1
                    getWRef()!!.questAnswerAdapter.notifyDataSetChanged()
                    getWRef()!!.iView?.loadCacheSuccess(!hasCache)
                }

                REFRESH_ANSWER_MESSAGE_PREVIEW -> {
                    getWRef()?.refreshAnswerMessagePreviewFromNet()
                }

                ANSWER_MESSAGES_RECEIVED -> {
                    // obj is only typed as Any, so each element is cast on its own, non-ShsMessage
                    // entries are dropped and the survivors go into a fresh ArrayList; a null obj
                    // or a list without messages delivers nothing.
                    val messages = (msg.obj as? List<*>)
                        ?.mapNotNull { it as? ShsMessage }
                        ?.let { ArrayList(it) }
                    if (!messages.isNullOrEmpty()) {
                        getWRef()?.onAnswerMessagesReceived(messages)
                    }
                }
            }
        }
    }

    /**
     * Assigned in the init block, so it is ready once construction finishes. Positions passed to
     * it are shifted by one whenever hasTop() is true, because the header row comes before the
     * model.data rows.
     */
    lateinit var questAnswerAdapter: QuestAnswerAdapter
    /**
     * Taken from the "agree_add_show" intent extra in setIntent and read only in initQaData's type
     * 7 branch, where it decides whether the header span and setQaControl(true) are applied.
     */
    private var answerAddShow = false
    private val handler = MyHandler(this)
    /**
     * Queried by every notification tip check; each one either does nothing or picks a different
     * tip depending on areNotificationsEnabled().
     */
    private val notificationManagerCompat = NotificationManagerCompat.from(context!!)
    /**
     * Non-null only after setIntent registered it with the receive-message dispatcher; detachView
     * unregisters it and sets it back to null.
     */
    private var receiveMessageHandlerImp: QuestAnswerReceiveMessageHandlerImp? = null

    private val onQAControlListener: QuestAnswerAdapter.OnQAControlListener =
        object : QuestAnswerAdapter.OnQAControlListener {
            // Returns model.agreeUserBean as it stands, which may be null before the session data
            // is set.
            override fun getTargetUser(): SessionUserBean? {
                return model.agreeUserBean
            }

            // Flips data.isShow locally when the profile's own quest list already agrees with the
            // requested state, and goes through model.handleAnswer otherwise. Showing an item
            // (isShow false) stays local only when its question and answer pair is already in the
            // profile's quest list; hiding an item (isShow true) stays local only when the pair is
            // not there. Example: a hidden item whose pair is missing from the list falls through
            // to the network call, and isShow flips only when that request succeeds.
            override fun onQaVisibility(showPosition: Int) {
                val data = model.data[showPosition]
                if (!data.isShow) {
                    // Searches the profile's quest list for an exact question and answer match; a
                    // match means the item can be shown without a request.
                    if (!AccountRuntimeServices.myProfileStore.get().user.quest.isNullOrEmpty()) {
                        val quests: List<UserQuestBean>? =
                            AccountRuntimeServices.myProfileStore.get().user.quest
                        for ((_, question, answer) in quests!!) {
                            if (question == data.sampleQuestAnswerBean.question &&
                                answer == data.sampleQuestAnswerBean.answer
                            ) {
                                model.data.get(showPosition)
                                    .isShow = !model.data[showPosition].isShow
                                questAnswerAdapter.notifyItemChanged(
                                    showPosition + if (questAnswerAdapter.hasTop()) 1 else 0
                                )
                                return
                            }
                        }
                    }
                } else {
                    // An empty or null quest list cannot contain the pair, so hiding needs no
                    // request.
                    if (AccountRuntimeServices.myProfileStore.get().user.quest
                            .isNullOrEmpty()
                    ) {
                        model.data.get(showPosition)
                            .isShow = !model.data[showPosition].isShow
                        questAnswerAdapter.notifyItemChanged(
                            showPosition + if (questAnswerAdapter.hasTop()) 1 else 0
                        )
                        return
                    }
                    // Scans for the pair: a match breaks out to the network call below, while
                    // reaching the last index without a match flips the item locally and returns.
                    for (i in AccountRuntimeServices.myProfileStore.get().user.quest!!
                        .indices) {
                        if (AccountRuntimeServices.myProfileStore.get().user.quest!!
                                .get(i).question == data.sampleQuestAnswerBean.question
                            && AccountRuntimeServices.myProfileStore.get().user.quest!!
                                .get(i).answer == data.sampleQuestAnswerBean.answer
                        ) {
                            // Leaving the loop here, rather than returning, is what sends a
                            // present pair to model.handleAnswer.
                            break
                        }
                        if (i == AccountRuntimeServices.myProfileStore.get().user.quest!!
                                .size - 1
                        ) {
                            model.data.get(showPosition)
                                .isShow = !model.data[showPosition].isShow
                            questAnswerAdapter.notifyItemChanged(
                                showPosition + if (questAnswerAdapter.hasTop()) 1 else 0
                            )
                            return
                        }
                    }
                }
                // Reached when showing a pair absent from the profile list or hiding a pair
                // present in it; the loading progress covers the request.
                baseView.showLoadingProgress()
                model.handleAnswer(
                    showPosition,
                    object : HttpListener<String?> {
                        // isShow changes only after the server accepts; on failure the item keeps
                        // its previous state and only a toast appears.
                        override fun requestSuccess(s: String?) {
                            baseView.dismissLoadingProgress()
                            model.data.get(showPosition)
                                .isShow = !model.data[showPosition].isShow
                            questAnswerAdapter.notifyItemChanged(
                                showPosition + if (questAnswerAdapter.hasTop()) 1 else 0
                            )
                        }

                        override fun requestFailed(code: Int, msg: String) {
                            baseView.dismissLoadingProgress()
                            baseView.showToast(msg)
                        }
                    }
                )
            }

            override fun addQuest() {
                iView.jumpAddQuestion()
            }

            override fun previewUser() {
                iView.previewUser()
            }
        }

    /**
     * The adapter is built over the same model, so adapter rows and model.data share one list of
     * QuestAnswerControlBean entries.
     */
    init {
        questAnswerAdapter = QuestAnswerAdapter(context!!, model)
        questAnswerAdapter.setHistory(isHistory)
        questAnswerAdapter.setOnRecyclerItemClickListener(object : OnRecyclerItemClickListener {
            // Routes a row click by model.type: types 2 and 8 open question editing, type 4 opens
            // answer editing with the row's current answer, and other types ignore the click. The
            // question text comes from getEditQuestionList(), which lists questions in model.data
            // order.
            override fun onItemClick(position: Int) {
                when (model.type) {
                    2, 8 -> {
                        // 编辑答题______点击编辑item
                        iView.editQuestion(
                            getEditQuestionList()[position],
                            position
                        )
                    }

                    4 -> {
                        // 点击回答文本
                        iView.editAnswer(
                            getEditQuestionList()[position],
                            model.data[position].sampleQuestAnswerBean.answer,
                            position
                        )
                    }

                    else -> {}
                }
            }
        })

        // Attached after the click listener; both listeners call back into this presenter's model
        // and view.
        questAnswerAdapter.setOnQAControlListener(onQAControlListener)
    }

    // 刷新过期通知提示
    private fun checkAlreadyOvertimeNotificationTip() {
        // Timeout tip for types 2, 4, 8 and 9 whose session remind value is neither 1 nor 2; a
        // null agreeSessionBean does nothing. The tip is refreshed only when updateAt is inside
        // the 777600000L window of DateUtils.timeInsideNow but outside its 172800000L window. Runs
        // from onStart, so it is re-evaluated each time the screen starts.
        if (model.type == 2
            || model.type == 8
            || model.type == 4
            || model.type == 9
        ) {
            if (model.agreeSessionBean != null) {
                if (model.agreeSessionBean!!.remind != 1 && model.agreeSessionBean!!.remind != 2) {
                    if (DateUtils.timeInsideNow(
                            model.agreeSessionBean!!.updateAt,
                            777600000L
                        )
                    ) {
                        if (!DateUtils.timeInsideNow(
                                model.agreeSessionBean!!.updateAt,
                                172800000L
                            )
                        ) {
                            // The argument tells the view whether notifications are off: enabled
                            // passes false, disabled passes true.
                            if (notificationManagerCompat.areNotificationsEnabled()) {
                                iView?.refreshTimeoutNotificationTip(false)
                            } else {
                                iView?.refreshTimeoutNotificationTip(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts a once-per-day prompt through the main_no_notification_window event when system
     * notifications are disabled. isFemale picks the title, text and statistics label;
     * sendQuestions passes true and sendAnswers passes false.
     */
    private fun checkNotificationQaTip(isFemale: Boolean) {
        if (notificationManagerCompat.areNotificationsEnabled()) return
        val now = DateUtils.getDayOfYearAfterNoon()
        val spKey =
            LoginSettingKey.MAIN_NOTIFICATION_TIP + "no_notification_qa"
        // The day from DateUtils.getDayOfYearAfterNoon() is compared with the int stored under
        // spKey (default -1 when absent); equal values mean the prompt was already recorded for
        // that day. This method only reads the key and hands it to the event bean.
        val lastDay = PreferenceServices.getStore()
            .getInt(spKey, -1)
        if (now != lastDay) {
            val bean = NoNotificationEventBean()
            bean.setTitle(if (isFemale) GalnoToApplication.getInstance().getString(R.string.main_notification_qa_title_female) else GalnoToApplication.getInstance().getString(
                R.string.main_notification_qa_title_male
            ))
            bean.setDesc(if (isFemale) GalnoToApplication.getInstance().getString(R.string.main_notification_qa_content_female) else GalnoToApplication.getInstance().getString(
                R.string.main_notification_qa_content_male
            ))
            // Avatar stays null when agreeUserBean is not set.
            bean.setAvatar(model.agreeUserBean?.avatar)
            bean.setSpKey(spKey)
            bean.setStatisticsValue(if (isFemale) "女生出题后返回至消息tab时" else "男生答题后返回至消息tab时")
            // The event carries this presenter's hashCode as its source id and the bean as its
            // entity.
            val eventData = GalnoToEventData(hashCode().toString())
            eventData.entity = bean
            OneToMoreEventServices.postEvent("main_no_notification_window", eventData)
        }
    }

    /**
     * Gate for the incoming-answer preview: model type 4 or 9, viewed from a profile whose isShe
     * is false. setIntent uses it to decide the revoke and receive-message registrations, and
     * every preview path checks it again.
     */
    private fun canShowAnswerMessagePreview(): Boolean {
        return (model.type == 4 ||
                model.type == 9) &&
                !AccountRuntimeServices.myProfileStore.get().isShe
    }

    /**
     * Accepts a message only when the session id is set and the message has direct 1, sessionType
     * 1 and scene 0. It then matches either through matchesScope on the sid or, for a message
     * whose serverSid is empty, through fromId equal to the other user's non-empty uid. Example: a
     * message with an empty serverSid and fromId equal to agreeUserBean.uid passes through the
     * second branch.
     */
    private fun isAnswerPreviewSourceMessage(message: ShsMessage): Boolean {
        val sid = model.sid
        // With no sid there is no scope to match against, so every message is rejected.
        if (sid.isNullOrEmpty()) return false
        val otherUid = model.agreeUserBean?.uid
        if (message.direct != 1 || message.sessionType != 1 || message.scene != 0) {
            return false
        }
        return message.matchesScope(sid, null, null) ||
                (message.serverSid.isEmpty() && !otherUid.isNullOrEmpty() && message.fromId == otherUid)
    }

    /**
     * Reads locally cached lists on TaskExecutor and reports through LOAD_CACHE_QUESTIONS or
     * LOAD_CACHE_ANSWERS; types other than 2, 4 and 9 read nothing and send no message.
     */
    private fun loadCache() {
        when (model.type) {
            2 -> {
                TaskExecutor.getInstance().submit(Runnable {
                    try {
                        // The return value is not used; the check after the call looks only at
                        // model.data.
                        model.getQuestionListForCopy()
                        val msg = handler.obtainMessage(LOAD_CACHE_QUESTIONS)
                        msg.arg1 = if (model.data.isEmpty()) {
                            0
                        } else {
                            1
                        }
                        msg.sendToTarget()
                    } catch (e: IOException) {
                        // A failed read still sends the message with the current emptiness flag,
                        // so for type 2 the view hears back whether or not the read succeeds.
                        handler.obtainMessage(LOAD_CACHE_QUESTIONS, if (model.data.isEmpty()) 0 else 1, 0).sendToTarget()
                    } catch (e: JSONException) {
                        handler.obtainMessage(LOAD_CACHE_QUESTIONS, if (model.data.isEmpty()) 0 else 1, 0).sendToTarget()
                    }
                })
            }

            4, 9 -> {
                TaskExecutor.getInstance().submit(Runnable {
                    // Evaluated only for its effect; the value is discarded and model.data is
                    // inspected afterward.
                    model.answerListForBase
                    val msg = handler.obtainMessage(LOAD_CACHE_ANSWERS)
                    msg.arg1 = if (model.data.isEmpty()) 0 else 1
                    msg.sendToTarget()
                })
            }
        }
    }

    /**
     * Runs on the handler thread after dispatchAnswerMessagesReceived. Keeps only messages from
     * this session's other user, picks the one with the largest createTime, converts it with
     * ShsMessageConvert.toSlimMessage, and hands its type, text and time to the model together
     * with the number of matched messages. Example: a batch of three where two match, created at
     * 10 and 20, previews the one from 20 with a count of 2.
     */
    @MainThread
    private fun onAnswerMessagesReceived(messages: List<ShsMessage>) {
        if (!canShowAnswerMessagePreview()) return
        val matchedMessages = messages.filter { isAnswerPreviewSourceMessage(it) }
        if (matchedMessages.isEmpty()) return
        // maxByOrNull cannot yield null here because the empty case has already returned.
        val latest = matchedMessages.maxByOrNull { it.createTime }
        // A null conversion ends the call without touching the model or the view.
        val previewMessage = latest?.let { ShsMessageConvert.toSlimMessage(it, false) } ?: return
        model.applyIncomingAnswerMessage(
            previewMessage.type,
            previewMessage.text,
            previewMessage.time,
            matchedMessages.size
        )
        refreshAnswerMessagePreview()
    }

    /**
     * A revoked message may be the one currently previewed, so the preview is rebuilt from the
     * server. Nothing is queued when no preview is shown or the message does not come from this
     * session's other user.
     */
    @MainThread
    private fun onAnswerMessageRevoked(revokedMessage: ShsMessage) {
        if (!canShowAnswerMessagePreview() || model.answerMessageLastMsg == null) return
        if (!isAnswerPreviewSourceMessage(revokedMessage)) return
        // Pending refreshes are dropped before queueing a new one 1000L ms later, so several
        // revokes within that interval lead to a single fetch.
        handler.removeMessages(REFRESH_ANSWER_MESSAGE_PREVIEW)
        handler.sendEmptyMessageDelayed(
            REFRESH_ANSWER_MESSAGE_PREVIEW,
            1000L
        )
    }

    /**
     * Broadcasts action with model.sid as the entity and this presenter's hashCode as the source
     * id.
     */
    private fun postEvent(action: String) {
        val eventData = GalnoToEventData(hashCode().toString())
        eventData.entity = model.sid
        OneToMoreEventServices.postEvent(action, eventData)
    }

    /**
     * Pushes the current preview to the view; (null, 1) clears it, both when the preview is not
     * allowed and when there is no last message or no context. Otherwise the text comes from
     * SessionUtils.getMessagePreviewString, using the own gender, the last message's type and text
     * and the other user, and the count comes from answerMessageTargetMsgNum.
     */
    private fun refreshAnswerMessagePreview() {
        if (!canShowAnswerMessagePreview()) {
            iView?.refreshAnswerMessagePreview(null, 1)
            return
        }
        val lastMsg = model.answerMessageLastMsg
        if (lastMsg != null && context != null) {
            val preview = SessionUtils.getMessagePreviewString(
                context,
                AccountRuntimeServices.myProfileStore.get().user.gender,
                lastMsg.type,
                lastMsg.txt,
                model.agreeUserBean
            )
            iView?.refreshAnswerMessagePreview(preview, model.answerMessageTargetMsgNum)
            return
        }
        iView?.refreshAnswerMessagePreview(null, 1)
    }

    /**
     * Reloads the session snapshot but applies only its lastMsg and targetMsgNum; a null bean or a
     * failed request leaves the preview as it was.
     */
    private fun refreshAnswerMessagePreviewFromNet() {
        model.getQAForNet(object : HttpListener<AgreeQaBean> {
            @MainThread
            override fun requestSuccess(bean: AgreeQaBean?) {
                if (bean != null) {
                    model.applyAnswerMessagePreviewSnapshot(bean.lastMsg, bean.targetMsgNum)
                    refreshAnswerMessagePreview()
                }
            }

            override fun requestFailed(code: Int, msg: String) {}
        })
    }

    /**
     * Moves the given questions to the front of the question history file on TaskExecutor. Null or
     * empty input returns without reading or writing. When the read fails with IOException or
     * JSONException the history starts empty, so the file written afterwards holds only the given
     * questions.
     */
    private fun updateQuestionStore(questionList: List<String>?) {
        TaskExecutor.getInstance().execute {
            if (questionList == null || questionList.isEmpty()) {
                return@execute
            }
            val historyQuestions = ArrayList<String>()
            try {
                GalnoToFile.readArray(
                    GalnoToApplication.getInstance().getFileNames()
                        .myQuestionHistoryFileName, String::class.java
                )?.let {
                    historyQuestions.addAll(it)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Walking backwards and inserting each question at index 0 leaves them at the front in
            // their original order. Example: history [C, A, D] and questions [A, B]: B is inserted
            // giving [B, C, A, D], then A is removed from index 2 and reinserted giving [A, B, C,
            // D]. A repeated question ends up once, since its second visit finds it at index 0.
            for (i in questionList.indices.reversed()) {
                val question = questionList[i]
                val index = historyQuestions.indexOf(question)
                // A question already first in the history stays where it is.
                if (index == 0) {
                    // 已在最前面，无需移动
                    continue
                } else if (index > 0) {
                    historyQuestions.removeAt(index)
                }
                historyQuestions.add(0, question)
            }
            GalnoToFile.writeJson(
                GalnoToApplication.getInstance().fileBrowser.getMyQuestionHistoryFileName(),
                historyQuestions
            )
        }
    }

    /**
     * Delegates to the model; the caller announces the adapter insertion, as onActivityResult
     * does.
     */
    fun addQuestion(question: String) {
        model.addEditQuestion(question)
    }

    /**
     * Inserts at the given position through the model; the adapter is not notified here.
     */
    fun addQuestionForTestB(position: Int, question: String) {
        model.addEditQuestion(position, question)
    }

    /**
     * Chooses the cancel request by type: 2 and 8 cancel the question stage, 4 and 9 the answer
     * stage, 6 the review stage. Other types do nothing and show no progress. Success goes to
     * cancelReportSuccess(false); failure shows the server message and hides the progress.
     */
    fun cancelForNet() {
        when (model.type) {
            2, 8 -> {
                baseView?.showLoadingProgress()
                model.cancelForQuest(object : HttpListener<String?> {
                    override fun requestSuccess(s: String?) {
                        cancelReportSuccess(false)
                    }

                    override fun requestFailed(code: Int, msg: String) {
                        baseView?.showToast(msg)
                        baseView?.dismissLoadingProgress()
                    }
                })
            }

            4, 9 -> {
                baseView?.showLoadingProgress()
                model.cancelForAnswer(object : HttpListener<String?> {
                    override fun requestSuccess(s: String?) {
                        cancelReportSuccess(false)
                    }

                    override fun requestFailed(code: Int, msg: String) {
                        baseView?.showToast(msg)
                        baseView?.dismissLoadingProgress()
                    }
                })
            }

            6 -> {
                baseView?.showLoadingProgress()
                model.cancelForReview(object : HttpListener<String?> {
                    override fun requestSuccess(s: String?) {
                        cancelReportSuccess(false)
                    }

                    override fun requestFailed(code: Int, msg: String) {
                        baseView?.showToast(msg)
                        baseView?.dismissLoadingProgress()
                    }
                })
            }
        }
    }

    /**
     * Shared success path: drops the session from the app run cache, broadcasts comment_cancel
     * with the sid, shows either the report toast or the cancel toast, and finishes the screen.
     * Every call inside this presenter passes false.
     */
    fun cancelReportSuccess(toReport: Boolean) {
        GalnoToApplication.getAppRunCache().sessionRemove()
        postEvent("comment_cancel")
        if (toReport) {
            baseView?.showToast(R.string.report_success)
        } else {
            baseView?.showToast("取消匹配成功")
        }
        baseView?.dismissLoadingProgress()
        baseView?.finishActivity()
    }

    /**
     * Offers the late-reply notification prompt for types 2, 4 and 6, and only when notifications
     * are disabled.
     */
    fun checkOverTimeNotificationTip() {
        if (notificationManagerCompat.areNotificationsEnabled()) return
        if (model.type == 2
            || model.type == 4
            || model.type == 6
        ) {
        } else {
            return
        }

        // With a session bean, updateAt must be inside DateUtils.timeInsideNow's 172800000L
        // window; a null bean skips this check.
        if (model.agreeSessionBean != null) {
            if (!DateUtils.timeInsideNow(
                    model.agreeSessionBean!!.updateAt,
                    172800000L
                )
            ) {
                return
            }
        }
        // The key ends with the type, so each type has its own daily gate; type 4, for example,
        // uses MAIN_NOTIFICATION_TIP + "no_notification_qa_overtime4".
        val lastNotificationDay =
            LoginSettingKey.MAIN_NOTIFICATION_TIP +
                    "no_notification_qa_overtime" + model.type
        val now = DateUtils.getDayOfYearAfterNoon()
        val lastDay = PreferenceServices.getStore()
            .getInt(lastNotificationDay, -1)
        if (now != lastDay) {
            // The ignore-list file is read off the calling thread. A failed read is treated like
            // an empty list.
            TaskExecutor.getInstance().execute(object : Runnable {
                override fun run() {
                    val file =
                        GalnoToApplication.getInstance().fileBrowser.getIgnoreNotificationSessionFileName()
                    var ignoreNotification: List<String?>? = null
                    try {
                        ignoreNotification =
                            GalnoToFile.readArray(file, String::class.java)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // A session listed in the ignore file gets no prompt.
                    if (!ignoreNotification.isNullOrEmpty()) {
                        if (ignoreNotification.contains(getSid())) {
                            return
                        }
                    }
                    // Content and statistics label follow the type checked above; the bean also
                    // carries the preference key and the sid for whoever handles
                    // main_no_notification_window.
                    var noNotificationStr = ""
                    var statisticsValue: String? = null
                    if (model.type == 2) {
                        noNotificationStr =
                            GalnoToApplication.getInstance().getString(R.string.main_notification_late_female)
                        statisticsValue = "女生进入出题页不出题点返回时"
                    } else if (model.type == 4) {
                        noNotificationStr =
                            GalnoToApplication.getInstance().getString(R.string.main_notification_late_male)
                        statisticsValue = "男生进答题页不答题点返回时"
                    } else if (model.type == 6) {
                        noNotificationStr =
                            GalnoToApplication.getInstance().getString(R.string.main_notification_late_female_review)
                        statisticsValue = "女生进审阅页不审题点返回时"
                    }
                    val bean = NoNotificationEventBean()
                    bean.setContent(noNotificationStr)
                    bean.setSpKey(lastNotificationDay)
                    bean.setStatisticsValue(statisticsValue)
                    bean.setSession(getSid())
                    val eventData = GalnoToEventData(hashCode().toString())
                    eventData.entity = bean
                    OneToMoreEventServices.postEvent(
                        "main_no_notification_window",
                        eventData
                    )
                }
            })
        }
    }

    /**
     * Undoes setIntent's registrations: the event listener and, when present, the receive-message
     * observer under the same instanceId. Clearing the field makes a second call skip the
     * dispatcher.
     */
    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
        if (receiveMessageHandlerImp != null) {
            GalnoToApplication.getInstance().getReceiveMsgDispatcher()?.unregisterObserver(instanceId)
            receiveMessageHandlerImp = null
        }
    }

    /**
     * Entry point for the receive-message observer; processing continues on MyHandler under
     * ANSWER_MESSAGES_RECEIVED.
     */
    @WorkerThread
    fun dispatchAnswerMessagesReceived(messages: List<ShsMessage>) {
        val msg = handler.obtainMessage(ANSWER_MESSAGES_RECEIVED)
        // The list is copied into the Message so the handler works on its own list.
        msg.obj = ArrayList(messages)
        msg.sendToTarget()
    }

    fun editQuestionForTestB(question: String?) {
        model.setEditQuestion(question)
    }

    /**
     * qa_remind marks the session as restarted and reloads it; the sid comes from an
     * AgreeSessionBean entity or, failing that, from SessionRestoreEvent.parseSid. message_revoke
     * is handed to onAnswerMessageRevoked.
     */
    override fun eventReceive(action: String, data: GalnoToEventData) {
        if ("qa_remind" == action) {
            var sessionBean: AgreeSessionBean? = null
            if (data.entity is AgreeSessionBean) {
                sessionBean = data.entity as AgreeSessionBean?
            }
            var sessionId = if (sessionBean != null) sessionBean.sid else null
            if (sessionBean == null || sessionId == null) {
                sessionId = SessionRestoreEvent.parseSid(data)
            }
            // Returns only when a sid was found and differs from the current session's sid; when
            // no sid can be found the event is applied. Example: current sid s1 with event sid s2
            // returns, while an event carrying no sid continues.
            if (sessionId != null && sessionId != (if (model.agreeSessionBean != null) model.agreeSessionBean!!.sid else null)) {
                return
            }
            // Same local state as a successful restart: remind 1 and updateAt now, then the view
            // is told and the guide dialog may show.
            model.agreeSessionBean!!.remind = 1
            model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
            iView?.remindSuccess()
            iView?.refreshTimeoutNotificationTip(false)
            showGuideWindowIfNeed()
            // 已经点击过重启，清空答案
            model.clearEditQAList()
            // After clearing, initQaData rebuilds the rows from the server for this session's
            // type.
            initQaData()
        } else if (action == "message_revoke") {
            val revokedMessage = data.entity as? ShsMessage
            if (revokedMessage != null) {
                onAnswerMessageRevoked(revokedMessage)
            }
        }
    }

    // 女生答题页面点击重启问答
    fun femaleQuestRemindQuest() {
        // 判断问题为空
        if (model.data.isEmpty()) {
            baseView?.showToast("请添加问题")
            return
        }
        // 问题不为空则提交问题
        baseView?.showLoadingProgress()
        // Restarts with the current questions. On success the questions go to the front of the
        // history file, the session is marked restarted, qa_remind is broadcast with the session
        // bean, FEMALE_QUESTION_VERSION is raised by one, the model stores the last questions and,
        // if there are any, they are cached in the app run cache under the sid with 3.
        model.femaleQuestRemindQuest(object : HttpListener<Int?> {
            override fun requestSuccess(integer: Int?) {
                baseView?.dismissLoadingProgress()
                val questions = model.questionList
                updateQuestionStore(questions)
                model.agreeSessionBean!!.remind = 1
                model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                iView?.remindSuccess()
                baseView?.showToast("已成功重启问答")
                // 通知列表刷新界面
                val data = GalnoToEventData(hashCode().toString())
                data.entity = model.agreeSessionBean
                OneToMoreEventServices.postEvent("qa_remind", data)
                // 更新本地问答版本
                val version = PreferenceServices.getStore()
                    .getInt(LoginSettingKey.FEMALE_QUESTION_VERSION)
                // Read-then-write increment of the stored version; 3 becomes 4.
                PreferenceServices.getStore().put(
                    LoginSettingKey.FEMALE_QUESTION_VERSION,
                    version + 1
                )
                // Uses !! on questionList, so this step requires the model to return a non-null
                // list after a successful send.
                model.updateLastQuestions(model.questionList!!)
                if (questions != null && !questions.isEmpty()) {
                    val questionAnswerBean = AgreeQaBean()
                    questionAnswerBean.setQuestions(questions)
                    GalnoToApplication.getAppRunCache().cacheQuestionAnswer(
                        model.sid!!,
                        3, questionAnswerBean
                    )
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                // 401 shows an already-restarted toast, 1004 opens the VIP purchase window with 0,
                // 1007 calls alreadyExpireRemoved on the view, and any other code shows the server
                // message.
                when (code) {
                    401 -> baseView?.showToast("已经被重启过")

                    1004 -> {
                        iView?.showRemindVipPurchaseWindow(0)
                    }

                    1007 -> {
                        iView?.alreadyExpireRemoved()
                    }

                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * Skips the restart and goes to chat: on success it posts the QA talk event with the other uid
     * (an empty string when unknown) and opens the talk view with 1. Failure codes are handled as
     * in femaleQuestRemindQuest.
     */
    fun femaleQuestRemindSkip() {
        baseView?.showLoadingProgress()
        model.femaleQuestRemindSkip(object : HttpListener<Int?> {
            override fun requestSuccess(integer: Int?) {
                UserUtils.postQaTalkEvent(
                    instanceId,
                    model.agreeUserBean?.uid ?: "",
                    model.sid
                )
                baseView?.dismissLoadingProgress()
                iView?.toTalk(
                    1,
                    model.agreeUserBean, model.agreeSessionBean
                )
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                when (code) {
                    401 -> baseView?.showToast("已经被重启过")

                    1004 -> {
                        iView?.showRemindVipPurchaseWindow(0)
                    }

                    1007 -> {
                        iView?.alreadyExpireRemoved()
                    }

                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    fun getAgreeSessionBean(): AgreeSessionBean? {
        return model.agreeSessionBean
    }

    /**
     * Builds a new list with one question per model.data row in the same order, so a row index can
     * be used on it directly.
     */
    fun getEditQuestionList(): List<String?> {
        val questions: MutableList<String?> = ArrayList<String?>()
        val bean = model.data
        if (!bean.isEmpty()) {
            for (questionAnswerControlBean in bean) {
                questions.add(questionAnswerControlBean!!.sampleQuestAnswerBean.question)
            }
        }
        return questions
    }

    /**
     * Answers in the shape saved to QaAnswerRepository. Several rows collapse into one bean whose
     * question numbers and joins all questions and whose answer comes from the first row only; a
     * single row is returned as its own bean. Example: questions A and B with answers x and y give
     * one bean with question "1.A\n2.B" and answer x. No rows gives an empty list.
     */
    private val editSampleQuestAnswerBeanList: List<SampleQuestAnswerBean>
        get() {
            val edited: MutableList<SampleQuestAnswerBean> = java.util.ArrayList<SampleQuestAnswerBean>()
            val bean = model.data
            if (CollectionUtils.isEmpty(bean)) {
                return edited
            }
            val builder = StringBuilder()
            if (bean.size > 1) {
                for (i in bean.indices) {
                    if (i > 0) {
                        builder.append("\n")
                    }
                    builder.append((i + 1).toString() + "." + bean.get(i)!!.sampleQuestAnswerBean.question)
                }
                val question = builder.toString()
                val questionAnswerBean = SampleQuestAnswerBean(
                    question
                )
                questionAnswerBean.answer = bean.get(0)!!.sampleQuestAnswerBean.answer
                edited.add(questionAnswerBean)
            } else {
                for (i in bean.indices) {
                    val questionAnswerBean: SampleQuestAnswerBean = bean.get(i)!!.sampleQuestAnswerBean
                    edited.add(questionAnswerBean)
                }
            }
            return edited
        }

    /**
     * Maps type and remainType to a statistics label: type 4 needs remainType 2, type 5 needs 1 or
     * 2, types 1 to 3 ignore remainType, and every other combination returns an empty string.
     */
    fun getFromByStatusType(remainType: Int): String {
        var from = ""
        if (model.type == 1) {
            from = "from_male_wait_quest_history_remind"
        } else if (model.type == 2) {
            from = "过期的设置问卷页恢复问答（女）"
        } else if (model.type == 3) {
            from = "过期的已出题页面-点问答记录恢复问答（女）"
        } else if (model.type == 4) {
            if (remainType == 2) {
                from = "过期的设置回答页-点问答记录恢复问答（男）"
            }
        } else if (model.type == 5) {
            if (remainType == 1) {
                from = "过期的等待审阅页面恢复问答（男）"
            } else if (remainType == 2) {
                from = "过期的等待审阅-点问答记录恢复问答"
            }
        }
        return from
    }

    fun getMessageUserBean(): SessionUserBean? {
        return model.agreeUserBean
    }

    /**
     * Label for the screen by type; unlisted types give an empty string.
     */
    fun getTriggerFeature(): String {
        var triggerFeature = ""
        when (model.type) {
            2, 8 -> triggerFeature =
                "出题页面"

            4, 9 -> triggerFeature =
                "回答问题页"

            5 -> triggerFeature = "待审阅详情页"
            3 -> triggerFeature = "待答题详情页"
            1 -> triggerFeature = "待出题详情页"
        }
        return triggerFeature
    }

    fun getType(): Int {
        return model.type
    }

    fun getSid(): String? {
        return model.sid
    }

    /**
     * Requires agreeSessionBean to be set, as getYourLike does.
     */
    fun getTargetLike(): Int {
        return model.agreeSessionBean!!.tLike
    }

    fun getYourLike(): Int {
        return model.agreeSessionBean!!.uLike
    }

    // 跳转到聊天页面
    fun gotoTalk() {
        baseView?.showLoadingProgress()
        // Same success path as femaleQuestRemindSkip, but every failure just shows the server
        // message.
        model.talkForQuest(object : HttpListener<String?> {
            override fun requestSuccess(s: String?) {
                UserUtils.postQaTalkEvent(
                    instanceId,
                    model.agreeUserBean?.uid ?: "",
                    model.sid
                )
                baseView?.dismissLoadingProgress()
                iView?.toTalk(
                    1,
                    model.agreeUserBean, model.agreeSessionBean
                )
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * Compares the edited rows with model.cacheList and may show an exit dialog; the result is
     * true exactly when a dialog or window was requested. Types 2 and 8 compare question texts,
     * type 4 compares answers, and every other type returns false.
     */
    fun hasQAEdited(): Boolean {
        if (model.type == 2
            || model.type == 8
        ) {
            var isEdited = model.data.size != model.cacheList.size
            if (!isEdited) {
                for (i in 0 until model.data.size) {
                    val oldData = model.cacheList[i]
                    val newData: String =
                        model.data.get(i).sampleQuestAnswerBean.question
                    // A row counts as unchanged when both sides are empty or equal, so null
                    // against an empty string is not an edit.
                    if (!TextUtils.isEmpty(oldData) || !TextUtils.isEmpty(newData)) {
                        if (!TextUtils.equals(oldData, newData)) {
                            isEdited = true
                            break
                        }
                    }
                }
            }
            // 增加弹窗
            if (VersionUtils.isRegisterLaterThan413() && isIn2Days()) {
                // One-time guide when VersionUtils.isRegisterLaterThan413() and isIn2Days() both
                // hold. The flag is written before the dialog shows, and this path returns true
                // without the edit confirmation even when nothing was edited.
                if (!PreferenceServices.getStore()
                        .getBoolean(LoginSettingKey.QUESTION_EXIT_GUIDE_TO_QUEST_FEMALE, false)
                ) {
                    PreferenceServices.getStore()
                        .put(LoginSettingKey.QUESTION_EXIT_GUIDE_TO_QUEST_FEMALE, true)
                    iView?.showQuestExitConfirmDialog(getMessageUserBean())
                    return true
                }
            }
            if (isEdited) {
                iView?.showExitConfirmWindow(getString(R.string.hint_exit_quest_female))
            }
            return isEdited
        }
        if (model.type == 4) {
            // Same comparison against cacheList, with answers instead of questions.
            var isEdited = model.data.size != model.cacheList.size
            if (!isEdited) {
                for (i in 0 until model.data.size) {
                    val oldData = model.cacheList[i]
                    val newData =
                        model.data.get(i).sampleQuestAnswerBean.answer
                    if (!TextUtils.isEmpty(oldData) || !TextUtils.isEmpty(newData)) {
                        if (!TextUtils.equals(oldData, newData)) {
                            isEdited = true
                            break
                        }
                    }
                }
            }
            // 增加弹窗
            if (VersionUtils.isRegisterLaterThan413() && isIn2Days()) {
                // Same one-time guide as the question branch, under the answer-side flag.
                if (!PreferenceServices.getStore()
                        .getBoolean(LoginSettingKey.QUESTION_EXIT_GUIDE_TO_ANSWER_MALE, false)
                ) {
                    PreferenceServices.getStore()
                        .put(LoginSettingKey.QUESTION_EXIT_GUIDE_TO_ANSWER_MALE, true)
                    iView?.showAnswerExitConfirmDialog(getMessageUserBean())
                    return true
                }
            }
            if (isEdited) {
                iView?.showExitConfirmWindow(getString(R.string.hint_exit_answer_male))
            }
            return isEdited
        }
        return false
    }

    /**
     * Calls IPageLoadingPresenter's default body.
     */
    override fun hidePageLoading(pageLoadingView: IPageLoadingView?) {
        super<IPageLoadingPresenter>.hidePageLoading(pageLoadingView)
    }

    /**
     * Loads the session content. Type 1 and a missing or empty sid do nothing.
     */
    fun initQaData() {
        if (1 == model.type || model.sid == null || model.sid!!.isEmpty()) {
            return
        }
        // Type 2 works from the local cache only and makes no request.
        if (2 == model.type) {
            questAnswerAdapter.notifyDataSetChanged()
            loadCache()
            return
        }
        showPageLoading(iView)
        model.getQAForNet(object : HttpListener<AgreeQaBean?> {
            @MainThread
            override fun requestSuccess(questionAnswerBean: AgreeQaBean?) {
                if (questionAnswerBean != null) {
                    model.setAgreeQaBean(questionAnswerBean)
                    refreshAnswerMessagePreview()
                    hidePageLoading(iView)
                    when (model.type) {
                        // Types 3, 4 and 9 fill rows from the session's questions with false; type
                        // 8 does the same with true and shows the add layout.
                        3, 4, 9 -> model.setEditQuestionsForHasQuestions(
                            false
                        )
                        5, 6 -> model.setEditQaForHasQa()
                        7 -> {
                            model.setQaForMatch()
                            if (answerAddShow) {
                                if (!CollectionUtils.isEmpty(model.data)) {
                                    // Indices 21 to 25, end exclusive, color the four characters
                                    // between the quotation marks on the second line orange.
                                    val topSpan = SpannableStringBuilder(
                                        "选择有趣或走心的问答展示在个人主页\n" + "可在“我的资料”中管理回答"
                                    )
                                    topSpan.setSpan(
                                        ForegroundColorSpan(
                                            GalnoToApplication.getInstance().getResources()
                                                .getColor(R.color.text_orange_ffff5a00)
                                        ), 21, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    questAnswerAdapter.topSpan = topSpan
                                }
                                questAnswerAdapter.setQaControl(true)
                            }
                            // Tells the view whether any matched pair exists.
                            if (model.data.isEmpty()) {
                                iView?.matchQa(false)
                            } else {
                                iView?.matchQa(true)
                            }
                        }

                        8 -> {
                            model.setEditQuestionsForHasQuestions(true)
                            iView?.showAddLayout()
                        }
                        else -> {}
                    }
                    // Every successful branch ends by redrawing and calling loadCache, which does
                    // further work only for types 4 and 9.
                    questAnswerAdapter.notifyDataSetChanged()
                    loadCache()
                } else {
                    // A null bean shows the failure page without a toast.
                    showPageFail(iView)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                showPageFail(iView)
            }
        })
    }

    /**
     * False when there are no rows or any row has a null or empty answer.
     */
    fun isAnswerComplete(): Boolean {
        if (model.data.isEmpty()) return false
        for (bean in model.data) {
            if (TextUtils.isEmpty(bean.sampleQuestAnswerBean.answer)) {
                return false
            }
        }
        return true
    }

    /**
     * Checks only the first bean of editSampleQuestAnswerBeanList, which with several rows carries
     * the first row's answer; the result is true when that answer is not in cacheList.
     */
    fun isAnswerEdited(): Boolean {
        val sampleQuestAnswerBean = editSampleQuestAnswerBeanList.getOrNull(0)
        val editQA = sampleQuestAnswerBean?.answer
        return !model.cacheList.contains(editQA)
    }

    /**
     * True for types 1, 3 and 5.
     */
    fun isFinishQA(): Boolean {
        return (1 == model.type || 3 == model.type || 5 == model.type)
    }

    /**
     * Requires agreeSessionBean; the result comes straight from AgreeTimeUtil.checkSessionStatus.
     */
    fun isIn2Days(): Boolean {
        return AgreeTimeUtil.checkSessionStatus(getAgreeSessionBean()!!)
    }

    fun isIn2To9Days(): Boolean {
        // 状态 1 表示处于 2 到 9 天之间
        val status: Int =
            AgreeTimeUtil.calculateSessionStatus(getAgreeSessionBean()!!)
        return status == 1
    }

    /**
     * Order-insensitive: equal sizes and every current question present in cacheList mean
     * unchanged. Example: [A, B] against [B, A] gives false, and so does [A, A] against [A, B].
     */
    fun isQuestionEdited(): Boolean {
        val questions = getEditQuestionList()
        val cacheQuestions = model.cacheList
        if (questions.size != cacheQuestions.size) {
            return true
        }
        for (question in questions) {
            if (!cacheQuestions.contains(question)) {
                return true
            }
        }
        return false
    }

    /**
     * Position-sensitive counterpart: [A, B] against [B, A] gives true.
     */
    fun isQuestionEditedAbsolute(): Boolean {
        val questions = getEditQuestionList()
        val cacheQuestions = model.cacheList
        if (questions.size != cacheQuestions.size) {
            return true
        }
        for (i in questions.indices) {
            if (!TextUtils.equals(questions[i], cacheQuestions[i])) {
                return true
            }
        }
        return false
    }

    /**
     * True when uLike is 2 or 3 or tLike is 2; false without a session bean.
     */
    fun isSuper(): Boolean {
        if (model.agreeSessionBean != null) {
            return (model.agreeSessionBean!!.uLike == 2
                    || model.agreeSessionBean!!.uLike == 3
                    || model.agreeSessionBean!!.tLike == 2)
        }
        return false
    }

    fun maleAnswerRemindQuest() {
        // Stops when MessageUtils.checkSessionRemoved reports the session as removed.
        if (MessageUtils.checkSessionRemoved(model.sid, true)) {
            return
        }
        if (model.data.isEmpty() || !isAnswerComplete()) {
            baseView?.showToast("请回答所有问题")
            return
        }
        // 问题不为空则提交回答
        baseView?.showLoadingProgress()
        // Restarts with the current answers. Success marks the session restarted, broadcasts
        // qa_remind, raises MALE_ANSWER_VERSION by one, saves the answers to QaAnswerRepository in
        // the background, caches the answered list under the sid with 5 and finishes the screen.
        model.remindMaleAnswer(object : HttpListener<Int?> {
            override fun requestSuccess(integer: Int?) {
                baseView?.dismissLoadingProgress()
                model.agreeSessionBean!!.remind = 1
                model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                baseView?.showToast("已成功重启问答")
                // 通知列表刷新界面
                val data = GalnoToEventData(hashCode().toString())
                data.entity = model.agreeSessionBean
                OneToMoreEventServices.postEvent("qa_remind", data)
                // 更新本地问答版本
                val version = PreferenceServices.getStore()
                    .getInt(LoginSettingKey.MALE_ANSWER_VERSION)
                PreferenceServices.getStore().put(
                    LoginSettingKey.MALE_ANSWER_VERSION,
                    version + 1
                )
                // Built on the calling thread before the executor runs, so the saved list reflects
                // model.data at this moment.
                val qas = editSampleQuestAnswerBeanList
                if (!CollectionUtils.isEmpty(qas)) {
                    TaskExecutor.getInstance().execute(Runnable {
                        val repository = QaAnswerRepository.getInstance()
                        repository.saveAnswers(GalnoToApplication.getMyProfile().getUserId(), qas)
                    })
                }
                // The cache write happens only when the model builds a non-null answered list.
                val qaBean = model.getEditQaListOnAnswered()
                if (qaBean != null) {
                    GalnoToApplication.getAppRunCache().cacheQuestionAnswer(
                        model.sid!!,
                        5, qaBean
                    )
                }
                baseView?.finishActivity()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                when (code) {
                    // 401 means the session was restarted already; local state and view are
                    // updated as for a restart, but the screen stays open.
                    401 -> {
                        baseView?.showToast("已经被重启过")
                        model.agreeSessionBean!!.remind = 1
                        model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                        iView?.remindSuccess()
                        iView?.refreshTimeoutNotificationTip(false)
                        showGuideWindowIfNeed()
                    }

                    1004 -> iView?.showRemindVipPurchaseWindow(0)
                    1007 -> iView?.alreadyExpireRemoved()
                    else -> baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * Applies results from child screens when resultCode is RESULT_OK: request 100 edits or
     * appends a question, 101 sets an answer, and 1009 either finishes for chat or replaces the
     * questions. Each branch dereferences data with !!, so these requests need a result intent.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data!!.hasExtra("edit_question_position")) {
                    val updatedPosition =
                        data.getIntExtra("edit_question_position", 0)
                    val updateQuestion =
                        data.getStringExtra("add_question")
                    // A missing question text is stored as an empty string.
                    model.setEditQuestion(updatedPosition, updateQuestion ?: "")
                    questAnswerAdapter.notifyItemChanged(
                        updatedPosition +
                                (if (questAnswerAdapter.hasTop()) 1 else 0)
                    )
                    iView?.addQuestion()
                } else {
                    val newQuestion = data.getStringExtra("add_question")
                    if (!android.text.TextUtils.isEmpty(newQuestion)) {
                        addQuestion(newQuestion!!)
                        // The insertion is reported at the last data row plus the header offset,
                        // which relies on addQuestion placing the new row at the end.
                        questAnswerAdapter.notifyItemInserted(
                            (if (questAnswerAdapter.hasTop()) 1 else 0) +
                                    model.data.size - 1
                        )
                        iView?.addQuestion()
                    }
                }
            } else if (requestCode == 101) {
                if (data!!.hasExtra("add_answer_position")) {
                    val updatedPosition =
                        data.getIntExtra("add_answer_position", 0)
                    val updateAnswer = data.getStringExtra("add_answer")
                    // The answer may be null here; the model receives it unchanged.
                    model.setEditAnswer(updatedPosition, updateAnswer)
                    questAnswerAdapter.notifyItemChanged(
                        updatedPosition +
                                (if (questAnswerAdapter.hasTop()) 1 else 0)
                    )
                    iView?.setAnswer(updatedPosition)
                }
            } else if (requestCode == 1009) {
                // agree_talk true finishes this screen before any other extra is examined.
                if (data!!.getBooleanExtra("agree_talk", false)) {
                    baseView?.finishActivity()
                } else if (data.hasExtra("agree_questions")) {
                    // Takes updateAt from the returned session bean, and marks remind 1 on the
                    // current one.
                    val bean = data.getParcelableExtra<AgreeSessionBean>("agree_session")
                    model.agreeSessionBean!!.remind = 1
                    model.agreeSessionBean!!.updateAt = bean!!.updateAt
                    val questions = data.getStringArrayExtra("agree_questions")
                    // Rows are replaced by the returned questions, each without an answer, and the
                    // whole list is redrawn.
                    model.data.clear()
                    for (i in questions!!.indices) {
                        val question: String = questions[i]
                        val beans = model.data
                        val questionAnswerBean = SampleQuestAnswerBean(question)
                        beans.add(QuestAnswerControlBean(questionAnswerBean))
                    }
                    questAnswerAdapter.notifyDataSetChanged()
                    iView?.remindSuccess()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-evaluates the timeout tip each time the screen starts.
        checkAlreadyOvertimeNotificationTip()
    }

    /**
     * Asks for confirmation, then restarts only for users in super privilege; types 3 and 5 open
     * the restart page instead of sending a request. Without the privilege the VIP window opens
     * with 2 when the call came from a dialog and 1 otherwise.
     */
    fun remind(context: Context, fromDialog: Boolean) {
        val dialog = SingleButtonDialog(context)
        dialog.setTitle("确认重启当前匹配吗？").setMessage("这是VIP特权哦")
            .setPositive("立即重启").setOnClickListener {
                if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
                    if (model.type == 3 ||
                        model.type == 5
                    ) {
                        // 跳转到本人审题界面
                        iView?.goRemindQuestPage()
                        return@setOnClickListener
                    }
                    baseView?.showLoadingProgress()
                    // Stage follows the type: 1 or 2 gives 1, 4 gives 2, 6 gives 3 and any other
                    // type 0; 3 and 5 have already returned above. Example: type 4 sends stage 2.
                    var stage = 0
                    when (model.type) {
                        1, 2 -> stage = 1

                        3, 4 -> stage = 2

                        5, 6 -> stage = 3
                    }
                    model.remind(
                        stage,
                        object : HttpListener<String?> {
                            override fun requestSuccess(s: String?) {
                                baseView?.dismissLoadingProgress()
                                iView?.remindSuccess()
                            }

                            override fun requestFailed(code: Int, msg: String) {
                                baseView?.dismissLoadingProgress()
                                baseView?.showToast(msg)
                            }
                        }
                    )
                } else {
                    iView?.showRemindVipPurchaseWindow(if (fromDialog) 2 else 1)
                }
            }
        dialog.show()
    }

    fun removeAllQuestion() {
        model.removeAllEditQuestion()
    }

    fun removeQuestion(position: Int) {
        model.removeEditQuestion(position)
    }

    /**
     * Submits all answers; no rows or any blank answer only shows a toast.
     */
    fun sendAnswers() {
        if (MessageUtils.checkSessionRemoved(model.sid, true)) {
            return
        }
        if (model.data.isEmpty() || !isAnswerComplete()) {
            baseView?.showToast("请回答所有问题")
            return
        }
        // 如果问题回答完成，同意请求网络
        baseView?.showLoadingProgress()
        model.answers(object : HttpListener<String?> {
            override fun requestSuccess(response: String?) {
                var status: Int? = null
                if (response != null) {
                    // The response is read as an integer status; a null or non-numeric response
                    // gives null. Example: "4" with a known other uid posts the QA talk event,
                    // while "abc" posts qa_answer.
                    status = response.toIntOrNull()
                }
                val talkUserId = model.agreeUserBean?.uid
                // 判断是否跳转聊天页面
                if (status != null && status == 4 && talkUserId != null && talkUserId.isNotEmpty()
                ) {
                    val postUId: String = talkUserId
                    UserUtils.postQaTalkEvent(
                        hashCode().toString(),
                        postUId,
                        model.sid
                    )
                } else {
                    // Used when the status is not 4 or the other uid is missing or empty.
                    postEvent("qa_answer")
                }
                baseView?.showToast("发送回答成功")
                baseView?.dismissLoadingProgress()
                // 检查答题提示
                checkNotificationQaTip(false)
                // 更新当前答题版本
                val version = PreferenceServices.getStore()
                    .getInt(LoginSettingKey.MALE_ANSWER_VERSION)
                PreferenceServices.getStore().put(
                    LoginSettingKey.MALE_ANSWER_VERSION,
                    version + 1
                )
                // Built before the executor runs, as in maleAnswerRemindQuest.
                val qas = editSampleQuestAnswerBeanList
                if (!CollectionUtils.isEmpty(qas)) {
                    TaskExecutor.getInstance().execute(Runnable {
                        val repository = QaAnswerRepository.getInstance()
                        repository.saveAnswers(GalnoToApplication.getMyProfile().getUserId(), qas)
                    })
                }
                val qaBean = model.getEditQaListOnAnswered()
                if (qaBean != null) {
                    GalnoToApplication.getAppRunCache().cacheQuestionAnswer(
                        model.sid!!,
                        5, qaBean
                    )
                }
                baseView?.finishActivity()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * Submits the questions; isOld is passed through to the model. Success broadcasts qa_quest,
     * may post the notification prompt, moves the questions to the front of the history file,
     * raises FEMALE_QUESTION_VERSION by one, stores the last questions, caches them under the sid
     * with 3, records them in QuestionFrequencyCache and finishes.
     */
    fun sendQuestions(isOld: Boolean) {
        if (model.data.isEmpty()) {
            baseView?.showToast("请添加问题")
            return
        }
        baseView?.showLoadingProgress()
        model.questions(isOld, object : HttpListener<String?> {
            override fun requestSuccess(s: String?) {
                postEvent("qa_quest")
                baseView?.showToast("发送问题成功")
                baseView?.dismissLoadingProgress()
                // 检查答题提示
                checkNotificationQaTip(true)
                // Read once and used for the history file, the cache and the frequency record
                // alike.
                val questions = model.questionList
                updateQuestionStore(questions)
                // 更新当前问答版本
                val version = PreferenceServices.getStore()
                    .getInt(LoginSettingKey.FEMALE_QUESTION_VERSION)
                PreferenceServices.getStore().put(
                    LoginSettingKey.FEMALE_QUESTION_VERSION,
                    version + 1
                )
                model.updateLastQuestions(model.questionList!!)
                if (questions != null && !questions.isEmpty()) {
                    val questionAnswerBean = AgreeQaBean()
                    questionAnswerBean.setQuestions(questions)
                    GalnoToApplication.getAppRunCache().cacheQuestionAnswer(
                        model.sid!!,
                        3, questionAnswerBean
                    )
                    // Runs only when the list is non-empty, together with the cache write.
                    QuestionFrequencyCache.record(questions)
                }
                baseView?.finishActivity()
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                baseView?.dismissLoadingProgress()
            }
        })
    }

    /**
     * For a profile with isShe true, a non-null span becomes the bottom row and is announced as
     * inserted at the last position, while a null span is ignored. Otherwise the span replaces the
     * header.
     */
    fun setInTimeText(span: SpannableStringBuilder?) {
        if (AccountRuntimeServices.myProfileStore.get().isShe) {
            if (span != null) {
                questAnswerAdapter.setBottomString(span)
                questAnswerAdapter.notifyItemInserted(questAnswerAdapter.itemCount - 1)
            }
        } else {
            // Read before the assignment so the check below sees whether a header existed; only
            // then is an insertion at 0 announced, and replacing an existing header is not
            // announced here.
            val hasTop = questAnswerAdapter.hasTop()
            questAnswerAdapter.topSpan = span
            if (!hasTop) {
                questAnswerAdapter.notifyItemInserted(0)
            }
        }
    }

    /**
     * Everything below reads model state after super.setIntent has handled the intent. Type 5 gets
     * the identifying hint as the bottom row and listens for qa_remind.
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        if (model.type == 5) {
            val text = GalnoToApplication.getInstance()
                .getApplicationContext().getString(R.string.hint_identifying)
            val span = SpannableStringBuilder(text)
            questAnswerAdapter.setBottomString(span)
        }
        // Stored for initQaData's type 7 branch.
        answerAddShow = intent.getBooleanExtra(
            "agree_add_show",
            false
        )
        if (model.type == 5) {
            OneToMoreEventServices.register(
                arrayOf<String?>("qa_remind"),
                this
            )
        }
        if (canShowAnswerMessagePreview()) {
            OneToMoreEventServices.register(
                arrayOf<String?>("message_revoke"),
                this
            )
        }
        // When the answer preview is allowed the presenter listens for message_revoke and, with a
        // non-blank other uid, registers a receive-message observer under instanceId; detachView
        // removes both.
        if (canShowAnswerMessagePreview() && !model.agreeUserBean?.uid.isNullOrBlank()) {
            receiveMessageHandlerImp = QuestAnswerReceiveMessageHandlerImp(
                this,
                instanceId,
                model.agreeUserBean!!.uid
            )
            GalnoToApplication.getInstance().getReceiveMsgDispatcher()?.registerObserver(receiveMessageHandlerImp!!)
        }
    }

    fun setQuestion(position: Int, question: String) {
        model.setEditQuestion(position, question)
    }

    /**
     * Shows the first-time guide once: the flag is checked first and written just before showing.
     */
    fun showGuideWindowIfNeed() {
        if (PreferenceServices.getStore()
                .getBoolean(LoginSettingKey.QUEST_FIRST_FOR_FEMALE_SHOWED, false)
        ) {
            return
        }
        // Only type 2 within isIn2Days, for users passing VersionUtils.isRegisterLaterThan413(),
        // reaches the dialog.
        if (model.type == 2
            && isIn2Days()
        ) {
            if (!VersionUtils.isRegisterLaterThan413()) {
                return
            }
            PreferenceServices.getStore()
                .put(LoginSettingKey.QUEST_FIRST_FOR_FEMALE_SHOWED, true)
            iView?.showGuideDialog()
        }
    }

    override fun showPageFail(pageLoadingView: IPageLoadingView?, errorMsg: String?) {
        super<IPageLoadingPresenter>.showPageFail(pageLoadingView, errorMsg)
    }

    override fun showPageLoading(pageLoadingView: IPageLoadingView?, backGroundColorId: Int?) {
        super<IPageLoadingPresenter>.showPageLoading(pageLoadingView, backGroundColorId)
    }

    /**
     * Delegates to IPageLoadingPresenter's default with every argument unchanged.
     */
    override fun showPageRetry(
        pageLoadingView: IPageLoadingView?, backGroundColor: Int?,
        loadingImageColorId: Int?, loadingViewRetryId: Int?,
        onClickListener: Function1<View, Unit>?
    ) {
        super<IPageLoadingPresenter>.showPageRetry(
            pageLoadingView,
            backGroundColor,
            loadingImageColorId,
            loadingViewRetryId,
            onClickListener
        )
    }

    /**
     * Changes model.type only; nothing is reloaded or re-registered.
     */
    fun updateType(type: Int) {
        model.updateType(type)
    }

    /**
     * Message codes for MyHandler; each value selects one branch of handleMessage.
     */
    companion object {
        private const val LOAD_CACHE_QUESTIONS = 0
        private const val LOAD_CACHE_ANSWERS = 1
        private const val REFRESH_ANSWER_MESSAGE_PREVIEW = 2
        private const val ANSWER_MESSAGES_RECEIVED = 3
    }
}
