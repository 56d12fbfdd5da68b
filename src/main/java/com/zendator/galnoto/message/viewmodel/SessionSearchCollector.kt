/*
 * Applies each emitted result of a session search request to the shared SessionSearchViewModel
 * state. Loading shows a spinner or flags a paged load, success replaces or appends items and
 * stores the paging cursors, and failure shows an error whose retry repeats the same request. The
 * loadMore flag, fixed at construction, chooses between appending and replacing.
 */
package com.zendator.galnoto.message.viewmodel

import com.zendator.framework.data.search.SessionSearchUserBeanListBean
import com.zendator.galnoto.http.api.base.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal class SessionSearchCollector(private val model: SessionSearchViewModel, private val loadMore: Boolean) :
    FlowCollector<ApiResult<SessionSearchUserBeanListBean?>> {

    override suspend fun emit(value: ApiResult<SessionSearchUserBeanListBean?>) {
        when (value) {
            is ApiResult.Success -> {
                model.pageState.showContent()
                model.isLoadingMore = false
                value.data?.let { data ->
                    if (!model.showFilter && model.searchId == null && data.data.isNotEmpty()) {
                        model.showFilter = true
                    }
                    if (loadMore) {
                        val list = model._items.value
                        model._items.value = list + data.data
                    } else {
                        model._items.value = data.data
                        // Incremented only when the list is replaced, not appended, so observers
                        // can tell a new result set from an added page.
                        model.refreshTrigger++
                    }
                    // These become the cursors sent by the next requestNet(true), and hasMore
                    // drops to false once the server reports isEnd.
                    model.uid = data.uid
                    model.searchId = data.searchId
                    model.hasMore = !data.isEnd
                }
            }

            is ApiResult.Loading -> {
                // requestNet(false) clears searchId before launching, so a null value here marks a
                // fresh search rather than a paged one.
                if (model.searchId == null) {
                    model.pageState.showLoading()
                } else {
                    model.isLoadingMore = true
                }
            }

            is ApiResult.Failure -> {
                model.pageState.showError {
                    retryRequest(model, loadMore)
                }
            }
        }
    }

    private fun retryRequest(model: SessionSearchViewModel, loadMore: Boolean) {
        model.requestNet(loadMore)
    }
}
