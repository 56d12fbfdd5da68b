/*
 * Draws a strip of cloud bitmaps that drifts left in an endless loop. The init block decodes every
 * cloud drawable and records the tallest one's height. start() waits until the view has a height,
 * then startDrift() builds two sets of clouds: clouds for the visible screen and nextClouds for
 * the screen to its right. It then slides the view left by that same distance and repeats from the
 * end callback. Each round the next set becomes the current one, so the picture at the end of a
 * slide matches the picture at the start of the next.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import java.util.Random

class FlashCloudView : View {

    var maxHeight = 0f
    var maxWidth = 0f
    var layoutChanged = false
    private val random: Random = Random()
    private val clouds = mutableListOf<CloudSprite>()
    private val nextClouds = mutableListOf<CloudSprite>()
    private val bitmaps = mutableListOf<Bitmap>()
    var cloudAlpha: Float = 1f
        set(value) {
            field = value
            // Values outside 0..1 are still stored but leave the paint unchanged; for example, 0.5
            // gives a paint alpha of 127.
            if (value in 0.0..1.0) {
                paint.alpha = (value * 255).toInt()
            }
        }
    /**
     * This is used as the range for cloud x values, as the drift distance and as the measured
     * width.
     */
    val screenWidth = ScreenMetrics.getScreenWidth(context)
    val rectF = RectF()
    /**
     * The init block runs after this initializer, so maxHeight is computed with scale 1.
     */
    var scale = 1f
    var floatDuration = 16000L

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        for (res in cloudResIds) {
            val bitmap = BitmapFactory.decodeResource(context.resources, res)
            // maxHeight is later the lowest y allowed, so a cloud's top edge (y minus height)
            // never goes above 0.
            if (bitmap.height * scale > maxHeight) {
                maxHeight = bitmap.height * scale
            }
            bitmaps.add(bitmap)
        }
    }

    private fun startDrift() {
        translationX = 0f
        generateClouds()
        // The drift distance equals the offset given to nextClouds in onDraw, so at the end of a
        // slide they sit exactly where clouds started.
        animate().translationX(-screenWidth - maxWidth)
            .setInterpolator(LinearInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startDrift()
                }
            })
            .setDuration(floatDuration)
            .start()
    }

    /**
     * Mỗi lần trượt ra khỏi khung hình sẽ completely free các clouds nên sinh và khởi tạo
     * những clouds tiếp theo
     */
    private fun generateClouds() {
        if (nextClouds.isEmpty()) {
            // Nếu chưa khởi tạo
            clouds.clear()
            // nextInt(6) gives 0 to 5, so each set holds 15 to 20 clouds.
            repeat(15 + random.nextInt(6)) {
                clouds.add(
                    CloudSprite(
                        bitmapIndex = random.nextInt(bitmaps.size),
                        x = random.nextInt(screenWidth),
                        y = (maxHeight + random.nextInt((height - maxHeight).toInt())).toInt()
                    )
                )
            }
        } else {
            // Nếu đã có từ vòng trước
            clouds.clear()
            // The previous round's next set becomes the current one. Its x values were already
            // clamped in onDraw, so it draws at the same place after translationX returns to 0.
            clouds.addAll(nextClouds)
        }
        nextClouds.clear()
        repeat(15 + random.nextInt(6)) {
            nextClouds.add(
                CloudSprite(
                    bitmapIndex = random.nextInt(bitmaps.size),
                    x = random.nextInt(screenWidth),
                    y = (maxHeight + random.nextInt((height - maxHeight).toInt())).toInt()
                )
            )
        }
        // This asks for a repaint, because onDraw only paints at translationX 0 or after a layout.
        invalidate()
    }

    fun start() {
        // The random y range needs a height, which is 0 until the first layout.
        if (height <= 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (height > 0) {
                        // The listener is removed first so later layout passes don't start a
                        // second drift.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        start()
                    }
                }
            })
            return
        }
        startDrift()
    }

    /**
     * Clearing the listener first keeps the cancel from reaching onAnimationEnd and restarting the
     * drift.
     */
    fun stop() = animate().setListener(null).cancel()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Changing translationX moves the view without this method painting new content, so it
        // only paints at the rest position or after a layout.
        if (getTranslationX() == 0f || layoutChanged) {
            layoutChanged = false
            for (cloud in clouds) {
                val bitmap = bitmaps[cloud.bitmapIndex]
                rectF.set(
                    cloud.x - (bitmap.width * scale),
                    cloud.y - (bitmap.height * scale),
                    cloud.x.toFloat(),
                    cloud.y.toFloat()
                )
                canvas?.drawBitmap(bitmap, null, rectF, paint)
            }
            // The next clouds are drawn one screen width (plus maxWidth) further right
            for (cloud in nextClouds) {
                val bitmap = bitmaps[cloud.bitmapIndex]
                // The left edge is clamped to 0 and x is written back; for example, x 30 and width
                // 80 give x0 0 and x 80.
                val x0 = maxOf(0f, cloud.x - (bitmap.width * scale))
                cloud.x = (x0 + (bitmap.width * scale)).toInt()
                rectF.set(
                    screenWidth + x0 + maxWidth,
                    cloud.y - (bitmap.height * scale),
                    x0 + (bitmap.width * scale) + screenWidth + maxWidth,
                    cloud.y.toFloat()
                )
                canvas?.drawBitmap(bitmap, null, rectF, paint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutChanged = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec width is ignored: two screens plus maxWidth gives room for both sets.
        setMeasuredDimension(
            screenWidth * 2 + maxWidth.toInt(),
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    /**
     * x is var because onDraw clamps it for the next set.
     */
    inner class CloudSprite(val bitmapIndex: Int, var x: Int, val y: Int)

    companion object {

        const val SPRITE_LIMIT = 8

        private val cloudResIds = arrayOf(
            R.drawable.cloud_0,
            R.drawable.cloud_1,
            R.drawable.cloud_2,
            R.drawable.cloud_3,
            R.drawable.cloud_4,
            R.drawable.cloud_5,
            R.drawable.cloud_6,
            R.drawable.cloud_7,
            R.drawable.cloud_8
        )
    }

}
