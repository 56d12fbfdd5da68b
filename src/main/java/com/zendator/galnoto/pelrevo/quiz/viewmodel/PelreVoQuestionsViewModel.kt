/*
 * Abstract quiz view model: subclasses supply the questions, the test-start flag and each
 * question's chosen index. The base only bumps chooseVersion on every choice update, so overrides
 * must call super.
 */
package com.zendator.galnoto.pelrevo.quiz.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.data.bean.pelrevo.PelreVoQuestionBean

abstract class PelreVoQuestionsViewModel : BaseViewModel() {

    abstract val questions : List<PelreVoQuestionBean>

    abstract val isStartTest : Boolean

    val chooseVersion = mutableIntStateOf(0)

    open fun updateChooseIndex(question: PelreVoQuestionBean, index: Int){
        chooseVersion.intValue++
    }

    abstract fun getChooseIndex(question: PelreVoQuestionBean) : Int
}
