/*
 * Keeps the editable list of question/answer rows behind a question-and-answer screen and turns
 * that list into network requests and cache writes. setIntent reads the session id, user, session
 * bean, screen type and any question/answer arrays passed in. The fill methods then append rows
 * built from the stored AgreeQaBean, the local last-questions file or a per-user answer lookup.
 * The adapter gets this same mutable list through getData, so every edit here shows up there
 * directly. Several request methods read sid or agreeUserBean with !!, so setIntent has to run
 * before them. The AgreeQaBean also holds a message preview (lastMsg, targetMsgNum), which
 * incoming messages update under a timestamp guard.
 */
package com.zendator.galnoto.agree.model

import app.agree.api.CheckAnswerRequest
import app.agree.api.QuestHistoryRequest
import app.agree.api.SetAnswerRequest
import app.agree.api.SetQuestionRequest
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONException
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.AgreeQaBean
import com.zendator.galnoto.agree.bean.AgreeQaLastMsg
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.agree.bean.QuestAnswerControlBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.core.UnitValue
import app.matchmaking2.RemindVipRequest
import app.preferences.PreferenceStoreProvider
import qaanswer.QaAnswerRepository
import app.api.HandleQuestRequest
import chat.storage.JsonCacheStore
import app.user.request.ProfileRequest
import app.util.CollectionUtils
import java.io.IOException

/**
 * getData is overridden to return editQAList itself, so the adapter and this model work on one
 * list instance rather than a copy.
 */
class QuestAnswerModel : BaseAdapterArrayMvpModel<QuestAnswerControlBean>() {
    /**
     * Row order matters: handleAnswer and setEditAnswer address rows by their index in this list.
     */
    private val editQAList = mutableListOf<QuestAnswerControlBean>()
    /**
     * Several loaders append to this alongside the rows, and nothing in this class clears it.
     */
    val cacheList = mutableListOf<String>()
    var agreeSessionBean: AgreeSessionBean? = null
        private set
    var agreeUserBean: SessionUserBean? = null
        private set
    var sid: String? = null
        private set
    var type: Int = 0
        private set
    var showKeyboard = false
        private set
    /**
     * Replaced only through setAgreeQaBean; the preview methods return early while it is null.
     */
    private var agreeQaBean: AgreeQaBean? = null
    /**
     * Timestamp of the newest incoming message accepted into the preview; it goes back to 0
     * whenever the preview is replaced.
     */
    private var answerMessageLastMsgTime: Long = 0L

    fun addEditQuestion(editQuestion: String) {
        val sampleQuestAnswerBean = SampleQuestAnswerBean(editQuestion)
        val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
        editQAList.add(agreeQuestAnswerControlBean)
    }

    /**
     * Replaces the whole list: a null or empty question leaves it with no rows.
     */
    fun setEditQuestion(question: String?) {
        editQAList.clear()
        question?.let {
            if (question.isNotEmpty()) {
                val sampleQuestAnswerBean = SampleQuestAnswerBean(question)
                val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
                editQAList.add(agreeQuestAnswerControlBean)
            }
        }
    }

    /**
     * An index inside 0 until size inserts before that row, so with 3 rows index 1 makes the new
     * row second; index 3 or more appends it at the end.
     */
    fun addEditQuestion(index: Int, editQuestion: String) {
        val sampleQuestAnswerBean = SampleQuestAnswerBean(editQuestion)
        val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
        if (editQAList.isEmpty() || index >= editQAList.size) {
            editQAList.add(agreeQuestAnswerControlBean)
        } else {
            editQAList.add(index, agreeQuestAnswerControlBean)
        }
    }

    /**
     * Overwrites the row at index, but an out-of-range index appends instead, so with 2 rows index
     * 5 adds a third row.
     */
    fun setEditQuestion(index: Int, editQuestion: String) {
        val sampleQuestAnswerBean = SampleQuestAnswerBean(editQuestion)
        val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
        if (editQAList.isEmpty() || index >= editQAList.size) {
            editQAList.add(agreeQuestAnswerControlBean)
        } else {
            editQAList[index] = agreeQuestAnswerControlBean
        }
    }

    /**
     * With the guard at 0, the next incoming message is accepted unless its timestamp is negative.
     */
    private fun resetAnswerMessageGuards() {
        answerMessageLastMsgTime = 0L
    }

    /**
     * Builds one entry per row and sends a null answer as "", so the answer list always has
     * exactly as many entries as there are rows.
     */
    fun answers(httpListener: HttpCallback<Any?>?) {
        val answers = mutableListOf<String?>()
        for (i in editQAList.indices) {
            val bean: SampleQuestAnswerBean = editQAList[i].sampleQuestAnswerBean
            answers.add(bean.answer ?: "")
        }
        SetAnswerRequest(httpTag)
            .submitAnswers(sid, answers, httpListener)
    }

    /**
     * Replaces both preview fields wholesale and resets the guard, so later messages are compared
     * only with each other and not with this snapshot.
     */
    fun applyAnswerMessagePreviewSnapshot(lastMsg: AgreeQaLastMsg?, targetMsgNum: Int?) {
        val bean = agreeQaBean ?: return
        bean.apply {
            this.lastMsg = lastMsg
            this.targetMsgNum = targetMsgNum
        }
        resetAnswerMessageGuards()
    }

    /**
     * The counter is raised before the type and timestamp checks, so it grows even for messages
     * that are not shown in the preview.
     */
    fun applyIncomingAnswerMessage(
        type: String?,
        text: String?,
        timestamp: Long,
        currentSessionIncrement: Int
    ) {
        val bean = agreeQaBean ?: return
        // A missing count counts as 1, the same default getAnswerMessageTargetMsgNum uses; with
        // null and an increment of 2 the stored count becomes 3.
        val baseNum = (bean.targetMsgNum ?: 1)
        bean.targetMsgNum = baseNum + currentSessionIncrement
        // Older messages must not overwrite a newer preview
        if (type.isNullOrEmpty() || timestamp < answerMessageLastMsgTime) {
            return
        }
        // Only strictly older timestamps are rejected, so a message with the same timestamp still
        // replaces the preview text.
        answerMessageLastMsgTime = timestamp
        // The preview object is created on first use and attached to the bean, so later calls
        // update that same instance.
        val lastMsg = bean.lastMsg ?: AgreeQaLastMsg().also { bean.lastMsg = it }
        lastMsg.apply {
            this.type = type
            this.txt = text
        }
    }

    fun cancelForAnswer(httpListener: HttpCallback<Any?>) {
        SetAnswerRequest(httpTag).submitWithoutAnswers(sid, httpListener)
    }

    fun cancelForQuest(httpListener: HttpCallback<Any?>) {
        SetQuestionRequest(httpTag).submitDefault(sid, httpListener)
    }

    /**
     * sid!! throws while setIntent has not supplied a session id.
     */
    fun cancelForReview(httpListener: HttpCallback<Any?>) {
        CheckAnswerRequest(httpTag, sid!!)
            .submitRejectWithoutReason(httpListener)
    }

    fun clearEditQAList() {
        editQAList.clear()
    }

    /**
     * Sends the question text of every row with the fixed mode 2; with no rows the question list
     * is sent empty.
     */
    fun femaleQuestRemindQuest(httpListener: HttpCallback<Any?>) {
        val questions = mutableListOf<String>()
        if (editQAList.size > 0) {
            for (i in editQAList.indices) {
                val questAnswerControlBean = editQAList[i]
                questions.add(questAnswerControlBean.sampleQuestAnswerBean.question)
            }
        }
        RemindVipRequest(httpTag, agreeUserBean!!.uid, 2)
            .sendWithQuestions(questions, httpListener)
    }

    fun femaleQuestRemindSkip(httpListener: HttpCallback<Any?>) {
        RemindVipRequest(httpTag, agreeUserBean!!.uid, 2)
            .sendSkippingQuestions(httpListener)
    }

    /**
     * With type 9 only the first row gets an answer, the first stored answer or "", and with no
     * rows nothing is added to cacheList. Other types look up each row's question for the current
     * user and add one cacheList entry per row, "" when nothing is found, so cacheList positions
     * line up with the rows.
     */
    fun getAnswerListForBase(): UnitValue {
        // Type 9 fills the first question with the first received answer
        if (type == 9) {
            val questAnswerControlBean =
                editQAList.firstOrNull() ?: return UnitValue.INSTANCE
            val answer = agreeQaBean?.answers?.firstOrNull() ?: ""
            questAnswerControlBean.sampleQuestAnswerBean.answer = answer
            cacheList.add(answer)
        } else {
            for (i in editQAList.indices) {
                val answer = QaAnswerRepository.getInstance().findAnswer(
                    GalnoToApplication.getSessionManager().getUserId(),
                    editQAList[i].sampleQuestAnswerBean.question
                )
                if (!TextUtils.isEmpty(answer)) {
                    editQAList[i].sampleQuestAnswerBean.answer = answer
                    cacheList.add(answer!!)
                } else {
                    cacheList.add("")
                }
            }
        }
        return UnitValue.INSTANCE
    }

    fun getAnswerMessageLastMsg(): AgreeQaLastMsg? = agreeQaBean?.lastMsg

    /**
     * Returns 1 when there is no bean or no count.
     */
    fun getAnswerMessageTargetMsgNum(): Int = agreeQaBean?.targetMsgNum ?: 1

    override fun getData(): MutableList<QuestAnswerControlBean> {
        return editQAList
    }

    /**
     * Returns null when there are no rows. Both lists get one entry per row, with null answers as
     * "", so a bean is returned whenever the list has rows.
     */
    fun getEditQaListOnAnswered(): AgreeQaBean? {
        if (CollectionUtils.isEmpty(editQAList)) {
            return null
        }
        val bean = AgreeQaBean()
        val questions = mutableListOf<String>()
        val answers = mutableListOf<String>()
        for (i in editQAList.indices) {
            questions.add(editQAList[i].sampleQuestAnswerBean.question)
            answers.add(editQAList[i].sampleQuestAnswerBean.answer ?: "")
        }
        if (questions.isNotEmpty() && answers.isNotEmpty() && questions.size == answers.size) {
            bean.questions = questions
            bean.answers = answers
            return bean
        }
        return null
    }

    /**
     * Needs both agreeUserBean and agreeSessionBean, and takes the session id from the session
     * bean rather than from the sid field.
     */
    fun getProfileForNet(myProfileBeanHttpListener: HttpCallback<Any?>) {
        ProfileRequest(
            httpTag,
            agreeUserBean!!.uid,
            agreeSessionBean!!.sid
        ).execute(myProfileBeanHttpListener)
    }

    fun getQAForNet(httpListener: HttpCallback<Any?>) {
        QuestHistoryRequest(httpTag, sid!!)
            .execute(httpListener)
    }

    /**
     * Returns null rather than an empty list when there are no rows.
     */
    fun getQuestionList(): MutableList<String>? {
        if (editQAList.isEmpty()) {
            return null
        }
        val questions = mutableListOf<String>()
        for (i in editQAList.indices) {
            val questAnswerControlBean = editQAList[i]
            questions.add(questAnswerControlBean.sampleQuestAnswerBean.question)
        }
        return questions
    }

    /**
     * Null entries in the stored list are dropped, and only its last question becomes a row and a
     * cacheList entry. Read and parse errors go to the caller.
     */
    @Throws(IOException::class, JSONException::class)
    fun getQuestionListForCopy(): UnitValue {
        var list: List<String>? = JsonCacheStore.readList(
            GalnoToApplication.getInstance().mediaManager.myLastQuestionsPath,
            String::class.java
        )?.filterNotNull()
        if (list == null) {
            list = mutableListOf<String>()
        }
        if (list.isNotEmpty()) {
            val question = list.last()
            val sampleQuestAnswerBean = SampleQuestAnswerBean(question)
            val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
            editQAList.add(agreeQuestAnswerControlBean)
            cacheList.add(question)
        }
        return UnitValue.INSTANCE
    }

    /**
     * Sends the opposite of the row's current isShow value, so a shown row asks to be hidden. The
     * position must be a valid row index.
     */
    fun handleAnswer(position: Int, httpListener: HttpCallback<Any?>) {
        HandleQuestRequest(httpTag).send(
            sid, position,
            !editQAList[position].isShow, httpListener
        )
    }

    /**
     * modify picks submitOld; otherwise the same question list goes through submitQuestions.
     */
    fun questions(modify: Boolean, httpListener: HttpCallback<Any?>) {
        val questions = mutableListOf<String>()
        if (editQAList.size > 0) {
            for (i in 0 until editQAList.size) {
                val questAnswerControlBean = editQAList[i]
                questions.add(questAnswerControlBean.sampleQuestAnswerBean.question)
            }
        }
        val request = SetQuestionRequest(httpTag)
        if (modify) {
            request.submitOld(sid, questions, httpListener)
        } else {
            request.submitQuestions(sid, questions, httpListener)
        }
    }

    fun remind(type: Int, httpListener: HttpCallback<Any?>) {
        RemindVipRequest(httpTag, agreeUserBean!!.uid, type)
            .execute(httpListener)
    }

    /**
     * Mode 3 carries one answer per row, with null answers sent as "".
     */
    fun remindMaleAnswer(httpListener: HttpCallback<Any?>) {
        val answers: MutableList<String?> = ArrayList()
        for (i in editQAList.indices) {
            answers.add(editQAList[i].sampleQuestAnswerBean.answer ?: "")
        }
        RemindVipRequest(httpTag, agreeUserBean!!.uid, 3, answers)
            .execute(httpListener)
    }

    fun removeAllEditQuestion() {
        editQAList.clear()
    }

    /**
     * Out-of-range indices are ignored rather than removed.
     */
    fun removeEditQuestion(index: Int) {
        if (editQAList.isEmpty() || index >= editQAList.size) {
            return
        }
        editQAList.removeAt(index)
    }

    fun reportForAnswer(reason: String?, imgPathList: MutableList<String>?, httpListener: HttpCallback<Any?>) {
        SetAnswerRequest(httpTag)
            .submitReject(sid, reason, imgPathList, httpListener)
    }

    fun reportForQuest(reason: String?, imgPathList: MutableList<String>?, httpListener: HttpCallback<Any?>) {
        SetQuestionRequest(httpTag).submitRejectQuestions(
            sid, reason, imgPathList, httpListener
        )
    }

    /**
     * Unlike the other two report methods, this one needs a non-null sid because of the !!.
     */
    fun reportForReview(reason: String?, imgPathList: MutableList<String>?, httpListener: HttpCallback<Any?>) {
        CheckAnswerRequest(httpTag, sid!!)
            .submitReject(reason, imgPathList, httpListener)
    }

    /**
     * Besides storing the bean, it resets the message guard and saves the bean in the user session
     * under sid and type, so sid has to be set first.
     */
    fun setAgreeQaBean(agreeQaBean: AgreeQaBean) {
        this.agreeQaBean = agreeQaBean
        resetAnswerMessageGuards()
        GalnoToApplication.getUserSession()
            .putAgreeQa(sid!!, type, agreeQaBean)
    }

    /**
     * Indices past the end are ignored; a null answer is stored and later sent as "".
     */
    fun setEditAnswer(index: Int, answer: String?) {
        if (index >= editQAList.size) {
            return
        }
        editQAList[index].sampleQuestAnswerBean.answer = answer
    }

    /**
     * With more than one question everything is merged into a single row: questions ["A","B"] and
     * answers ["x","y"] give the question "1.A\n2.B" and the answer "1.x\n2.y". With one question
     * or none there is one row per question, and an answer is set only when one exists at that
     * index.
     */
    fun setEditQaForHasQa() {
        if (agreeQaBean == null) {
            return
        }
        val questionCount = agreeQaBean!!.questions.size
        if (questionCount > 1) {
            // Several questions are merged into one numbered entry
            val allQuestion = StringBuilder()
            val allAnswer = StringBuilder()
            for (i in agreeQaBean!!.questions.indices) {
                val position = i + 1
                if (i > 0) {
                    allQuestion.append("\n")
                }
                val question: String = agreeQaBean!!.questions[i]
                allQuestion.append(position.toString() + "." + question)
            }

            for (i in agreeQaBean!!.answers.indices) {
                val position = i + 1
                if (i > 0) {
                    allAnswer.append("\n")
                }
                val answer: String = agreeQaBean!!.answers[i]
                allAnswer.append(position.toString() + "." + answer)
            }

            val questionStr = allQuestion.toString()
            val sampleQuestAnswerBean = SampleQuestAnswerBean(questionStr)
            sampleQuestAnswerBean.answer = allAnswer.toString()
            editQAList.add(QuestAnswerControlBean(sampleQuestAnswerBean))
        } else {
            for (i in agreeQaBean!!.questions.indices) {
                val question: String = agreeQaBean!!.questions[i]
                val sampleQuestAnswerBean = SampleQuestAnswerBean(question)
                val bean = QuestAnswerControlBean(sampleQuestAnswerBean)
                if (i < agreeQaBean!!.answers.size) {
                    sampleQuestAnswerBean.answer = agreeQaBean!!.answers[i]
                }
                editQAList.add(bean)
            }
        }
    }

    /**
     * Adds at most one row; a single question stays unnumbered, while ["A","B"] becomes
     * "1.A\n2.B". A null bean or an empty question list adds nothing. When cache is true the
     * merged text is also added to cacheList.
     */
    fun setEditQuestionsForHasQuestions(cache: Boolean) {
        var questions: List<String>? = null
        if (agreeQaBean == null) questions = mutableListOf()
        else questions = agreeQaBean!!.questions
        if (questions.isNotEmpty()) {
            val allQuestion = StringBuilder()
            val size = questions.size
            if (size > 1) {
                for (i in questions.indices) {
                    val current = i + 1
                    if (i > 0) allQuestion.append("\n")
                    allQuestion.append("$current.${questions[i]}")
                }
            } else {
                allQuestion.append(questions[0])
            }
            val questionStr: String = allQuestion.toString()
            val sampleQuestAnswerBean = SampleQuestAnswerBean(questionStr)
            val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
            editQAList.add(agreeQuestAnswerControlBean)
            if (cache) {
                cacheList.add(agreeQuestAnswerControlBean.sampleQuestAnswerBean.question)
            }
        }
    }

    /**
     * Each question in the array becomes a row, paired with the answer at the same index when the
     * answers array is long enough. The type is read after the rows are built, and the base class
     * sees the intent last.
     */
    override fun setIntent(intent: Intent) {
        showKeyboard = intent.getBooleanExtra("show_keyboard", false)
        agreeUserBean = intent.getParcelableExtra("agree_user")
        agreeSessionBean = intent.getParcelableExtra("agree_session")
        sid = intent.getStringExtra("session_id")
        val questions = intent.getStringArrayExtra("agree_questions")
        val answers = intent.getStringArrayExtra("agree_answers")
        if (questions != null) {
            for (i in questions.indices) {
                val question = questions[i]
                val sampleQuestAnswerBean = SampleQuestAnswerBean(question)
                if (answers != null && answers.size > i) {
                    sampleQuestAnswerBean.answer = answers[i]
                }
                val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
                // The profile is fetched again for each question in the loop.
                val User = RuntimeRegistry.getLazyAccountId().getProfile()
                // Mark pairs that already appear in the own profile
                if (User.user.quest != null) {
                    // The destructuring takes the second and third components of each profile
                    // entry; a row is marked shown only when both are non-empty and exactly match
                    // the row's question and answer.
                    for ((_, q, a) in User.user.quest!!) {
                        if (!TextUtils.isEmpty(q) && !TextUtils.isEmpty(a) && q == sampleQuestAnswerBean.question && a == sampleQuestAnswerBean.answer) {
                            agreeQuestAnswerControlBean.isShow = true
                        }
                    }
                }
                editQAList.add(agreeQuestAnswerControlBean)
            }
        }
        type = intent.getIntExtra("quest_answer_type", 0)
        super.setIntent(intent)
    }

    /**
     * Rows are added only when the question and answer counts match, so mismatched counts leave
     * the list unchanged; shown rows are marked by the same profile check as in setIntent.
     */
    fun setQaForMatch() {
        if (agreeQaBean != null) {
            val questions = agreeQaBean!!.questions.size
            val answers = agreeQaBean!!.answers.size
            if (questions == answers) {
                for (i in agreeQaBean!!.questions.indices) {
                    val question: String = agreeQaBean!!.questions[i]
                    val sampleQuestAnswerBean = SampleQuestAnswerBean(question)
                    sampleQuestAnswerBean.answer = agreeQaBean!!.answers[i]
                    val agreeQuestAnswerControlBean = QuestAnswerControlBean(sampleQuestAnswerBean)
                    val User = RuntimeRegistry.getLazyAccountId().getProfile()
                    if (User.user.quest != null) {
                        for ((_, q, a) in User.user.quest!!) {
                            if (!TextUtils.isEmpty(q) && !TextUtils.isEmpty(a) && q == sampleQuestAnswerBean.question && a == sampleQuestAnswerBean.answer) {
                                agreeQuestAnswerControlBean.isShow = true
                            }
                        }
                    }
                    editQAList.add(agreeQuestAnswerControlBean)
                }
            }
        }
    }

    fun talkForQuest(httpListener: HttpCallback<Any?>) {
        SetQuestionRequest(httpTag).submitDefault(sid, httpListener)
    }

    /**
     * A list that differs from the stored one, including when nothing was stored, clears both
     * preference flags. An equal list sets only the keep flag to true. A read error is printed,
     * and the new list is still written afterwards.
     */
    fun updateLastQuestions(questionList: MutableList<String>) {
        val file = GalnoToApplication.getInstance().mediaManager.myLastQuestionsPath
        try {
            val oldQuestions: MutableList<String?>? = JsonCacheStore.readList(file, String::class.java)
            if (questionList != oldQuestions) {
                PreferenceStoreProvider.getStore().putBoolean(
                    AppStateStore.matchRememberLastQuestion(),
                    false
                )
                PreferenceStoreProvider.getStore().putBoolean(
                    AppStateStore.lastQuestKeepQuestions(),
                    false
                )
            } else {
                PreferenceStoreProvider.getStore().putBoolean(
                    AppStateStore.lastQuestKeepQuestions(),
                    true
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        JsonCacheStore.writeAsync(file, questionList)
    }

    /**
     * Changing the type here affects which branch getAnswerListForBase takes and the key
     * setAgreeQaBean saves under.
     */
    fun updateType(type: Int) {
        this.type = type
    }
}
