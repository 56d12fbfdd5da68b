/*
 * Shows up to nine post previews in a grid whose arrangement depends on how many posts there are.
 * A fixed 3×3 matrix of ImageViews is built once and chained with ConstraintLayout params, and
 * five more ImageViews anchored to those cells form merged tiles: a 2×2 block, two tall two-row
 * tiles, and a half-width pair across the middle row. setPosts picks an ordered list of views to
 * show and a list of placeholder cells to keep invisible for the given count, then loads a cover
 * or a text image into each shown view in that order. A tap is mapped back to its position in that
 * list, which is also the post index handed to onItemClickListener.
 */
package com.zendator.galnoto.recommend.widget

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zendator.shared.data.user.PostUserPreviewBean
import com.zendator.galnoto.R
import app.util2.dpToPx
import app.image4.ImageLoaderFactory
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.image6.ImageLoader
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.invisible
import app.view3.visible

// 用户动态预览九宫格，根据动态数量切换不同的排列方式
class UserPreviewPostLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the index of the tapped tile within the list last passed to setPosts.
     */
    var onItemClickListener : IndexListener? = null
    /**
     * Play-icon overlays, keyed by the id of the tile they cover; each is created once on first
     * use and then only hidden or shown again.
     */
    private val videoIconViews = ArrayMap<Int, View>()
    private val posts = mutableListOf<PostUserPreviewBean>()
    /**
     * Shown tiles in the same order as posts, so position i here renders posts[i] and a click on
     * it reports i.
     */
    private val visibleViews = mutableListOf<ImageView>()
    /**
     * Cells kept invisible rather than gone, so that merged tiles and neighbouring cells
     * constrained to them keep their size and position.
     */
    private val placeholderViews = mutableListOf<View>()

    /**
     * Declared before the image views because their initializers attach this listener. A view not
     * in visibleViews gives indexOf -1, and that tap is dropped.
     */
    private val debouncedClickListener = DebouncedClickListener {
        visibleViews.indexOf(it).takeIf { i -> i >= 0 }?.apply { onItemClickListener?.onIndexSelected(this)
        }
    }

    /**
     * Each cell starts at 0×0, so its real size comes only from the constraints set below. addView
     * here resolves to this layout, because ImageView has no addView.
     */
    private val gridViews = Array(3) {
        Array(3) {
            ImageView(context, attrs, defStyleAttr).apply {
                id = generateViewId()
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundResource(R.drawable.bg_placeholder)
                setOnClickListener(debouncedClickListener)
                layoutParams = ConstraintLayout.LayoutParams(0, 0)
                addView(this)
            }
        }
    }.apply {
        //设置第一行
        (this[0][0].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = this@apply[0][1].id
            // The 1.25dp end margin here plus the 1.25dp start margin on the next cell makes a
            // 2.5dp gap between columns, the same as the 2.5dp top margin between rows. Edit-mode
            // previews use fixed pixel values instead of converting dp.
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            // Only the first cell of each row carries the square ratio. The other two take its
            // height through top and bottom constraints, and the three 0-width cells chained
            // across the row share its width.
            dimensionRatio = "1:1"
        }
        (this[0][1].layoutParams as ConstraintLayout.LayoutParams).run {
            // The following cells in the row align top and bottom to this row's first cell, so its
            // ratio sets the height of the whole row.
            topToTop = this@apply[0][0].id
            bottomToBottom = this@apply[0][0].id
            startToEnd = this@apply[0][0].id
            endToStart = this@apply[0][2].id
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            marginStart  = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        (this[0][2].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = this@apply[0][0].id
            bottomToBottom = this@apply[0][0].id
            startToEnd = this@apply[0][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart  = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        //设置第二行
        (this[1][0].layoutParams as ConstraintLayout.LayoutParams).run {
            // Rows stack through the first column: each first cell sits below the one above, and
            // its row mates follow it.
            topToBottom = this@apply[0][0].id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            topMargin = if (isInEditMode) 5 else 2.5f.dpToPx()
            endToStart = this@apply[1][1].id
            dimensionRatio = "1:1"
        }
        (this[1][1].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = this@apply[1][0].id
            bottomToBottom = this@apply[1][0].id
            startToEnd = this@apply[1][0].id
            endToStart = this@apply[1][2].id
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            marginStart  = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        (this[1][2].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = this@apply[1][0].id
            bottomToBottom = this@apply[1][0].id
            startToEnd = this@apply[1][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        //设置第三行
        (this[2][0].layoutParams as ConstraintLayout.LayoutParams).run {
            topToBottom = this@apply[1][0].id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            topMargin = if (isInEditMode) 5 else 2.5f.dpToPx()
            endToStart = this@apply[2][1].id
            dimensionRatio = "1:1"
        }
        (this[2][1].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = this@apply[2][0].id
            bottomToBottom = this@apply[2][0].id
            startToEnd = this@apply[2][0].id
            endToStart = this@apply[2][2].id
            marginEnd  = if (isInEditMode) 2 else 1.25f.dpToPx()
            marginStart  = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        (this[2][2].layoutParams as ConstraintLayout.LayoutParams).run {
            topToTop = this@apply[2][0].id
            bottomToBottom = this@apply[2][0].id
            startToEnd = this@apply[2][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
    }

    /**
     * Covers the 2×2 block from the top-left corner of [0][0] to the bottom-right corner of
     * [1][1]; used only for six posts.
     */
    private val largeImageView = ImageView(context, attrs, defStyleAttr).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.bg_placeholder)
        setOnClickListener(debouncedClickListener)
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = gridViews[0][0].id
            bottomToBottom = gridViews[1][1].id
            startToStart = gridViews[0][0].id
            endToEnd = gridViews[1][1].id
        }
        addView(this)
        gone()
    }

    /**
     * Spans the first column across the top two rows; used only for seven posts.
     */
    private val leftImageView = ImageView(context, attrs, defStyleAttr).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.bg_placeholder)
        setOnClickListener(debouncedClickListener)
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = gridViews[0][0].id
            bottomToBottom = gridViews[1][0].id
            startToStart = gridViews[0][0].id
            endToEnd = gridViews[1][0].id
        }
        addView(this)
        gone()
    }

    /**
     * Spans the middle column across the top two rows; used only for seven posts.
     */
    private val middleImageView = ImageView(context, attrs, defStyleAttr).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.bg_placeholder)
        setOnClickListener(debouncedClickListener)
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = gridViews[0][1].id
            bottomToBottom = gridViews[1][1].id
            startToStart = gridViews[0][1].id
            endToEnd = gridViews[1][1].id
        }
        addView(this)
        gone()
    }

    /**
     * Its constraints name bottomRightImageView, which does not exist yet while this field is
     * being initialized, so they are set in the init block.
     */
    private val bottomLeftImageView = ImageView(context, attrs, defStyleAttr).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.bg_placeholder)
        setOnClickListener(debouncedClickListener)
        addView(this)
        gone()
    }

    private val bottomRightImageView = ImageView(context, attrs, defStyleAttr).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundResource(R.drawable.bg_placeholder)
        setOnClickListener(debouncedClickListener)
        addView(this)
        gone()
    }
    /**
     * Runs after both half-width tiles exist, so each can name the other's id. Together they split
     * the middle row into two halves, from the start of [1][0] to the end of [1][2].
     */
    init {
        bottomLeftImageView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = gridViews[1][0].id
            bottomToBottom = gridViews[1][0].id
            startToStart = gridViews[1][0].id
            endToStart = bottomRightImageView.id
            marginEnd = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
        bottomRightImageView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = gridViews[1][2].id
            bottomToBottom = gridViews[1][2].id
            endToEnd = gridViews[1][2].id
            startToEnd = bottomLeftImageView.id
            marginStart = if (isInEditMode) 2 else 1.25f.dpToPx()
        }
    }

    /**
     * Replaces the current content completely: it clears all state, chooses the arrangement for
     * the new count, sets every view's visibility, and reloads the images.
     */
    fun setPosts(posts: List<PostUserPreviewBean>) {
        this.posts.clear()
        this.visibleViews.clear()
        this.placeholderViews.clear()
        if (posts.isNotEmpty()) {
            this.posts.addAll(posts)
        }

        // Puts [0][0] back to square with height taken from width, because the five-post case
        // changes that ratio and the change would otherwise stay for later calls.
        ConstraintSet().run { clone(this@UserPreviewPostLayout); setDimensionRatio(gridViews[0][0].id, "H,1:1"); applyTo(this@UserPreviewPostLayout) }

        when (this.posts.size) {
            // Shows a 2×2 block in the top-left; the third column is left out.
            4 -> {
                visibleViews.add(gridViews[0][0])
                visibleViews.add(gridViews[0][1])
                visibleViews.add(gridViews[1][0])
                visibleViews.add(gridViews[1][1])

            }
            // Shows two tiles on the first row, [0][0] and [0][2], with [0][1] gone between them,
            // and three tiles on the second row.
            5 -> {
                visibleViews.add(gridViews[0][0])
                visibleViews.add(gridViews[0][2])
                visibleViews.add(gridViews[1][0])
                visibleViews.add(gridViews[1][1])
                visibleViews.add(gridViews[1][2])

                // With "H,37:50" the height is width×50/37, so a first-row tile 74 wide becomes
                // 100 tall and the first row is taller than the second.
                ConstraintSet().run { clone(this@UserPreviewPostLayout); setDimensionRatio(gridViews[0][0].id, "H,37:50"); applyTo(this@UserPreviewPostLayout) }
            }
            6 -> {
                // The 2×2 tile comes first, so the first post takes the large slot; then the right
                // column, then the bottom row.
                visibleViews.add(largeImageView)

                visibleViews.add(gridViews[0][2])
                visibleViews.add(gridViews[1][2])

                visibleViews.add(gridViews[2][0])
                visibleViews.add(gridViews[2][1])
                visibleViews.add(gridViews[2][2])
            }
            7 -> {
                // The two tall tiles take posts 0 and 1; then the right column and the full bottom
                // row follow.
                visibleViews.add(leftImageView)
                visibleViews.add(middleImageView)

                visibleViews.add(gridViews[0][2])
                visibleViews.add(gridViews[1][2])

                visibleViews.add(gridViews[2][0])
                visibleViews.add(gridViews[2][1])
                visibleViews.add(gridViews[2][2])
            }
            8 -> {
                visibleViews.add(gridViews[0][0])
                visibleViews.add(gridViews[0][1])
                visibleViews.add(gridViews[0][2])

                // The middle row holds two half-width tiles instead of three cells, giving an
                // arrangement of 3, 2 and 3.
                visibleViews.add(bottomLeftImageView)
                visibleViews.add(bottomRightImageView)

                visibleViews.add(gridViews[2][0])
                visibleViews.add(gridViews[2][1])
                visibleViews.add(gridViews[2][2])
            }
            else -> {
                // Fills cells in row-major order: j / 3 is the row and j % 3 the column. For 3
                // posts that is [0][0], [0][1], [0][2]; for 4 it would be [1][0], but count 4
                // takes its own branch above.
                for (j in 0 until this.posts.size) {
                    visibleViews.add(gridViews[j / 3][j % 3])
                }
            }
        }
        // Picks the invisible cells. For 1 or 2 posts they keep the first row at one-third widths.
        // For 6, 7 and 8 they are the cells that the merged tiles are anchored to.
        when (this.posts.size) {
            1 -> {
                placeholderViews.add(gridViews[0][1])
                placeholderViews.add(gridViews[0][2])
            }
            2 -> {
                placeholderViews.add(gridViews[0][2])
            }
            6 -> {
                placeholderViews.add(gridViews[0][0])
                placeholderViews.add(gridViews[0][1])
                placeholderViews.add(gridViews[1][0])
                placeholderViews.add(gridViews[1][1])
            }
            7 -> {
                placeholderViews.add(gridViews[0][0])
                placeholderViews.add(gridViews[0][1])
                placeholderViews.add(gridViews[1][0])
                placeholderViews.add(gridViews[1][1])
            }
            8 -> {
                placeholderViews.add(gridViews[1][0])
                placeholderViews.add(gridViews[1][1])
                placeholderViews.add(gridViews[1][2])
            }
        }

        // Each cell's visibility is decided by checking visibleViews first and placeholderViews
        // second; a cell in neither is gone.
        for (views in gridViews) {
            for (view in views) {
                if (visibleViews.contains(view)) view.visible()
                else if (placeholderViews.contains(view)) view.invisible()
                else view.gone()
            }
        }
        // Hides every overlay before images are reloaded; the loop below shows only those whose
        // tile now holds a video.
        for (entry in videoIconViews.entries) {
            entry.value.gone()
        }
        // The merged tiles are never placeholders, so each is either shown for its own post count
        // or gone.
        if (visibleViews.contains(largeImageView)) largeImageView.visible()
        else if (placeholderViews.contains(largeImageView)) largeImageView.invisible()
        else largeImageView.gone()

        if (visibleViews.contains(leftImageView)) leftImageView.visible()
        else if (placeholderViews.contains(leftImageView)) leftImageView.invisible()
        else leftImageView.gone()
        if (visibleViews.contains(middleImageView)) middleImageView.visible()
        else if (placeholderViews.contains(middleImageView)) middleImageView.invisible()
        else middleImageView.gone()

        if (visibleViews.contains(bottomLeftImageView)) bottomLeftImageView.visible()
        else if (placeholderViews.contains(bottomLeftImageView)) bottomLeftImageView.invisible()
        else bottomLeftImageView.gone()
        if (visibleViews.contains(bottomRightImageView)) bottomRightImageView.visible()
        else if (placeholderViews.contains(bottomRightImageView)) bottomRightImageView.invisible()
        else bottomRightImageView.gone()


        // Because visibleViews follows post order, index picks the post for each tile.
        for ((index, imageView) in visibleViews.withIndex()) {
            if (this.posts.getOrNull(index) != null) {
                // Text-only posts get a fixed drawable. The view is cleared first so that a cover
                // loaded for an earlier post cannot replace it.
                if (this.posts.getOrNull(index)?.type == "words") {
                    ImageLoader.run {
                        clearImageView(context, imageView)
                        loadResourceImage(context, imageView, R.drawable.placeholder_text)
                    }

                } else {
                    // Asks for a cover sized to half the screen width in both directions, whatever
                    // the tile's real size, with bg_placeholder as the fallback.
                    ImageLoaderFactory.forUrl(posts.getOrNull(index)?.cover, context, imageView)
                        ?.loadPostCover(ScreenMetrics.getScreenWidth(context) / 2, ScreenMetrics.getScreenWidth(context) / 2, R.drawable.bg_placeholder)

                    if (this.posts.getOrNull(index)?.type == "video") {
                        // Overlays are looked up by tile id, so a tile that shows a video again
                        // reuses its overlay instead of adding another view.
                        if (videoIconViews.containsKey(imageView.id)) {
                            videoIconViews[imageView.id].visible()
                        } else {
                            videoIconViews[imageView.id] =
                                ImageView(context).apply {
                                id = generateViewId()
                                setImageResource(R.drawable.ic_post_video)
                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                // Matches the tile's four edges, so CENTER_INSIDE keeps the icon
                                // centred inside the tile.
                                layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                                    topToTop = imageView.id
                                    bottomToBottom = imageView.id
                                    startToStart = imageView.id
                                    endToEnd = imageView.id
                                }
                                addView(this)
                            }
                        }
                    }
                }
            } else {
                // A shown tile with no post at its index is left with no image.
                imageView.setImageDrawable(null)
            }
        }

    }

}
