/*
 * Backs a question test whose questions and chosen answers live in PelreVoQuestionsCache rather
 * than in the base view model. Each choice reaches that cache through updateChooseIndex, and
 * submit later reads one choice per question type and sends them with SetPelreVoResult. A
 * successful reply clears the cache, so isStartTest turns false, stores the returned type and
 * percentage on the current user, announces the update on the EventBus and then sets goResult to
 * true. A failed reply only hides the loading dialog and shows the message.
 */
package com.zendator.galnoto.user.pelrevo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.bus.EventBus
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst.QuestType
import com.zendator.galnoto.pelrevo.quiz.viewmodel.PelreVoQuestionsViewModel
import app.event.EventData
import kotlinx.coroutines.launch
import pelrevo.SetPelreVoResult
import com.zendator.galnoto.user.pelrevo.cache.PelreVoQuestionsCache
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache as AnalyticsManager

class PelreVoQuestionsViewModelExt : PelreVoQuestionsViewModel() {

    var skipIntroduce = false

    /**
     * Only submit's success path writes this, and observers read it through goResult as read-only
     * LiveData.
     */
    internal val _goResult = MutableLiveData<Boolean>()
    val goResult get() = _goResult as LiveData<Boolean>

    override fun getChooseIndex(question: PelreVoQuestionBean): Int {
        return PelreVoQuestionsCache.getChooseIndex(question.type, question.questionIndex)
    }

    override val questions: List<PelreVoQuestionBean>
        get() = PelreVoQuestionsCache.getQuestions()

    /** A test is under way once its questions are cached; clear() ends it. */
    override val isStartTest: Boolean
        get() = PelreVoQuestionsCache.hasCache()

    fun submit() {
        showLoadingDialog()
        // Answers go in a fixed order of five types: RELATION, FAMILY, MONEY, LIFE, VALUE; the
        // loading dialog shown above is dismissed in both callback branches.
        SetPelreVoResult(httpTag).setResult(PelreVoQuestionsCache.getChooseIndex(QuestType.RELATION),
            PelreVoQuestionsCache.getChooseIndex(QuestType.FAMILY),
            PelreVoQuestionsCache.getChooseIndex(QuestType.MONEY),
            PelreVoQuestionsCache.getChooseIndex(QuestType.LIFE),
            PelreVoQuestionsCache.getChooseIndex(QuestType.VALUE),
            object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    savePelreVoResult(data as PelreVoResultBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    // Failure leaves PelreVoQuestionsCache untouched, so the chosen answers remain for
                    // another submit.
                    viewModelScope.launch {
                        dismissLoadingDialog()
                        showToast(msg)
                    }
                }

                fun savePelreVoResult(bean: PelreVoResultBean?) {
                    // Clearing first makes isStartTest false, so the test counts as finished
                    // before observers learn of the new result.
                    PelreVoQuestionsCache.clear()
                    AnalyticsManager.flush()
                    // A null bean stores null for both the type and the percentage.
                    RuntimeRegistry.getInstance().accountId.user.pelreVoType = bean?.pelreVoType
                    RuntimeRegistry.getInstance().accountId.user.pelreVoPersent = bean?.persent
                    EventBus.dispatchWithData(
                        "love_test_update", EventData(httpTag)
                            .apply { payload = 1 }
                    )
                    GalnoToApplication.getUserSession().userStats.clearData()
                    // UI work is posted on viewModelScope, whose main dispatcher lets the dialog
                    // be dismissed and LiveData.value be set whatever thread the callback runs on.
                    viewModelScope.launch {
                        dismissLoadingDialog()
                        _goResult.value = true
                    }
                }
            })
    }

    override fun updateChooseIndex(question: PelreVoQuestionBean, index: Int) {
        super.updateChooseIndex(question, index)
        // `getChooseIndex` and `submit` read PelreVoQuestionsCache, so every choice is mirrored
        // there as well as in the base class.
        PelreVoQuestionsCache.updateChooseIndex(question.type, question.questionIndex, index)
    }
}
