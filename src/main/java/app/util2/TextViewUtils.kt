/*
 * Measures and adjusts text in TextViews. It sets annotated string resources, adds a space filter
 * to EditText input, counts lines and measures heights through StaticLayout, checks for an
 * ellipsis after layout, measures string widths in a given style, and rewrites a count suffix in
 * full-width parentheses. countLines copies the view's paint, spacing, padding and break settings
 * into its StaticLayout so that it wraps the way the view would. measureHeightForLines uses only
 * the paint and a fixed width. TextViewUtils forwards to several of these as static calls.
 */
package app.util2

import android.content.Context
import android.graphics.Paint
import android.text.InputFilter
import android.text.StaticLayout
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StyleRes
import app.callback.BooleanCallback
import app.view3.whenLaidOut
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.SpaceInputFilter
import kotlin.math.max

/**
 * 文字相关工具类 ↓↓↓↓↓ 
 */

fun TextView.setStringResource(id:Int) {
    text = AnnotationSpanBuilder.instance.getText(context,id)
}

/**
 * EditText 的输入框添加空格过滤的 InputFilter
 */
fun EditText.installInputFilter() {
    // The current filters are read once; the check below keeps a second call from adding another
    // SpaceInputFilter.
    val currentFilters = this.filters
    var spaceFilter: InputFilter? = null

    // 先检查是否已经存在 SpaceInputFilter
    currentFilters?.forEach { filter ->
        if (filter is SpaceInputFilter) {
            spaceFilter = filter
            return@forEach
        }
    }

    // 如果没有，则自动添加
    if (spaceFilter == null) {
        // The new filter goes first in the array, so it sees each edit before any filter that was
        // already installed.
        val myList = mutableListOf<InputFilter>(SpaceInputFilter())
        currentFilters?.let { myList.addAll(it) }
        this.filters = myList.toTypedArray()
    }
}

/**
 * 计算 textview 在给定宽度下的行数
 * @param maxWidth 每一行的最大宽度 px，默认使用 textview 测量出来的宽度
 */
fun TextView.countLines(text: CharSequence,maxWidth:Int? = null):Int {
    //因为 width 或 measuredWidth 可能是 0 ，所以取两者的最大值
    var availableWidth = (max(width, measuredWidth) - paddingStart - paddingEnd).coerceAtLeast(0)

    // A null or negative maxWidth counts as not given. For example, width 0, measuredWidth 500 and
    // padding 20 on each side give 460; maxWidth 300 narrows that to 300, and a null maxWidth
    // leaves 460.
    val providedMaxWidth = (maxWidth ?: 0).coerceAtLeast(0)
    if (availableWidth > 0 && providedMaxWidth > 0) {
        //实际宽度 与传递的 宽度 取最小
        availableWidth = minOf(availableWidth, providedMaxWidth)
    } else if (availableWidth <= 0) {
        //实际宽度是 0 ， maxWidth 传递的是有效的，就采用 maxWidth
        availableWidth = if (providedMaxWidth > 0) providedMaxWidth else 0
    }

    // When neither width is usable there is nothing to wrap against, so 0 is returned instead of
    // building a layout with zero width.
    if (availableWidth <= 0) return 0

    //生成 StaticLayout 对象，计算出当前这串文字一共使用了多少行
    val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, availableWidth)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setIncludePad(includeFontPadding)
        .setBreakStrategy(breakStrategy)
        .setHyphenationFrequency(hyphenationFrequency)
        .build()
    return staticLayout.lineCount
}

/**
 * 检测mMaxLines 之后，是否还有隐藏的内容
 */
fun TextView.setEllipsisListener(isEllipsize: BooleanCallback) {
    // The check waits for layout because the layout is null before the view is measured; if it is
    // still null at that point, the callback is never invoked.
    whenLaidOut { isEllipsized(isEllipsize) }
}

private fun TextView.isEllipsized(isEllipsize: BooleanCallback) {
    val layout = this.layout
    if (layout != null) {
        val lines = maxLines
        if (lines > 0 && lines - 1 < layout.lineCount) {
            isEllipsize.invoke(layout.getEllipsisCount(lines - 1) > 0)
        } else {
            isEllipsize.invoke(false)
        }
    }
}

/**
 * 通过构造 n 行文本的方式来计算 TextView 显示 n 行时的高度
 */
fun TextView.measureHeightForLines(readableLines: Int): Int {
    // One line of filler text is built for each readable line: readableLines 3 gives 1, newline,
    // 1, newline, 1, and 0 or 1 still gives a single line.
    val builder = StringBuilder("1")
    //注意 readableLines 传过来的时候是从 1 开始的
    for (i in 1 until readableLines) {
        builder.append("\n1")
    }

    val shadowText = builder.toString()
    // The fixed 200 px width only has to hold one character per line; this layout uses the view's
    // paint but not its own line spacing.
    val baseLayout =
        StaticLayout.Builder.obtain(shadowText, 0, shadowText.length, paint, 200).build()
    return baseLayout.height
}

/**
 * 测量指定字符串的宽度，在指定的地方使用
 */
fun measureStringResWidth(stringRes: Int, context: Context, @StyleRes styleId: Int): Float {
    val text = context.getString(stringRes)
    return text.measureTextWidth(context, styleId)
}
fun String.measureTextWidth(context: Context, @StyleRes styleId: Int): Float {
    // 创建使用指定样式的临时 TextView
    val textView = TextView(context, null, 0, styleId)
    // 获取 Paint
    val paint = textView.paint

    // 测量文本宽度
    return paint.measureText(this, 0, this.length)
}

/**
 * 从样式中提取 letterSpacing
 */
fun Paint.applyLetterSpacingFromTheme(context: Context, @StyleRes styleId: Int) {
    val attrs = intArrayOf(android.R.attr.letterSpacing)
    val typedArray = context.theme.obtainStyledAttributes(styleId, attrs)
    // -1 serves as the not-set marker, because getFloat returns that default when the style lacks
    // the attribute; a style that sets exactly -1 is therefore ignored.
    if (typedArray.getFloat(0,-1f) != -1f) {
        this.letterSpacing = typedArray.getFloat(0,-1f)
    }
    // recycle gives the TypedArray back for reuse and has to come after the last read.
    typedArray.recycle()
}


/**
 * 动态根据数字大小设置 textview 的后缀，传递 null 就是不显示后缀，传递数字就显示（1）这种样式
 */
fun TextView.setSuffixCount(count: Int?) {
    // A count that is null, 0 or negative gives an empty suffix, which removes any old suffix.
    val suffixString = if ((count ?: -1) > 0) "（$count）" else ""

    if (text.contains("（")) {
        val sb = StringBuilder(this.text)
        // Deletes from the last opening to the last closing full-width parenthesis, inclusive. For
        // example, Likes（3） with count 5 becomes Likes（5）, and with count null it becomes Likes;
        // the result is a plain String, so spans on the old text are dropped.
        sb.delete(sb.lastIndexOf("（"), sb.lastIndexOf("）") + 1)
        text = sb.append(suffixString).toString()
    } else {
        text = this.text.toString() + suffixString
    }
}

/**
 * 上面文字扩展函数的静态调用形式
 */
object TextViewUtils {
    fun setStringResource(textView: TextView, id: Int) = textView.setStringResource(id)
    fun setTextRes(textView: TextView, id: Int) = textView.setStringResource(id)
    fun countLines(textView: TextView, text: CharSequence, maxWidth: Int? = null): Int =
        textView.countLines(text, maxWidth)
    fun setEllipsisListener(textView: TextView, isEllipsize: BooleanCallback) =
        textView.setEllipsisListener(isEllipsize)
    fun measureHeightForLines(textView: TextView, readableLines: Int): Int =
        textView.measureHeightForLines(readableLines)
    fun applyLetterSpacingFromTheme(paint: Paint, context: Context, @StyleRes styleId: Int) =
        paint.applyLetterSpacingFromTheme(context, styleId)
}
