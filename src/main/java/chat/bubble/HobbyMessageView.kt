/*
 * Renders a hobby chat message as a single bubble. inflateViews must run first: it finds the
 * views, records the layout's starting cover ratio, paddings, background image and play-icon
 * visibility, and registers the click, long-click and resend targets. bindMessage then sets the
 * bubble's side and avatar from direct and the send indicators from status. It also sets the
 * cover, background image and spacing from style, a gradient from the message's color string, and
 * finally the texts and the time label. onStatusChanged later updates only the progress bar and
 * resend icon, without a full rebind.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AppLog
import app.util.ScreenMetrics
import app.util2.ImageLoader
import app.util2.toPixelInt
import app.format.TimeFormatter
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageHobby
import java.text.ParseException

/**
 * Every lateinit view below is assigned in inflateViews, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
class HobbyMessageView(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvTime: TextView
    private lateinit var _ivPhoto: ImageView
    private lateinit var clContent: ConstraintLayout
    private lateinit var ivHobbyColorBg: ImageView
    private lateinit var ivCover: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvAuthor: TextView
    private lateinit var ivMusicPlay: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var pbSend: ProgressBar
    private lateinit var ivResend: ImageView
    /**
     * These defaults are captured from the freshly inflated layout in inflateViews. The fallback
     * style branch of bindMessage writes them back, undoing ratio, padding, background and icon
     * changes that an earlier bind of another style left on this same view.
     */
    private var defaultBgImage: Drawable? = null
    private var defaultCoverRatio: String? = null
    /**
     * The padding order is left, top, right, bottom, matching the argument order of
     * View.setPadding.
     */
    private var defaultTitlePadding = IntArray(4)
    private var defaultAuthorPadding = IntArray(4)
    private var defaultMusicPlayVisibility = View.GONE

    override fun getLayoutRes(): Int {
        return R.layout.item_message_hobby
    }

    override fun getPhotoView(): ImageView? {
        // Returns null until inflateViews has assigned the avatar, so callers can ask for it
        // before inflation without an exception.
        return if (this::_ivPhoto.isInitialized) _ivPhoto else null
    }

    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.tvTime)
        _ivPhoto = root.findViewById(R.id.iv_photo)
        clContent = root.findViewById(R.id.cl_content)
        ivHobbyColorBg = root.findViewById(R.id.iv_hobby_bg)
        ivCover = root.findViewById(R.id.iv_cover)
        tvTitle = root.findViewById(R.id.tv_title)
        tvAuthor = root.findViewById(R.id.tv_author)
        ivMusicPlay = root.findViewById(R.id.iv_music_play)
        tvDesc = root.findViewById(R.id.tv_desc)
        ivResend = root.findViewById(R.id.iv_resend)
        pbSend = root.findViewById(R.id.pb_send)
        // These are read before bindMessage changes anything, so they hold the layout file's own
        // values.
        defaultBgImage = ivHobbyColorBg.drawable
        defaultCoverRatio = (ivCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        defaultTitlePadding = intArrayOf(tvTitle.paddingLeft, tvTitle.paddingTop, tvTitle.paddingRight, tvTitle.paddingBottom)
        defaultAuthorPadding = intArrayOf(tvAuthor.paddingLeft, tvAuthor.paddingTop, tvAuthor.paddingRight, tvAuthor.paddingBottom)
        defaultMusicPlayVisibility = ivMusicPlay.visibility
        // The avatar and the hobby card both get the base class's click and long-click handling,
        // and ivResend gets the resend action.
        setClickView(_ivPhoto)
        setClickListeners(ivHobbyColorBg)
        setLongClickView(_ivPhoto)
        setLongClickListeners(ivHobbyColorBg)
        setResendClickView(ivResend)
        trackClickViews(tvTime, _ivPhoto, ivResend, pbSend)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageHobby) {
            val direct = message.direct
            // With direct 1, the content is constrained to the avatar's right with no
            // right-to-parent constraint, the avatar is shown and both send indicators are hidden.
            // With any other value, the avatar is hidden, the content is pinned to the parent's
            // right edge and the indicators follow status.
            if (direct == 1) {
                val params = clContent.layoutParams as ConstraintLayout.LayoutParams
                params.leftToRight = R.id.iv_photo
                // params and params2 are the same LayoutParams object, so both edits land on
                // clContent.
                val params2 = clContent.layoutParams as ConstraintLayout.LayoutParams
                params2.rightToRight = ConstraintLayout.LayoutParams.UNSET
                pbSend.setVisibility(View.GONE)
                ivResend.setVisibility(View.GONE)
                _ivPhoto.setVisibility(View.VISIBLE)
                trackLongClickViews(clContent)
            } else {
                _ivPhoto.setVisibility(View.GONE)
                val params = clContent.layoutParams as ConstraintLayout.LayoutParams
                params.leftToRight = ConstraintLayout.LayoutParams.UNSET
                val params2 = clContent.layoutParams as ConstraintLayout.LayoutParams
                params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                // Status 10 shows the progress bar, 11 shows the resend icon, and 12 and 20 show
                // neither; any other status leaves both views unchanged.
                if (message.status == 10) {
                    pbSend.setVisibility(View.VISIBLE)
                    ivResend.setVisibility(View.GONE)
                } else if (message.status == 12 || message.status == 20) {
                    pbSend.setVisibility(View.GONE)
                    ivResend.setVisibility(View.GONE)
                } else if (message.status == 11) {
                    pbSend.setVisibility(View.GONE)
                    ivResend.setVisibility(View.VISIBLE)
                }
                trackResendViews(clContent)
            }
            // Styles other than the three handled below get only this load, with the default
            // placeholder, and the layout's initial look.
            ImageLoader.loadImageSized(ivCover, context, message.cover, 50.toPixelInt(), 50.toPixelInt(),
                when (message.style) {
                    "book" -> R.drawable.hobby_cover_book
                    "music" -> R.drawable.hobby_cover_music
                    "movie" -> R.drawable.hobby_cover_movie
                    else -> R.drawable.hobby_cover_default
                }
            )
            // Each known style loads the cover again with its own placeholder and sets the
            // background image, the cover ratio (width:height against a height of 86), bottom-only
            // padding on title and author, and the play icon, which only music shows. Example:
            // movie gets a 74:86 cover with 1dp bottom padding, while book and music get 4dp.
            when (message.style) {
                "book" -> {
                    ImageLoader.loadImageSized(ivCover, context, message.cover, 50.toPixelInt(), 50.toPixelInt(),
                        R.drawable.hobby_cover_book
                    )
                    ivHobbyColorBg.setImageResource(R.drawable.hobby_bg_book)
                    val params = ivCover.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "62:86"
                    // dpToPx converts to pixels for this screen; left, top and right padding are
                    // set to zero rather than kept.
                    tvTitle.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 4f))
                    tvAuthor.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 4f))
                    ivMusicPlay.setVisibility(View.GONE)
                }

                "movie" -> {
                    ImageLoader.loadImageSized(ivCover, context, message.cover, 50.toPixelInt(), 50.toPixelInt(),
                        R.drawable.hobby_cover_movie
                    )
                    ivHobbyColorBg.setImageResource(R.drawable.hobby_bg_movie)
                    val params = ivCover.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "74:86"
                    tvTitle.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 1f))
                    tvAuthor.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 1f))
                    ivMusicPlay.setVisibility(View.GONE)
                }

                "music" -> {
                    ImageLoader.loadImageSized(ivCover, context, message.cover, 50.toPixelInt(), 50.toPixelInt(),
                        R.drawable.hobby_cover_music
                    )
                    ivHobbyColorBg.setImageResource(R.drawable.hobby_bg_music)
                    val params = ivCover.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "76:86"
                    tvTitle.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 4f))
                    tvAuthor.setPadding(0, 0, 0, ScreenMetrics.dpToPx(context, 4f))
                    ivMusicPlay.setVisibility(View.VISIBLE)
                }

                else -> {
                    ivHobbyColorBg.setImageDrawable(defaultBgImage)
                    val params = ivCover.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = defaultCoverRatio
                    tvTitle.setPadding(defaultTitlePadding[0], defaultTitlePadding[1], defaultTitlePadding[2], defaultTitlePadding[3])
                    tvAuthor.setPadding(defaultAuthorPadding[0], defaultAuthorPadding[1], defaultAuthorPadding[2], defaultAuthorPadding[3])
                    ivMusicPlay.setVisibility(defaultMusicPlayVisibility)
                }
            }
            // The gradient goes on the view's background, behind the image drawable that the style
            // branch set, so neither replaces the other.
            bindHobbyColor(message)
            tvTitle.setText(message.name)
            tvAuthor.setText(message.author)
            tvDesc.setText(message.subText)
            // When the provider supplies a non-empty uid collection, only messages whose uuid is
            // in it show a time; a null or empty collection shows the time on every message. A
            // createTime that TimeFormatter cannot parse hides the label instead of leaving
            // earlier text visible.
            val visibleUids: Collection<String?>? = bubbleProvider.visibleUids
            if (visibleUids != null && !visibleUids.isEmpty()) {
                if (!bubbleProvider.visibleUids.contains(message.uuid)) {
                    tvTime.setVisibility(View.GONE)
                } else {
                    tvTime.setVisibility(View.VISIBLE)

                    try {
                        tvTime.setText(TimeFormatter.formatDateRelative(message.createTime))
                    } catch (e: ParseException) {
                        tvTime.setVisibility(View.GONE)
                    }
                }
            } else {
                tvTime.setVisibility(View.VISIBLE)

                try {
                    tvTime.setText(TimeFormatter.formatDateRelative(message.createTime))
                } catch (e: ParseException) {
                    tvTime.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
        // Only the string "refresh_status" with direct 0 is handled. Directs other than 0 and 1,
        // which bindMessage's else branch does give indicators, are skipped here.
        if ("refresh_status" == status && message.direct == 0) {
            // Uses the same status-to-visibility mapping as bindMessage; statuses outside 10, 11,
            // 12 and 20 change nothing.
            when (message.status) {
                10 -> {
                    pbSend.setVisibility(View.VISIBLE)
                    ivResend.setVisibility(View.GONE)
                }

                12, 20 -> {
                    pbSend.setVisibility(View.GONE)
                    ivResend.setVisibility(View.GONE)
                }

                11 -> {
                    pbSend.setVisibility(View.GONE)
                    ivResend.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Fills the card's background with a two-stop gradient built from message.background. Both
     * stops start as the default post background color, so a null or unparsable string gives a
     * flat default fill.
     */
    private fun bindHobbyColor(message: ShsMessageHobby) {
        val background = ivHobbyColorBg.getBackground()
        val colors = intArrayOf(
            androidx.core.content.ContextCompat.getColor(context, R.color.post_background_color_default),
            androidx.core.content.ContextCompat.getColor(
                context,
                R.color.post_background_color_default
            )
        )
        val color = message.background
        if (color != null) {
            // Either a "start-end" gradient pair or a single color for both ends
            if (color.contains("-")) {
                try {
                    // Example: "#FF8800-#0088FF" splits into two parts, giving a gradient from the
                    // first color to the second; any parts after the second are ignored. If only
                    // the second part fails to parse, colors[0] keeps the first color and
                    // colors[1] stays at the default.
                    val colorList: List<String> =
                        color.split("-")
                    if (!colorList.isEmpty()) {
                        colors[0] = Color.parseColor(colorList.get(0))
                        colors[1] = Color.parseColor(colorList.get(1))
                    }
                } catch (e: IllegalArgumentException) {
                    AppLog.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        color
                    )
                } catch (e: StringIndexOutOfBoundsException) {
                    AppLog.errorWithCaller("post_background_color", "parse background color %s exception : ", e, color)
                }
            } else {
                try {
                    // A single color fills both stops, so the gradient draws as a solid color.
                    val colorInt = Color.parseColor(color)
                    colors[0] = colorInt
                    colors[1] = colorInt
                } catch (e: IllegalArgumentException) {
                    AppLog.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        color
                    )
                } catch (e: StringIndexOutOfBoundsException) {
                    AppLog.errorWithCaller("post_background_color", "parse background color %s exception : ", e, color)
                }
            }
        }
        // An existing GradientDrawable, from the layout or a previous bind, is recolored in place
        // so its shape settings stay. Otherwise a new one with 8dp rounded corners replaces the
        // background, and later binds of this view reuse it.
        if (background is GradientDrawable) {
            val gradientDrawable = background
            gradientDrawable.setColors(colors)
        } else {
            val newBg = GradientDrawable()
            newBg.setCornerRadius(ScreenMetrics.dpToPx(context, 8f).toFloat())
            newBg.setColors(colors)
            ivHobbyColorBg.setBackground(newBg)
        }
    }
}
