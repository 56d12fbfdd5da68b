/*
 * Helpers for splitting, joining and length limits. The emoji-aware helpers walk a BreakIterator
 * character instance, so a joined emoji sequence counts as one character. truncate first counts
 * these clusters and then asks lengthCharactersWithEmoji for the UTF-16 offset where it should
 * cut.
 */
package com.zendator.library.tools.extension

import java.text.BreakIterator

/**
 * 获取字符串在中间包含emoji或符号连接符的情况下的实际字符数
 */
fun String?.countCharactersWithEmoji(): Int {
    val boundary: BreakIterator = BreakIterator.getCharacterInstance()
    boundary.setText(this ?: "")

    var count = 0
    var end = boundary.first()

    // Each next() that is not DONE closes one cluster, so count is the number of clusters. Null
    // and empty input both give 0.
    while (end != BreakIterator.DONE) {
        val next = boundary.next()

        if (next == BreakIterator.DONE) {
            break
        }
        end = next
        count++
    }
    return count
}

/**
 * 尾边截断字符串
 */
fun String.ellipsizeEnd(maxChars: Int, ellipsis: String = "..."): String {
    // Counts UTF-16 units, not clusters. For example, "abcdef".ellipsizeEnd(3) gives "abc...", so
    // the result is maxChars plus the ellipsis length.
    if (maxChars < 0) throw IllegalArgumentException("maxChars must be non-negative")
    return if (length > maxChars) {
        "${take(maxChars)}$ellipsis"
    } else this
}

/**
 * 获取分割后第一个字符串, 如果null则返回null
 */
fun String?.getSplitFirst(delimiter: String): String? = this?.split(delimiter)?.get(0)

/**
 * 获取分割后最后的字符串, 如果null则返回null
 */
fun String?.getSplitLast(delimiter: String): String? = this?.split(delimiter)?.let {
    // split always returns at least one element, so the index is never negative. For example,
    // "a,b".getSplitLast(",") gives "b".
    it[it.size - 1]
}

/**
 * 获取分割后指定的字符串, 如果null则返回null
 */
fun String?.getSplitSelection(delimiter: String, index: Int): String? {
    if (index < 0) throw IllegalArgumentException("index must >= 0")
    return this?.split(delimiter)?.let {
        if (it.size > index) it[index] else null
    }
}

/**
 * 使用分割符连接数组
 */
fun <T> Array<T>?.join(charSequence: CharSequence, filter: ((T) -> Boolean)? = null) = StringBuilder().also {
    // Skips null items and items the filter rejects. The separator is added only once the builder
    // holds text, so [a, null, b].join("-") gives "a-b".
    this?.forEach { item ->
        if (item != null && filter?.invoke(item) != false) {
            if (it.isNotEmpty()) it.append(charSequence)
            it.append(item.toString())
        }
    }
}.toString()

/**
 * 获取字符串在中间包含emoji或符号连接符的情况下的实际长度
 */
fun String?.lengthCharactersWithEmoji(maxLength: Int): Int {
    // Returns the UTF-16 end offset of the maxLength-th cluster, or the start of the last
    // unfinished step when there are fewer clusters. A maxLength of 0 or less still keeps one
    // cluster, because ++count is already 1.
    val boundary: BreakIterator = BreakIterator.getCharacterInstance()
    boundary.setText(this ?: "")

    var count = 0
    var start = boundary.first()
    var end: Int

    while (start != BreakIterator.DONE) {
        end = boundary.next()

        if (end == BreakIterator.DONE) {
            break
        }
        if (++count >= maxLength) {
            return end
        }
        start = end
    }
    return start
}

/**
 * 规范化字符串过长时的名称, 如果字符串过长则截取至maxLength的值
 */
fun String?.truncate(maxLength: Int) = if (this == null || this.isEmpty() || maxLength <= 0) {
    ""
} else {
    // 用 BreakIterator 来处理表情符号和特殊字符
    val boundary = BreakIterator.getCharacterInstance()
    boundary.setText(this)

    var count = 0
    var start = boundary.first()
    var end: Int

    // 计算字符的实际数量（包括表情符号）
    while (start != BreakIterator.DONE) {
        end = boundary.next()
        if (end == BreakIterator.DONE) break
        count++
        start = end
    }

    // For example, with maxLength 3 and five clusters the cut falls after cluster 2 and "..." is
    // appended. With maxLength 1 the helper receives 0 and still keeps one cluster.
    if (count <= maxLength) {
        // 如果字符数量小于 maxLength，直接返回整个字符串
        this
    } else {
        // 截取前 maxLength 个字符
        val resultEnd = lengthCharactersWithEmoji(maxLength - 1) // 减去 1，因为要加上省略号
        "${substring(0, resultEnd)}..."
    }
}
