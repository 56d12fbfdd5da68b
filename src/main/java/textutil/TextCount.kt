package textutil

/**
 * Length as the message counters show it: each character counts once, whether Chinese or not, and
 * an emoji made of a surrogate pair also counts once.
 */
fun String.chineseCount(): Int = codePointCount(0, length)

/**
 * The index up to which this text holds at most [limit] characters as [chineseCount] counts them,
 * so that take(limitIndex(limit)) cuts the text to the limit without splitting a surrogate pair.
 */
fun String.limitIndex(limit: Int): Int =
    if (chineseCount() <= limit) length else offsetByCodePoints(0, limit)
