/*
 * Shows a grey hint asking the user to privately tell him or her their thoughts, with the pronoun
 * picked from the triple's third value.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.TitleStyles

@Composable
internal fun CommentHintContent(v: Triple<String?, String?, Int>) {
    val hint = StringBuilder();
    hint.append("私聊告诉")
    hint.append(
        when(v.third) {
            0 -> "他"
            else -> "她"
        }
    )
    hint.append("你的想法...")
    Text(
        text = hint.toString(),
        color = Color(0xFFB4B4B8),
        style = TitleStyles.titleStyle14()
    )
}
