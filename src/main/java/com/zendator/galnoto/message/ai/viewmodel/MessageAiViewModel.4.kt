package com.zendator.galnoto.message.ai.viewmodel

import androidx.lifecycle.viewModelScope
import aihelper.BotChatApi
import aihelper.BotChatListApi
import aihelper.SearchFriendApi
import app.ai.SelectFriendMapper
import com.zendator.core.network.NetworkResult
import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.ai.model.MessageAiUiState
import aichat.ChatContentMapper
import aichat.ChatStateStore
import aichat.SessionMessageRequest
import kotlinx.coroutines.launch

class MessageAiViewModel : BaseMviViewModel<MessageAiUiState>() {

    private var loading = false
    private var quotaGrantedOnEntry = false
    private var selectFriendUidList: List<String>? = null
    private var selectFriendTimeline: Long? = null
    private var selectFriendSearchId: String? = null
    private var selectFriendRequesting = false
    private var selectFriendRequestGeneration = 0
    private var selectFriendEmptyPageStreak = 0

    private fun loadMore() {
        // This flag blocks overlapping loads. Both result branches clear it.
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = BotChatListApi(
                httpTag,
                cache.getTimeline(slot),
                currentChatType(),
                limit = 500L
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    val data = result.data
                    // reverse() works in place, so the cache and the appended UI messages both get
                    // the reversed order.
                    data.data.reverse()
                    cache.applyContent(slot, data)
                    markRefreshOnNextEntryIfMatchmakingInProgress(data.data)
                    updateProfileOptimizeRemaining(data.credit)

                    updateUiState {
                        withMessages(it.copy(
                            noMsg = cache.getNoMsg(slot) == true,
                        ),
                            if (data.data.isNotEmpty()) {
                                it.messages + data.data
                            } else {
                                it.messages
                            }
                        )
                    }
                    loading = false
                }

                is NetworkResult.Failure -> {
                    if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    loading = false
                }
            }
        }
    }

    private fun loadSelectFriends(reset: Boolean) {
        val currentState = currentSelectFriend() ?: return
        // Only one search request runs at a time. This flag is cleared only by a response whose
        // generation still matches.
        if (selectFriendRequesting) return
        // A reset skips the end and loadingMore checks, so it can restart a finished list. A plain
        // page load can't.
        if (!reset && (currentState.isEnd || currentState.loadingMore)) return

        val requestGeneration = selectFriendRequestGeneration
        selectFriendRequesting = true
        if (reset) updateSelectFriend {
            it.copy(isEnd = false, loading = true, loadingMore = false)
        } else updateSelectFriend { it.copy(loadingMore = true) }
        viewModelScope.launch {
            // A reset sends no cursor (timeline, searchId, uidList) and a limit of 0. A later page
            // reuses the cursor from the last success with a limit of 500.
            val result = SearchFriendApi(
                tag = httpTag,
                timeLine = if (reset) null else selectFriendTimeline,
                searchId = if (reset) null else selectFriendSearchId,
                uidList = if (reset) null else selectFriendUidList,
                limit = if (reset) 0L else 500L
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    // A response is dropped without touching any state when
                    // selectFriendRequestGeneration has changed since this request started.
                    if (requestGeneration != selectFriendRequestGeneration) return@launch
                    selectFriendRequesting = false
                    val data = result.data
                    selectFriendTimeline = data.timeLine
                    selectFriendSearchId = data.searchId
                    selectFriendUidList = data.uidList
                    val newFriends = SelectFriendMapper.toSelectFriends(data.userList)
                    // The list counts as ended when the server sets isEnd or returns no users,
                    // even if isEnd is false.
                    val isEnd = data.isEnd == true || data.userList.isEmpty()
                    syncAnalysisUsersUnavailable(data.userList)
                    mergeSelectFriends(newFriends, isEnd)
                    if (newFriends.isEmpty() && !isEnd) {
                        // Empty pages that are not the end trigger up to 10 automatic follow-up
                        // loads in a row. The streak resets on any non-empty page or on the end.
                        selectFriendEmptyPageStreak++
                        if (selectFriendEmptyPageStreak < 10) loadSelectFriends(false)
                    } else {
                        selectFriendEmptyPageStreak = 0
                    }
                }

                is NetworkResult.Failure -> {
                    if (requestGeneration != selectFriendRequestGeneration) return@launch
                    selectFriendRequesting = false
                    if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    updateSelectFriend { it.copy(loading = false, loadingMore = false) }
                }
            }
        }

    }

    private fun markAnalysisUsersUnavailable(
        message: MessageAiContent, uids: Set<String>
    ): Boolean {
        val users = message.users
        if (users.isNullOrEmpty()) return false
        // When nothing changes, users is left as is and false is returned.
        val changed = users.any { it.uid in uids && it.profileUnavailable != true }
        if (!changed) return false
        message.users = users.map { user ->
            if (user.uid in uids && user.profileUnavailable != true) {
                user.copy(profileUnavailable = true)
            } else {
                user
            }

        }
        return true
    }

    private fun markRefreshOnNextEntryIfMatchmakingInProgress(messages: List<MessageAiContent>) {
        if (!draraLix) return
        val hasProcessing = messages.any { message ->
            message.recommend?.any { rec -> rec.matchmakingState == 1 } == true
        }
        // The slot is marked updated when any recommendation has matchmakingState 1.
        if (hasProcessing) cache.markUpdated(slot)
    }

    private fun marryFirstMessage() {
        viewModelScope.launch {
            val result = BotChatApi(
                tag, null, null, currentChatType(), null
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    if (draraLix) {
                        // If the mapped list is empty, only a toast is shown and nothing is
                        // published.
                        val messages = ChatContentMapper.toMessages(result.data)
                        if (messages.isEmpty()) {
                            showToast(R.string.message_ai_network_poor)
                        } else {
                            ChatStateStore.publish(
                                SessionMessageRequest(
                                    messages,
                                    ChatContentMapper.toText(result.data),
                                    false,
                                    null,
                                    true
                                )
                            )
                        }
                    } else {
                        val list = sendResponseMessage(result.data)
                        if (list.isNotEmpty()) {
                            // When hasRemove() is true, the last list item is taken out before the
                            // reply is added.
                            if (hasRemove()) removeListLast()
                            addMessageList(list)
                            if (lastIsWarn()) newPrompt()
                            if (lastIsOutOf()) updateCredit(-1)
                        } else {
                            // An empty reply with a pending item replaces that item with a
                            // network-failure message.
                            if (hasRemove()) {
                                removeListLast()
                                addNetFailMessage()
                            }
                            showToast(R.string.message_ai_network_poor)
                        }
                    }
                }

                is NetworkResult.Failure -> {
                    // In profile-optimize mode, this error code ends the flow instead of showing a
                    // failure.
                    if (profileOptimize && result.code == PROFILE_OPTIMIZE_TERMINATED_CODE) {
                        if (hasRemove()) removeListLast()
                        addProfileOptimizeTerminatedMessage()
                        terminateProfileOptimize()
                    } else {
                        if (hasRemove()) {
                            removeListLast()
                            addNetFailMessage()
                        }
                        if (!result.handled && result.message.isNotEmpty()) showToast(result.message)
                    }
                }
            }
        }
    }

    private fun maybeInsertOpeningGreeting() {
        if (!lansaZa || messages.isNotEmpty()) return
        // A blank greeting inserts nothing, as does any existing message or a chat that isn't
        // lansaZa.
        val greeting = uiState.value.openingGreeting.takeIf { it.isNotEmpty() } ?: return
        addMessage(
            MessageAiContent(
                greeting, null, System.currentTimeMillis(), null, null, null
            )
        )
    }

    private fun maybeInsertQuotaGrantedTip() {
        if (!quotaGrantedOnEntry) return
        val first = messages.getOrNull(0)
        // No tip is added when the first message has localType 1 or 3.
        if (first?.localType == 1 || first?.localType == 3) return
        // localType 5 marks the quota granted tip
        updateUiState { state -> withMessages(state, state.messages.filterNot { it.localType == 5 }) }
        // Old tips are removed from both the UI state and the cache, so only one remains after the
        // add.
        cache.getData(slot)?.removeAll { it.localType == 5 }
        addMessage(
            MessageAiContent(
                "", null, System.currentTimeMillis(), null, null, 5
            )
        )
    }

}
