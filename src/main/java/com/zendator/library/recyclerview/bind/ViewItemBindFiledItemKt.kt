/*
 * Extracts trimmed text inside the first braces, e.g. "{ name }" gives "name"; otherwise null.
 */
package com.zendator.library.recyclerview.bind

import java.util.regex.Pattern

internal fun String.takeValueOfBind(): String? {
    return Pattern.compile("\\{([^}]*)\\}").matcher(this).run {
        if (find() && groupCount() >= 1) {
            group(1)?.trim()
        } else null
    }
}
