package app.ai

import com.zendator.galnoto.base.mvi.MviEffect

// One-shot effects of the message AI page, sent by MessageAiViewModel and handled in
// MessageAiRoute through the page's AiChatView host.

/** Opens the matchmaking record page for its result. */
data object LoadMatchmakingRecord : MviEffect

/** The profile was updated: the page ends its flow. */
data object ShowPaywall : MviEffect

/** Profile optimizing was terminated. */
data object ShowLoading : MviEffect

/** Opens the bestie settings page. */
data object HideLoading : MviEffect

/** Opens the bestie guide on the first entry. */
data object ClearInput : MviEffect

/** Shows the data authorization dialog before a friend analysis. */
data object DismissDialog : MviEffect

/** Asks for the microphone before voice input. */
data object RequestMicrophonePermission : MviEffect

/** Opens the app's system settings. */
data object Refresh : MviEffect

/** Opens the matchmaking consultant. */
data object ScrollToBottom : MviEffect
