/*
 * Runs a multi-page preference questionnaire whose answers live in a draft inside the UI state.
 * Intents arrive through handleIntent, change the draft, and pass through persistDraft, which
 * normalizes the draft and, in Full mode, mirrors it to a per-account store. The last primary
 * click builds a save request and, for a full request, a profile update, then emits a saved event
 * and finishes the host. CameraOnly mode keeps only the camera answer in memory and never touches
 * the store. Initialize should arrive first, because it picks the mode and sets the store that
 * later edits are written to.
 */
package com.zendator.galnoto.lorroro.preference.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceQuestions
import app.galrenex.FlagHelper
import app.galrenex.PrimaryClick
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.lorroro.api.SavePelnoVelPreferenceApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelPreferenceRequest
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceDraft
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceEditedField
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceEvent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceIntent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceProfileAimMapper
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceTextField
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceUiState
import com.zendator.galnoto.lorroro.preference.profile.PelnoVelPreferenceProfileUpdateRequest
import com.zendator.galnoto.composeui.R
import kotlinx.coroutines.launch
import app.pelnovel.preference.PelnoVelPreferenceStore

class PelnoVelPreferenceViewModel : BaseMviViewModel<PelnoVelPreferenceUiState>()
    {

    override fun initialState(): PelnoVelPreferenceUiState = PelnoVelPreferenceUiState()

    /**
     * Per-account draft store. It is null in CameraOnly mode and before Initialize, so
     * persistDraft and a successful submit then skip saving and clearing.
     */
    private var cache: PelnoVelPreferenceStore? = null

    override fun handleIntent(intent: MviIntent)
    {
        // PrimaryClick is matched by equality rather than by type. Any intent not listed here is
        // ignored.
        when (intent)
        {
            is PelnoVelPreferenceIntent.Initialize -> initialize(
            intent.isFirstCompletion,
            intent.initialDraft,
            intent.mode
        )

            PrimaryClick -> continueOrSubmit()
            is PelnoVelPreferenceIntent.OptionClick -> selectOption(intent.questionIndex, intent.value)
            is PelnoVelPreferenceIntent.InputChange -> updateInput(intent.questionIndex, intent.value)
            is PelnoVelPreferenceIntent.ClearInput -> clearInput(intent.questionIndex)
        }
    }

    private fun initialize(
        isFirstCompletion: Boolean,
        draft: PelnoVelPreferenceDraft?,
        mode: PelnoVelPreferenceMode
    )
    {
        // CameraOnly builds a fresh state instead of copying, so every other field falls back to
        // the UiState defaults. Only a camera value of 1 or 2 survives: 2 is kept, while 3 or null
        // becomes null.
        if (mode == PelnoVelPreferenceMode.CameraOnly)
        {
            cache = null
            updateUiState {
                PelnoVelPreferenceUiState(
                    draft = PelnoVelPreferenceDraft(
                        cameraPreference = draft?.cameraPreference?.takeIf {
                            it in 1 until 3
                        }
                    ),
                    isFirstCompletion = isFirstCompletion,
                    mode = mode,
                )
            }
            return
        }
        // The account is read here, but only in Full mode. It supplies the store key and the
        // profile defaults.
        val account = RuntimeRegistry.instance.getAccountReader().account
        val accountProfile = account.profile
        val store = PelnoVelPreferenceStore(account.userId)
        cache = store
        // A passed draft has its page clamped and the heartbeat goal stripped before anything uses
        // it.
        val savedDraft = draft
            ?.withValidPageIndex()
            ?.withoutDisabledHeartbeatGoal()
        // When re-editing with a passed draft, that draft wins over the store. It starts at page 0
        // with no edited fields, but cache stays set, so later edits are still saved.
        if (!isFirstCompletion && savedDraft != null)
        {
            updateUiState {
                it.copy(
                    draft = savedDraft.copy(pageIndex = 0),
                    isFirstCompletion = isFirstCompletion,
                    editedFields = emptySet(),
                    mode = mode,
                )
            }
            return
        }
        // On first completion, or with no passed draft, the draft comes from the store. Occupation
        // and nickname fall back to the profile, and the passed camera preference is handed to the
        // store as accountInterestedGender.
        val editedFields = store.getEditedFields()
        val initialDraft = store.buildDraft(
            defaultOccupation = accountProfile?.occupation.orEmpty(),
            defaultNickname = accountProfile?.name.orEmpty(),
            accountGender = accountProfile?.relationshipStatus,
            accountInterestedGender = draft?.cameraPreference,
        )
        updateUiState {
            it.copy(
                draft = initialDraft,
                isFirstCompletion = isFirstCompletion,
                editedFields = editedFields,
                mode = mode,
            )
        }
    }

    private fun selectOption(questionIndex: Int, value: Int)
    {
        // An out-of-range index is ignored instead of throwing.
        val question = PelnoVelPreferenceQuestions.all.getOrNull(questionIndex) ?: return
        // Only the question on the current page accepts clicks, so stale clicks from another page
        // are dropped.
        if (question.index != uiState.value.currentQuestion.index) return
        // Goal 3 cannot be picked while the current relationship status disables it.
        if (isDisabledGoal(questionIndex, value)) return
        val current = uiState.value.draft
        val next = when (questionIndex)
        {
            // Index 0 and index 4 replace a single value. Indexes 1, 3 and 5 toggle membership in
            // a set.
            0 -> current.copy(personality = value)
            1 -> current.copy(topics = current.topics.toggle(value))
            3 -> current.copy(socialStyles = current.socialStyles.toggle(value))
            // Changing the relationship status can disable goal 3, so the draft is stripped at
            // once rather than waiting for persistDraft.
            4 -> current.copy(relationshipStatus = value).withoutDisabledHeartbeatGoal()
            5 -> current.copy(goals = current.goals.toggle(value))
            // The camera question accepts only 1 or 2. Any other value returns without persisting.
            6 -> if (value in 1 until 3)
            {
                current.copy(cameraPreference = value)
            } else
            {
                return
            }

            else -> current
        }
        // Among option questions, only the relationship question is recorded as user-edited.
        persistDraft(next, editedFieldFor(questionIndex))
    }

    private fun editedFieldFor(questionIndex: Int): PelnoVelPreferenceEditedField?
    {
        return when (questionIndex)
        {
            4 -> PelnoVelPreferenceEditedField.RELATIONSHIP
            else -> null
        }
    }

    private fun updateInput(questionIndex: Int, value: String)
    {
        val question = PelnoVelPreferenceQuestions.all.getOrNull(questionIndex) ?: return
        if (question.index != uiState.value.currentQuestion.index) return
        // Input is cut to the question's limit. For example, a 25-character value with a maxLength
        // of 20 keeps its first 20 characters.
        val cleanValue = value.take(question.maxLength)
        // A question without a text field leaves the draft as it is, but it is still persisted.
        val next = when (question.textField)
        {
            PelnoVelPreferenceTextField.OCCUPATION -> uiState.value.draft.copy(occupation = cleanValue)
            PelnoVelPreferenceTextField.NICKNAME -> uiState.value.draft.copy(nickname = cleanValue)
            null -> uiState.value.draft
        }
        val editedField = when (question.textField)
        {
            PelnoVelPreferenceTextField.OCCUPATION -> PelnoVelPreferenceEditedField.OCCUPATION
            PelnoVelPreferenceTextField.NICKNAME -> PelnoVelPreferenceEditedField.NICKNAME
            null -> null
        }
        persistDraft(next, editedField)
    }

    private fun clearInput(questionIndex: Int)
    {
        // Clearing goes through updateInput, so the field is marked as edited just like typed
        // input.
        updateInput(questionIndex, "")
    }

    private fun continueOrSubmit()
    {
        val state = uiState.value
        // canContinue gates both advancing and submitting.
        if (!state.canContinue) return
        if (!state.isLastPage)
        {
            // Advancing is persisted, so the store also remembers which page was reached. The page
            // is capped at lastIndex.
            persistDraft(
                state.draft.copy(
                    pageIndex = (state.draft.pageIndex + 1).coerceAtMost(PelnoVelPreferenceQuestions.lastIndex)
                )
            )
            return
        }
        submit()
    }

    /**
     * This is the single write path for draft edits. In Full mode it updates the state and the
     * store together.
     */
    private fun persistDraft(
        draft: PelnoVelPreferenceDraft,
        editedField: PelnoVelPreferenceEditedField? = null,
    )
    {
        // CameraOnly updates the state only, with no normalization, no edited fields and no store
        // write.
        if (uiState.value.mode == PelnoVelPreferenceMode.CameraOnly)
        {
            updateUiState { it.copy(draft = draft) }
            return
        }
        val normalized = draft.withoutDisabledHeartbeatGoal()
        // editedFields is a set, so recording the same field twice changes nothing.
        val nextEditedFields = if (editedField == null) uiState.value.editedFields
        else uiState.value.editedFields + editedField
        updateUiState {
            it.copy(
                draft = normalized,
                editedFields = nextEditedFields,
            )
        }
        cache?.saveDraft(normalized, nextEditedFields)
    }

    private fun submit()
    {
        // This guard blocks a second submission while a save is still loading.
        if (isLoading.value) return
        val state = uiState.value
        val isFullMode = state.mode == PelnoVelPreferenceMode.Full
        val completedDraft = state.draft.let { if (isFullMode) it.withoutDisabledHeartbeatGoal() else it }
        if (isFullMode)
        {
            // In Full mode, an incomplete draft jumps to the first unanswered page and shows a
            // toast instead of sending a request.
            completedDraft.firstUnansweredIndex()?.let { unansweredIndex ->
                persistDraft(
                    completedDraft.copy(
                        pageIndex = unansweredIndex
                    )
                )
                showToast(R.string.blind_box_preference_unanswered_toast)
                return
            }
        }

        // If the draft cannot produce a request, submit stops silently and no loading dialog is
        // shown.
        val request = (if (isFullMode) completedDraft.toRequest() else completedDraft.toCameraOnlyRequest())
            ?: return
        // Only a full request carries a profile update. Its aim comes from the mapper, which
        // receives the current aim and the new relationship status.
        val profileRequest = (request as?
            PelnoVelPreferenceRequest.Full)
            ?.let {
                PelnoVelPreferenceProfileUpdateRequest(
                    it.relationshipStatus,
                    PelnoVelPreferenceProfileAimMapper.clearLoveAimIfNeeded(LorroRoBridgeCenter.instance.aim, it.relationshipStatus)
                )
            }
        // A profile update that sets an aim gets its own toast after saving.
        val aimClearedByPreference = profileRequest?.aim != null
        // The save message differs only for the first completion in Full mode.
        val message = if (isFullMode && state.isFirstCompletion)
        {
            R.string.blind_box_preference_first_completed_toast
        } else
        {
            R.string.blind_box_preference_modified_toast
        }
        // The loading dialog is shown before the coroutine starts and is dismissed in both result
        // branches.
        showLoadingDialog()
        viewModelScope.launch {
            when (val result = SavePelnoVelPreferenceApi(tag, request).await())
            {
                is NetworkResult.Success -> {
                    // The profile update runs only after the save succeeds. Its failure shows a
                    // message but does not stop the flow from completing.
                    profileRequest?.let {
                        val profileResult = LorroRoBridgeCenter.instance
                            .updateProfilePreference(tag, it)
                        if (!profileResult.success && profileResult.message.isNotEmpty())
                        {
                            showToast(profileResult.message)
                        }
                    }
                    dismissLoadingDialog()
                    // After a full save, the stored draft and edited-field marks are cleared, and
                    // the state returns to page 0.
                    if (isFullMode)
                    {
                        cache?.clearAll()
                        updateUiState {
                            it.copy(
                                draft = completedDraft.copy(pageIndex = 0),
                                editedFields = emptySet(),
                            )
                        }
                    }
                    // When the profile update carries an aim, the toast uses the aim string, while
                    // resultMessageResId keeps the save message.
                    sendEffect(
                        PelnoVelPreferenceEvent.PreferenceSaved(
                            resultMessageResId = message,
                            toastMessageResId = if (aimClearedByPreference)
                            {
                                R.string.mine_home_edit_use_love_no_select_toast
                            } else
                            {
                                message
                            },
                        )
                    )
                    finishHost()
                }

                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    // A failure leaves the draft and the page untouched, so the user can retry. A
                    // message is shown only when the failure is unhandled and has text.
                    if (!result.handled && result.message.isNotEmpty())
                    {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * Flips membership without mutating the set. For example, {1, 4} toggling 4 gives {1}, and
     * toggling 2 gives {1, 4, 2}.
     */
    private fun Set<Int>.toggle(value: Int): Set<Int> =
    if (this.contains(value))
    {
        this - value
    } else
    {
        this + value
    }

    // Goal 3 is the heartbeat goal, dropped while the relationship status disables it.
    private fun PelnoVelPreferenceDraft.withoutDisabledHeartbeatGoal(): PelnoVelPreferenceDraft
    {
        // The same instance is returned when the status does not disable the goal. Removing a 3
        // that is absent is a no-op.
        if (!FlagHelper.INSTANCE.isSecondaryMode(relationshipStatus)) return this
        return copy(goals = goals - 3)
    }

    /**
     * Clamps a restored page into range. If lastIndex is 6, a pageIndex of 9 becomes 6 and -1
     * becomes 0.
     */
    private fun PelnoVelPreferenceDraft.withValidPageIndex(): PelnoVelPreferenceDraft =
    copy(pageIndex = pageIndex.coerceIn(0, PelnoVelPreferenceQuestions.lastIndex))

    /**
     * This mirrors withoutDisabledHeartbeatGoal for clicks on the goals question, index 5, and
     * reads the live draft's relationship status.
     */
    private fun isDisabledGoal(questionIndex: Int, value: Int): Boolean =
    questionIndex == 5 &&
        value == 3 &&
        FlagHelper.INSTANCE.isSecondaryMode(uiState.value.draft.relationshipStatus)
}
