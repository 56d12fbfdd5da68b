/*
 * Supplies one shuffled question list per instance, reports the test as not started, ignores
 * answer updates and returns 0 for every question. The screen therefore treats every question as
 * unanswered, with no selection, Next or Finish.
 */
package com.zendator.galnoto.pelrevo.quiz

import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.pelrevo.consts.PelreVoQuestionsConst
import com.zendator.galnoto.pelrevo.quiz.viewmodel.PelreVoQuestionsViewModel

class PreviewQuestionsViewModel:PelreVoQuestionsViewModel() {

    override val questions: List<PelreVoQuestionBean> by lazy {
        PelreVoQuestionsConst.getShuffledQuestions()
    }

    override val isStartTest: Boolean
        get() = false

    override fun updateChooseIndex(question: PelreVoQuestionBean, selectedIndex: Int) {

    }

    override fun getChooseIndex(question: PelreVoQuestionBean): Int {
        return 0
    }
}
