/*
 * Caps the text of a field at maxLength units as counted by countGraphemes. It works out the text
 * that would result from the edit and accepts the edit unchanged when it fits. Otherwise it keeps
 * only as much of the inserted text as the remaining room allows. In InputFilter terms it returns
 * null to accept, "" to reject, or a cut-down insertion.
 */
package com.zendator.galnoto.tools

import android.text.InputFilter
import android.text.Spanned
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes

/**
 * 基本的输入过滤器
 *
 */
class LengthLimitInputFilter(
        private val maxLength: Int
) : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // An empty source means a deletion, which always passes.
        if (source == null || source.isEmpty()) return null
        val destText = dest?.toString() ?: ""
        val prefix = destText.substring(0, dstart)
        val postfix = destText.substring(dend)
        val inserted = source.subSequence(start, end).toString()
        val check = (prefix + inserted + postfix).countGraphemes()
        // 文字没有达到上限，直接输出
        if (check <= maxLength) return null
        // 文字上限，取能放进去的最大值
        val prefixLen = prefix.countGraphemes()
        val postfixLen = postfix.countGraphemes()
        // For example, with maxLength 10, a prefix of 4 and a postfix of 3, the room is 3, and
        // inserting 5 units keeps the first 3, cut at offsetOfGraphemes(3).
        val maxLen = maxLength - prefixLen - postfixLen
        if (maxLen <= 0) return ""
        val insertedLen = inserted.countGraphemes()
        // This is reached when the inserted text fits on its own but the joined whole counted more
        // than the sum of its parts.
        if (insertedLen <= maxLen) return null
        return inserted.substring(0, inserted.offsetOfGraphemes(maxLen))
    }

    companion object
}
