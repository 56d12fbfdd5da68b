/*
 * Renders the placeholder inside the comment input box as one line of subsidiary-colored text,
 * built around a pronoun picked from the triple.
 */
package com.zendator.galnoto.screen.pelrevo

import com.zendator.core.theme.titleStyle14
import com.zendator.core.ext.getColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zendator.galnoto.composeui.R

/**
 * 输入评论框的提示内容，triple.third 为 0 时用"他"，否则用"她"
 */
@Composable
internal fun InputCommentHint(triple: Triple<String, Int, Int>) {
    val asked = triple.third == 0
    // Any nonzero third value, negative included, selects 她.
    val otherName = if (asked) "他" else "她"
    Text(text = "私聊告诉" + otherName + "你的想法...", color = getColor(R.color.text_subsidiary), style = titleStyle14())
}
