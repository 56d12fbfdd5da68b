/*
 * Drives an AI search screen by reducing each incoming intent into a new immutable AiSearchUiState
 * and emitting effects that open result screens or other pages. Start-up runs two paths side by
 * side: a remote preference load that fills the search condition and searchCardNum, and a local
 * snapshot read that fills history and the input placeholder. A query submitted before both paths
 * finish is only flagged pendingSubmit, and whichever path completes last replays it and bumps the
 * focus token once. Every local store access is serialized by one mutex. Condition selectors edit
 * a draft held in the overlay that reaches the condition only on confirm.
 */
package com.zendator.galnoto.search.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridgeCenter
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridge
import com.zendator.galnoto.search.ai.model.AiSearchConditionUiState
import com.zendator.galnoto.search.ai.model.AiSearchEffect
import com.zendator.galnoto.search.ai.model.AiSearchInputMode
import com.zendator.galnoto.search.ai.model.AiSearchInputRules
import com.zendator.galnoto.search.ai.model.AiSearchIntent
import com.zendator.galnoto.search.ai.model.AiSearchLocalSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool
import com.zendator.galnoto.search.ai.model.AiSearchQueryUiState
import com.zendator.galnoto.search.ai.model.AiSearchResultOutcome
import com.zendator.galnoto.search.ai.model.AiSearchTab
import com.zendator.galnoto.search.ai.model.AiSearchUiState
import com.zendator.galnoto.search.ai.model.BackClick
import com.zendator.galnoto.search.ai.model.ConditionHeightClearClick
import com.zendator.galnoto.search.ai.model.ConditionHometownClick
import com.zendator.galnoto.search.ai.model.ConditionMbtiClick
import com.zendator.galnoto.search.ai.model.ConditionSearchClick
import com.zendator.galnoto.search.ai.model.ConditionSelectorClearClick
import com.zendator.galnoto.search.ai.model.ConditionSelectorConfirmClick
import com.zendator.galnoto.search.ai.model.DismissClearSearchHistory
import com.zendator.galnoto.search.ai.model.DismissConditionSelector
import com.zendator.galnoto.search.ai.model.HistoryClearClick
import com.zendator.galnoto.search.ai.model.HistoryClearConfirm
import com.zendator.galnoto.search.ai.model.HistoryScrollStarted
import com.zendator.galnoto.search.ai.model.QueryClearClick
import com.zendator.galnoto.search.ai.model.QuerySubmitClick
import com.zendator.galnoto.search.ai.model.UnlockHistoryClick
import com.zendator.galnoto.search.ai.model.response.AiSearchPreferenceResponse
import app.search.api.AiSearchSource
import app.search.api.AiSearchSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Defaults wire the production store and remote source. genderProvider may return null, which
 * steers placeholder selection to the fallback pool. randomSelector is handed the candidate list
 * used when picking a placeholder index. A null operationScope makes launchOperation use
 * viewModelScope.
 */
class AiSearchViewModel @JvmOverloads constructor(
    private val localStore: AiSearchLocalStoreBridge = AiSearchLocalStoreBridgeCenter,
    private val preferenceService: AiSearchSource = AiSearchSourceImpl,
    private val genderProvider: () -> Int? = {
        runCatching {
            // Any exception while reading the profile gender is swallowed here and becomes null.
            RuntimeRegistry.lazyAccountId.myProfile().user.gender
        }.getOrNull()
     },
    private val randomSelector: (List<Int>) -> Int = { candidates -> candidates.random() },
    private val operationScope: CoroutineScope? = null,
) : BaseMviViewModel<AiSearchUiState>() {
    // Shared by clearHistory, recordQuery and both snapshot reads, so a history read never runs at
    // the same time as a clear or a record.
    private val localOperationMutex = Mutex()

    override fun initialState(): AiSearchUiState = AiSearchUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is AiSearchIntent.Initialize -> initialize(intent.malePlaceholders, intent.femalePlaceholders)
            BackClick -> finishHost()
            UnlockHistoryClick -> sendEffect(AiSearchEffect.OpenUnlockHistory)
            is AiSearchIntent.QueryInputChanged -> updateUiState { state ->
                state.copy(query = state.query.copy(draft = AiSearchInputRules.truncateToLimit(intent.value)))
            }
            QueryClearClick -> updateUiState { state ->
                state.copy(query = state.query.copy(draft = ""))
            }
            QuerySubmitClick -> submitQuery()
            is AiSearchIntent.HistoryItemClick -> submitHistoryQuery(intent.query)
            HistoryClearClick -> showClearHistoryConfirmation()
            HistoryClearConfirm -> confirmClearHistory()
            DismissClearSearchHistory -> dismissClearHistoryConfirmation()
            HistoryScrollStarted -> Unit
            // The overlay starts from a copy of the current region list, so toggles change only
            // the draft until ConditionSelectorConfirmClick.
            ConditionHometownClick -> updateUiState { state ->
                state.copy(overlay = AiSearchOverlay.Hometown(state.condition.region.toList()))
            }
            ConditionMbtiClick -> updateUiState { state ->
                state.copy(overlay = AiSearchOverlay.Mbti(state.condition.mbti.toList()))
            }
            is AiSearchIntent.ConditionSelectorOptionClick -> toggleConditionSelectorOption(intent.option)
            // Empties only the draft selection; the committed condition keeps its values until
            // confirm, and a plain dismiss discards the clearing.
            ConditionSelectorClearClick -> updateUiState { state ->
                val overlay = when (val current = state.overlay) {
                    is AiSearchOverlay.Hometown -> current.copy(selected = emptyList())
                    is AiSearchOverlay.Mbti -> current.copy(selected = emptyList())
                    else -> current
                }
                state.copy(overlay = overlay)
            }
            // Commits the draft list into the matching condition field and closes the selector;
            // with no selector overlay open, the state is returned unchanged.
            ConditionSelectorConfirmClick -> updateUiState { state ->
                when (val current = state.overlay) {
                    is AiSearchOverlay.Hometown -> state.copy(
                        condition = state.condition.copy(region = current.selected.toList()),
                        overlay = null,
                    )
                    is AiSearchOverlay.Mbti -> state.copy(
                        condition = state.condition.copy(mbti = current.selected.toList()),
                        overlay = null,
                    )
                    else -> state
                }
            }
            // Only the Hometown and Mbti selectors close here, so this intent cannot close the
            // clear-history confirmation.
            DismissConditionSelector -> updateUiState { state ->
                if (state.overlay is AiSearchOverlay.Hometown || state.overlay is AiSearchOverlay.Mbti) {
                    state.copy(overlay = null)
                } else {
                    state
                }
            }
            is AiSearchIntent.TabSelected -> selectTab(intent.tab)
            is AiSearchIntent.ConditionAgeRangeChanged -> updateAgeRange(intent.min, intent.max)
            is AiSearchIntent.ConditionHeightRangeChanged -> updateHeightRange(intent.min, intent.max)
            // A 0/0 height pair marks "no height filter", the same encoding toConditionUiState
            // uses for an unset or full-range height.
            ConditionHeightClearClick -> updateUiState { state ->
                state.copy(condition = state.condition.copy(minHeight = 0, maxHeight = 0))
            }
            is AiSearchIntent.ConditionAimSelected -> updateUiState { state ->
                state.copy(condition = state.condition.copy(aim = intent.aim.coerceIn(0, 2)))
            }
            is AiSearchIntent.ConditionEducationSelected -> updateUiState { state ->
                state.copy(condition = state.condition.copy(eduType = intent.eduType.coerceIn(0, 2)))
            }
            is AiSearchIntent.ConditionFaceVerifySelected -> updateUiState { state ->
                state.copy(condition = state.condition.copy(faceVerify = intent.selected))
            }
            is AiSearchIntent.ConditionLocationSelected -> updateUiState { state ->
                state.copy(condition = state.condition.copy(sameCity = intent.sameCity))
            }
            is AiSearchIntent.ResultClosed -> handleResultOutcome(intent.outcome)
            ConditionSearchClick -> submitCondition()
        }
    }

    private fun confirmClearHistory() {
        // Acts only while the confirmation overlay is showing, so a stray confirm intent cannot
        // wipe the history.
        if (uiState.value.overlay != AiSearchOverlay.ClearSearchHistory) return
        // History is cleared in the UI first; the stored history is cleared afterwards in a
        // coroutine, under the mutex.
        updateUiState { state ->
            state.copy(query = state.query.copy(history = emptyList()), overlay = null)
        }
        launchOperation {
            localOperationMutex.withLock {
                localStore.clearHistory()
            }
        }
    }

    private fun dismissClearHistoryConfirmation() {
        updateUiState { state ->
            if (state.overlay == AiSearchOverlay.ClearSearchHistory) state.copy(overlay = null) else state
        }
    }

    // Every outcome reloads history from the local store. Only Updated changes searchCardNum,
    // clamped so a negative count becomes 0.
    private fun handleResultOutcome(outcome: AiSearchResultOutcome) {
        refreshHistoryFromLocalStore()
        if (outcome is AiSearchResultOutcome.Updated) {
            updateUiState { state ->
                state.copy(searchCardNum = outcome.searchCardNum.coerceAtLeast(0))
            }
        }
    }

    private fun initialize(
        malePlaceholders: List<String>,
        femalePlaceholders: List<String>,
    ) {
        // initializationStarted is set synchronously, before the coroutine sets query.initialized,
        // so a second Initialize that arrives during the snapshot read is ignored.
        if (initializationStarted || uiState.value.query.initialized) return
        initializationStarted = true
        sendEffect(AiSearchEffect.MarkSearchPageUsed)
        // Runs in parallel with the local read below; neither waits for the other.
        loadPreference()
        launchOperation {
            localOperationMutex.withLock {
                val snapshot = localStore.readSnapshot()
                // Wrapped again because an injected provider may throw; a failure counts as
                // unknown gender.
                val gender = runCatching { genderProvider.invoke() }.getOrNull()
                val selection = selectPlaceholder(
                    gender = gender,
                    malePlaceholders = malePlaceholders,
                    femalePlaceholders = femalePlaceholders,
                    snapshot = snapshot,
                )
                // A null selection saves no index and leaves an empty placeholder under the
                // FALLBACK pool.
                if (selection != null) {
                    localStore.savePlaceholderIndex(selection.pool, selection.index)
                }
                updateUiState { state ->
                    state.copy(
                        query = state.query.copy(
                            initialized = true,
                            placeholder = selection?.value.orEmpty(),
                            placeholderPool = selection?.pool ?: AiSearchPlaceholderPool.FALLBACK,
                            history = AiSearchInputRules.normalizeHistory(snapshot.history),
                            historyLoaded = true,
                        ),
                    )
                }
                // Both calls run here and also after a preference success; only the path that
                // finishes second finds both preconditions met.
                requestInitialFocusIfReady()
                replayPendingSubmitIfReady()
            }
        }
    }

    // Every background operation goes through here, so a test can substitute the scope for all of
    // them at once.
    private fun launchOperation(block: suspend () -> Unit): Job =
        (operationScope ?: viewModelScope).launch { block() }

    // Cancelling the previous job keeps an older request from applying its result after a retry
    // has started. On failure the retry action calls this method again, and a toast appears only
    // when the message is non-empty.
    fun loadPreference() {
        preferenceJob?.cancel()
        showPageLoading()
        preferenceJob = launchOperation {
            when (val result = preferenceService.searchAi(tag)) {
                is NetworkResult.Success -> {
                    // Read by requestInitialFocusIfReady; it is never set back to false.
                    preferenceLoaded = true
                    updateUiState { state ->
                        state.copy(
                            condition = result.data.toConditionUiState(),
                            searchCardNum = result.data.searchCardNum.coerceAtLeast(0),
                        )
                    }
                    hidePageState()
                    requestInitialFocusIfReady()
                    replayPendingSubmitIfReady()
                }
                is NetworkResult.Failure -> {
                    showPageRetry { loadPreference() }
                    if (result.message.isNotEmpty()) {
                        showToast(result.message)
                    }
                }
            }
        }
    }

    private fun refreshHistoryFromLocalStore() {
        launchOperation {
            localOperationMutex.withLock {
                val snapshot = localStore.readSnapshot()
                updateUiState { state ->
                    state.copy(
                        query = state.query.copy(history = AiSearchInputRules.normalizeHistory(snapshot.history), historyLoaded = true),
                    )
                }
            }
        }
    }

    // Needs the snapshot loaded (initialized) and the preferences loaded (searchCardNum non-null).
    // A submit made earlier only set pendingSubmit, and this runs it once both are present.
    private fun replayPendingSubmitIfReady() {
        val state = uiState.value
        if (state.query.pendingSubmit && state.query.initialized && state.searchCardNum != null) {
            submitQuery()
        }
    }

    // Bumps the focus token at most once. For example, if the snapshot finishes first,
    // preferenceLoaded is still false and nothing happens; when the preference success arrives
    // later, the token goes from 0 to 1 and the flag blocks any further bump.
    private fun requestInitialFocusIfReady() {
        if (!initialFocusRequested && preferenceLoaded && uiState.value.query.initialized) {
            initialFocusRequested = true
            updateUiState { state ->
                state.copy(query = state.query.copy(focusRequestToken = state.query.focusRequestToken + 1))
            }
        }
    }

    // Gender 0 picks the male pool, 1 the female pool, and anything else the combined fallback,
    // each with its own saved last index. Empty strings are dropped first. If the chosen pool ends
    // up empty, the combined fallback replaces it. For example, gender 1 with female ["", ""] and
    // male ["a"] uses FALLBACK with values ["a"].
    private fun selectPlaceholder(
        gender: Int?,
        malePlaceholders: List<String>,
        femalePlaceholders: List<String>,
        snapshot: AiSearchLocalSnapshot,
    ): PlaceholderSelection? {
        val male = malePlaceholders.filter(String::isNotEmpty)
        val female = femalePlaceholders.filter(String::isNotEmpty)
        val (pool, values, lastIndex) = when (gender) {
            0 -> Triple(AiSearchPlaceholderPool.MALE_USER, male, snapshot.lastMaleUserPlaceholderIndex)
            1 -> Triple(AiSearchPlaceholderPool.FEMALE_USER, female, snapshot.lastFemaleUserPlaceholderIndex)
            else -> Triple(AiSearchPlaceholderPool.FALLBACK, male + female, snapshot.lastFallbackPlaceholderIndex)
        }.let { preferred ->
            if (preferred.second.isEmpty()) {
                Triple(AiSearchPlaceholderPool.FALLBACK, male + female, snapshot.lastFallbackPlaceholderIndex)
            } else {
                preferred
            }
        }
        // pickIndex decides the index from the pool size, the saved last index and randomSelector;
        // a null result means no placeholder.
        val index = AiSearchInputRules.pickIndex(values.size, lastIndex, randomSelector) ?: return null
        return PlaceholderSelection(pool = pool, index = index, value = values[index])
    }

    private fun selectTab(tab: AiSearchTab) {
        // Reselecting the current tab changes nothing, so it neither bumps focus nor changes the
        // input mode.
        if (uiState.value.selectedTab == tab) return
        updateUiState { state ->
            state.copy(
                selectedTab = tab,
                query = if (tab == AiSearchTab.AI_SEARCH) {
                    // Entering the AI tab switches the input to EDITING and bumps the token so the
                    // UI requests focus again.
                    state.query.copy(mode = AiSearchInputMode.EDITING, focusRequestToken = state.query.focusRequestToken + 1)
                } else {
                    state.query
                },
            )
        }
    }

    private fun showClearHistoryConfirmation() {
        // The confirmation is not shown when there is no history to clear.
        if (uiState.value.query.history.isEmpty()) return
        updateUiState { state -> state.copy(overlay = AiSearchOverlay.ClearSearchHistory) }
    }

    private fun submitCondition() {
        val state = uiState.value
        // Condition search is silently ignored until preferences have supplied searchCardNum; it
        // is not queued the way a query submit is.
        val searchCardNum = state.searchCardNum ?: return
        sendEffect(
            AiSearchEffect.OpenConditionResult(
                condition = state.condition.copy(
                    region = state.condition.region.toList(),
                    mbti = state.condition.mbti.toList(),
                ),
                searchCardNum = searchCardNum,
            ),
        )
    }

    // The history entry replaces the draft, truncated to the input limit, before submitting. If
    // loading is not finished, that draft waits for the pending replay.
    private fun submitHistoryQuery(value: String) {
        updateUiState { state ->
            state.copy(query = state.query.copy(draft = AiSearchInputRules.truncateToLimit(value)))
        }
        submitQuery()
    }

    private fun submitQuery() {
        val state = uiState.value
        val searchCardNum = state.searchCardNum
        // The draft stays as typed; only pendingSubmit is recorded, and replayPendingSubmitIfReady
        // calls back in here later.
        if (!state.query.initialized || searchCardNum == null) {
            updateUiState { current ->
                current.copy(query = current.query.copy(pendingSubmit = true))
            }
            return
        }
        updateUiState { current ->
            current.copy(query = current.query.copy(pendingSubmit = false))
        }
        // Built from the draft and placeholder captured at entry, so the placeholder can stand in
        // for the draft.
        val query = AiSearchInputRules.resolveQuery(state.query.draft, state.query.placeholder)
        updateUiState { current ->
            current.copy(query = current.query.copy(draft = query))
        }
        // Reads history fresh from uiState rather than the captured state, and the result becomes
        // the new history list.
        val history = AiSearchInputRules.buildRecentQueries(uiState.value.query.history, query)
        updateUiState { current ->
            current.copy(query = current.query.copy(history = history, draft = query, lastSubmittedQuery = query))
        }
        // Persisting is asynchronous and serialized; the result effect below is sent without
        // waiting for the write.
        launchOperation {
            localOperationMutex.withLock {
                localStore.recordQuery(query)
            }
        }
        sendEffect(AiSearchEffect.OpenResult(query, searchCardNum))
    }

    // Ages clamp to 18..45, with max never below min; for example, minAge 50 and maxAge 20 become
    // 45 and 45. Height counts as set only if both raw values are positive and the clamped range
    // is narrower than 140..220. Raw 150/0, or 100/300 (which clamps to 140/220), both become 0/0.
    // A null aim or eduType becomes 0, and out-of-range values clamp to 0..2.
    private fun AiSearchPreferenceResponse.toConditionUiState(): AiSearchConditionUiState {
        val normalizedMinAge = minAge.coerceIn(MIN_AGE, MAX_AGE)
        val normalizedMaxAge = maxAge.coerceIn(normalizedMinAge, MAX_AGE)
        val normalizedMinHeight = minHeight.coerceIn(MIN_HEIGHT, MAX_HEIGHT)
        val normalizedMaxHeight = maxHeight.coerceIn(normalizedMinHeight, MAX_HEIGHT)
        val heightSet = minHeight > 0 &&
            maxHeight > 0 &&
            (normalizedMinHeight != MIN_HEIGHT || normalizedMaxHeight != MAX_HEIGHT)
        return AiSearchConditionUiState(
            minAge = normalizedMinAge,
            maxAge = normalizedMaxAge,
            minHeight = if (heightSet) normalizedMinHeight else 0,
            maxHeight = if (heightSet) normalizedMaxHeight else 0,
            aim = (aim ?: 0).coerceIn(0, 2),
            eduType = (eduType ?: 0).coerceIn(0, 2),
            region = region.orEmpty(),
            mbti = mbti.orEmpty(),
            faceVerify = faceVerify,
            sameCity = sameCity,
        )
    }

    // Empty options are ignored. Toggling affects only an open Hometown or Mbti overlay; any other
    // overlay is left as is.
    private fun toggleConditionSelectorOption(option: String) {
        if (option.isEmpty()) return
        updateUiState { state ->
            val overlay = when (val current = state.overlay) {
                is AiSearchOverlay.Hometown -> current.copy(selected = current.selected.toggle(option))
                is AiSearchOverlay.Mbti -> current.copy(selected = current.selected.toggle(option))
                else -> current
            }
            state.copy(overlay = overlay)
        }
    }

    // Removing drops every equal entry, and adding appends at the end, so selections keep the
    // order in which they were chosen.
    private fun List<String>.toggle(value: String): List<String> =
        if (value in this) filterNot { it == value } else this + value

    // The maximum is clamped against the already-clamped minimum, so min 10 and max 5 give 18 and
    // 18.
    private fun updateAgeRange(min: Int, max: Int) {
        val normalizedMin = min.coerceIn(MIN_AGE, MAX_AGE)
        val normalizedMax = max.coerceIn(normalizedMin, MAX_AGE)
        updateUiState { state ->
            state.copy(condition = state.condition.copy(minAge = normalizedMin, maxAge = normalizedMax))
        }
    }

    // Uses the same clamping as age, so min 230 and max 100 give 220 and 220. A 0/0 "unset" pair
    // comes only from ConditionHeightClearClick.
    private fun updateHeightRange(min: Int, max: Int) {
        val normalizedMin = min.coerceIn(MIN_HEIGHT, MAX_HEIGHT)
        val normalizedMax = max.coerceIn(normalizedMin, MAX_HEIGHT)
        updateUiState { state ->
            state.copy(condition = state.condition.copy(minHeight = normalizedMin, maxHeight = normalizedMax))
        }
    }

    // pool and index are what gets persisted, and value is what gets shown as the placeholder.
    private data class PlaceholderSelection(
        val pool: AiSearchPlaceholderPool,
        val index: Int,
        val value: String,
    ) : NotProguard

    // Bounds shared by preference conversion and the slider updates.
    private companion object {
        const val MIN_AGE = 18
        const val MAX_AGE = 45
        const val MIN_HEIGHT = 140
        const val MAX_HEIGHT = 220
    }

    // Set once the focus token has been bumped, so the second readiness check does nothing.
    private var initialFocusRequested = false
    private var initializationStarted = false
    // Holds the in-flight preference request so loadPreference can cancel it.
    private var preferenceJob: Job? = null
    private var preferenceLoaded = false
}
