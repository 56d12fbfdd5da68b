package app.text3

/**
 * Joins the first two strings with a middle dot, or returns whichever of them is non-empty.
 */
fun Array<out String?>.joinNonEmpty(): String? {
    // Elements past index 1 are ignored, and a lone element is returned even if empty.
    return when (size) {
        0 -> null
        1 -> this[0]
        else -> if (!this[0].isNullOrEmpty() && !this[1].isNullOrEmpty())
            this[0] + "\u00B7" + this[1]
        else if (!this[0].isNullOrEmpty())
            this[0]
        else if (!this[1].isNullOrEmpty())
            this[1]
        else null
    }
}
