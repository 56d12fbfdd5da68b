/*
 * Immutable data class carrying a completion result: an ok flag, a show-window flag and an
 * optional completion id.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard

data class RecommendMatchCompletionInput(
    val resultOk: Boolean,
    val showWindow: Boolean,
    val completionId: String?,
) : NotProguard
