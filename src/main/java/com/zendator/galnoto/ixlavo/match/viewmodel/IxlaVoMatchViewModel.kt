/*
 * Turns match-screen intents into state updates and a send effect. Initialize validates the launch
 * data and seeds a random hello. The hello can then be rerolled, typed directly, or edited in a
 * HelloEditor overlay whose draft replaces the message on dismiss or send. Both send paths trim
 * the text, skip empty content and emit SendHello with the sid and groupId held in state.
 * helloWords and helloIndex live outside the UI state and are shared by initialize and
 * changeHello.
 */
package com.zendator.galnoto.ixlavo.match.viewmodel

import app.view3.offsetOfGraphemes
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchEffect
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchLaunchData
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchOverlay
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchUiState
import kotlin.random.Random
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.ChangeHelloIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.ConfirmSendIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.DismissOverlayIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.FinishHostIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.OpenMessageEditorIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.SendEditorMessageIntent

class IxlaVoMatchViewModel : BaseMviViewModel<IxlaVoMatchUiState>() {
    /**
     * Non-blank hello words from Initialize; while empty, nextHello returns an empty string.
     */
    private var helloWords: List<String> = emptyList()
    /**
     * Index of the hello last picked, -1 before the first pick; rerolls use it to avoid repeating
     * the current word.
     */
    private var helloIndex: Int = -1

    override fun initialState(): IxlaVoMatchUiState = IxlaVoMatchUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is IxlaVoMatchIntent.Initialize -> initialize(intent.launchData, intent.helloWords)
            FinishHostIntent -> finishHost()
            ChangeHelloIntent -> changeHello()
            OpenMessageEditorIntent -> openMessageEditor()
            is IxlaVoMatchIntent.MessageChanged -> updateMessage(intent.text)
            is IxlaVoMatchIntent.EditorDraftChanged -> updateEditorDraft(intent.text)
            DismissOverlayIntent -> dismissOverlay()
            SendEditorMessageIntent -> sendEditorMessage()
            ConfirmSendIntent -> confirmSend()
        }
    }

    private fun initialize(launchData: IxlaVoMatchLaunchData, helloWords: List<String>) {
        // Invalid launch data closes the screen with a toast and leaves the empty initial state in
        // place.
        if (!launchData.isValid()) {
            showToast(R.string.ixlavo_match_invalid)
            finishHost()
            return
        }
        // Blank words are dropped before the first pick, so a picked hello is never a blank list
        // entry.
        this.helloWords = helloWords.filter { it.isNotBlank() }
        val initialHello = nextHello(initial = true)
        // Only the first four members are kept, and any open overlay is cleared.
        updateUiState {
            copy(
                sid = launchData.sid,
                groupId = launchData.groupId,
                members = launchData.members.take(4),
                messageText = initialHello,
                overlay = null
            )
        }
    }

    private fun changeHello() {
        val nextHello = nextHello()
        updateUiState { copy(messageText = nextHello) }
    }

    // Picks a random hello; after the first pick it never repeats the current one.
    private fun nextHello(initial: Boolean = false): String {
        if (helloWords.isEmpty()) return ""
        // With a single word there is no alternative, so a reroll returns the same word again.
        if (helloWords.size == 1) {
            helloIndex = 0
            return helloWords[0]
        }
        val nextIndex = if (initial) {
            Random.nextInt(helloWords.size)
        } else {
            // Offset pick example: with size 4 and helloIndex 2, nextInt(3) yields 0..2, giving
            // (3..5) % 4 = 3, 0 or 1, so index 2 is skipped and the others are equally likely.
            if (helloIndex !in helloWords.indices) {
                Random.nextInt(helloWords.size)
            } else {
                (helloIndex + 1 + Random.nextInt(helloWords.size - 1)) % helloWords.size
            }
        }
        helloIndex = nextIndex
        return helloWords[nextIndex]
    }

    private fun openMessageEditor() {
        updateUiState {
            // The editor starts from the current message; messageText itself stays unchanged until
            // dismiss or send.
            copy(overlay = IxlaVoMatchOverlay.HelloEditor(draft = messageText))
        }
    }

    private fun updateEditorDraft(text: String) {
        updateUiState {
            // Draft changes that arrive while no HelloEditor is open leave the state as it is.
            val editor = overlay as? IxlaVoMatchOverlay.HelloEditor ?: return@updateUiState this
            copy(overlay = editor.copy(draft = trimMessageInput(text)))
        }
    }

    private fun dismissOverlay() {
        updateUiState {
            val editor = overlay as? IxlaVoMatchOverlay.HelloEditor ?: return@updateUiState this
            copy(
                overlay = null,
                messageText = editor.draft.trim().takeIf { it.isNotEmpty() } ?: messageText
            )
        }
    }

    private fun sendEditorMessage() {
        // The snapshot is read before the update below. Only its sid and groupId are used, and
        // that update does not change them.
        val currentState = uiState.value
        val editor = currentState.overlay as? IxlaVoMatchOverlay.HelloEditor ?: return
        val content = editor.draft.trim()
        // An empty draft keeps the editor open and sends nothing.
        if (content.isEmpty()) return
        updateUiState { copy(messageText = content, overlay = null) }
        sendHello(content, currentState)
    }

    private fun updateMessage(text: String) {
        updateUiState { copy(messageText = trimMessageInput(text)) }
    }

    /**
     * Cuts text at the offset offsetOfGraphemes returns for MAX_MESSAGE_LENGTH. It applies to
     * typed messages and editor drafts, but not to picked hello words.
     */
    private fun trimMessageInput(text: String): String = text.take(text.offsetOfGraphemes(MAX_MESSAGE_LENGTH))

    private fun confirmSend() {
        val currentState = uiState.value
        val content = currentState.messageText.trim()
        // Whitespace-only messages send nothing; the sent text is trimmed, while messageText
        // itself stays untrimmed.
        if (content.isEmpty()) return
        sendHello(content, currentState)
    }

    private fun sendHello(content: String, state: IxlaVoMatchUiState) {
        // Sending only emits an effect; no state, including messageText, changes here.
        sendEffect(IxlaVoMatchEffect.SendHello(state.sid, state.groupId, content))
    }

    companion object {
        /**
         * Grapheme limit passed to offsetOfGraphemes in trimMessageInput.
         */
        private const val MAX_MESSAGE_LENGTH = 31
    }
}
