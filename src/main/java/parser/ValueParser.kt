package parser

/**
 * Reads numbers that a server sends as text, such as an image's width and height.
 */
object ValueParser {
    /** The whole number in the text, ignoring spaces around it; 0 when there is none. */
    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
}
