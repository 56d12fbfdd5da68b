/*
 * Carries a share request's text content, an optional target id that may be null, and the keys of
 * attached photos.
 */
package com.zendator.galnoto.zalnoren.share.model.request

import com.zendator.shared.data.proguard.NotProguard

data class ZalnoRenShareRequest(
    val content: String,
    val targetId: String?,
    val photoKeys: List<String>,
) : NotProguard
