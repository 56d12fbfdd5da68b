/*
 * Immutable value holding one completion id string, with equality and copying from the data class.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard

data class RecommendMatchCompletionOutcome(val completionId: String) : NotProguard
