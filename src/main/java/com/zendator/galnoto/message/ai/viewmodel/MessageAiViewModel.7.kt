package com.zendator.galnoto.message.ai.viewmodel

import androidx.lifecycle.viewModelScope
import aihelper.AiHelperSettingApi
import aihelper.BotChatApi
import aihelper.SseChatApi
import analytics.AgentAnalytics
import app.audio.LegacyRecordController
import chat.ChatContentMapper
import chat.ChatStateStore
import chat.SessionMessageRequest
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.message.bean.MessageAiAnalysisUser
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiSendContentList
import com.zendator.framework.data.message.bean.MessageAiSseContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.controller.LansaZaSseController
import com.zendator.galnoto.message.ai.controller.DraraLixChatController
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import kotlinx.coroutines.launch
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * AI 聊天 ViewModel。
 */
class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    // 最后一次请求发送的消息
    private var lastSendMessage: Pair<String?, String?>? = null

    // 最后一次请求用户 UID
    private var lastSendUids: List<String>? = null

    // 剩余次数
    private var credit = 0

    // 分析授权请求门禁；语音录制相关状态、文件、录音控制器
    private var analysisAuthRequesting = false
    private var voiceRecordCancelled = false
    private var currentVoiceFile: File? = null
    private var voiceRecorder: LegacyRecordController? = null
    private val smoothBuffer = FloatArray(30) // 平滑缓冲

    private fun startVoiceRecording() {
        val context = MessageAiBridgeCenter.context ?: return
        val userId = MessageAiBridgeCenter.userId
        if (userId.isEmpty()) {
            return
        }
        updateUiState { state ->
            state.copy(
                isRecordingVoice = true,
                isTouchDown = true,
                isVoiceRecordCancel = false,
            )
        }
        voiceRecordCancelled = false
        // The name joins the user id with the current millis, so each recording gets its own file.
        val voiceFile = File(userId + System.currentTimeMillis())
        currentVoiceFile = voiceFile
        val controller = LegacyRecordController(context, voiceRecordObserver)
        controller.setListener {
            stopVoiceRecording()
        }
        controller.startRecording(voiceFile.absolutePath)
        voiceRecorder = controller
        // If the recorder did not start, the file, controller and UI state are all rolled back. A
        // partly created file is deleted.
        if (!controller.isRecording) {
            // The file is captured before the field is cleared so it can still be deleted below.
            val file = currentVoiceFile
            currentVoiceFile = null
            destroyVoiceRecorder()
            resetVoiceRecordingState()
            if (file?.exists() == true) {
                file.delete()
            }
        }
    }

    private fun resetVoiceRecordingState() {
        smoothBuffer.fill(0f)
        updateUiState { state ->
            state.copy(
                isRecordingVoice = false,
                isTouchDown = false,
                isVoiceRecordCancel = false,
                voiceRecordWaveform = emptyList(),
            )
        }
    }

    private fun requestAnalysisSendAuth(content: String?) {
        if (analysisAuthRequesting) {
            return
        }
        // With no refresh needed, confirmation happens immediately without a network call.
        if (!aiSuggestCache.needRefreshAuthRelation) {
            confirmAnalysisSendAuth(content)
            return
        }
        // Blocks overlapping settings requests. The flag is cleared on both outcomes.
        analysisAuthRequesting = true
        viewModelScope.launch {
            when (val result = AiHelperSettingApi(httpTag).await()) {
                is NetworkResult.Success -> {
                    analysisAuthRequesting = false
                    aiSuggestCache.applySetting(result.data)
                    confirmAnalysisSendAuth(content)
                }

                is NetworkResult.Failure -> {
                    // On failure the pending content is not sent. A toast appears only when the
                    // error was not already handled and has a message.
                    analysisAuthRequesting = false
                    if (!result.handled && result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun restoreProfileOptimizeTerminated() {
        if (!profileOptimize || messages.getOrNull(0)?.localType != 4) {
            return
        }
        terminateProfileOptimize()
    }

    /**
     * 发送消息。
     *
     * @param prompt 消息
     */
    private fun send(prompt: String?, isBottomRequest: Boolean = false, isReportRequest: Boolean = false) {
        // Profile optimisation with no remaining uses sends nothing.
        if (profileOptimize && uiState.value.profileOptimizeRemaining == 0) {
            return
        }
        // 带有待分析好友的新消息需先确认分析授权
        if (!isBottomRequest && !isReportRequest && uiState.value.analyzedFriends.isNotEmpty()) {
            requestAnalysisSendAuth(prompt)
            return
        }
        if (lansaZa) {
            // Prefers the settings cache, then the local cache, otherwise keeps the current
            // credit.
            credit = aiSuggestCache.bestieCredit ?: cache.cachedBestieCredit() ?: credit
        }
        // 列表中没有带 UID 的无类型消息时上报
        if (marry) {
            // Reports the first send only when no message has a null type and a non-empty uid. On
            // an empty list the loop never runs, so nothing is reported.
            for (i in messages.indices) {
                val message = messages[i]
                if (message.type == null && !message.uid.isNullOrEmpty()) {
                    break
                }
                if (i == messages.size - 1) {
                    AgentAnalytics.reportFirstSend()
                }
            }
        }
        // A trailing failure message is removed so the new attempt takes its place.
        if (lastIsFail()) {
            removeListLast()
        }
        var nextId: String? = null
        val uids: List<String>?
        val content: String?
        if (isBottomRequest) { // 重发上一次请求，不写入列表
            if (lastIsMessageSse()) {
                removeListLast()
            }
            content = lastSendMessage?.first
            nextId = lastSendMessage?.second
            uids = lastSendUids
        } else { // 写入列表
            val messageAiAnalysisList = snapshotAnalysisUsers()
            val sendUids = messageAiAnalysisList?.map { it.uid }
            lastSendUids = sendUids
            val message = MessageAiContent(
                prompt,
                if (messageAiAnalysisList != null) 8 else null,
                System.currentTimeMillis(),
                RuntimeRegistry.currentUser().avatar(),
                null,
                null,
                messageAiAnalysisList,
            )
            if (draraLix) {
                ChatStateStore.dispatch(SessionMessageRequest(listOf(message), null, true, null))
            } else {
                addMessage(message)
            }
            consumeAnalyzedFriends()
            content = prompt
            uids = sendUids
        }
        addLocalRequestingMessage()
        // A negative credit blocks the request. The one exception is bestie mode when the quota
        // refresh is due. When blocked, the placeholder just added is swapped for a type 4
        // message.
        if (credit < 0 && (!lansaZa || !isQuotaRefreshDue())) {
            if (hasRemove()) {
                removeListLast()
                addMessage(MessageAiContent("", 4, System.currentTimeMillis(), null, null, null))
            }
        } else if (lansaZa) {
            sendSseRequesting(content, 8, nextId, uids)
        } else {
            sendRequesting(content, currentChatType(), nextId)
        }
    }

    /**
     * 发送普通消息请求。
     *
     * @param prompt 消息
     */
    private fun sendRequesting(prompt: String?, type: Int?, nextId: String?) {
        // Recorded before the request so a bottom resend can repeat it. The matchmaking callback
        // overwrites it with what the controller actually sent.
        lastSendMessage = Pair(prompt, nextId)
        if (draraLix) {
            DraraLixChatController.send(tag, prompt, type ?: 25, nextId) { sendMessage, sendNextId ->
                lastSendMessage = Pair(sendMessage, sendNextId)
            }
            return
        }
        viewModelScope.launch {
            when (val result = BotChatApi(tag, prompt, null, type, nextId).await()) {
                is NetworkResult.Success -> {
                    val responseList = result.data
                    val list = sendResponseMessage(responseList)
                    if (list.isNotEmpty()) {
                        if (hasRemove()) {
                            removeListLast() // 移出最后一条 requesting
                            addMessageList(list)
                            // A non-empty nextId chains a follow-up request with a null prompt and
                            // the same type, behind a fresh requesting placeholder.
                            // lastSendMessage then becomes (null, nextId), so a bottom resend
                            // continues from that point.
                            if (responseList.nextId.isNullOrEmpty()) {
                                if (marry && messages.any { it.type == 6 }) {
                                    AgentAnalytics.reportProductShown()
                                }
                            } else {
                                addLocalRequestingMessage()
                                sendRequesting(null, type, responseList.nextId)
                            }
                        }

                        if (lastIsWarn()) newPrompt()

                        if (lastIsOutOf()) updateCredit(-1)
                    } else {
                        if (hasRemove()) {
                            removeListLast() // 移出最后一条 requesting
                            addNetFailMessage()
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    // The terminated code ends profile optimisation and shows a terminated
                    // message. Any other failure shows a network failure message.
                    if (profileOptimize && result.code == PROFILE_OPTIMIZE_TERMINATED_CODE) {
                        if (hasRemove()) {
                            removeListLast()
                        }
                        addProfileOptimizeTerminatedMessage()
                        terminateProfileOptimize()
                    } else if (hasRemove()) {
                        removeListLast()
                        addNetFailMessage()
                    }
                }
            }
        }
    }

    /**
     * 发送 SSE 事件流请求。
     *
     * @param prompt 消息
     * @param uids 分析用户 UID 列表
     */
    private fun sendSseRequesting(prompt: String?, type: Int?, nextId: String?, uids: List<String>?) {
        lastSendMessage = Pair(prompt, nextId)
        lastSendUids = uids
        if (aiAgent375) {
            LansaZaSseController.send(tag, prompt, type, nextId, uids)
            return
        }
        sendSseRequestingLegacy(prompt, type, nextId, uids)
    }

    private fun sendSseRequestingLegacy(prompt: String?, type: Int?, nextId: String?, uids: List<String>?) {
        // One holder is shared by every event in the stream, so the collector can build up a
        // single SSE message.
        val sse = Ref.ObjectRef<MessageAiSseContent>()
        viewModelScope.launch {
            val flow = SseChatApi(tag, prompt, null, type, nextId, uids).collect()
            flow.collect(SseEventCollector(sse, this@MessageAiViewModel))
        }
    }

    /**
     * 处理发送响应：更新次数并转换为消息列表。
     *
     * @param responseList 响应消息内容列表
     * @return 消息实体列表
     */
    internal fun sendResponseMessage(responseList: MessageAiSendContentList): List<MessageAiContent> {
        val newCredit = ChatContentMapper.credit(responseList)
        // Credit changes only when the mapper finds a new value in the response.
        if (newCredit != null) { // 需要更新次数
            updateCredit(newCredit)
        }

        val list = ChatContentMapper.toMessages(responseList)
        if (profileOptimize && list.isNotEmpty()) {
            // Any suggestion in the reply hides the profile optimisation entry on the next edit.
            val suggestions = list.mapNotNull { it.suggestions }.flatten()
            if (suggestions.isNotEmpty()) {
                hideProfileOptimizeEntryOnNextEdit()
            }
        }

        return list
    }

    /**
     * 取当前待分析好友的快照，最多 5 个。
     *
     * @return 分析用户列表，无待分析好友时为 null
     */
    private fun snapshotAnalysisUsers(): List<MessageAiAnalysisUser>? {
        val analyzedFriends = uiState.value.analyzedFriends
        if (analyzedFriends.isEmpty()) {
            return null
        }
        // Caps the snapshot at 5. For example, 7 friends yields the first 5.
        return analyzedFriends.take(5).map { friend ->
            MessageAiAnalysisUser(friend.uid, friend.avatar, friend.gender)
        }
    }

    companion object {
        // 资料优化已终止时服务端返回的错误码
        private const val PROFILE_OPTIMIZE_TERMINATED_CODE = 40001
    }
}
