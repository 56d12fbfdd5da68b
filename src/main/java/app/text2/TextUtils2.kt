/*
 * Text helpers built on the app.view3 grapheme extensions. clampedLength caps the count at 50, and
 * truncate returns text of 50 or fewer graphemes unchanged, otherwise cutting at
 * offsetOfGraphemes(50).
 */
package app.text2

import app.view3.countGraphemes
import app.view3.offsetOfGraphemes

object TextUtils2 {
    /**
     * Whitespace-only text counts as blank, since trim() removes it before the emptiness check.
     */
    fun isNotBlank(text: String): Boolean = text.trim().isNotEmpty()

    fun clampedLength(text: String): Int = text.countGraphemes().coerceAtMost(50)

    fun truncate(text: String): String {
        if (text.countGraphemes() <= 50) return text
        return text.take(text.offsetOfGraphemes(50))
    }
}
