/*
 * Exposes text to highlight and its highlight color as int.
 */
package com.zendator.galnoto.im.beans.message

interface IShsMessageHighlight {
    /**
     * 相关文字
     */
    val highlightText: String

    /**
     * 高亮色
     * Color值
     */
    val highlightColor: Int
}
