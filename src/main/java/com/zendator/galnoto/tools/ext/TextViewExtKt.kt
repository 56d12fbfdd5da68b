/*
 * Measures text, predicts line counts and heights with StaticLayout, applies selected style
 * attributes to TextViews and adds input filters to EditTexts. Each style helper obtains a
 * TypedArray for a fixed attribute list, applies only the attributes that have values and then
 * recycles the array. The line helpers copy the view's paint and layout settings, so their results
 * follow whatever was applied to the view beforehand.
 */
package com.zendator.galnoto.tools.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Layout
import android.text.StaticLayout
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.zendator.library.tools.extension.doWithLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.EditEnterFilter
import com.zendator.galnoto.tools.SpaceInputFilter
import com.zendator.galnoto.tools.SpannableStringUtils
import kotlin.math.max
import kotlin.math.min

fun String.measureTextWidth(context: Context, @StyleRes styleRes: Int): Float {
    // A throwaway TextView built with the style as defStyleRes gives a paint that carries the
    // style's text size and typeface.
    val textView = TextView(context, null, 0, styleRes)
    // Returns the width of the whole string on one line in pixels, with no wrapping or padding.
    return textView.paint.measureText(this, 0, this.length)
}

fun @receiver:StringRes Int.measureTextWidth(context: Context, @StyleRes styleRes: Int): Float {
    val text = context.getString(this)
    return text.measureTextWidth(context, styleRes)
}

fun TextView.bindSpannableStr(@StringRes strId: Int) {
    text = SpannableStringUtils.parseAnnotationStr(context, strId)
}

/**
 * 为输入框添加输入回车限制
 */
fun EditText.filterEnter() {
    // If an EditEnterFilter is already present nothing changes, so repeated calls do not stack
    // filters.
    val oldFilters = filters
    var hasEnterFilter = false
    if (oldFilters != null) {
        for (filter in oldFilters) {
            if (filter is EditEnterFilter) {
                hasEnterFilter = true
                break
            }
        }
    }
    if (!hasEnterFilter) {
        // The new filter is placed before the existing ones, so it sees input before them.
        val newFilters = mutableListOf<InputFilter>(EditEnterFilter())
        if (oldFilters != null) {
            newFilters.addAll(oldFilters)
        }
        filters = newFilters.toTypedArray()
    }
}

/**
 * 为输入框添加输入空格限制
 */
fun EditText.filterSpace() {
    val oldFilters = filters
    // The flag tracks a SpaceInputFilter here, following the same add-once, put-first steps as
    // filterEnter.
    var hasEnterFilter = false
    if (oldFilters != null) {
        for (filter in oldFilters) {
            if (filter is SpaceInputFilter) {
                hasEnterFilter = true
                break
            }
        }
    }
    if (!hasEnterFilter) {
        val newFilters = mutableListOf<InputFilter>(SpaceInputFilter())
        if (oldFilters != null) {
            newFilters.addAll(oldFilters)
        }
        filters = newFilters.toTypedArray()
    }
}

/**
 * 获取 [TextView] 在布局后能够展示的行数.
 *
 * @param source 文本内容。
 * @param viewWidth 布局过程中可供文本使用的宽度大小。
 * */
fun TextView.getCurrentLines(source: CharSequence, viewWidth: Int? = null): Int {

    // Taking the larger of width and measuredWidth lets this work after measuring but before
    // layout, when width is still 0; padding is removed and the result is floored at 0.
    val tvWidth: Int = max(this.width, this.measuredWidth).minus(this.paddingStart).minus(this.paddingEnd).coerceAtLeast(0)
    val vWidth: Int = (viewWidth ?: 0).coerceAtLeast(0)
    // When both widths are known the narrower one wins, so a 300 px text area with viewWidth 250
    // gives 250.
    val width: Int = when {
        tvWidth > 0 && vWidth > 0 -> {
            min(tvWidth, vWidth)
        }
        tvWidth > 0 -> {
            tvWidth
        }
        vWidth > 0 -> {
            vWidth
        }
        else -> {
            // 文本访问宽度当前为零
            0
        }
    }

    if (width <= 0) {
        return 0
    }

    // The layout copies the view's spacing, padding, break and hyphenation settings so the lines
    // wrap as the view would; maxLines is not applied, so the count can exceed it.
    return StaticLayout.Builder.obtain(source, 0, source.length, this.paint, width).apply {
        setLineSpacing(this@getCurrentLines.lineSpacingExtra, this@getCurrentLines.lineSpacingMultiplier)
        setIncludePad(this@getCurrentLines.includeFontPadding)
        setBreakStrategy(this@getCurrentLines.breakStrategy)
        setHyphenationFrequency(this@getCurrentLines.hyphenationFrequency)
    }.build().lineCount
}

/**
 * 布局完成后回调最后一行是否被省略；没有布局时不回调。
 */
fun TextView.getCurrentLinesWhenReady(callback: (ellipseHidden: Boolean) -> Unit) {
    doWithLayout(this) {

        // With no layout the block ends here and the callback is never invoked.
        val layout: Layout = layout ?: return@doWithLayout
        val currentMaxLines: Int = maxLines

        // When maxLines is 3 and the text has only 2 lines, 2 >= 2, so the last allowed line does
        // not exist and false is reported.
        if (currentMaxLines <= 0 || currentMaxLines - 1 >= layout.lineCount) {
            callback(false)
            return@doWithLayout
        }

        // A non-zero ellipsis count on the line at index maxLines - 1 means the text was cut
        // there.
        val ellipseCount: Int = layout.getEllipsisCount(currentMaxLines - 1)
        callback(ellipseCount > 0)
    }
}

/**
 * 获取指定行数的TextView预计得高度
 * @param lines 行数
 *
 * @return 文字内容的高度
 */
fun TextView.getTextHeight(lines: Int): Int {
    // For 3 lines the string grows to "1\n1\n1"; a lines value of 1 or less keeps a single line.
    var tempStr = "1" //用于预留字体的占位高度，当有行数时不会因为内容长度而计算错误
    if (lines > 1) {
        for (index in 1 until lines) {
            tempStr += "\n1"
        }
    }
    // The fixed 200 px width only has to hold one "1" per line; the view's line spacing is not
    // applied, so the height reflects the paint alone.
    val layout = StaticLayout.Builder.obtain(tempStr, 0, tempStr.length, paint, 200)
            .build()
    return layout.height
}

fun Paint.setPaintLetterSpacing(context: Context, style: Int) {
    val attrsLetterSpacing = intArrayOf(
            android.R.attr.letterSpacing
    )
    // The -1f sentinel means the current letterSpacing is kept when the style does not set the
    // attribute.
    val taLetterSpacing = context.theme.obtainStyledAttributes(style, attrsLetterSpacing)
    //设置间距属性
    if (taLetterSpacing.getFloat(0, -1f) != -1f) {
        letterSpacing = taLetterSpacing.getFloat(0, -1f)
    }
    taLetterSpacing.recycle()
}

@SuppressLint("ResourceType")
fun TextView.setStyle(@StyleRes style: Int) {
    val attrs = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.lineSpacingExtra,
            android.R.attr.letterSpacing
    )
    // Indexes 0 to 3 used below follow the order of the attrs array.
    val ta = context.obtainStyledAttributes(style, attrs)
    //设置颜色
    if (ta.hasValue(2)) {
        // The fallback colour applies only if the present value cannot be read as a colour.
        setTextColor(ta.getColor(2, ContextCompat.getColor(context, R.color.black_2d2d2d)))
    }
    //设置字体
    if (ta.hasValue(0) && ta.getDimensionPixelSize(0, -1) != -1) {
        // The pixel size goes to setTextSize with the pixel unit, as setStyleTextSize does.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(0, -1).toFloat())
    }
    //设置行间距
    if (ta.hasValue(3) && ta.getDimension(3, -1f) != -1f) {
        // The multiplier is reset to 1, so the style's extra spacing replaces any earlier
        // multiplier.
        setLineSpacing(ta.getDimension(3, -1f), 1f)
    }
    //设置字体类型
    if (ta.hasValue(1)) {
        // Only 1 sets bold; 0 leaves an earlier bold typeface in place, and other textStyle values
        // are ignored.
        when (ta.getInt(1, 0)) {
            0 -> {
                //未加粗处理
            }
            1 -> {
                //加粗处理
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    ta.recycle()
}

fun TextView.setStyleLineSpacingExtra(@StyleRes style: Int) {
    val attrsLineSpacingExtra = intArrayOf(
            android.R.attr.lineSpacingExtra
    )
    val taLineSpacingExtra = context.obtainStyledAttributes(style, attrsLineSpacingExtra)
    if (taLineSpacingExtra.hasValue(0) && taLineSpacingExtra.getDimension(0, -1f) != -1f) {
        setLineSpacing(taLineSpacingExtra.getDimension(0, -1f), 1f)
    }
    taLineSpacingExtra.recycle()
}

fun TextView.setStyleTextColor(@StyleRes style: Int) {
    val attrsTextColor = intArrayOf(
            android.R.attr.textColor
    )
    val taTextColor = context.obtainStyledAttributes(style, attrsTextColor)
    //设置颜色
    if (taTextColor.hasValue(0)) {
        setTextColor(taTextColor.getColor(0, ContextCompat.getColor(context, R.color.black_2d2d2d)))
    }
    taTextColor.recycle()
}

fun TextView.setStyleTextSize(@StyleRes style: Int) {
    val attrsTextSize = intArrayOf(
            android.R.attr.textSize
    )
    val taTextSize = context.obtainStyledAttributes(style, attrsTextSize)
    //设置字体
    if (taTextSize.hasValue(0) && taTextSize.getDimension(0, -1f) != -1f) {
        // Unlike setStyle, this keeps the fractional pixel size from getDimension instead of
        // rounding it.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, taTextSize.getDimension(0, -1f))
    }
    taTextSize.recycle()
}

fun TextView.setStyleTextStyle(@StyleRes style: Int) {
    val typedValueStyle = TypedValue()
    // Here style is treated as a theme attribute and resolved to a style resource id before its
    // attributes are read.
    context.theme.resolveAttribute(style, typedValueStyle, true)
    val attrsTextStyle = intArrayOf(
            android.R.attr.textStyle
    )
    val taTextStyle = context.obtainStyledAttributes(typedValueStyle.resourceId, attrsTextStyle)
    //设置字体类型
    if (taTextStyle.hasValue(0)) {
        when (taTextStyle.getInt(0, 0)) {
            0 -> {
                //未加粗处理
            }
            1 -> {
                //加粗处理
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
    taTextStyle.recycle()
}

/**
 * 为TextView设置尺寸大小
 */
fun TextView.setTextWithSize(size: Int?) {
    // A null or non-positive size gives an empty suffix, so any existing bracket suffix is removed
    // rather than replaced.
    val sizeTextStr = if ((size ?: -1) > 0) {
        "（$size）"
    } else {
        ""
    }
    // Only the full-width bracket is recognised; ASCII brackets are left as ordinary text.
    if (text.contains("（")) {
        val stringBuilder = StringBuilder(text)
        // Cuts from the last full-width opening bracket through the last closing one when that
        // follows it, then appends the new suffix: "Shoe（42）" with 43 becomes "Shoe（43）".
        val start = stringBuilder.lastIndexOf("（")
        val end = stringBuilder.lastIndexOf("）") + 1
        // Without a closing bracket after the opening one, end is not past start, nothing is
        // deleted, and "Shoe（" with 43 becomes "Shoe（（43）".
        stringBuilder.delete(start, if (end > start) end else start)
        text = stringBuilder
                .append(sizeTextStr)
                .toString()
    } else {
        // With no bracket the suffix is appended, so "Shoe" with 42 becomes "Shoe（42）".
        text = "$text$sizeTextStr"
    }
}
