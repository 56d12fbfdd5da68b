package com.zendator.galnoto.post.beans

import com.zendator.library.cache.IAppRunData

/**
 * Posts' run-time cache that AppRunCache holds and clears with the others. The ids of deleted
 * posts stand in AppRunCache.postDeletedIdList, which the post screens and chat cards read.
 */
class PostCache : IAppRunData {
    // No caller keeps anything here (clearData is all they call), so there is nothing to clear.
    override fun clearData() {
    }
}
