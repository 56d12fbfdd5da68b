/*
 * Draws a ten-cell horizontal bar that the user drags to pick a value in steps of maxProgress /
 * 10, with the current value above the bar and "0" and maxProgress below it. onLayout splits the
 * padded width into equal cells separated by gaps and caches a rect and a path for each cell, and
 * the drawing and touch code reads those caches, so a layout pass has to happen first. handleTouch
 * maps the finger x to a cell index and accepts it only while the resulting value stays within
 * maxReachableProgress, then notifies the listener. onDraw fills cells 0..selectedIndex and places
 * the icon and value label over the selection, and selectedIndex -1 stands for a value of 0.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import color.FontLoader
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.util2.DensityUtils
import kotlin.math.abs
import kotlin.math.min

class PrivaTraAllocationItem(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

constructor(context: Context) : this(context, null)
constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

/**
 * Colour of the filled cells and of the value label above the bar; the lightColor attribute can
 * replace it.
 */
private var activeColor = ContextCompat.getColor(context, R.color.redBrown)
private var textSize = ScreenMetrics.spToPxFloat(context, 14f)
private var inactiveColor = ContextCompat.getColor(context, R.color.cardBackground)
private var textColor = Color.parseColor("#E6EBFF")

private var onProgressChangedListener: ((Int) -> Unit)? = null

private var cornerRadius = DensityUtils.toPixelFloat(10)
private var cellHeight = DensityUtils.toPixelFloat(20)
private var cellGap = DensityUtils.toPixelFloat(1)
private var textBaseline = DensityUtils.toPixelFloat(18)
private var labelOffset = DensityUtils.toPixelFloat(9)

private val cellRects = mutableListOf<RectF>()
private val cellPaths = mutableListOf<Path>()
private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

/**
 * The cell count fixes the value step: for maxProgress 100 each cell is worth 10.
 */
private val segmentCount = 10

private var maxProgress = 100
/**
 * handleTouch refuses any cell whose value is above this cap.
 */
private var maxReachableProgress = 100

private lateinit var leftRadii: FloatArray
private lateinit var rightRadii: FloatArray
/**
 * Middle cells get square corners, so only the outer ends of the bar are rounded.
 */
private var zeroRadii: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

/**
 * -1 means no cell is selected and the value is 0; otherwise cells 0..selectedIndex are filled and
 * the value is maxProgress / 10 * (selectedIndex + 1).
 */
private var selectedIndex = -1

private var iconOffset = DensityUtils.toPixelFloat(7)
private var icon: Bitmap? = null

private var touchX = 0f
private var dragging = false

/**
 * The width of the "0" glyph is used to centre the icon over the left "0" label when nothing is
 * selected.
 */
private var zeroWidth: Float = 0f

init {
    if (attrs != null) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrivaTraAllocationItem)

        // 获取 drawable 属性
        val drawable = typedArray.getDrawable(R.styleable.PrivaTraAllocationItem_drawable)
        if (drawable is BitmapDrawable) {
            icon = drawable.bitmap
        }

        // 从 XML 中读取 textSize 属性
        textSize = typedArray.getDimension(R.styleable.PrivaTraAllocationItem_soulTextSize, textSize)

        // 获取其他属性...
        activeColor = typedArray.getColor(R.styleable.PrivaTraAllocationItem_lightColor, activeColor)

        // 获取文本颜色属性
        textColor = typedArray.getColor(R.styleable.PrivaTraAllocationItem_textColor, textColor)

        maxProgress = typedArray.getInt(R.styleable.PrivaTraAllocationItem_maxProgress, maxProgress)

        typedArray.recycle()
    }

    // This runs after the XML attributes are read, so the reachable cap starts at 60 whatever
    // maxProgress is; setMaxReachableProgress can change it later.
    maxReachableProgress = 60


    fillPaint.style = Paint.Style.FILL
    textPaint.textSize = textSize
    textPaint.letterSpacing = 0.08f
    textPaint.isFakeBoldText = true

    // 加载自定义字体
    val typeface = FontLoader.loadFont(context, R.font.cyberpunk)
    if (typeface != null) {
        textPaint.typeface = typeface
    }

    // Path radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so the
    // first cell rounds only its left corners and the last cell only its right ones.
    leftRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
    rightRadii = floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)

    // This is measured after the text size and typeface are set, so it matches the "0" that
    // drawLeftLabel draws.
    zeroWidth = textPaint.measureText("0")

}

// if -1, 0 selected
private fun drawTopLabel(canvas: Canvas?, index: Int, label: String) {

    // With no selection the value label is left-aligned at paddingLeft, which puts it over the "0"
    // label; otherwise it is centred over the selected cell, labelOffset above the top of the bar.
    if (index == -1) {
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = activeColor

        canvas?.drawText(label, paddingLeft.toFloat(), cellRects[0].top - labelOffset, textPaint)
    } else {
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = activeColor

        canvas?.drawText(label, cellRects[index].centerX(), cellRects[index].top - labelOffset, textPaint)
    }
}

private fun drawIcon(canvas: Canvas?, paint: Paint, index: Int) {

    icon?.let { bm ->
        var leftOffset = 0f
        if (index == -1) {
            // Over the "0" label: left edge of the first cell plus half the glyph width minus half
            // the bitmap width.
            leftOffset = cellRects[0].left - bm.width / 2 + zeroWidth / 2
        } else {
            leftOffset = if (!dragging) {
                cellRects[index].centerX() - bm.width / 2
            } else {
                // While dragging, the icon follows the finger but is clamped to the selected cell,
                // so it never drifts past a cell that was refused by the reachable cap.
                touchX.coerceIn(cellRects[index].left, cellRects[index].right) - bm.width / 2
            }
        }

        // The icon's bottom sits iconOffset above the bottom of the cells, so the icon overlaps
        // the bar.
        canvas?.drawBitmap(bm, leftOffset, cellRects[0].bottom - iconOffset - bm.height, paint)
    }
}

private fun drawSegment(canvas: Canvas?, index: Int, active: Boolean) {

    fillPaint.color = if (active) {
        activeColor
    } else {
        inactiveColor
    }
    canvas?.drawPath(cellPaths[index], fillPaint)
}

/**
 * The baseline sits textBaseline below the bottom of the bar; drawRightLabel uses the same
 * baseline.
 */
private fun drawLeftLabel(canvas: Canvas?, label: String) {
    textPaint.textAlign = Paint.Align.LEFT
    textPaint.color = textColor
    // ===== Left label "0" =====
    canvas?.drawText(
        label,
        paddingLeft.toFloat(),
        height / 2 + cellHeight / 2 + textBaseline,
        textPaint
    )
}

private fun drawRightLabel(canvas: Canvas?, label: String) {
    // ===== Right label "100" =====
    textPaint.textAlign = Paint.Align.RIGHT
    textPaint.color = textColor
    canvas?.drawText(
        label,
        (width - paddingRight).toFloat(),
        height / 2 + cellHeight / 2 + textBaseline,
        textPaint
    )
}

override fun onDraw(canvas: Canvas) {

    // Value label example with integer division: maxProgress 100 and selectedIndex 3 give 100 / 10
    // * 4 = "40", and selectedIndex -1 gives "0".
    val selectIndex = selectedIndex


    for (i in 0 until segmentCount) {
        // With selectIndex -1 every cell uses inactiveColor.
        drawSegment(canvas, i, i <= selectIndex)
    }
    // 绘制左侧标签
    drawLeftLabel(canvas, "0")

    // 绘制右侧标签
    drawRightLabel(canvas, maxProgress.toString())
    // 绘制图标
    drawIcon(canvas, fillPaint, selectIndex)
    // 绘制顶部标签
    drawTopLabel(canvas, selectIndex,  (maxProgress / segmentCount * (selectIndex + 1)).toString())

    super.onDraw(canvas)
}

override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // The caches are cleared so that each layout pass rebuilds them instead of appending, which
    // keeps list index equal to cell index.
    cellRects.clear()
    cellPaths.clear()

    // Example: width 330 px, no padding, cellGap 1 px gives (330 - 9) / 10 = 32.1 px per cell.
    val cellWidth = (width - paddingLeft - paddingRight -
            cellGap * (segmentCount - 1)) / segmentCount

    for (i in 0 until segmentCount) {
        val radii = when (i) {
            0 -> leftRadii
            segmentCount - 1 -> rightRadii
            else -> zeroRadii
        }

        // Cells are laid out left to right from paddingLeft, each shifted by cellWidth + cellGap,
        // and are vertically centred with height cellHeight.
        val rect = RectF(
            paddingLeft + i * (cellWidth + cellGap),
            height / 2 - cellHeight / 2,
            paddingLeft + i * (cellWidth + cellGap) + cellWidth,
            height / 2 + cellHeight / 2
        )

        cellRects.add(rect)

        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        cellPaths.add(path)
    }
}

private fun handleTouch(event: MotionEvent) {

    // DOWN and MOVE count as dragging and UP ends it, so after release drawIcon snaps the icon to
    // the centre of its cell.
    dragging = event.action != MotionEvent.ACTION_UP

    var index = -1
    // Scanning from the right picks the last cell whose left edge is at or left of the finger. A
    // gap therefore belongs to the cell on its left, an x past the bar gives 9, and an x left of
    // the first cell gives -1.
    for (i in cellRects.indices.reversed()) {
        if (event.x >= cellRects[i].left) {
            index = i
            break
        }
    }

    // Example: maxProgress 100 and index 4 give 10 * 5 = 50.
    val value = ((maxProgress.toFloat() / segmentCount) * (index + 1)).toInt()

    // While dragging, the view redraws only after the finger moves more than 5 px, which limits
    // invalidations while the icon follows it; UP always redraws.
    if (!dragging || abs(touchX - event.x) > 5) {
        touchX = event.x
        invalidate()
    }

    // A new cell is accepted only if its value is within the cap. With a cap of 60, cells 0..5 can
    // be chosen, and a finger over cell 6 or beyond leaves the earlier selection in place; the
    // listener fires only when the selection changes.
    if (index != selectedIndex && value <= maxReachableProgress) {
        selectedIndex = index
        touchX = event.x
        invalidate()

        onProgressChangedListener?.invoke(value)
    }
}

/**
 * CANCEL is skipped, so dragging keeps its last state. Returning true keeps the whole gesture
 * coming to this view.
 */
override fun onTouchEvent(event: MotionEvent?): Boolean {
    event?.let {
        if (it.action != MotionEvent.ACTION_CANCEL) {
            handleTouch(it)
        }
    }

    return true
}

fun getProgress(): Int {
    // Same formula as handleTouch, so with no selection this returns 0.
    return ((maxProgress.toFloat() / segmentCount) * (selectedIndex + 1)).toInt()
}

fun setProgress(value: Int?) {
    if (value != null) {
        // Example: 40 gives 4 - 1 = 3, 0 gives -1, and 150 is clamped to 10 and gives 9. This path
        // neither checks maxReachableProgress nor calls the listener, and null is ignored.
        selectedIndex = (value / segmentCount).coerceIn(0, 10) - 1

        invalidate()
    }
}

fun setMaxReachableProgress(value: Int) {
    // The cap never exceeds maxProgress. The current selection is left unchanged and the view is
    // not redrawn.
    maxReachableProgress = min(value, maxProgress)
}

fun setOnProgressChangedListener(listener: ((Int) -> Unit)?) {
    onProgressChangedListener = listener
}

}
