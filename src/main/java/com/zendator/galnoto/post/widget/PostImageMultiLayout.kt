/*
 * Shows up to nine images in a rounded card that holds a three-by-three grid of square cells, plus
 * three overlay views drawn over cells [1][2], [2][0] and [2][1]. setImageSingleInfoList uses the
 * image count to choose which views form the ordered displayedViews list. The other cells are
 * hidden, or kept as invisible space, and each image loads into the view at the same position. A
 * tap on a displayed view reports its position in that list through onItemClickListener. The
 * overlays report the fixed positions 5, 6 and 7, which match where they sit in displayedViews.
 */
package com.zendator.galnoto.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.ShapeAppearanceModel
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.galnoto.R
import com.zendator.galnoto.views.LiveLabeledImageView
import app.util.ScreenMetrics
import app.gesture.fling.DebouncedClickListener
import app.gesture.fling.IndexListener
import app.util2.loadImageWithCallback
import app.util2.toPixelFloat
import app.util2.toPixelInt
import app.view3.gone
import app.view3.invisible
import app.view3.visible

class PostImageMultiLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {

    /**
     * Receives the position of the tapped view within the current image list.
     */
    var onItemClickListener:IndexListener?=null
    /**
     * Three-by-three cells indexed [row][column]. The constraints in init make each cell square
     * and stack the rows from top to bottom.
     */
    private val gridImageViews:Array<Array<LiveLabeledImageView>>
    /**
     * Overlay that matches cell [1][2]; it is shown as position 5 when there are 7 or 8 images.
     */
    private val bigImageView:LiveLabeledImageView
    /**
     * Overlay that matches cell [2][0]; it is shown as position 6 only when there are exactly 7
     * images.
     */
    private val bottomLeftImageView:LiveLabeledImageView
    /**
     * Overlay that matches cell [2][1]; it is shown as position 7 only when there are exactly 8
     * images.
     */
    private val bottomRightImageView:LiveLabeledImageView

    /**
     * Views that show images, in image order: displayedViews[i] shows imageInfos[i], and a tap on
     * it reports i.
     */
    private val displayedViews:MutableList<LiveLabeledImageView> = mutableListOf()
    /**
     * Cells hidden with INVISIBLE rather than GONE, so they still take up their square and keep
     * the overlays and rows sized.
     */
    private val extraViews:MutableList<LiveLabeledImageView> = mutableListOf()

    /**
     * Copy of the last list passed in; it is empty when that list was null or empty.
     */
    private val imageInfos = mutableListOf<ImageSingleInfo>()

    /**
     * Read only while init builds the layout params, which copy the value, so setting it later
     * does not move the cells. It is a fixed 12 in the layout editor.
     */
    var imageMargin = if (isInEditMode) 12 else 4.toPixelInt()

    init {
        // Card corner radius; the layout editor gets a fixed 30f in place of the converted value.
        val radius = if (isInEditMode) 30f else 10F.toPixelFloat()
        setRadius(radius)
        elevation = 0F

        // The inner container fills the card's width and wraps its height, so the card is exactly
        // as tall as its rows of square cells.
        val constraintLayout = ConstraintLayout(context, attrs, defStyleAttr)
        constraintLayout.id = View.generateViewId()
        constraintLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(constraintLayout)

        // One debounced listener shared by all nine cells; onGridImageClick works out which cell
        // was tapped.
        val gridItemClickListener = DebouncedClickListener { v ->  onGridImageClick(v) }

        gridImageViews = Array(3){_->
            Array(3){_->
                LiveLabeledImageView(context, attrs,defStyleAttr)
            }
        }
        for ( arr in gridImageViews){
            for (gIv in arr){
                // Each child needs a generated id because the constraints refer to siblings by id.
                gIv.id = View.generateViewId()
                gIv.scaleType = ImageView.ScaleType.CENTER_CROP
                gIv.setBackgroundResource(R.drawable.bg_post_image_place_holder)
                gIv.setOnClickListener(gridItemClickListener)
                constraintLayout.addView(gIv)
            }
        }

        bigImageView = LiveLabeledImageView(context,attrs,defStyleAttr)
        bigImageView.id = View.generateViewId()
        bigImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        bigImageView.setBackgroundResource(R.drawable.bg_post_image_place_holder)
        // Only the bottom-right corner is reshaped, to 10f.toPixelFloat(); both bottom overlays
        // get the same treatment.
        bigImageView.shapeAppearanceModel = bigImageView.shapeAppearanceModel
            .toBuilder()
            .setBottomRightCornerSize(10f.toPixelFloat())
            .build()
        // Position 5 is bigImageView's index in displayedViews in both cases where it is shown.
        bigImageView.setOnClickListener(DebouncedClickListener { v -> onSlotFiveClick(v) })
        // Added after the grid cells, so it is drawn on top of the cell it covers.
        constraintLayout.addView(bigImageView)

        bottomLeftImageView = LiveLabeledImageView(context,attrs,defStyleAttr)
        bottomLeftImageView.id = View.generateViewId()
        bottomLeftImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        bottomLeftImageView.setBackgroundResource(R.drawable.bg_post_image_place_holder)
        bottomLeftImageView.shapeAppearanceModel = bottomLeftImageView.shapeAppearanceModel
            .toBuilder()
            .setBottomRightCornerSize(10f.toPixelFloat())
            .build()
        // Position 6 matches bottomLeftImageView's index in the 7-image case, the only case that
        // shows it.
        bottomLeftImageView.setOnClickListener(DebouncedClickListener { v -> onSlotSixClick(v) })
        constraintLayout.addView(bottomLeftImageView)

        bottomRightImageView = LiveLabeledImageView(context,attrs,defStyleAttr)
        bottomRightImageView.id = View.generateViewId()
        bottomRightImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        bottomRightImageView.setBackgroundResource(R.drawable.bg_post_image_place_holder)
        bottomRightImageView.shapeAppearanceModel = bottomRightImageView.shapeAppearanceModel
            .toBuilder()
            .setBottomRightCornerSize(10f.toPixelFloat())
            .build()
        // Position 7 matches bottomRightImageView's index in the 8-image case, the only case that
        // shows it.
        bottomRightImageView.setOnClickListener(DebouncedClickListener { v -> onSlotSevenClick(v) })
        constraintLayout.addView(bottomRightImageView)


        //layout

        gridImageViews[0][0].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply{
            // Row 0 forms a horizontal chain from parent start to parent end. With
            // MATCH_CONSTRAINT widths, the three cells share the width left after two margins, and
            // the 1:1 ratio makes each height equal its width.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = gridImageViews[0][1].id

            dimensionRatio = "1:1"
        }

        gridImageViews[0][1].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[0][0].id
            startToEnd = gridImageViews[0][0].id
            endToStart = gridImageViews[0][2].id
            marginStart = imageMargin

            dimensionRatio = "1:1"

        }

        gridImageViews[0][2].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[0][0].id
            startToEnd = gridImageViews[0][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = imageMargin

            dimensionRatio = "1:1"

        }

        gridImageViews[1][0].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            // Each later row hangs below the first cell of the row above, separated by topMargin.
            // The other cells in the row line their tops up with that first cell.
            topToBottom = gridImageViews[0][0].id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = imageMargin
            endToStart = gridImageViews[1][1].id

            dimensionRatio = "1:1"
        }

        gridImageViews[1][1].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[1][0].id
            startToEnd = gridImageViews[1][0].id
            endToStart = gridImageViews[1][2].id
            marginStart = imageMargin

            dimensionRatio = "1:1"
        }

        gridImageViews[1][2].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[1][0].id
            startToEnd = gridImageViews[1][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = imageMargin

            dimensionRatio = "1:1"
        }


        // Pinned to all four edges of cell [1][2] with no ratio, so it takes exactly that cell's
        // square. A GONE cell would collapse to a point, which is why the 7 and 8 image cases keep
        // [1][2] INVISIBLE.
        bigImageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[1][2].id
            endToEnd = gridImageViews[1][2].id
            startToStart = gridImageViews[1][2].id
            bottomToBottom = gridImageViews[1][2].id
        }


        gridImageViews[2][0].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToBottom = gridImageViews[1][0].id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = imageMargin

            endToStart = gridImageViews[2][1].id

            dimensionRatio = "1:1"
        }

        // Takes the square of cell [2][0], which the 7-image case keeps INVISIBLE underneath.
        bottomLeftImageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[2][0].id
            endToEnd = gridImageViews[2][0].id
            startToStart = gridImageViews[2][0].id
            bottomToBottom = gridImageViews[2][0].id
        }


        gridImageViews[2][1].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[2][0].id
            startToEnd = gridImageViews[2][0].id
            endToStart = gridImageViews[2][2].id
            marginStart = imageMargin


            dimensionRatio = "1:1"
        }

        // Takes the square of cell [2][1], which the 8-image case keeps INVISIBLE underneath.
        bottomRightImageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[2][1].id
            endToEnd = gridImageViews[2][1].id
            startToStart = gridImageViews[2][1].id
            bottomToBottom = gridImageViews[2][1].id
        }


        gridImageViews[2][2].layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = gridImageViews[2][0].id
            startToEnd = gridImageViews[2][1].id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = imageMargin


            dimensionRatio = "1:1"
        }
    }

    /**
     * Maps the tapped cell to its index in displayedViews. A cell not in that list gives -1, and
     * nothing is reported.
     */
    private fun onGridImageClick(view:View){
        val index = displayedViews.indexOf(view)
        if (index >= 0){
            onItemClickListener?.onIndexSelected(index)
        }
    }

    private fun onSlotFiveClick(view:View){
        onItemClickListener?.onIndexSelected(5)
    }

    private fun onSlotSixClick(view:View){
        onItemClickListener?.onIndexSelected(6)
    }

    private fun onSlotSevenClick(view:View){
        onItemClickListener?.onIndexSelected(7)
    }


    /**
     * Rebuilds all view state on every call; a null or empty list leaves every view GONE.
     */
    fun setImageSingleInfoList(list: List<ImageSingleInfo>?){

        imageInfos.clear()
        displayedViews.clear()
        extraViews.clear()

        if (list != null && list.isNotEmpty()){
            imageInfos.addAll(list)
        }

        // Four images use a 2x2 block, and five add cell [1][2]. Seven and eight fill positions 0
        // to 4 from the grid in row-major order, put bigImageView at 5 and end with an overlay.
        when(imageInfos.size){
            4 ->{
                displayedViews.add(gridImageViews[0][0])
                displayedViews.add(gridImageViews[0][1])
                displayedViews.add(gridImageViews[1][0])
                displayedViews.add(gridImageViews[1][1])
            }
            5 ->{
                displayedViews.add(gridImageViews[0][0])
                displayedViews.add(gridImageViews[0][1])
                displayedViews.add(gridImageViews[1][0])
                displayedViews.add(gridImageViews[1][1])
                displayedViews.add(gridImageViews[1][2])
            }
            7 ->{
                var yi = 0
                // For 7 images yi runs from 0 to 5, giving [0][0], [0][1], [0][2], [1][0], [1][1]
                // and then bigImageView; bottomLeftImageView becomes position 6.
                while (yi < imageInfos.size - 1){
                    if (yi == 5){
                        displayedViews.add(bigImageView)
                    }else{
                        displayedViews.add(gridImageViews[yi/3][yi%3])
                    }

                    yi++
                }
                displayedViews.add(bottomLeftImageView)
            }
            8 ->{
                var yi = 0
                // For 8 images yi runs from 0 to 6, so position 6 is cell [2][0] (6/3 = 2, 6%3 =
                // 0), and bottomRightImageView becomes position 7.
                while (yi < imageInfos.size - 1){
                    if (yi == 5){
                        displayedViews.add(bigImageView)
                    }else{
                        displayedViews.add(gridImageViews[yi/3][yi%3])
                    }

                    yi++
                }
                displayedViews.add(bottomRightImageView)
            }
            else ->{
                // Other counts fill cells in row-major order; for example, yi 4 gives [1][1]. The
                // count must stay at most nine so that yi/3 stays within the three rows.
                var yi = 0
                while (yi < imageInfos.size){
                    displayedViews.add(gridImageViews[yi/3][yi%3])
                    yi++
                }
            }
        }

        // For 7 images, [1][2] and [2][0] sit under the overlays, and [2][1] and [2][2] keep the
        // bottom row split into thirds. For 8 images, [2][0] is displayed itself, so it is left
        // out here.
        when (imageInfos.size){
            7 ->{
                extraViews.add(gridImageViews[1][2])
                extraViews.add(gridImageViews[2][0])
                extraViews.add(gridImageViews[2][1])
                extraViews.add(gridImageViews[2][2])
            }
            8 ->{
                extraViews.add(gridImageViews[1][2])
                extraViews.add(gridImageViews[2][1])
                extraViews.add(gridImageViews[2][2])
            }
        }


        // Displayed cells become VISIBLE, extras INVISIBLE and all others GONE. For example, with
        // 4 images the third column and the bottom row are GONE.
        for (arr in gridImageViews){
            for (gIv in arr){
                if (displayedViews.contains(gIv)){
                    gIv.visible()
                }  else if (extraViews.contains(gIv)){
                    gIv.invisible()
                }else{
                    gIv.gone()
                }
            }
        }





        // Nothing is anchored to the overlays, so they are either shown or GONE.
        if (displayedViews.contains(bigImageView)){
            bigImageView.visible()
        } else{
            bigImageView.gone()
        }



        if (displayedViews.contains(bottomLeftImageView)){
            bottomLeftImageView.visible()
        } else{
            bottomLeftImageView.gone()
        }

        if (displayedViews.contains(bottomRightImageView)){
            bottomRightImageView.visible()
        } else{
            bottomRightImageView.gone()
        }


        // displayedViews and imageInfos have the same length in every case above, so position aa
        // pairs each view with its image.
        var aa = 0
        while (aa < displayedViews.size){
            val info = imageInfos.getOrNull(aa)
            if (info != null){
                displayedViews[aa].setIsLivePhoto(!info.live.isNullOrEmpty())
                val lx = info.id
                // Requests the same size for both dimensions: a third of the screen width, so a
                // width of 1080 px gives 360.
                val lxr = ScreenMetrics.getScreenWidth(context)
                val lxs = lxr/3
                val phoneHolder = R.drawable.bg_post_image_place_holder
                val robotHolder = 0
                val simpleAnim = true

                displayedViews[aa].loadImageWithCallback(context,lx,lxs,lxs,robotHolder,phoneHolder,simpleAnim)
            } else{
                displayedViews[aa].setImageDrawable(null)
            }
            aa++
        }

    }


}
