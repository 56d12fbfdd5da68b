/*
 * Runs a friend-search screen as an MVI view model: intents arrive in handleIntent, which updates
 * UI state and sends effects. Every list change goes through startQuery, which resets the list
 * state and calls loadPage. loadPage runs FriendSearchApi in a coroutine and pages with the last
 * response kept in cursor. Results from a replaced query are dropped by comparing the running job
 * and query fields. Picking a user either hands the selection back (fromZalnoRen) or resolves a
 * chat target through the registry's resolver. Once exiting is set, every later intent is ignored.
 */
package com.zendator.galnoto.message.friendsearch.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.galnoto.message.friendsearch.api.FriendSearchApi
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.FriendSearchRegistry
import com.zendator.core.runtime.FriendSearchUnavailableReason
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.friendsearch.model.FriendSearchEvent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchListMode
import com.zendator.galnoto.message.friendsearch.model.FriendSearchSelection
import com.zendator.galnoto.message.friendsearch.model.FriendSearchUiState
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchResponse
import com.zendator.galnoto.message.friendsearch.model.response.FriendSearchUser
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.BackIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.ClearEvent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchEvent.HideKeyboardEvent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.LoadMoreIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.RetryEvent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.ScrollStartedIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent.SubmitEvent

class FriendSearchViewModel : BaseMviViewModel<FriendSearchUiState>() {
    /**
     * Used only to make each request tag unique, e.g. the third load is tagged
     * "<tag>:friend-search:3".
     */
    private var requestSequence = 0L
    private var initialized = false
    private var exiting = false
    private var listJob: Job? = null
    private var selectionJob: Job? = null
    /**
     * Last successful response; its searchId, timeLine and uidList become the paging parameters of
     * the next append. startQuery clears it, so a first page sends nulls.
     */
    private var cursor: FriendSearchResponse? = null

    override fun initialState(): FriendSearchUiState = FriendSearchUiState()

    override fun handleIntent(intent: MviIntent) {
        // Set by BackIntent or by returning a selection; after that even Initialize does nothing.
        if (exiting) return
        when (intent) {
            is FriendSearchIntent.Initialize -> if (!initialized) {
                initialized = true
                updateUiState { it.copy(fromZalnoRen = intent.fromZalnoRen) }
                if (intent.fromZalnoRen) sendEffect(FriendSearchEvent.Track("story_friend_show"))
                showDefault()
            }
            is FriendSearchIntent.InputChanged -> {
                updateUiState { it.copy(input = intent.value) }
                // Emptying the input returns to the default list only when keyword results are
                // showing on the fromZalnoRen path with a searchable policy. Otherwise the old
                // results stay after the text is deleted.
                if (intent.value.isEmpty() && uiState.value.listMode == FriendSearchListMode.Keyword &&
                    uiState.value.fromZalnoRen && FriendSearchRegistry.getPolicy().isSearchable()
                ) {
                    showDefault()
                }
            }
            SubmitEvent -> {
                // Trimmed, so "  ann " searches "ann" and whitespace-only input submits nothing.
                val keyword = uiState.value.input.trim()
                if (keyword.isNotEmpty()) {
                    sendEffect(HideKeyboardEvent)
                    startQuery(FriendSearchListMode.Keyword, keyword)
                }
            }
            ClearEvent -> {
                updateUiState { it.copy(input = "") }
                showDefault()
            }
            RetryEvent -> retry()
            ScrollStartedIntent -> sendEffect(HideKeyboardEvent)
            LoadMoreIntent -> {
                val state = uiState.value
                // Needs rows already loaded, more pages and no running list job, so appends never
                // overlap and paging can't start before the first page.
                if (state.users.isNotEmpty() && state.hasMore && listJob?.isActive != true) {
                    loadPage(append = true)
                }
            }
            is FriendSearchIntent.SelectUser -> {
                if (uiState.value.fromZalnoRen &&
                    uiState.value.listMode == FriendSearchListMode.Recent
                ) {
                    sendEffect(FriendSearchEvent.Track("recent_friend_click"))
                }
                select(intent.user)
            }
            BackIntent -> {
                // Set before cancelling so a coroutine already past its await still sees exiting
                // and drops its result.
                exiting = true
                listJob?.cancel()
                selectionJob?.cancel()
                dismissLoadingDialog()
                finishHost()
            }
            else -> Unit
        }
    }

    private fun showDefault() {
        startQuery(
            if (uiState.value.fromZalnoRen && FriendSearchRegistry.getPolicy().isSearchable()) {
                FriendSearchListMode.Recent
            } else {
                FriendSearchListMode.None
            },
            null
        )
    }

    private fun startQuery(mode: FriendSearchListMode, keyword: String?) {
        // The old job and cursor are cleared before the reset, so a page of the previous query
        // can't be appended to the new one.
        listJob?.cancel()
        listJob = null
        cursor = null
        updateUiState {
            it.copy(
                submittedKeyword = keyword,
                listMode = mode,
                users = emptyList(),
                hasLoaded = false,
                hasMore = false,
                isLoadingMore = false,
                loadMoreFailed = false
            )
        }
        // None mode makes no API call and just hides the page state.
        if (mode == FriendSearchListMode.None) hidePageState() else loadPage(append = false)
    }

    private fun loadPage(append: Boolean) {
        val query = uiState.value
        // A first page always ignores the cursor.
        val previous = if (append) cursor else null
        if (append) updateUiState { it.copy(isLoadingMore = true, loadMoreFailed = false) } else showPageLoading()
        requestSequence += 1
        val requestTag = "$tag:friend-search:$requestSequence"
        // Started lazily so listJob is assigned before the body runs. The body compares listJob
        // with its own Job, and that check would fail if it ran before the assignment.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            val current = coroutineContext[Job]
            val result = FriendSearchApi(
                tag = requestTag,
                keywords = query.submittedKeyword,
                type = if (query.fromZalnoRen) 1 else null,
                searchId = previous?.searchId,
                timeLine = previous?.timeLine,
                uidList = previous?.uidList
            ).await()
            // Throws if the job was cancelled while awaiting, so a cancelled load touches no
            // state.
            ensureActive()
            // Drop the result if a newer query has replaced this one.
            if (exiting || listJob !== current || uiState.value.listMode != query.listMode ||
                uiState.value.submittedKeyword != query.submittedKeyword
            ) return@launch
            when (result) {
                is NetworkResult.Success -> {
                    cursor = result.data
                    updateUiState {
                        it.copy(
                            users = if (append) it.users + result.data.userList else result.data.userList,
                            hasLoaded = true,
                            hasMore = result.data.isEnd != true,
                            isLoadingMore = false,
                            loadMoreFailed = false
                        )
                    }
                    hidePageState()
                }
                is NetworkResult.Failure -> {
                    // A failure marked handled gets no toast.
                    if (!result.handled) showToast(result.message)
                    // A failed append keeps the rows and sets loadMoreFailed. A failed first page
                    // shows a retry action that goes back through RetryEvent.
                    if (append) updateUiState { it.copy(isLoadingMore = false, loadMoreFailed = true) } else {
                        showPageRetry { onIntent(RetryEvent) }
                    }
                }
            }
        }
        listJob = job
        job.start()
    }

    private fun retry() {
        // Ignored while a list load is still running.
        if (listJob?.isActive == true) return
        // Keyword mode reloads the same submitted keyword from page one; other modes recompute the
        // default list.
        if (uiState.value.listMode == FriendSearchListMode.Keyword) {
            startQuery(FriendSearchListMode.Keyword, uiState.value.submittedKeyword)
        } else {
            showDefault()
        }
    }

    private fun select(user: FriendSearchUser) {
        // Only one selection runs at a time, and users with a null or empty sid are ignored.
        if (selectionJob?.isActive == true || user.sid.isNullOrEmpty()) return
        if (user.cancelled == true) {
            showToast(R.string.quest_answer_match_canceled)
            return
        }
        // The registry policy can refuse the user; null means the user is available.
        when (FriendSearchRegistry.getPolicy().unavailableReason(user.sid)) {
            FriendSearchUnavailableReason.MatchRemoved -> {
                showToast(R.string.quest_answer_match_canceled)
                return
            }
            FriendSearchUnavailableReason.TeamDisbanded -> {
                showToast(R.string.session_team_disband_by_other)
                return
            }
            null -> Unit
        }
        // The fromZalnoRen path returns the selection straight away without a network call. It
        // marks the screen as exiting so no further intents are handled.
        if (uiState.value.fromZalnoRen) {
            exiting = true
            listJob?.cancel()
            sendEffect(
                FriendSearchEvent.ReturnSelection(
                    FriendSearchSelection(user.uid, user.name, user.avatar, user.gender)
                )
            )
            return
        }
        // With no resolver registered, the tap does nothing.
        val resolver = FriendSearchRegistry.getResolver() ?: return
        showLoadingDialog()
        // Lazy start makes selectionJob refer to this job before its body runs, so the isActive
        // guard above sees it.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                val target = resolver.resolve(user.uid)
                ensureActive()
                // Chat opens only if the screen isn't exiting, the registry still holds the same
                // resolver and a target was found.
                if (!exiting && FriendSearchRegistry.getResolver() === resolver && target != null) {
                    sendEffect(FriendSearchEvent.OpenChat(target))
                }
            } finally {
                // Runs on success, null target, cancellation or exception, so the dialog never
                // stays open.
                dismissLoadingDialog()
            }
        }
        selectionJob = job
        job.start()
    }
}
