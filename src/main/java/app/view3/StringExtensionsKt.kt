/*
 * Measures and cuts strings by user-perceived characters, using BreakIterator boundaries so
 * combined sequences are not split. Alongside these are a char-based ellipsize and small split and
 * join helpers.
 */
package app.view3

import java.text.BreakIterator

/**
 * Null, empty or a non-positive limit gives "", and text within the limit comes back unchanged;
 * for limits above 1 the cut keeps maxGraphemes - 1 graphemes plus "...", so "abcdef" with 4
 * counts 6, cuts at offset 3 and gives "abc...".
 */
fun String?.truncateGraphemes(maxGraphemes: Int): String {
    if (this.isNullOrEmpty() || maxGraphemes <= 0) return ""
    val breakIterator = BreakIterator.getCharacterInstance()
    // 判断字符起始位置
    breakIterator.setText(this)
    var start = breakIterator.first() // 0
    var end: Int
    var count = 0
    // 计算字符长度
    while (true) {
        end = breakIterator.next()
        if (end == BreakIterator.DONE) {
            break
        }
        count++
    }
    if (count <= maxGraphemes) {
        return this
    }
    // 根据字符中开始部分截取指定内容
    return substring(0, offsetOfGraphemes(maxGraphemes - 1)) + "..."
}
fun String.takeGraphemes(maxGraphemes: Int): String {
    if (maxGraphemes <= 0) return ""
    return take(offsetOfGraphemes(maxGraphemes))
}

/**
 * Returns the char offset where the maxGraphemes-th grapheme ends, or the text length when there
 * are fewer; "ab" with 5 ends with start at 2, and null counts as empty, giving 0.
 */
fun String?.offsetOfGraphemes(maxGraphemes: Int): Int {
    val breakIterator = BreakIterator.getCharacterInstance()
    // 判断字符起始位置
    breakIterator.setText(this ?: "")
    var start = breakIterator.first() // 0
    var end: Int
    var count = 0
    // 计算字符长度
    while (true) {
        end = breakIterator.next()
        if (end == BreakIterator.DONE) {
            break
        }
        count++
        if (count >= maxGraphemes) {
            return end
        }
        start = end
    }
    return start
}
/**
 * Counts UTF-16 chars, not graphemes, and appends the ellipsis on top, so the result can exceed
 * maxChars.
 */
fun String.ellipsize(maxChars: Int, ellipsis: String = "..."): String {
    if (maxChars < 0) {
        throw IllegalArgumentException("maxChars must be non-negative")
    }
    return if (length > maxChars) {
        take(maxChars) + ellipsis
    } else {
        this
    }
}
fun String?.countGraphemes():Int{
    if (this == null) return 0
    val breakIterator = BreakIterator.getCharacterInstance()
    // 判断字符起始位置
    breakIterator.setText(this)
    var start = breakIterator.first() // 0
    var end: Int
    var count = 0
    // 计算字符长度
    while (true) {
        end = breakIterator.next()
        if (end == BreakIterator.DONE) {
            break
        }
        count++
    }
    return count
}

fun String?.substringBefore(delimiter: String): String? {
    return this?.split(delimiter)?.get(0)
}
/**
 * Skips null elements and those the predicate rejects, while a null predicate keeps all; the
 * separator goes only between kept elements.
 */
inline fun Array<out Any?>?.joinWhere(charSequence: CharSequence,
                                       noinline predicate: ((Any) -> Boolean)?): String {
    val buffer = StringBuilder()
    this?.forEach { element ->
        if (element == null) return@forEach
        if (predicate?.invoke(element) == false) return@forEach
        if (buffer.isNotEmpty()) {
            buffer.append(charSequence)
        }
        buffer.append(element.toString())
    }
    return buffer.toString()
}
