/*
 * Loads one local file into one ImageView through Glide in several shapes: plain fit, bitmap-only
 * fit, circle, center crop, and rectangle with optional rounded corners. Every load first runs the
 * requested size through normalizeSize and then overrideIfValid. A missing size is filled from the
 * view, and every size is clamped before Glide sees it. The bitmap variants that take a callback
 * wrap the view in a BitmapImageViewTarget, which shows the bitmap first and then invokes the
 * callback. All loads use automatic disk caching.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import java.io.File
import com.bumptech.glide.request.transition.Transition

class FileImageLoader(
    private val file: File, private val context: Context,
    private val imageView: ImageView
) {

    /**
     * Fills a zero or negative width or height from the view, preferring its measured size and
     * falling back to its layout params, but only when both view dimensions are positive.
     * MATCH_PARENT and WRAP_CONTENT are negative, so they never count. Example: a request of 0x300
     * on a view measured 720 wide and 0 high, with layout height 200, gives 720x300.
     */
    private fun normalizeSize(width: Int, height: Int): Pair<Int, Int> {
        var safeWidth = width
        var safeHeight = height

        if (safeWidth <= 0 || safeHeight <= 0) {
            val layoutParams = imageView.layoutParams
            val targetWidth = when {
                imageView.width > 0 -> imageView.width
                layoutParams != null -> layoutParams.width
                else -> 0
            }
            val targetHeight = when {
                imageView.height > 0 -> imageView.height
                layoutParams != null -> layoutParams.height
                else -> 0
            }
            if (targetWidth > 0 && targetHeight > 0) {
                if (safeWidth <= 0) {
                    safeWidth = targetWidth
                }
                if (safeHeight <= 0) {
                    safeHeight = targetHeight
                }
            }
        }

        // Clamps to 0..4096: negatives become 0 and 5000 becomes 4096, which keeps decoded bitmaps
        // bounded.
        safeWidth = safeWidth.coerceIn(0, DEFAULT_MAX_BITMAP_SIDE)
        safeHeight = safeHeight.coerceIn(0, DEFAULT_MAX_BITMAP_SIDE)
        return safeWidth to safeHeight
    }

    /**
     * Only a size with both sides positive becomes an override. Otherwise Glide sizes the load
     * from the ImageView target itself.
     */
    private fun overrideIfValid(options: RequestOptions, width: Int, height: Int): RequestOptions {
        if (width <= 0 || height <= 0) {
            return options
        }
        return options.override(width, height)
    }

    companion object {
        private const val DEFAULT_MAX_BITMAP_SIDE = 4096
    }

    fun loadFile(width: Int, height: Int) {
        val (safeWidth, safeHeight) = normalizeSize(width, height)
        // Without asBitmap, Glide picks the resource type from the file, so an animated file can
        // stay animated.
        Glide.with(context)
            .load(file)
            .apply(
                overrideIfValid(RequestOptions(), safeWidth, safeHeight)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(imageView)
    }

    fun loadFileBitmap(width: Int, height: Int) {
        val (safeWidth, safeHeight) = normalizeSize(width, height)
        // asBitmap decodes a single still bitmap, so an animated file shows only one frame.
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(
                overrideIfValid(RequestOptions(), safeWidth, safeHeight)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(imageView)
    }

    fun loadFileBitmapCircle(size: Int, onResourceReady: (() -> Unit)? = null) {
        val (safeWidth, safeHeight) = normalizeSize(size, size)
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // super puts the bitmap in the view before the callback runs, so the callback sees
                // it displayed.
                super.onResourceReady(resource, transition)
                onResourceReady?.invoke()
            }
        }
        // CENTER_OUTSIDE keeps the decoded image at least as large as the target on both sides, so
        // the circle crop is cut from enough pixels.
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(
                overrideIfValid(RequestOptions(), safeWidth, safeHeight)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(target)
    }

    fun loadFileDownSampleCenterCrop(
        width: Int,
        height: Int,
        onResourceReady: (() -> Unit)? = null
    ) {
        val (safeWidth, safeHeight) = normalizeSize(width, height)
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                onResourceReady?.invoke()
            }
        }
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(
                overrideIfValid(RequestOptions(), safeWidth, safeHeight)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(target)
    }

    fun loadFileRect(
        width: Int,
        height: Int,
        roundRadius: Int?,
        holderId: Int?,
        onResourceReady: ((Bitmap) -> Unit)? = null
    ) {
        val (safeWidth, safeHeight) = normalizeSize(width, height)
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                onResourceReady?.invoke(resource)
            }
        }
        val options = overrideIfValid(RequestOptions(), safeWidth, safeHeight)
            .downsample(DownsampleStrategy.AT_MOST)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // A positive radius center-crops first and then rounds the corners of the cropped result.
        // A null or non-positive radius just fits the image inside the size.
        val request = if (roundRadius != null && roundRadius > 0) {
            options
                .transform(
                    CenterCrop(), RoundedCorners(roundRadius)
                )
        } else {
            options.fitCenter()
        }
        // A placeholder is set only for a positive resource id; null or 0 sets none.
        val requestOptions = if (holderId != null && holderId > 0) request.placeholder(holderId) else request
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(requestOptions)
            .into(target)
    }
}
