/*
 * Input filter that strips newline characters from text as it is typed or pasted.
 */
package com.zendator.galnoto.tools

import android.text.InputFilter
import android.text.Spanned

class EditEnterFilter : InputFilter {
    /**
     * Always returns a rebuilt string, even when nothing was removed. For example, "a\nb" becomes
     * "ab", and "\n" alone becomes empty, which blocks the edit.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?,
            dstart: Int, dend: Int): CharSequence? {
        val stringBuilder = StringBuilder()
        var i = start
        while (i < end) {
            val enter = source[i]
            if (enter != '\n') {
                stringBuilder.append(enter)
            }
            i++
        }
        return stringBuilder.toString()
    }

}
