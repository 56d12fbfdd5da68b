/*
 * Holds a stack of bitmaps (words or emoji pictures), each with its own transform matrix, and
 * draws them on a canvas. The area outside availableRectF is dimmed, and while dragging is set a
 * delete zone appears at the bottom. addWords and addEmoji insert at index 0, which is the top;
 * onDraw walks the list in reverse so index 0 is drawn last. onTouchEvent tracks pointer ids and
 * points, and on release removes index 0 when inDeleteZone is set. Touch handling and onDraw share
 * flags such as dragging and inDeleteZone, and each touch path that changes them calls invalidate.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.log.AppLog
import app.util2.DensityUtils
import com.zendator.galnoto.post.edit.bean.PostImageWordsBean

class PostImageEditDragView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var dragging: Boolean = false

    private var releaseHintActive: Boolean = false

    private var inDeleteZone: Boolean = false

    /**
     * Compared with MODE_DRAG and MODE_ZOOM on ACTION_UP.
     */
    private var touchMode: Int = 0

    /**
     * ACTION_UP treats a press shorter than 300 ms after this time as a tap.
     */
    private var touchDownTime: Long = 0

    private var lastTapTime: Long = 0

    /**
     * Distance between primaryPoint and secondaryPoint, recomputed whenever the tracked pair of
     * pointers changes.
     */
    private var pointerDistance: Double = 0.0

    private var primaryPointerId: Int? = null

    private var secondaryPointerId: Int? = null

    /**
     * Index 0 is the topmost element: it is drawn last and it is the one removed from the delete
     * zone.
     */
    val dragBitmapElementList = ArrayList<DragBitmapElement>()

    private var bitmapPaint = Paint()

    private var textPaint = Paint()

    private var deleteZonePaint = Paint()

    private var maskPaint = Paint()

    private val deleteIcon: Bitmap = BitmapFactory.decodeResource(context?.resources, 0x7F080984)

    private val deleteActiveIcon: Bitmap = BitmapFactory.decodeResource(context?.resources, 0x7F080983)

    /**
     * Filled on the first onDraw, once width and height are known. It is not recomputed afterwards
     * because it is no longer empty.
     */
    private val deleteRect = RectF()

    private var firstTouch = true

    private var primaryPoint = PointF()

    private var secondaryPoint = PointF()

    /**
     * Ids of the third and later pointers, recorded on ACTION_POINTER_DOWN.
     */
    private var activePointers: MutableList<Int> = ArrayList()

    private var needsRedraw = true

    /**
     * Working area in view coordinates. When empty it is treated as the whole view: ACTION_DOWN
     * fills it with the view bounds and addWords centres on the view.
     */
    val availableRectF = RectF()

    var onDragBitmapListener: OnDragBitmapListener?
        get() = null
        set(value) {}

    init {
        bitmapPaint.isAntiAlias = true
        textPaint.isAntiAlias = true
        textPaint.textSize = DensityUtils.spToPx(context, 12.0f).toFloat()
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        deleteZonePaint.isAntiAlias = true
        // A semi-transparent ARGB colour, so content behind the delete zone stays partly visible.
        deleteZonePaint.color = Color.parseColor("#99001030")
        maskPaint.isAntiAlias = true
        maskPaint.color = ContextCompat.getColor(context!!, 0x7F060365)
    }

    /**
     * Euclidean distance; for example, (0,0) and (3,4) give 5.
     */
    private fun distance(first: PointF, second: PointF): Double {
        val dx = Math.abs(first.x.toDouble() - second.x)
        val dy = Math.abs(first.y.toDouble() - second.y)
        return Math.sqrt(dx * dx + dy * dy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn in reverse so that index 0 ends up on top.
        for (element in dragBitmapElementList.reversed()) {
            canvas.drawBitmap(element.dragBitmap, element.dragMatrix, bitmapPaint)
        }
        val dragHint = "\u62d6\u52a8\u5230\u6b64\u5904\u5220\u9664"
        if (deleteRect.isEmpty) {
            // The rect is centred, as wide as the hint text plus 19 dp on each side. Example:
            // width 1080, text 300 px and 19 dp = 57 px give left 333 and right 747.
            deleteRect.left = (width / 2).toFloat() - textPaint.measureText(dragHint) / 2f - DensityUtils.dpToPx(context, 19.0f)
            deleteRect.right = width / 2 + textPaint.measureText(dragHint) / 2f + DensityUtils.dpToPx(context, 19.0f)
            deleteRect.bottom = height.toFloat() - DensityUtils.dpToPx(context, 7.0f)
            // Height is 31 dp of padding plus one 12 sp text line plus the delete icon, with the
            // bottom 7 dp above the view's bottom.
            deleteRect.top = deleteRect.bottom - DensityUtils.dpToPx(context, 31.0f) - DensityUtils.spToPx(context, 12.0f) - deleteIcon.height
        }
        // darken the area outside the available rect
        if (availableRectF.width() > 0f && availableRectF.height() > 0f) {
            // The mask is drawn only when the area is smaller than the view on some side. The top
            // and bottom bands span the full width; the left and right bands span the full height.
            if (availableRectF.left > 0f || availableRectF.top > 0f || availableRectF.right < width || availableRectF.bottom < height) {
                if (availableRectF.top > 0f) {
                    canvas.drawRect(0f, 0f, width.toFloat(), availableRectF.top, maskPaint)
                }
                if (availableRectF.bottom < height) {
                    canvas.drawRect(0f, availableRectF.bottom, width.toFloat(), height.toFloat(), maskPaint)
                }
                val left = availableRectF.left
                if (left > 0f) {
                    canvas.drawRect(0f, 0f, left, height.toFloat(), maskPaint)
                }
                if (availableRectF.right < width) {
                    canvas.drawRect(availableRectF.right, 0f, width.toFloat(), height.toFloat(), maskPaint)
                }
            }
        }
        if (dragging) {
            // Corner radius is half of 10 dp.
            canvas.drawRoundRect(deleteRect, DensityUtils.dpToPx(context, 10.0f) / 2f, DensityUtils.dpToPx(context, 10.0f) / 2f, deleteZonePaint)
            val fontMetrics = textPaint.fontMetrics
            // The baseline is set so the text's bottom sits 20 dp above the view bottom. The
            // second text is shown instead of the hint while inDeleteZone is set.
            canvas.drawText(if (inDeleteZone) "\u677e\u624b\u5373\u53ef\u5220\u9664" else dragHint, width.toFloat() / 2,
                    height.toFloat() - DensityUtils.dpToPx(context, 20.0f) - fontMetrics.bottom, textPaint)
            // Centred horizontally using deleteIcon's width for both icons, 13 dp below the rect's
            // top.
            canvas.drawBitmap(if (inDeleteZone) deleteActiveIcon else deleteIcon, (width.toFloat() - deleteIcon.width) / 2,
                    deleteRect.top + DensityUtils.dpToPx(context, 13.0f), bitmapPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        AppLog.debug("drag", "event touch ${event?.actionMasked} point size ${event?.pointerCount}")

        if (event == null) {
            return super.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // An empty area becomes the full view, so the contains check below has bounds to
                // test against.
                if (availableRectF.height() == 0f || availableRectF.width() == 0f) {
                    availableRectF.set(0f, 0f, width.toFloat(), height.toFloat())
                }
                if (availableRectF.contains(event.x, event.y) && dragBitmapElementList.isNotEmpty()) {
                    val iterator = dragBitmapElementList.iterator()
                    // elements of the list are not supported for hit testing
                    if (iterator.hasNext()) {
                        iterator.next()
                        throw NullPointerException()
                    }
                }
                // Returning false for a down event means this view receives no later events of
                // that gesture.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                return true
            }
            MotionEvent.ACTION_UP -> {
                // In MODE_DRAG, a release within 300 ms records lastTapTime and keeps firstTouch.
                // A longer press, or any MODE_ZOOM release, clears firstTouch.
                if (firstTouch) {
                    if (touchMode == MODE_DRAG) {
                        if ((System.currentTimeMillis() - touchDownTime) < 300) {
                            lastTapTime = System.currentTimeMillis()
                        } else {
                            firstTouch = false
                        }
                    } else if (touchMode == MODE_ZOOM) {
                        firstTouch = false
                    }
                }
                if (inDeleteZone && dragBitmapElementList.isNotEmpty()) {
                    // A release over the delete zone removes the topmost element.
                    dragBitmapElementList.removeAt(0)
                }
                if (releaseHintActive) {
                    releaseHintActive = false
                }
                dragging = false
                // Redraws so the delete zone disappears now that dragging is cleared.
                invalidate()
                needsRedraw = true
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                firstTouch = false
                // pointerCount still includes the new pointer, so 2 means this is the second
                // finger. primaryPointerId must already be set, or !! throws.
                if (event.pointerCount == 2) {
                    secondaryPointerId = event.getPointerId(event.actionIndex)
                    secondaryPoint.x = event.getX(event.actionIndex)
                    secondaryPoint.y = event.getY(event.actionIndex)
                    primaryPoint.x = event.getX(event.findPointerIndex(primaryPointerId!!))
                    primaryPoint.y = event.getY(event.findPointerIndex(primaryPointerId!!))
                    pointerDistance = distance(primaryPoint, secondaryPoint)
                } else {
                    // Third and later fingers are only recorded.
                    activePointers.add(event.getPointerId(event.actionIndex))
                }
                return true

            }

            MotionEvent.ACTION_POINTER_UP -> {
                // The count includes the pointer being lifted, so 2 means one finger stays. If the
                // primary finger lifts, the secondary takes its id and last point.
                if (event.pointerCount == 2) {
                    val upIndex = event.actionIndex
                    val upId = event.getPointerId(upIndex)

                    // switch reference point
                    primaryPointerId?.apply {
                        if (upId == primaryPointerId) {
                            primaryPointerId = secondaryPointerId
                            primaryPoint.set(secondaryPoint)
                        }
                    }
                } else {
                    // With more than two fingers down, the first two pointers other than the
                    // lifted one become the new pair, and their distance is measured afresh. Both
                    // ids must be found, or !! throws.
                    var firstId: Int? = null
                    var secondId: Int? = null
                    for (i in 0..event.pointerCount) {
                        if (i != event.actionIndex) {
                            if (firstId == null) {
                                firstId = event.getPointerId(i)
                            } else if (secondId == null) {
                                secondId = event.getPointerId(i)
                                break
                            }
                        }
                    }
                    primaryPointerId = firstId
                    secondaryPointerId = secondId
                    primaryPoint.set(event.getX(event.findPointerIndex(firstId!!)), event.getY(event.findPointerIndex(firstId!!)))
                    secondaryPoint.set(event.getX(event.findPointerIndex(secondId!!)), event.getY(event.findPointerIndex(secondId!!)))
                    pointerDistance = distance(primaryPoint, secondaryPoint)

                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel clears the drag state like ACTION_UP but never removes an element.
                dragging = false
                invalidate()
                needsRedraw = true
                return true
            }
            else -> {
            }

        }

        return super.onTouchEvent(event)
    }

    /**
     * Puts a new words or emoji picture on top, centred in the available rect (or the view).
     */
    fun addWords(bitmap: Bitmap?, bean: PostImageWordsBean?) {
        // A null bitmap is ignored.
        bitmap ?: return
        val area = if (availableRectF.isEmpty) RectF(0f, 0f, width.toFloat(), height.toFloat()) else availableRectF
        val matrix = Matrix()
        // Moves the bitmap's centre to the area's centre. Example: a 1080×1920 area and a 200×100
        // bitmap give a translation of (440, 910).
        matrix.postTranslate(area.centerX() - bitmap.width / 2f, area.centerY() - bitmap.height / 2f)
        // Inserting at 0 puts the new picture on top.
        dragBitmapElementList.add(0, DragBitmapElement(bitmap, matrix, bean))
        invalidate()
    }

    fun addEmoji(bitmap: Bitmap?) = addWords(bitmap, null)

    /**
     * Replaces the picture and words of the element at index, where it stands.
     */
    fun updateWords(bitmap: Bitmap?, bean: PostImageWordsBean?, index: Int) {
        bitmap ?: return
        // An index outside the list falls back to adding a new element on top.
        if (index !in dragBitmapElementList.indices) return addWords(bitmap, bean)
        // Reuses the old matrix, so position, scale and rotation are kept while the bitmap and
        // bean change.
        dragBitmapElementList[index] = DragBitmapElement(bitmap, dragBitmapElementList[index].dragMatrix, bean)
        invalidate()
    }

    /**
     * dragMatrix maps the bitmap into view coordinates when onDraw draws it.
     */
    class DragBitmapElement(val dragBitmap: Bitmap, val dragMatrix: Matrix, val wordsBean: PostImageWordsBean?)

    interface OnDragBitmapListener {
        fun onDragMove(oldIndex: Int, newIndex: Int)
        fun onSendVisibilityChanged(visibility: Int)
        fun onWordsEdit(bean: PostImageWordsBean, index: Int)
    }

    companion object {
        private const val MODE_DRAG = 1
        private const val MODE_ZOOM = 2
    }
}
