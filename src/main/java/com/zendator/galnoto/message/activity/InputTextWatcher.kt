/*
 * Limits the message input box after each edit. Text is cut to 300 grapheme clusters. Horizontal
 * padding is 20 when the box is empty and 12 otherwise, both converted to pixels. Max lines and
 * max height are then recomputed, and the activity refreshes its input state. Only
 * afterTextChanged does any work.
 */
package com.zendator.galnoto.message.activity

import android.text.Editable
import android.text.TextWatcher
import app.binding.ScrollFormBinding
import app.util2.TextViewUtils
import app.util2.toPixelInt
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes

/**
 * 消息输入框监听
 */
internal class InputTextWatcher(
    private val binding: ScrollFormBinding,
    private val activity: MessageActivity,
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Counting graphemes rather than chars keeps emoji and combined characters whole. For
        // example, 305 graphemes are cut at the char offset where the 300th ends.
        if (s.toString().countGraphemes() > 300) {
            s.delete(s.toString().offsetOfGraphemes(300), s.length)
            // The delete runs this watcher again, but the shorter text skips this branch. The
            // cursor is then put back at the end of the remaining text.
            binding.editText.setSelection(binding.editText.getText()?.length ?: 0)
        }
        //设置padding
        val horizontalPadding = (if (s.isEmpty()) 20 else 12).toPixelInt()
        binding.editText.setPadding(
            horizontalPadding,
            binding.editText.paddingTop,
            horizontalPadding,
            binding.editText.paddingBottom
        )
        //设置输入行数
        val lineCount = TextViewUtils.countLines(binding.editText, s)
        // At 4 or more lines the limit rises to 5, but maxHeight below stays at 4 lines plus
        // padding, so extra lines scroll inside the box.
        binding.editText.maxLines = if (lineCount >= 4) 5 else 4
        //动态设置高度
        binding.editText.maxHeight =
            TextViewUtils.measureHeightForLines(binding.editText, 4) + binding.editText.paddingTop + binding.editText.paddingBottom
        activity.updateInputState()
    }
}
