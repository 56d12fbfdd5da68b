package com.zendator.galnoto.agree.presenter

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView

/**
 * The questions of the auto question mode while they are set (SetAutoQuestionActivity): the list
 * that the page is opened with (extra "key_data"), at most three, edited here; the page hands the
 * list back when it is done.
 */
class QuestionPresenter(baseView: IBaseView, iView: IBaseView) :
    BaseMvpPresenter<BaseMvpModel, IBaseView>(baseView, iView, BaseMvpModel()) {

    private val questions = mutableListOf<String>()

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        intent.getStringArrayExtra("key_data")?.let { questions.addAll(it.take(3)) }
    }

    fun getQuestions(): List<String> = questions

    fun addQuestion(question: String) {
        if (questions.size < 3) questions.add(question)
    }

    fun updateQuestion(index: Int, question: String) {
        if (index in questions.indices) questions[index] = question else addQuestion(question)
    }

    fun removeQuestion(index: Int) {
        if (index in questions.indices) questions.removeAt(index)
    }

    fun clearQuestions() = questions.clear()
}
