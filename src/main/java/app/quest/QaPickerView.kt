package app.quest

import com.zendator.galnoto.user.edit.beans.LocalQaV1Bean

/**
 * The default-question picker (OwnQaFragment) as QaPresenter drives it: a picked suggestion opens
 * in the editor, and the question with its answer goes back to the host once the editor returns.
 */
interface QaPickerView {
    fun openEditor(localQaV1Bean: LocalQaV1Bean)

    fun onQaPicked(question: String?, answerHint: String?)
}
