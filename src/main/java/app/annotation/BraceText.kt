/*
 * Returns the trimmed text inside the first brace pair, so "a {x} " gives "x", or null when there
 * is none.
 */
package app.annotation

import java.util.regex.Pattern

// 提取大括号里的文本
fun extractBraceText(text: String): String? {
    val pattern = Pattern.compile("\\{([^}]*)\\}")
    val matcher = pattern.matcher(text)
    return if (matcher.find() && matcher.groupCount() >= 1) {
        matcher.group(1)?.trim()
    } else {
        null
    }
}
