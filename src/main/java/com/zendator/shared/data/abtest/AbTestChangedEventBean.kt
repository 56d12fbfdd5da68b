package com.zendator.shared.data.abtest

import com.zendator.shared.data.proguard.NotProguard

data class AbTestChangedEventBean(val changes: List<ChangedBean>) : NotProguard {
    fun changed(source: Int) = changes.any { it.source == source }

    /**
     * Null when no entry has this source; with duplicates, the first wins.
     */
    fun oldValue(source: Int) = changes.firstOrNull { it.source == source }?.oldValue
}
