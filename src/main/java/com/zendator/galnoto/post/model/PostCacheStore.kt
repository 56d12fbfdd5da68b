/*
 * Declares a cache of ThemePostsInfo keyed by nullable theme strings, with a separate all-posts
 * entry that has its own getter and setter.
 */
package com.zendator.galnoto.post.model

import com.zendator.galnoto.post.beans.ThemePostsInfo

interface PostCacheStore {
    fun getCache(theme: String?): ThemePostsInfo?

    fun putCache(theme: String?, themePostsInfo: ThemePostsInfo?)

    /**
     * The all-posts entry is read and written through this dedicated pair rather than through a
     * theme key.
     */
    fun getAllPostsCache(): ThemePostsInfo?

    fun setAllPostsCache(themePostsInfo: ThemePostsInfo?)

    fun clearCache()

    fun removeCache(theme: String?)
}
