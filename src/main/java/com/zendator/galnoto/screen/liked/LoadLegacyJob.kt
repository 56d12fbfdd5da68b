/*
 * Loads the liked-me list from the repository. On success it rebuilds data from the store,
 * refreshes counts, the empty state and exposure, and hides loading. If subscribe is set, it also
 * publishes the loaded uids. On failure it offers a retry that calls load again.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.network.NetworkResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun LikedMeViewModel.loadLegacyJob(
    previousJob: Job?,
    moreData: Boolean,
    loadingMore: Boolean,
    subscribe: Boolean
) {
    // Waiting for the previous job keeps two loads from writing data out of order, and the check
    // after it stops the load if this job was cancelled meanwhile.
    previousJob?.join()
    currentCoroutineContext().ensureActive()
    when (val result = repository.load(moreData)) {
        is NetworkResult.Success -> {
            data = ArrayList(repository.store.getUsersList()?.userList ?: emptyList())
            updateLikedNum()
            updateZeroStatus()
            refreshExposureEntry()
            hideListLoading(loadingMore)
            if (subscribe) {
                publishPreviewUsers(result.data.userList.map { it.uid })
            }
        }
        is NetworkResult.Failure -> retryListLoading(loadingMore) { load(moreData, false) }
    }
}
