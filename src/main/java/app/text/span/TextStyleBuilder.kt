/*
 * Collects text style attributes in mutable fields and turns them into a SpanStyle when build is
 * called. Each setter overwrites one field, so the last call for a field wins and the order of
 * calls otherwise does not matter. build reads the current values each time, so later setter calls
 * do not change a SpanStyle that was already built.
 */
package app.text.span

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import app.fonts.FontFamily
import app.fonts.FontStyle
import app.fonts.FontWeight
import app.fonts.MviEffect
import app.text.intl.LocaleList
import app.text.style.BaselineShift
import app.text.style.TextDecoration
import app.text.style.TextGeometricTransform
import app.unit.TextLength

/**
 * color and background start at Color.Companion.e(), the two TextLength fields start at
 * TextLength.Default, and every other attribute starts at null; fontFamily and localeList have no
 * setter, so only the constructor can set them.
 */
internal class TextStyleBuilder(
    private var color: Color = Color.Companion.e(),
    private var fontSize: TextLength = TextLength.Default,
    private var fontWeight: FontWeight? = null,
    private var fontStyle: FontStyle? = null,
    private var fontSynthesis: MviEffect? = null,
    private var fontFamily: FontFamily? = null,
    private var fontFeatureSettings: String? = null,
    private var letterSpacing: TextLength = TextLength.Default,
    private var baselineShift: BaselineShift? = null,
    private var textGeometricTransform: TextGeometricTransform? = null,
    private var localeList: LocaleList? = null,
    private var background: Color = Color.Companion.e(),
    private var textDecoration: TextDecoration? = null,
    private var shadow: Shadow? = null
) {
    fun background(value: Color) {
        background = value
    }

    fun baselineShift(value: BaselineShift?) {
        baselineShift = value
    }

    fun color(value: Color) {
        color = value
    }

    fun fontFeatureSettings(value: String?) {
        fontFeatureSettings = value
    }

    fun fontSize(value: TextLength) {
        fontSize = value
    }

    fun fontStyle(value: FontStyle?) {
        fontStyle = value
    }

    fun fontSynthesis(value: MviEffect?) {
        fontSynthesis = value
    }

    fun fontWeight(value: FontWeight?) {
        fontWeight = value
    }

    fun letterSpacing(value: TextLength) {
        letterSpacing = value
    }

    fun shadow(value: Shadow?) {
        shadow = value
    }

    fun textDecoration(value: TextDecoration?) {
        textDecoration = value
    }

    fun textGeometricTransform(value: TextGeometricTransform?) {
        textGeometricTransform = value
    }

    /**
     * Every field maps one-to-one onto the SpanStyle parameter of the same name, so a builder that
     * is left untouched yields the defaults listed on the constructor.
     */
    fun build(): SpanStyle =
        SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow
        )
}
