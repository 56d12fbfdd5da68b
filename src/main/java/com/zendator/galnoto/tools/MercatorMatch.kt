/*
 * Converts longitude and latitude to normalized Mercator coordinates between fixed horizontal and
 * vertical extents, splits them over an 8 by 8 grid of raw image tiles, and stitches the tiles
 * covering a requested rectangle into one RGB_565 bitmap. getMercatorX and getMercatorY feed the
 * card number and position helpers: the number picks a 1-based tile column or row, and the
 * position is the fraction inside that tile. getMercatorMapBitmap takes edges that are already
 * normalized and looks up tiles through the row id tables. It decodes only the needed region of
 * each tile with BitmapRegionDecoder and draws the pieces left to right, top to bottom.
 * getRealMercatorTopBottom is a separate helper that narrows a vertical span around its center.
 */
package com.zendator.galnoto.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Rect
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.flash.beans.FlashMercatorMapData
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/**
 * Mercator匹配，被闪送使用
 */
object MercatorMatch {

    const val MERCATOR_LEFT = -1.8869891893529255e7 //墨卡托拼图横向最左端点坐标
    const val MERCATOR_RIGHT = 2.1208554206023138e7 //墨卡托拼图横向最右端点坐标
    const val MERCATOR_TOP = 1.8395615329402994e7 //墨卡托拼图纵向最上端点坐标
    const val MERCATOR_BOTTOM = -3.0243453658111583e7 //墨卡托拼图纵向最下端点坐标
    const val MAP_HORIZONTAL_SCALE: Float = 1.0f

    /**
     * 根据墨卡托坐标值来确定当前值在哪张墨卡托拼图
     * @param mercator Double 墨卡托坐标值
     */
    private fun getMercatorCardNumber(mercator: Double): Int {
        // Multiplying by 8 turns the 0..1 range into tile units; the integer part and the fraction
        // decide the tile.
        val value = mercator * 8
        // For non-negative input a fraction rounds up and an exact multiple stays, so 0.3 gives
        // 2.4 and card 3, 0.25 gives card 2, and 0.0 gives card 0. For negative input the value
        // truncates toward zero and an exact multiple adds one, so -0.2 gives -1.6 and card -1
        // while -0.125 gives card 0.
        return if (mercator >= 0) value.toInt() + ((if (value - value.toInt() == 0.0) 1 else 0) xor 1) else value.toInt() + if (value - value.toInt() == 0.0) 1 else 0
    }

    /**
     * 根据墨卡托坐标值来确定当前值在墨卡托拼图的位置
     * @param mercator Double 墨卡托坐标值
     */
    private fun getMercatorCardPosition(mercator: Double): Double {
        val value = mercator * 8
        val position = value - value.toInt()
        // A negative fraction is moved into 0..1, so -0.2 gives -1.6, fraction -0.6 and position
        // 0.4.
        return if (position >= 0) position else position + 1
            .toDouble() //负数时加1，使位置落在0到1之间
    }

    /**
     * 根据纬度确定在第几行墨卡托图
     * @param latitude Double 纬度
     */
    fun getLatitudeCardNumber(latitude: Double): Int {
        // Y grows northward, so 1 - Y makes rows count downward from the top; latitude 0 gives Y
        // of about 0.6218, 1 - Y of about 0.3782 and a value of about 3.026.
        val value = (1 - getMercatorY(latitude)) * 8
        // Same rounding as the non-negative branch of getMercatorCardNumber, so the 3.026 above
        // falls in row 4.
        return value.toInt() + ((if (value - value.toInt() == 0.0) 1 else 0) xor 1)
    }

    /**
     * 根据纬度确定在地图竖向哪个位置
     * @param latitude Double 纬度值
     */
    fun getLatitudeCardPosition(latitude: Double): Double {
        // Unlike getMercatorCardPosition, a negative fraction is not shifted, so a latitude whose
        // Y exceeds 1 yields a negative position.
        val value = (1 - getMercatorY(latitude)) * 8
        return value - value.toInt()
    }

    /**
     * 根据经度确定在第几纵墨卡托图
     * @param longitude Double 经度
     */
    fun getLongitudeCardNumber(longitude: Double): Int {
        // Longitude 0 gives X of about 0.4708 and a value of about 3.767, so column 4 with a
        // position of about 0.767 from getLongitudeCardPosition.
        val value = getMercatorX(longitude) * 8
        return value.toInt() + ((if (value - value.toInt() == 0.0) 1 else 0) xor 1)
    }

    /**
     * 根据经度确定在地图哪个位置
     * @param longitude Double 经度值
     */
    fun getLongitudeCardPosition(longitude: Double): Double {
        val value = getMercatorX(longitude) * 8
        return value - value.toInt()
    }

    /**
     * 获取地图的Bitmap
     * @param context Context
     * @param mercatorLeft Double
     * @param mercatorRight Double
     * @param mercatorTop Double
     * @param mercatorBottom Double
     */
    @SuppressLint("ResourceType")
    fun getMercatorMapBitmap(context: Context, mercatorLeft: Double, mercatorTop: Double, mercatorRight: Double, mercatorBottom: Double, bitmapMaxSize: Int): FlashMercatorMapData? {
        Logger.d("flash_mercator_location", "left:$mercatorLeft right:$mercatorRight top:$mercatorTop bottom:$mercatorBottom")
        // The horizontal edges must already be normalized; the vertical edges are not range
        // checked and may fall outside rows 1 to 8, which selects the fixed above or below images.
        if (mercatorLeft !in 0.0..1.0 || mercatorRight !in 0.0..1.0) return null
        // Top must be strictly smaller than bottom, so the vertical coordinates here grow
        // downward; a span of zero width or height returns null.
        if (mercatorLeft == mercatorRight || mercatorTop == mercatorBottom || mercatorTop >= mercatorBottom) return null
        //首先计算ITopLeft和ITopRight在数组中的所在位置
        val left = getMercatorCardNumber(mercatorLeft).coerceAtLeast(1)
        // A right edge left of the left edge means the span wraps past the horizontal end, so the
        // right column is counted as if eight more columns followed; moduleLeft later folds it
        // back into 1..8.
        val right: Int = if (mercatorRight < mercatorLeft) {
            getMercatorCardNumber(mercatorRight) + 8
        } else {
            getMercatorCardNumber(mercatorRight)
        }
        // Top and bottom use the same card rule as left and right and are not clamped, so they may
        // be below 1 or above 8.
        val top = getMercatorCardNumber(mercatorTop)
        val bottom = getMercatorCardNumber(mercatorBottom)
        //运算出在当前墨卡托拼图的顶部和左侧位置(例如左上角的位置)
        val modeLeftWidth = getMercatorCardPosition(mercatorLeft)
        val modelRightWidth = getMercatorCardPosition(mercatorRight)
        val modelTopHeight = getMercatorCardPosition(mercatorTop)
        val modelBottomHeight = getMercatorCardPosition(mercatorBottom)
        Logger.d("flash_mercator_location", "number left:$left right:$right top:$top bottom:$bottom")
        Logger.d("flash_mercator_location", "position left:$modeLeftWidth right:$modelRightWidth top:$modelTopHeight bottom:$modelBottomHeight")
        // Only the top-left tile is resolved here; it is opened first so that its size can set the
        // scale for the whole bitmap.
        val mapRHeader: IntArray? = when (top) {
            1 -> row1Ids
            2 -> row2Ids
            3 -> row3Ids
            4 -> row4Ids
            5 -> row5Ids
            6 -> row6Ids
            7 -> row7Ids
            8 -> row8Ids
            else -> null
        }
        // left is at least 1 after coercion and at most 8 because mercatorLeft is in 0..1, so the
        // index stays inside the eight-entry row table.
        val mapR: Int = when {
            top in 1..8 -> {
                mapRHeader!![left - 1]
            }
            top < 1 -> {
                2131231435 //第一行之上使用的图
            }
            else -> {
                2131231434 //第八行之下使用的图
            }
        }
        // Declared outside the try so the finally block can recycle the first decoder even when a
        // later step throws.
        var firstDecoder: BitmapRegionDecoder? = null
        try {
            val inputStream = context.resources.openRawResource(mapR)
            // The stream is closed as soon as the decoder is built; the second argument requests a
            // shareable decoder.
            val bitmapRegionDecoder = inputStream.use { BitmapRegionDecoder.newInstance(it, true) }!!
            firstDecoder = bitmapRegionDecoder
            // The first tile's width and height are used as the size of every tile in the grid,
            // both for cutting regions and for sizing the output.
            val width = bitmapRegionDecoder.width
            val height = bitmapRegionDecoder.height

            // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha; the same
            // options later carry the inSampleSize chosen below.
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            val rect = Rect() //ITopLeft的数值

            // The first region runs from the cut point to the tile's right and bottom edges even
            // if the span ends inside this same tile; anything drawn past the output size is
            // clipped by the canvas.
            rect.set(
                (modeLeftWidth * width).toInt(), (modelTopHeight * height).toInt(), width, height
            )

            var bitmapWidth: Int
            var bitmapHeight: Int
            //设定地图Bitmap的大小并设置缩放后的高度数值
            val displayMeetWidth = UiUtils.getDisplayWidth(context)
            val displayMeetHeight = UiUtils.getDisplayHeight(context)
            //计算当前手机显示Bitmap的高度
            val elementHeight = displayMeetHeight.toFloat() / displayMeetWidth * width
            val elementRect = Rect(0, 0, width, elementHeight.toInt())
            // Eight tiles cover the full 0..1 range, so the span times 8 times the tile width is
            // the pixel width; left 0.9 and right 0.1 wrap to 1 + 0.1 - 0.9 = 0.2, which is 1.6
            // tiles.
            bitmapWidth = if (mercatorRight < mercatorLeft) {
                (width * 8.0f * (1 + mercatorRight - mercatorLeft)).toInt()
            } else {
                (width * 8.0f * (mercatorRight - mercatorLeft)).toInt()
            }
            bitmapHeight = (height * 8.0f * (mercatorBottom - mercatorTop)).toInt()
            Logger.d("flash_mercator_location", "map bitmap width:$bitmapWidth height:$bitmapHeight")
            // A limit of zero or less disables downscaling.
            if (bitmapMaxSize > 0) {
                var scaledWidth = bitmapWidth
                // Both sides are halved together until each fits the limit, so 3000 by 1200 with a
                // limit of 1000 halves twice to 750 by 300.
                while (bitmapMaxSize < scaledWidth || bitmapMaxSize < bitmapHeight) {
                    scaledWidth /= 2
                    bitmapHeight /= 2
                }
                if (bitmapWidth != scaledWidth) {
                    // The integer ratio becomes the decoder sample size, 4 in the example above,
                    // and the element rectangle shrinks by the same factor so it stays in output
                    // pixels.
                    val divide = bitmapWidth / scaledWidth
                    elementRect.right /= divide
                    elementRect.bottom /= divide
                    options.inSampleSize = divide
                }
                bitmapWidth = scaledWidth
            }
            Logger.d("flash_mercator_location", "reset map bitmap width:$bitmapWidth height:$bitmapHeight")
            val bigBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bigBitmap)
            // Decoded only now so that the sample size chosen above already applies to the first
            // tile.
            var modelBitmap = bitmapRegionDecoder.decodeRegion(rect, options)
            var bitmapLeft: Float//Bitmap左侧坐标
            var bitmapTop = 0.0f//Bitmap顶部坐标
            // Rows and columns are inclusive card ranges; the drawing position advances by the
            // width and height of the pieces actually decoded rather than by computed offsets.
            for (currentTop in top..bottom) {
                bitmapLeft = 0.0f
                for (currentLeft in left..right) {
                    // The top-left piece was already decoded from the first decoder, so it is
                    // drawn directly and its width starts the running x offset.
                    if (currentLeft == left && currentTop == top) {//在Bitmap左上角
                        canvas.drawBitmap(modelBitmap, 0.0f, 0.0f, null)
                        Logger.d(
                            "flash_mercator_location",
                            "draw row:$currentTop column:$currentLeft bitmap left:0.0 top:0.0 width:${modelBitmap.width} height:${modelBitmap.height}"
                        )
                        bitmapLeft += modelBitmap.width.toFloat()
                        continue
                    }
                    if (currentLeft == left) bitmapLeft = 0.0f
                    // Column numbers above 8 come only from the wrap case and map back to 1..8.
                    val moduleLeft =
                        if (currentLeft > 8) currentLeft - 8 else currentLeft
                    val modelRHeader: IntArray? = when (currentTop) {
                        1 -> row1Ids
                        2 -> row2Ids
                        3 -> row3Ids
                        4 -> row4Ids
                        5 -> row5Ids
                        6 -> row6Ids
                        7 -> row7Ids
                        8 -> row8Ids
                        else -> null
                    }
                    val modelR: Int = if (currentTop in 1..8) {
                        modelRHeader!![moduleLeft - 1]
                    } else if (currentTop < 1) {
                        2131231435 //第一行之上使用的图
                    } else {
                        2131231434 //第八行之下使用的图
                    }
                    // Each tile gets its own decoder, which is recycled on every path below, so at
                    // most one extra decoder is open at a time.
                    val decoder = context.resources.openRawResource(modelR).use {
                        BitmapRegionDecoder.newInstance(it, true)
                    }!!
                    val modelRect = Rect()
                    //计算Rect
                    val modeLeft = if (currentLeft == left) (modeLeftWidth * width).toInt() else 0
                    val modeTop = if (currentTop == top) (modelTopHeight * height).toInt() else 0
                    val modeRight = if (currentLeft == right) (modelRightWidth * width).toInt() else width
                    val modeBottom = if (currentTop == bottom) (modelBottomHeight * height).toInt() else height
                    modelRect.set(modeLeft, modeTop, modeRight, modeBottom)
                    Logger.i("flash_mercator_location","get %d-%d rect:%d-%d-%d-%d",currentLeft,currentTop,modelRect.left,modelRect.top,modelRect.right,modelRect.bottom)
                    // A fraction of exactly 0 on the last column or row, such as a right edge of
                    // 0.25 (card 2, position 0), gives an empty rectangle, which is skipped.
                    if(modeRight <= 0 || modeBottom <= 0) {
                        //区域为空时不绘制，但仍按上一张图的宽度右移
                        decoder.recycle()
                        bitmapLeft += modelBitmap.width.toFloat()
                        continue
                    }
                    // The try/finally recycles the decoder even if decoding throws; the result
                    // replaces modelBitmap, so the x offset and the row height use it.
                    modelBitmap = try {
                        decoder.decodeRegion(modelRect, options)
                    } finally {
                        decoder.recycle()
                    }
                    canvas.drawBitmap(modelBitmap, bitmapLeft, bitmapTop, null)
                    Logger.d(
                        "flash_mercator_location",
                        "draw row:$currentTop column:$currentLeft bitmap left:$bitmapLeft top:$bitmapTop width:${modelBitmap.width} height:${modelBitmap.height}"
                    )
                    bitmapLeft += modelBitmap.width.toFloat()
                }
                // Row height is taken from the last piece decoded in the row, which is still the
                // previous piece when the final cell was skipped.
                bitmapTop += modelBitmap.height.toFloat()
            }
            // elementRect carries the screen-shaped rectangle, already divided by the same sample
            // size as the tiles.
            return FlashMercatorMapData(bigBitmap).apply {
                this.elementRect = elementRect
            }
        } catch (e: Exception) {
            // Any exception is logged and the method falls through to return null, so no partially
            // drawn bitmap is returned.
            Logger.e("flash_mercator_location", "mercator bitmap exception : ", e)
        } finally {
            firstDecoder?.recycle()
        }
        return null
    }

    /**
     * 获取经度在墨卡托拼图的X坐标
     * @param longitude Double
     */
    fun getMercatorX(longitude: Double): Double {
        // The horizontal extent between MERCATOR_LEFT and MERCATOR_RIGHT maps onto 0..1, with 0 at
        // the left end and 1 at the right end.
        val earthCircumference: Double = MERCATOR_RIGHT - MERCATOR_LEFT
        // Longitude is scaled linearly by the fixed factor; longitude 0 gives 1.8869891893529255e7
        // / 4.0078446099552393e7 ≈ 0.4708.
        return (longitude * 2.003750834e7 / 180 - MERCATOR_LEFT) / earthCircumference
    }

    /**
     * 获取纬度在墨卡托拼图的Y坐标
     * @param latitude Double
     */
    fun getMercatorY(latitude: Double): Double {
        val earthHeight: Double = MERCATOR_TOP - MERCATOR_BOTTOM
        // The log of the tangent is the spherical Mercator projection of latitude, converted to
        // degrees and scaled by the same factor as longitude. The result is then normalized so
        // MERCATOR_BOTTOM maps to 0 and MERCATOR_TOP maps to 1; latitude 0 gives about 0.6218.
        return (ln(tan(PI * (90 + latitude) / 360)) / (PI / 180) * 2.003750834e7 / 180 - MERCATOR_BOTTOM) / earthHeight
    }

    /**
     * Keeps the center of the span and divides its length by 1.212963; for example, top 0.3 and
     * bottom 0.5 give center 0.4, a half range of about 0.0824, and a result of 0.3176 to 0.4824.
     * The array holds top first, then bottom.
     */
    fun getRealMercatorTopBottom(mercatorTop: Double, mercatorBottom: Double): DoubleArray {
        val middle = (mercatorBottom - mercatorTop) / 2 + mercatorTop
        val middleRange = (mercatorBottom - mercatorTop) / 1.212963f /2
        val resultTop = middle - middleRange
        val resultBottom = middle + middleRange
        val response = doubleArrayOf(resultTop,resultBottom)
        Logger.d("flash_mercator_location","math top:$mercatorTop bottom:$mercatorBottom mercatorTop:$resultTop mercatorBottom:$resultBottom")
        return response
    }

    /**
     * Each row table lists the eight tile resources of one grid row in column order, indexed by
     * column number minus 1.
     */
    private val row1Ids = intArrayOf(
        R.raw.a11,
        R.raw.a12,
        R.raw.a13,
        R.raw.a14,
        R.raw.a15,
        R.raw.a16,
        R.raw.a17,
        R.raw.a18
    )
    private val row2Ids = intArrayOf(
        R.raw.a21,
        R.raw.a22,
        R.raw.a23,
        R.raw.a24,
        R.raw.a25,
        R.raw.a26,
        R.raw.a27,
        R.raw.a28
    )
    private val row3Ids = intArrayOf(
        R.raw.a31,
        R.raw.a32,
        R.raw.a33,
        R.raw.a34,
        R.raw.a35,
        R.raw.a36,
        R.raw.a37,
        R.raw.a38
    )
    private val row4Ids = intArrayOf(
        R.raw.a41,
        R.raw.a42,
        R.raw.a43,
        R.raw.a44,
        R.raw.a45,
        R.raw.a46,
        R.raw.a47,
        R.raw.a48
    )
    private val row5Ids = intArrayOf(
        R.raw.a51,
        R.raw.a52,
        R.raw.a53,
        R.raw.a54,
        R.raw.a55,
        R.raw.a56,
        R.raw.a57,
        R.raw.a58
    )
    private val row6Ids = intArrayOf(
        R.raw.a61,
        R.raw.a62,
        R.raw.a63,
        R.raw.a64,
        R.raw.a65,
        R.raw.a66,
        R.raw.a67,
        R.raw.a68
    )
    private val row7Ids = intArrayOf(
        R.raw.a71,
        R.raw.a72,
        R.raw.a73,
        R.raw.a74,
        R.raw.a75,
        R.raw.a76,
        R.raw.a77,
        R.raw.a78
    )
    private val row8Ids = intArrayOf(
        R.raw.a81,
        R.raw.a82,
        R.raw.a83,
        R.raw.a84,
        R.raw.a85,
        R.raw.a86,
        R.raw.a87,
        R.raw.a88
    )
}
