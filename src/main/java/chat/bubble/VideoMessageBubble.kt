/*
 * Renders a video chat message in a recycled bubble view. bindMessage picks one of two layouts by
 * the message's direct value, sets progress, icon, badge and group visibility from status,
 * attachPretreatmentStatus and attachStatus, and then loads a cover image. onStatusChanged
 * reapplies the same status-driven visibility for a "refresh_status" update without reloading the
 * cover. loadCover sizes the image view from the video dimensions and chooses a local file, a
 * placeholder or a remote URL. For older remote covers, CoverLoadListener turns a
 * FileNotFoundException into attachStatus 4 and calls updateAttachState, which switches the same
 * views bindMessage sets for that value.
 */
package chat.bubble

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.library.image.glide.VideoCover
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.media.loader.VideoCoverFactory
import app.binding.ProfileItemBinding
import app.binding.StatsTextBinding
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.visible
import app.util2.DensityUtils
import app.image4.ImageLoaderFactory
import app.format.TimeFormatter
import app.image6.ImageLoader
import java.io.File
import java.io.FileNotFoundException

/**
 * Reads its binding from the ReceiptBubble base and casts it to ProfileItemBinding at each use.
 * Direct property writes are guarded by null checks, and the other calls receive null through safe
 * calls.
 */
class VideoMessageBubble(context : Context, messageBubbleProvider : MessageBubble.MessageBubbleProvider) : ReceiptBubble<ProfileItemBinding>(context, messageBubbleProvider) {
    /**
     * Each branch hides the container views of the other layout, so a recycled view does not show
     * both. The time, resend tracking and the base bindMessage call run after either branch.
     */
    override fun bindMessage(position : Int, shsMessage : ShsMessage) {
        // Stays null when there is no binding, so trackResendViews then receives null.
        var ivAvatar : AppCompatImageView? = null
        // The cast throws ClassCastException if a non-video message is bound to this bubble.
        val shsMessageVideo : ShsMessageVideo = shsMessage as ShsMessageVideo
        // Only direct 1 uses the groupOne/groupTwo/photo layout. Any other value, not only 0,
        // takes the avatar layout in the else branch.
        if (shsMessageVideo.direct == 1) {
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).groupOne.visibility = View.VISIBLE
            }
            // groupTwo shown here is hidden again just below when attachStatus is 4.
            visibleAll((binding as ProfileItemBinding?)?.groupTwo)
            // Hides every view the avatar layout may have shown on a previous bind, including
            // avatar, detail and the status views.
            goneAll(
                (binding as ProfileItemBinding?)?.avatar,
                (binding as ProfileItemBinding?)?.avatarBadge,
                (binding as ProfileItemBinding?)?.groupFour,
                (binding as ProfileItemBinding?)?.groupThree,
                (binding as ProfileItemBinding?)?.progress,
                (binding as ProfileItemBinding?)?.icon,
                (binding as ProfileItemBinding?)?.detail
            )
            // attachStatus 4 is the value CoverLoadListener sets after a FileNotFoundException; it
            // swaps groupTwo for subtitle.
            if (shsMessageVideo.attachStatus == 4) {
                visibleAll((binding as ProfileItemBinding?)?.subtitle)
                goneAll((binding as ProfileItemBinding?)?.groupTwo)
            } else {
                goneAll((binding as ProfileItemBinding?)?.subtitle)
                visibleAll((binding as ProfileItemBinding?)?.groupTwo)
            }
            // loadCover resizes photo and may put the placeholder in it instead of a cover.
            loadCover(shsMessageVideo, (binding as ProfileItemBinding?)?.photo)
            // Shows the duration formatted by TimeFormatter.formatElapsedClock; the other layout
            // writes the same text to caption.
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).title.text = TimeFormatter.formatElapsedClock(shsMessageVideo.duration)
            }
            // Only this layout registers photo for long-click tracking here.
            trackLongClickViews((binding as ProfileItemBinding?)?.photo)
        } else {
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).groupOne.visibility = View.GONE
            }
            // groupOne and groupTwo are hidden so the other layout's views do not stay visible.
            goneAll((binding as ProfileItemBinding?)?.groupTwo)
            // icon starts GONE. The status branches below change it to INVISIBLE or VISIBLE, so
            // for a status other than 10, 11 or 12 it stays GONE.
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).icon.visibility = View.GONE
            }
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).avatar.visibility = View.VISIBLE
            }
            // For a status other than 10, 11 or 12, progress, avatarBadge, groupThree, groupFour
            // and detail are not set by this method.
            if (shsMessageVideo.status == 10) {
                // attachPretreatmentStatus 0, 1 or 2 shows progress with groupFour; any other
                // value hides progress and shows groupThree instead.
                if (shsMessageVideo.attachPretreatmentStatus == 0 || shsMessageVideo.attachPretreatmentStatus == 2 || shsMessageVideo.attachPretreatmentStatus == 1) {
                    if ((binding as ProfileItemBinding?) != null) {
                        (binding as ProfileItemBinding).progress.visibility = View.VISIBLE
                    }
                    if ((binding as ProfileItemBinding?) != null) {
                        (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                    }
                    goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                    visibleAll((binding as ProfileItemBinding?)?.groupFour)
                    goneAll((binding as ProfileItemBinding?)?.groupThree)
                } else {
                    if ((binding as ProfileItemBinding?) != null) {
                        (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                    }
                    if ((binding as ProfileItemBinding?) != null) {
                        (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                    }
                    goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                    goneAll((binding as ProfileItemBinding?)?.groupFour)
                    visibleAll((binding as ProfileItemBinding?)?.groupThree)
                }
            } else if (shsMessageVideo.status == 12) {
                // Status 12 hides both progress and icon, keeping their space with INVISIBLE
                // rather than GONE.
                if ((binding as ProfileItemBinding?) != null) {
                    (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                }
                if ((binding as ProfileItemBinding?) != null) {
                    (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                }
                goneAll((binding as ProfileItemBinding?)?.groupThree)
                // attachStatus 4 shows detail and hides avatarBadge and groupFour; any other value
                // shows the reverse.
                if (shsMessageVideo.attachStatus == 4) {
                    visibleAll((binding as ProfileItemBinding?)?.detail)
                    goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                    goneAll((binding as ProfileItemBinding?)?.groupFour)
                } else {
                    goneAll((binding as ProfileItemBinding?)?.detail)
                    visibleAll((binding as ProfileItemBinding?)?.avatarBadge)
                    visibleAll((binding as ProfileItemBinding?)?.groupFour)
                }
            } else if (shsMessageVideo.status == 11) {
                // Status 11 is the only case that makes icon VISIBLE; icon is the resend click
                // view set in inflateViews.
                if ((binding as ProfileItemBinding?) != null) {
                    (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                }
                if ((binding as ProfileItemBinding?) != null) {
                    (binding as ProfileItemBinding).icon.visibility = View.VISIBLE
                }
                goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                visibleAll((binding as ProfileItemBinding?)?.groupFour)
                goneAll((binding as ProfileItemBinding?)?.groupThree)
            }
            // Runs after the visibility changes for every status, including unmatched ones.
            updateBubbleState(position, shsMessageVideo)
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).caption.text = TimeFormatter.formatElapsedClock(shsMessageVideo.duration)
            }
            // In this layout the cover goes into avatar, which was made visible above.
            loadCover(shsMessageVideo, (binding as ProfileItemBinding?)?.avatar)
        }
        // Binds the count view from the message's uuid and createTime.
        bindTime((binding as ProfileItemBinding?)?.count, shsMessage.uuid, shsMessage.createTime)
        if ((binding as ProfileItemBinding?) != null) {
            ivAvatar = (binding as ProfileItemBinding).avatar
        }
        trackResendViews(ivAvatar)
        // The base bindMessage runs last, after all views above are set.
        super.bindMessage(position, shsMessageVideo)
    }

    /**
     * Only "refresh_status" is handled here, and every other status string goes to the base class.
     * For "refresh_status" with direct other than 0 the method returns with no view changes and no
     * super call.
     */
    override fun onStatusChanged(position : Int, shsMessage : ShsMessage, status : String) {
        if ("refresh_status" == status) {
            // The cast runs before the direct check, so a non-video message throws even when
            // direct is not 0.
            val shsMessageVideo : ShsMessageVideo = shsMessage as ShsMessageVideo
            // This checks direct == 0, while bindMessage's avatar layout covers any value other
            // than 1.
            if (shsMessage.direct == 0) {
                // The when has no else branch, so other statuses change no views but still reach
                // updateBubbleState.
                when (shsMessage.status) {
                    10 -> {

                        // Same visibility rules as the status 10 branch of bindMessage; both must
                        // change together to stay consistent.
                        if ((shsMessage as ShsMessageVideo).attachPretreatmentStatus == 0 || (shsMessage as ShsMessageVideo).attachPretreatmentStatus == 2 || (shsMessage as ShsMessageVideo).attachPretreatmentStatus == 1) {
                            if ((binding as ProfileItemBinding?) != null) {
                                (binding as ProfileItemBinding).progress.visibility = View.VISIBLE
                            }
                            if ((binding as ProfileItemBinding?) != null) {
                                (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                            }
                            goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                            visibleAll((binding as ProfileItemBinding?)?.groupFour)
                            goneAll((binding as ProfileItemBinding?)?.groupThree)
                        } else {
                            if ((binding as ProfileItemBinding?) != null) {
                                (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                            }
                            if ((binding as ProfileItemBinding?) != null) {
                                (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                            }
                            goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                            goneAll((binding as ProfileItemBinding?)?.groupFour)
                            visibleAll((binding as ProfileItemBinding?)?.groupThree)
                        }
                    }
                    // Like bindMessage, this branch reads attachStatus to set detail, avatarBadge
                    // and groupFour.
                    12 -> {

                        if ((binding as ProfileItemBinding?) != null) {
                            (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                        }
                        if ((binding as ProfileItemBinding?) != null) {
                            (binding as ProfileItemBinding).icon.visibility = View.INVISIBLE
                        }
                        if (shsMessageVideo.attachStatus == 4) {
                            visibleAll((binding as ProfileItemBinding?)?.detail)
                            goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                            goneAll((binding as ProfileItemBinding?)?.groupFour)
                        } else {
                            goneAll((binding as ProfileItemBinding?)?.detail)
                            visibleAll((binding as ProfileItemBinding?)?.avatarBadge)
                            visibleAll((binding as ProfileItemBinding?)?.groupFour)
                        }
                        // groupThree is hidden for both attachStatus cases.
                        goneAll((binding as ProfileItemBinding?)?.groupThree)
                    }
                    // Matches the status 11 branch of bindMessage, including the VISIBLE resend
                    // icon.
                    11 -> {

                        if ((binding as ProfileItemBinding?) != null) {
                            (binding as ProfileItemBinding).progress.visibility = View.INVISIBLE
                        }
                        if ((binding as ProfileItemBinding?) != null) {
                            (binding as ProfileItemBinding).icon.visibility = View.VISIBLE
                        }
                        goneAll((binding as ProfileItemBinding?)?.avatarBadge)
                        visibleAll((binding as ProfileItemBinding?)?.groupFour)
                        goneAll((binding as ProfileItemBinding?)?.groupThree)
                    }
                }
                // Updates bubble state and returns without reloading the cover or calling super.
                updateBubbleState(position, shsMessageVideo)
                return
            }
            return
        }
        super.onStatusChanged(position, shsMessage, status)
    }

    /**
     * Returns the nested includedLayout binding, or null when no ProfileItemBinding exists yet.
     */
    override fun createBinding() : StatsTextBinding? {
        return if ((binding as ProfileItemBinding?) != null) {
            (binding as ProfileItemBinding).includedLayout
        } else {
            null
        }
    }

    /**
     * Inflates with attachToParent false, so the caller is the one that adds the view to
     * viewGroup.
     */
    override fun createBinding(viewGroup : ViewGroup) : ProfileItemBinding {
        return ProfileItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    /**
     * imageFilter is the single click and long-click view, while photo and avatar get click and
     * long-click listeners. icon is the resend target, and count, imageFilter, progress and icon
     * are registered for click tracking.
     */
    override fun inflateViews(view : View) {
        setClickView((binding as ProfileItemBinding?)?.imageFilter)
        setClickListeners((binding as ProfileItemBinding?)?.photo, (binding as ProfileItemBinding?)?.avatar)
        setLongClickView((binding as ProfileItemBinding?)?.imageFilter)
        setLongClickListeners((binding as ProfileItemBinding?)?.photo, (binding as ProfileItemBinding?)?.avatar)
        setResendClickView((binding as ProfileItemBinding?)?.icon)
        trackClickViews((binding as ProfileItemBinding?)?.count, (binding as ProfileItemBinding?)?.imageFilter, (binding as ProfileItemBinding?)?.progress, (binding as ProfileItemBinding?)?.icon)
    }

    /**
     * Returns imageFilter, not the photo or avatar views that hold the cover.
     */
    override fun getPhotoView() : ImageView? {
        return (binding as ProfileItemBinding?)?.imageFilter
    }

    /**
     * The name view is emojiText.
     */
    override fun getNameView() : TextView? {
        return (binding as ProfileItemBinding?)?.emojiText
    }

    /**
     * Picks the request size in pixels, capped at 120 dp on the width. It may change the view's
     * height and scale type, then loads from the first usable source.
     */
    private fun loadCover(shsMessageVideo : ShsMessageVideo, imageView : ImageView?) {
        val videoWidth : Int = shsMessageVideo.width
        val videoHeight : Int = shsMessageVideo.height
        val maxSizeDp : Int = 120
        // Example: if toPixelInt(120) returns 360, width 0 requests 360, width 1920 requests 360,
        // and width 200 requests 200.
        val requestWidth = if (videoWidth <= 0) DensityUtils.toPixelInt(maxSizeDp) else if (videoWidth > DensityUtils.toPixelInt(maxSizeDp)) DensityUtils.toPixelInt(maxSizeDp) else videoWidth
        // The cap is also the height used when either video dimension is zero or negative.
        var requestHeight = DensityUtils.toPixelInt(maxSizeDp)
        // With a missing dimension, the view's height and scaleType are not set, so values from an
        // earlier bind remain.
        if (videoWidth > 0 && videoHeight > 0) {
            // The height/width ratio is kept between 0.5 and 2.0
            var ratio : Float = videoHeight.toFloat() / videoWidth.toFloat()
            // Example: a 1920x1080 video gives ratio = 0.5625, which uses FIT_CENTER. At 3x density
            // the view height is 360 * 0.5625 = 202 px.
            if (ratio < 0.5f) {
                // Example: a 1000x300 video gives ratio 0.3, which is raised to 0.5, so the view
                // is half as tall as wide and the cover is cropped.
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                ratio = 0.5f
            } else if (ratio <= 2.0f) {
                imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (ratio > 2.0f) {
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
                // Example: a 100x400 video gives ratio = 4, which is clamped to 2.0 with CENTER_CROP.
                // The view height becomes twice the 120 dp width.
                ratio = 2.0f
            } else {
                imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // The view width uses ScreenMetrics.dpToPx, a different helper from the DensityUtils
            // call used for the request size.
            val viewWidth = ScreenMetrics.dpToPx(context, 120.0f)

            // Only the height is written, and it is skipped when layoutParams is null.
            // requestLayout is needed because changing the field alone does not trigger a new
            // layout pass.
            imageView?.layoutParams?.height = ((viewWidth * ratio).toInt())
            imageView?.requestLayout()
            // Example with toPixelInt(120) = 360: for 1920x1080 the width is over 360, so the
            // height is 360 * 0.5625 = 202. For 100x400 the width is under 360, so the raw height
            // of 400 is requested, not the clamped ratio.
            requestHeight = if (videoWidth > DensityUtils.toPixelInt(maxSizeDp)) (DensityUtils.toPixelInt(maxSizeDp) * ratio).toInt() else videoHeight
        }
        // Status 12 with attachStatus 4 gets the placeholder after the view is sized and skips any
        // load.
        if (shsMessageVideo.status == 12 && shsMessageVideo.attachStatus == 4) {
            imageView?.setImageResource(R.drawable.default_img)
            return
        }
        // Source order: an existing local file, then the placeholder for an empty cover URL, then
        // the URL itself.
        val file : File? = shsMessageVideo.videoFile
        if (file != null && file.exists()) {
            // If the factory returns null, nothing is loaded and the view keeps whatever image it
            // had.
            val videoCover : VideoCover? = VideoCoverFactory.createVideoCoverForFile(file, requestWidth, requestHeight)
            if (videoCover != null && imageView != null) {
                // A null loader from forVideoCover is skipped through the safe call.
                ImageLoaderFactory.forVideoCover(videoCover, context, imageView)?.loadCover(false)
            }
        } else if (shsMessageVideo.videoCover.isNullOrEmpty()) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.default_img)
            }
        } else if (System.currentTimeMillis() - shsMessageVideo.createTime > 604800000L) {
            // Covers older than seven days are loaded with a listener that marks a missing file
            ImageLoader.loadImageWithListener(context, ImageLoaderFactory.createUrlLoader(shsMessageVideo.videoCover), imageView, requestWidth, requestHeight, CoverLoadListener(
                shsMessageVideo,
                this
            ))
        } else {
            // Recent covers load with a null listener, so a failure here never changes
            // attachStatus.
            ImageLoader.loadRoundedImage(context, ImageLoaderFactory.createUrlLoader(shsMessageVideo.videoCover), imageView, requestWidth, requestHeight, null)
        }
    }

    /**
     * Keeps the message object itself and writes to it, so later binds of the same object see the
     * changed attachStatus.
     */
    internal inner class CoverLoadListener(private val msg : ShsMessageVideo, private val bubble : VideoMessageBubble) : RequestListener<Drawable> {

        override fun onLoadFailed(glideException : GlideException?, model : Any?, target : Target<Drawable>, isFirstResource : Boolean) : Boolean {
            // Only the first root cause is checked; other failures leave attachStatus unchanged.
            if (glideException?.rootCauses != null && !glideException.rootCauses.isEmpty() && glideException.rootCauses[0] is FileNotFoundException) {
                // Sets attachStatus before calling updateAttachState, because updateAttachState
                // only changes views when attachStatus is 4.
                this.msg.attachStatus = 4
                bubble.updateAttachState(this.msg)
            }
            // Returning true tells Glide the failure is handled, so Glide does not apply its own
            // error drawable to the target.
            return true
        }

        /**
         * Returning false lets Glide go on and set the drawable on the target.
         */
        fun onDrawableReady(drawable : Drawable?, model : Any?, target : Target<Drawable>?, dataSource : DataSource?, isFirstResource : Boolean) : Boolean {
            return false
        }

        /**
         * Passes every successful load to onDrawableReady.
         */
        override fun onResourceReady(drawable : Drawable, model : Any, target : Target<Drawable>?, dataSource : DataSource, isFirstResource : Boolean) : Boolean {
            return onDrawableReady(drawable, model, target, dataSource, isFirstResource)
        }
    }

    /**
     * Changes views only when attachStatus is 4. For that value it applies the same views as
     * bindMessage and also replaces the cover with the placeholder.
     */
    private fun updateAttachState(shsMessage : ShsMessage) {
        val shsMessageVideo : ShsMessageVideo = shsMessage as ShsMessageVideo
        if (shsMessage.direct == 1) {
            if (shsMessageVideo.attachStatus == 4) {
                visibleAll((binding as ProfileItemBinding?)?.subtitle)
                goneAll((binding as ProfileItemBinding?)?.groupTwo)
                if ((binding as ProfileItemBinding?) != null) {
                    (binding as ProfileItemBinding).photo.setImageResource(R.drawable.default_img)
                }
            }
        } else if (shsMessageVideo.attachStatus == 4) {
            visibleAll((binding as ProfileItemBinding?)?.detail)
            goneAll((binding as ProfileItemBinding?)?.avatarBadge)
            goneAll((binding as ProfileItemBinding?)?.groupFour)
            if ((binding as ProfileItemBinding?) != null) {
                (binding as ProfileItemBinding).avatar.setImageResource(R.drawable.default_img)
            }
        }
    }
}
