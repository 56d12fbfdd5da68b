package com.zendator.library.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zendator.library.image.BlurTransformation
import java.io.File

/**
 * The image loads that take their source directly (a URL with headers, a local path or a
 * resource), through Glide: default avatars by gender when a user has none, pictures at a given
 * size, bitmaps fetched on the caller's (background) thread, and the image cache.
 */
object ImageEngine {

    /** Shows the female or male default avatar as a rounded rectangle, blurred when a radius is given. */
    fun loadRectPortraitWithEmpty(
        context: Context, imageView: ImageView, width: Int, height: Int, corner: Int,
        blurRadius: Int?, isMale: Boolean, femaleRes: Int, maleRes: Int
    ) {
        val transforms = mutableListOf<Transformation<Bitmap>>(CenterCrop())
        if (blurRadius != null && blurRadius > 0) transforms.add(BlurTransformation(context, blurRadius))
        if (corner > 0) transforms.add(RoundedCorners(corner))
        var request = Glide.with(context).load(if (isMale) maleRes else femaleRes)
            .transform(*transforms.toTypedArray())
        if (width > 0 && height > 0) request = request.override(width, height)
        request.into(imageView)
    }

    /** Shows the female or male default avatar cut to a circle, blurred when a radius is given. */
    fun loadCirclePortraitWithEmpty(
        context: Context, imageView: ImageView, isMale: Boolean, femaleRes: Int, maleRes: Int,
        size: Int, blurRadius: Int?
    ) {
        val transforms = mutableListOf<Transformation<Bitmap>>(CenterCrop())
        if (blurRadius != null && blurRadius > 0) transforms.add(BlurTransformation(context, blurRadius))
        transforms.add(CircleCrop())
        var request = Glide.with(context).load(if (isMale) maleRes else femaleRes)
            .transform(*transforms.toTypedArray())
        if (size > 0) request = request.override(size, size)
        request.into(imageView)
    }

    /** Shows the picture whole at up to width x height; a GIF plays only when [withGif]. */
    fun loadOrigin(
        context: Context, url: GlideUrl, imageView: ImageView, width: Int, height: Int,
        placeHolder: Int?, withGif: Boolean
    ) {
        val manager = Glide.with(context)
        if (withGif) {
            var request = manager.load(url)
            if (placeHolder != null) request = request.placeholder(placeHolder)
            if (width > 0 && height > 0) request = request.override(width, height)
            request.into(imageView)
        } else {
            // As a bitmap a GIF shows its first frame only.
            var request = manager.asBitmap().load(url)
            if (placeHolder != null) request = request.placeholder(placeHolder)
            if (width > 0 && height > 0) request = request.override(width, height)
            request.into(imageView)
        }
    }

    /** Shows the picture at up to width x height and tells [listener] how the load went. */
    fun loadOrigin(
        context: Context, url: GlideUrl, imageView: ImageView, width: Int, height: Int,
        listener: RequestListener<Drawable>?
    ) {
        var request = Glide.with(context).load(url).listener(listener)
        if (width > 0 && height > 0) request = request.override(width, height)
        request.into(imageView)
    }

    /** Shows a preview of the picture, sized to width x height and cropped to fill the view. */
    fun loadExample(
        context: Context, url: GlideUrl, imageView: ImageView, width: Int, height: Int,
        listener: RequestListener<Drawable>?
    ) {
        var request = Glide.with(context).load(url).centerCrop().listener(listener)
        if (width > 0 && height > 0) request = request.override(width, height)
        request.into(imageView)
    }

    /** Shows the local picture at [path] and hands its bitmap to [listener] (null on failure). */
    fun loadExample(context: Context, path: String, imageView: ImageView, listener: OnImageLoadListener) {
        Glide.with(context).asBitmap().load(File(path)).into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                view.setImageBitmap(resource)
                listener.loadFinished(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                listener.loadFinished(null)
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                view.setImageDrawable(placeholder)
            }
        })
    }

    /**
     * Fetches the picture as a bitmap, waiting for it, so it must run off the main thread. Sized
     * to width x height when both are given, blurred and cut to a circle when asked.
     */
    fun getBitmap(
        context: Context, url: GlideUrl, width: Int?, height: Int?, isBlur: Boolean?, isCircle: Boolean?
    ): Bitmap? {
        val transforms = mutableListOf<Transformation<Bitmap>>(CenterCrop())
        if (isBlur == true) transforms.add(BlurTransformation(context))
        if (isCircle == true) transforms.add(CircleCrop())
        val request = Glide.with(context).asBitmap().load(url).transform(*transforms.toTypedArray())
        val target = if (width != null && height != null && width > 0 && height > 0) {
            request.submit(width, height)
        } else {
            request.submit()
        }
        return target.get()
    }

    /** Empties Glide's disk cache; it waits for the disk, so it runs off the main thread. */
    fun clearImageCache(context: Context) {
        Glide.get(context).clearDiskCache()
    }

    /** The size of Glide's disk cache in megabytes. */
    fun getImageCache(context: Context): Float {
        val dir = Glide.getPhotoCacheDir(context) ?: return 0f
        return folderSize(dir) / 1024f / 1024f
    }

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()
}
