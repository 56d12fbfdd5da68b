/*
 * Builds the shared Compose text styles for this module: a base regular style per font size, each
 * with the same title colour resource, a centred line-height style and a letter spacing, plus Bold
 * and Fixed variants derived by copying it. Fixed variants run their font size through fixedSp,
 * which reads the current density, so every builder here must be called during composition. Each
 * call builds a new TextStyle rather than caching one, and derived styles always call their base
 * builder first, so a change to a base size propagates to every variant built on it.
 */
package com.zendator.core.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.zendator.core.ui.R

/**
 * 抵消「系统字体缩放」的 sp 工具：
 * 根据当前 fontScale 反向缩放 [size]，让调用方构造不随系统字体缩放变化的 "fixed" 字号。
 *
 * fontScale == 1.0 时原样返回 [size]。
 */
@Composable
fun fixedSp(size: TextUnit): TextUnit {
    // fontScale is the user's system font-size multiplier taken from the composition's current
    // density, so the result tracks the setting at the point of composition.
    val scale = LocalDensity.current.fontScale
    // Dividing cancels the later scaling: with fontScale 1.3, 13.sp becomes 10.0.sp, which the
    // system scales back up to render at the size of 13.sp at scale 1. Only the numeric value is
    // kept and re-tagged as sp, so size must already be in sp; an em value would be reinterpreted
    // as sp.
    return if (scale == 1f) size else (size.value / scale).sp
}

/**
 * The importantView styles share the secondary subtitle colour and only loosen line height on top
 * of an existing titleStyle base.
 */
@Composable
fun importantViewBodyStyle(): TextStyle {
    // Keeps 13.sp text, letter spacing and the centred line-height style from titleStyle13, but
    // raises line height from 20 to 21.sp; Alignment.Center splits the extra space evenly above
    // and below each line.
    return titleStyle13().copy(
        color = colorResource(R.color.text_second_subtitle),
        lineHeight = 21.sp,
    )
}

@Composable
fun importantViewOperationStyle(): TextStyle {
    // Line height jumps from 18 to 23.sp on 12.sp text, giving roughly 5.5.sp of padding above and
    // below each line with Trim.None.
    return titleStyle12().copy(
        color = colorResource(R.color.text_second_subtitle),
        lineHeight = 23.sp,
    )
}

@Composable
fun importantViewTextButtonStyle(): TextStyle {
    // Based on titleStyle14, so font size stays 14.sp while line height goes from 21 to 23.sp.
    return titleStyle14().copy(
        color = colorResource(R.color.text_second_subtitle),
        lineHeight = 23.sp
    )
}

// ---------------------------------------------------------------------------
// titleStyle* — 通用字号字体样式（Regular/Bold + fixedSp 变体）
//
// - titleStyleNNFixed()  fontSize 改用 [fixedSp]，不随系统字体缩放变化。
// ---------------------------------------------------------------------------

@Composable
fun titleStyle10(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 10.sp, lineHeight = 16.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.25.sp)

/**
 * The size 10 family uses half the letter spacing of the other sizes, 0.25 instead of 0.5.sp; its
 * Bold variant changes nothing but the weight.
 */
@Composable
fun titleStyle10Bold(): TextStyle = titleStyle10().copy(fontWeight = FontWeight.Bold)

/**
 * Chained from the Bold style, so weight, colour and line height come from there; the literal
 * passed to fixedSp has to match the base size or the Fixed style silently changes size.
 */
@Composable
fun titleStyle10BoldFixed(): TextStyle = titleStyle10Bold().copy(fontSize = fixedSp(10.sp))

/**
 * Only fontSize is replaced, so lineHeight and letterSpacing keep their sp values and still follow
 * the system font scale while the glyph size does not.
 */
@Composable
fun titleStyle10Fixed(): TextStyle = titleStyle10().copy(fontSize = fixedSp(10.sp))

@Composable
fun titleStyle11(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 11.sp, lineHeight = 17.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle11Bold(): TextStyle = titleStyle11().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle11BoldFixed(): TextStyle = titleStyle11Bold().copy(fontSize = fixedSp(11.sp))

@Composable
fun titleStyle11Fixed(): TextStyle = titleStyle11().copy(fontSize = fixedSp(11.sp))


/**
 * Line height is 1.5 times the font size here (12 to 18.sp); larger sizes use a smaller ratio,
 * such as 20 to 30.sp or 28 to 40.sp.
 */
@Composable
fun titleStyle12(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 12.sp, lineHeight = 18.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle12Bold(): TextStyle = titleStyle12().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle12BoldFixed(): TextStyle = titleStyle12Bold().copy(fontSize = fixedSp(12.sp))

@Composable
fun titleStyle12Fixed(): TextStyle = titleStyle12().copy(fontSize = fixedSp(12.sp))

@Composable
fun titleStyle13(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 13.sp, lineHeight = 20.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle13Bold(): TextStyle = titleStyle13().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle13BoldFixed(): TextStyle = titleStyle13Bold().copy(fontSize = fixedSp(13.sp))

@Composable
fun titleStyle13Fixed(): TextStyle = titleStyle13().copy(fontSize = fixedSp(13.sp))

@Composable
fun titleStyle14(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 14.sp, lineHeight = 21.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle14Bold(): TextStyle = titleStyle14().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle14BoldFixed(): TextStyle = titleStyle14Bold().copy(fontSize = fixedSp(14.sp))

@Composable
fun titleStyle14Fixed(): TextStyle = titleStyle14().copy(fontSize = fixedSp(14.sp))

@Composable
fun titleStyle15(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 15.sp, lineHeight = 23.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle15Bold(): TextStyle = titleStyle15().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle15BoldFixed(): TextStyle = titleStyle15Bold().copy(fontSize = fixedSp(15.sp))

@Composable
fun titleStyle15Fixed(): TextStyle = titleStyle15().copy(fontSize = fixedSp(15.sp))

@Composable
fun titleStyle16(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 16.sp, lineHeight = 25.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle16Bold(): TextStyle = titleStyle16().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle16BoldFixed(): TextStyle = titleStyle16Bold().copy(fontSize = fixedSp(16.sp))

@Composable
fun titleStyle16Fixed(): TextStyle = titleStyle16().copy(fontSize = fixedSp(16.sp))

@Composable
fun titleStyle17(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 17.sp, lineHeight = 27.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle17Bold(): TextStyle = titleStyle17().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle17BoldFixed(): TextStyle = titleStyle17Bold().copy(fontSize = fixedSp(17.sp))

@Composable
fun titleStyle17Fixed(): TextStyle = titleStyle17().copy(fontSize = fixedSp(17.sp))

@Composable
fun titleStyle18(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 18.sp, lineHeight = 28.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle18Bold(): TextStyle = titleStyle18().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle18BoldFixed(): TextStyle = titleStyle18Bold().copy(fontSize = fixedSp(18.sp))

@Composable
fun titleStyle18Fixed(): TextStyle = titleStyle18().copy(fontSize = fixedSp(18.sp))


@Composable
fun titleStyle20(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 20.sp, lineHeight = 30.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle20Bold(): TextStyle = titleStyle20().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle20BoldFixed(): TextStyle = titleStyle20Bold().copy(fontSize = fixedSp(20.sp))

@Composable
fun titleStyle20Fixed(): TextStyle = titleStyle20().copy(fontSize = fixedSp(20.sp))

/**
 * 21.sp shares the 30.sp line height of titleStyle20, leaving tighter spacing than the 20 size.
 */
@Composable
fun titleStyle21(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 21.sp, lineHeight = 30.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle21Bold(): TextStyle = titleStyle21().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle21BoldFixed(): TextStyle = titleStyle21Bold().copy(fontSize = fixedSp(21.sp))

@Composable
fun titleStyle21Fixed(): TextStyle = titleStyle21().copy(fontSize = fixedSp(21.sp))


@Composable
fun titleStyle23(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 23.sp, lineHeight = 32.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle23Bold(): TextStyle = titleStyle23().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle23BoldFixed(): TextStyle = titleStyle23Bold().copy(fontSize = fixedSp(23.sp))

@Composable
fun titleStyle23Fixed(): TextStyle = titleStyle23().copy(fontSize = fixedSp(23.sp))

/**
 * Size 25 offers only the regular and Bold builders; every other style in this size family scales
 * with the system font setting.
 */
@Composable
fun titleStyle25(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 25.sp, lineHeight = 35.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle25Bold(): TextStyle = titleStyle25().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle28(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 28.sp, lineHeight = 40.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None), letterSpacing = 0.5.sp)

@Composable
fun titleStyle28Bold(): TextStyle = titleStyle28().copy(fontWeight = FontWeight.Bold)

@Composable
fun titleStyle28BoldFixed(): TextStyle = titleStyle28Bold().copy(fontSize = fixedSp(28.sp))

@Composable
fun titleStyle28Fixed(): TextStyle = titleStyle28().copy(fontSize = fixedSp(28.sp))

/**
 * No lineHeight is passed, so it stays unspecified and the font's own line height applies, unlike
 * every smaller size; titleStyle32 and titleStyle43Bold inherit this.
 */
@Composable
fun titleStyle30(): TextStyle = TextStyle(color = colorResource(R.color.text_title), fontSize = 30.sp, letterSpacing = 0.5.sp, lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None))

@Composable
fun titleStyle30Bold(): TextStyle = titleStyle30().copy(fontWeight = FontWeight.Bold)

/**
 * Weight comes from titleStyle30Bold and size from fixedSp(30.sp); line height remains unspecified
 * as in the base.
 */
@Composable
fun titleStyle30BoldFixed(): TextStyle = titleStyle30Bold().copy(fontSize = fixedSp(30.sp))

@Composable
fun titleStyle30Fixed(): TextStyle = titleStyle30().copy(fontSize = fixedSp(30.sp))

/**
 * Copies titleStyle30 and overrides only fontSize, so the 0.5.sp letter spacing, colour and
 * unspecified line height carry over, and the size still scales with the system setting.
 */
@Composable
fun titleStyle32(): TextStyle = titleStyle30().copy(fontSize = 32.sp)

/**
 * Built from titleStyle30Bold rather than a base of its own, so it gets bold weight and the size
 * 30 colour and spacing with only the font size raised to 43.sp.
 */
@Composable
fun titleStyle43Bold(): TextStyle = titleStyle30Bold().copy(fontSize = 43.sp)
