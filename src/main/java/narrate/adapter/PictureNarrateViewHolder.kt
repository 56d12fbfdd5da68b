/*
 * Binds one picture narrate item into a RecyclerView row: a prompt line, a cover image sized to
 * the image's aspect ratio and an optional live photo. bind reloads media only when the item
 * changed or the cover is empty. It picks a live source and loads the cover from a local file or a
 * URL. playLivePhoto and stopLivePhoto drive playback, and clicks on the shadow view go to the
 * listener set through setOnItemClickListener.
 */
package narrate.adapter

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
import app.image4.ImageLoaderFactory
import app.image6.BitmapCallback
import app.image6.ImageLoader
import app.util.ScreenMetrics
import app.util2.toPixelInt
import app.view3.gone
import app.view3.isVisible
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.views.LivePhotoView
import livephoto.LivePhotoCache

class PictureNarrateViewHolder(private var context: Context, viewGroup: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(2131558720, viewGroup, false)) {

    private var itemClickListener: ((PictureNarrateItem?) -> Unit)? = null
    private val coverImage: ImageView = itemView.findViewById(R.id.itemNarrateIv)
    private val promptView: TextView = itemView.findViewById(R.id.itemNarrateTv)
    private val alphaIconView: ImageView = itemView.findViewById(R.id.itemNarrateIvAlpha)
    private val shadowView: View = itemView.findViewById(R.id.itemNarrateIvAlphaBgView)
    private val retryIcon: ImageView = itemView.findViewById(R.id.itemNarrateRetryIv)
    private val livePhotoView: LivePhotoView = itemView.findViewById(R.id.narrateLv)
    /**
     * Item whose media was last loaded, compared by equality in bind to skip reloading; nothing in
     * this class clears it.
     */
    private var boundItem: PictureNarrateItem? = null
    /**
     * Fixed at construction: screen width minus twice 15.toPixelInt(). coverHeight is derived
     * from it once.
     */
    var coverWidth = (ScreenMetrics.getScreenWidth(context) - 15.toPixelInt() * 2).toFloat()
        private set
    /**
     * Caps cover height at 4/3 of the width; coverHeight reads it once at construction, so with
     * coverWidth 1050 the cap is 1400.
     */
    private var coverRatio = 1.3333334f
    val coverHeight: Float = coverWidth * coverRatio

    fun bind(item: PictureNarrateItem?, position: Int) {

        // A null or empty prompt, including a null item, shows the click-for-more text at 0.85
        // alpha with the retry icon hidden.
        if (TextUtils.isEmpty(item?.prompt)) {
            retryIcon.gone()
            alphaIconView.alpha = 0.85f
            promptView.alpha = 0.85f
            promptView.setText(R.string.str_click_for_more)
        } else {
            alphaIconView.alpha = 1f
            promptView.alpha = 1f
            promptView.text = item?.prompt
            retryIcon.visible()
        }

        // Media loads while the cover has no drawable or the item changed, so a rebind with the
        // same item leaves its picture and live source untouched.
        if ((coverImage.drawable == null || item != boundItem) && item != null) {
            boundItem = item
            // Hiding the live view and clearing the cover first keeps a recycled row from showing
            // the previous item's media while the new one loads.
            livePhotoView.gone()
            coverImage.setImageDrawable(null)
            // Live source: livePath first, otherwise filePath or path when they point to a live photo
            if (!item.livePath.isNullOrEmpty()) {
                livePhotoView.visible()
                livePhotoView.setSource(item.livePath)
                livePhotoView.setResizeModeZoom()
            } else {
                val filePath = item.filePath
                // filePath is checked before path; if neither points to a live photo, the live
                // view stays gone.
                if (!filePath.isNullOrEmpty() && LivePhotoCache.isLivePhoto(filePath)) {
                    livePhotoView.visible()
                    livePhotoView.setSource(filePath)
                    livePhotoView.setResizeModeZoom()
                } else if (!item.path.isNullOrEmpty() && LivePhotoCache.isLivePhoto(item.path)) {
                    livePhotoView.visible()
                    livePhotoView.setSource(item.path)
                    livePhotoView.setResizeModeZoom()
                }
            }

            // The cover loads from filePath when it is set, otherwise from path; with neither, the
            // cover stays empty and the next bind tries again because drawable is null.
            val filePath = item.filePath
            if (!filePath.isNullOrEmpty()) {
                ImageLoader.loadLocalImage(context, filePath, coverImage, object : BitmapCallback {
                    override fun onBitmapLoaded(resource: Bitmap?) {
                        resource?.let {
                            // A 1000x2000 bitmap at coverWidth 1050 gives 2100, cut to 1400; a
                            // 2000x1000 one gives 525.
                            val imageHeight = resource.height.toFloat() / resource.width.toFloat() * coverWidth
                            val layoutParams = coverImage.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.height = imageHeight.coerceAtMost(coverHeight).toInt()
                            coverImage.layoutParams = layoutParams
                        }
                    }
                })
            } else {
                val path = item.path
                if (!path.isNullOrEmpty()) {
                    ImageLoaderFactory.forUrl(item.path, context, coverImage)?.loadBitmap(object : BitmapCallback {
                        override fun onBitmapLoaded(resource: Bitmap?) {
                            resource?.let {
                                val imageHeight = resource.height.toFloat() / resource.width.toFloat() * coverWidth
                                val layoutParams = coverImage.layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.height = imageHeight.coerceAtMost(coverHeight).toInt()
                                coverImage.layoutParams = layoutParams
                            }
                        }
                    })
                }
            }

        }

        // Set on every bind, even without a media reload, so a click reports the latest item,
        // which may be null.
        this.shadowView.setOnClickListener { v -> onItemClick(item, v) }
    }

    fun playLivePhoto() {
        // post runs the start later on the view's message queue instead of inside this call.
        if (livePhotoView.isVisible()) {
            livePhotoView.post { startPlayback() }
        }
    }

    private fun startPlayback() {
        livePhotoView.play { onPlaybackFinished() }
    }

    /**
     * Once hidden here, the view stays gone until bind reloads media, so playLivePhoto does
     * nothing until then.
     */
    private fun onPlaybackFinished() {
        livePhotoView.gone()
    }

    private fun onItemClick(item: PictureNarrateItem?, view: View?) {
        itemClickListener?.invoke(item)
    }

    fun setOnItemClickListener(listener: ((PictureNarrateItem?) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Leaves visibility unchanged, so a later playLivePhoto can still start if the view is
     * visible.
     */
    fun stopLivePhoto() {
        livePhotoView.stop()
        livePhotoView.reset()
    }
}
