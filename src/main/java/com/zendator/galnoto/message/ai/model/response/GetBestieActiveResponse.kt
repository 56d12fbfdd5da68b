/*
 * Carries whether an active entry exists, along with its optional id and text.
 */
package com.zendator.galnoto.message.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

data class GetBestieActiveResponse(
    val hasActive: Boolean = false,
    val activeId: String? = null,
    val text: String? = null
) : NotProguard
