/*
 * Fetches one page of the filtered liked-me list once the previous job has ended. Before and after
 * the request it falls back to the plain load whenever syncFilterExperiment returns false. A
 * successful response updates privilege state, the store, the accepted filter conditions and the
 * visible data. Only a response with isBlackVip keeps the requested conditions, scrolls to the
 * filter start and publishes preview uids. A failure clears the pending conditions and then either
 * just hides loading or offers a retry.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.network.NetworkResult
import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.galnoto.composeui.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun LikedMeViewModel.requestFilterListJob(
    previousJob: Job?,
    conditions: LikedMeFilterConditions,
    more: Boolean,
    fromFilter: Boolean,
    loadingMore: Boolean,
    candidate: LikedMeFilterConditions?,
    subscribe: Boolean,
    filterAction: Boolean
) {
    previousJob?.join()
    currentCoroutineContext().ensureActive()
    if (!syncFilterExperiment()) {
        load(false)
        return
    }
    when (val result = repository.fetchPage(conditions, more)) {
        is NetworkResult.Success -> {
            // The request can take time, so cancellation and the experiment check are repeated
            // before any state is written.
            currentCoroutineContext().ensureActive()
            if (!syncFilterExperiment()) {
                load(false)
                return
            }
            val response = result.data
            if (response.isBlackVip) {
                setInBlackPrivilege(true)
                responseDeniedPrivilege = false
            } else {
                responseDeniedPrivilege = true
                downgradeFilter(false)
            }
            // When loading more, drop users the store already holds
            if (more) {
                response.userList.removeAll { user -> repository.store.getUsersList()?.userList?.any { it.uid == user.uid } == true }
            }
            // When loading more, the store only receives users it does not already hold. The preview
            // below likewise publishes only these new uids.
            repository.applyResult(response, conditions, fromFilter, more)
            // Without isBlackVip the accepted conditions reset to an empty
            // LikedMeFilterConditions, and the result is not marked as coming from the filter.
            setAcceptedFilterConditions(if (response.isBlackVip) conditions else LikedMeFilterConditions())
            setFilterResult(if (response.isBlackVip) fromFilter else false)
            setPendingFilterConditions(null)
            data = ArrayList(repository.store.getUsersList()?.userList ?: emptyList())
            hideListLoading(loadingMore)
            updateShouldShowPrivacy()
            updateZeroStatus()
            refreshExposureEntry()
            if (candidate != null && response.isBlackVip && data.isNotEmpty()) {
                scrollToFilterStart()
            }
            if (subscribe && response.isBlackVip) {
                publishPreviewUsers(response.userList.map { it.uid })
            }
        }
        is NetworkResult.Failure -> {
            currentCoroutineContext().ensureActive()
            if (!syncFilterExperiment()) {
                load(false)
                return
            }
            setPendingFilterConditions(null)
            // With a candidate the loading state is only hidden; without one, a retry reloads the
            // same kind of page.
            if (candidate != null) {
                hideListLoading(loadingMore)
            } else {
                retryListLoading(loadingMore) { load(more, false) }
            }
            // The toast appears only for an explicit filter action whose failure was not already
            // handled.
            if (filterAction && !result.handled) {
                showToast(R.string.liked_me_filter_failed)
            }
        }
    }
}
