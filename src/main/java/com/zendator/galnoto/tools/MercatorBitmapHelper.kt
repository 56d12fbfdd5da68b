/*
 * Converts longitude and latitude to normalized Mercator coordinates, and stitches one map bitmap
 * from an 8×8 grid of drawable tiles covering a normalized rectangle. Multiplying a coordinate by
 * 8 gives a 1-based tile row or column plus the position inside that tile. createMercatorBitmap
 * uses these values to decode a clipped region of each covered tile and draws the regions in order
 * onto one RGB_565 canvas. Rows above the grid use a sky tile, rows below it use an empty tile,
 * and columns wrap when the right edge is left of the left edge.
 */
package com.zendator.galnoto.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Rect
import java.io.InputStream
import com.zendator.galnoto.R
import app.image.crop.CropState
import app.util.ScreenMetrics
import app.log.AppLog
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

object MercatorBitmapHelper {

    /**
     * 获取图片编号
     */
    private fun tileIndex(location: Double): Int {
        // Rounds location*8 up for non-negative input, so a point inside a tile gets its 1-based
        // number: 0.3 gives 2.4 and then 3, while the exact boundary 0.25 gives 2. For negative
        // input, truncation is toward zero and 1 is added only on exact multiples: -0.1 gives 0,
        // and -0.25 gives -1.
        val tilePosition = location * 8
        return if (location >= 0.0) {
            // The xor turns the "is whole" flag into "is not whole", so 1 is added only when there
            // is a fractional part.
            tilePosition.toInt() + (1 xor (if (tilePosition - tilePosition.toInt() == 0.0) 1 else 0))
        } else {
            tilePosition.toInt() + (if (tilePosition - tilePosition.toInt() == 0.0) 1 else 0)
        }
    }

    /**
     * 获取每张图位置
     */
    private fun tileFraction(location: Double): Double {
        // Returns the position inside the tile as a value in [0, 1), for example 0.3 gives 2.4 and
        // then 0.4.
        val number = location * 8
        val longitudeFraction = number - number.toInt()
        return if (longitudeFraction < 0.0) {
            // A negative fraction is shifted up by one, so -0.1 gives -0.8 and then 0.2.
            longitudeFraction + 1
        } else {
            longitudeFraction
        }
    }

    /**
     * 经度转换为墨卡托归一化横坐标
     */
    fun longitudeToX(longitude: Double): Double {
        // Scales degrees by 2.003750834E07/180, subtracts a fixed offset and divides by a fixed
        // span; longitude 0 yields about 0.4708.
        return ((longitude * 2.003750834E07 / 180 - (-1.8869891893529255E07)) / 4.007844609955239E07)
    }

    /**
     * 纬度转换为墨卡托归一化纵坐标
     */
    fun latitudeToY(latitude: Double): Double {
        // ln(tan((90+lat)/2 in radians)) is converted back to degrees, then scaled, offset and
        // divided like longitudeToX; latitude 0 gives ln(1) = 0 and therefore about 0.6218.
        return ((ln(tan(((90 + latitude) * PI / 360))) / (PI / 180) * 2.003750834E07 / 180 - (-3.0243453658111583E07)) / 4.863906898751458E07)
    }

    /**
     * 以中点为基准按固定比例换算墨卡托上下边界
     */
    fun mercatorRange(top: Double, bottom: Double): DoubleArray {
        // Keeps the midpoint and shrinks the half-span by 1.212963; top 0.2 and bottom 0.8 give
        // about 0.2527 and 0.7473.
        val middle = (bottom - top) /2 + top
        val dis = (bottom - top) / 1.212963f / 2f

        val rTop = middle - dis
        val rBottom = middle + dis
        val range = doubleArrayOf(rTop, rBottom)
        AppLog.debug("flash_mercator_location", "math top:$top bottom:$bottom mercatorTop:$rTop mercatorBottom:$rBottom")
        return range
    }

    /**
     * Returns null on invalid bounds or on any exception. The returned CropState holds the
     * stitched bitmap, with cropRect set to a screen-shaped rectangle at its top-left corner.
     */
    fun createMercatorBitmap(context: Context, left: Double, top: Double, right: Double,
                             bottom:Double, limitSize: Int): CropState? {
        AppLog.debug("flash_mercator_location", "left:$left right:$right top:$top bottom:$bottom")
        // Only left and right are bounded to [0, 1]; top and bottom may fall outside the grid and
        // are then served by the sky or empty tile.
        if (!(0.0 <= left && left <= 1.0 && 0.0 <= right && right <= 1.0)) return null
        if (top == bottom || left == right) return null
        if (top >= bottom) return null

        // Row arrays: row i, column j maps to p8_(8*(i-1)+j).
        val p81 =  intArrayOf(R.drawable.p8_1, R.drawable.p8_2, R.drawable.p8_3, R.drawable.p8_4, R.drawable.p8_5, R.drawable.p8_6, R.drawable.p8_7, R.drawable.p8_8)
        val p82 =  intArrayOf(R.drawable.p8_9, R.drawable.p8_10, R.drawable.p8_11, R.drawable.p8_12, R.drawable.p8_13, R.drawable.p8_14, R.drawable.p8_15, R.drawable.p8_16)
        val p83 =  intArrayOf(R.drawable.p8_17, R.drawable.p8_18, R.drawable.p8_19, R.drawable.p8_20, R.drawable.p8_21, R.drawable.p8_22, R.drawable.p8_23, R.drawable.p8_24)
        val p84 =  intArrayOf(R.drawable.p8_25, R.drawable.p8_26, R.drawable.p8_27, R.drawable.p8_28, R.drawable.p8_29, R.drawable.p8_30, R.drawable.p8_31, R.drawable.p8_32)
        val p85 =  intArrayOf(R.drawable.p8_33, R.drawable.p8_34, R.drawable.p8_35, R.drawable.p8_36, R.drawable.p8_37, R.drawable.p8_38, R.drawable.p8_39, R.drawable.p8_40)
        val p86 =  intArrayOf(R.drawable.p8_41, R.drawable.p8_42, R.drawable.p8_43, R.drawable.p8_44, R.drawable.p8_45, R.drawable.p8_46, R.drawable.p8_47, R.drawable.p8_48)
        val p87 =  intArrayOf(R.drawable.p8_49, R.drawable.p8_50, R.drawable.p8_51, R.drawable.p8_52, R.drawable.p8_53, R.drawable.p8_54, R.drawable.p8_55, R.drawable.p8_56)
        val p88 =  intArrayOf(R.drawable.p8_57, R.drawable.p8_58, R.drawable.p8_59, R.drawable.p8_60, R.drawable.p8_61, R.drawable.p8_62, R.drawable.p8_63, R.drawable.p8_64)

        val leftNumber = tileIndex(left)
        // When right is less than left, the range crosses the horizontal edge, so the right column
        // is counted past 8 and wrapped again at drawing time.
        val rightNumber = if (right < left) tileIndex(right) + 8 else tileIndex(right)
        val topNumber = tileIndex(top)
        val bottomNumber = tileIndex(bottom)

        val leftFraction = tileFraction(left)
        val rightFraction = tileFraction(right)
        val topFraction = tileFraction(top)
        val bottomFraction = tileFraction(bottom)

        AppLog.debug("flash_mercator_location", "number left:$leftNumber right:$rightNumber top:$topNumber bottom:$bottomNumber")
        AppLog.debug("flash_mercator_location", "position left:$leftFraction right:$rightFraction top:$topFraction bottom:$bottomFraction")

        var emptyResourceId = R.drawable.tile_empty
        // Picks the top-left tile with the same row rules that the drawing loop uses.
        if (topNumber in 1..8) {
            val tileResId = when(topNumber) {
                1 -> p81
                2 -> p82
                3 -> p83
                4 -> p84
                5 -> p85
                6 -> p86
                7 -> p87
                8 -> p88
                else -> null
            }
            emptyResourceId = tileResId!![leftNumber -1]
        } else if (topNumber < 1) {
            emptyResourceId = R.drawable.tile_sky
        }

        var nwInput: InputStream? = null
        var nwDecoder: BitmapRegionDecoder? = null
        try {
            nwInput = context.resources.openRawResource(emptyResourceId)
            nwDecoder = BitmapRegionDecoder.newInstance(nwInput, true)!!

            // The size of this first tile is used as the size of every tile in the calculations
            // that follow.
            val nwWidth = nwDecoder.width
            val nwHeight = nwDecoder.height

            val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }  //16 bit

            val nwRectOri = Rect().apply {
                val rectLeft = (nwWidth * leftFraction).toInt()
                val rectRight = (nwHeight * topFraction).toInt()
                // Rect's set operator takes left, top, right and bottom, so this region runs from
                // the fractional offset to the tile's bottom-right corner.
                this[rectLeft, rectRight, nwWidth] = nwHeight
            }

            val screenWidth = ScreenMetrics.getScreenWidth(context)
            val screenHeight= ScreenMetrics.getScreenHeight(context)

            // The height follows the screen's aspect ratio: a 256-pixel tile on a 1080×2400 screen
            // gives 568.
            val nwRect = Rect(0, 0, nwWidth, (screenHeight.toFloat() / screenWidth.toFloat() * nwWidth.toFloat()).toInt())

            // The output covers span × 8 tiles of pixels, for example 256 × 8 × (0.6 − 0.3) = 614.
            var targetWidth = (if (right < left) nwWidth * 8f * (1 + right - left) else nwWidth * 8f * (right - left)).toInt()
            var targetHeight = (nwHeight * 8f * (bottom - top)).toInt()

            AppLog.debug("flash_mercator_location", "map bitmap width:$targetWidth height:$targetHeight")

            if (limitSize >  0) {

                // 宽高同时减半，直到都不超过 limitSize
                var width = targetWidth
                var height = targetHeight
                while (limitSize < width || limitSize < height) {
                    width /= 2
                    height /= 2
                }

                if (targetWidth != width) {
                    // Integer ratio between the original and the halved width: 614 halved to 153
                    // gives 4. This ratio shrinks the crop rect and also serves as the decoder
                    // sample size, so the decoded pieces match the smaller canvas.
                    val scale = targetWidth / width
                    nwRect.right = nwRect.right / scale
                    nwRect.bottom = nwRect.bottom / scale
                    options.inSampleSize = scale
                }

                targetWidth = width
                targetHeight = height
            }

            AppLog.debug("flash_mercator_location", "reset map bitmap width:$targetWidth height:$targetHeight")

            val nwBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
            val cacheCanvas = Canvas(nwBitmap)

            // Decoded with the same options as the other tiles, so its sampled size sets the first
            // offsets.
            var cacheNwBitmap = nwDecoder.decodeRegion(nwRectOri, options)


            var nwBitmapY = 0f
            var nwBitmapX = 0f
            // Walks tiles row by row and then column by column. X advances by each drawn piece's
            // width and Y advances by the last piece's height at the end of each row.
            for (i in topNumber..bottomNumber) {
                for (j in leftNumber..rightNumber) {
                    if (j == leftNumber && i == topNumber){
                        cacheCanvas.drawBitmap(cacheNwBitmap, 0f, 0f, null)
                        AppLog.debug("flash_mercator_location", "draw row:$i column:$j bitmap left:$nwBitmapX top:$nwBitmapY width:${cacheNwBitmap.width} height:${cacheNwBitmap.height}")
                    } else {
                        // Resets X at the start of every row after the first; the first row starts
                        // at 0.
                        if (j == leftNumber) nwBitmapX = 0f
                        // 跨越经度边界时列号回绕
                        val fileName = if (j > 8) j - 8 else j
                        var resResId = R.drawable.tile_empty
                        if (i in 1..8) {
                            val tileResId = when(i) {
                                1 -> p81
                                2 -> p82
                                3 -> p83
                                4 -> p84
                                5 -> p85
                                6 -> p86
                                7 -> p87
                                8 -> p88
                                else -> null
                            }
                            resResId = tileResId!![fileName - 1]
                        } else if (i < 1) {
                            resResId = R.drawable.tile_sky
                        }
                        val resInput = context.resources.openRawResource(resResId)
                        val resDecoder = try {
                            // If creating the decoder fails, the stream is closed here before
                            // rethrowing, because the finally below only covers decoding.
                            BitmapRegionDecoder.newInstance(resInput, true)!!
                        } catch (e: Exception) {
                            resInput.close()
                            throw e
                        }
                        val mapRect = Rect().apply {
                            // Only edge tiles are clipped by their fractions; inner tiles are
                            // decoded whole.
                            val mapLeft = if (j == leftNumber) (nwWidth * leftFraction).toInt() else 0
                            val mapTop = if (i == topNumber) (nwHeight * topFraction).toInt() else 0
                            val mapRight = if (j == rightNumber) (nwWidth * rightFraction).toInt() else nwWidth
                            val mapBottom = if(i == bottomNumber) (nwHeight * bottomFraction).toInt() else nwHeight
                            this[mapLeft, mapTop, mapRight] = mapBottom
                        }

                        AppLog.infoFormat("flash_mercator_location", "get %d-%d rect:%d-%d-%d-%d",
                                j, i, mapRect.left, mapRect.top, mapRect.right, mapRect.bottom)

                        try {
                            // When the region has no positive extent, nothing is decoded and the
                            // offsets below still advance by the last decoded piece.
                            if (mapRect.right > 0 && mapRect.bottom > 0) {
                                cacheNwBitmap = resDecoder.decodeRegion(mapRect, options)
                                cacheCanvas.drawBitmap(cacheNwBitmap, nwBitmapX, nwBitmapY, null)
                                AppLog.debug("flash_mercator_location", "draw row:$i column:$j bitmap left:$nwBitmapX top:$nwBitmapY width:${cacheNwBitmap.width} height:${cacheNwBitmap.height}")
                            }
                        } finally {
                            // Each tile's decoder and stream are released right after use.
                            resDecoder.recycle()
                            resInput.close()
                        }
                    }
                    nwBitmapX += cacheNwBitmap.width.toFloat()

                }
                nwBitmapY += cacheNwBitmap.height.toFloat()
            }

            return CropState(nwBitmap).also { it.cropRect = nwRect }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("flash_mercator_location", "mercator bitmap exception : ", e)
            return null
        } finally {
            // Releases the first tile's decoder and stream on both the success path and the
            // failure path.
            nwDecoder?.recycle()
            nwInput?.close()
        }

    }
}
