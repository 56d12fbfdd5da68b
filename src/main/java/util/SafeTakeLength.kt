package util

/**
 * How many chars of [text] to take for at most [maxLength]: the length is cut back by one
 * rather than split a surrogate pair, so an emoji at the cut is dropped whole.
 */
fun safeTakeLength(text: String, maxLength: Int): Int {
    if (text.length <= maxLength) return text.length
    return if (maxLength > 0 && Character.isHighSurrogate(text[maxLength - 1])) maxLength - 1 else maxLength
}
