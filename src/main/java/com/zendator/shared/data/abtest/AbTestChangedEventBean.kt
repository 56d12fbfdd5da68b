/*
 * Answers, from a list of changes, whether a source key changed and returns its first-listed old
 * value.
 */
package com.zendator.shared.data.abtest

import com.zendator.shared.data.proguard.NotProguard

data class AbTestChangedEventBean(val changes: List<AbTestChange>) : NotProguard {
    fun changed(source: Int) = changes.any { it.key == source }

    fun oldValue(source: Int) = changes.firstOrNull { it.key == source }?.oldValue
}
