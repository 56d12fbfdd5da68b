/*
 * Holds the filters, results and paging state for a session search screen, and runs its request.
 * requestNet maps the filter labels to numbers, cancels any request still running, and feeds the
 * result flow to SessionSearchCollector, which writes items, cursors and page state back here. A
 * fresh search clears the cursors first. A paged load reuses the uid and searchId stored by the
 * previous success.
 */
package com.zendator.galnoto.message.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.search.SessionSearchUserBean
import com.zendator.galnoto.base.mvvm.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import page.loading.PageState
import app.request.MatchListRequest

class SessionSearchViewModel : BaseViewModel() {

    /**
     * These filter labels map to numbers in requestNet, and any label not listed there (including
     * the initial value or null) sends 0.
     */
    var location by mutableStateOf<String?>("不限")
    var active by mutableStateOf<String?>("不限")
    var word by mutableStateOf<String?>(null)

    var showFilter by mutableStateOf(false)
    var hasMore by mutableStateOf(false)
    var isLoadingMore by mutableStateOf(false)

    var refreshTrigger by mutableIntStateOf(0)

    /**
     * Paging cursors, kept as plain fields rather than Compose state and written by
     * SessionSearchCollector.
     */
    var uid: String? = null
    var searchId: String? = null

    private var requestJob: Job? = null

    /**
     * Read once from the current user when the view model is created.
     */
    var isBlackVip by mutableStateOf(
        RuntimeRegistry.instance.lazyAccountId.currentUser().inBlackPrivilege()
    )

    /**
     * Internal so the collector can write it, while the UI observes the read-only items.
     */
    internal val _items = MutableStateFlow<List<SessionSearchUserBean>>(emptyList())
    val items: StateFlow<List<SessionSearchUserBean>> = _items.asStateFlow()

    val pageState = PageState()

    fun requestNet(loadMore: Boolean) {
        if (!loadMore) {
            uid = null
            searchId = null
        }
        // Cancelling first keeps an older request's emissions from landing after, and overwriting,
        // those of the new one.
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            // For example, location "<50km" and active "3天内活跃" send 50 and 3, and the two cursors
            // are null on a fresh search.
            MatchListRequest(
                httpTag,
                when (location) {
                    "<10km" -> 10
                    "<20km" -> 20
                    "<50km" -> 50
                    "<100km" -> 100
                    else -> 0
                },
                when (active) {
                    "今天活跃" -> 1
                    "3天内活跃" -> 3
                    "7天内活跃" -> 7
                    else -> 0
                },
                searchId,
                uid,
                word
            ).requestFlow(300L).collect(SessionSearchCollector(this@SessionSearchViewModel, loadMore))
        }
    }
}
