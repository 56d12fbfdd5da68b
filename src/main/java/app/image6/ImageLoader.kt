/*
 * Wraps Glide so that each call checks its context first, then builds RequestOptions from its
 * arguments and starts a load into an ImageView, a Target or a blocking future. Every loader
 * returns silently when the context is null or a destroyed Activity. The ImageView variants also
 * return on a null view, while loadLocalImage falls back to a view-less target instead. Several
 * loaders cap the requested size at the screen size from ScreenMetrics. The nested
 * ClearFilterBitmapTarget clears the view's color filter and reports the bitmap, or null on
 * failure, to a BitmapCallback.
 */
package app.image6

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zendator.library.R
import com.zendator.library.storage.file.FileUtils
import app.util.ScreenMetrics
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zendator.library.image.BlurTransformation
import java.io.File

/**
 * Glide 封装工具类
 */
object ImageLoader {
    /**
     * Exposes the object itself as a static field for Java callers, so ImageLoader.instance and
     * ImageLoader are the same singleton.
     */
    @JvmField
    val instance: ImageLoader = this


    /**
     * Guards every Glide.with call here. Glide throws when asked to start a request for a
     * destroyed Activity, so such an Activity counts as invalid. Application and service contexts
     * are accepted as they are.
     */
    private fun isContextValid(context: Context?): Boolean {
        if (context == null) return false
        // 如果是 Activity，判断是否已销毁
        if (context is Activity) {
            return !context.isDestroyed
        }
        // 其他 Context 视为有效
        return true
    }

    fun loadCircleImage(
        context: Context?,
        target: ImageView?,
        useService: Boolean,
        googleResource: Int,
        otherResource: Int,
        defaultResource: Int,
        blurValue: Int?
    ) {
        if (!isContextValid(context)) return
        if (target == null) return

        val options = RequestOptions()
            .override(defaultResource)
            .circleCrop()

        // RequestOptions.transform replaces the circleCrop set above, so CircleCrop is passed
        // again after the blur to keep the output round. A null, zero or negative blurValue leaves
        // only the circle crop.
        val finalLoader = if (blurValue != null && blurValue > 0) {
            options.transform(BlurTransformation(context!!, blurValue), com.bumptech.glide.load.resource.bitmap.CircleCrop())
        } else {
            options
        }

        // Chooses which drawable id is loaded; loadTransformedImage uses the same switch.
        val resId = if (useService) googleResource else otherResource

        Glide.with(context!!)
            .load(resId)
            .apply(finalLoader)
            .into(target)
    }

    /**
     * Plain load with no options, so Glide sizes the image from the view's own dimensions.
     */
    fun loadResourceImage(context: Context?, target: ImageView?, resource: Int) {
        if (!isContextValid(context)) return
        if (target == null) return
        Glide.with(context!!).load(resource).into(target)
    }

    /**
     * target is not null-checked here. A null target loads into a view-less target, and the
     * callback still gets the result.
     */
    fun loadLocalImage(context: Context?, path: String, target: ImageView?, callback: BitmapCallback) {
        if (!isContextValid(context)) return
        // With a view, ClearFilterBitmapTarget both shows the bitmap and reports it. Without one,
        // the anonymous CustomTarget only reports it, decodes at the original size because no size
        // is given, and calls back with null on failure.
        val transition: Target<Bitmap> = if (target != null) ClearFilterBitmapTarget(target, callback) else object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback.onBitmapLoaded(resource)
            }

            // The bitmap is only handed to the callback and never kept here, so there is nothing
            // to release when Glide clears the load.
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onBitmapLoaded(null)
            }
        }
        // Disk caching is off for this file, so it is decoded from the path rather than from
        // Glide's disk cache; the memory cache is still used.
        Glide.with(context!!).asBitmap()
            .load(File(path))
            .apply(RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
            .into(transition)
    }

    /**
     * The size goes to Glide as given, with no screen capping. addListener appends to any
     * listeners already on the request rather than replacing them.
     */
    fun loadSizedImageWithListener(
        context: Context,
        request: GlideUrl,
        target: ImageView?,
        reqWidth: Int,
        reqHeight: Int,
        listener: RequestListener<Drawable>
    ) {
        if (!isContextValid(context)) return
        if (target == null) return
        Glide.with(context).load(request)
            .apply(RequestOptions().override(reqWidth, reqHeight))
            .addListener(listener)
            .into(target)
    }

    fun loadRoundedImage(
        context: Context?,
        request: GlideUrl,
        target: ImageView?,
        reqWidth: Int,
        reqHeight: Int,
        radiusPx: Int?
    ) {
        if (!isContextValid(context)) return
        if (target == null) return
        // Capping example: a reqWidth of 4000 on a 1080-pixel-wide screen gives an override width
        // of 1080, while 600 stays 600. Height is capped the same way against the screen height.
        var options = RequestOptions()
            .override(
                Math.min(reqWidth, ScreenMetrics.getScreenWidth(context)),
                Math.min(reqHeight, ScreenMetrics.getScreenHeight(context))
            )
        if (radiusPx != null && radiusPx != 0) {
            options = options.placeholder(radiusPx)
        }
        // asBitmap decodes a still image, so an animated source shows as a single frame.
        Glide.with(context!!).asBitmap().load(request)
            .apply(options)
            .into(target)
    }

    /**
     * No size override is applied; the given Target supplies the size Glide decodes to, and it
     * receives the Bitmap directly.
     */
    fun loadIntoTarget(context: Context, request: GlideUrl, target: Target<Bitmap>) {
        if (!isContextValid(context)) return
        Glide.with(context).asBitmap().load(request)
            .into(target)
    }

    fun loadImageWithListener(
        context: Context?,
        request: GlideUrl,
        target: ImageView?,
        reqWidth: Int,
        reqHeight: Int,
        listener: RequestListener<Drawable>
    ) {
        if (!isContextValid(context)) return
        if (target == null) return
        // Sizes are capped at the screen as in loadRoundedImage. listener() replaces any earlier
        // listeners, so this one alone sees the result.
        Glide.with(context!!).load(request)
            .apply(RequestOptions().override(
                Math.min(reqWidth, ScreenMetrics.getScreenWidth(context)),
                Math.min(reqHeight, ScreenMetrics.getScreenHeight(context))
            ))
            .listener(listener)
            .into(target)
    }

    fun loadScreenSizedImage(
        context: Context?,
        request: GlideUrl,
        target: ImageView?,
        reqWidth: Int,
        reqHeight: Int,
        radiusPx: Int?,
        snapshot: Boolean
    ) {
        if (!isContextValid(context)) return
        if (target == null) return
        // Same screen-capped override and radius handling as loadRoundedImage.
        var options = RequestOptions()
            .override(
                Math.min(reqWidth, ScreenMetrics.getScreenWidth(context)),
                Math.min(reqHeight, ScreenMetrics.getScreenHeight(context))
            )
        if (radiusPx != null && radiusPx != 0) {
            options = options.placeholder(radiusPx)
        }
        val requestMgr = Glide.with(context!!)
        if (snapshot) {
            requestMgr.asBitmap()
        }
        requestMgr.load(request)
            .apply(options)
            .into(target)
    }

    fun loadTransformedImage(
        context: Context?,
        target: ImageView?,
        targetWidth: Int,
        targetHeight: Int,
        roundedRadius: Int?,
        blurValue: Int?,
        useService: Boolean,
        googleId: Int,
        otherId: Int
    ) {
        if (!isContextValid(context)) return
        if (target == null) return

        var options = RequestOptions()
            .override(targetWidth, targetHeight) as RequestOptions;

        // With rounding alone, the image is center-cropped to the override size first, so the
        // corners are cut on the filled area.
        if (roundedRadius != null && roundedRadius > 0) {
            options = options
                .transform(CenterCrop(), RoundedCorners(roundedRadius))
                as RequestOptions
        }

        // Each transform call replaces the previous one, so with both radius and blur the chain is
        // rebuilt as crop, blur, then round, with corners cut after blurring. Example: radius 0
        // and blur 5 gives blur only; radius 8 and blur 0 gives CenterCrop plus RoundedCorners(8).
        if (blurValue != null && blurValue > 0) {
            options = if (roundedRadius != null && roundedRadius > 0) {
                options.transform(CenterCrop(), BlurTransformation(context!!, blurValue), RoundedCorners(roundedRadius))
                    as RequestOptions
            } else {
                options.transform(BlurTransformation(context!!, blurValue))
                    as RequestOptions
            }
        }

        val resId = if (useService) googleId else otherId

        Glide.with(context!!).load(resId)
            .apply(options)
            .into(target)
    }

    /**
     * 清除 View 上的 Glide 请求
     */
    fun clearImageView(context: Context?, target: ImageView?) {
        if (!isContextValid(context)) return
        if (target == null) return
        // Cancels any pending load for the view and frees its resources, so a reused view does not
        // later receive an old image.
        Glide.with(context!!).clear(target)
    }

    fun pauseRequests(context: Context?) {
        if (!isContextValid(context)) return
        // Pauses the requests of the RequestManager for this context; nothing in this object
        // resumes them.
        Glide.with(context!!).pauseRequests()
    }

    fun clearGlideView() {
        // Makes Glide keep its request on the view under R.id.glide_view instead of the plain view
        // tag, which leaves setTag free for callers. Glide allows this only once, before the first
        // view load.
        ViewTarget.setTagId(R.id.glide_view)
    }
    /**
     * 获取图片缓存目录大小
     * @return 大小，单位 MB
     */
    fun getCacheSizeMb(context: Context?): Float {
        if (!isContextValid(context)) return 0f
        val cacheDir = Glide.getPhotoCacheDir(context!!)
        // The size is converted from bytes to MB; for example, 5,242,880 bytes gives 5.0.
        return FileUtils.getDirSize(cacheDir) / 1024f / 1024f
    }

    /**
     * Passes straight through to loadBitmapSync with the same arguments.
     */
    fun loadBitmap(
        context: Context?, request: GlideUrl, reqWidth: Int?, reqHeight: Int?, isNotCache: Boolean?, isCircle: Boolean?
    ): Bitmap? = loadBitmapSync(context, request, reqWidth, reqHeight, isNotCache, isCircle)

    /**
     * 同步加载 Bitmap
     */
    fun loadBitmapSync(
        context: Context?,
        request: GlideUrl,
        reqWidth: Int?,
        reqHeight: Int?,
        isNotCache: Boolean?,
        isCircle: Boolean?
    ): Bitmap? {
        if (!isContextValid(context)) return null
        var options = RequestOptions()
        // The override is applied only when both dimensions are positive. A null, zero or negative
        // value on either side keeps the original size that submit() uses.
        if ((reqWidth ?: 0) > 0 && (reqHeight ?: 0) > 0) {
            options = options.override(reqWidth!!, reqHeight!!)
                as RequestOptions
        }

        // Skips both the memory cache and the disk cache so the URL is fetched again; null or
        // false keeps Glide's caching.
        if (isNotCache == true) {
            options = options.skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                as RequestOptions
        }

        if (isCircle == true) {
            options = options.transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                as RequestOptions
        }

        // get() blocks the calling thread until the decode ends, and Glide rejects it on the main
        // thread. A failed load surfaces as an exception, so null comes back only for an invalid
        // context.
        return Glide.with(context!!).asBitmap()
            .load(request)
            .apply(options)
            .submit() // 同步加载
            .get()
    }

    /**
     * ImageView target that strips the view's color filter before showing a loaded bitmap and
     * passes the outcome to the callback.
     */
    class ClearFilterBitmapTarget(
        private val targetView: ImageView?,
        private val callback: BitmapCallback
    ) : BitmapImageViewTarget(targetView) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The filter is cleared so the new bitmap is not tinted. The callback runs before
            // super puts the bitmap on the view.
            targetView?.clearColorFilter()

            callback.onBitmapLoaded(resource)

            super.onResourceReady(resource, transition)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // super shows the error drawable first, then the filter is cleared and the callback
            // gets null.
            super.onLoadFailed(errorDrawable)
            targetView?.clearColorFilter()
            callback.onBitmapLoaded(null)
        }
    }
}
