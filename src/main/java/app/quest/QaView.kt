package app.quest

/**
 * The list of questions the user has already made up (EditQaFragment): an empty state when none
 * load, and the picked question handed back to the editor.
 */
interface QaView {
    fun showEmptyState()

    fun onQaResult(updateId: String?, question: String?, answerHint: String?)
}
