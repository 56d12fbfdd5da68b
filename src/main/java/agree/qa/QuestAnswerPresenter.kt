/*
 * Runs the question-and-answer page of an agree session. It owns the list adapter and reacts to
 * its clicks, and it turns page actions into model requests whose callbacks update the view,
 * shared preferences, local caches and the event bus. The integer model.type decides which list is
 * loaded, which click and cancel paths apply, and whether the page is in answer mode. Background
 * list loads and incoming chat messages go through a weak main-thread handler, so adapter and view
 * updates happen on the main thread. bindIntent registers bus and message listeners that
 * cancelRequests removes, so the two calls must be paired.
 */
package agree.qa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.app.NotificationManagerCompat
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.agree.AgreeSessionView
import app.analytics2.RemindEvents
import executor.BackgroundExecutor
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.gesture.fling.IndexListener
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.profileflow.MessagePreviewFormatter
import qaanswer.QaAnswerRepository
import app.util.CollectionUtils
import app.util2.ResourceUtils
import app.view4.MvpView
import app.view4.PageStateContract
import agree.list.QuestAnswerAdapter
import agree.quest.RecentQaCache
import agree.quest.SessionTimeUtil
import chat.message.MessageSerializer
import chat.storage.JsonCacheStore
import com.alibaba.fastjson.JSONException
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.bean.NoNotificationEventBean
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.agree.model.QuestAnswerModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.tools.VersionGate
import com.zendator.galnoto.user.utils.UserUtils
import com.zendator.galnoto.views.ImageDialog
import presenter.WeakPresenterSession
import weakhandler.WeakMainHandler
import java.io.IOException

/**
 * 问答相关的presenter
 */
class QuestAnswerPresenter(
    private val context: Context?,
    baseView: PlayerView,
    iView: AgreeSessionView,
    answerMode: Boolean
) :
    BaseMvpPresenter<QuestAnswerModel, AgreeSessionView>(
        baseView,
        iView,
        QuestAnswerModel()
    ), PageStateContract, EventListener {
    /**
     * Read from the intent's agree_add_show extra in bindIntent. It is only consulted in the type
     * 7 branch of sayChatMaleQuestion2, where it adds the top hint text and the answer toggle.
     */
    private var agreeAddShow = false
    /**
     * Assigned in init before anything else can touch it. The handler and every notify call below
     * depend on it, so it must never be reassigned without also rebinding the listeners set in
     * init.
     */
    lateinit var questAnswerAdapter: QuestAnswerAdapter
    /**
     * Non-null only after bindIntent has built a listener for answer mode with a non-blank peer
     * uid. cancelRequests uses this null check to decide whether to remove the listener from
     * liveManager.
     */
    private var messageListener: WeakPresenterSession? = null

    /**
     * Installed on the adapter in init. Each callback receives raw model.data indexes, not adapter
     * positions.
     */
    private val adapterListener = object : QuestAnswerAdapter.OnQAControlListener {
        override fun getSessionUser(): SessionUserBean? {
            return model.agreeUserBean
        }

        // Decides whether row index is toggled locally or sent to the model. A collapsed row opens
        // locally only when some cached account quest matches both its question and its answer;
        // otherwise it falls through to the network call. An expanded row closes locally when the
        // cache is empty or has no matching entry; a match breaks out of the loop and reaches the
        // network call instead.
        override fun onAnswerClick(index: Int) {
            val sampleQuestAnswerBean = model.data[index]
            if (!sampleQuestAnswerBean.isShow) {
                //如果是收起状态
                val cacheQuests = RuntimeRegistry.instance.lazyAccountId.getState().user.quest
                if (!cacheQuests.isNullOrEmpty()) {
                    //根据缓存判断是否存在
                    for ((_, question, answer) in RuntimeRegistry.instance.lazyAccountId.getState().user.quest!!) {
                        if (question == sampleQuestAnswerBean.sampleQuestAnswerBean.question
                            && answer == sampleQuestAnswerBean.sampleQuestAnswerBean.answer
                        ) {
                            //本地已经存在问答(转为展开)
                            model.data[index].isShow = !model.data[index].isShow
                            // Adapter positions are shifted by one while a top text occupies row
                            // 0. For example, index 2 with a top text notifies position 3.
                            questAnswerAdapter.notifyItemChanged((if (questAnswerAdapter.hasTopText()) 1 else 0) + index)
                            return
                        }
                    }
                }
            } else {
                //如果是展开状态
                val cacheQuests = RuntimeRegistry.instance.lazyAccountId.getState().user.quest
                if (cacheQuests.isNullOrEmpty()) {
                    model.data[index].isShow = !model.data[index].isShow
                    questAnswerAdapter.notifyItemChanged((if (questAnswerAdapter.hasTopText()) 1 else 0) + index)
                    return
                }
                val size = RuntimeRegistry.instance.lazyAccountId.getState().user.quest!!.size
                // The last-index check only runs after the equality test failed for that same
                // entry, so reaching i == size - 1 means no entry matched. For example, a cache of
                // [A] and a row holding B gives i = 0, no match, i equals 0, and the row closes
                // locally.
                for (i in 0 until size) {
                    val registry = RuntimeRegistry.instance
                    if (registry.lazyAccountId.getState().user.quest!!
                            .get(i).question == sampleQuestAnswerBean.sampleQuestAnswerBean.question && registry.lazyAccountId.getState().user.quest!!
                            .get(i).answer == sampleQuestAnswerBean.sampleQuestAnswerBean.answer
                    ) {
                        //存在跳出循环
                        break
                    }
                    if (i == registry.lazyAccountId.getState().user.quest!!.size - 1) {
                        //循环结束依旧没有找到
                        model.data[index].isShow = !model.data[index].isShow
                        questAnswerAdapter.notifyItemChanged((if (questAnswerAdapter.hasTopText()) 1 else 0) + index)
                        return
                    }
                }
            }
            // Every network request in this class is preceded by release, and the callbacks call
            // resume. QuestToggleCallback receives the row index so its result can be tied to that
            // row.
            baseView.release()
            model.handleAnswer(index, QuestToggleCallback(baseView, this@QuestAnswerPresenter, index))
        }

        override fun onAddQuestClick() {
            iView.clearInput()
        }

        override fun onAvatarClick() {
            iView.scrollToTop()
        }
    }

    private val handler: QuestAnswerHandler
    private val notificationManager: NotificationManagerCompat

    init {
        // context!! throws when the presenter is built without a context. The model itself is the
        // adapter's data source, so any change to model.data must be followed by a notify call on
        // this adapter.
        questAnswerAdapter = QuestAnswerAdapter(context!!, model as IAdapterArrayData<QuestAnswerControlBean>)
        questAnswerAdapter.setAnswerMode(answerMode)
        questAnswerAdapter.setItemClickListener(object : IndexListener {
            // Type 4 opens the message view with the question and answer of that row. Types 2 and
            // 8 show the badge view. Every other type ignores the tap. position is used directly
            // as an index into model.data and getQuestionsText, which share the same order.
            override fun onIndexSelected(position: Int) {
                val type = model.type
                if (type != 2) {
                    if (type == 4) {
                        iView.showMessage(
                            getQuestionsText()[position],
                            model.data[position].sampleQuestAnswerBean.answer,
                            position
                        )
                        return
                    }
                    if (type != 8) {
                        return
                    }
                }
                iView.showBadge(getQuestionsText()[position], position)
            }
        })
        questAnswerAdapter.setQaControlListener(adapterListener)
        // Created after the adapter because handler messages 0 and 1 notify it.
        handler = QuestAnswerHandler(this)
        notificationManager = NotificationManagerCompat.from(context)
    }

    /**
     * Returns false when the session has no sid. Otherwise the message must have direct 1,
     * sessionType 1 and scene 0. It must also either match the sid through matchesScope, or have
     * an empty serverSid and come from the peer uid.
     */
    private fun isMessageInSession(message: ShsMessage): Boolean {
        val sid = model.sid
        if (sid.isNullOrEmpty()) {
            return false
        }
        val sessionPeerUid: CharSequence? = model.agreeUserBean?.uid
        val isC2c = message.direct == 1
            && message.sessionType == 1
            && message.scene == 0
        return isC2c && (message.matchesScope(sid, null, null) ||
            message.serverSid.isEmpty() &&
            !sessionPeerUid.isNullOrEmpty() &&
            message.fromId == sessionPeerUid)
    }

    //按类型在后台加载问题或回答列表
    private fun loadQaList() {
        // Type 2 loads the question list. Types 4 and 9 load the answer list. Every other type
        // loads nothing. The load runs on BackgroundExecutor and ends by posting handler message 0
        // or 1.
        val type = model.type
        if (type != 2) {
            if (type == 4 || type == 9) {
                BackgroundExecutor.instance().post(Runnable { loadAnswerList() })
            }
        } else {
            BackgroundExecutor.instance().post(Runnable { loadQuestionList() })
        }
    }

    private fun loadQuestionList() {
        // Read and parse failures are swallowed, so message 0 is still posted and arg1 reflects
        // whatever model.data holds: 1 when it is non-empty, 0 when it is empty. The handler shows
        // the empty state when arg1 is 0.
        try {
            model.getQuestionListForCopy()
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
        val message = handler.obtainMessage(0)
        message.arg1 = if (model.data.isNotEmpty()) 1 else 0
        message.sendToTarget()
    }

    private fun loadAnswerList() {
        // Unlike loadQuestionList, this call has no catch, so an exception thrown here skips
        // posting message 1.
        model.getAnswerListForBase()
        val message = handler.obtainMessage(1)
        message.arg1 = if (model.data.isNotEmpty()) 1 else 0
        message.sendToTarget()
    }

    /**
     * Only acts in answer mode once a last-message preview exists. Removing pending message 2
     * before posting it again debounces the refresh: a burst of revokes within one second triggers
     * a single loadAgreeQa.
     */
    private fun handleRevokedMessage(message: ShsMessage) {
        if (isAnswerMode() && model.getAnswerMessageLastMsg() != null) {
            if (!isMessageInSession(message)) {
                return
            }
            handler.removeMessages(2)
            handler.sendEmptyMessageDelayed(2, 1000L)
        }
    }

    /**
     * Runs on the main thread through handler message 3. Only messages belonging to this session
     * are kept, and the newest of them feeds the preview.
     */
    private fun handleNewMessages(list: List<ShsMessage>) {
        if (!isAnswerMode()) {
            return
        }
        val filtered = mutableListOf<ShsMessage>()
        list.forEach { message ->
            if (isMessageInSession(message)) {
                filtered.add(message)
            }
        }
        if (filtered.isEmpty()) {
            return
        }
        var latest: ShsMessage? = null
        filtered.forEach { candidate ->
            val currentLatest = latest
            // The comparison is strict, so on equal createTime the earlier message in the list
            // wins. For example, times 10, 30, 30 select the first message with 30.
            if (currentLatest == null || currentLatest.createTime < candidate.createTime) {
                latest = candidate
            }
        }
        val latestMessage = latest ?: return
        val slimMessage = MessageSerializer.toSlimMessage(latestMessage, false)
        // The count of filtered messages, not of the whole batch, is passed on as the new-message
        // number.
        model.applyIncomingAnswerMessage(
            slimMessage.type,
            slimMessage.text,
            slimMessage.time,
            filtered.size
        )
        updateLastMessageView()
    }

    private fun trackEvent(string: String) {
        // The sender id is the presenter's hash code and the payload is the session sid, which may
        // be null.
        val eventData = EventData(hashCode().toString())
        eventData.payload = model.sid
        EventBus.shared.dispatchWithData(string, eventData)
    }

    /**
     * Falls back to appendText(null, 1) when the page is not in answer mode, when there is no last
     * message, or when the presenter has no context. Otherwise the preview is built from the
     * account gender, the message type and text, and the peer user.
     */
    private fun updateLastMessageView() {
        if (!isAnswerMode()) {
            (owner as AgreeSessionView?)?.appendText(null, 1)
            return
        }
        val msg = model.getAnswerMessageLastMsg()
        if (msg != null) {
            val context = this.context
            if (context != null) {
                val text = MessagePreviewFormatter.buildPreview(
                    context,
                    RuntimeRegistry.instance.lazyAccountId.getState().user.gender,
                    msg.type,
                    msg.txt,
                    model.agreeUserBean
                )
                (owner as AgreeSessionView?)?.appendText(text, model.getAnswerMessageTargetMsgNum())
                return
            }
        }
        (owner as AgreeSessionView?)?.appendText(null, 1)
    }

    private fun loadAgreeQa() {
        // Only the preview snapshot is refreshed. A null result or an error leaves the current
        // preview on screen.
        model.getQAForNet(object : HttpCallback<AgreeQaBean?> {
            override fun onSuccess(data: AgreeQaBean?) {
                if (data != null) {
                    model.applyAnswerMessagePreviewSnapshot(
                        data.lastMsg,
                        data.targetMsgNum
                    )
                    updateLastMessageView()
                }
            }

            override fun onError(code: Int, msg: String) {}
        })
    }

    fun isAnswerMode(): Boolean {
        // True for types 4 and 9 only when the account state's isShe is false. Registration,
        // message filtering and the preview all depend on this check.
        return (model.type == 4 || model.type == 9) && !RuntimeRegistry.instance.lazyAccountId.getState().isShe
    }

    /**
     * Merges questions into the question history file on a background thread. A failed read starts
     * from an empty history. The result is then written back with writeAsync.
     */
    private fun saveRecentQuestions(questions: List<String>?) {
        BackgroundExecutor.instance().execute(
            Runnable {
                if (!questions.isNullOrEmpty()) {
                    val data = ArrayList<String>()
                    try {
                        val list = JsonCacheStore.readList(
                            GalnoToApplication.instance.mediaManager.questionHistoryPath,
                            String::class.java
                        )
                        if (list != null) {
                            data.addAll(list.filterNotNull())
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    //倒序插入到最前面
                    for (i in questions!!.indices.reversed()) {
                        val currentKey = questions[i]
                        val index = data.indexOf(currentKey)
                        if (index == 0) {
                            continue
                        }
                        if (index > 0) {
                            data.removeAt(index)
                        }
                        data.add(0, currentKey)
                    }
                    JsonCacheStore.writeAsync(
                        GalnoToApplication.instance.mediaManager.questionHistoryPath, data
                    )
                }
            }
        )
    }

    /**
     * Only applies to types 2, 8, 4 and 9 with a session bean whose remind is neither 1 nor 2. The
     * view is muted or unmuted only when updateAt is expired against the larger window but not
     * against the smaller one. Muting follows the system notification setting, and the view is
     * left alone in every other case.
     */
    private fun checkRemindState() {
        if ((model.type == 2 || model.type == 8 || model.type == 4 || model.type == 9)
            && model.agreeSessionBean != null
        ) {
            if (model.agreeSessionBean!!.remind != 1) {
                if (model.agreeSessionBean!!.remind != 2) {
                    val timeFormatter = TimeFormatter.instance
                    if (timeFormatter.isExpired(model.agreeSessionBean!!.updateAt, 777600000L)) {
                        if (!timeFormatter.isExpired(model.agreeSessionBean!!.updateAt, 172800000L)) {
                            if (notificationManager.areNotificationsEnabled()) {
                                (owner as AgreeSessionView?)?.setMuted(false)
                            } else {
                                (owner as AgreeSessionView?)?.setMuted(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while notifications are enabled. Otherwise it fires at most once per adjusted
     * day of year for this key, judged by comparing today's value with the stored int. The stored
     * value is not written here; the key travels to the receiver in bean.spKey. hadQa picks the
     * title, description and statistics string.
     */
    private fun postNoNotificationEvent(hadQa: Boolean) {
        if (notificationManager.areNotificationsEnabled()) {
            return
        }
        val dayOfYear = TimeFormatter.instance.dayOfYearAdjusted()
        val spKey = AppStateStore.keyPrefix() + "no_notification_qa"
        if (dayOfYear != PreferenceStoreProvider.store.getInt(spKey, -1)) {
            val bean = NoNotificationEventBean()
            bean.title = if (hadQa) GalnoToApplication.instance.getString(2131822992)
            else GalnoToApplication.instance.getString(2131822969)
            bean.desc = if (hadQa) GalnoToApplication.instance.getString(2131822991)
            else GalnoToApplication.instance.getString(2131822968)
            bean.avatar = model.agreeUserBean?.avatar
            bean.spKey = spKey
            bean.statisticsValue = if (hadQa) "女生出题后返回至消息tab时" else "男生答题后返回至消息tab时"
            val eventData = EventData(hashCode().toString())
            eventData.payload = bean
            EventBus.shared.dispatchWithData("main_no_notification_window", eventData)
        }
    }

    /**
     * Returns an empty list when there are no rows. With several rows they are merged into one
     * bean numbered from 1, for example questions Q1 and Q2 become "1.Q1\n2.Q2", and that bean
     * carries only the first row's answer. With a single row, that row's own bean is returned.
     */
    private fun getSampleAnswers(): List<SampleQuestAnswerBean> {
        val questionAnswerBeans = model.data
        val sampleAnswers = ArrayList<SampleQuestAnswerBean>()
        if (CollectionUtils.isEmpty(questionAnswerBeans)) {
            return sampleAnswers
        }
        //多个问题时合并为一条
        if (questionAnswerBeans.size > 1) {
            val sb = StringBuilder()
            for (i in questionAnswerBeans.indices) {
                if (i > 0) {
                    sb.append("\n")
                }
                sb.append((i + 1).toString() + "." + questionAnswerBeans[i].sampleQuestAnswerBean.question)
            }
            val bean = SampleQuestAnswerBean(sb.toString())
            bean.answer = questionAnswerBeans[0].sampleQuestAnswerBean.answer
            sampleAnswers.add(bean)
        } else {
            for (questAnswerBean in questionAnswerBeans) {
                sampleAnswers.add(questAnswerBean.sampleQuestAnswerBean)
            }
        }
        return sampleAnswers
    }

    /**@description 首个回答是否不在缓存中
     */
    fun isFirstAnswerNew(): Boolean {
        // With no rows, firstAnswer is null and the result depends on whether cacheList contains
        // null. With several rows, the first answer comes from the merged bean, which is row 0's
        // answer.
        val first: SampleQuestAnswerBean? = getSampleAnswers().getOrNull(0)
        val firstAnswer = first?.answer
        return !model.cacheList.contains(firstAnswer)
    }

    override fun onResume2() {
        super.onResume2()
        // Runs on every resume, so a notification setting changed outside the app is picked up
        // when the page returns.
        checkRemindState()
    }

    fun isWaitingPage(): Boolean {
        return model.type == 1 || model.type == 3 || model.type == 5
    }

    fun isAgreeSessionValid(): Boolean {
        // Returns SessionTimeUtil.isFinished as it stands. agreeSession!! throws when no session
        // bean is loaded. checkQuestRemindTip and checkAnswerRemind rely on this check.
        return SessionTimeUtil.isFinished(agreeSession!!)
    }

    fun isRemindNeeded(): Boolean {
        // Also throws without a session bean.
        return SessionTimeUtil.getRemindState(agreeSession!!) == 1
    }

    /**@description 判断问题是否改变
     */
    fun hasAnswerChanged(): Boolean {
        // Compares the question texts with cacheList as a membership test, ignoring order. For
        // example, questions [A, B] against cache [B, A] return false here but true from
        // hasAnswerChangedByIndex. Duplicates are not counted, so [A, A] against [A, B] also
        // returns false.
        val questions = getQuestionsText()
        val answers = model.cacheList
        if (questions.size != answers.size) {
            return true
        }

        for (question in questions) {
            if (!answers.contains(question)) {
                return true
            }
        }
        return false
    }

    /** Whether this session's questions were already sent: submitQuestions caches them under state 3. */
    fun hasSubmitted(): Boolean = model.sid?.let { GalnoToApplication.getUserSession().getAgreeQa(it, 3) } != null

    /** Questions unchanged from the last ones sent were checked then, so they are not checked again. */
    fun skipQuestionCheck(): Boolean = !hasAnswerChanged()

    /**@description 按顺序判断问题是否改变
     */
    fun hasAnswerChangedByIndex(): Boolean {
        // Order matters here. TextUtils.equals treats two nulls as equal.
        val questions = getQuestionsText()
        val answers = model.cacheList
        if (questions.size != answers.size) {
            return true
        }

        for (i in questions.indices) {
            if (!TextUtils.equals(questions[i], answers[i])) {
                return true
            }
        }
        return false
    }

    override fun bindIntent(intent: Intent) {
        // model.type is read only after super.bindIntent has run. Type 5 gets the bottom text and
        // a qa_remind subscription, and answer mode gets message_revoke.
        super.bindIntent(intent)
        if (model.type == 5) {
            val id = GalnoToApplication.instance.applicationContext.getString(
                R.string.quest_talk_bottom_text
            )
            questAnswerAdapter.setBottomText(SpannableStringBuilder(id))
        }
        agreeAddShow = intent.getBooleanExtra("agree_add_show", false)
        if (model.type == 5) {
            EventBus.shared.register(arrayOf("qa_remind"), this)
        }
        if (isAnswerMode()) {
            EventBus.shared.register(arrayOf("message_revoke"), this)
        }
        // The listener is stored even when liveManager is null, so cancelRequests will still
        // attempt to remove it by instanceId.
        if (isAnswerMode() && !model.agreeUserBean?.uid.isNullOrBlank()) {
            messageListener = WeakPresenterSession(this, instanceId, model.agreeUserBean!!.uid)
            val manager = GalnoToApplication.instance.liveManager
            if (manager != null) {
                manager.addMessageListener(messageListener!!)
            }
        }
    }

    fun isAnswerLiked(): Boolean {
        val agreeSessionBean = model.agreeSessionBean
        // True when a session bean exists and uLike is 2 or 3, or tLike is 2.
        return agreeSessionBean != null && (agreeSessionBean.uLike == 2 || agreeSessionBean.uLike == 3 || agreeSessionBean.tLike == 2)
    }

    /**@description 一键提醒
     */
    fun remindMaleAnswer() {
        // An expired match stops here silently. The request is only sent when at least one row
        // exists and every row has an answer.
        if (ChatHelper.isMatchExpired(model.sid, true)) {
            return
        }
        if (model.data.isNotEmpty() && isAllAnswered()) {
            baseView?.release()
            model.remindMaleAnswer(object : HttpCallback<Int?> {
                // On success the bean is marked remind 1 with updateAt set to now, and qa_remind
                // is broadcast with the bean. The answer version counter goes up by one, sample
                // answers are saved off the main thread, the edit list is cached under state 5,
                // and the page closes.
                override fun onSuccess(data: Int?) {
                    baseView?.resume()
                    model.agreeSessionBean!!.remind = 1
                    model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                    baseView?.setTitle3("已成功重启问答")
                    // Inside this callback object, hashCode() is the callback's own hash, not the
                    // presenter's.
                    val agreeSessionE = EventData(hashCode().toString())
                    agreeSessionE.payload = model.agreeSessionBean
                    EventBus.shared.dispatchWithData("qa_remind", agreeSessionE)
                    val version1 = PreferenceStoreProvider.store.getIntValue(
                        AppStateStore.maleAnswerVersion
                    ) + 1
                    PreferenceStoreProvider.store.putInt(
                        AppStateStore.maleAnswerVersion,
                        version1
                    )
                    val samples = getSampleAnswers()
                    if (!CollectionUtils.isEmpty(samples)) {
                        BackgroundExecutor.instance().execute(Runnable {
                            QaAnswerRepository.getInstance().saveAnswers(
                                GalnoToApplication.sessionManager.getUserId(),
                                samples
                            )
                        })
                    }
                    val editQaListOnAnswered = model.getEditQaListOnAnswered()
                    if (editQaListOnAnswered != null) {
                        //缓存当前信息，便于恢复
                        GalnoToApplication.getUserSession().putAgreeQa(
                            model.sid!!, 5,
                            editQaListOnAnswered
                        )
                    }
                    baseView?.finishActivity()
                }

                override fun onError(code: Int, msg: String) {
                    baseView?.resume()
                    // Code 401 applies the same local remind update as success but keeps the page
                    // open: it refreshes the list, unmutes, and may show the one-time tip. Codes
                    // 1004 and 1007 map to dedicated view calls. Any other code shows the server
                    // message.
                    when (code) {
                        401 -> {
                            //重复请求
                            baseView?.setTitle3("已经被重启过")
                            model.agreeSessionBean!!.remind = 1
                            model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                            (owner as AgreeSessionView?)?.refreshList()
                            (owner as AgreeSessionView?)?.setMuted(false)
                            checkQuestRemindTip()
                        }

                        1004 -> {
                            (owner as AgreeSessionView?)?.showError(0)
                        }

                        1007 -> {
                            (owner as AgreeSessionView?)?.hideLoading2()
                        }

                        else -> {
                            baseView?.setTitle3(msg)
                        }
                    }
                }
            })
        } else {
            baseView?.setTitle3("请回答所有问题")
        }
    }

    /**
     * Accounts without inSuperPrivilege get showError(2) when z is true and showError(1)
     * otherwise. Privileged accounts on types 3 and 5 finish the session without a request.
     */
    fun showRestartDialog(context: Context, z: Boolean) {
        val u2 = ImageDialog(context)
        u2.setTitleText("确认重启当前匹配吗？")
            .setMessage("这是VIP特权哦")
            .setActionText("立即重启").setActionListener { view ->
                if (RuntimeRegistry.instance.lazyAccountId.getState().inSuperPrivilege()) {
                    if (model.type == 3 || model.type == 5) {
                        (owner as AgreeSessionView?)?.finishSession()
                        return@setActionListener
                    }
                    baseView?.release()

                    // Types are paired onto a position: 1 and 2 give 1, 3 and 4 give 2, 5 and 6
                    // give 3, and anything else gives 0. Because 3 and 5 returned above, type 4
                    // sends 2 and type 6 sends 3.
                    val position = when (model.type) {
                        1, 2 -> 1
                        3, 4 -> 2
                        5, 6 -> 3
                        else -> 0
                    }

                    model.remind(
                        position,
                        RestartQuestCallback(this)
                    )
                } else {
                    (owner as AgreeSessionView?)?.showError(if (z) 2 else 1)
                }
            }
        u2.show()
    }

    fun removeAllEditQuestions() {
        model.removeAllEditQuestion()
    }

    fun removeEditQuestion2(i: Int) {
        model.removeEditQuestion(i)
    }

    /**@description 提交答案
     */
    fun submitAnswers() {
        // Uses the same guards as remindMaleAnswer: an expired match returns silently, and every
        // row must be answered. The outcome is handled by MessageSquareAnswerCallback.
        if (ChatHelper.isMatchExpired(model.sid, true)) {
            return
        }

        if (model.data.isNotEmpty() && isAllAnswered()) {
            baseView?.release()
            model.answers(MessageSquareAnswerCallback())
        } else {
            baseView?.setTitle3("请回答所有问题")
        }
    }

    /**
     * 提交自己的问题
     */
    fun submitQuestions(modify: Boolean) {
        // An empty list only shows a prompt. modify is passed straight to the model request.
        if (model.data.isEmpty()) {
            baseView?.setTitle3("请添加问题")
        } else {
            baseView?.release()
            model.questions(modify, object : HttpCallback<String?> {
                override fun onSuccess(data: String?) {
                    trackEvent("qa_quest")
                    baseView?.setTitle3("发送问题成功")
                    baseView?.resume()

                    postNoNotificationEvent(true)

                    //保存本地
                    val questions = model.getQuestionList()
                    saveRecentQuestions(questions)
                    val version = PreferenceStoreProvider.store.getIntValue(
                        AppStateStore.femaleQuestionVersion
                    ) + 1
                    PreferenceStoreProvider.store.putInt(
                        AppStateStore.femaleQuestionVersion,
                        version
                    )
                    model.updateLastQuestions(model.getQuestionList()!!)
                    // The session cache under state 3 is what hasSubmitted reads back. It is
                    // written only when there is at least one question.
                    if (!questions.isNullOrEmpty()) {
                        val agreeQA = AgreeQaBean()
                        agreeQA.questions = questions
                        GalnoToApplication.getUserSession().putAgreeQa(
                            model.sid!!, 3, agreeQA
                        )
                        RecentQaCache.recordQuestions(questions)
                    }
                    baseView?.finishActivity()
                }

                override fun onError(code: Int, msg: String) {
                    baseView?.setTitle3(msg)
                    baseView?.resume()
                }
            })
        }
    }

    /**
     * An isShe account gets the text as a bottom row, and an insert is notified only for a
     * non-null builder. Other accounts get it as the top text, even when it is null, and row 0 is
     * notified as inserted only when no top text existed before.
     */
    fun setTipText(builder: SpannableStringBuilder?) {
        if (RuntimeRegistry.instance.lazyAccountId.getState().isShe) {
            if (builder != null) {
                questAnswerAdapter.setBottomText(builder)
                questAnswerAdapter.notifyItemInserted(questAnswerAdapter.itemCount - 1)
            }
        } else {
            val hasTopText = questAnswerAdapter.hasTopText()
            questAnswerAdapter.setTopText(builder)
            if (!hasTopText) {
                questAnswerAdapter.notifyItemInserted(0)
            }
        }
    }

    fun addEditQuestion2(question: String) {
        model.addEditQuestion(question)
    }

    fun addEditQuestionAt(index: Int, question: String) {
        model.addEditQuestion(index, question)
    }

    fun updateEditQuestion(index: Int, question: String) {
        model.setEditQuestion(index, question)
    }

    /**
     * The preference flag makes this run at most once per install. The flag is written before
     * showEmpty, so later calls return at the first check even if showing fails.
     */
    fun checkQuestRemindTip() {
        //只提示一次
        if (PreferenceStoreProvider.store.getBoolean(
                AppStateStore.questFirstForFemaleShowed, false
            )
        ) {
            return
        }

        // Requires type 2, an isAgreeSessionValid result of true, and the version gate to pass.
        if (model.type == 2 && isAgreeSessionValid()) {
            if (!VersionGate.INSTANCE.supportsV41300()) {
                return
            }
            PreferenceStoreProvider.store.putBoolean(
                AppStateStore.questFirstForFemaleShowed, true
            )
            (owner as AgreeSessionView?)?.showEmpty()
        }
    }

    /**
     * Types 2 and 8 cancel the question, 4 and 9 cancel the answer, and 6 cancels the review.
     * Other types do nothing. Each success ends in finishCancelMatch(false), and each error shows
     * the message and calls resume.
     */
    fun cancelMatch() {
        when (model.type) {
            2, 8 -> {
                baseView?.release()
                val resumeSessionCallback = object : HttpCallback<String?> {
                    override fun onError(code: Int, msg: String) {
                        baseView?.setTitle3(msg)
                        baseView?.resume()
                    }

                    override fun onSuccess(data: String?) {
                        finishCancelMatch(false)
                    }
                }
                model.cancelForQuest(resumeSessionCallback)
            }

            4, 9 -> {
                baseView?.release()
                val resumeSessionCallback = object : HttpCallback<String?> {
                    override fun onError(code: Int, msg: String) {
                        baseView?.setTitle3(msg)
                        baseView?.resume()
                    }

                    override fun onSuccess(data: String?) {
                        finishCancelMatch(false)
                    }
                }
                model.cancelForAnswer(resumeSessionCallback)
            }

            6 -> {
                baseView?.release()
                val resumeSessionCallback = object : HttpCallback<String?> {
                    override fun onError(code: Int, msg: String) {
                        baseView?.setTitle3(msg)
                        baseView?.resume()
                    }

                    override fun onSuccess(data: String?) {
                        finishCancelMatch(false)
                    }
                }
                model.cancelForReview(resumeSessionCallback)
            }
        }
    }

    /**
     * The sessions are refreshed and the cancel tracked before the activity closes. b selects the
     * string resource shown instead of the fixed text.
     */
    fun finishCancelMatch(b: Boolean) {
        GalnoToApplication.getUserSession().refreshSessions()
        trackEvent("comment_cancel")
        if (b) {
            baseView?.setProgress4(R.string.cancel_request_has_completed)
        } else {
            baseView?.setTitle3("取消匹配成功")
        }
        baseView?.resume()
        baseView?.finishActivity()
    }

    fun updateType2(type: Int) {
        model.updateType(type)
    }

    /**
     * qa_remind reaches only type 5 pages, and message_revoke reaches only answer-mode pages, as
     * registered in bindIntent.
     */
    override fun eventReceive(action: String, data: EventData) {
        if (action == "qa_remind") {
            //女生重启问答
            val sid =
                (data.payload as? AgreeSessionBean)?.sid
                    ?: RemindEvents.getSid(data)
            // The sid comes from the payload bean or from RemindEvents. A null sid is treated as
            // meant for this page, while a different sid is ignored. agreeSessionBean!! below
            // throws when no bean is loaded.
            if (sid != null && sid != (model.agreeSessionBean?.sid)) {
                return
            }
            model.agreeSessionBean!!.remind = 1

            //更新会话时间
            model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
            (owner as AgreeSessionView?)?.refreshList()
            (owner as AgreeSessionView?)?.setMuted(false)
            checkQuestRemindTip()
            // The edit list is cleared before sayChatMaleQuestion2 reloads the page from the
            // network.
            model.clearEditQAList()
            sayChatMaleQuestion2()
        } else if (action == "message_revoke") {
            val message = data.payload as? ShsMessage
            if (message != null) {
                handleRevokedMessage(message)
            }
        }
    }

    /**
     * Does nothing while notifications are enabled or for types other than 2, 4 and 6. When a
     * session bean exists, it also returns until updateAt is expired against the window written
     * below. Without a bean, the time check is skipped.
     */
    fun checkNoNotificationOvertime() {
        if (notificationManager.areNotificationsEnabled()) {
            return
        }
        if (model.type == 2 || model.type == 4 || model.type == 6) {
            if (model.agreeSessionBean != null) {
                if (!TimeFormatter.instance
                        .isExpired(
                            model.agreeSessionBean!!.updateAt,
                            24L * 60 * 60 * 1000 * 2
                        )
                ) {
                    return
                }
            }

            val spkey: String = AppStateStore
                .keyPrefix() + "no_notification_qa_overtime" + model.type
            // Limited to once per adjusted day for each type, because the type number is part of
            // the key.
            if (TimeFormatter.instance.dayOfYearAdjusted() != PreferenceStoreProvider.store.getInt(spkey, -1)) {
                BackgroundExecutor.instance().execute(object : Runnable {
                    override fun run() {
                        val cacheKey: String = GalnoToApplication.instance.mediaManager.ignoreNotificationSessionsPath
                        var sids: List<String>?
                        try {
                            sids = JsonCacheStore.readList(cacheKey, String::class.java)?.filterNotNull()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            sids = null
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            sids = null
                        }
                        //如果数组中包含有这个，就不展示通知
                        if (!CollectionUtils.isEmpty(sids)) {
                            if (sids!!.contains(session)) {
                                return
                            }
                        }
                        val data = NoNotificationEventBean()
                        val content: String
                        val statisticsValue: String?
                        if (model.type == 2) {
                            content =
                                GalnoToApplication.instance.getString(R.string.qa_female_no_notification_content)
                            statisticsValue = "女生进入出题页不出题点返回时"
                        } else if (model.type == 4) {
                            content =
                                GalnoToApplication.instance.getString(R.string.qa_male_no_notification_content)
                            statisticsValue = "男生进答题页不答题点返回时"
                        } else if (model.type == 6) {
                            content =
                                GalnoToApplication.instance.getString(R.string.qa_female_no_notification_qa_content)
                            statisticsValue = "女生进审阅页不审题点返回时"
                        } else {
                            statisticsValue = null
                            content = ""
                        }
                        data.content = content
                        data.spKey = spkey
                        data.statisticsValue = statisticsValue
                        data.session = session
                        // Inside this Runnable object, hashCode() is the Runnable's own hash, not
                        // the presenter's.
                        val eventData = EventData(hashCode().toString())
                        eventData.payload = data
                        EventBus.shared.dispatchWithData(
                            "main_no_notification_window",
                            eventData
                        )
                    }
                })
            }
        }
    }

    /**
     * ArrayList(messages) copies the list, so later changes to the caller's list do not reach the
     * handler. Message 3 is then handled on the main thread.
     */
    fun sendMessagesToHandler(messages: List<ShsMessage>) {
        val message = handler.obtainMessage(3)
        message.obj = ArrayList(messages)
        message.sendToTarget()
    }

    /**
     * Unlike remindMaleAnswer, a successful restart keeps the page open and does not cache the
     * edit list under state 5. Instead it caches the questions under state 3.
     */
    fun femaleRemindQuest() {
        //重启问答
        if (model.data.isEmpty()) {
            baseView?.setTitle3("请添加问题")
            return
        }
        baseView?.release()
        model.femaleQuestRemindQuest(object : HttpCallback<Int?> {
            override fun onSuccess(data: Int?) {
                baseView?.resume()
                val questions = model.getQuestionList()
                //保存本地
                saveRecentQuestions(questions)
                model.agreeSessionBean!!.remind = 1
                //保留下会话时间
                model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                (owner as AgreeSessionView?)?.refreshList()
                baseView?.setTitle3("已成功重启问答")

                //发送一个同步消息
                val agreeSessionE = EventData(hashCode().toString())
                agreeSessionE.payload = model.agreeSessionBean
                EventBus.shared.dispatchWithData("qa_remind", agreeSessionE)
                val version1 = PreferenceStoreProvider.store.getIntValue(
                    AppStateStore.femaleQuestionVersion
                ) + 1
                PreferenceStoreProvider.store.putInt(
                    AppStateStore.femaleQuestionVersion,
                    version1
                )

                model.updateLastQuestions(model.getQuestionList()!!)

                if (questions != null) {
                    if (questions.isNotEmpty()) {
                        //缓存当前信息，便于恢复
                        val agreeQaBean = AgreeQaBean()
                        agreeQaBean.questions = questions
                        GalnoToApplication.getUserSession().putAgreeQa(
                            model.sid!!, 3,
                            agreeQaBean
                        )
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                baseView?.resume()
                when (code) {
                    //重复请求
                    401 -> {
                        baseView?.setTitle3("已经被重启过")
                    }

                    1004 -> {
                        (owner as AgreeSessionView?)?.showError(0)
                    }

                    1007 -> {
                        (owner as AgreeSessionView?)?.hideLoading2()
                    }

                    else -> {
                        baseView?.setTitle3(msg)
                    }
                }
            }
        })
    }

    /**
     * On success the view is switched with updateSession(1, ...) using the current user and
     * session bean. Errors follow the same code mapping as femaleRemindQuest.
     */
    fun femaleRemindSkip() {
        //跳过
        baseView?.release()
        model.femaleQuestRemindSkip(object : HttpCallback<Int?> {
            override fun onSuccess(data: Int?) {
                UserUtils.instance.trackQaTalk(
                    instanceId, model.agreeUserBean?.uid ?: "", model.sid
                )
                baseView?.resume()
                (owner as AgreeSessionView?)?.updateSession(
                    1, model.agreeUserBean,
                    model.agreeSessionBean
                )
            }

            override fun onError(code: Int, msg: String) {
                baseView?.resume()
                when (code) {
                    //重复请求
                    401 -> {
                        baseView?.setTitle3("已经被重启过")
                    }

                    1004 -> {
                        (owner as AgreeSessionView?)?.showError(0)
                    }

                    1007 -> {
                        (owner as AgreeSessionView?)?.hideLoading2()
                    }

                    else -> {
                        baseView?.setTitle3(msg)
                    }
                }
            }
        })
    }

    val agreeSession: AgreeSessionBean?
        get() = model.agreeSessionBean

    /**
     * Returns the questions in model.data order, or an empty list when there are no rows.
     */
    fun getQuestionsText(): List<String> {
        val questions: MutableList<String> = ArrayList()
        if (model.data.isNotEmpty()) {
            for (questAnswerBean in model.data) {
                questions.add(questAnswerBean.sampleQuestAnswerBean.question)
            }
        }
        return questions
    }

    /**
     * The bus unregister always runs, because bindIntent may have registered for either action.
     */
    public override fun cancelRequests() {
        super.cancelRequests()
        //注销
        EventBus.shared.unregister(this)
        if (messageListener != null) {
            // Removal uses instanceId, the same key the listener was created with.
            GalnoToApplication.instance.liveManager?.removeDesignHandlerByUnique(instanceId)
            messageListener = null
        }
    }

    //按页面类型和入口返回恢复问答的来源
    fun getRemindSource(from: Int): String {
        // Types 4 and 5 also depend on from. Every unlisted combination returns an empty string.
        return when (type3) {
            1 -> "from_male_wait_quest_history_remind"
            2 -> "过期的设置问卷页恢复问答（女）"
            3 -> "过期的已出题页面-点问答记录恢复问答（女）"
            4 -> if (from == 2) "过期的设置回答页-点问答记录恢复问答（男）" else ""
            5 -> when (from) {
                1 -> "过期的等待审阅页面恢复问答（男）"
                2 -> "过期的等待审阅-点问答记录恢复问答"
                else -> ""
            }

            else -> ""
        }
    }

    val agreeUser: SessionUserBean?
        get() = model.agreeUserBean

    val session: String?
        get() = model.sid

    /**
     * Both tLike and uLike throw when no session bean is loaded.
     */
    val tLike: Int
        get() = model.agreeSessionBean!!.tLike

    /**
     * Types 2 and 8 share a title, as do 4 and 9. Unlisted types get an empty string.
     */
    fun getPageTitle(): String {
        return when (type3) {
            1 -> "待出题详情页"
            2, 8 -> "出题页面"
            3 -> "待答题详情页"
            4, 9 -> "回答问题页"
            5 -> "待审阅详情页"
            else -> ""
        }
    }

    val type3: Int
        get() = model.type

    val uLike: Int
        get() = model.agreeSessionBean!!.uLike

    /**
     * Mirrors femaleRemindSkip: on success it tracks the talk and moves the view to
     * updateSession(1, ...).
     */
    fun talkForQuest() {
        baseView?.release()
        model.talkForQuest(object : HttpCallback<String?> {
            override fun onError(code: Int, msg: String) {
                baseView?.setTitle3(msg)
                baseView?.resume()
            }

            override fun onSuccess(data: String?) {
                UserUtils.instance.trackQaTalk(
                    instanceId, model.agreeUserBean?.uid ?: "", model.sid
                )
                baseView?.resume()
                (owner as AgreeSessionView?)?.updateSession(
                    1, model.agreeUserBean,
                    model.agreeSessionBean
                )
            }
        })
    }

    /**
     * Returns whether leaving the page should be held back. Types 2 and 8 compare questions, type
     * 4 compares answers, and every other type returns false.
     */
    fun checkAnswerRemind(): Boolean {
        if (model.type != 2 && model.type != 8) {
            if (model.type == 4) {
                //校验回答
                val questionsSize = model.data.size
                // answerEq actually means "differs". Two empty or null values count as equal. For
                // example, a cache of ["a", ""] against answers ["a", null] leaves it false.
                var answerEq = model.cacheList.size != questionsSize
                if (!answerEq) {
                    for (i in 0 until questionsSize) {
                        val cacheAnswer = model.cacheList[i]
                        val answer = model.data[i].sampleQuestAnswerBean.answer
                        if (TextUtils.isEmpty(cacheAnswer) && TextUtils.isEmpty(answer)) {
                            continue
                        }
                        if (!TextUtils.equals(cacheAnswer, answer)) {
                            answerEq = true
                            break
                        }
                    }
                }
                //只提示一次
                if (VersionGate.INSTANCE.supportsV41300() && isAgreeSessionValid()) {
                    if (!PreferenceStoreProvider.store.getBoolean(
                            AppStateStore.questionExitGuideToAnswerMale, false
                        )
                    ) {
                        PreferenceStoreProvider.store.putBoolean(
                            AppStateStore.questionExitGuideToAnswerMale, true
                        )
                        (owner as AgreeSessionView?)?.addUser(agreeUser)
                        return true
                    }
                }
                if (answerEq) {
                    (owner as AgreeSessionView?)?.showToast(ResourceUtils.getStringRes(R.string.quest_answer_toast))
                }
                return answerEq
            }
            return false
        }
        //校验问题
        val size = model.data.size
        // questionEq also means "differs" and follows the same empty-value rule, checked against
        // question texts.
        var questionEq = model.cacheList.size != size
        if (!questionEq) {
            for (i in 0 until size) {
                val cacheQuestion = model.cacheList[i]
                val question = model.data[i].sampleQuestAnswerBean.question
                if (TextUtils.isEmpty(cacheQuestion) && TextUtils.isEmpty(question)) {
                    continue
                }
                if (!TextUtils.equals(cacheQuestion, question)) {
                    questionEq = true
                    break
                }
            }
        }
        //只提示一次
        if (VersionGate.INSTANCE.supportsV41300() && isAgreeSessionValid()) {
            if (!PreferenceStoreProvider.store.getBoolean(
                    AppStateStore.questionExitGuideToQuestFemale, false
                )
            ) {
                PreferenceStoreProvider.store.putBoolean(
                    AppStateStore.questionExitGuideToQuestFemale, true
                )
                (owner as AgreeSessionView?)?.removeUser(agreeUser)
                return true
            }
        }
        if (questionEq) {
            (owner as AgreeSessionView?)?.showToast(ResourceUtils.getStringRes(R.string.quest_quest_answer_toast))
        }
        return questionEq
    }

    override fun onActivityResult(
        context: Context, requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Only RESULT_OK is handled. data!! throws if a request code below returns a null intent.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    if (data!!.hasExtra("edit_question_position")) {
                        //修改问题
                        val questionPosition =
                            data.getIntExtra("edit_question_position", 0)
                        val question = data.getStringExtra("add_question")
                        // A missing question text is stored as an empty string. The notified
                        // position adds the top text offset.
                        model.setEditQuestion(questionPosition, question ?: "")
                        questAnswerAdapter.notifyItemChanged(
                            questionPosition + (if (questAnswerAdapter.hasTopText()) 1 else 0)
                        )
                        (owner as AgreeSessionView?)?.showRetry()
                    } else {
                        //添加问题
                        val question = data.getStringExtra("add_question")
                        if (!TextUtils.isEmpty(question)) {
                            addEditQuestion2(question!!)
                            // After the append, the new row's index is size - 1, plus the top text
                            // offset. For example, with a top text and three rows the insert is
                            // notified at 3.
                            questAnswerAdapter.notifyItemInserted((if (questAnswerAdapter.hasTopText()) 1 else 0) + model.data.size - 1)
                            (owner as AgreeSessionView?)?.showRetry()
                        }
                    }
                }

                101 -> {
                    if (data!!.hasExtra("add_answer_position")) {
                        //编辑答案
                        val answerPosition =
                            data.getIntExtra("add_answer_position", 0)
                        val answer = data.getStringExtra("add_answer")
                        // The answer is passed on as received, possibly null. setProgress2 is
                        // given the raw row index, not the adapter position.
                        model.setEditAnswer(answerPosition, answer)
                        questAnswerAdapter.notifyItemChanged(
                            (if (questAnswerAdapter.hasTopText()) 1 else 0) + answerPosition
                        )
                        (owner as AgreeSessionView?)?.setProgress2(answerPosition)
                    }
                }

                1009 -> {
                    if (data!!.getBooleanExtra("agree_talk", false)) {
                        baseView?.finishActivity()
                    } else if (data.hasExtra("agree_questions")) {
                        // The returned session and question array are both unwrapped with !!, so a
                        // result carrying agree_questions without agree_session throws.
                        val agreeSession =
                            data.getParcelableExtra<AgreeSessionBean>("agree_session")
                        model.agreeSessionBean!!.remind = 1
                        //保留下会话时间
                        model.agreeSessionBean!!.updateAt = agreeSession!!.updateAt
                        val questions = data.getStringArrayExtra("agree_questions")
                        // The rows are replaced completely by fresh beans holding only question
                        // text, followed by a full data-set notify.
                        model.data.clear()
                        for (question in questions!!) {
                            val bean = SampleQuestAnswerBean(question)
                            model.data.add(QuestAnswerControlBean(bean))
                        }
                        questAnswerAdapter.notifyDataSetChanged()
                        (owner as AgreeSessionView?)?.refreshList()
                    }
                }
            }
        }
    }

    fun sayChatMaleQuestion2() {
        // Type 1 and an empty sid do nothing. Type 2 only refreshes and reloads its question list
        // locally. Every other type fetches the QA from the network with page loading states.
        if (1 != model.type) {
            val sid: CharSequence? = model.sid
            if (!sid.isNullOrEmpty()) {
                if (2 == model.type) {
                    questAnswerAdapter.notifyDataSetChanged()
                    loadQaList()
                } else {
                    showPageLoading(owner as MvpView?)
                    model.getQAForNet(object : HttpCallback<AgreeQaBean?> {
                        override fun onError(code: Int, msg: String) {
                            baseView?.setTitle3(msg)
                            showPageFail(owner as MvpView?)
                        }

                        override fun onSuccess(data: AgreeQaBean?) {
                            if (data != null) {
                                model.setAgreeQaBean(data)
                                updateLastMessageView()
                                hidePage(owner as MvpView?)
                                // Each type prepares model.data differently before the final
                                // notify and loadQaList. Types 1 and 2 never reach this branch.
                                when (model.type) {
                                    3, 4, 9 -> model.setEditQuestionsForHasQuestions(false)
                                    5, 6 -> model.setEditQaForHasQa()
                                    7 -> {
                                        model.setQaForMatch()
                                        if (agreeAddShow) {
                                            if (!CollectionUtils.isEmpty(model.data)) {
                                                val ssb = SpannableStringBuilder("选择有趣或走心的问答展示在个人主页\n可在“我的资料”中管理回答")
                                                // The span colors offsets 21 to 24, end exclusive,
                                                // which are the four characters inside the quotation
                                                // marks.
                                                ssb.setSpan(
                                                    ForegroundColorSpan(
                                                        GalnoToApplication.instance.resources.getColor(R.color.pink)
                                                    ), 21, 25,
                                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                                )
                                                questAnswerAdapter.setTopText(ssb)
                                            }
                                            questAnswerAdapter.setShowAnswerToggle(true)
                                        }
                                        (owner as AgreeSessionView?)?.setInputEnabled(model.data.isNotEmpty())
                                    }

                                    8 -> {
                                        model.setEditQuestionsForHasQuestions(true)
                                        (owner as AgreeSessionView?)?.hideKeyboard()
                                    }

                                    else -> {}
                                }
                                questAnswerAdapter.notifyDataSetChanged()
                                loadQaList()
                            } else {
                                showPageFail(owner as MvpView?)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * An empty list counts as not answered, so both remindMaleAnswer and submitAnswers refuse to
     * send without rows.
     */
    fun isAllAnswered(): Boolean {
        if (model.data.isEmpty()) {
            return false
        }
        for (bean in model.data) {
            if (TextUtils.isEmpty(bean.sampleQuestAnswerBean.answer)) {
                return false
            }
        }
        return true
    }

    /**
     * Handles the submitAnswers result. It runs the same version bump, sample-answer save, state 5
     * cache and close as the remindMaleAnswer success path, but without the remind update and
     * qa_remind broadcast.
     */
    private inner class MessageSquareAnswerCallback : HttpCallback<String?> {
        override fun onSuccess(data: String?) {
            val uid = model.agreeUserBean?.uid
            // A response body that parses to 4 records a talk when a peer uid exists. Anything
            // else, including a null or non-numeric body, tracks qa_answer. The hashCode() here
            // belongs to this callback instance.
            if (data?.toIntOrNull() == 4 && !uid.isNullOrEmpty()) {
                UserUtils.instance.trackQaTalk(
                    hashCode().toString(), uid, model.sid
                )
            } else {
                trackEvent("qa_answer")
            }
            baseView?.setTitle3("发送回答成功")
            baseView?.resume()

            postNoNotificationEvent(false)

            val version1 = PreferenceStoreProvider.store.getIntValue(
                AppStateStore.maleAnswerVersion
            ) + 1
            PreferenceStoreProvider.store.putInt(
                AppStateStore.maleAnswerVersion,
                version1
            )
            val samples = getSampleAnswers()
            if (!CollectionUtils.isEmpty(samples)) {
                BackgroundExecutor.instance().execute(Runnable {
                    QaAnswerRepository.getInstance().saveAnswers(
                        GalnoToApplication.sessionManager.getUserId(),
                        samples
                    )
                })
            }
            val editQaListOnAnswered = model.getEditQaListOnAnswered()
            if (editQaListOnAnswered != null) {
                //缓存当前信息，便于恢复
                GalnoToApplication.getUserSession().putAgreeQa(
                    model.sid!!, 5,
                    editQaListOnAnswered
                )
            }
            baseView?.finishActivity()
        }

        override fun onError(code: Int, msg: String) {
            baseView?.setTitle3(msg)
            baseView?.resume()
        }
    }

    companion object

    /**
     * Holds the presenter weakly. Once get() returns null, each message becomes a no-op.
     */
    private class QuestAnswerHandler(
        e: QuestAnswerPresenter
    ) : WeakMainHandler<QuestAnswerPresenter>(e) {
        // 0、1：问题/回答列表加载完成；2：重新拉取问答；3：收到新消息
        override fun handleMessage(message: Message) {
            when (message.what) {
                0, 1 -> {
                    val hasData = message.arg1 == 1
                    val presenter = get() as QuestAnswerPresenter? ?: return
                    presenter.questAnswerAdapter.notifyDataSetChanged()
                    (presenter.owner as AgreeSessionView?)?.setVisible2(!hasData)
                }

                2 -> {
                    val presenter = get() as QuestAnswerPresenter?
                    presenter?.loadAgreeQa()
                }

                3 -> {
                    // Casting through filterIsInstance drops anything in obj that is not a
                    // ShsMessage, and an empty result is ignored.
                    val messageList = (message.obj as? List<*>)?.filterIsInstance<ShsMessage>()
                    if (!messageList.isNullOrEmpty()) {
                        val presenter = get() as QuestAnswerPresenter?
                        presenter?.handleNewMessages(messageList)
                    }
                }
            }
        }
    }
}
