package com.zendator.galnoto.screen.pelrevo

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean

/**
 * Subclasses supply the questions, each question's chosen option and whether the test has started,
 * while a shared counter signals selection changes.
 */
abstract class PelreVoQuestionsViewModel : BaseViewModel() {

    abstract fun getQuestions(): List<PelreVoQuestionBean>
    abstract fun getChooseIndex(index: PelreVoQuestionBean): Int
    abstract fun isStartTest(): Boolean
    val chooseVersion: MutableIntState = mutableIntStateOf(0)

    open fun updateChooseIndex(question: PelreVoQuestionBean, index: Int) {
        // Bumping this snapshot counter makes composables that read chooseVersion recompose after
        // a choice.
        chooseVersion.intValue ++
    }
}
