/*
 * Lays out six square slots in a three-by-two grid, each made of an image child, an edit icon and
 * a text label, and lets the user reorder the first imageSize slots by long-press and drag. Grid
 * positions and child indices are kept apart by the inverse arrays positionChildIndex and
 * childPositions, so views are never re-added; swapSlots rewrites both together and onLayout
 * places each child at its position's rect. A long press sets isDragging and injects a synthetic
 * ACTION_DOWN so ViewDragHelper captures the photo. Moving its centre over another photo slot
 * shifts the slots in between with short animations and reports onPhotoMoved. Release animates the
 * view into its rect, then a posted layout resets all translations. removePhotoAt only records a
 * position; the next onLayout shrinks imageSize and animates later photos back one slot.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.DensityUtils
import app.view3.getOrNull
import anim.PaddedImageSpan
import livephoto.LivePhotoCache
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.UploadPromptFileBean

class PhotoEditDragLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), DebouncedClickListener {
    /**
     * Drag-state values kept in dragState; the shown code compares only against DRAG_DRAGGING,
     * which blocks re-entrant shifts while shiftSlots runs.
     */
    companion object {
        // Constants
        private const val DRAG_IDLE = 0
        private const val DRAG_SETTLED = 1
        private const val DRAG_IN_PROGRESS = 2
        private const val DRAG_DRAGGING = 3
        private const val DRAG_RELEASE = 4
    }

    /**
     * Every index passed to these callbacks is a grid position (0 is the top-left slot), not a
     * child index.
     */
    interface OnPhotoIndexChangeListener {
        fun onEditClick(index: Int)
        fun onPhotoClick(p: ImageView, index: Int, isPhoto: Boolean)
        /**
         * Called once per adjacent swap, so one drag across three slots reports two or more calls,
         * each naming two neighbouring positions.
         */
        fun onPhotoMoved(from: Int, to: Int)
    }

    /**
     * isInEditMode is true in the IDE layout preview, where fixed pixel numbers replace
     * DensityUtils; each preview number is three times the dp value used on device (63 for 21, 6
     * for 2, and so on below).
     */
    private val iconSize: Int = if (isInEditMode) 63 else DensityUtils.toPixelInt(21)
    private val iconOffset: Int = if (isInEditMode) 6 else DensityUtils.toPixelInt(2)

    // Configuration
    private var gap: Float
    /**
     * Side length of one square slot, computed in onMeasure and used as the image-load target size
     * in setPhotoList; it is 0 until the first measure pass.
     */
    private var slotSize: Int = 0
    private val SLOT_COUNT = 6

    /**
     * Count of photos; grid positions below it hold photos and can be dragged, the rest show
     * placeholders. Set by setPhotoList and decremented by onLayout after a removal.
     */
    private var imageSize: Int = 0 // Number of images
    fun getImageSize(): Int { return imageSize }
    // State
    private var isDragging = false
    private var lastMeasuredWidth = 0
    /**
     * Slot rectangles indexed by grid position, created in init and filled in onMeasure, which is
     * why later code can use !! on them.
     */
    var rects = arrayOfNulls<Rect>(SLOT_COUNT)
    private var dragState = DRAG_IDLE
    /**
     * Number of running slot-move animations started by animateSlotMove and counted down by
     * swapEndListener; while it is nonzero no new shift starts and the removal step in onLayout
     * waits.
     */
    private var pendingAnimations = 0
    /**
     * Grid position of the photo being removed, or -1 when no removal is pending.
     */
    private var pendingIndex = -1

    private val loadSize:Int = if (isInEditMode) 48 else DensityUtils.toPixelInt(16)
    private val promptPadding:Int = if (!isInEditMode) DensityUtils.toPixelInt(7) else 21
    private val coverPromptWidth:Int = if (isInEditMode) 99 else DensityUtils.toPixelInt(33)
    private val promptWidth:Int = if (isInEditMode) 210 else DensityUtils.toPixelInt(70)
    private val promptHeight:Int = if (isInEditMode) 60 else DensityUtils.toPixelInt(20)

    // Slot management
    var roundImages = Array<ImageView?>(SLOT_COUNT) { null } // The 6 image slots
    var editIcons = Array<ImageView?>(SLOT_COUNT) { null } // The 6 icons
    var promptIcons = Array<TextView?>(SLOT_COUNT) { null } // The 6 icons

    /** Photo slots show their cover/story labels only while this is on (attribute showPrompt, on by default). */
    var showPrompt = true
        set(value) {
            field = value
            promptIcons.forEachIndexed { index, view ->
                view?.visibility = if (value && getPositionAt(index) < imageSize) VISIBLE else GONE
            }
        }
    /**
     * Placeholder per grid position: a drawable resource id and the scale type to show it with.
     */
    private var src = Array<Pair<Int, ImageView.ScaleType>?>(SLOT_COUNT) { null }
    fun getSrc(): Array<Pair<Int, ImageView.ScaleType>?> { return src }
    /**
     * Applies placeholders only to positions at or past imageSize; photo slots are left alone.
     * With imageSize 2, positions 2 to 5 get src entries, and a missing entry sets resource 0 and
     * CENTER.
     */
    fun setSrc(src: Array<Pair<Int, ImageView.ScaleType>?>) {
        this.src = src
        for (position in 0 until SLOT_COUNT){
            if(position >= imageSize){
                val photoImage = roundImages[getChildIndexAt(position)]
                photoImage?.let {
                    photoImage.setImageResource(this.src.getOrNull(position)?.first ?: 0)
                    photoImage.scaleType = (this.src.getOrNull(position)?.second ?: ImageView.ScaleType.CENTER)
                }
            }
        }
    }
    // positionChildIndex[position] -> childIndex
    // childPositions[childIndex] -> position
    // 初始化时 positionChildIndex 和 childPositions 都为 [0, 1, 2, 3, 4, 5]

    // Index mapping arrays
    var positionChildIndex = intArrayOf(0,1,2,3,4,5)
    /**
     * The two arrays are inverse permutations: positionChildIndex[childPositions[c]] == c for
     * every child c. After swapping positions 0 and 1 both become [1, 0, 2, 3, 4, 5].
     */
    var childPositions = intArrayOf(0,1,2,3,4,5)

    // Gesture detection
    private var downX = 0f
    private var downY = 0f

    private var onPhotoIndexChangeListener: OnPhotoIndexChangeListener? = null

    fun setOnPhotoIndexChangeListener(listener: OnPhotoIndexChangeListener?) {
        onPhotoIndexChangeListener = listener
    }

    private var dragHelper: ViewDragHelper
    /**
     * The view being dragged; dispatchDraw draws it a second time so it stays above the other
     * children.
     */
    private var dragImage:ImageView? = null
    /**
     * Grid position the dragged view currently belongs to; it follows the view as shiftSlots moves
     * it from slot to slot.
     */
    private var dragIndex = 0
    /**
     * Set at capture to the child at position 0 when the drag starts elsewhere, and cleared on
     * release.
     */
    private var draggedViewForLayout: View? = null
    // Helper for getting child index at position
    fun getChildIndexAt(position: Int): Int = positionChildIndex[position]
    // Helper for getting position at child index
    fun getPositionAt(childIndex: Int): Int = childPositions[childIndex]

    /**
     * Each slot-move animation end counts down pendingAnimations. When the last one ends during a
     * removal, pendingIndex is cleared and a layout is posted 20 ms later so onLayout snaps the
     * moved views to their new rects; during a drag pendingIndex is -1, so nothing is posted here.
     */
    private val swapEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (--pendingAnimations == 0 && pendingIndex != -1) {
                pendingIndex = -1
                postDelayed(requestLayoutTask, 20)
            }
        }
    }

    /**
     * Runs after the drop animation: it marks the drag settled, stops the extra draw of the
     * dragged view, shows icons and labels again for photo positions, rewrites labels so only the
     * child at position 0 carries the cover text, and posts a layout that clears all translations
     * and scales.
     */
    private val dropEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            dragState = DRAG_SETTLED
            dragImage = null
            for (i in 0 until SLOT_COUNT){
                if (getPositionAt(i) < imageSize) {
                    editIcons.getOrNull(i)?.visibility = View.VISIBLE
                    if (showPrompt) promptIcons.getOrNull(i)?.visibility = View.VISIBLE
                    promptIcons[i]?.apply {
                        if(getPositionAt(i) == 0){
                            // Comparing first keeps labels that are already right from being
                            // reset.
                            if("封面" != this.text.toString()){
                                this.text = "封面"
                            }
                        }else{
                            if("封面" == this.text.toString()){
                                // The three leading spaces leave room for the span, which replaces
                                // the first character (range 0 to 1) with the icon drawable.
                                val originalText = "   编辑故事"
                                val spannableString = SpannableString(originalText)

                                // 创建 PaddedImageSpan 实例
                                val paddedImageSpan = PaddedImageSpan(context, R.drawable.shape_edit_font_icon)
                                spannableString.setSpan(paddedImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                this.text = spannableString
                            }
                        }
                    }
                }
            }
            postDelayed(requestLayoutTask, 20)
        }
    }

    private val requestLayoutTask = Runnable { requestLayout() }

    private val longClickListener = OnLongClickListener { view -> onSlotLongClick(view) }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PhotoEditDragLayout)
        gap = a.getDimension(
            R.styleable.PhotoEditDragLayout_PhotoEditDragLayout_gap,
            if(isInEditMode) 27f else DensityUtils.toPixelFloat(9)
        )
        // The showPrompt setter runs here while promptIcons is still all null, so it only stores
        // the value.
        showPrompt = a.getBoolean(R.styleable.PhotoEditDragLayout_showPrompt, true)
        a.recycle()

        // Children are added in a fixed order, images, then labels, then edit icons, so labels and
        // icons draw over the images.
        for (i in 0 until SLOT_COUNT) {
            rects[i] = Rect()
            val roundImageView = LiveLabeledImageView(context).apply {
                setOffsetAndExpanded(DensityUtils.toPixelInt(7), DensityUtils.toPixelInt(7), true)
                setBackgroundResource(R.drawable.shape_small_image_background)
                foreground = ContextCompat.getDrawable(context, R.drawable.shape_small_image_stroke)
                scaleType = ImageView.ScaleType.CENTER
                // Clicks go through DebouncedClickListener and arrive at onDebouncedClick.
                setOnClickListener(this@PhotoEditDragLayout)
                setOnLongClickListener(longClickListener)
            }
            roundImages[i] = roundImageView
            addView(roundImageView)
        }

        for (i in 0 until SLOT_COUNT) {
            // 创建并添加 真实提示图到布局
            val promptImage = TextView(context).apply {
                layoutParams = LayoutParams(promptWidth, promptHeight)
                // Child 0 starts at position 0 because the mapping starts as identity, so it gets
                // the cover text and all others the story text with its icon span.
                if(i==0){
                    text = "封面"
                }else{
                    val originalText = "   编辑故事"
                    val spannableString = SpannableString(originalText)

                    // 创建 PaddedImageSpan 实例
                    val paddedImageSpan = PaddedImageSpan(context, R.drawable.shape_edit_font_icon)
                    spannableString.setSpan(paddedImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    text = spannableString
                }
                textSize = 10f
                gravity = Gravity.CENTER
                includeFontPadding = false
                // Partly transparent white, bold, 10sp text on the prompt background.
                setTextColor(Color.parseColor("#D9FFFFFF"))
                setTypeface(Typeface.DEFAULT_BOLD)
                setBackgroundResource(R.drawable.shape_photo_prompt)
                visibility = View.GONE
            }
            promptIcons[i] = promptImage
            addView(promptImage)
        }

        // Edit icons are never passed to measure here; onLayout gives them a box derived from
        // iconSize and iconOffset.
        for (i in 0 until SLOT_COUNT) {
            // 创建并添加 多余提示图到布局
            val overflowImage = ImageView(context).apply {
                setImageResource(R.mipmap.ic_dis_photo)
                // Inside apply, addView resolves to this layout's addView, adding the ImageView as
                // a child.
                addView(this)
                visibility = View.GONE
                setOnClickListener(this@PhotoEditDragLayout)
            }
            editIcons[i] = overflowImage
        }

        // Setup drag helper
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only full slot images qualify: a slot is taller than a third of the layout (two
                // slot heights plus one gap), while labels and edit icons are far smaller;
                // placeholder positions are refused.
                if (child.height > height / 3 && child is ImageView) {
                    val viewIndex = roundImages.indexOf(child)
                    val position = getPositionAt(viewIndex)
                    return position < imageSize
                }
                return false
            }

            // Ends the drag and animates the released view from wherever ViewDragHelper left it
            // into the rect of dragIndex, its final position after any shifts.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                dragState = DRAG_RELEASE
                isDragging = false
                draggedViewForLayout = null

                val targetRect = rects[dragIndex]!!
                // All rects share one size, so the centring term is 0 and the translation becomes
                // targetRect.left - releasedChild.left plus the translation already present.
                val baseLeft = releasedChild.left + (releasedChild.width - targetRect.width()) / 2

                releasedChild.animate()
                    .translationX(targetRect.left - baseLeft + releasedChild.translationX)
                    .translationY(
                        targetRect.top - (releasedChild.top + (releasedChild.height - targetRect.height()) / 2) + releasedChild.translationY
                    )
                    .scaleX(targetRect.width().toFloat() / releasedChild.width)
                    .scaleY(targetRect.height().toFloat() / releasedChild.height)
                    .setDuration(100)
                    .setListener(dropEndListener)
                    .start()
            }

            // max is the half-width the scale adds beyond the layout box, so the scaled image
            // never leaves the layout. With width 200 and scale 1.05, max is (210 - 200) / 2 = 5
            // and left stays between 5 and width - 205.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                val max = ((child.width * child.scaleX - child.width) / 2).toInt()
                var newLeft = left
                if (newLeft - max < 0) newLeft = max
                else if (newLeft + child.width + max > width) newLeft = width - child.width - max
                return newLeft
            }

            // Same clamp as the horizontal case, using height and scaleY.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                val max = ((child.height * child.scaleY - child.height) / 2).toInt()
                var newTop = top
                if (newTop - max < 0) newTop = max
                else if (newTop + child.height + max > height) newTop = height - child.height - max
                return newTop
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            // Uses the centre of the view's layout box. When the centre leaves the current slot
            // and lands inside another photo slot, the slots between are shifted; gaps between
            // rects and placeholder slots yield no move.
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // The DRAG_DRAGGING check blocks re-entry while shiftSlots runs, and the
                // pendingAnimations check waits until the previous shift has finished animating.
                if (dragState != DRAG_DRAGGING && pendingAnimations == 0) {
                    val centerX = changedView.left + changedView.width / 2
                    val centerY = changedView.top + changedView.height / 2

                    if (!rects[dragIndex]!!.contains(centerX, centerY)) {
                        val targetIndex = findSlotIndex(centerX, centerY)
                        if (targetIndex >= 0 && targetIndex < imageSize) {
                            dragState = DRAG_DRAGGING
                            // Dragging from 0 to 2 calls animateAndSwap(1, 0) and then (2, 1):
                            // each swap moves the dragged child one position on, while the other
                            // children animate one slot back, so the dragged view is never
                            // animated here.
                            shiftSlots(targetIndex, dragIndex)
                            dragIndex = targetIndex
                            dragState = DRAG_IN_PROGRESS
                        }
                    }
                }
            }

            // Records the dragged view and its position, clears the animation counters and any
            // pending removal, lifts the view to scale 1.05 with no listener so neither end
            // listener fires, and hides its icon and label.
            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                if (capturedChild is ImageView && capturedChild.height > height / 3) {
                    dragImage = capturedChild
                    val viewIndex = roundImages.indexOf(dragImage!!)
                    dragIndex = getPositionAt(viewIndex)
                    pendingAnimations = 0
                    pendingIndex = -1
                    invalidate()
                    dragImage!!.animate().scaleX(1.05f).scaleY(1.05f).setDuration(100).setListener(null).start()
                    // getChildIndexAt(dragIndex) is the captured view's own child index, so its
                    // own icon and label are hidden.
                    editIcons.getOrNull(getChildIndexAt(dragIndex))?.visibility = View.GONE
                    promptIcons.getOrNull(getChildIndexAt(dragIndex))?.visibility = View.GONE
                    if (dragIndex != 0) {
                        val firstSlotIndex = getChildIndexAt(0)
                        draggedViewForLayout = roundImages[firstSlotIndex]
                    }
                }
            }

            // Nonzero ranges let ViewDragHelper treat both axes as draggable when it checks touch
            // slop.
            override fun getViewHorizontalDragRange(child: View): Int = measuredWidth
            override fun getViewVerticalDragRange(child: View): Int = measuredHeight
        })
    }

    /**
     * The dragged child is drawn again after all children so it appears on top regardless of child
     * order.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        dragImage?.let {
            drawChild(canvas, it, drawingTime)
        }
    }

    /**
     * Any event whose acting pointer is not pointer id 0 is dropped, so a second finger takes no
     * part in clicks or drags.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.getPointerId(ev.actionIndex) != 0) return false
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The down position is kept for the synthetic ACTION_DOWN that onSlotLongClick dispatches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        }

        if (isDragging) {
            // The synthetic down arrives while isDragging is true; intercepting it sends it and
            // the events after it to onTouchEvent and ViewDragHelper, and parents are asked not to
            // take the gesture.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true)
                return true
            }
            if (ev.action == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false)
            }
            return dragHelper.shouldInterceptTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Every layout resets translation and scale, so positions reached by animations become real
     * layout positions through the mapping arrays.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until SLOT_COUNT) {
            val rect = rects[i]
            val imageView = roundImages[getChildIndexAt(i)]
            if (imageView != null) {
                imageView.translationX = 0f
                imageView.translationY = 0f
                imageView.scaleX = 1f
                imageView.scaleY = 1f
                imageView.layout(rect!!.left, rect.top, rect.right, rect.bottom)
            }
            // Only photo positions lay out icons and labels. The icon box sticks out iconOffset
            // past the slot's top-right corner: with 21dp and 2dp it spans right - 21 to right + 2
            // and top - 2 to top + 21.
            if (i < imageSize) {
                editIcons[getChildIndexAt(i)]?.apply {
                    translationX = 0f
                    translationY = 0f
                    layout(
                        rect!!.right - iconSize,
                        rect.top - iconOffset,
                        rect.right + iconOffset,
                        rect.top + iconSize
                    )
                }
                promptIcons[getChildIndexAt(i)]?.apply {
                    translationX = 0f
                    translationY = 0f
                    // The cover label uses the narrower coverPromptWidth, the same width onMeasure
                    // gives it.
                    if ("封面" == this.text.toString()){
                        layout(
                            rect!!.left + promptPadding,
                            rect.bottom - promptHeight - promptPadding,
                            rect.left + promptPadding + coverPromptWidth,
                            rect.bottom - promptPadding
                        )
                    }else{
                        layout(
                            rect!!.left + promptPadding,
                            rect.bottom - promptHeight - promptPadding,
                            rect.left + promptPadding + promptWidth,
                            rect.bottom - promptPadding
                        )
                    }
                }
            }
        }

        // The removal step runs on the first layout after removePhotoAt with no animation running.
        // With imageSize 4 and position 1 removed, imageSize becomes 3 and positions 2 and 3 move
        // back one slot without notifying the listener, leaving the removed child at position 3,
        // the first placeholder slot; removing position 3 only clears pendingIndex.
        if (pendingIndex != -1 && pendingAnimations == 0) {
            if (pendingIndex == --imageSize) {
                pendingIndex = -1
            } else {
                for (i in pendingIndex + 1..imageSize) {
                    animateSlotMove(i, i - 1)
                    swapSlots(i, i - 1, true)
                }
            }
        }
    }

    /**
     * Slot size is (width - 2 * gap - horizontal padding) / 3. With width 1080, gap 27 and no
     * padding, slots are 342 wide and the height is 342 * 2 + 27 = 711.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Truncates the gap to whole pixels for the rect coordinates.
        val targetGap = gap.toInt()
        val itemSize: Int = ((measuredWidth - 2 * gap - (paddingStart + paddingEnd)) / 3).toInt()
        slotSize = itemSize
        val totalHeight = paddingTop + paddingBottom + itemSize * 2 + targetGap

        // Rects are recomputed only when the width changes. The third column is anchored to the
        // right edge, so rounding slack goes into the second gap: at width 1081 the slot stays 342
        // and that gap becomes 28.
        if (measuredWidth != lastMeasuredWidth) {
            lastMeasuredWidth = measuredWidth
            rects[0]!!.set(paddingStart, paddingTop, paddingStart + itemSize, paddingTop + itemSize)
            rects[1]!!.set(paddingStart + itemSize + targetGap, paddingTop, paddingStart + itemSize + targetGap + itemSize, paddingTop + itemSize)
            rects[2]!!.set(lastMeasuredWidth - paddingEnd - itemSize, paddingTop, lastMeasuredWidth - paddingEnd, paddingTop + itemSize)
            rects[3]!!.set(paddingStart, paddingTop + itemSize + targetGap, paddingStart + itemSize, totalHeight - paddingBottom)
            rects[4]!!.set(paddingStart + itemSize + targetGap, paddingTop + itemSize + targetGap, paddingStart + itemSize + targetGap + itemSize, totalHeight - paddingBottom)
            rects[5]!!.set(lastMeasuredWidth - paddingEnd - itemSize, paddingTop + itemSize + targetGap, lastMeasuredWidth - paddingEnd, totalHeight - paddingBottom)
        }

        // Each image is measured exactly to its rect width in both directions.
        for (i in 0 until SLOT_COUNT) {
            val rect = rects[i]
            val imageView = roundImages[getChildIndexAt(i)]
            val sizeSpec = MeasureSpec.makeMeasureSpec(rect!!.width(), MeasureSpec.EXACTLY)
            imageView?.measure(sizeSpec, sizeSpec)
        }

        for (promptIcon in promptIcons) {
            promptIcon?.apply {
                val widthSpec = if("封面" == this.text.toString()) MeasureSpec.makeMeasureSpec(coverPromptWidth, MeasureSpec.EXACTLY)
                else MeasureSpec.makeMeasureSpec(promptWidth, MeasureSpec.EXACTLY)
                val heightSpec = MeasureSpec.makeMeasureSpec(promptHeight, MeasureSpec.EXACTLY)
                measure(widthSpec, heightSpec)
            }
        }
        setMeasuredDimension(measuredWidth, totalHeight)
    }

    /**
     * While dragging, all events go to ViewDragHelper. If pointer 0 lifts while another finger
     * stays down, a copy of the event marked ACTION_CANCEL is fed to the helper instead so the
     * drag ends; isDragging is cleared only in onViewReleased.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (isDragging) {
            if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerId(event.actionIndex) == 0) {
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                dragHelper.processTouchEvent(cancelEvent)
                return true
            }
            dragHelper.processTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Child indices are turned into grid positions before calling the listener; tapping a
     * placeholder slot reports isPhoto false.
     */
    override fun onDebouncedClick(v: View?) {
        val index = roundImages.indexOf(v)
        if (index >= 0) {
            val slotIndex = getPositionAt(index)
            onPhotoIndexChangeListener?.onPhotoClick(v as ImageView, slotIndex, slotIndex < imageSize)
        } else {
            val iconIndex = editIcons.indexOf(v)
            if (iconIndex >= 0) {
                val slotIndex = getPositionAt(iconIndex)
                onPhotoIndexChangeListener?.onEditClick(slotIndex)
            }
        }
    }

    /**
     * Binds file i to the child at grid position i; a null list means no photos. fileList can hold
     * at most SLOT_COUNT entries, since getChildIndexAt indexes a six-entry array. Positions past
     * the new size keep whatever they already show; setSrc puts placeholders there.
     */
    fun setPhotoList(fileList: List<UploadPromptFileBean>?) {
        this.imageSize = fileList?.size ?: 0
        editIcons.forEachIndexed { index, view ->
            if (getPositionAt(index) < imageSize) view?.visibility = VISIBLE
            else view?.visibility = GONE
        }
        promptIcons.forEachIndexed { index, view ->
            if (showPrompt && getPositionAt(index) < imageSize) view?.visibility = VISIBLE
            else view?.visibility = GONE
        }
        fileList?.forEachIndexed { index, file ->
            val childIndex = getChildIndexAt(index)
            val imageView = roundImages[childIndex] as? LiveLabeledImageView
            // A local file counts as live when LivePhotoCache finds a video offset for it; an
            // uploaded file counts as live when it has a non-empty liveUrl.
            imageView?.setIsLivePhoto(if (TextUtils.isEmpty(file.fileUrl)) {
                LivePhotoCache.getVideoOffset(file.localFile) != null
            } else {
                !file.liveUrl.isNullOrEmpty()
            })
            if (imageView != null) {
                if (TextUtils.isEmpty(file.fileUrl)) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    ImageLoaderFactory.fromPath(file.localFile, context, imageView)?.loadWithTransform(slotSize, slotSize, loadSize, null)
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    ImageLoaderFactory.forUrl(file.fileUrl, context, imageView)?.loadWidthFix(slotSize, slotSize, loadSize)
                }
            }
        }
    }

    /**
     * Only records the removal and prepares the views; the shift itself waits for the next
     * onLayout, which this method does not request.
     */
    fun removePhotoAt(position: Int) {
        pendingIndex = position
        val lastIndex = imageSize - 1
        editIcons[getChildIndexAt(position)]?.visibility = View.GONE
        promptIcons[getChildIndexAt(position)]?.visibility = View.GONE
        // 删除封面时，下一张成为封面
        if (position == 0 && imageSize > 1) {
            val spannableString = SpannableString("   编辑故事")
            spannableString.setSpan(
                PaddedImageSpan(context, R.drawable.shape_edit_font_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            promptIcons[getChildIndexAt(0)]?.text = spannableString
            promptIcons[getChildIndexAt(1)]?.text = "封面"
        }
        // 被删除的图片之后会移到最后一格，先显示该格的占位图
        roundImages[getChildIndexAt(position)]?.let { imageView ->
            src.getOrNull(lastIndex)?.let { placeholder ->
                imageView.setImageResource(placeholder.first)
                imageView.scaleType = placeholder.second
            }
            (imageView as LiveLabeledImageView).setIsLivePhoto(false)
        }
    }

    /**
     * Starts a drag only for photo positions. It sets isDragging before dispatching the synthetic
     * ACTION_DOWN at the last recorded down point, so onInterceptTouchEvent routes it to
     * ViewDragHelper.
     */
    private fun onSlotLongClick(view: View): Boolean {
        val viewIndex = roundImages.indexOfFirst { it === view }
        val actualIndex = getPositionAt(viewIndex)
        if (actualIndex != -1 && actualIndex < imageSize) {
            isDragging = true
            val touchEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0)
            dispatchTouchEvent(touchEvent)
            return true
        }
        return false
    }

    /**
     * Swaps two positions in both mapping arrays so they stay inverse. The listener is called
     * before the arrays change, and silent suppresses it for the removal shift.
     */
    private fun swapSlots(index1: Int, index2: Int, silent: Boolean) {
        val childIndex1 = positionChildIndex[index1]
        val childIndex2 = positionChildIndex[index2]

        if (!silent) onPhotoIndexChangeListener?.onPhotoMoved(index1, index2)

        positionChildIndex[index1] = childIndex2
        positionChildIndex[index2] = childIndex1
        childPositions[childIndex2] = index1
        childPositions[childIndex1] = index2
    }

    private fun animateAndSwap(index1: Int, index2: Int) {
        animateSlotMove(index1, index2)
        swapSlots(index1, index2, false)
    }

    /**
     * Moves the dragged slot to targetIndex by adjacent swaps. Target 0 from position 2 runs
     * animateAndSwap(1, 2) then (0, 1), moving children at positions 1 and 0 one slot forward.
     */
    private fun shiftSlots(targetIndex: Int, currentIndex: Int) {
        if (targetIndex < currentIndex) {
            // Shift right
            for (i in (currentIndex - 1) downTo targetIndex) {
                animateAndSwap(i, i + 1)
            }
        } else {
            // Shift left
            for (i in (currentIndex + 1)..targetIndex) {
                animateAndSwap(i, i - 1)
            }
        }
    }

    /**
     * Returns the first rect other than the current drag slot that contains the point, or -1 when
     * the point is in a gap or in the current slot.
     */
    private fun findSlotIndex(x: Int, y: Int): Int {
        for (i in 0 until SLOT_COUNT) {
            if (i != dragIndex && rects[i]!!.contains(x, y)) {
                return i
            }
        }
        return -1
    }

    /**
     * Animates the child at fromPosition, plus its icon and label, toward toPosition's rect.
     * Targets add the current translation, so repeated moves before the next layout build on each
     * other: moving from rect 1 at left 369 to rect 0 at left 0 sets translationX to -369 plus
     * what was already there.
     */
    private fun animateSlotMove(fromPosition: Int, toPosition: Int) {
        val viewIndex = positionChildIndex[fromPosition]
        val fromRect = rects[fromPosition]
        val toRect = rects[toPosition]
        val imageView = roundImages[viewIndex]

        imageView?.let { view ->
            pendingAnimations++
            val newX = toRect!!.left - (fromRect!!.left + (fromRect.width() - toRect.width()) / 2) + view.translationX
            val newY = toRect.top - (fromRect.top + (fromRect.height() - toRect.height()) / 2) + view.translationY
            val scaleX = toRect.width().toFloat() / fromRect.width() * view.scaleX
            val scaleY = toRect.height().toFloat() / fromRect.height() * view.scaleY

            view.animate()
                .translationX(newX)
                .translationY(newY)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .setDuration(100)
                .setListener(swapEndListener)
                .start()
        }

        // Icons and labels move by the difference of the rects' right and bottom edges, which
        // equals the image's offset because all rects are the same size.
        editIcons[viewIndex]?.let { iconView ->
            iconView.animate()
                .translationX(toRect!!.right - fromRect!!.right + iconView.translationX)
                .translationY(toRect.bottom - fromRect.bottom + iconView.translationY)
                .setDuration(100)
                .start()
        }
        promptIcons[viewIndex]?.let { promptIcon ->
            promptIcon.animate()
                .translationX(toRect!!.right - fromRect!!.right + promptIcon.translationX)
                .translationY(toRect.bottom - fromRect.bottom + promptIcon.translationY)
                .setDuration(100)
                .start()
        }

    }
}
