/*
 * Turns page intents into UI state updates and one-shot effects for an AI search input page.
 * Initialization runs once: it reads a local snapshot, picks a placeholder from a gender-based
 * pool, saves that pick, and loads the draft and history into state. Submitting and clearing
 * history update state at once and then persist through the local store in the background. Every
 * store call runs under one mutex, so the initial read and later writes never interleave.
 * Submission is ignored until initialization has set the initialized flag.
 */
package com.zendator.galnoto.search.ai.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.BaseMviViewModel
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridgeCenter
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridge
import com.zendator.galnoto.search.ai.model.AiSearchInputMode
import com.zendator.galnoto.search.ai.model.AiSearchInputRules
import com.zendator.galnoto.search.ai.model.AiSearchLocalSnapshot
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.galnoto.search.ai.model.AiSearchPlaceholderPool
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageEffect
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageUiState
import com.zendator.galnoto.search.ai.model.OpenUnlockHistoryFromResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.random.Random

/**
 * AI 搜索输入页 ViewModel：处理占位词选择、搜索历史与查询提交。
 */
class AiSearchQueryViewModel @JvmOverloads constructor(
    private val localStore: AiSearchLocalStoreBridge = AiSearchLocalStoreBridgeCenter,
    private val genderProvider: () -> Int? = { currentGender() },
    private val randomSelector: (List<Int>) -> Int = { candidates -> candidates.random(Random) },
    private val operationScope: CoroutineScope? = null,
) : BaseMviViewModel<AiSearchQueryPageUiState>() {

    companion object {
        /**
         * Reading the profile can throw; any Throwable gives null, which leads to the fallback
         * pool.
         */
        private fun currentGender(): Int? = try {
            RuntimeRegistry.lazyAccountId.myProfile().user.gender
        } catch (_: Throwable) {
            null
        }
    }

    // Held around every local store call, so a record or clear waits until the snapshot read and
    // placeholder save have finished.
    private val localOperationMutex = Mutex()
    // Makes a repeated Initialize intent a no-op, so the placeholder is chosen and saved only once
    // per ViewModel.
    private var initializationStarted = false

    override fun initialState(): AiSearchQueryPageUiState =
        AiSearchQueryPageUiState()

    override fun handleIntent(intent: MviIntent) {
        when (intent) {
            is AiSearchQueryPageIntent.Initialize -> initialize(intent)
            AiSearchQueryPageIntent.BackClick -> finishHost()
            AiSearchQueryPageIntent.UnlockHistoryClick -> sendEffect(OpenUnlockHistoryFromResult)
            is AiSearchQueryPageIntent.InputChanged -> updateUiState {
                // Truncation here means the draft in state never exceeds the input limit.
                it.copy(query = it.query.copy(draft = AiSearchInputRules.truncateToLimit(intent.value)))
            }

            AiSearchQueryPageIntent.ClearClick -> updateUiState { it.copy(query = it.query.copy(draft = "")) }
            AiSearchQueryPageIntent.SubmitClick -> submitQuery()
            is AiSearchQueryPageIntent.HistoryItemClick -> {
                // The draft is set first because submitQuery resolves the query from the current
                // draft.
                updateUiState { it.copy(query = it.query.copy(draft = AiSearchInputRules.truncateToLimit(intent.query))) }
                submitQuery()
            }
            AiSearchQueryPageIntent.HistoryClearClick -> {
                // The confirmation overlay appears only when there is history; with an empty list
                // the click does nothing.
                if (uiState.value.query.history.isNotEmpty()) {
                    updateUiState { it.copy(overlay = AiSearchOverlay.ClearSearchHistory) }
                }
            }
            AiSearchQueryPageIntent.HistoryClearConfirm -> clearHistory()
            AiSearchQueryPageIntent.HistoryScrollStarted -> Unit
            AiSearchQueryPageIntent.DismissClearSearchHistory ->
                updateUiState { it.copy(overlay = null) }
        }
    }

    private fun clearHistory() {
        // Acts only while the confirmation overlay is showing, so a stray confirm without it does
        // nothing.
        if (uiState.value.overlay != AiSearchOverlay.ClearSearchHistory) return
        // State is cleared before the store write, so the list empties on screen even though
        // persistence runs later.
        updateUiState { it.copy(query = it.query.copy(history = emptyList()), overlay = null) }
        launchOperation { localOperationMutex.withLock { localStore.clearHistory() } }
    }

    private fun initialize(intent: AiSearchQueryPageIntent.Initialize) {
        if (initializationStarted) return
        initializationStarted = true
        launchOperation {
            localOperationMutex.withLock {
                val snapshot = localStore.readSnapshot()
                // A throwing provider is treated the same as an unknown gender.
                val gender = try { genderProvider.invoke() } catch (_: Throwable) { null }
                val selected = selectPlaceholder(gender, intent.malePlaceholders, intent.femalePlaceholders, snapshot)
                // The saved index becomes the pool's previous index in the next snapshot. When
                // nothing is selected, nothing is saved.
                selected?.let { localStore.savePlaceholderIndex(it.pool, it.index) }
                // With no selection, the placeholder is empty and the pool is FALLBACK.
                // Incrementing focusRequestToken gives the UI a new value to react to.
                updateUiState {
                    it.copy(query = it.query.copy(
                        initialized = true,
                        placeholder = selected?.value.orEmpty(),
                        placeholderPool = selected?.pool ?: AiSearchPlaceholderPool.FALLBACK,
                        draft = AiSearchInputRules.truncateToLimit(intent.initialQuery),
                        history = AiSearchInputRules.normalizeHistory(snapshot.history),
                        historyLoaded = true,
                        mode = AiSearchInputMode.EDITING,
                        focusRequestToken = it.query.focusRequestToken + 1
                    ))
                }
            }
        }
    }

    private fun submitQuery() {
        val state = uiState.value.query
        // Before initialization the placeholder and history are not loaded yet, so the submission
        // is dropped.
        if (!state.initialized) return
        val query = AiSearchInputRules.resolveQuery(state.draft, state.placeholder)
        val history = AiSearchInputRules.buildRecentQueries(state.history, query)
        // The draft is replaced by the resolved query, so the field shows what was actually
        // submitted.
        updateUiState { it.copy(query = it.query.copy(draft = query, history = history, lastSubmittedQuery = query)) }
        launchOperation { localOperationMutex.withLock { localStore.recordQuery(query) } }
        // Sent without waiting for recordQuery to finish.
        sendEffect(AiSearchQueryPageEffect.ReturnQuery(query))
    }

    // 按性别选择占位词池；所选池为空时回退到合并后的 FALLBACK 池
    private fun selectPlaceholder(gender: Int?, male: List<String>, female: List<String>, snapshot: AiSearchLocalSnapshot): PlaceholderSelection? {
        val maleCandidates = male.filter { it.isNotEmpty() }
        val femaleCandidates = female.filter { it.isNotEmpty() }
        val combined = maleCandidates + femaleCandidates
        // Example: gender 0, male ["a", ""], female ["b"] gives candidates ["a"] from MALE_USER.
        // If male held only empty strings, the empty check would fall back to combined ["b"] with
        // the fallback index.
        val (pool, candidates, previous) = when (gender) {
            0 -> Triple(AiSearchPlaceholderPool.MALE_USER, maleCandidates, snapshot.lastMaleUserPlaceholderIndex)
            1 -> Triple(AiSearchPlaceholderPool.FEMALE_USER, femaleCandidates, snapshot.lastFemaleUserPlaceholderIndex)
            else -> Triple(AiSearchPlaceholderPool.FALLBACK, combined, snapshot.lastFallbackPlaceholderIndex)
        }.let { selection ->
            if (selection.second.isEmpty()) {
                Triple(AiSearchPlaceholderPool.FALLBACK, combined, snapshot.lastFallbackPlaceholderIndex)
            } else {
                selection
            }
        }
        // A null index yields no selection, for example when the candidate list is empty.
        val index = AiSearchInputRules.pickIndex(candidates.size, previous, randomSelector)
        return index?.let { PlaceholderSelection(pool, it, candidates[it]) }
    }

    // An injected scope replaces viewModelScope when given; otherwise work is tied to the
    // ViewModel's lifetime.
    private fun launchOperation(block: suspend () -> Unit) {
        (operationScope ?: viewModelScope).launch { block() }
    }

    // Keeps the pool, index and text from one pick together, so the saved index refers to the list
    // the text came from.
    private data class PlaceholderSelection(
        val pool: AiSearchPlaceholderPool,
        val index: Int,
        val value: String,
    ) : NotProguard
}
