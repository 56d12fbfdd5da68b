/*
 * Shows up to slotCount photo cells in a grid of one to three columns, each with an edit icon, and
 * lets the user long-press a photo and drag it to reorder the photos. Each cell is addressed two
 * ways: by position (grid order, which indexes rects) and by child index (creation order, which
 * indexes roundImages and editIcons). positionChildIndex and childPositions are inverse maps, and
 * every swap updates both. A long-click injects a DOWN event so ViewDragHelper captures the photo;
 * as the photo moves, neighbouring photos animate one cell over and the maps are swapped. On
 * release the photo animates into its cell, and a delayed requestLayout snaps every view back to
 * zero translation at its mapped rect, while showPendingSlot marks a position whose removal the
 * next layout pass collapses.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.toPixelInt
import app.view3.setVisible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.beans.UploadFileBean
import livephoto.LivePhotoCache
import kotlin.math.ceil

internal class PostPhotoEditDragLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), DebouncedClickListener {

    companion object

    /**
     * True from a long-click on a photo until release; while it is set, onInterceptTouchEvent and
     * onTouchEvent send events to dragHelper instead of the default ViewGroup handling.
     */
    private var isDragging = false
    /**
     * Replaced from the columns attribute in init; onMeasure builds rects only for 1, 2 or 3
     * columns.
     */
    private var columns = 3
    /**
     * Replaced from attributes in init, where every per-cell array below is rebuilt at this size.
     */
    private var slotCount = 6
    /**
     * Read from the draggable attribute; when false, every touch override defers to the ViewGroup
     * defaults, so no drag can start.
     */
    private var enabled = true
    /**
     * Padding around the whole grid and gap between cells, both used by the cell arithmetic in
     * onMeasure.
     */
    private val padding = 2.toPixelInt()
    private val gap = 5.toPixelInt()
    private val iconSize = 25.toPixelInt()
    private val iconOffset = (-8).toPixelInt()
    private val cornerRadius = 12.toPixelInt()
    /**
     * Side of one square cell, set by onMeasure from the measured width; setPhotoList uses it as
     * the load size, so it is 0 before the first measure.
     */
    private var cellSize = 0
    private var layoutWidth = 0
    /**
     * Number of filled positions: positions 0 until imageSize hold photos, and position imageSize
     * is the add slot unless the grid is full.
     */
    var imageSize: Int = 0
        private set
    /**
     * Position of a photo being removed through showPendingSlot, or -1; while it is set, onMeasure
     * counts one cell fewer and the next onLayout collapses the later photos.
     */
    private var pendingIndex = -1
    /**
     * Position currently held by the dragged photo; it follows the photo as shiftPositions moves
     * it.
     */
    private var dragIndex = 0

    // 1: settled after release, 2: dragging, 3: shifting other photos, 4: released
    private var dragState = 0
    /**
     * Count of animateToRect photo animations that have not ended; drag shifts wait for it to
     * reach 0, and the pending collapse finishes when it does.
     */
    private var animatingCount = 0
    private var pendingView: View? = null
    /**
     * Photo held by dragHelper; dispatchDraw draws it a second time so it stays above the other
     * cells.
     */
    private var draggedImage: ImageView? = null

    /**
     * Coordinates of the last ACTION_DOWN seen by onInterceptTouchEvent, reused for the synthetic
     * DOWN in onLongClickView.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * Cell bounds indexed by position and filled in onMeasure; rects for rows beyond the current
     * row count keep their previous values.
     */
    var rects = Array<Rect?>(slotCount) { null }
    /**
     * Indexed by child index (creation order), not by grid position, as is editIcons.
     */
    var roundImages = Array<ImageView?>(slotCount) { null }
    var editIcons = Array<ImageView?>(slotCount) { null }
    /**
     * Placeholder image and scale type per position, shown by cells at or after imageSize; the
     * setter applies them at once and uses resource 0 and CENTER where the array has no entry.
     */
    var src = Array<Pair<Int, ScaleType>?>(slotCount) { null }
        set(value) {
            field = value
            for (i in 0 until this.slotCount) {
                if (i < imageSize) continue
                val iv = roundImages[toChildIndex(i)] ?: continue
                iv.setImageResource(field.getOrNull(i)?.first ?: 0)
                iv.scaleType = field.getOrNull(i)?.second ?: ScaleType.CENTER
            }
        }
    /**
     * positionChildIndex maps a position to the child index shown there, and childPositions is its
     * inverse; both start as the identity, and only swapPositions changes them, one pair at a
     * time.
     */
    var positionChildIndex = IntArray(slotCount) { it }
    var childPositions = IntArray(slotCount) { it }
    private var photoIndexChangeListener: PhotoEditDragLayout.OnPhotoIndexChangeListener? = null

    /**
     * Posted with a 20 ms delay after animations end, so that onLayout clears translations and
     * scales and places each view in its mapped rect.
     */
    private val requestLayoutRunnable = Runnable { requestLayoutLater() }

    private fun requestLayoutLater() {
        requestLayout()
    }

    private val longClickListener: OnLongClickListener =
        OnLongClickListener { v -> onLongClickView(v) }

    /**
     * Exchanges the views at two positions in both maps, keeping the maps inverse. With show false
     * (drag moves) the listener hears of the move first; the pending collapse passes true and
     * stays silent. Example: identity maps with swap(0,1) give positionChildIndex [1,0,2] and
     * childPositions [1,0,2].
     */
    private fun swapPositions(index1: Int, index2: Int, show: Boolean) {
        val childIndex1 = this.positionChildIndex[index1]
        val childIndex2 = this.positionChildIndex[index2]
        if (!show) {
            photoIndexChangeListener?.onPhotoMoved(index1, index2)
        }
        this.positionChildIndex[index1] = childIndex2
        this.positionChildIndex[index2] = childIndex1
        this.childPositions[childIndex2] = index1
        this.childPositions[childIndex1] = index2
    }

    /**
     * Animates before swapping because animateToRect looks up the view at index1 in the current,
     * unswapped map.
     */
    private fun swapAndAnimate(index1: Int, index2: Int) {
        animateToRect(index1, index2)
        swapPositions(index1, index2, false)
    }


    /**
     * Runs as each animateToRect animation ends. When the last one ends while a removal is
     * pending, it clears pendingIndex and schedules a relayout, so the next measure counts rows
     * from the already decremented imageSize alone.
     */
    private val animationEndListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            this@PostPhotoEditDragLayout.animatingCount--
            if (this@PostPhotoEditDragLayout.pendingIndex != -1 && this@PostPhotoEditDragLayout.animatingCount == 0) {
                this@PostPhotoEditDragLayout.pendingIndex = -1
                postDelayed(this@PostPhotoEditDragLayout.requestLayoutRunnable, 20)
            }
        }
    }

    /**
     * Ends the release animation: marks the drag settled, stops the extra top-most draw of the
     * photo, shows the edit icons of filled positions and schedules a relayout that snaps views to
     * their rects.
     */
    private val releaseListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            this@PostPhotoEditDragLayout.dragState = 1
            this@PostPhotoEditDragLayout.draggedImage = null
            // k is a child index; it is converted to a position to test against imageSize.
            for (k in 0..<this@PostPhotoEditDragLayout.slotCount) {
                if (this@PostPhotoEditDragLayout.toPositionIndex(k) >= imageSize) continue
                val imageView = this@PostPhotoEditDragLayout.editIcons.getOrNull(k) ?: continue
                if (imageView.visibility != VISIBLE) {
                    imageView.visibility = VISIBLE
                }
            }
            postDelayed(this@PostPhotoEditDragLayout.requestLayoutRunnable, 20)
        }
    }

    /**
     * Moves the captured photo under the finger; the callback reorders the other photos as the
     * dragged one passes over their cells and clamps it to the layout.
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper
        .create(this, object : ViewDragHelper.Callback() {
            // Accepts a photo view only when its position holds a photo, so the add slot and
            // placeholders cannot be dragged.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                if (child is ImageView) {
                    val positionIndex = toPositionIndex(roundImages.indexOf(child))
                    if (positionIndex < imageSize) {
                        return true
                    }
                }
                return false
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                if (capturedChild is ImageView) {
                    val binder = capturedChild
                    draggedImage = binder
                    // Starts the drag with no shift animations counted and no pending removal, so
                    // onViewPositionChanged can shift photos at once.
                    dragIndex = toPositionIndex(roundImages.indexOf(draggedImage!!))
                    animatingCount = 0
                    pendingIndex = -1
                    invalidate()
                    // The 1.05 enlargement marks the lifted photo, and the clamp methods allow for
                    // this scale; the photo's edit icon stays hidden until release.
                    draggedImage!!.animate()
                        .scaleX(1.05f).scaleY(1.05f).setDuration(100).setListener(null).start()
                    val icon: ImageView? = editIcons.getOrNull(toChildIndex(dragIndex))
                    if (icon != null) {
                        icon.visibility = GONE
                    }
                    if (dragIndex != 0) {
                        pendingView = roundImages[toChildIndex(0)]
                    }
                }
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // Skips the check while a shift is being applied or while earlier shift animations
                // still run, so at most one reorder is in flight.
                if (dragState == 3) return
                if (animatingCount != 0) return
                // Uses the layout position that dragHelper moves, not the translation, so the
                // centre follows where the finger has carried the view.
                val centerX = changedView.getLeft() + changedView.getWidth() / 2
                val centerY = changedView.getTop() + changedView.getHeight() / 2
                val rect = rects[dragIndex]
                if (!rect!!.contains(
                        centerX,
                        centerY
                    )
                ) {
                    // Only a cell holding a photo is a target; passing over the add slot or empty
                    // cells leaves the order as it is. Example: with dragIndex 4 and imageSize 5,
                    // a centre inside rect 1 slides the photos at 1, 2 and 3 to 2, 3 and 4, and
                    // dragIndex becomes 1.
                    val index = findRectIndex(centerX, centerY)
                    if (index in 0..<imageSize) {
                        dragState = 3
                        shiftPositions(
                            index,
                            dragIndex
                        )
                        dragIndex = index
                        dragState = 2
                    }
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Centres the view on its final rect: left is adjusted by half the size
                // difference, the translation moves the visual box onto the rect and the scale
                // sizes the view to it, so with equal sizes the 1.05 lift returns to 1.
                dragState = 4
                isDragging = false
                pendingView = null
                val rect = rects[dragIndex]
                val left = releasedChild.getLeft() + (releasedChild.getWidth() - rect!!
                    .width()) / 2
                val top = releasedChild.getTop() + (releasedChild.getHeight() - rect
                    .height()) / 2
                releasedChild.animate()
                    .setDuration(100)
                    .setListener(releaseListener)
                    .translationX(rect.left - left + releasedChild.getTranslationX())
                    .translationY(rect.top - top + releasedChild.getTranslationY())
                    .scaleX(rect.width().toFloat() / releasedChild.getWidth())
                    .scaleY(rect.height().toFloat() / releasedChild.getHeight())
                    .start()
            }

            // Ranges above zero let ViewDragHelper treat movement on either axis as a drag.
            override fun getViewHorizontalDragRange(child: View): Int {
                return getMeasuredWidth()
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return getMeasuredHeight()
            }

            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                // scaledOffset is half the extra width from the lift scale; for example, width 100
                // at 1.05 gives (105 - 100) / 2 = 2 after truncation, so the enlarged image, not
                // only its unscaled bounds, stays inside the layout.
                val scaledOffset = ((child.getWidth() * child.getScaleX()
                        - child.getWidth()) / 2).toInt()
                if (left - scaledOffset < 0) {
                    return scaledOffset
                } else if (left + child.getWidth() + scaledOffset > width) {
                    return width - child.getWidth() - scaledOffset
                } else {
                    return left
                }
            }

            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int
            ): Int {
                // Same clamp on the vertical axis, using height and scaleY.
                val scaledOffset = ((child.getHeight() * child.getScaleY()
                        - child.getHeight()) / 2).toInt()
                if (top - scaledOffset < 0) {
                    return scaledOffset
                } else if (top + child.getHeight() + scaledOffset > height) {
                    return height - child.getHeight() - scaledOffset
                } else {
                    return top
                }
            }
        })

    /**
     * Styled attributes set columns, slotCount and draggable before the arrays are sized, so every
     * per-cell array is recreated at the final slotCount with identity maps.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PhotoEditDragLayout)
        columns = array.getInt(R.styleable.PhotoEditDragLayout_columns, 3)
        slotCount = array.getInt(R.styleable.PhotoEditDragLayout_slot_count, slotCount)
        enabled = array.getBoolean(R.styleable.PhotoEditDragLayout_draggable, true)
        array.recycle()
        rects = arrayOfNulls<Rect>(slotCount)
        roundImages = arrayOfNulls<ImageView>(slotCount)
        editIcons = arrayOfNulls<ImageView>(slotCount)
        positionChildIndex = IntArray(slotCount) { it }
        childPositions = IntArray(slotCount) { it }
        // Photo views are added first and icons second, so each edit icon draws above the photos,
        // and roundImages[i] pairs with editIcons[i] by child index.
        for (i in 0..<slotCount) {
            rects[i] = Rect()
            val labeledImageView = LiveLabeledImageView(context)
            labeledImageView.setOffsetAndExpanded(
                7.toPixelInt(),
                7.toPixelInt(),
                true
            )
            labeledImageView.setOnClickListener(this)
            labeledImageView.setOnLongClickListener(longClickListener)
            roundImages[i] = labeledImageView
            addView(labeledImageView)
        }
        for (i in 0..<slotCount) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.talk_ic_editphotos_d)
            addView(imageView)
            // Icons start hidden; setPhotoList and releaseListener show them only for positions
            // that hold a photo.
            imageView.visibility = GONE
            imageView.setOnClickListener(this)
            editIcons[i] = imageView
        }
    }

    /**
     * Returns the first position other than dragIndex whose rect contains the point, or -1;
     * callers still check the result against imageSize.
     */
    private fun findRectIndex(x: Int, y: Int): Int {
        for (i in 0..<slotCount) {
            if (i == dragIndex) continue
            val rect = rects[i]
            if (rect!!.contains(x, y)) {
                return i
            }
        }
        return -1
    }

    /**
     * Moves the dragged photo from endIndex to startIndex through a chain of adjacent swaps,
     * animating each neighbour one cell toward endIndex; the dragged view itself is never animated
     * because it always sits at the second index of a swap. Example: endIndex 1 and startIndex 3
     * swap (2,1) then (3,2), moving the photos at 2 and 3 to 1 and 2 and leaving the dragged photo
     * at 3.
     */
    private fun shiftPositions(startIndex: Int, endIndex: Int) {
        if (startIndex < endIndex) {
            for (i in endIndex - 1 downTo startIndex) {
                swapAndAnimate(i, i + 1)
            }
        } else {
            for (i in endIndex + 1..startIndex) {
                swapAndAnimate(i, i - 1)
            }
        }
    }

    /**
     * Returns false for positions without a photo so the long-click is not consumed; otherwise
     * isDragging is set before the synthetic DOWN, so onInterceptTouchEvent takes it for
     * dragHelper.
     */
    private fun onLongClickView(v: View): Boolean {
        val i = roundImages.indexOfFirst { it === v }
        val p = toPositionIndex(i)
        if (p == -1 || p >= imageSize) return false
        isDragging = true
        // Synthetic DOWN at the last touch point so the drag helper captures the pressed image
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0)
        dispatchTouchEvent(event)
        return true
    }

    /**
     * Despite the parameter names, this animates the view now at position toIdx from its own rect
     * into the rect of position fromIdx. Translation and scale build on the view's current values,
     * and the half-size term allows for the centre pivot; with equal cells it reduces to the
     * difference of the lefts and tops, so for example a left of 0 moving to 120 translates by
     * 120.
     */
    private fun animateToRect(toIdx: Int, fromIdx: Int) {
        val childIndex = positionChildIndex[toIdx]
        val fromRect = rects[toIdx]
        val toRect = rects[fromIdx]
        val imageView = roundImages[childIndex]
        if (imageView != null) {
            animatingCount++
            imageView.animate()
                .setDuration(100)
                .setListener(animationEndListener)
                .translationX(
                    toRect!!.left - (fromRect!!.left + (fromRect.width() - toRect
                        .width()) / 2) + imageView.getTranslationX()
                )
                .translationY(
                    toRect.top - (fromRect.top + (fromRect.height() - toRect
                        .height()) / 2) + imageView.getTranslationY()
                )
                .scaleX(
                    toRect.width().toFloat() / fromRect.width() * imageView
                        .getScaleX()
                )
                .scaleY(
                    toRect.height().toFloat() / fromRect.height() * imageView
                        .getScaleY()
                )
                .start()
        }

        // The icon moves by the difference of the right and bottom edges so it keeps to its
        // photo's top-right corner; it is not counted in animatingCount.
        val icon = editIcons[childIndex]
        if (icon != null) {
            icon.animate()
                ?.translationX(
                    toRect!!.right - fromRect!!.right + icon
                        .getTranslationX()
                )
                ?.translationY(
                    toRect.bottom - fromRect.bottom + icon
                        .getTranslationY()
                )
                ?.setDuration(100)
                ?.start()
        }
    }

    /**
     * Draws the dragged photo again after every child so it is never hidden behind photos or icons
     * drawn later.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val draggedImage: ImageView? = this.draggedImage
        if (draggedImage != null) {
            drawChild(canvas, draggedImage, getDrawingTime())
        }
    }

    /**
     * When dragging is enabled, only events whose acting pointer has id 0 go through; other
     * pointers return false, so a second finger cannot disturb the drag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!this.enabled) return super.dispatchTouchEvent(ev)
        val index = ev.actionIndex
        val pointerId = ev.getPointerId(index)
        if (pointerId != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Records the DOWN point for onLongClickView. Before a long-click, interception is left to
     * ViewGroup; once isDragging is set, the synthetic DOWN is intercepted so that onTouchEvent
     * feeds dragHelper, and parents are kept from intercepting until UP.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!this.enabled) return super.onInterceptTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        }
        val isMoveEvent: Boolean
        if (!isDragging) {
            isMoveEvent = super.onInterceptTouchEvent(ev)
        } else {
            val action = ev.action
            if (action == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true)
                isMoveEvent = true
            } else {
                if (action == MotionEvent.ACTION_UP) {
                    requestDisallowInterceptTouchEvent(false)
                }
                isMoveEvent = dragHelper.shouldInterceptTouchEvent(ev)
            }
        }
        return isMoveEvent
    }

    /**
     * Places each position's view at its rect after clearing the translation and scale left by
     * animations, so where a view sits now depends only on the maps; edit icons are placed only
     * for filled positions.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int, top: Int,
        right: Int, bottom: Int
    ) {
        for (i in 0..<slotCount) {
            val rect = rects[i]
            val index = positionChildIndex[i]
            val roundImageView = roundImages[index]
            if (roundImageView != null) {
                roundImageView.translationX = 0f
                roundImageView.translationY = 0f
                roundImageView.scaleX = 1f
                roundImageView.scaleY = 1f
                roundImageView.layout(
                    rect!!.left, rect.top,
                    rect.right, rect.bottom
                )
            }
            if (i < imageSize) {
                val deletedImage = editIcons[index]
                if (deletedImage != null) {
                    deletedImage.translationX = 0f
                    deletedImage.translationY = 0f
                    // The icon box runs from rect.right - iconSize to rect.right + iconOffset and
                    // from rect.top - iconOffset to rect.top + iconSize; with the negative
                    // iconOffset it sits inset from the cell's top-right corner, with sides of
                    // iconSize + iconOffset.
                    deletedImage
                        .layout(
                            rect!!.right - iconSize, rect.top - iconOffset,
                            rect.right + iconOffset, rect.top + iconSize
                        )
                }
            }
        }
        // Collapses a pending removal: imageSize drops by one, and if the removed photo was not
        // the last, its slot moves to the end through silent adjacent swaps while the later photos
        // animate back one cell. Example: imageSize 4 and pendingIndex 1 give imageSize 3 and
        // swaps (2,1) then (3,2), so the photos at 2 and 3 move to 1 and 2 and the placeholder
        // ends at 3.
        if (pendingIndex != -1) {
            imageSize--
            if (pendingIndex == imageSize) {
                // The removed photo was the last one, so no animation will run to clear
                // pendingIndex; it is cleared here.
                pendingIndex = -1
            } else {
                for (i in pendingIndex + 1..imageSize) {
                    animateToRect(i, i - 1)
                    swapPositions(i, i - 1, true)
                }
            }
        }
        // index is a child index; views whose position is at most imageSize are shown, which
        // covers the photos plus the one cell after them.
        var index = 0
        for (imageView in roundImages) {
            imageView.setVisible(toPositionIndex(index) <= imageSize)
            index++
        }
    }

    /**
     * count is the number of cells in use: the photos plus an add slot unless all slots are full,
     * minus one while a removal is pending. Example: 3 columns, slotCount 6 and imageSize 4 give
     * count 5 and rows 2; with width 330, padding 2 and gap 5 pixels, cellSize is (330 - 10 - 4) /
     * 3 = 105 and height is 4 + 210 + 5 = 219.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count =
            if (this.imageSize == this.slotCount) this.slotCount else this.imageSize + 1
        val rows = ceil(((if (this.pendingIndex != -1) count - 1 else count).toFloat() / this.columns).toDouble())
            .toInt()
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val columns = this.columns
        this.cellSize = (width - (columns - 1) * this.gap - this.padding * 2) / columns
        val height = (this.padding * 2 + this.cellSize * rows) + this.gap * (rows - 1)
        this.layoutWidth = width
        // Only rects for rows in use are written. With three columns the last column is anchored
        // to layoutWidth - padding, so the remainder of the integer cellSize division widens the
        // gap before it.
        when (this.columns) {
            1 -> for (row in 0..<rows) {
                val top = this.padding + this.cellSize * row + this.gap * row
                this.rects[row]!!.set(
                    this.padding, top,
                    this.padding + this.cellSize, top + this.cellSize
                )
            }

            2 -> for (row in 0..<rows) {
                val index = row * 2
                val top = this.padding + this.cellSize * row + this.gap * row
                this.rects[index]!!.set(
                    this.padding, top,
                    this.padding + this.cellSize, top + this.cellSize
                )
                this.rects[index + 1]!!.set(
                    this.padding + this.cellSize + this.gap, top,
                    this.padding + this.cellSize + this.gap + this.cellSize, top + this.cellSize
                )
            }

            3 -> for (row in 0..<rows) {
                val index = row * 3
                val top = this.padding + this.cellSize * row + this.gap * row
                this.rects[index]!!.set(
                    this.padding, top,
                    this.padding + this.cellSize, top + this.cellSize
                )
                this.rects[index + 1]!!.set(
                    this.padding + this.cellSize + this.gap, top,
                    this.padding + this.cellSize + this.gap + this.cellSize, top + this.cellSize
                )
                this.rects[index + 2]!!.set(
                    this.layoutWidth - this.padding - this.cellSize, top,
                    this.layoutWidth - this.padding, top + this.cellSize
                )
            }
        }
        // Each photo view is measured exactly at its cell width on both axes, which makes the
        // cells square.
        for (i in 0..<slotCount) {
            val rect = rects[i]
            val childIndex = positionChildIndex[i]
            val imageView = roundImages[childIndex]
            val makeMeasureSpec = MeasureSpec.makeMeasureSpec(
                rect!!.width(),
                MeasureSpec.EXACTLY,
            )
            imageView?.measure(makeMeasureSpec, makeMeasureSpec)
        }
        this.setMeasuredDimension(width, height)
    }

    /**
     * While dragging, every event goes to dragHelper except the first pointer lifting as
     * ACTION_POINTER_UP, which is passed to dragHelper as a cancel instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.enabled) {
            return super.onTouchEvent(event)
        }
        val isMoveEvent: Boolean
        val actionMasked = event.actionMasked
        if (isDragging) {
            if (actionMasked != MotionEvent.ACTION_POINTER_UP ||
                event.getPointerId(event.actionIndex) != 0
            ) {
                dragHelper.processTouchEvent(event)
                isMoveEvent = true
            } else {
                val obtain = MotionEvent.obtain(event)
                obtain.action = MotionEvent.ACTION_CANCEL
                dragHelper.processTouchEvent(obtain)
                return true
            }
        } else {
            isMoveEvent = super.onTouchEvent(event)
        }
        return isMoveEvent
    }

    fun setOnPhotoIndexChangeListener(photoIndexChangeListener: PhotoEditDragLayout.OnPhotoIndexChangeListener?) {
        this.photoIndexChangeListener = photoIndexChangeListener
    }

    /**
     * Sets imageSize from the list size (0 for null), shows edit icons for the child views whose
     * position falls inside it, and binds each photo to the view at its position. The live flag
     * comes from the local file's cached video offset when fileUrl is empty, and from a non-empty
     * liveUrl otherwise.
     */
    fun setPhotoList(list: List<UploadFileBean>?) {
        imageSize = list?.size ?: 0
        var i = 0
        for (imageView in editIcons) {
            if (toPositionIndex(i) < imageSize) {
                imageView?.visibility = VISIBLE
            } else {
                imageView?.visibility = GONE
            }
            i++
        }
        list?.forEachIndexed { index, photoFile ->
            val childIndex = toChildIndex(index)
            val imageView = roundImages[childIndex]
            if (imageView is LiveLabeledImageView) {
                imageView.setIsLivePhoto(
                    if (TextUtils.isEmpty(photoFile.fileUrl))
                        LivePhotoCache.getVideoOffset(photoFile.localFile) != null
                    else photoFile.liveUrl?.isNotEmpty() == true
                )
            }
            if (roundImages[childIndex] is LiveLabeledImageView) {
                val imageView = roundImages[childIndex] as LiveLabeledImageView
                imageView.foreground = ContextCompat.getDrawable(context, R.drawable.post_img)
            }
            // Only photos with an empty fileUrl are loaded here, centre-cropped at cellSize with
            // cornerRadius; the others are skipped.
            if (!TextUtils.isEmpty(photoFile.fileUrl)) return@forEachIndexed
            (roundImages[childIndex] as? LiveLabeledImageView)?.apply {
                scaleType = ScaleType.CENTER_CROP
                ImageLoaderFactory.fromPath(
                    photoFile.localFile, this@PostPhotoEditDragLayout.context, this
                )?.loadWithTransform(
                    cellSize, cellSize, cornerRadius, null
                )
            }
        }
        requestLayout()
    }

    /**
     * Converts a grid position to the child index of the view shown there.
     */
    fun toChildIndex(index: Int): Int {
        return positionChildIndex[index]
    }

    /**
     * Converts a child index in roundImages or editIcons to its grid position.
     */
    fun toPositionIndex(index: Int): Int {
        return childPositions[index]
    }

    /**
     * Resolves the clicked view to its grid position. A photo click also reports whether that
     * position holds a photo, which is false for the add slot and placeholders; an edit icon click
     * reports its photo's position.
     */
    override fun onDebouncedClick(v: View?) {
        var index = roundImages.indexOf(v)
        if (index >= 0) {
            index = toPositionIndex(index)
            photoIndexChangeListener?.onPhotoClick(
                v as ImageView, index, index < imageSize
            )
        } else {
            index = editIcons.indexOf(v)
            if (index >= 0) {
                index = toPositionIndex(index)
                photoIndexChangeListener?.onEditClick(index)
            }
        }
    }

    /**
     * Marks a position for removal and turns its view into the placeholder for the cell that
     * becomes the first empty one once imageSize drops, using src[imageSize - 1]; the collapse
     * itself runs in the next onLayout. The edit icon is hidden, and when src has an entry the
     * foreground is cleared; the live badge is always cleared.
     */
    fun showPendingSlot(index: Int) {
        pendingIndex = index
        val idx = imageSize - 1

        val editImage = editIcons[toChildIndex(index)]
        editImage?.visibility = GONE
        val pendingImage = roundImages[toChildIndex(index)]
        pendingImage?.let {
            val pending = src.getOrNull(idx)
            if (pending != null) {
                it.setImageResource(pending.first)
                it.scaleType = pending.second
                it.foreground = null
            }
            (it as LiveLabeledImageView).setIsLivePhoto(false)
        }
    }
}
