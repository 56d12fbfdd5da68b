/*
 * A ConstraintLayout for an image upload preview, with an image, a text label, an icon and a
 * placeholder view that it inflates from its own layout resource. The image, icon and text can be
 * set from XML attributes when the view is created. Afterwards the image can come from a URL
 * through ImageLoader, or from a local path through ImageLoaderFactory. The local path is kept so
 * callers can read it back later.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.zendator.galnoto.R
import app.image4.ImageLoaderFactory
import app.image6.ImageLoader
import app.view3.gone
import app.view3.visible

class ImageUploadPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val imageView: ShapeableImageView
    private val textView: AppCompatTextView
    private val iconView: AppCompatImageView
    private val placeholderView: ShapeableImageView

    /**
     * Last path passed to setLocalImage, kept even when loading from it fails.
     */
    private var localImage: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_image_upload_preview, this, true)
        imageView = findViewById(R.id.imagePartner)
        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)
        placeholderView = findViewById(R.id.placeholder)

        // Attributes are read only when the view is inflated from XML; the ilPlaceholder drawable
        // becomes the starting content of the main image view.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.ImageUploadPreviewLayout)
            typedArray.getDrawable(R.styleable.ImageUploadPreviewLayout_ilIcon)?.let { icon: Drawable ->
                iconView.setImageDrawable(icon)
            }
            typedArray.getDrawable(R.styleable.ImageUploadPreviewLayout_ilPlaceholder)
                ?.let { placeholder: Drawable ->
                    imageView.setImageDrawable(placeholder)
                }
            typedArray.getString(R.styleable.ImageUploadPreviewLayout_ilText)?.let {
                textView.text = it
            }
            typedArray.recycle()
        }
    }

    fun getLocalImage() = localImage

    fun setContent(content: String) {
        this.textView.text = content
    }

    /**
     * Passes the image view's current width and height, so calling this before layout passes zeros
     * to the loader.
     */
    fun setImage(url: String) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.loadRoundedImage(
            context,
            ImageLoaderFactory.createUrlLoader(url),
            imageView,
            imageView.width,
            imageView.height,
            null
        )
    }

    /**
     * A null path, or a path for which fromPath returns null, falls through to the default
     * placeholder drawable. The early return skips that fallback only when a loader was created.
     */
    fun setLocalImage(localImage: String?) {
        this.localImage = localImage
        localImage?.let {
            placeholderView.visible()
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoaderFactory.fromPath(it, context, imageView)?.let { imageLoader ->
                imageLoader.loadInto(imageView.width, imageView.height)
                return
            }
        }
        // No local image or it could not be loaded: show the default placeholder
        placeholderView.gone()
        imageView.setImageResource(R.drawable.ic_placeholder)
    }
}
