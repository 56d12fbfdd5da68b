/*
 * Holds the question-mode choice for a settings screen, loads it from the server and writes
 * changes back. loadSettings fills questionMode and questionList and shows the mode.
 * selectQuestionMode changes only the local choice. saveQuestionMode and submitQuestionList send
 * it to the server, and only a successful send reaches commitQuestionSettings. That step copies
 * the values into the profile settings, dispatches "quest_mode_update" and closes the activity.
 */
package com.zendator.galnoto.agree.presenter

import android.content.Context
import android.content.Intent
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.user.SettingBean
import app.event.bus.EventBus
import model.QuestApi
import view.QuestModelView

class QuestModelSelectPresenter(baseView: IBaseView, iView: QuestModelView) : BaseMvpPresenter<QuestApi, QuestModelView>(baseView, iView, QuestApi()){

    /**
     * Local choice. It can differ from the profile's stored mode until a save succeeds.
     */
    private var questionMode: Int = 0
    var questionList: List<String>? = null
        private set

    /**
     * Sends mode 0 with no list and ignores both outcomes. It leaves local state and the profile
     * settings unchanged.
     */
    fun resetQuestionMode() {
        getModel().updateQuestionMode(0, null, object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {

            }

            override fun onError(code: Int, msg: String) {

            }

        })
    }

    fun loadSettings() {
        val loadingHost = getIView()
        val loadingView = loadingHost?.getLoadingView()
        loadingView?.showPageLoading()
        getModel().fetchSetting(object : HttpCallback<SettingBean?> {
            override fun onSuccess(t: SettingBean?) {
                // The view is looked up again inside the callback because it may be gone by the
                // time the response arrives.
                val loadingHost = getIView()
                val loadingView = loadingHost?.getLoadingView()
                loadingView?.hidePageLoading()
                // A null body only hides the loading view, so the mode shown before the call stays
                // on screen.
                if (t != null) {
                    GalnoToApplication.getMyProfile().settings = t

                    questionMode = t.questionMode ?: 0
                    questionList = t.questionList

                    getIView()?.showQuestionMode(questionMode)
                }
            }

            override fun onError(code: Int, msg: String) {
                val loadingHost = getIView()
                val loadingView = loadingHost?.getLoadingView()
                loadingView?.showPageRetry { loadSettings() }
                // Falls back to the profile's cached mode, with 0 when none is stored, so the
                // screen still shows a choice behind the retry view.
                questionMode = GalnoToApplication.getMyProfile().getSettings().questionMode ?: 0
                getIView()?.showQuestionMode(questionMode)
            }

        })
    }

    /**
     * Call this only after the server has accepted the change, because it overwrites the profile
     * settings and ends the screen.
     */
    private fun commitQuestionSettings() {
        GalnoToApplication.getMyProfile().getSettings().questionMode = this.questionMode
        // The list is kept only for mode 1. For example, saving mode 0 clears any list stored
        // earlier.
        GalnoToApplication.getMyProfile().getSettings().questionList = if (this.questionMode == 1) this.questionList else null
        EventBus.dispatch("quest_mode_update", "")

        getBaseView()?.finishActivity()
    }

    /**
     * No request is made here. The choice is sent only by saveQuestionMode.
     */
    fun selectQuestionMode(mode: Int) {
        this.questionMode = mode
        getIView()?.showQuestionMode(mode)
    }

    /**
     * Sends a request only when the choice differs from the stored mode or no mode is stored. For
     * example, stored 0 and chosen 0 just closes the screen. This path sends no list.
     */
    fun saveQuestionMode() {
        val mode = this.questionMode
        val serverMode = GalnoToApplication.getMyProfile().getSettings().questionMode
        if (serverMode == null || mode != serverMode) {
            getModel().updateQuestionMode(this.questionMode, null, object : HttpCallback<String?> {
                override fun onSuccess(t: String?) {
                    commitQuestionSettings()
                }

                override fun onError(code: Int, msg: String) {
                    // On failure the screen stays open and the local choice is kept, so the user
                    // can save again.
                    getBaseView()?.showToast(msg)
                }

            })
            return
        }
        getBaseView()?.finishActivity()
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        // Only results that carry a non-empty string array under "key_data" are handled. Any other
        // result is ignored.
        if (requestCode == 1104 && data != null) {
            val selected = data.getStringArrayExtra("key_data")
            if (selected != null && selected.isNotEmpty()) {
                val questions = selected.toList()
                val originServerMode = GalnoToApplication.getMyProfile().getSettings().questionMode
                // In custom mode, resubmit only when the stored list differs in size or in any entry
                val sameQuestions = originServerMode == 1
                        && GalnoToApplication.getMyProfile().getSettings().questionList?.let {
                    // Entries are compared in order, so the same questions in a different order
                    // count as a change.
                    it.size == questions.size && it.indices.none { index ->
                        it[index] != questions[index]
                    }
                } ?: true
                if (!sameQuestions) {
                    submitQuestionList(questions)
                } else {
                    getBaseView()?.finishActivity()
                }
            }
        }
    }

    private fun submitQuestionList(questions: List<String>) {
        getModel().updateQuestionMode(1, questions, object : HttpCallback<String?> {
            override fun onSuccess(t: String?) {
                // Local state changes only on success, so commitQuestionSettings stores exactly
                // the list the server accepted.
                questionMode = 1
                questionList = questions
                commitQuestionSettings()
            }

            override fun onError(code: Int, msg: String) {
                getBaseView()?.showToast(msg)
            }

        })
    }

}
