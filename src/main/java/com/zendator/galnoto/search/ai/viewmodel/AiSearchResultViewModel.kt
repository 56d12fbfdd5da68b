/*
 * Runs an AI user search result screen: intents start a free-text query search or a condition
 * search, fetch further pages, unlock cards, apply profile outcomes and track the search-card
 * count. A first-page search resets the state and bumps requestGeneration, and every launched
 * request compares that number before applying its result, so responses from a replaced search are
 * dropped. Condition searches also keep the raw users in conditionUsers, aligned with the shown
 * items, and write a snapshot to conditionResultCache after each content change. A later
 * Initialize with an equal condition can then restore the screen without a request. rollbackState
 * lets a failed follow-up query restore the previous content.
 */
package com.zendator.galnoto.search.ai.viewmodel

import androidx.lifecycle.viewModelScope
import app.search.api.AiSearchApi
import app.search.api.AiSearchApiImpl
import app.search.ai.ConditionCache
import app.search.ai.ConditionCacheImpl
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.cache.AiSearchConditionResultSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchLoadMoreState
import com.zendator.galnoto.search.ai.model.AiSearchProfileOutcome
import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource
import com.zendator.galnoto.search.ai.model.AiSearchQueryOutcome
import com.zendator.galnoto.search.ai.model.AiSearchResultContentState
import com.zendator.galnoto.search.ai.model.AiSearchResultEffect
import com.zendator.galnoto.search.ai.model.AiSearchResultIntent
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.model.AiSearchResultUiState
import com.zendator.galnoto.search.ai.model.OpenUnlockHistoryFromFilter
import com.zendator.galnoto.search.ai.model.request.AiSearchConditionUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUnlockUserRequest
import com.zendator.galnoto.search.ai.model.request.AiSearchUserRequest
import com.zendator.galnoto.search.ai.model.response.AiSearchUser
import com.zendator.galnoto.search.ai.model.response.AiSearchUserResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import search.ai.text.toResultItem
import com.zendator.galnoto.search.ai.statistics.AiSearchStatistics
import com.zendator.galnoto.search.ai.statistics.AiSearchStatisticsTracker

/**
 * Requests are launched in operationScope when one is given, otherwise in viewModelScope; the
 * other parameters default to the shared API, cache, mapper and statistics objects.
 */
class AiSearchResultViewModel @JvmOverloads constructor(
    private val service: AiSearchApi = AiSearchApiImpl,
    private val conditionResultCache: ConditionCache = ConditionCacheImpl,
    private val userMapper: (AiSearchUser) -> AiSearchResultItem = { it.toResultItem() },
    private val statisticsTracker: AiSearchStatisticsTracker = AiSearchStatistics,
    private val operationScope: CoroutineScope? = null,
) : BaseMviViewModel<AiSearchResultUiState>() {

    // Makes Initialize take effect at most once per instance.
    private var initialized = false
    // Set after a cache restore or any first-page success; while false, a 1004 failure on a query
    // search closes the host instead of rolling back.
    private var hasCompletedSearch = false
    // Raw users behind the shown items, in the same order, kept only for condition searches (query
    // successes leave it empty); this is what the cache stores.
    private var conditionUsers: List<AiSearchUser> = emptyList()
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null
    // State to restore when a follow-up query fails with 1004; rollbackConditionUsers is the user
    // list saved with it.
    private var rollbackState: AiSearchResultUiState? = null
    private var rollbackConditionUsers: List<AiSearchUser> = emptyList()
    // Incremented by each first-page search; search and load-more coroutines capture it and
    // discard their result if it has moved on.
    private var requestGeneration = 0L

    override fun initialState(): AiSearchResultUiState = AiSearchResultUiState()

    override fun handleIntent(intent: MviIntent) {
        // BackClick and ConditionFilterClick both just close the host; RetryClick reruns the
        // current query or condition with the stored rollbackState.
        when (intent) {
            is AiSearchResultIntent.Initialize -> initialize(
                query = intent.query,
                condition = intent.condition,
                conditionFilterTags = intent.conditionFilterTags,
                searchCardNum = intent.searchCardNum,
            )
            AiSearchResultIntent.BackClick -> finishHost()
            AiSearchResultIntent.UnlockHistoryClick -> sendEffect(
                OpenUnlockHistoryFromFilter,
            )
            AiSearchResultIntent.QueryClick -> sendEffect(
                AiSearchResultEffect.OpenQuery(uiState.value.query),
            )
            AiSearchResultIntent.QueryClearClick -> sendEffect(
                AiSearchResultEffect.OpenQuery(initialQuery = ""),
            )
            AiSearchResultIntent.ConditionFilterClick -> finishHost()
            AiSearchResultIntent.RetryClick -> searchFirstPage(
                query = uiState.value.query,
                condition = uiState.value.condition,
                rollbackState = rollbackState,
            )
            AiSearchResultIntent.LoadMore -> loadMore(retry = false)
            AiSearchResultIntent.LoadMoreRetryClick -> loadMore(retry = true)
            AiSearchResultIntent.BottomPurchaseClick -> sendEffect(
                AiSearchResultEffect.OpenPurchase(AiSearchPurchaseSource.BOTTOM_BAR),
            )
            is AiSearchResultIntent.QueryClosed -> handleQueryOutcome(intent.outcome)
            is AiSearchResultIntent.AvatarClick -> handleAvatarClick(intent.uid)
            is AiSearchResultIntent.PrimaryClick -> handlePrimaryClick(intent.uid)
            is AiSearchResultIntent.ProfileClosed -> handleProfileOutcome(intent.outcome)
            is AiSearchResultIntent.SearchCardNumChanged -> updateSearchCardNum(intent.count)
        }
    }

    private fun initialize(
        query: String,
        condition: AiSearchConditionUiState?,
        conditionFilterTags: List<String>?,
        searchCardNum: Int,
    ) {
        // Repeated Initialize intents are ignored, even with different arguments.
        if (initialized) return
        initialized = true
        val normalizedQuery = query.trim()
        // Nothing to search for, so the screen closes instead of showing an empty result.
        if (normalizedQuery.isEmpty() && condition == null) {
            finishHost()
            return
        }
        // A cache hit restores users, paging and counts with no request; the cached card count
        // wins over the intent's, and a negative intent count becomes 0 (-3 gives 0).
        val cachedResult = condition?.let(conditionResultCache::get)
        conditionUsers = cachedResult?.users.orEmpty()
        updateUiState {
            it.copy(
                query = normalizedQuery,
                condition = condition,
                conditionFilterTags = conditionFilterTags.orEmpty(),
                contentState = if (cachedResult == null) {
                    // Without a cache hit the state waits with isEnd = true, which blocks
                    // load-more until the first page arrives.
                    AiSearchResultContentState.WAITING
                } else {
                    AiSearchResultContentState.CONTENT
                },
                items = cachedResult?.users.orEmpty().map(userMapper),
                hit = cachedResult?.hit ?: true,
                hitTags = cachedResult?.hitTags.orEmpty(),
                searchId = null,
                nextConditionPage = cachedResult?.nextPage,
                isEnd = cachedResult?.isEnd ?: true,
                hasViewedAll = cachedResult?.hasViewedAll ?: false,
                searchCardNum = cachedResult?.searchCardNum ?: searchCardNum.coerceAtLeast(0),
                loadMoreState = AiSearchLoadMoreState.IDLE,
            )
        }
        if (cachedResult != null) {
            hasCompletedSearch = true
            hidePageState()
        } else {
            // No rollback state, since there is no earlier content to return to.
            searchFirstPage(normalizedQuery, condition, null)
        }
    }

    private fun handleQueryOutcome(outcome: AiSearchQueryOutcome) {
        // Only Submitted outcomes count; a trimmed query equal to the current one does nothing, so
        // " cats " over "cats" starts no search.
        val submitted = outcome as? AiSearchQueryOutcome.Submitted ?: return
        val nextQuery = submitted.query.trim()
        if (nextQuery.isEmpty() || nextQuery == uiState.value.query) return
        // Only visible content is kept for rollback; from a waiting or error screen a later 1004
        // closes the host.
        val rollback = uiState.value.takeIf { it.contentState == AiSearchResultContentState.CONTENT }
        // A new text query drops any condition and switches the screen to query mode.
        searchFirstPage(nextQuery, condition = null, rollbackState = rollback)
    }

    private fun searchFirstPage(
        query: String,
        condition: AiSearchConditionUiState?,
        rollbackState: AiSearchResultUiState?,
    ) {
        if (query.isBlank() && condition == null) return
        // Cancelling both jobs keeps a late first page or extra page from landing on the new
        // search.
        searchJob?.cancel()
        loadMoreJob?.cancel()
        val generation = requestGeneration + 1
        requestGeneration = generation
        // Compared by identity: RetryClick passes the already stored rollbackState, so the users
        // saved with it survive instead of being overwritten by the list this method cleared on
        // the earlier attempt.
        if (rollbackState !== this.rollbackState) rollbackConditionUsers = conditionUsers
        this.rollbackState = rollbackState
        // Captured before the request so the failure path knows whether any search had completed
        // before this one.
        val isInitialRequest = !hasCompletedSearch
        conditionUsers = emptyList()
        // Clears results and paging; hit and isEnd are reset to true as in the initial state.
        updateUiState {
            it.copy(
                query = query,
                condition = condition,
                contentState = AiSearchResultContentState.WAITING,
                items = emptyList(),
                hit = true,
                hitTags = emptyList(),
                searchId = null,
                nextConditionPage = null,
                isEnd = true,
                hasViewedAll = false,
                loadMoreState = AiSearchLoadMoreState.IDLE,
            )
        }
        showPageLoading()
        searchJob = launchOperation {
            // Condition searches always start at FIRST_CONDITION_PAGE; only query searches record
            // the submit statistic.
            val result = if (condition != null) {
                service.searchWithCondition(
                    tag = tag,
                    request = AiSearchConditionUserRequest.fromUiState(condition, FIRST_CONDITION_PAGE),
                )
            } else {
                statisticsTracker.trackQuerySubmit()
                service.searchUsers(tag, AiSearchUserRequest.ofQuery(query))
            }
            // Ignore results of a search that has since been superseded.
            if (generation != requestGeneration) return@launchOperation
            // A non-null requestedPage is how the result handler tells a condition search from a
            // query search.
            handleFreshSearchResult(
                result = result,
                shouldRecordQueryStart = isInitialRequest,
                requestedPage = if (condition != null) FIRST_CONDITION_PAGE else null,
            )
        }
    }

    private fun handleFreshSearchResult(
        result: NetworkResult<AiSearchUserResponse>,
        shouldRecordQueryStart: Boolean,
        requestedPage: Int?,
    ) {
        when (result) {
            is NetworkResult.Success -> applyFreshSearchSuccess(result.data, requestedPage)
            is NetworkResult.Failure -> {
                // Any failure of a condition first page closes the host, whatever the code.
                if (requestedPage != null) {
                    handleConditionFirstPageFailure(result)
                } else if (result.code == 400) {
                    applyFreshSearchSuccess(AiSearchUserResponse(), requestedPage)
                } else if (result.code == 1004) {
                    hidePageState()
                    showToast(R.string.search_not_enough)
                    // On the first search, or with no rollback, the screen closes; otherwise the
                    // previous state and its users come back whole, including their query.
                    if (shouldRecordQueryStart || rollbackState == null) {
                        finishHost()
                    } else {
                        conditionUsers = rollbackConditionUsers
                        updateUiState { rollbackState!! }
                        rollbackState = null
                    }
                } else {
                    // Other query failures show the error page with retry.
                    showFreshSearchError()
                }
            }
        }
    }

    private fun applyFreshSearchSuccess(
        response: AiSearchUserResponse,
        requestedPage: Int?,
    ) {
        // Entries with blank uids are dropped and repeated uids keep their first occurrence.
        val receivedUsers = response.userList
            .filter { it.uid.isNotBlank() }
            .distinctBy { it.uid }
        // Query results are not cached, so their raw users are not kept.
        conditionUsers = if (requestedPage != null) {
            receivedUsers
        } else {
            emptyList()
        }
        val items = receivedUsers.map(userMapper)
        updateUiState {
            it.copy(
                contentState = AiSearchResultContentState.CONTENT,
                items = items,
                hit = response.hit,
                hitTags = response.hitTags.orEmpty(),
                searchId = response.searchId?.takeIf { value -> value.isNotBlank() }
                    ?.takeIf { requestedPage == null },
                nextConditionPage = Unit
                    .takeIf { !response.isEnd }
                    ?.let { requestedPage?.plus(1) },
                isEnd = response.isEnd,
                hasViewedAll = response.hasViewedAll,
                loadMoreState = AiSearchLoadMoreState.IDLE,
            )
        }
        hasCompletedSearch = true
        rollbackState = null
        hidePageState()
        // Has effect only in condition mode, because query searches set condition to null.
        persistConditionResult()
        if (requestedPage == null) {
            statisticsTracker.trackResultsShow()
        }
    }

    // 1004 and 1002 get fixed messages, other codes the server message, and the screen always
    // closes afterwards.
    private fun handleConditionFirstPageFailure(failure: NetworkResult.Failure) {
        hidePageState()
        when (failure.code) {
            1004 -> showToast(R.string.search_not_enough)
            1002 -> showToast(R.string.search_result_filter_error)
            else -> showToast(failure.message)
        }
        finishHost()
    }

    private fun loadMore(retry: Boolean) {
        val snapshot = uiState.value
        val searchId = snapshot.searchId
        val condition = snapshot.condition
        val conditionPage = snapshot.nextConditionPage
        // Paging needs a cursor: a searchId in query mode, or a condition with a next page.
        if (searchId == null && (condition == null || conditionPage == null)) return
        if (snapshot.contentState != AiSearchResultContentState.CONTENT) return
        if (snapshot.isEnd || snapshot.loadMoreState == AiSearchLoadMoreState.LOADING) return
        // After a failed page, automatic LoadMore stays blocked and only LoadMoreRetryClick tries
        // again.
        if (!retry && snapshot.loadMoreState == AiSearchLoadMoreState.ERROR_RETRY) return
        if (loadMoreJob?.isActive == true) return
        // Not incremented: a page is tied to its first-page search, and a newer search makes it
        // stale.
        val generation = requestGeneration
        updateUiState { it.copy(loadMoreState = AiSearchLoadMoreState.LOADING) }
        loadMoreJob = launchOperation {
            // In condition mode searchId is always null, so the condition branch covers condition
            // searches.
            val result = if (condition != null && conditionPage != null) {
                service.searchWithCondition(
                    tag = tag,
                    request = AiSearchConditionUserRequest.fromUiState(condition, conditionPage),
                )
            } else {
                statisticsTracker.trackQuerySubmit()
                service.searchUsers(
                    tag = tag,
                    request = AiSearchUserRequest.ofSearchId(requireNotNull(searchId)),
                )
            }
            // Ignore pages that belong to a search that has since been superseded.
            if (generation != requestGeneration) return@launchOperation
            when (result) {
                is NetworkResult.Success -> {
                    // Users already shown are skipped so overlapping pages add no duplicates.
                    val existingIds = uiState.value.items.map { it.card.uid }.toHashSet()
                    val receivedUsers = result.data.userList
                        .asSequence()
                        .filter { it.uid.isNotBlank() && it.uid !in existingIds }
                        .distinctBy { it.uid }
                        .toList()
                    if (condition != null) {
                        // Appending in the same order as newItems keeps conditionUsers aligned
                        // with items.
                        conditionUsers = conditionUsers + receivedUsers
                    }
                    val newItems = receivedUsers.map(userMapper)
                    updateUiState {
                        it.copy(
                            items = it.items + newItems,
                            searchId = result.data.searchId
                                ?.takeIf { value -> value.isNotBlank() }
                                ?.takeIf { condition == null },
                            nextConditionPage = Unit
                                .takeIf { !result.data.isEnd }
                                ?.let { conditionPage?.plus(1) },
                            isEnd = result.data.isEnd,
                            hasViewedAll = it.hasViewedAll || result.data.hasViewedAll,
                            loadMoreState = AiSearchLoadMoreState.IDLE,
                        )
                    }
                    persistConditionResult()
                    if (condition == null) {
                        statisticsTracker.trackResultsShow()
                    }
                }
                is NetworkResult.Failure -> if (result.code == 1004) {
                    updateUiState {
                        it.copy(
                            searchId = null,
                            nextConditionPage = null,
                            isEnd = true,
                            loadMoreState = AiSearchLoadMoreState.IDLE,
                        )
                    }
                    showToast(R.string.search_not_enough)
                } else {
                    updateUiState { it.copy(loadMoreState = AiSearchLoadMoreState.ERROR_RETRY) }
                }
            }
        }
    }

    // Avatar taps never spend a card: blocked shows a toast, unlocked opens the profile, locked
    // with no cards (null counts as 0) opens purchase, otherwise only a tip is shown.
    private fun handleAvatarClick(uid: String) {
        val item = findItem(uid) ?: return
        if (item.isBlock) {
            showToast(R.string.search_result_user_hide)
        } else if (item.card.unlock) {
            sendEffect(AiSearchResultEffect.OpenProfile(item))
        } else if ((uiState.value.searchCardNum ?: 0) <= 0) {
            sendEffect(AiSearchResultEffect.OpenPurchase(AiSearchPurchaseSource.AVATAR))
        } else {
            showToast(R.string.ai_search_locked_avatar_tip)
        }
    }

    // Same checks as the avatar tap, except that a locked card with cards left is unlocked.
    private fun handlePrimaryClick(uid: String) {
        val item = findItem(uid) ?: return
        if (item.isBlock) {
            showToast(R.string.search_result_user_hide)
        } else if (item.card.unlock) {
            sendEffect(AiSearchResultEffect.OpenProfile(item))
        } else if ((uiState.value.searchCardNum ?: 0) <= 0) {
            sendEffect(AiSearchResultEffect.OpenPurchase(AiSearchPurchaseSource.PRIMARY_BUTTON))
        } else {
            unlock(item)
        }
    }

    private fun unlock(item: AiSearchResultItem) {
        // Each success and failure path dismisses this dialog.
        showLoadingDialog()
        launchOperation {
            when (
                val result = service.unlockSearch(
                    tag = tag,
                    request = AiSearchUnlockUserRequest(
                        uid = item.card.uid,
                        city = item.city,
                    ),
                )
            ) {
                is NetworkResult.Success -> {
                    val user = result.data.user
                    // When the server returns a user, that user replaces the card with a toast,
                    // and neither the count nor the profile changes.
                    if (user != null) {
                        replaceConditionUser(item.card.uid) { user }
                        replaceItem(item.card.uid, userMapper(user))
                        dismissLoadingDialog()
                        showToast(R.string.ai_search_user_changed)
                        return@launchOperation
                    }
                    // Uses the server count when given, else local minus one, with a null local
                    // count treated as 1: local 3 and no server value gives 2, and a server -1
                    // gives 0.
                    val nextCount = (
                        result.data.searchCardNum
                            ?: ((uiState.value.searchCardNum ?: 1) - 1).coerceAtLeast(0)
                        ).coerceAtLeast(0)
                    val unlockedItem = item.copy(card = item.card.copy(unlock = true))
                    replaceConditionUser(item.card.uid) { it.copy(unlock = true) }
                    replaceItem(item.card.uid, unlockedItem)
                    applySearchCardNum(nextCount)
                    dismissLoadingDialog()
                    // The count sync is emitted before the profile opens.
                    sendEffects(
                        AiSearchResultEffect.SyncSearchCardNum(nextCount),
                        AiSearchResultEffect.OpenProfile(unlockedItem),
                    )
                }
                is NetworkResult.Failure -> {
                    dismissLoadingDialog()
                    // 1007 marks the card blocked locally so further taps show the hidden-user
                    // toast.
                    if (result.code == 1007) {
                        replaceConditionUser(item.card.uid) { it.copy(isBlock = true) }
                        replaceItem(item.card.uid, item.copy(isBlock = true))
                        showToast(R.string.search_result_user_hide)
                    } else {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun handleProfileOutcome(outcome: AiSearchProfileOutcome) {
        val returned = outcome as? AiSearchProfileOutcome.Returned ?: return
        // Only a returned profile with a non-blank uid and a positive judge that is still in the
        // list updates anything.
        if (returned.uid.isBlank() || returned.judge <= 0) return
        val existing = findItem(returned.uid) ?: return
        val matchValue = returned.match?.match
        // A match counts only when its string is non-blank, and isMatched never turns back to
        // false.
        val hasBackendMatch = !matchValue.isNullOrBlank()
        val updated = existing.copy(
            card = existing.card.copy(judge = returned.judge),
            isMatched = existing.isMatched || hasBackendMatch,
        )
        replaceConditionUser(existing.card.uid) {
            it.copy(
                judge = returned.judge,
                isMatched = it.isMatched || hasBackendMatch,
            )
        }
        replaceItem(existing.card.uid, updated)
        val match = returned.match
        // A confirmed match shows the match effect; otherwise the user is told the judgement was
        // sent.
        if (match != null && hasBackendMatch) {
            sendEffect(AiSearchResultEffect.ShowMatch(updated, returned.judge, match))
        } else {
            showToast(R.string.already_send)
        }
    }

    // External count changes are clamped, stored, and echoed as a sync effect.
    private fun updateSearchCardNum(count: Int) {
        val nextCount = count.coerceAtLeast(0)
        applySearchCardNum(nextCount)
        sendEffect(AiSearchResultEffect.SyncSearchCardNum(nextCount))
    }

    private fun applySearchCardNum(count: Int) {
        val nextCount = count.coerceAtLeast(0)
        updateUiState { it.copy(searchCardNum = nextCount) }
        // The cache gets the count separately as well as in the snapshot below.
        conditionResultCache.updateCount(nextCount)
        persistConditionResult()
    }

    private fun findItem(uid: String): AiSearchResultItem? {
        return uiState.value.items.firstOrNull { it.card.uid == uid }
    }

    // Replaces every item with that uid and refreshes the cached snapshot.
    private fun replaceItem(uid: String, item: AiSearchResultItem) {
        updateUiState { state ->
            state.copy(
                items = state.items.map { if (it.card.uid == uid) item else it },
            )
        }
        persistConditionResult()
    }

    private fun replaceConditionUser(uid: String, transform: (AiSearchUser) -> AiSearchUser) {
        // conditionUsers is empty outside condition mode, so nothing is changed there.
        if (uiState.value.condition == null) return
        conditionUsers = conditionUsers.map { if (it.uid == uid) transform(it) else it }
    }

    private fun persistConditionResult() {
        val snapshot = uiState.value
        // Only condition searches showing content are cached; a null card count is stored as 0.
        val condition = snapshot.condition ?: return
        if (snapshot.contentState != AiSearchResultContentState.CONTENT) return
        conditionResultCache.put(
            condition = condition,
            snapshot = AiSearchConditionResultSnapshot(
                users = conditionUsers,
                hit = snapshot.hit,
                hitTags = snapshot.hitTags,
                nextPage = snapshot.nextConditionPage,
                isEnd = snapshot.isEnd,
                hasViewedAll = snapshot.hasViewedAll,
                searchCardNum = snapshot.searchCardNum ?: 0,
            ),
        )
    }

    private fun showFreshSearchError() {
        updateUiState {
            it.copy(
                contentState = AiSearchResultContentState.ERROR,
                loadMoreState = AiSearchLoadMoreState.IDLE,
            )
        }
        // Retry goes through RetryClick, which reuses the stored rollbackState.
        showPageRetry { onIntent(AiSearchResultIntent.RetryClick) }
    }

    private fun launchOperation(block: suspend () -> Unit): Job {
        return (operationScope ?: viewModelScope).launch { block() }
    }

    private companion object {
        /**
         * Condition pages are numbered from zero.
         */
        const val FIRST_CONDITION_PAGE = 0
    }
}
