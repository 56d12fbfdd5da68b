/*
 * Loads pictures into an ImageView once a target size is known: the given width and height when
 * they are set, otherwise the view's measured size, otherwise the size from the first layout pass
 * that gives one. A non-empty url goes through a loader from ImageLoaderFactory, while an empty or
 * null url gets a gender-based default from ImageLoader.instance or a placeholder resource. Each
 * extension returns at once when the context is null or a finishing Activity, or when the receiver
 * view is null. Only loadCroppedImage records its pending layout listener in loadsAwaitingSize, so
 * only that load can be cancelled by a later call on the same view.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callback.VoidCallback
import app.image6.ImageLoader
import app.image4.ImageLoaderFactory
import com.zendator.shared.data.ProfileAvatar
import java.lang.ref.WeakReference
import java.util.WeakHashMap

// 图片加载工具类

/**
 * 加载图片或头像
 * 1.如果 url 为空，则根据 gender 加载默认头像资源
 */
fun ImageView?.loadImageOrAvatar(
    context: Context?,
    url: String?,
    gender: Int?,
    width: Int = 0,
    height: Int = 0
) {
    // isMale becomes true only when gender equals 1; any other value, including null, keeps it
    // false.
    var isMale = false
    // The Activity check skips loads into a screen that is closing; a context that is not an
    // Activity never fails this test.
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    // Only width chooses the path here, and height is passed on unchanged, so with width 0 and
    // height 0 the loader receives the view's width and a height of 0.
    if (width == 0) {
        if (view.width > 0) {
            if (!url.isNullOrEmpty()) {
                // forUrl may return null, in which case the safe call skips the load.
                val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                urlLoader?.loadAvatar(view.width,2131232365,height)
            }else {
                if (gender != null && gender == 1) isMale = true
                ImageLoader.instance.loadCircleImage(
                    context,
                    view,
                    isMale,
                    2131232367,
                    2131232369,
                    view.width,
                    height
                )
            }


        } else {
            //添加监听器，只有在真实的布局确定之后，再添加
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Runs on each layout pass until the view first has a positive width, then loads
                // once using the width measured at that moment.
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (view.width > 0) {
                        // Removing the listener before loading stops any later layout pass from
                        // starting a second request for the same view.
                        view.removeOnLayoutChangeListener(this)
                        if (!url.isNullOrEmpty()) {
                            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                            urlLoader?.loadAvatar(view.width,2131232365,height)
                        }else {
                            if (gender != null && gender == 1) isMale = true
                            ImageLoader.instance.loadCircleImage(
                                context,
                                view,
                                isMale,
                                2131232367,
                                2131232369,
                                view.width,
                                height
                            )
                        }
                    }
                }
            })
        }
    } else {
        // With an explicit width the view's own size is ignored, and the load starts at once, even
        // before the view has been laid out.
        if (!url.isNullOrEmpty()) {
            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
            urlLoader?.loadAvatar(width,2131232365,height)
        }else {
            if (gender != null && gender == 1) isMale = true
            ImageLoader.instance.loadCircleImage(
                context,
                view,
                isMale,
                2131232367,
                2131232369,
                width,
                height
            )
        }

    }
}

/**
 * 加载图片封面，会显示占位图的资源放在最后面，url 为空时显示占位图
 */
fun ImageView?.loadImageSized(context: Context?, url: String?, width: Int = 0, height: Int = 0,placeholderRes:Int) {
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    // An empty or null url needs no size: the placeholder is set directly and no listener is
    // added.
    if (!url.isNullOrEmpty()) {
        // If either given dimension is 0, the view's size is used instead, so both must be set for
        // them to count; for example width 300 with height 0 still waits for the view's size.
        if (width == 0 || height == 0) {
            if (view.width > 0 && view.height > 0) {
                val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                urlLoader?.loadCover(view.width, view.height, placeholderRes)
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Both sides must be positive; a layout pass that sizes only one side
                        // leaves the listener attached for the next pass.
                        if (view.width > 0 && view.height > 0) {
                            view.removeOnLayoutChangeListener(this)
                            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                            urlLoader?.loadCover(view.width, view.height, placeholderRes)
                        }
                    }
                })
            }
        } else {
            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
            urlLoader?.loadCover(width, height, placeholderRes)
        }
    } else {
        view.setImageResource(placeholderRes)
    }
}


/**
 * @param cornerRadius 矩形圆角
 */
fun ImageView?.loadImageWithCallback(
    context: Context?,
    url: String?,
    width: Int = 0, height: Int = 0,
    cornerRadius: Int,
    placeholderRes:Int,
    hasGif:Boolean = false,
    callback: VoidCallback? = null
) {
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    // Unlike loadImageSized, this function has no separate branch for an empty or null url; the
    // url goes to forUrl and loadPost like any other value.
    if(width == 0 || height == 0) {
        if(view.width > 0 && view.height > 0) {
            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
            // The true argument to loadPost is the same on every path of this function, and
            // callback is forwarded untouched.
            urlLoader?.loadPost(view.width,view.height,cornerRadius,placeholderRes,hasGif,true,callback)
        }else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (view.width > 0 && view.height > 0) {
                        view.removeOnLayoutChangeListener(this)
                        val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                        urlLoader?.loadPost(view.width,view.height,cornerRadius,placeholderRes,hasGif,true,callback)
                    }
                }
            })
        }
    }else {
        val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
        urlLoader?.loadPost(width,height,cornerRadius,placeholderRes,hasGif,true,callback)
    }
}

/**
 * @param width 资料或者头像框的长和宽都是一样的话，此时可以传递 width 即可
 */
fun ImageView?.loadAvatar(context: Context?,avatar: ProfileAvatar, cornerRadius: Int,width:Int = 0) {
    // The single width is used for both sides, so the default of 0 makes loadImageFull wait for
    // the view's own size.
    loadImageFull(context,avatar.avatar, avatar.gender, cornerRadius,width,width)
}

fun ImageView?.loadProfileImage(context: Context?, url: String?, gender: Int?, cornerRadius: Int,width:Int = 0) {
    loadImageFull(context,url, gender, cornerRadius,width,width)
}

/**
 * @param cornerRadius 矩形圆角
 */
fun ImageView?.loadImageFull(
    context: Context?,
    url: String?,
    gender: Int?,
    cornerRadius: Int,
    width: Int = 0,
    height: Int = 0,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    transformKey:Int? = null
) {
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    // Both given sizes must be non-zero to skip measuring the view; with a url the load goes to
    // loadAvatarSized with a fixed id as its last argument, and without one it falls back to
    // loadTransformedImage.
    if (width != 0 && height != 0) {
        if (!url.isNullOrEmpty()) {
            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
            urlLoader?.loadAvatarSized(width,height,cornerRadius,transformKey,2131232366)
        } else {
            // placeholderRes and errorRes fall back to fixed ids only when null; for example,
            // passing placeholderRes but not errorRes keeps the given placeholder and the default
            // error id.
            ImageLoader.instance.loadTransformedImage(
                context,
                view,
                width,
                height,
                cornerRadius,transformKey,
                gender != null && gender == 1,
                placeholderRes ?: 2131232367,
                errorRes ?: 2131232369
            )
        }
    } else {
        if (view.width > 0 && view.height > 0) {
            if (!url.isNullOrEmpty()) {
                val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                urlLoader?.loadAvatarSized(view.width, view.height,cornerRadius,transformKey,2131232366)
            } else {
                var isMale = false
                if (gender != null && gender == 1) isMale = true
                ImageLoader.instance.loadTransformedImage(
                    context,
                    view,
                    view.width,
                    view.height,
                    cornerRadius,transformKey,
                    isMale,
                    placeholderRes ?: 2131232367,
                    errorRes ?: 2131232369
                )
            }
        } else {
            //添加监听器，只有在真实的布局确定之后，再添加

            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Each layout pass checks the size again; only the first pass with both sides
                // positive loads and detaches the listener.
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (view.width > 0 && view.height > 0) {
                        view.removeOnLayoutChangeListener(this)
                        if (!url.isNullOrEmpty()) {
                            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                            urlLoader?.loadAvatarSized(view.width, view.height,cornerRadius,transformKey,2131232366)
                        } else {
                            var isMale = false
                            if (gender != null && gender == 1) isMale = true
                            ImageLoader.instance.loadTransformedImage(
                                context,
                                view,
                                view.width,
                                view.height,
                                cornerRadius,transformKey,
                                isMale,
                                placeholderRes ?: 2131232367,
                                errorRes ?: 2131232369
                            )
                        }
                    }
                }
            })

        }
    }
}

/**
 * 图片填充
 */
fun ImageView?.loadImageFill(
    context: Context?,
    url: String?,
    gender: Int?,
    cornerRadius: Int,
    width: Int = 0,
    height: Int = 0,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    transformKey:Int? = null
) {
    // Takes the same arguments and follows the same three paths as loadImageFull: given size,
    // measured size, or the size from the first layout pass.
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    if (width != 0 && height != 0) {
        if (!url.isNullOrEmpty()) {
            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
            urlLoader?.loadAvatarSized(width,height,cornerRadius,transformKey,2131232366)
        } else {
            ImageLoader.instance.loadTransformedImage(
                context,
                view,
                width,
                height,
                cornerRadius,
                transformKey,
                gender != null && gender == 1,
                placeholderRes ?: 2131232367,
                errorRes ?: 2131232369
            )
        }
    } else {
        if (view.width > 0 && view.height > 0) {
            if (!url.isNullOrEmpty()) {
                val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                urlLoader?.loadAvatarSized(view.width, view.height,cornerRadius,transformKey,2131232366)
            } else {
                var isMale = false
                if (gender != null && gender == 1) isMale = true
                ImageLoader.instance.loadTransformedImage(
                    context,
                    view,
                    view.width,
                    view.height,
                    cornerRadius,transformKey,
                    isMale,
                    placeholderRes ?: 2131232367,
                    errorRes ?: 2131232369
                )
            }
        } else {
            //添加监听器，只有在真实的布局确定之后，再添加

            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (view.width > 0 && view.height > 0) {
                        view.removeOnLayoutChangeListener(this)
                        if (!url.isNullOrEmpty()) {
                            val urlLoader = ImageLoaderFactory.instance.forUrl(url,context,view)
                            // Once laid out, the url path goes through loadAvatarSized with the
                            // cornerRadius and transformKey.
                            urlLoader?.loadAvatarSized(view.width, view.height,cornerRadius,transformKey,2131232366)
                        } else {
                            // gender is turned into the male flag inline here, with the same rule
                            // as elsewhere: only the value 1 counts as male.
                            ImageLoader.instance.loadTransformedImage(context, view, view.width,view.height,cornerRadius,transformKey,
                                gender !=null && gender == 1, placeholderRes ?:2131232367,errorRes ?: 2131232369)
                        }
                    }
                }
            })

        }
    }
}

/**
 * The load that waits for a view's first size, one per view. A recycled view that is given another
 * picture before it was sized drops it: else the earlier message's picture lands on the new one once
 * the view is laid out.
 */
private val loadsAwaitingSize = WeakHashMap<View, View.OnLayoutChangeListener>()

/** Drops the load that still waits for this view's size, if any. */
fun ImageView.dropLoadAwaitingSize() {
    // remove returns the stored listener or null, so a view with nothing pending is left as it is;
    // detaching the listener from the view as well as from the map stops the old load from ever
    // firing.
    loadsAwaitingSize.remove(this)?.let { removeOnLayoutChangeListener(it) }
}

/**
 * 加载图片
 */
fun ImageView?.loadCroppedImage(context: Context?, url:String?,width:Int = 0,height:Int = 0,placeholderRes:Int? = null,skipCache:Boolean = false) {
    if (context == null || (context is Activity) && context.isFinishing) return
    val view = this ?: return
    // This runs before any path is chosen, so even a load with an explicit size, or into a view
    // that is already sized, cancels an earlier call that is still waiting for layout.
    view.dropLoadAwaitingSize()
    if (width != 0 && height != 0) {
        // The url is wrapped by createUrlLoader rather than forUrl here, and placeholderRes and
        // skipCache pass through unchanged.
        ImageLoader.instance.loadScreenSizedImage(context,ImageLoaderFactory.instance.createUrlLoader(url),view,width,height,placeholderRes,skipCache)
    }else {
        if(view.width > 0 && view.height > 0) {
            ImageLoader.instance.loadScreenSizedImage(context,ImageLoaderFactory.instance.createUrlLoader(url),view,view.width,view.height,placeholderRes,skipCache)
        }else {
            //添加监听器，只有在真实的布局确定之后，再添加
            val contextRef = WeakReference(context)
            // The listener holds the context only through the WeakReference above, so a pending
            // load does not keep that context alive.
            val awaitSize = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The view is read from the callback's v argument rather than captured, so
                    // this listener, stored as a value in loadsAwaitingSize, holds no strong
                    // reference to its own weak key.
                    val view = v as? ImageView ?: return
                    // If the context has already been collected, this pass loads nothing.
                    val context = contextRef.get() ?: return
                    if (view.width > 0 && view.height > 0) {
                        // Clears this listener from both the map and the view before loading, so
                        // it fires only once.
                        view.dropLoadAwaitingSize()
                        // A new url loader is made when the load runs, not when the call was made.
                        val urlLoader = ImageLoaderFactory.instance.createUrlLoader(url)
                        ImageLoader.instance.loadScreenSizedImage(context,urlLoader,view,view.width,view.height,placeholderRes,skipCache)
                    }
                }
            }
            // Any earlier entry was dropped at the top of this function, so after this write each
            // view has at most one waiting load from this function.
            loadsAwaitingSize[view] = awaitSize
            view.addOnLayoutChangeListener(awaitSize)
        }
    }
}

/**
 * 上面图片扩展函数的静态调用形式
 */
object ImageLoader {
    /**
     * These methods are static-call forms of the extensions above, and each one only forwards its
     * arguments. This object has no instance member, so the ImageLoader.instance calls above reach
     * the imported app.image6.ImageLoader.
     */
    fun loadProfileImage(view: ImageView?, context: Context?, url: String?, gender: Int?, cornerRadius: Int, width: Int = 0) =
        view.loadProfileImage(context, url, gender, cornerRadius, width)

    fun loadAvatar(view: ImageView?, context: Context?, avatar: ProfileAvatar, cornerRadius: Int, width: Int = 0) =
        view.loadAvatar(context, avatar, cornerRadius, width)

    fun loadImageOrAvatar(view: ImageView?, context: Context?, url: String?, gender: Int?, width: Int = 0, height: Int = 0) =
        view.loadImageOrAvatar(context, url, gender, width, height)

    /**
     * loadUserAvatar is a second name for loadImageOrAvatar and takes identical arguments.
     */
    fun loadUserAvatar(view: ImageView?, context: Context?, url: String?, gender: Int?, width: Int = 0, height: Int = 0) =
        view.loadImageOrAvatar(context, url, gender, width, height)

    fun loadImageSized(view: ImageView?, context: Context?, url: String?, width: Int = 0, height: Int = 0, placeholderRes: Int) =
        view.loadImageSized(context, url, width, height, placeholderRes)

    fun loadImageWithPlaceholder(view: ImageView?, context: Context?, url: String?, width: Int = 0, height: Int = 0, placeholder: Int) =
        view.loadImageSized(context, url, width, height, placeholder)

    /**
     * Forwards to loadImageWithCallback; hasGif and callback keep their defaults of false and null
     * when they are omitted.
     */
    fun loadLivePhoto(
        view: ImageView?, context: Context?, url: String?, width: Int = 0, height: Int = 0, cornerRadius: Int,
        placeholderRes: Int, hasGif: Boolean = false, callback: VoidCallback? = null
    ) = view.loadImageWithCallback(context, url, width, height, cornerRadius, placeholderRes, hasGif, callback)

    fun loadImageFull(
        view: ImageView?, context: Context?, url: String?, gender: Int?, cornerRadius: Int, width: Int = 0, height: Int = 0,
        placeholderRes: Int? = null, errorRes: Int? = null, transformKey: Int? = null
    ) = view.loadImageFull(context, url, gender, cornerRadius, width, height, placeholderRes, errorRes, transformKey)

    fun loadCroppedImage(
        view: ImageView?, context: Context?, url: String?, width: Int = 0, height: Int = 0,
        placeholderRes: Int? = null, skipCache: Boolean = false
    ) = view.loadCroppedImage(context, url, width, height, placeholderRes, skipCache)

    /**
     * Passes only the url, so width and height stay 0 and the load waits for the view's own size,
     * with placeholderRes null and skipCache false.
     */
    fun loadUrlImage(view: ImageView?, context: Context?, url: String?) = view.loadCroppedImage(context, url)

    fun loadImage(view: ImageView?, context: Context?, url: String?, width: Int = 0, height: Int = 0) =
        view.loadCroppedImage(context, url, width, height)
}
