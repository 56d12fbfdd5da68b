/*
 * Shows one picture with its narrate caption. bindData first sets the caption's text, alpha and
 * flag, then loads media only when the item changed or no drawable is present. When a live photo
 * source is found it goes to a LivePhotoView, and the still image is sized to the bitmap's aspect
 * ratio up to a height cap. The caption background passes the bound item to the click listener.
 * playVideo, stopVideo and showNarrate act on the live view and caption views after binding.
 */
package com.zendator.galnoto.user.narrate.holder

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.image.loader.ImageEngine
import com.zendator.library.image.loader.OnImageLoadListener
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.isVisible
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.video.livephoto.LivePhotoExtractor
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.LivePhotoView

class PictureNarrateViewHolder(var context: Context, viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.adapter_picture_narrate_item, viewGroup, false)
    ) {

    private val pictureImage = itemView.findViewById<ImageView>(R.id.picture_item)
    private val narrateContent = itemView.findViewById<TextView>(R.id.narrate_content)
    private val narrateEdit = itemView.findViewById<ImageView>(R.id.narrate_edit)
    private val narrateBg = itemView.findViewById<View>(R.id.narrate_bg)
    private val narrateFlag = itemView.findViewById<ImageView>(R.id.narrate_flag)
    private val vLivePhoto = itemView.findViewById<LivePhotoView>(R.id.v_live_photo)
    /**
     * Last item whose media was set up, compared with == in bindData to decide whether media must
     * be reloaded.
     */
    private var boundData: PictureNarrateItem? = null

    private var itemClickListener: ((PictureNarrateItem?) -> Unit)? = null

    /**
     * Usable picture width: display width minus twice dpf(15). For example, 1080 minus 2 × 45
     * gives 990, and then maxHeight is 990 × 4/3 = 1320.
     */
    var widthMax = UiUtils.getDisplayWidth(context) - dpf(15) * 2
    var maxScale = 4f / 3
    /**
     * Computed once when the holder is built, so later assignments to widthMax or maxScale do not
     * change this cap.
     */
    val maxHeight: Float = widthMax * maxScale

    fun bindData(data: PictureNarrateItem?, position: Int) {
        // A null item or an empty prompt shows the add-narrate placeholder at 0.85 alpha with the
        // flag hidden. Otherwise the prompt is shown at full alpha with the flag.
        if (TextUtils.isEmpty(data?.prompt)) {
            narrateFlag.gone()
            narrateEdit.alpha = 0.85f
            narrateContent.alpha = 0.85f
            narrateContent.setText(R.string.add_narrate)
        } else {
            narrateEdit.alpha = 1f
            narrateContent.alpha = 1f
            narrateContent.text = data?.prompt
            narrateFlag.visible()
        }
        // Media is set up while the ImageView has no drawable or the item changed, so a rebind
        // with the same item leaves its picture unchanged.
        if ((pictureImage.drawable == null || data != boundData) && data != null) {
            boundData = data
            // Clears the previous live view and drawable first, so a recycled holder shows nothing
            // from its old item while the new media loads.
            vLivePhoto.gone()
            pictureImage.setImageDrawable(null)
            // Live source order: livePath is used whenever it is set. Otherwise filePath, then
            // path, are used only if LivePhotoExtractor reports a live photo. At most one branch
            // runs, and if none does the live view stays hidden.
            if (!data.livePath.isNullOrEmpty()) {
                vLivePhoto.visible()
                vLivePhoto.init(data.livePath)
                vLivePhoto.centerCrop()
            } else if (!data.filePath.isNullOrEmpty() && LivePhotoExtractor.isLivePhoto(data.filePath!!)) {
                vLivePhoto.visible()
                vLivePhoto.init(data.filePath!!)
                vLivePhoto.centerCrop()
            } else if (!data.path.isNullOrEmpty() && LivePhotoExtractor.isLivePhoto(data.path)) {
                vLivePhoto.visible()
                vLivePhoto.init(data.path)
                vLivePhoto.centerCrop()
            }

            // The still image loads whether or not a live view was set up. A local filePath takes
            // precedence over path.
            if (!data.filePath.isNullOrEmpty()) {
                ImageEngine.loadExample(
                    context,
                    data.filePath!!,
                    pictureImage,
                    object : OnImageLoadListener {
                        override fun loadFinished(bitmap: Bitmap?) {
                            bitmap?.let {
                                // Height follows the bitmap's aspect ratio at widthMax. For
                                // example, a 1000×2000 bitmap with widthMax 990 gives 1980, which
                                // is capped to maxHeight 1320. A null bitmap leaves the height
                                // unchanged.
                                val height = (it.height.toFloat() / it.width * widthMax)
                                val layoutParams =
                                    pictureImage.layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.height = height.coerceAtMost(maxHeight).toInt()
                                // Assigning layoutParams back to the view makes it re-lay out with
                                // the new height.
                                pictureImage.layoutParams = layoutParams
                            }
                        }
                    })
            } else if (!data.path.isNullOrEmpty()) {
                // urlCreate can return null, and in that case the safe call skips loading and no
                // image appears.
                ImageLoader.urlCreate(
                    data.path,
                    context,
                    pictureImage
                )
                    ?.loadPictureNarrate(object : OnImageLoadListener {
                        override fun loadFinished(bitmap: Bitmap?) {
                            bitmap?.let {
                                // Same height rule as the filePath branch: aspect-ratio height at
                                // widthMax, capped at maxHeight.
                                val height = (it.height.toFloat() / it.width * widthMax)
                                val layoutParams =
                                    pictureImage.layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.height = height.coerceAtMost(maxHeight).toInt()
                                pictureImage.layoutParams = layoutParams
                            }
                        }

                    })
            }
        }
        // Set on every bind, even when data is null, so the listener can receive null.
        narrateBg.setOnClickListener {
            itemClickListener?.invoke(data)
        }
    }

    fun playVideo() {
        // Only plays if bindData made the live view visible. post defers playback to the view's
        // message queue, and the completion callback hides the live view once playback ends.
        if (vLivePhoto.isVisible()) {
            vLivePhoto.post {
                vLivePhoto.play {
                    vLivePhoto.gone()
                }
            }
        }
    }

    fun setItemClickListener(listener: ((PictureNarrateItem?) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Toggles the background, flag and text together, while narrateEdit keeps its current
     * visibility.
     */
    fun showNarrate(show: Boolean) {
        if (show) {
            visibleViews(narrateBg, narrateFlag, narrateContent)
        } else {
            goneViews(narrateBg, narrateFlag, narrateContent)
        }
    }

    fun stopVideo() {
        // Stops playback and then destroys the live view's resources without changing its
        // visibility.
        vLivePhoto.stop()
        vLivePhoto.destroy()
    }
}
