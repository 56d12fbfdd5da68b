/*
 * Works out the chat question composer's UI state from conversation flags and a submission phase.
 * buildState checks cases in order. With the question feature off, it returns all defaults. Fast
 * messages or noRecord block ordinary input. Otherwise, it shows a composer while awaiting history
 * or for an unanswered qualifying question.
 */
package com.zendator.galnoto.message.beans

import com.zendator.shared.data.proguard.NotProguard

data class MaleQaResponseState(
    val visible: Boolean = false,
    val question: String = "",
    val canEdit: Boolean = false,
    val submitting: Boolean = false,
    val canSubmit: Boolean = false,
    val canRetryHistory: Boolean = false,
    val ordinaryInputAllowed: Boolean = true,
    val ordinaryInputVisible: Boolean = ordinaryInputAllowed,
    val showCertification: Boolean = false,
    val hideHelloSticker: Boolean = false
) : NotProguard {
    companion object {
        fun buildState(
            questionEnabled: Boolean,
            hasCompleteQuestion: Boolean,
            question: String?,
            hasQuestionResponse: Boolean,
            hasConversationMessage: Boolean,
            chatDisabled: Boolean,
            showCertificationFlag: Boolean,
            submissionPhase: MaleQaSubmissionPhase,
            historyLoadFailed: Boolean,
            hasFastMessages: Boolean,
            noRecord: Boolean,
            fromWomen: Boolean
        ): MaleQaResponseState {
            // With the feature off, the composer is hidden and ordinary input is allowed and
            // visible.
            if (!questionEnabled) {
                return MaleQaResponseState()
            }
            // Ordinary input is blocked here but stays visible when noRecord is false. For
            // example, hasFastMessages true with noRecord false gives a visible, disabled input.
            if (hasFastMessages || noRecord) {
                return MaleQaResponseState(
                    ordinaryInputAllowed = false,
                    ordinaryInputVisible = !noRecord,
                    hideHelloSticker = true
                )
            }

            val rawQuestion = question ?: ""
            // A question qualifies only if it is complete and non-blank, the chat is enabled, and
            // there is no message or response yet.
            val qualifiedQuestion = hasCompleteQuestion &&
                !chatDisabled &&
                !hasConversationMessage &&
                !hasQuestionResponse &&
                rawQuestion.isNotBlank()
            val showComposer = submissionPhase == MaleQaSubmissionPhase.AWAITING_HISTORY ||
                qualifiedQuestion
            val visible = !chatDisabled && showComposer
            // Editing and submitting both need a qualifying question in the READY phase.
            val editable = qualifiedQuestion &&
                submissionPhase == MaleQaSubmissionPhase.READY

            // Ordinary input is withheld while the composer shows. It is also withheld when the
            // chat comes from the women's side and has no complete question, response or message
            // yet.
            val ordinaryInputAllowed = !chatDisabled &&
                !visible &&
                !(!hasCompleteQuestion && fromWomen && !hasQuestionResponse && !hasConversationMessage)
            // When the certification flag is set, certification takes the place of ordinary input.
            // ordinaryInputVisible falls back to the adjusted ordinaryInputAllowed value.
            return MaleQaResponseState(
                visible = visible,
                question = question ?: "",
                canEdit = editable,
                submitting = submissionPhase == MaleQaSubmissionPhase.SUBMITTING,
                canSubmit = editable,
                canRetryHistory = visible &&
                    submissionPhase == MaleQaSubmissionPhase.AWAITING_HISTORY &&
                    historyLoadFailed,
                ordinaryInputAllowed = ordinaryInputAllowed && !showCertificationFlag,
                showCertification = ordinaryInputAllowed && showCertificationFlag,
                hideHelloSticker = !hasCompleteQuestion ||
                    visible ||
                    hasQuestionResponse ||
                    submissionPhase == MaleQaSubmissionPhase.AWAITING_HISTORY
            )
        }
    }
}
