package app.image4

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
import com.bumptech.glide.request.transition.Transition
import java.io.File

class FileImageLoader(
    private val file: File,
    private val context: Context,
    private val imageView: ImageView
) {
    companion object {
    }

    /**
     * Creates Glide request options sized by priority: explicit width/height > imageView dimensions.
     */
    private fun toRequestOptions(width: Int, height: Int): RequestOptions {
        // Determine target size: explicit width/height > imageView dimensions
        var targetWidth = width
        // A value <= 0 means "not given" and is filled from the view where possible.
        var targetHeight = height
        
        // Try to get size from imageView if not explicitly provided
        if (targetWidth <= 0 || targetHeight <= 0) {
            // Try to get from layout params first
            val layoutParams = imageView.layoutParams
            // The measured size wins. Layout params are used only before layout, and MATCH_PARENT
            // or WRAP_CONTENT are negative, so they fail the > 0 check below.
            val viewWidth = if (imageView.width > 0) imageView.width else (layoutParams?.width ?: 0)
            val viewHeight = if (imageView.height > 0) imageView.height else (layoutParams?.height ?: 0)
            
            // Only use imageView size if it's valid (> 0)
            if (viewWidth > 0 && viewHeight > 0) {
                // Only the missing side is replaced. Example: width 0, height 200 on a 300x400
                // view gives 300x200.
                if (targetWidth <= 0) {
                    targetWidth = viewWidth
                }
                if (targetHeight <= 0) {
                    targetHeight = viewHeight
                }
            }
        }
        
        // Apply size constraints: clamp to valid range [0, 4096]
        val finalWidth = targetWidth.coerceIn(0, 4096)
        // Example: 5000x300 becomes 4096x300. A negative value becomes 0, and applySize then
        // leaves the options unchanged.
        val finalHeight = targetHeight.coerceIn(0, 4096)
        
        // Apply size
        return applySize(RequestOptions(), finalWidth, finalHeight)
    }

    /**
     * Applies a size override only when both dimensions are positive.
     */
    private fun applySize(requestOptions: RequestOptions, width: Int, height: Int): RequestOptions {
        // If either side is 0, no size is applied at all, even when the other side is known.
        if (width > 0 && height > 0) {
            return requestOptions.override(width, height)
        }
        return requestOptions
    }

    /**
     * Load image from File into the imageView.
     */
    fun loadInto(width: Int, height: Int) {
        val requestOptions = toRequestOptions(width, height)
            .downsample(DownsampleStrategy.AT_MOST)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        
        Glide.with(context)
            .load(file)
            .apply(requestOptions)
            .into(imageView)

    }

    /**
     * Load image from File as Bitmap into the imageView.
     */
    fun loadIntoAsBitmap(width: Int, height: Int) {
        val requestOptions = toRequestOptions(width, height)
            .downsample(DownsampleStrategy.AT_MOST)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(requestOptions)
            .into(imageView)

    }

    /**
     * Load image from File as Bitmap with callback after completion.
     */
    fun loadBitmapWithCallback(size: Int, callback: (() -> Unit)? = null) {
        // The one size is used for both sides, so the target is square before clamping.
        val requestOptions = toRequestOptions(size, size)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .disallowHardwareConfig()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The default handling of the bitmap runs before the callback.
                super.onResourceReady(resource, transition)
                // The callback fires only when a Bitmap arrives through f.
                callback?.invoke()
            }
        }
        
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(requestOptions)
            .into(target)
    }

    /**
     * Load image from File as Bitmap with callback after completion.
     */
    fun loadCircleBitmap(width: Int, height: Int, callback: (() -> Unit)? = null) {
        val requestOptions = toRequestOptions(width, height)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                callback?.invoke()
            }
        }
        
        Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(requestOptions)
            .into(target)
    }

    /**
     * Load image from File with optional transforms (imageBorderRadius, clipCornerDp).
     * Passes the loaded Bitmap to the callback after completion.
     */
    fun loadWithTransform(
        width: Int,
        height: Int,
        imageBorderRadius: Int?,
        clipCornerDp: Int?,
        callback: ((Bitmap) -> Unit)? = null
    ) {
        val requestOptions = toRequestOptions(width, height)
            .downsample(DownsampleStrategy.AT_MOST)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                // The caller receives the same Bitmap instance that was handed to the view target.
                callback?.invoke(resource)
            }
        }
        
        var builder = Glide.with(context)
            .asBitmap()
            .load(file)
        
        // Apply transforms
        var finalOptions = requestOptions
        
        // Apply rounded corners (imageBorderRadius)
        if ((imageBorderRadius ?: 0) > 0) {
            // A null radius is treated as 0 and takes the else branch.
            val radiusPx = imageBorderRadius ?: 0
            finalOptions = finalOptions.transform(
                CenterCrop(),
                RoundedCorners(radiusPx)
            )
        } else {
            finalOptions = finalOptions.fitCenter()
        }
        
        if ((clipCornerDp ?: 0) > 0) {
            // The value is passed as given, with no dp-to-pixel conversion here.
            finalOptions = finalOptions.placeholder(clipCornerDp ?: 0)
        }
        
        builder
            .apply(finalOptions)
            .into(target)
    }

}
