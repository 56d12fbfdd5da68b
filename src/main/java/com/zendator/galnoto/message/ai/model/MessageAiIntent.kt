/*
 * Defines the closed set of intents that the message AI screen's MVI layer accepts, as a sealed
 * interface extending MviIntent, so a `when` over it can be exhaustive. Intents that carry input
 * are data classes holding it, such as text content, uids, suggestion lists, card updates,
 * permission results and volume readings. Intents that carry no input are data objects, which get
 * value equality and a readable toString. Many of the data classes also implement NotProguard.
 */
package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.framework.data.message.bean.MessageAiRecommendContent
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.message.ai.record.model.DraraLixCardUpdate

sealed interface MessageAiIntent : MviIntent {
    /**
     * Only marry is required. The other flags default to false and openingGreeting defaults to an
     * empty string, so a caller passes only what it enables.
     */
    data class Initialize(
        val marry: Boolean,
        val lansaZa: Boolean = false,
        val draraLix: Boolean = false,
        val profileOptimize: Boolean = false,
        val openingGreeting: String = "",
    ) : MessageAiIntent, NotProguard

    data class SendClick(val content: String) : MessageAiIntent, NotProguard

    data class CopyClick(val content: String) : MessageAiIntent, NotProguard

    /**
     * avatar, cancelled and profileUnavailable are nullable, so a consumer has to handle null
     * separately from an empty avatar or false.
     */
    data class AnalysisUserClick(
        val uid: String,
        val avatar: String?,
        val gender: Int,
        val cancelled: Boolean?,
        val profileUnavailable: Boolean?,
    ) : MessageAiIntent, NotProguard

    /**
     * Because index is part of the data class, two clicks on equal content at different positions
     * compare unequal.
     */
    data class RecommendClick(
        val index: Int,
        val recommend: MessageAiRecommendContent,
    ) : MessageAiIntent, NotProguard

    data class ProfileSuggestionUpdateClick(
        val suggestions: List<MessageAiProfileSuggestion>,
    ) : MessageAiIntent, NotProguard

    data class ProfileSuggestionToggleClick(
        val members: List<MessageAiProfileSuggestion>,
    ) : MessageAiIntent, NotProguard

    data object MatchmakingPurchaseClick : MessageAiIntent

    data class MatchmakingPayClosed(val success: Boolean) : MessageAiIntent

    data class MatchmakingHelpClick(val messageId: String, val uid: String) : MessageAiIntent, NotProguard

    data object SettingsClick : MessageAiIntent

    data class MatchmakingProgressClick(val messageId: String, val uid: String) : MessageAiIntent, NotProguard

    data object RecommendRecordClick : MessageAiIntent

    /**
     * remainingCount is nullable, so a missing count can be told apart from zero.
     */
    data class MatchmakingRecordClosed(
        val updates: List<DraraLixCardUpdate>,
        val remainingCount: Int?,
    ) : MessageAiIntent, NotProguard

    data object LoadMore : MessageAiIntent

    data object MatchmakingConfirmClick : MessageAiIntent

    data object SelectFriendLoadMore : MessageAiIntent

    data class SelectFriendToggle(val uid: String) : MessageAiIntent, NotProguard

    data object SelectFriendCompleteClick : MessageAiIntent

    data object ClearAnalyzedFriends : MessageAiIntent

    data object FriendAnalysisClick : MessageAiIntent

    data class MicrophonePermissionResult(
        val startTime: Long,
        val result: PermissionResult,
    ) : MessageAiIntent

    data object StartRecording : MessageAiIntent

    data object SendWhileAnswering : MessageAiIntent

    data object AddWxClick : MessageAiIntent

    data object NewPromptClick : MessageAiIntent

    data object ConfirmDataAuth : MessageAiIntent

    data object DismissOverlay : MessageAiIntent

    data object DismissDataAuth : MessageAiIntent

    data object RetryClick : MessageAiIntent

    data object InputTooLong : MessageAiIntent

    data object OpenMicrophoneSettingsClick : MessageAiIntent

    data object ToggleVoiceInputMode : MessageAiIntent

    /**
     * Each reading arrives as its own intent. Two readings with the same db value compare equal.
     */
    data class UpdateVolumeDb(val db: Double) : MessageAiIntent

    data object StopRecording : MessageAiIntent

    data object CancelRecording : MessageAiIntent

    data object ResumeRecording : MessageAiIntent
}
