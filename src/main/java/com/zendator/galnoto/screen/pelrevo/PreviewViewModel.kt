/*
 * Overrides PelreVoQuestionsViewModel with shuffled questions from PelreVoQuestionsConst,
 * selections that are ignored, and isStartTest returning false.
 */
package com.zendator.galnoto.screen.pelrevo

import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean
import com.zendator.galnoto.screen.pelrevo.meta.PelreVoQuestionsConst

class PreviewViewModel : PelreVoQuestionsViewModel() {
    override fun getQuestions(): List<PelreVoQuestionBean> =
        PelreVoQuestionsConst.getShuffledQuestions()

    override fun getChooseIndex(question: PelreVoQuestionBean): Int {
        // The screen reads 0 as unanswered and subtracts 1, so no option is ever highlighted.
        return 0
    }

    override fun updateChooseIndex(question: PelreVoQuestionBean, index: Int) {

    }

    override fun isStartTest(): Boolean {
        return false
    }

}
