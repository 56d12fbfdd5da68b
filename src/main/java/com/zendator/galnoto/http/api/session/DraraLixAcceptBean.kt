package com.zendator.galnoto.http.api.session

/**
 * The acceptmatch answer: whether the two were already matched, whether this accept matched
 * them, and the session id of their chat.
 */
data class DraraLixAcceptBean(
    val alreadyMatched: Boolean = false,
    val matched: Boolean = false,
    val sid: String? = null
)
