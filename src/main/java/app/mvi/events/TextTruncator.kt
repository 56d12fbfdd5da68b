package app.mvi.events

import app.view3.offsetOfGraphemes

/**
 * 文字截断工具类
 */
object TextTruncator {

    /**
     * 截断字符串，最多保留指定数量的字素
     *
     * @param text 原始文字
     * @param maxLength 最多保留的字素数量
     * @return 截断后的文字
     */
    fun truncateText(text: String, maxLength: Int): String {
        // take() counts chars, so the grapheme count is first turned into a char offset.
        val offset = text.offsetOfGraphemes(maxLength)
        return text.take(offset)
    }
}
