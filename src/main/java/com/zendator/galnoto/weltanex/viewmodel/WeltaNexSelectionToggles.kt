/*
 * Returns a new list and leaves the input unchanged. With duplicates, only the first match is
 * removed.
 */
package com.zendator.galnoto.weltanex.viewmodel

/**
 * 切换多项选择中的某个值：已选中则移除，否则追加到末尾。
 */
fun <T> toggleSelection(
    selectedValues: List<T>,
    target: T,
): List<T> {
    return selectedValues.toMutableList().apply {
        if (!remove(target)) {
            add(target)
        }
    }
}
