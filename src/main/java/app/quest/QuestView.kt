/*
 * Declares the callbacks a quest screen exposes to whatever drives it: loading and empty states,
 * quest, question, answer and photo display, and outcomes of save, delete, submit and upload,
 * where failures carry a code and message. The only member with a default body is showSections, so
 * implementers must supply every other method.
 */
package app.quest

import app.progress.UploadProgressDialog.UploadCancelListener
import com.zendator.shared.data.user.UserQuestBean

interface QuestView {
    fun showLoading()

    fun setSubmitEnabled(enabled: Boolean)

    fun showQuests(quests: List<*>)

    fun setTitle(title: String)

    fun hideLoading()

    fun onSaveFailed(code: Int, message: String)

    fun showQuestion(question: UserQuestBean)

    fun onSaveSuccess()

    fun onDeleteSuccess()

    fun onDeleteFailed(code: Int, message: String)

    fun onSubmitSuccess()

    fun showAnswer(content: ArrayList<*>)

    fun onSubmitFailed(code: Int, message: String)

    fun onItemClick(position: Int)

    fun showPhotos(photos: List<*>)

    fun onRequestSuccess()

    fun showUploadProgress(listener: UploadCancelListener)

    fun finish()

    fun showEmpty()

    fun hideEmpty()

    fun showError(errMsg: String?)

    fun onRetry()

    fun dismissUploadProgress()

    fun setHint(hint: String?)

    fun onProgress(progress: Int)

    fun onUploadSuccess()

    fun onUploadFailed()

    fun clearInput()

    fun scrollToTop()

    fun showGuide()

    /**
     * The only member that returns a value, so the caller can branch on whether the view accepts
     * the given answer for that question id.
     */
    fun checkAnswer(questionId: String, answer: String): Boolean

    fun showToast(message: String)

    fun moveActionsToTop(canMoveActions: Boolean)

    /**
     * Empty default body, so implementers may skip it and a call then has no effect.
     */
    fun showSections(sections: List<*>) {
    }
}
