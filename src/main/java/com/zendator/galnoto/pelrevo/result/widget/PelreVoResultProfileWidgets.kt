/*
 * Builds the Compose pieces of a personality result screen: a titled phrase block, a two-sided
 * percentage bar, a row of word chips, and a parser for <highlight> markup.
 * PelreVoResultTitleWords picks a phrase from one of three PelreVoTypes lists and renders it
 * through parseHighlight. The other two widgets take an integer titleType where 0 and 1 pick fixed
 * labels and colors and any other value falls to a third set. Nothing is shared between the
 * functions beyond the TitleStyles text styles.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import jalrabex.PelreVoTypes
import kotlin.math.abs

@Composable
internal fun PelreVoResultTitleWords(title: String, index: Int) {
    // Only "value" and "money" are matched, so any other title string gets the third heading and,
    // below, the lifeStyles list.
    val titleText = when (title) {
        "value" -> "你的价值底色："
        "money" -> "你的金钱观："
        else -> "你的人生规划："
    }
    // index is 1-based, so it must lie in 1..list size or the lookup throws.
    val word = when (title) {
        "value" -> PelreVoTypes.INSTANCE.charmTraits[index - 1]
        "money" -> PelreVoTypes.INSTANCE.partnerTraits[index - 1]
        else -> PelreVoTypes.INSTANCE.lifeStyles[index - 1]
    }
    Column {
        Text(titleText, Modifier.padding(top = 20.dp), color = Color(0xFF63636B), style = TitleStyles.titleStyle12Bold)
        // Text inside <highlight> tags in the chosen phrase is drawn in purple, and the rest uses
        // the plain gray.
        Text(parseHighlight(word), modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
            color = Color(0xFF63636B), style = TitleStyles.titleStyle12)
    }
}

// A positive titleWord leans towards the left label, a negative one towards the right label.
@Composable
internal fun PersentBar(titleType: Int, titleWord: Int) {
    // Keyed on titleType, so the color is rebuilt only when the type changes.
    val persentColor = remember(titleType) {
        when (titleType) {
            0 -> Color(0xFFFA695C)
            1 -> Color(0xFF75C6E4)
            else -> Color(0xFF9A88EA)
        }
    }
    val def1 = when (titleType) {
        0 -> "浪漫"
        1 -> "独立"
        else -> "前卫"
    }
    // Only the leaning side shows a percentage, and zero shows none on either side; for type 1 and
    // -30 the labels read "独立" and "30% 依赖".
    val tt = if (titleWord > 0) " $titleWord%" else ""
    val def2 = if (titleWord < 0) "${abs(titleWord)}% " else ""
    val def3 = when (titleType) {
        0 -> "理性"
        1 -> "依赖"
        else -> "传统"
    }
    val def4 = "$def1$tt"
    val def5 = "$def2$def3"
    // The sign is dropped here because direction is handled by alignment below, so 30 and -30 both
    // give 0.3 of the width.
    val progress = abs(titleWord) / 100f
    Column(Modifier.fillMaxWidth().padding(top = 18.dp).padding(horizontal = 32.5.dp)) {
        Row {
            Text(def4, color = if (titleWord > 0) persentColor else Color(0xFFB4B4B8),
                style = if (titleWord > 0) TitleStyles.titleStyle13Bold else TitleStyles.titleStyle11)
            Spacer(Modifier.weight(1f))
            Text(def5, color = if (titleWord < 0) persentColor else Color(0xFFB4B4B8),
                style = if (titleWord < 0) TitleStyles.titleStyle13Bold else TitleStyles.titleStyle11)
        }
        Box(Modifier.padding(top = 2.dp).fillMaxWidth()) {
            // The thin 4dp track is centered inside the Box, whose height comes from the 8dp bar
            // drawn over it.
            Spacer(Modifier.fillMaxWidth().height(4.dp).background(Color(0x4DCDCDD1), CircleShape)
                .align(Alignment.Center))
            // A positive value grows the bar from the left edge, and zero or negative grows it
            // from the right, so zero draws an empty bar.
            Spacer(Modifier.fillMaxWidth(progress).height(8.dp).background(persentColor, CircleShape)
                .align(if (titleWord > 0) Alignment.TopStart else Alignment.TopEnd))
        }
    }
}

@Composable
internal fun TwoWordBar(titleType: Int, words: List<String>) {
    val humanDef1 = when (titleType) {
        0 -> "价值底色："
        1 -> "人生规划："
        else -> "金钱观："
    }
    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(humanDef1, color = Color(0xFF63636B), style = TitleStyles.titleStyle11Bold)
        Spacer(Modifier.weight(1f))
        // Each word becomes a white rounded chip with a colored dot, and an empty list leaves just
        // the label.
        words.forEach { word ->
            val circleColor = when (titleType) {
                0 -> Color(0xFFFFD793)
                1 -> Color(0x809FD9EE)
                else -> Color(0x808572DA)
            }
            Row(Modifier.padding(start = 9.dp).background(Color(0xFFFFFFFF), RoundedCornerShape(4.dp))
                .border(0.5.dp, Color(0xFFF4EEFF), RoundedCornerShape(4.dp))
                .padding(horizontal = 11.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.size(7.dp).background(circleColor, CircleShape))
                Text(word, Modifier.padding(start = 5.dp), color = Color(0xFF63636B), style = TitleStyles.titleStyle11Bold)
            }
        }
    }
}

// Turns text marked with <highlight>...</highlight> into an AnnotatedString with the marked parts colored.
fun parseHighlight(input: String): AnnotatedString = buildAnnotatedString {
    var pos = 0
    while (pos < input.length) {
        val start = input.indexOf("<highlight>", pos)
        // Once no opening tag remains, the rest of the text is appended unstyled.
        if (start == -1) { append(input.substring(pos)); break }
        append(input.substring(pos, start))
        val end = input.indexOf("</highlight>", start)
        // An opening tag with no closing tag is kept literally, tag text included.
        if (end == -1) { append(input.substring(start)); break }
        // 11 and 12 are the lengths of the opening and closing tags, so
        // "a<highlight>b</highlight>c" yields plain "a", purple "b", plain "c".
        withStyle(SpanStyle(color = Color(0xFF8572DA))) { append(input.substring(start + 11, end)) }
        pos = end + 12
    }
}
