package com.zendator.galnoto.message.ai.viewmodel

import aihelper.AiHelperSettingApi
import aihelper.AiHelperSettingUpdateApi
import aihelper.ReadMessageApi
import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.message.ai.model.MessageAiOverlay
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.voicetext.VoiceTextApi

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    /** 最新一条收到的 AI 消息 messageId，退出会话时用于上报已读。 */
    private var latestReceivedAiMessageId: String? = null

    /** 协程作用域：用于进入会话/退出会话的已读上报，独立于 viewModelScope。 */
    private val readReportScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var selectFriendTimeline: Long? = null
    private var selectFriendSearchId: String? = null
    private var selectFriendUidList: List<String>? = null
    private var selectFriendRequesting = false
    private var selectFriendRequestGeneration = 0
    private var selectFriendEmptyPageStreak = 0

    /** 重置分页状态后打开选择好友面板，并加载首页。 */
    private fun openSelectFriend() {
        // Each open gets a new generation, and the requesting flag is cleared even if an earlier
        // page request is still running.
        selectFriendRequestGeneration++
        selectFriendRequesting = false
        selectFriendTimeline = null
        selectFriendSearchId = null
        selectFriendUidList = null
        selectFriendEmptyPageStreak = 0
        updateUiState { state ->
            state.copy(
                overlay = MessageAiOverlay.SelectFriend(
                    analyzedUids = state.analyzedFriends.map { it.uid },
                    loading = true
                )
            )
        }
        loadSelectFriends(true)
    }

    /** 提交关系授权开关，失败时最多尝试 4 次。 */
    private fun postRelationshipAuth(enabled: Boolean) {
        viewModelScope.launch {
            // Retries immediately with no delay; success ends the whole coroutine, and four
            // failures are dropped silently.
            repeat(4) {
                when (AiHelperSettingUpdateApi(httpTag, relationshipAuth = enabled).request()) {
                    is NetworkResult.Success -> return@launch
                    is NetworkResult.Failure -> Unit
                }
            }
        }
    }

    /** 轮询语音转文字结果：state 为 0 时每 3 秒重查，state 为 1 时返回非空白文本；整体 60 秒超时。 */
    private suspend fun queryVoiceText(voiceUrl: String): String? = withTimeout(60_000L) {
        var result = VoiceTextApi(httpTag, voiceUrl).request()
        // Polling continues only while the request succeeds with state 0; any failure stops it at
        // once and yields null.
        while (result is NetworkResult.Success && result.data.state == 0) {
            delay(3000L)
            result = VoiceTextApi(httpTag, voiceUrl).request()
        }
        when (result) {
            is NetworkResult.Success ->
                if (result.data.state == 1) result.data.text?.takeIf { it.isNotBlank() } else null
            is NetworkResult.Failure -> null
        }
    }

    /** 按下标取当前用户 quest 的题目。 */
    fun questQuestionOf(index: Int): String? =
        RuntimeRegistry.current().accountState().user.quest?.getOrNull(index)?.question

    /** 配额过期时重新拉取 AI 设置并刷新额度。 */
    private fun refreshQuotaIfExpired() {
        if (!aiSuggestCache.needRefreshBestieQuota) return
        viewModelScope.launch {
            when (val result = AiHelperSettingApi(httpTag).request()) {
                is NetworkResult.Success -> {
                    aiSuggestCache.applySetting(result.data)
                    // Credit is updated only when the setting carries one.
                    result.data.bestieCredit?.let { updateCredit(it.toInt()) }
                }
                is NetworkResult.Failure -> Unit
            }
        }
    }

    fun removeListLast() {
        updateUiState { withMessages(it, it.messages.drop(1)) }
        cache.messagesOf(slot)?.removeAt(0)
    }

    private fun removeVoicePlaceholder(placeholder: MessageAiContent) {
        // Identity comparison removes only this placeholder instance, never another message with
        // equal content.
        updateUiState { state -> withMessages(state, state.messages.filter { it !== placeholder }) }
        cache.messagesOf(slot)?.removeAll { it === placeholder }
    }

    private fun reportAiMessageReadOnExit() {
        // Nothing is reported if no AI message was received.
        val messageId = latestReceivedAiMessageId ?: return
        // A separate scope is used so this request is not cancelled when viewModelScope is
        // cancelled on clear.
        readReportScope.launch {
            ReadMessageApi(httpTag, messageId).request()
        }
    }

    /** AI 红娘会话进入时，上报缓存中第一条带 messageId 的消息为已读。 */
    private fun reportReadOnEntry() {
        if (!draraLix) return
        // Messages with a null or empty messageId are skipped; only the first matching one is
        // reported.
        val messageId = cache.messagesOf(slot)
            ?.firstOrNull { !it.messageId.isNullOrEmpty() }
            ?.messageId ?: return
        readReportScope.launch {
            ReadMessageApi(httpTag, messageId).request()
        }
    }

    companion object
}
