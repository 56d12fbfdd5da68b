package com.zendator.galnoto.post.beans

import com.zendator.library.cache.IAppRunData

/**
 * Posts' run-time cache: the ids of posts deleted during this run, so lists and chat cards that
 * still hold them show them as deleted.
 */
class PostCache : IAppRunData {
    val deletedPostIds: MutableSet<String> = mutableSetOf()

    override fun clearData() {
        deletedPostIds.clear()
    }
}
