/*
 * Extension functions that load avatar, cover and post images into an ImageView, either through an
 * ImageLoader builder or directly through ImageEngine. Each full loader first returns early when
 * the context is null, the context is a finishing Activity, or the view is null. The target size
 * is chosen in a fixed order: explicit arguments first, then the view's current measured size. If
 * neither is available, a layout listener waits until the view has a size, removes itself, and
 * then loads once. For an empty avatar or path, the URL or file request is skipped and ImageEngine
 * draws a default drawable instead.
 */
package com.zendator.galnoto.tools.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R

/**
 * Square shortcut: size is passed as both width and height, so size 48 asks for 48x48. The default
 * 0 defers to the view's own measured size. The female and male defaults and the blur all stay
 * null.
 */
fun ImageView?.loadRectAvatar(
    context: Context?, avatar: String?, gender: Int?, corner: Int, size: Int = 0
) = loadRectAvatar(context, avatar, gender, corner, size, size)


/**
 * Takes the avatar string and gender from ProfileAvatar and forwards them exactly like the string
 * overload, as a square of side size.
 */
fun ImageView?.loadRectAvatar(
    context: Context?, avatar: ProfileAvatar, corner: Int, size: Int = 0
) = loadRectAvatar(context, avatar.avatar, avatar.gender, corner, size, size)

/**
 * Nullable receiver, so callers can pass an unbound view directly. Blur, the corner and the two
 * fallback drawables are forwarded unchanged to whichever engine call ends up running.
 */
fun ImageView?.loadRectAvatar(
    context: Context?,
    avatar: String?,
    gender: Int?,
    corner: Int,
    width: Int = 0,
    height: Int = 0,
    defaultFemale: Int? = null,
    defaultMale: Int? = null,
    blurRadius: Int? = null
) {
    // Stops before any request is made for a missing view or context, or for a screen that is
    // already finishing.
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    // Explicit dimensions are used only when both are nonzero. For example, width 100 with height
    // 0 falls through to the view's measured size.
    if (width != 0 && height != 0) {
        // A null or "" avatar never reaches urlCreate. The gender flag is true only when gender is
        // exactly 1, so null or 2 both give false. Non-null defaultFemale or defaultMale replace
        // the built-in drawables. In the URL branch, the safe call skips loading whenever
        // urlCreate returns null.
        if (avatar.isNullOrEmpty()) {
            ImageEngine.loadRectPortraitWithEmpty(
                context, this, width, height, corner, blurRadius,
                gender != null && gender == 1,
                defaultFemale ?: R.drawable.img_girl_avatar_default,
                defaultMale ?: R.drawable.img_boy_avatar_default
            )
        } else ImageLoader.urlCreate(avatar, context, this)
            ?.loadRectPortrait(width, height, corner, blurRadius, R.drawable.bg_avatar)
    } else {
        // Both measured dimensions must be positive to load now. A view that has not been laid out
        // yet reports 0, which sends it to the listener path.
        if (this.width > 0 && this.height > 0) {
            if (avatar.isNullOrEmpty()) {
                ImageEngine.loadRectPortraitWithEmpty(
                    context, this, this.width, this.height, corner, blurRadius,
                    gender != null && gender == 1,
                    defaultFemale ?: R.drawable.img_girl_avatar_default,
                    defaultMale ?: R.drawable.img_boy_avatar_default
                )
            } else ImageLoader.urlCreate(avatar, context, this)
                ?.loadRectPortrait(this.width, this.height, corner, blurRadius, R.drawable.bg_avatar)
        } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Runs on every layout pass of the view. Once the view has a positive width, the
            // listener detaches itself before loading, so later relayouts do not start repeated
            // loads. Avatar, corner, blur and the defaults are the values captured when the
            // function was called.
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // this@loadRectAvatar is needed because a bare this here is the listener. The bare
                // this is exactly what removeOnLayoutChangeListener expects.
                if (this@loadRectAvatar.width > 0) {
                    removeOnLayoutChangeListener(this)
                    if (avatar.isNullOrEmpty()) {
                        ImageEngine.loadRectPortraitWithEmpty(
                            context, this@loadRectAvatar, this@loadRectAvatar.width,
                            this@loadRectAvatar.height, corner, blurRadius,
                            gender != null && gender == 1,
                            defaultFemale ?: R.drawable.img_girl_avatar_default,
                            defaultMale ?: R.drawable.img_boy_avatar_default
                        )
                    } else ImageLoader.urlCreate(avatar, context, this@loadRectAvatar)
                        ?.loadRectPortrait(
                            this@loadRectAvatar.width, this@loadRectAvatar.height,
                            corner, blurRadius, R.drawable.bg_avatar
                        )
                }
            }
        })
    }
}

/**
 * Same guard, size order and empty-avatar handling as loadRectAvatar. Once layout supplies a
 * width, the URL case calls loadOriginal with the measured size and the avatar background, passing
 * no corner or blur.
 */
fun ImageView?.loadRectAvatarOriginal(
    context: Context?,
    avatar: String?,
    gender: Int?,
    corner: Int,
    width: Int = 0,
    height: Int = 0,
    defaultFemale: Int? = null,
    defaultMale: Int? = null,
    blurRadius: Int? = null
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    if (width != 0 && height != 0) {
        if (avatar.isNullOrEmpty()) {
            ImageEngine.loadRectPortraitWithEmpty(
                context, this, width, height, corner, blurRadius,
                gender != null && gender == 1,
                defaultFemale ?: R.drawable.img_girl_avatar_default,
                defaultMale ?: R.drawable.img_boy_avatar_default
            )
        } else ImageLoader.urlCreate(avatar, context, this)
            ?.loadRectPortrait(width, height, corner, blurRadius, R.drawable.bg_avatar)
    } else {
        if (this.width > 0 && this.height > 0) {
            if (avatar.isNullOrEmpty()) {
                ImageEngine.loadRectPortraitWithEmpty(
                    context, this, this.width, this.height, corner, blurRadius,
                    gender != null && gender == 1,
                    defaultFemale ?: R.drawable.img_girl_avatar_default,
                    defaultMale ?: R.drawable.img_boy_avatar_default
                )
            } else ImageLoader.urlCreate(avatar, context, this)
                ?.loadRectPortrait(this.width, this.height, corner, blurRadius, R.drawable.bg_avatar)
        } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The labelled receiver reads the ImageView's size. The listener is removed first
                // so that this one-shot load cannot fire twice.
                if (this@loadRectAvatarOriginal.width > 0) {
                    removeOnLayoutChangeListener(this)
                    if (avatar.isNullOrEmpty()) {
                        ImageEngine.loadRectPortraitWithEmpty(
                            context, this@loadRectAvatarOriginal, this@loadRectAvatarOriginal.width,
                            this@loadRectAvatarOriginal.height, corner, blurRadius,
                            gender != null && gender == 1,
                            defaultFemale ?: R.drawable.img_girl_avatar_default,
                            defaultMale ?: R.drawable.img_boy_avatar_default
                        )
                    } else ImageLoader.urlCreate(avatar, context, this@loadRectAvatarOriginal)
                        ?.loadOriginal(
                            this@loadRectAvatarOriginal.width, this@loadRectAvatarOriginal.height,
                            R.drawable.bg_avatar
                        )
                }
            }
        })
    }
}


/**
 * size is a single edge length handed to the circle loaders, with no separate height. blurRadius
 * defaults to 0 rather than null, and the gender defaults are fixed drawables with no override.
 */
fun ImageView?.loadCircleAvatar(
    context: Context?, avatar: String?, gender: Int?, size: Int = 0, blurRadius: Int = 0
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    // With no size given, only the view's width is consulted, because a circle load takes one
    // dimension.
    if (size == 0) {
        if (width > 0) {
            if (avatar.isNullOrEmpty()) {
                ImageEngine.loadCirclePortraitWithEmpty(
                    context, this, gender != null && gender == 1,
                    R.drawable.img_girl_avatar_default,
                    R.drawable.img_boy_avatar_default, width, blurRadius
                )
            } else ImageLoader.urlCreate(avatar, context, this)
                // circle avatar placeholder drawable
                ?.loadCirclePortraitBlur(width, 2131232350, blurRadius)
        } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // A bare width inside the listener resolves to the ImageView's width, since the
                // listener interface has no width of its own. The wait therefore ends on the first
                // layout that gives the view a positive width.
                if (width > 0) {
                    removeOnLayoutChangeListener(this)
                    if (avatar.isNullOrEmpty()) {
                        ImageEngine.loadCirclePortraitWithEmpty(
                            context, this@loadCircleAvatar, gender != null && gender == 1,
                            R.drawable.img_girl_avatar_default,
                            R.drawable.img_boy_avatar_default, width, blurRadius
                        )
                    } else ImageLoader.urlCreate(avatar, context, this@loadCircleAvatar)
                        ?.loadCirclePortraitBlur(width, 2131232350, blurRadius)
                }
            }
        })
    } else {
        // An explicit size loads immediately even if the view is still unmeasured. For example,
        // size 60 requests 60 whatever the view's current width is.
        if (avatar.isNullOrEmpty()) {
            ImageEngine.loadCirclePortraitWithEmpty(
                context, this, gender != null && gender == 1,
                R.drawable.img_girl_avatar_default,
                R.drawable.img_boy_avatar_default, size, blurRadius
            )
        } else {
            ImageLoader.urlCreate(avatar, context, this)
                ?.loadCirclePortraitBlur(size, 2131232350, blurRadius)
        }
    }
}

/**
 * defaultDrawable serves twice: it is shown directly when there is no URL, and it is passed to the
 * loader for the remote case.
 */
fun ImageView?.loadHobbyCover(
    context: Context?,
    url: String?,
    width: Int = 0,
    height: Int = 0,
    @DrawableRes defaultDrawable: Int,
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    // An empty or null URL sets the drawable synchronously and returns, so no loader request or
    // layout listener is created.
    if (url.isNullOrEmpty()) {
        setImageResource(defaultDrawable)
        return
    }
    // The size order is explicit pair, then measured pair, then deferred. Both values of a pair
    // must be nonzero or positive for it to be used.
    if (width != 0 && height != 0) {
        ImageLoader.urlCreate(url, context, this)
            ?.loadHobbyCover(width, height, defaultDrawable)
    } else if (this.width > 0 && this.height > 0) {
        ImageLoader.urlCreate(url, context, this)
            ?.loadHobbyCover(this.width, this.height, defaultDrawable)
    } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Waits until both width and height are positive, then unregisters and loads at the
            // measured size.
            if (this@loadHobbyCover.width > 0 && this@loadHobbyCover.height > 0) {
                removeOnLayoutChangeListener(this)
                ImageLoader.urlCreate(url, context, this@loadHobbyCover)
                    ?.loadHobbyCover(this@loadHobbyCover.width, this@loadHobbyCover.height, defaultDrawable)
            }
        }
    })
}

/**
 * Loads from a local file path through fileCreate and loadFileRect instead of a URL. Blur is
 * always null here, and the defaults are the fixed gender drawables. size 0 means use the view's
 * measured width and height, while any other size gives a size-by-size square.
 */
fun ImageView?.loadLocalRectAvatar(
    context: Context?,
    path: String?,
    gender: Int?,
    corner: Int,
    size: Int = 0
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    if (size == 0) {
        if (width > 0 && height > 0) {
            if (path.isNullOrEmpty()) {
                ImageEngine.loadRectPortraitWithEmpty(
                    context, this, width, height, corner, null,
                    gender != null && gender == 1,
                    R.drawable.img_girl_avatar_default,
                    R.drawable.img_boy_avatar_default
                )
            } else {
                ImageLoader.fileCreate(path, context, this)
                    ?.loadFileRect(width, height, corner, R.drawable.bg_avatar)
            }
        } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Bare width and height refer to the ImageView, as the listener has no such
                // properties. Both must be positive before the one-shot load runs.
                if (width > 0 && height > 0) {
                    removeOnLayoutChangeListener(this)
                    if (path.isNullOrEmpty()) {
                        ImageEngine.loadRectPortraitWithEmpty(
                            context, this@loadLocalRectAvatar, width, height, corner, null,
                            gender != null && gender == 1,
                            R.drawable.img_girl_avatar_default,
                            R.drawable.img_boy_avatar_default
                        )
                    } else {
                        ImageLoader.fileCreate(path, context, this@loadLocalRectAvatar)
                            ?.loadFileRect(width, height, corner, R.drawable.bg_avatar)
                    }
                }
            }
        })
    } else {
        // An explicit size skips layout entirely. For example, size 40 with a null path draws a
        // 40x40 default through ImageEngine.
        if (path.isNullOrEmpty()) {
            ImageEngine.loadRectPortraitWithEmpty(
                context, this, size, size, corner, null,
                gender != null && gender == 1,
                R.drawable.img_girl_avatar_default,
                R.drawable.img_boy_avatar_default
            )
        } else {
            ImageLoader.fileCreate(path, context, this)
                ?.loadFileRect(size, size, corner, R.drawable.bg_avatar)
        }
    }
}

/**
 * url is handed to urlCreate without an empty check. onResourceReady and multiImage are forwarded
 * unchanged to the builder's loadPostFlow, along with both the default drawable and the default
 * background.
 */
fun ImageView?.loadPostFlow(
    context: Context?,
    url: String?,
    width: Int = 0,
    height: Int = 0,
    @DrawableRes defaultDrawable: Int,
    @DrawableRes defaultBackground: Int,
    multiImage: Boolean = false,
    onResourceReady: (() -> Unit)? = null
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    // The size order matches the other loaders: explicit nonzero pair, then the measured view,
    // then the layout listener.
    if (width != 0 && height != 0) {
        ImageLoader.urlCreate(url, context, this)
            ?.loadPostFlow(
                width, height, defaultDrawable, defaultBackground, multiImage, true,
                onResourceReady = onResourceReady
            )
    } else if (this.width > 0 && this.height > 0) {
        ImageLoader.urlCreate(url, context, this)
            ?.loadPostFlow(
                this.width, this.height, defaultDrawable, defaultBackground, multiImage,
                true, onResourceReady = onResourceReady
            )
    } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Requires both dimensions to be positive, then detaches and loads once with the same
            // callback and flags.
            if (this@loadPostFlow.width > 0 && this@loadPostFlow.height > 0) {
                removeOnLayoutChangeListener(this)
                ImageLoader.urlCreate(url, context, this@loadPostFlow)
                    ?.loadPostFlow(
                        this@loadPostFlow.width, this@loadPostFlow.height,
                        defaultDrawable, defaultBackground, multiImage, true,
                        onResourceReady = onResourceReady
                    )
            }
        }
    })
}

/**
 * Skips the builders: ImageLoader.generateUrl transforms the URL, and ImageEngine.loadOrigin loads
 * it. placeHolder may be null, and withGif is passed through as given.
 */
fun ImageView?.loadThirdRect(
    context: Context?,
    url: String?,
    width: Int = 0,
    height: Int = 0,
    @DrawableRes placeHolder: Int? = null,
    withGif: Boolean = false
) {
    if (context == null || (context is Activity && context.isFinishing) || this == null) return
    // Both explicit dimensions must be nonzero. A width and height of 0 and 0 falls through to the
    // measured or deferred path.
    if (width != 0 && height != 0) {
        ImageEngine.loadOrigin(
            context, ImageLoader.generateUrl(url), this, width, height, placeHolder, withGif
        )
    } else if (this.width > 0 && this.height > 0) {
        ImageEngine.loadOrigin(
            context, ImageLoader.generateUrl(url), this, this.width, this.height, placeHolder, withGif
        )
    } else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // Runs once, after a layout pass gives the view a positive width and height. The
            // listener is removed before the load so that the call is not repeated on later
            // passes.
            if (this@loadThirdRect.width > 0 && this@loadThirdRect.height > 0) {
                removeOnLayoutChangeListener(this)
                ImageEngine.loadOrigin(
                    context, ImageLoader.generateUrl(url), this@loadThirdRect, this@loadThirdRect.width,
                    this@loadThirdRect.height, placeHolder, withGif
                )
            }
        }
    })
}
