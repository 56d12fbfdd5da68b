/*
 * Holds one unread flag for the liked-me entry, guarded by a single outstanding request token.
 */
package com.zendator.galnoto.user.liked.bean

/**
 * 个人页"喜欢我"入口的未读红点。每次带未读检查的请求先领一个 token，只有最新一次请求的结果会写入；
 * 访问入口后红点清掉，之前发出的请求结果也不再生效。
 */
class LikedMeEntryUnreadState {

    class RequestToken

    private var pending: RequestToken? = null

    var unread: Boolean = false
        private set

    fun beginRequest(): RequestToken {
        val token = RequestToken()
        pending = token
        return token
    }

    fun applyResult(token: RequestToken?, isNew: Boolean) {
        // Compared by identity. A token from a request that a newer beginRequest or a markVisited
        // replaced is ignored, so only the latest answer can set unread.
        if (token != null && token === pending) {
            unread = isNew
            pending = null
        }
    }

    fun markVisited() {
        unread = false
        pending = null
    }

    fun reset() {
        markVisited()
    }
}
