/*
 * Loads remote images into one ImageView through Glide, with each public method choosing a url
 * suffix, a size override, transformations and a target for one screen. Every request passes its
 * url through ImageLoader.generateUrl, and most methods add a suffix such as /avatar or /widthFix
 * to the base url given to the constructor. Three retry loaders use ReloadDrawableTarget and call
 * their own method again on reload. loadLocationImage and loadUserImageMsg register an interceptor
 * with ImageRequestInterceptor before starting the request, so error bodies reach the caller. The
 * only mutable state is textResponseCache, which keeps error text per url across calls on the same
 * instance.
 */
package com.zendator.framework.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop as m
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonParser
import com.zendator.framework.image.glide.BaiduLocationInterceptor
import com.zendator.framework.image.glide.CodeErrorInterceptor
import com.zendator.framework.image.glide.CropVerticalCenterMaxRatioTransformation
import com.zendator.library.image.BlurTransformation
import com.zendator.library.image.ClearBackgroundTarget
import com.zendator.library.image.MarkTransformation
import com.zendator.library.image.ReloadDrawableTarget
import com.zendator.library.image.SetBackgroundDrawableTarget
import app.image5.ImageRequestInterceptor
import com.zendator.library.image.loader.OnImageLoadListener
import com.zendator.library.tools.MathUtils
import com.zendator.library.tools.UiUtils
import com.zendator.library.views.roundimage.RoundedImageView
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Holds the base url, the context used for most Glide requests and the single ImageView that every
 * method loads into; each call starts a new request for that view.
 */
class UrlImageLoader(val url: String, private val context: Context, val imageView: ImageView) {

    fun loadPostFlow(
        width: Int,
        height: Int,
        defaultDrawable: Int,
        backgroundDrawable: Int,
        multiImage: Boolean,
        abtest169: Boolean,
        onResourceReady: (() -> Unit)? = null
    ) {
        // Center-crops to exactly width x height. When defaultDrawable is 0, no placeholder or
        // error image is set; otherwise the same resource serves as both. The result of
        // placeholder is dropped, so it takes effect only by changing option itself.
        val option = RequestOptions().override(width, height).centerCrop().apply {
            if (defaultDrawable != 0) {
                placeholder(defaultDrawable).error(defaultDrawable)
            }
        }
        // The suffix comes from the two flags. With abtest169 set, one image gives url/post_single
        // and several give url/post_multi; without it they give url/flow and url/postimg. This
        // local url shadows the constructor's url for the rest of the method.
        val url = url + if (abtest169) {
            if (multiImage) "/post_multi" else "/post_single"
        } else {
            if (multiImage) "/postimg" else "/flow"
        }
        // The bitmap goes to SetBackgroundDrawableTarget with backgroundDrawable rather than
        // straight into the view.
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl(url))
            .apply(option)
            .addListener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide to deliver the bitmap to the target as usual;
                    // the callback only signals that the image is ready.
                    onResourceReady?.invoke()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failure is not passed on to the caller, and returning false lets Glide show
                    // the error drawable from option when one was set.
                    return false
                }
            }).into(SetBackgroundDrawableTarget(imageView, backgroundDrawable))
    }

    // imageSize的宽和高都大于0时才按其比例设置控件高度
    fun loadPreviewPhotoRetry(
        imageSize: Pair<Int, Int>?,
        width: Int,
        height: Int,
        onResourceReady: (() -> Unit)? = null
    ) {
        val realWidth = imageSize?.first
        val realHeight = imageSize?.second
        var newHeight = 0
        // If either size is missing or not positive, newHeight stays 0. Later that 0 means the
        // view height must be taken from the decoded drawable instead.
        if (realWidth != null && realWidth > 0 && realHeight != null && realHeight > 0) {
            newHeight = MathUtils.keepWidthChangeHeight(width, realWidth, realHeight)
            imageView.layoutParams.width = width
            imageView.layoutParams.height = newHeight
        }
        // When newHeight is known, it replaces height in the override so the decoded image matches
        // the view that was just sized. CropVerticalCenterMaxRatioTransformation(4) is then
        // applied to the result.
        Glide.with(imageView).load(ImageLoader.generateUrl("$url/widthFix"))
            .apply(RequestOptions().override(width, if (newHeight > 0) newHeight else height).transform(CropVerticalCenterMaxRatioTransformation(4)))
            .into(object : ReloadDrawableTarget(imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    imageView.setBackground(null)
                    // This runs only when the size was unknown up front. The height is recomputed
                    // from the drawable's intrinsic size, and requestLayout is needed because
                    // changing layoutParams alone does not re-measure the view.
                    if (newHeight == 0) {
                        val realWidth = resource.intrinsicWidth
                        val realHeight = resource.intrinsicHeight
                        if (realWidth > 0 && realHeight > 0) {
                            imageView.layoutParams.height =
                                MathUtils.keepWidthChangeHeight(width, realWidth, realHeight)
                            imageView.requestLayout()
                        }
                    }
                    onResourceReady?.invoke()
                }

                override fun onReload() {
                    // Reload restarts the whole method with the same arguments, so both the
                    // up-front sizing and the height fallback run again.
                    loadPreviewPhotoRetry(imageSize, width, height, onResourceReady)
                }
            })
    }

    /**
     * Loads the blurred preview from url/widthFix_blur, center-cropped to width x height;
     * reloading repeats the same request.
     */
    fun loadPreviewPhotoBlurResize(width: Int, height: Int) {
        Glide.with(context).load(ImageLoader.generateUrl("$url/widthFix_blur"))
            .apply(RequestOptions().override(width, height).transform(CenterCrop()))
            .into(object : ReloadDrawableTarget(imageView) {
                override fun onReload() {
                    loadPreviewPhotoBlurResize(width, height)
                }
            })
    }

    /**
     * Two independent choices on the same options. isBlur adds BlurTransformation with radius 25
     * and switches the suffix from /liked to /liked_blur. A non-null errorId sets the error image,
     * which takes effect by changing the options in place because the result of error is dropped.
     */
    fun loadLikedMeListPhoto(isBlur: Boolean, width: Int, height: Int, errorId: Int? = null) {
        RequestOptions().override(width, height)
            .let {
                if (isBlur) {
                    it.transform(BlurTransformation(context, 25))
                } else {
                    it
                }
            }
            .apply {
                if (errorId != null) {
                    error(errorId)
                }
            }
            .let {
                Glide.with(context).load(ImageLoader.generateUrl("$url${if (isBlur) "/liked_blur" else "/liked"}"))
                    .apply(it).into(imageView)
            }
    }

    /**
     * Always loads the blurred avatar variant url/liked_avatar_blur, showing placeHolder
     * meanwhile, with no local transformation.
     */
    fun loadLikedMeSessionPhoto(width: Int, height: Int, placeHolder: Int) {
        RequestOptions().override(width, height)
            .placeholder(placeHolder)
            .let {
                Glide.with(context).load(ImageLoader.generateUrl("$url/liked_avatar_blur"))
                    .apply(it).into(imageView)
            }
    }

    /**
     * holderId counts only when it is above 0. The full url, with no suffix, is center-cropped and
     * cross-faded in as a bitmap.
     */
    fun loadOriginal(width: Int, height: Int, holderId: Int) {
        if (holderId > 0) {
            RequestOptions().override(width, height).transform(CenterCrop()).placeholder(holderId)
        } else {
            RequestOptions().override(width, height).transform(CenterCrop())
        }.let {
            Glide.with(context).asBitmap().load(ImageLoader.generateUrl(url)).apply(it)
                .transition(BitmapTransitionOptions.withCrossFade()).into(imageView)
        }

    }

    // 请求尺寸不超过屏幕尺寸
    fun loadOriginWithMask(
        width: Int,
        height: Int,
        maskBitmap: Bitmap,
        marginBottom: Int,
        marginEnd: Int,
        listener: RequestListener<Drawable>
    ) {
        // Each side is capped separately. For example, asking for 2000 x 3000 on a 1080 x 2340
        // screen requests 1080 x 2340.
        val realRequestWidth = min(width, UiUtils.getDisplayWidth(context))
        val realRequestHeight = min(height, UiUtils.getDisplayHeight(context))

        // The caller's listener is attached to this request, so its return value decides whether
        // Glide still puts the result into imageView.
        Glide.with(context).load(ImageLoader.generateUrl(url))
            .apply(RequestOptions().override(realRequestWidth, realRequestHeight).transform(
                MarkTransformation(context, maskBitmap, marginBottom, marginEnd)))
            .listener(listener)
            .into(imageView)
    }

    /**
     * Loads url/sigcard. A positive roundRadius rounds the corners after the center crop, so the
     * rounding lands on the final cropped frame; otherwise only the crop is applied.
     */
    fun loadSignalCardImage(width: Int, height: Int, roundRadius: Int) {
        RequestOptions().override(width, height).let {
            if (roundRadius > 0) {
                it.transform(CenterCrop(), RoundedCorners(roundRadius))
            } else {
                it.transform(CenterCrop())
            }.let {
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/sigcard"))
                    .apply(it).into(imageView)
            }
        }
    }

    /**
     * Unlike loadSignalCardImage, no center crop is added here: a positive roundRadius adds
     * RoundedCorners alone, and url/signal is loaded.
     */
    fun loadSignalDetailImage(width: Int, height: Int, roundRadius: Int) {
        RequestOptions().override(width, height).let {
            if (roundRadius > 0) {
                it.transform(RoundedCorners(roundRadius))
            } else {
                it
            }.let {
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/signal"))
                    .apply(it).into(imageView)
            }
        }
    }

    fun loadCirclePortraitBlur(size: Int, holderId: Int, blurRadius: Int?) {
        // Starts with the m transformation alone; the apply block then changes these same options.
        // A positive blurRadius sets the transformations again as blur followed by m, so the blur
        // runs first.
        RequestOptions().override(size, size).transform(m()).apply {
            if (holderId > 0) {
                placeholder(holderId)
            }
            if (blurRadius != null && blurRadius > 0) {
                transform(BlurTransformation(context, blurRadius), m())
            }
        }.let {
            // The suffix depends on size in pixels compared with 60dp. For example, if dp2px gives
            // 180 for 60dp, size 150 loads /avatar and size 200 loads /large_avatar.
            Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url${
                if (size <= UiUtils.dp2px(
                        context,
                        60f
                    )
                ) "/avatar" else "/large_avatar"
            }")).apply(it).into(imageView)
        }

    }

    //裁剪+模糊
    fun loadCircleBlurPortrait(isLarge: Boolean, size: Int, holderId: Int) {
        // Picks the pre-blurred variant by isLarge, either /widthFix_blur or /avatar_blur, and
        // applies only m locally. holderId goes to placeholder without the above-zero check that
        // the other loaders make.
        Glide.with(context).asBitmap().load(
            ImageLoader.generateUrl(
                "$url${if (isLarge) "/widthFix_blur" else "/avatar_blur"}"
            )
        ).apply(RequestOptions().override(size, size).placeholder(holderId).transform(m()))
            .into(imageView)
    }

    fun loadRectPortrait(width: Int, height: Int, roundRadius: Int, blurRadius: Int?, holderId: Int) {
        // Later transform calls overwrite earlier ones. With both radii positive, the final list
        // is crop, blur, then rounding. With only blurRadius positive it is blur alone, with no
        // crop. With only roundRadius it is crop then rounding, and with neither there is none.
        RequestOptions().override(width, height).apply {
            if (holderId > 0) {
                placeholder(holderId)
            }
            if (roundRadius > 0) {
                transform(CenterCrop(), RoundedCorners(roundRadius))
            }
            if (blurRadius != null && blurRadius > 0) {
                if (roundRadius > 0) {
                    transform(CenterCrop(), BlurTransformation(context, blurRadius), RoundedCorners(roundRadius))
                } else {
                    transform(BlurTransformation(context, blurRadius))
                }
            }
        }.let {
            // Both sides must fit within 60dp to get /avatar, so a 50dp x 80dp request goes to
            // /large_avatar.
            Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url${
                if (width <= UiUtils.dp2px(context, 60f) && height <= UiUtils.dp2px(
                        context,
                        60f
                    )
                ) "/avatar" else "/large_avatar"
            }")).apply(it).into(imageView)
        }
    }

    /**
     * Uses the same url choice as loadCircleBlurPortrait but no transformation, so the pre-blurred
     * image keeps its rectangular shape.
     */
    fun loadRectBlurPortrait(isLarge: Boolean, size: Int, holderId: Int) {
        Glide.with(context).asBitmap().load(
            ImageLoader.generateUrl(
                "$url${if (isLarge) "/widthFix_blur" else "/avatar_blur"}"
            )
        ).apply(RequestOptions().override(size, size).placeholder(holderId))
            .into(imageView)
    }

    /**
     * Makes a square request of size for url/thumbnail; holderId is ignored unless it is positive.
     */
    fun loadThumbnail(size: Int, holderId: Int) {
        RequestOptions().override(size, size).let {
            if (holderId > 0) {
                it.placeholder(holderId)
            } else {
                it
            }.let {
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/thumbnail"))
                    .apply(it).into(imageView)
            }
        }
    }

    // 错误响应的status为506时回调506，其他失败回调-1
    fun loadLocationImage(placeId: Int, width: Int, height: Int, listener: OnImageLoaderListener) {
        // Set when the interceptor's fail callback runs. onLoadFailed checks it so that a failure
        // fail has already reported is not reported again as -1.
        val hasNotFindCode = Ref.BooleanRef()
        // A cached error body for this url is reported right away with the same 506 test used by
        // fail below; the interceptor registration and the request still follow.
        if (textResponseCache.containsKey(url)) {
            textResponseCache[url]!!.let {
                try {
                    // The body must be a JSON object whose status, read as a string, equals "506".
                    // A body that is not an object, or one that fails to parse, lands in the catch
                    // and yields -1.
                    JsonParser.parseString(it).let { jsonObject ->
                        if (jsonObject.asJsonObject.has("status") &&
                            jsonObject.asJsonObject["status"].asString == "506"
                        ) {
                            listener.result(506)
                        } else {
                            listener.result(-1)
                        }
                    }
                } catch (e: Exception) {
                    listener.result(-1)
                }
            }
        }
        // The interceptor is registered under the plain url before Glide starts, so it is in place
        // when this url's response comes back.
        ImageRequestInterceptor.register(
            url,
            BaiduLocationInterceptor(object : BaiduLocationInterceptor.OnBaiduLocationBitmapListener {
                // 有明确错误内容进入这个流程，其他失败会进入下面的onLoadFailed流程，直接回调-1
                override fun fail(content: String) {
                    hasNotFindCode.element = true
                    // Keeps the first error body for a url; later bodies for the same url do not
                    // replace it.
                    if (!textResponseCache.containsKey(url)) {
                        textResponseCache[url] = content
                    }
                    try {
                        JsonParser.parseString(content).let { jsonObject ->
                            if (jsonObject.asJsonObject.has("status") &&
                                jsonObject.asJsonObject["status"].asString == "506") {
                                listener.result(506)
                            } else {
                                listener.result(-1)
                            }
                        }
                    } catch (e: Exception) {
                        listener.result(-1)
                    }
                }
            })
        )
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl(url))
            .apply(RequestOptions().override(width, height).placeholder(placeId))
            .into(object : BitmapImageViewTarget(imageView) {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Returning here without calling super also skips putting errorDrawable on the
                    // view, and no second result reaches listener.
                    if (hasNotFindCode.element) {
                        return
                    //没有经过BaiduLocationInterceptor错误回调的失败都当unknow处理
                    } else {
                        super.onLoadFailed(errorDrawable)
                        listener.result(-1)
                    }
                }
            })
    }

    /**
     * Loads the test avatar variant url/avatar_test, center-cropped, rounded when roundRadius is
     * positive, and cross-faded in.
     */
    fun loadAvatarTestRect(width: Int, height: Int, roundRadius: Int) {
        RequestOptions().override(width, height).let {
            if (roundRadius > 0) {
                it.transform(CenterCrop(), RoundedCorners(roundRadius))
            } else {
                it.transform(CenterCrop())
            }
        }.let { requestOptions ->
            Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/avatar_test"))
                .apply(requestOptions).transition(BitmapTransitionOptions.withCrossFade()).into(imageView)
        }
    }

    /**
     * defaultDrawable serves as both placeholder and error image, and unlike loadPostFlow there is
     * no check for 0.
     */
    fun loadHobbyCover(width: Int, height: Int, defaultDrawable: Int) {
        RequestOptions().override(width, height).placeholder(defaultDrawable).error(defaultDrawable).let {
            Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/cover"))
                .apply(it).into(imageView)
        }
    }

    /**
     * Loads a drawable from url/comment. The caller's listener sees the outcome and, through its
     * return value, controls whether Glide sets it on imageView.
     */
    fun loadPostMsg(placeId: Int, width: Int, height: Int, listener: RequestListener<Drawable>) {
        val option = RequestOptions().override(width, height).placeholder(placeId)
        Glide.with(context).load(ImageLoader.generateUrl("$url/comment"))
            .apply(option).listener(listener).into(imageView)
    }

    /**
     * Loads url/card; a positive radius adds RoundedCorners alone, with no crop.
     */
    fun loadPostCard(width: Int, height: Int, radius: Int) {
        RequestOptions().override(width, height).let {
            if (radius > 0) {
                it.transform(RoundedCorners(radius))
            } else {
                it
            }.let {
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/card"))
                    .apply(it).into(imageView)
            }
        }
    }

    /**
     * The two choices are independent. An errorId above 0 sets the error image, and a positive
     * roundRadius adds crop then rounding; each is made on the options passed down the let chain.
     */
    fun loadRectSignalThumbnail(size: Int, errorId: Int, roundRadius: Int) {
        RequestOptions().override(size, size).let {
            if (errorId > 0) {
                it.error(errorId)
            } else {
                it
            }.let {
                if (roundRadius > 0) {
                    it.transform(CenterCrop(), RoundedCorners(roundRadius))
                } else {
                    it
                }.let {
                    Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/thumbnail")).apply(it).into(imageView)
                }
            }
        }
    }

    /**
     * FitCenter before rounding keeps the whole image inside width x height, and the corners are
     * rounded on that fitted result from url/material.
     */
    fun loadRectMaterialRadius(width: Int, height: Int, roundRadius: Int) {
        RequestOptions().override(width, height).let {
            if (roundRadius > 0) {
                it.transform(FitCenter(), RoundedCorners(roundRadius))
            } else {
                it
            }.let {
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/material"))
                    .apply(it).into(imageView)
            }
        }
    }

    fun loadUserImageMsg(width: Int, height: Int, listener: () -> Unit) {
        // The interceptor is registered for the same suffixed string that is loaded below, before
        // the request starts. Its not-found callback calls listener with no arguments, so the code
        // is dropped.
        ImageRequestInterceptor.register(
            "$url/comment", CodeErrorInterceptor(
                object : CodeErrorInterceptor.OnNotFoundListener {
                    override fun notFoundFail(code: Int) {
                        listener()
                    }
                }
            )
        )
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/comment"))
            .apply(RequestOptions().override(width, height)).into(imageView)
    }

    /**
     * Loads url/widthFix into ClearBackgroundTarget, so handling the view's background is left to
     * that target.
     */
    fun loadExploreClearBg(width: Int, height: Int) {
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/widthFix"))
            .apply(RequestOptions().override(width, height))
            .into(ClearBackgroundTarget(imageView))
    }

    /**
     * With no size override, Glide takes the size from imageView. Both outcomes clear the color
     * filter and call loadFinished: with the bitmap on success, before super sets it on the view,
     * and with null on failure.
     */
    fun loadPictureNarrate(listener: OnImageLoadListener) {
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/widthFix"))
            .into(object : BitmapImageViewTarget(imageView) {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    imageView.clearColorFilter()
                    listener.loadFinished(resource)
                    super.onResourceReady(resource, transition)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    imageView.clearColorFilter()
                    listener.loadFinished(null)
                }
            })
    }

    /**
     * The small url/flow request is the thumbnail for the full url and is shown until the full
     * image is ready. Both requests share the same options, and imageBigger adds fitCenter to
     * them.
     */
    fun loadPostPhotoWithThumbnail(width: Int, height: Int, imageBigger: Boolean) {
        RequestOptions().override(width, height).let {
            if (imageBigger) {
                it.fitCenter()
            } else {
                it
            }.let {
                val requestBuilder = Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/flow")).apply(it)
                Glide.with(context).asBitmap().load(ImageLoader.generateUrl(url))
                    .thumbnail(requestBuilder).apply(it).into(imageView)
            }
        }
    }

    // 按url缓存的错误响应文本
    private val textResponseCache = LinkedHashMap<String, String>()

    fun loadPreviewCoverRetry(
        width: Int,
        height: Int,
        clearBackground: Boolean,
        setOnClickListener: View.OnClickListener? = null,
        onResourceReady: (() -> Unit)? = null
    ) {
        // clear cancels any earlier request on imageView, and the drawable is removed before the
        // new load, so a previous image does not show while url/progress loads. The size is capped
        // to the screen in the same way as loadOriginWithMask.
        Glide.with(imageView).also { requestManager ->
            requestManager.clear(imageView)
            imageView.setImageDrawable(null)
            requestManager.load(ImageLoader.generateUrl("$url/progress"))
                .apply(RequestOptions().override(min(width, UiUtils.getDisplayWidth(context)), min(height, UiUtils.getDisplayHeight(context))))
                .into(object : ReloadDrawableTarget(imageView) {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        if (clearBackground) {
                            imageView.setBackground(null)
                        }
                        // The click listener is attached to the target's view only once the image
                        // is ready, so taps do nothing until the cover has loaded.
                        if (setOnClickListener != null) {
                            (view as ImageView).setOnClickListener(setOnClickListener)
                        }
                        onResourceReady?.invoke()
                    }

                    override fun onReload() {
                        // Clears the failed request before the method runs again with the same
                        // arguments; the new call clears once more before loading.
                        requestManager.clear(imageView)
                        loadPreviewCoverRetry(width, height, clearBackground, setOnClickListener, onResourceReady)
                    }
                })
        }
    }

    fun loadPostCover(width: Int, height: Int, failDrawable: Int) {
        // Uses the same clearing as loadPreviewCoverRetry, and failDrawable appears if the request
        // fails.
        Glide.with(imageView).also { requestManager ->
            requestManager.clear(imageView)
            imageView.setImageDrawable(null)
            requestManager.load(ImageLoader.generateUrl("$url/postcover"))
                .apply(RequestOptions().override(width, height)).error(failDrawable)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On success the image fills the view with CENTER_CROP and a
                        // RoundedImageView gets a 9dp corner radius; returning false lets Glide
                        // still set the drawable.
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        (imageView as? RoundedImageView)?.also {
                            it.setCornerRadius(UiUtils.dp2px(imageView.context, 9f).toFloat())
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure, CENTER_INSIDE shows failDrawable without enlarging it, and a
                        // RoundedImageView has its corner radius and border width reset to 0.
                        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        (imageView as? RoundedImageView)?.also {
                            it.setCornerRadius(0f)
                            it.setBorderWidth(0f)
                        }
                        return false
                    }
                })
                .into(imageView)
        }


    }

    /**
     * radius goes to RoundedCorners without a positive check. onResourceReady fires after super
     * has set the bitmap on the view.
     */
    fun loadWidthFixRoundRect(width: Int, height: Int, radius: Int, onResourceReady: (() -> Unit)? = null) {
        Glide.with(context).asBitmap().load(ImageLoader.generateUrl("$url/widthFix"))
            .apply(RequestOptions().override(width, height).transform(CenterCrop(), RoundedCorners(radius)))
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(object : BitmapImageViewTarget(imageView) {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                    onResourceReady?.invoke()
                }
            })
    }
}
