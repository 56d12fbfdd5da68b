/*
 * Lays out a fixed number of square photo slots in a grid of one to three columns and lets the
 * user reorder the photo slots by long-pressing and dragging. Each slot owns an image view, a text
 * label and an edit icon. Two inverse index arrays map each grid position to the view shown there
 * and back, so views keep their place in the child list and only onLayout decides where they go. A
 * long press starts a ViewDragHelper drag; entering another photo slot shifts the views in between
 * and updates both arrays, and release snaps the view home and relabels. A removal begun by
 * selectIndex is finished in the next onLayout.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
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
import anim.PaddedImageSpan
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import app.image4.ImageLoaderFactory
import livephoto.LivePhotoCache
import app.util2.toPixelInt
import app.view3.getOrNull
import app.view3.gone
import app.view3.visible
import kotlin.math.min

/**
 * Only positions below imageCount hold photos; positions from imageCount up show placeholders from
 * src and can neither be dragged nor dropped onto.
 */
class PhotoEditDrag2Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle), DebouncedClickListener {

    /**
     * Corner rounding passed to the image loader for every loaded photo.
     */
    private val cornerRadius: Int = 12.toPixelInt()
    private var isDragging = false
    private lateinit var viewDragHelper: ViewDragHelper
    private var lastWidth = 0
    /**
     * Drag phase flag: 3 while a shift runs, so re-entrant position callbacks are ignored, 2 after
     * a shift, 4 once released and 1 after the release animation ends.
     */
    private var dragState = 0
    /**
     * Side length of one square cell, set in onMeasure; it is 0 until the first measure pass, and
     * setPhotoList uses it as the target load size.
     */
    private var cellSize = 0
    private val horizontalPadding = 2.toPixelInt()//左右间距
    private val gap = 5.toPixelInt()// 图片行间距
    /**
     * Cell rectangle per grid position, rebuilt in onMeasure only when the width changes;
     * onLayout, the shift animations and the drag hit test all read it.
     */
    lateinit var rects: Array<Rect?>
    /**
     * Number of running image shift animations; drag shifts wait while it is above 0, and a
     * removal shift ends when it falls back to 0.
     */
    private var animatingCount = 0
    private var releasedView: View? = null
    private val textPadding = 5.toPixelInt()
    /**
     * Label width used when the label shows the text 封面; every other label uses labelWidth.
     */
    private val wideLabelWidth = 38.toPixelInt()
    private val labelWidth = 70.toPixelInt()
    private val labelHeight = 20.toPixelInt()
    private val editIconSize = 14.toPixelInt() // 编辑图标尺寸
    private val editIconMargin = 2.toPixelInt() //编辑图标偏移

    /**
     * Maps grid position to the index of the view shown there; childPositions is its inverse, and
     * swapIndices changes both together so positionChildIndex[childPositions[v]] == v for each
     * view index v.
     */
    lateinit var positionChildIndex: IntArray //保存当前位置view索引

    /**
     * 获取当前图片位置
     */
    lateinit var childPositions: IntArray //图片当前位置
    /**
     * Images, labels and edit icons share one view index, so the three views of a slot always move
     * together.
     */
    lateinit var roundImages: Array<ImageView?>
    lateinit var promptIcons: Array<TextView?>
    lateinit var editIcons: Array<ImageView?>
    /**
     * Placeholder image and scale type per grid position, shown in positions that hold no photo.
     */
    var src: Array<Pair<Int, ImageView.ScaleType>?> = emptyArray()
        set(value) {
            field = value
            // Reapplies placeholders to positions at or past imageCount; in this class childCount
            // is the slot count, not the number of child views.
            for (i in 0 until childCount) {
                if (i >= imageCount) {
                    val index = getChildIndexAt(i)
                    roundImages[index]?.apply {
                        setImageResource(field.getOrNull(i)?.first ?: 0)
                        scaleType = field.getOrNull(i)?.second ?: ImageView.ScaleType.CENTER
                    }
                }
            }
        }
    /**
     * Grid position being removed by selectIndex, or -1; it stays set until the shift in onLayout
     * has finished.
     */
    private var pendingIndex = -1
    private var indexListener: PhotoEditDragLayout.OnPhotoIndexChangeListener? = null

    /**
     * When the last image shift of a removal ends, clears pendingIndex and schedules a layout that
     * puts every view at its new rect with translations reset.
     */
    private val shiftListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            animatingCount--
            if (pendingIndex != -1 && animatingCount == 0) {
                pendingIndex = -1
                postDelayed(relayoutRunnable, 20)
            }
        }
    }

    /**
     * Runs once the dropped view has settled: restores icon visibility from the show flags, moves
     * the 封面 text to position 0 and schedules a relayout.
     */
    private val releaseListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            dragState = 1
            draggingView = null
            for (i in 0 until childCount) {
                val index = getChildPositionAt(i)
                if (index < imageSize) {
                    editIcons.getOrNull(i)?.apply {
                        if (showEdit) {
                            visible()
                        } else {
                            gone()
                        }
                    }
                    promptIcons.getOrNull(i)?.apply {
                        if (showPrompt) {
                            visible()
                        } else {
                            gone()
                        }
                    }
                    //更改提示
                    promptIcons[positionChildIndex[i]]?.apply {
                        if (i == 0) {
                            val newText = "封面"
                            if (newText != text.toString()) text = newText
                        } else {
                            if ("封面" == text.toString()) {
                                val spannableString = SpannableString("   编辑故事")
                                // The span covers only character 0, one of the leading spaces,
                                // with a PaddedImageSpan built from the edit icon drawable.
                                spannableString.setSpan(
                                    PaddedImageSpan(
                                        context, R.drawable.icon_edit_author
                                    ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                text = spannableString
                            }
                        }
                    }
                }
            }
            // The relayout clears the translations and scales left by the animations and lays each
            // view at its position's rect.
            postDelayed(relayoutRunnable, 20)
        }
    }
    /**
     * Read from the enabled attribute; when false every touch method falls through to the
     * ViewGroup default and no drag can start.
     */
    private var touchEnabled = true
    private val relayoutRunnable = Runnable { requestLayout() }
    /**
     * A long press on a photo starts the drag: it sets isDragging and feeds a synthetic
     * ACTION_DOWN at the original press point back through dispatchTouchEvent, so
     * onInterceptTouchEvent claims the gesture and ViewDragHelper captures the view under that
     * point.
     */
    private val longClickListener = OnLongClickListener { v ->
        val i = roundImages.indexOf(v)
        val index = getChildPositionAt(i)
        // Placeholders and views not found in roundImages return false, leaving the long press
        // unconsumed.
        if (index == -1 || index >= imageCount) return@OnLongClickListener false
        isDragging = true
        // The coordinates come from the last real ACTION_DOWN recorded in onInterceptTouchEvent.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0)
        dispatchTouchEvent(down)
        return@OnLongClickListener true
    }
    private var downX = 0f
    private var downY = 0f
    private var draggingView: ImageView? = null
    private var dragIndex = 0
    private var columns = 3
    /**
     * Slot count from the photoNum attribute; inside this class it hides ViewGroup's child count,
     * although 3 * childCount views are added.
     */
    private var childCount = 6

    /**
     * 是否显示默认图片的提示语
     */
    var showPrompt = true
        set(value) {
            field = value
            for ((i, prompt) in promptIcons.withIndex()) {
                if (getChildPositionAt(i) < imageCount && showPrompt) {
                    prompt?.visibility = VISIBLE
                } else {
                    prompt?.visibility = GONE
                }
            }
        }

    /**
     * 是否显示默认图片编辑功能
     */
    var showEdit = true
        set(value) {
            field = value
            for ((i, edit) in editIcons.withIndex()) {
                if (getChildPositionAt(i) < imageCount && showEdit) {
                    edit?.visible()
                } else {
                    edit?.gone()
                }
            }
        }
    /**
     * Number of photos shown, clamped to childCount in setPhotoList and lowered by one for each
     * removal in onLayout.
     */
    private var imageCount = 0
    val imageSize get() = imageCount
    /**
     * The dragged view is drawn a second time after all children, so it stays above the cells and
     * icons it passes over.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (draggingView != null) {
            drawChild(canvas, draggingView!!, drawingTime)
        }
    }

    /**
     * Events whose acting pointer id is not 0 are dropped with false, so only the first finger can
     * drive a drag.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) return super.dispatchTouchEvent(ev)
        val pointerIndex = ev.actionIndex
        val pointerId = ev.getPointerId(pointerIndex)
        return if (pointerId != 0) {
            false
        } else super.dispatchTouchEvent(ev)
    }

    /**
     * Records every ACTION_DOWN point for the long-press handoff. While dragging, the synthetic
     * down is intercepted and parents are told not to steal events until ACTION_UP; later events
     * go through ViewDragHelper's own intercept check.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) return super.onInterceptTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
        }
        if (isDragging) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true)
                return true
            } else if (ev.action == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false)
            }
            return viewDragHelper.shouldInterceptTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 布局图片和编辑图标
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each grid position lays out the view now mapped to it and clears leftover translation
        // and scale from shift or drop animations.
        for (i in 0 until childCount) {
            val rect = rects[i]
            val index = positionChildIndex[i] //获取该位置上的图片索引
            // 布局图片
            roundImages[index]?.let { image ->
                image.translationX = 0f
                image.translationY = 0f
                image.scaleX = 1f
                image.scaleY = 1f
                image.layout(rect!!.left, rect.top, rect.right, rect.bottom)
            }
            // 布局图片编辑图标
            if (i < imageCount) {
                // 布局编辑图标
                editIcons[index]?.apply {
                    translationX = 0f
                    translationY = 0f
                    layout(
                        rect!!.right - editIconSize,
                        rect.top - editIconMargin,
                        rect.right + editIconMargin,
                        rect.top + editIconSize
                    )
                }
                // 布局提示图标
                promptIcons[index]?.apply {
                    translationX = 0f
                    translationY = 0f
                    // Label width follows its text, matching the width used for it in onMeasure.
                    if ("封面" == text.toString()) {
                        layout(
                            rect!!.left + textPadding,
                            rect.bottom - labelHeight - textPadding,
                            (rect.left + textPadding + wideLabelWidth),
                            rect.bottom - textPadding
                        )
                    } else {
                        layout(
                            rect!!.left + textPadding,
                            rect.bottom - labelHeight - textPadding,
                            (rect.left + textPadding + labelWidth),
                            (rect.bottom - textPadding)
                        )
                    }
                }
            }

        }
        // Finishes a removal. Example with 4 photos and pendingIndex 1: imageCount becomes 3, the
        // loop moves positions 2 and 3 back one each, and the removed view ends at position 3,
        // which selectIndex already gave the placeholder src[3].
        if (pendingIndex != -1) {
            imageCount--
            if (pendingIndex == imageCount) {
                pendingIndex = -1
                return
            }
            for (i in pendingIndex + 1..imageCount) {
                animateSwap(i, i - 1)
                // setup true keeps these moves from being reported to onPhotoMoved.
                swapIndices(i, i - 1, true)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Integer division: 6 slots in 3 columns give 2 rows; positions past rows * columns keep
        // an empty rect.
        val rows = childCount / columns

        //根据子view宽度算出子view所占高度
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example in pixels with horizontalPadding 6, gap 15, 3 columns and width 1080: cellSize =
        // (1080 - 12 - 30) / 3 = 346, and height = 346 * 2 + 15 + 12 = 719 for 2 rows.
        cellSize = (width - horizontalPadding * 2 - gap * (columns - 1)) / columns
        val height = cellSize * rows + gap * (rows - 1) + horizontalPadding * 2
        // The rects depend only on width, so they are rebuilt only when it changes; lastWidth
        // starts at 0, so the first pass always builds them.
        if (width != lastWidth) {
            lastWidth = width
            when (columns) {
                3 -> for (i in 0 until rows) {
                    rects[i * 3]!!.set(
                        horizontalPadding, horizontalPadding + gap * i + cellSize * i,
                        horizontalPadding + cellSize, horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                    rects[i * 3 + 1]!!.set(
                        horizontalPadding + cellSize + gap,
                        horizontalPadding + gap * i + cellSize * i,
                        horizontalPadding + cellSize + gap + cellSize,
                        horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                    // The third column is aligned from the right edge, so any remainder from the
                    // division widens the gap before it; in the example its left edge is 1080 - 6
                    // - 346 = 728.
                    rects[i * 3 + 2]!!.set(
                        lastWidth - horizontalPadding - cellSize,
                        horizontalPadding + gap * i + cellSize * i,
                        lastWidth - horizontalPadding,
                        horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                }

                2 -> for (i in 0 until rows) {
                    rects[i * 2]!!.set(
                        horizontalPadding,
                        horizontalPadding + gap * i + cellSize * i,
                        horizontalPadding + cellSize,
                        horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                    rects[i * 2 + 1]!!.set(
                        horizontalPadding + cellSize + gap,
                        horizontalPadding + gap * i + cellSize * i,
                        horizontalPadding + cellSize + gap + cellSize,
                        horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                }

                1 -> for (i in 0 until rows) {
                    rects[i]!!.set(
                        horizontalPadding,
                        horizontalPadding + gap * i + cellSize * i,
                        horizontalPadding + cellSize,
                        horizontalPadding + gap * i + cellSize * i + cellSize
                    )
                }
            }
        }

        // 图片宽高相等
        for (i in 0 until childCount) {
            // Each image is measured square at its cell width, EXACTLY in both directions.
            val rect = rects[i]
            val index = positionChildIndex[i]
            val view = roundImages[index]
            val widthSpec = MeasureSpec.makeMeasureSpec(rect!!.width(), MeasureSpec.EXACTLY)
            view?.measure(widthSpec, widthSpec)
        }
        for (prompt in promptIcons) {
            // Labels get a fixed height and a width chosen by their text, narrower when it reads
            // 封面.
            prompt?.measure(
                MeasureSpec.makeMeasureSpec(
                    if (("封面" == prompt.text.toString())) wideLabelWidth else labelWidth,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(labelHeight, MeasureSpec.EXACTLY)
            )
        }
        // Width is taken from the spec whatever its mode; height comes from the row count.
        setMeasuredDimension(width, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return super.onTouchEvent(event)
        val action = event.actionMasked
        // While dragging, every event goes to ViewDragHelper. If pointer 0 lifts while another
        // finger stays down, a copy turned into ACTION_CANCEL is sent instead, which ends the
        // drag.
        if (isDragging) {
            if (action == MotionEvent.ACTION_POINTER_UP) {
                val index = event.actionIndex
                val pointerId = event.getPointerId(index)
                if (pointerId == 0) {
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    viewDragHelper.processTouchEvent(cancelEvent)
                    return true
                }
            }
            viewDragHelper.processTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * A click on an image reports its grid position and whether that position holds a photo; a
     * click on an edit icon reports the position only.
     */
    override fun onDebouncedClick(target: View) {
        val i = roundImages.indexOfFirst { it === target }
        val childIndex: Int
        if (i >= 0) {
            childIndex = getChildPositionAt(i)
            indexListener?.onPhotoClick(target as ImageView, childIndex, childIndex < imageCount)
            return
        }
        val j = editIcons.indexOfFirst { it === target }
        if (j >= 0) {
            childIndex = getChildPositionAt(j)
            indexListener?.onEditClick(childIndex)
        }
    }

    fun setOnPhotoIndexChangeListener(listener: PhotoEditDragLayout.OnPhotoIndexChangeListener?) {
        indexListener = listener
    }

    /**
     * Starts removing the photo at grid position index: hides its icons, gives its view the
     * placeholder for the last photo position, where the shift in the next onLayout leaves it, and
     * clears its live-photo flag.
     */
    fun selectIndex(index: Int) {
        pendingIndex = index
        val removeIndex = imageCount - 1
        //隐藏编辑图标
        editIcons[getChildIndexAt(index)]?.gone()
        promptIcons[getChildIndexAt(index)]?.gone()
        // When the cover at position 0 is removed and another photo exists, the view at position 1
        // takes the 封面 label, since the shift will bring it to position 0.
        if (index == 0 && imageCount > 1) {
            val spannableString = SpannableString("   编辑故事")
            spannableString.setSpan(
                PaddedImageSpan(
                    context, R.drawable.icon_edit_author
                ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            promptIcons[getChildIndexAt(0)]?.text = spannableString
            promptIcons[getChildIndexAt(1)]?.text = "封面"
        }

        roundImages[getChildIndexAt(index)]?.let {
            val srcPair = src.getOrNull(removeIndex)
            if (srcPair != null) {
                it.setImageResource(srcPair.first)
                it.scaleType = srcPair.second
            }
            (it as LiveLabeledImageView).setIsLivePhoto(false)
        }
    }

    /**
     * 获取图像的逻辑索引
     *
     * @param index 物理索引
     */
    fun getChildIndexAt(index: Int): Int {
        // Takes a grid position and returns the index, in roundImages, editIcons and promptIcons,
        // of the view shown there.
        return positionChildIndex[index]
    }

    /**
     * 获取逻辑索引对应的物理索引
     *
     * @param index 逻辑索引
     */
    fun getChildPositionAt(index: Int): Int {
        // Takes a view index and returns the grid position where that view is shown.
        return childPositions[index]
    }

    fun setPhotoList(pics: MutableList<UploadPromptFileBean>?) {
        // A null list counts as empty; photos beyond the slot count are ignored.
        imageCount = min(pics?.size ?: 0, childCount)
        for ((index, edit) in editIcons.withIndex()) {
            // Icons are keyed by view index, so the view's current position decides whether its
            // slot holds a photo.
            val i = getChildPositionAt(index)
            if (i < imageCount && showEdit) {
                edit?.visible()
            } else {
                edit?.gone()
            }
        }

        for ((index, prompt) in promptIcons.withIndex()) {
            if (getChildPositionAt(index) < imageCount && showPrompt) {
                prompt?.visibility = VISIBLE
            } else {
                prompt?.visibility = GONE
            }
        }

        // Slots are filled in order from pics. Slots past the list show the placeholder from src,
        // looked up here by slot index.
        for (i in 0 until childCount) {
            val childIndex = getChildIndexAt(i)

            if (pics == null || i >= pics.size) {
                // Positions past the list clear any live-photo flag left from an earlier photo
                // before showing their placeholder.
                roundImages[childIndex] ?: continue
                roundImages[childIndex]?.apply {
                    (this as? LiveLabeledImageView)?.setIsLivePhoto(false)
                    val srcPair = src.getOrNull(i)
                    if (srcPair != null) {
                        setImageResource(srcPair.first)
                        scaleType = srcPair.second
                    }
                }
                continue
            }
            val file = pics[i]
            val image = roundImages[childIndex] as? LiveLabeledImageView
            image?.let {
                it.setIsLivePhoto(
                    if (TextUtils.isEmpty(file.fileUrl)) {//本地图
                        LivePhotoCache.isLivePhoto(file.localFile)
                    } else {//网络图
                        !TextUtils.isEmpty(file.liveUrl)
                    }
                )
            }
            image ?: continue
            if (TextUtils.isEmpty(file.fileUrl)) {
                //本地图，按目标尺寸加载
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                val imageLoader = ImageLoaderFactory
                    .fromPath(file.localFile, context, image)
                // Both loads ask for a cellSize square with cornerRadius rounding; cellSize is 0
                // before the first measure pass.
                imageLoader?.loadWithTransform(
                    cellSize,
                    cellSize,
                    cornerRadius,
                    null
                )
            } else {
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                val imageLoader =
                    ImageLoaderFactory.forUrl(file.fileUrl, context, image)
                imageLoader?.loadWidthFix(cellSize, cellSize, cornerRadius)
            }
        }
    }


    /**
     * Animates the view at position i toward rect j, adding to its current translation and scale
     * so chained moves add up until onLayout clears them. With equal cells the centering terms are
     * 0 and the scale ratio is 1, so going from column 0 to column 1 in the example moves it 361
     * px right.
     */
    private fun animateSwap(i: Int, j: Int) { //这里的参数是物理索引
        val index = positionChildIndex[i]

        val from = rects[i]
        val to = rects[j]

        roundImages[index]?.let {
            animatingCount++
            it.animate().translationX(to!!.left - (from!!.left + (from.width() - to.width()) / 2) + it.translationX)
                .translationY(to.top - (from.top + (from.height() - to.height()) / 2) + it.translationY)
                .scaleX(1f * to.width() / from.width() * it.scaleX)
                .scaleY(1f * to.height() / from.height() * it.scaleY).setDuration(100)
                .setListener(shiftListener).start()
        }

        // Icons move by the offset between the rects' bottom-right corners and are not counted in
        // animatingCount.
        editIcons[index]?.apply {
            animate().translationX(to!!.right - from!!.right + translationX)
                .translationY(to.bottom - from.bottom + translationY).setDuration(100)
                .start()
        }
        promptIcons[index]?.apply {
            animate().translationX(to!!.right - from!!.right + translationX)
                .translationY(to.bottom - from.bottom + translationY).setDuration(100)
                .start()
        }
    }

    /**
     * User-driven swap: animates the view at i and reports the move through onPhotoMoved.
     */
    private fun swapItems(i: Int, j: Int) {
        animateSwap(i, j)
        swapIndices(i, j, false)
    }

    /**
     * Swaps the views at positions i and j in both maps. Example from identity maps:
     * swapIndices(2, 3) gives positionChildIndex[2] = 3, positionChildIndex[3] = 2,
     * childPositions[3] = 2 and childPositions[2] = 3.
     */
    private fun swapIndices(i: Int, j: Int, setup: Boolean) {
        val index1 = positionChildIndex[i]
        val index2 = positionChildIndex[j]
        if (!setup) {
            indexListener?.onPhotoMoved(i, j)
        }
        positionChildIndex[i] = index2
        positionChildIndex[j] = index1
        childPositions[index2] = i
        childPositions[index1] = j
    }

    /**
     * Moves the dragged view from position targetIndex to position viewIndex by adjacent swaps,
     * each animating only the neighbour. Example: dragged view at 3 entering cell 1 calls
     * shiftItems(1, 3), which swaps (2,3) then (1,2); the views at 1 and 2 move to 2 and 3, and
     * the dragged view ends at 1.
     */
    private fun shiftItems(viewIndex: Int, targetIndex: Int) {
        if (viewIndex < targetIndex) {
            for (i in targetIndex - 1 downTo viewIndex) {
                swapItems(i, i + 1)
            }
        } else {
            for (i in targetIndex + 1..viewIndex) {
                swapItems(i, i - 1)
            }
        }
    }

    /**
     * Returns the first position other than the dragged one whose rect holds the point, or -1 when
     * the point is in a gap, outside the grid or only in the dragged position's rect.
     */
    private fun findRectIndex(x: Int, y: Int): Int {
        for (i in 0 until childCount) {
            if (i == dragIndex) continue
            val r = rects[i]!!
            if (r.contains(x, y)) return i
        }
        return -1
    }

    /**
     * Views are added as all images, then all labels, then all edit icons, so labels and icons
     * draw above every image.
     */
    init {
        // 获取属性设置
        val a = context.obtainStyledAttributes(attrs, R.styleable.PhotoEditDragLayout)
        // Every per-slot array is sized from photoNum before any view exists; both index maps
        // start as the identity.
        childCount = a.getInt(R.styleable.PhotoEditDragLayout_photoNum, 6)
        rects = arrayOfNulls(childCount)
        roundImages = arrayOfNulls(childCount)
        editIcons = arrayOfNulls(childCount)
        promptIcons = arrayOfNulls(childCount)
        positionChildIndex = IntArray(childCount) { it }
        childPositions = IntArray(childCount) { it }
        // Assigning src runs its setter, which finds no views yet and only stores the array.
        src = arrayOfNulls(childCount)

        // The maxCount attribute sets the column count; onMeasure builds rects only for 1, 2 or 3
        // columns.
        columns = a.getInt(R.styleable.PhotoEditDragLayout_maxCount, 3)
        touchEnabled = a.getBoolean(R.styleable.PhotoEditDragLayout_enabled, true)
        // The setter runs while promptIcons is still all null, so it only stores the flag.
        showPrompt = a.getBoolean(R.styleable.PhotoEditDragLayout_showPrompt, true)
        a.recycle()

        for (i in 0 until childCount) {
            rects[i] = Rect()
            val image = LiveLabeledImageView(context)
            image.setOffsetAndExpanded(
                7.toPixelInt(), 7.toPixelInt(), true
            )
            image.foreground = ContextCompat.getDrawable(
                context, R.drawable.item_shape_photo_edit_drag_layout_black_foreground
            )
            // Images and edit icons use this layout as their debounced click listener, which
            // routes to onDebouncedClick.
            image.setOnClickListener(this)
            image.setOnLongClickListener(longClickListener)
            roundImages[i] = image
            addView(image)
        }

        // 编辑文字提示
        for (i in 0 until childCount) {
            val prompt = TextView(context)
            prompt.layoutParams = LayoutParams(labelWidth, labelHeight)
            // 给提示摆文字
            if (i == 0) {
                val newText = "封面"
                prompt.text = newText
            } else {
                val spannableString = SpannableString("   编辑故事")
                spannableString.setSpan(
                    PaddedImageSpan(
                        context, R.drawable.icon_edit_author
                    ), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                prompt.text = spannableString
            }
            prompt.textSize = 10f
            prompt.gravity = Gravity.CENTER
            prompt.includeFontPadding = false
            prompt.setTextColor(Color.parseColor("#D9FFFFFF"))
            prompt.typeface = Typeface.DEFAULT_BOLD
            prompt.setBackgroundResource(R.drawable.item_shape_photo_edit_drag_layout_black_promot)
            // Labels start hidden; setPhotoList or the showPrompt setter shows them for photo
            // positions.
            prompt.visibility = GONE
            addView(prompt)
            promptIcons[i] = prompt
        }

        // 编辑按钮
        for (i in 0 until childCount) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.icon_photo_edit)
            addView(imageView)
            imageView.gone()
            imageView.setOnClickListener(this)
            editIcons[i] = imageView
        }

        viewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only image views taller than a third of the layout, which excludes the small
                // edit icons, can be captured, and only if they hold photos.
                return (child.height > height / 3 && child is ImageView) && getChildPositionAt(
                    roundImages.indexOf(child)
                ) < imageSize
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                // Resets the counters so a leftover removal or shift can't block drag shifts; the
                // picked view scales to 1.05 and its icons hide until the drop.
                if (capturedChild is ImageView && capturedChild.height > height / 3) {
                    draggingView = capturedChild
                    val index = roundImages.indexOf(draggingView!!)
                    dragIndex = getChildPositionAt(index)
                    animatingCount = 0
                    pendingIndex = -1
                    invalidate()
                    draggingView!!.animate().scaleX(1.05f).scaleY(1.05f).setDuration(100)
                        .setListener(null).start()
                    editIcons.getOrNull(getChildIndexAt(dragIndex))?.gone()
                    promptIcons.getOrNull(getChildIndexAt(dragIndex))?.gone()
                    if (dragIndex != 0) {
                        releasedView = roundImages[getChildIndexAt(0)]
                    }
                }
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
            }

            override fun onViewPositionChanged(
                changedView: View, left: Int, top: Int, dx: Int, dy: Int
            ) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // Moves are ignored while a shift is in progress or animations run, so each
                // crossing triggers a single shift.
                if (dragState == 3 || animatingCount != 0) return
                // The dragged view's center, from its layout position, decides the target cell.
                val x = changedView.left + changedView.width / 2
                val y = changedView.top + changedView.height / 2

                val outRect = rects[dragIndex]!!
                if (outRect.contains(x, y)) return
                val targetIndex = findRectIndex(x, y)
                // Only photo positions are valid targets; placeholders and gaps leave the order
                // unchanged.
                if (targetIndex >= 0 && targetIndex < imageSize) {
                    dragState = 3
                    shiftItems(targetIndex, dragIndex)
                    dragIndex = targetIndex
                    dragState = 2
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Snaps the view into the rect of its final position and undoes the 1.05 scale;
                // releaseListener finishes the drop.
                dragState = 4
                isDragging = false
                releasedView = null
                val r = rects[dragIndex]!!
                releasedChild.animate().translationX(
                    r.left - (releasedChild.left + (releasedChild.width - r.width()) / 2) + releasedChild.translationX
                ).translationY(
                    r.top - (releasedChild.top + (releasedChild.height - r.height()) / 2) + releasedChild.translationY
                ).scaleX(1f * r.width() / releasedChild.width)
                    .scaleY(1f * r.height() / releasedChild.height).setDuration(100)
                    .setListener(releaseListener).start()

            }

            // Non-zero ranges let ViewDragHelper take over drags in both directions.
            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight
            }

            override fun clampViewPositionHorizontal(
                child: View, left: Int, dx: Int
            ): Int {
                // Keeps the scaled view inside the layout. Example: width 346 at scale 1.05 gives
                // paddingWidth 8, so a left below 8 clamps to 8 and a right edge past the layout
                // clamps left to width - 346 - 8.
                val paddingWidth = ((child.width * child.scaleX - child.width) / 2).toInt()
                val min = left - paddingWidth
                val max = left + child.width + paddingWidth
                return if (min < 0) {
                    paddingWidth
                } else if (max > width) {
                    width - child.width - paddingWidth
                } else {
                    left
                }
            }

            override fun clampViewPositionVertical(
                child: View, top: Int, dy: Int
            ): Int {
                // Same clamp applied vertically, using scaleY.
                val paddingHeight = ((child.height * child.scaleY - child.height) / 2).toInt()
                val min = top - paddingHeight
                val max = top + child.height + paddingHeight
                return if (min < 0) {
                    paddingHeight
                } else if (max > height) {
                    height - child.height - paddingHeight
                } else {
                    top
                }
            }
        })
    }

    companion object
}
