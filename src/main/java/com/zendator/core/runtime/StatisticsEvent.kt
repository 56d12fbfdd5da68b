/*
 * Describes an analytics event by key and description, with string parameters that default to
 * empty.
 */
package com.zendator.core.runtime

import com.zendator.shared.data.proguard.NotProguard

data class StatisticsEvent(
    val key: String,
    val desc: String,
    val params: Map<String, String> = emptyMap(),
) : NotProguard
