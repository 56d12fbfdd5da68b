/*
 * Builds Glide image requests for one base url, mostly by appending a path suffix such as /avatar,
 * /widthFix or /cover, and loads the result into the ImageView given at construction. Each method
 * picks its suffix, target size, placeholder and transformations, then starts the load.
 * loadComment and loadWithCache first register an interceptor with ImageRequestInterceptor under
 * the request url, so it is in place before Glide makes the request. responseCache is the only
 * state kept between calls, and only loadWithCache uses it. Several targets re-enter their own
 * load method when the target asks for a reload.
 */
package app.image4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.callback.VoidCallback
import app.image2.CropVerticalCenterMaxRatioTransformation
import app.image2.StatusCodeInterceptor
import app.image2.TextResponseInterceptor
import com.zendator.library.image.SetBackgroundDrawableTarget
import com.zendator.library.image.ClearBackgroundTarget
import com.zendator.library.image.BlurTransformation
import com.zendator.library.image.ReloadDrawableTarget
import app.image5.ImageRequestInterceptor
import app.image6.BitmapCallback
import com.bumptech.glide.request.target.Target as GlideTarget
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import app.util.MiscUtils
import app.util.ScreenMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonParser
import com.zendator.library.views.roundimage.RoundedImageView

/**
 * @Description: 根据图片url加载图片
 */
class ImageUrlLoader(
    private val url: String,
    private val context: Context,
    private val imageView: ImageView
) {
    /**
     * Maps the base url to the first text body the interceptor received for it. It belongs to this
     * instance, so a cached status is reused only when the same loader calls loadWithCache again.
     */
    private val responseCache = mutableMapOf<String, String>()

    fun loadComment(width: Int, height: Int, listener: VoidCallback) {
        val url = "${this.url}/comment"

        // The interceptor is registered under the exact url loaded below. The listener ignores the
        // status code and invokes the callback for any status error.
        ImageRequestInterceptor.register(url, StatusCodeInterceptor(object : StatusCodeInterceptor.StatusCodeListener{
            override fun onStatusError(statusCode: Int) {
                listener.invoke()
            }
        }))

        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(url))
            .apply(RequestOptions().override(width,height)).into(imageView)
    }

    /**
     * The listener is called only after the bitmap has been set on the view, never on failure.
     */
    fun loadWidthFix(width: Int, height: Int, radius: Int,listener: VoidCallback? = null) {
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                listener?.invoke()
            }
        }
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bounds
        // that fill width by height.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("${this.url}/widthFix"))
            .apply(RequestOptions().override(width,height).transforms(CenterCrop(), RoundedCorners(radius)))
            .transition(BitmapTransitionOptions.withCrossFade()).into(target)
    }

    /**
     * The request is forced square by override(size, size), and CircleCrop then cuts the circle
     * from that square.
     */
    fun loadBlurred(widthFix: Boolean,size: Int, placeHolder: Int) {
        val builder = StringBuilder(url)
        builder.append(if (widthFix) "/widthFix_blur" else "/avatar_blur")
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(builder.toString()))
            .apply(RequestOptions().override(size,size).placeholder(placeHolder).transform(CircleCrop())).into(imageView)
    }

    fun loadAvatar(size: Int, placeHolder: Int, blurRadius: Int?) {
        val builder = StringBuilder(url)
        // Sizes up to the pixel value of 60dp request /avatar, and larger ones request
        // /large_avatar. For example, if dpToPx returns 180, size 180 gives /avatar and 181 gives
        // /large_avatar.
        if (size <= ScreenMetrics.dpToPx(context,60f)) builder.append("/avatar")
        else builder.append("/large_avatar")
        // options is typed as BaseRequestOptions but always holds a RequestOptions in this method,
        // so the casts below succeed.
        var options : BaseRequestOptions<*> = RequestOptions().override(size,size).transform(CircleCrop())
        if (placeHolder > 0) {
            options = (options as RequestOptions).placeholder(placeHolder)
        }
        // Elvis binds tighter than >, so a null blurRadius counts as 0 and the !! is reached only
        // for a positive value. transform replaces the earlier CircleCrop, which is why CircleCrop
        // is listed again after the blur.
        if (blurRadius?: 0 > 0) {
            options = (options as RequestOptions).transform(BlurTransformation(context,blurRadius!!), CircleCrop())
        }
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(builder.toString()))
            .apply(options).into(imageView)
    }

    fun loadImage(width: Int, height: Int,widthFix: Boolean) {
        // ClearBackgroundTarget receives the bitmap instead of the view itself. widthFix only
        // chooses between the /widthFix url and the bare url.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(if (widthFix) "${this.url}/widthFix" else url))
            .apply(RequestOptions().override(width,height)).into(ClearBackgroundTarget(imageView))
    }

    fun loadCover(width: Int, height: Int, placeHolder: Int) {
        // The same resource serves as placeholder while loading and as the drawable shown on
        // failure.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("${this.url}/cover"))
            .apply(RequestOptions().override(width,height).placeholder(placeHolder).error(placeHolder)).into(imageView)
    }

    /**
     * Without asBitmap this loads a Drawable. Blur uses a fixed radius of 25, and the url suffix
     * follows the blur flag.
     */
    fun loadLiked(blur: Boolean, width: Int, height: Int, placeHolder: Int? = null) {
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height)
        if (blur) {
            options = (options as RequestOptions).transform(BlurTransformation(context,25))
        }
        // An error drawable is set only when a placeholder id is passed, and null leaves none. No
        // loading placeholder is set in either case.
        if (placeHolder != null) {
            options.error(placeHolder)
        }
        Glide.with(context).load(ImageLoaderFactory.createUrlLoader("${this.url}${if (blur) "/liked_blur" else "/liked"}"))
            .apply(options).into(imageView)
    }

    fun loadLikedAvatarBlur(width: Int, height: Int, placeHolder: Int) {
        var options : BaseRequestOptions<*> = RequestOptions().override(width, height)
        options = (options as RequestOptions).placeholder(placeHolder)
        Glide.with(context).load(ImageLoaderFactory.createUrlLoader("${this.url}/liked_avatar_blur"))
            .apply(options).into(imageView)
    }

    /**
     * finished is shared by the target and the text listener. It turns true once a text body
     * arrives, and a later load failure then neither calls super nor reports -1, because the text
     * listener has already reported.
     */
    fun loadWithCache(placeHolder: Int,width: Int, height: Int, progressResult: ProgressListener) {
        var finished = false
        // A cached text response reports 506 when its status says so, -1 otherwise
        if (responseCache.containsKey(url)) {
            responseCache[url]!!.let { text ->
                try {
                    val status = JsonParser.parseString(text).asJsonObject
                    // For example, a cached {"status":"506"} reports 506, while {"status":"200"},
                    // a non-object JSON value or unparsable text falls through to report -1.
                    if (status.has("status") && status.get("status").asString == "506") {
                        progressResult.onProgress(506)
                        // Leaves only the let block, so -1 is skipped and the method goes on to
                        // start the load.
                        return@let
                    }
                } catch (ignore: Exception) {
                }
                progressResult.onProgress(-1)
            }
        }
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
            }

            // A successful bitmap reports nothing. Only an image failure with no text received
            // reports -1.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (!finished) {
                    super.onLoadFailed(errorDrawable)
                    progressResult.onProgress(-1)
                }
            }
        }
        ImageRequestInterceptor.register(url, TextResponseInterceptor(object : TextResponseInterceptor.TextListener{
            override fun onTextReceived(content: String) {
                finished = true
                // The first body is kept. Later bodies for the same url don't replace it, though
                // each one is still reported.
                if (!responseCache.containsKey(url)) responseCache[url] = content
                try {
                    // Same status rule as the cached branch: a "status" value of "506" reports
                    // 506, and anything else, including a parse failure, reports -1.
                    val status = JsonParser.parseString(content).asJsonObject
                    if (status.has("status") && status.get("status").asString == "506") {
                        progressResult.onProgress(506)
                        return
                    }
                } catch (ignore: Exception) {

                }
                progressResult.onProgress(-1)
            }

        }))
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(url))
            .apply(RequestOptions().override(width,height).placeholder(placeHolder)).into(target)
    }

    fun loadOriginal(width: Int, height: Int, placeHolder: Int) {
        // Always centre-crops to width by height and fades the bitmap in. A placeholder is set
        // only for a positive resource id.
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height).transforms(CenterCrop())
        if (placeHolder > 0) {
            options = (options as RequestOptions).placeholder(placeHolder)
        }
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(url))
            .apply(options).transition(BitmapTransitionOptions.withCrossFade()).into(imageView)
    }

    fun loadBitmap(callback: BitmapCallback) {
        val target = object : BitmapImageViewTarget(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The color filter is cleared and the callback receives the bitmap before super
                // sets it on the view.
                imageView.clearColorFilter()
                callback.onBitmapLoaded(resource)
                super.onResourceReady(resource, transition)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageView.clearColorFilter()
                // Failure clears the filter as well and passes null, so the callback runs exactly
                // once for each finished load.
                callback.onBitmapLoaded(null)
            }
        }
        // No override is given, so Glide sizes the request from the target view.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("$url/widthFix"))
            .into(target)
    }

    fun loadPostCover(width: Int,height: Int,placeHolder: Int) {
        // Clearing the earlier request and drawable keeps a reused view from showing the previous
        // image while this one loads.
        val manager = Glide.with(imageView)
        manager.clear(imageView)
        imageView.setImageDrawable(null)
        val options = manager.load(ImageLoaderFactory.createUrlLoader("$url/postcover"))
            .apply(RequestOptions().override(width,height)).error(placeHolder)
        options.listener(object : RequestListener<Drawable> {
            // On failure the error placeholder is shown centred and unscaled, with corner radius
            // and border set to 0 when the view is a RoundedImageView. Returning false lets Glide
            // still put the error drawable on the view.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                (imageView as? RoundedImageView)?.let {
                    it.setCornerRadius(0f)
                    it.setBorderWidth(0f)
                }
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // On success the image is centre-cropped with a 9dp corner radius. Returning false
                // leaves displaying the image to Glide's target.
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                (imageView as? RoundedImageView)?.setCornerRadius(ScreenMetrics.dpToPx(
                    (imageView as RoundedImageView).context, 9f).toFloat())
                return false
            }
        }).into(imageView)
    }

    fun loadPost(width: Int, height: Int, placeHolder: Int, shape: Int, blur: Boolean, singleImage: Boolean, listener: VoidCallback? = null) {
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height).centerCrop()
        // A placeHolder of 0 means no placeholder and no error drawable.
        if (placeHolder != 0) options = (options as RequestOptions).placeholder(placeHolder).error(placeHolder)
        // Suffix choice: single and blurred gives /post_multi, single and not blurred gives
        // /post_single, multiple and blurred gives /postimg, and otherwise /flow.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("$url${if (singleImage) (if (blur) "/post_multi" else "/post_single") else (if (blur) "/postimg" else "/flow")}"))
            .apply(options).addListener(object : RequestListener<Bitmap>{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: GlideTarget<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: GlideTarget<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The optional listener fires only on success, and SetBackgroundDrawableTarget
                    // with shape receives the bitmap.
                    listener?.invoke()
                    return false
                }

            }).into(SetBackgroundDrawableTarget(imageView,shape))
    }

    fun loadCommentWithListener(placeHolder: Int,width: Int, height: Int,listener: RequestListener<Drawable>) {
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height)
        options = (options as RequestOptions).placeholder(placeHolder)
        // The caller's listener receives Glide's success and failure callbacks, and its return
        // values decide whether Glide still updates the view.
        Glide.with(context).load(ImageLoaderFactory.createUrlLoader("$url/comment")).apply(options).listener(listener).into(imageView)
    }

    fun loadFlow(width: Int, height: Int,scale: Boolean) {
        // fitCenter is added only when scale is true. The same options object is applied to both
        // requests below.
        var options = RequestOptions().override(width,height)
        if (scale) {
            options = options.fitCenter()
        }
        val flowRequest = Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("$url/flow"))
            .apply(options)
        // The /flow request is a thumbnail shown until the bare url finishes loading.
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(url)).thumbnail(flowRequest)
            .apply(options).into(imageView)
    }

    fun loadProgress(width: Int, height: Int, background: Boolean, click: View.OnClickListener? = null, listener: VoidCallback? = null) {
        val manager = Glide.with(imageView)
        // The earlier request and image are cleared first, so a reload starts from an empty view.
        manager.clear(imageView)
        imageView.setImageDrawable(null)
        val target = object : ReloadDrawableTarget(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                // Once the image is ready, the view background is removed when requested, the
                // click listener is attached if given, and the callback runs.
                if (background) imageView.background = null
                if (click != null) (view as ImageView).setOnClickListener(click)
                listener?.invoke()
            }

            override fun onReload() {
                manager.clear(imageView)
                // A reload clears the view and repeats the load with the same size, background
                // flag and click listener.
                loadProgress(width,height,background,click)
            }
        }
        manager.load(ImageLoaderFactory.createUrlLoader("$url/progress"))
            .apply(RequestOptions().override(Math.min(width,ScreenMetrics.getScreenWidth(context)),Math.min(height,ScreenMetrics.getScreenHeight(context)))).into(target)
    }

    fun loadWidthFixBlur(width: Int, height: Int) {
        val target = object : ReloadDrawableTarget(imageView) {

            // A reload simply repeats the same /widthFix_blur request at the same size.
            override fun onReload() {
                loadWidthFixBlur(width,height)
            }
        }
        Glide.with(context).load(ImageLoaderFactory.createUrlLoader("$url/widthFix_blur"))
            .apply(RequestOptions().override(width,height).transforms(CenterCrop())).into(target)
    }

    fun loadSized(size: Pair<Int?, Int?>?, width: Int, defaultSize: Int, listener: VoidCallback? = null) {
        var imageHeight = 0
        // Both values of size must be positive, and a null pair or a null member counts as 0. In
        // that case the height comes from MiscUtils.scaleValue and is written into the view's
        // layout params before loading, so the view must already have layout params.
        if (size?.first?: 0 > 0 && size?.second?: 0 > 0) {
            imageHeight = MiscUtils.scaleValue(width,size!!.first!!,size.second!!)
            imageView.layoutParams.width = width
            imageView.layoutParams.height = imageHeight
        }
        val target = object : ReloadDrawableTarget(imageView) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                imageView.background = null
                // When no usable size was given, the height is derived from the loaded drawable's
                // intrinsic size through the same scaleValue call. Layout is then requested so the
                // view picks up the new height.
                if (imageHeight == 0) {
                    val originWidth = resource.intrinsicWidth
                    val originHeight = resource.intrinsicHeight
                    if (originWidth > 0 && originHeight > 0) {
                        imageView.layoutParams.height = MiscUtils.scaleValue(width,originWidth,originHeight)
                        imageView.requestLayout()
                    }
                }
                listener?.invoke()
            }

            override fun onReload() {
                // A reload repeats the load with the same size, width and default size.
                loadSized(size,width,defaultSize)
            }
        }
        Glide.with(imageView).load(ImageLoaderFactory.createUrlLoader("$url/widthFix"))
            .apply(RequestOptions().override(width,if (imageHeight > 0) imageHeight else defaultSize).transform(
                CropVerticalCenterMaxRatioTransformation(4))).into(target)
    }

    fun loadMaterial(width: Int, height: Int, radius: Int) {
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height)
        // Fit and rounding are applied only for a positive radius. Otherwise the image keeps
        // Glide's default handling at width by height.
        if (radius > 0) {
            options = (options as RequestOptions).transforms(FitCenter(), RoundedCorners(radius))
        }
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("$url/material"))
            .apply(options).into(imageView)
    }

    fun loadAvatarSized(width: Int, height: Int, radius: Int, blurRadius: Int?, placeHolder: Int) {
        val builder = StringBuilder(url)
        // /large_avatar is chosen when either dimension exceeds 60dp in pixels, and /avatar only
        // when both fit.
        if (width > ScreenMetrics.dpToPx(context,60f) || height > ScreenMetrics.dpToPx(context,60f)) builder.append("/large_avatar")
        else builder.append("/avatar")
        var options : BaseRequestOptions<*> = RequestOptions().override(width,height)
        if (placeHolder > 0) {
            options = (options as RequestOptions).placeholder(placeHolder)
        }
        if (radius > 0) {
            options = (options as RequestOptions).transforms(CenterCrop(), RoundedCorners(radius))
        }
        if (blurRadius?: 0 > 0) {
            // transform replaces the earlier transformations. With a radius, the chain becomes
            // crop, blur, then round so the blurred image keeps its corners. Without a radius,
            // only the blur is applied.
            options = if (radius > 0) (options as RequestOptions).transform(CenterCrop(), BlurTransformation(context,blurRadius!!), RoundedCorners(radius))
            else (options as RequestOptions).transform(BlurTransformation(context,blurRadius!!))
        }
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader(builder.toString()))
            .apply(options).into(imageView)
    }

    /**
     * The thumbnail is requested as a size by size square, with a placeholder only for a positive
     * resource id.
     */
    fun loadThumbnail(size: Int, placeHolder: Int) {
        var options : BaseRequestOptions<*> = RequestOptions().override(size,size)
        if (placeHolder > 0) {
            options = (options as RequestOptions).placeholder(placeHolder)
        }
        Glide.with(context).asBitmap().load(ImageLoaderFactory.createUrlLoader("$url/thumbnail"))
            .apply(options).into(imageView)
    }
}
