/*
 * Binds ShsMessageResonateClap chat messages to a layout with two mirrored view sets. "In" views
 * are for messages whose uid differs from the session user, and "out" views are for the user's
 * own. inflateViews must run first, because it fills every lateinit view field. bindMessage then
 * picks a side, shows that side's Group and hides the other, and fills only that side.
 * applyBackground builds the rounded card drawable from the post's background string, either one
 * solid color or a two-color top-to-bottom gradient. The smaller corner is on the bottom edge,
 * toward the sender's side.
 */
package chat.resonate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.format.TimeFormatter
import app.log.AppLog
import app.util2.DensityUtils
import app.util2.ImageLoader
import chat.bubble.MessageBubble
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import java.text.ParseException

class ClapBubbleHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTime: TextView
    /**
     * Registered for click and long click. getPhotoView exposes it only after inflateViews has
     * run.
     */
    private lateinit var _ivPhoto: ImageView

    private lateinit var clInSignalContent: ConstraintLayout
    private lateinit var groupIn: Group

    private lateinit var ivInSignalImage: ImageView
    private lateinit var ivInCover: ImageView
    private lateinit var tvInTitle: TextView
    private lateinit var tvInWriter: TextView
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent: TextView
    private lateinit var tvInComment: TextView

    private lateinit var clOutSignalContent: ConstraintLayout
    private lateinit var groupOut: Group

    private lateinit var ivOutSignalImage: ImageView
    private lateinit var ivOutCover: ImageView
    private lateinit var tvOutTitle: TextView
    private lateinit var tvOutWriter: TextView
    private lateinit var tvOutSignalQuestion: TextView
    private lateinit var tvOutSignalContent: TextView
    private lateinit var tvOutComment: TextView

    /**
     * With a null background the drawable gets no color but still receives the corner radii and is
     * set on the image.
     */
    private fun applyBackground(post: ShsMessageResonateClap) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        post.background?.apply {
            // A dash marks a gradient "start-end", e.g. "#FF0000-#0000FF" gives red at the top
            // fading to blue at the bottom.
            if (contains("-")) {// 渐变
                // The exception is held and logged after the try. Gradient type and orientation
                // stay set, but colors are not assigned if either parse fails.
                var e: IllegalArgumentException? = null
                try {
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT//线性渐变
                    drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM//渐变方向
                    val colors = IntArray(2)
                    val split = this.split('-')
                    // Because the string contains a dash, split always has at least two entries.
                    // Only the first two are used, so in "a-b-c" the c is ignored.
                    if (split.isNotEmpty()) {
                        colors[0] = Color.parseColor(split[0])
                        if (split.size > 1) {
                            colors[1] = Color.parseColor(split[1])
                        }
                        drawable.colors = colors
                    }
                } catch (ex: IllegalArgumentException) {
                    e = ex
                }
                if (e != null) {
                    AppLog.e("post_background_color", "parse background color %s exception : ", e, this)
                }
            } else {
                try {
                    // Without a dash the whole string must parse as one color; otherwise the error
                    // is logged and no fill is set.
                    drawable.setColor(Color.parseColor(this))
                } catch (ex: IllegalArgumentException) {
                    AppLog.e("post_background_color", "parse background color %s exception : ", ex, this)
                }
            }
        }

        // This uid test must match the one in bindMessage, or the background would be set on the
        // hidden side's image.
        var mine = post.uid == GalnoToApplication.getSessionManager().getUserId()
        if (!mine) {
            // Radii go in x,y pairs for top-left, top-right, bottom-right, bottom-left, so
            // incoming cards get 6 only at bottom-left.
            drawable.cornerRadii = floatArrayOf(
                DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(6), DensityUtils.toPixelDimen(6)
            )
        } else {
            // Own cards get the 6 radius at bottom-right instead.
            drawable.cornerRadii = floatArrayOf(
                DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20), DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(6), DensityUtils.toPixelDimen(6),  DensityUtils.toPixelDimen(20),DensityUtils.toPixelDimen(20)
            )
        }
        (if (!mine) ivInSignalImage else ivOutSignalImage).setImageDrawable(drawable)
    }

    override fun bindMessage(position: Int, message: ShsMessage) {
        // Other message types return without touching the views, so a reused holder keeps its
        // previous content.
        if (message !is ShsMessageResonateClap) {
            return
        }
        val post = (message as ShsMessageResonateClap?)!!
        val mine = post.uid == GalnoToApplication.getSessionManager().getUserId()
        if (!mine) {
            groupIn.visibility = View.VISIBLE
            groupOut.visibility = View.GONE
            // The incoming side passes its content and comment to trackLongClickViews; the own
            // side passes them to trackResendViews.
            trackLongClickViews(clInSignalContent, tvInComment)
        } else {
            groupIn.visibility = View.GONE
            groupOut.visibility = View.VISIBLE
            trackResendViews(clOutSignalContent, tvOutComment)
        }
        applyBackground(post)
        (if (!mine) ivInCover else ivOutCover)
            .apply {
                // The cover is requested at the size given by the card dimen resources, with
                // ic_signal_cover_def as the placeholder.
                ImageLoader.loadImageSized(
                    this,
                    this@ClapBubbleHolder.context,
                    post.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dimen_card_signal_cover_width).toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dimen_card_signal_cover_height).toInt(),
                    R.drawable.ic_signal_cover_def
                )
            }

        (if (!mine) tvInTitle else tvOutTitle).apply {
            // Both branches set visibility because views are reused; a title hidden by an earlier
            // bind must be shown again.
            if (TextUtils.isEmpty(post.title)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = post.title
            }
        }

        (if (!mine) tvInWriter else tvOutWriter).apply {
            // Author and question are always set and never hidden, even when empty.
            text = post.author
        }

        (if (!mine) tvInSignalQuestion else tvOutSignalQuestion).apply {
            text = post.question
        }

        val words = post.words
        (if (!mine) tvInSignalContent else tvOutSignalContent).apply {
            // Words that are null or empty hide the view; otherwise it is shown with the text.
            if (words == null || words.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = post.words
            }
        }

        val comment = post.comment
        (if (!mine) tvInComment else tvOutComment).apply {
            // The comment follows the same hide-when-null-or-empty rule as the words.
            if (comment == null || comment.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = post.comment
            }
        }

        try {
            // If the create time cannot be parsed, the time view is hidden. A later bind with a
            // valid time shows it again.
            tvTime.text = TimeFormatter.formatRelativeDate(message.createTime)
            tvTime.visibility = View.VISIBLE
        } catch (e: ParseException) {
            tvTime.visibility = View.GONE
        }
    }

    override fun getLayoutRes(): Int = R.layout.item_message_clap

    /**
     * Status changes leave this bubble as it is.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * Must run before bindMessage or applyBackground, since reading any unset lateinit field
     * throws.
     */
    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        _ivPhoto = root.findViewById(R.id.iv_photo)
        clInSignalContent = root.findViewById(R.id.cl_in_signal_content)
        clOutSignalContent = root.findViewById(R.id.cl_out_signal_content)
        groupIn = root.findViewById(R.id.group_in)

        ivInSignalImage = root.findViewById(R.id.iv_in_signal_image)
        ivInCover = root.findViewById(R.id.iv_in_cover)
        tvInTitle = root.findViewById(R.id.tv_in_title)
        tvInWriter = root.findViewById(R.id.tv_in_writer)
        tvInSignalQuestion = root.findViewById(R.id.tv_in_signal_question)
        tvInSignalContent = root.findViewById(R.id.tv_in_signal_content)
        tvInComment = root.findViewById(R.id.tv_in_comment)

        groupOut = root.findViewById(R.id.group_out)

        ivOutSignalImage = root.findViewById(R.id.iv_out_signal_image)
        ivOutCover = root.findViewById(R.id.iv_out_cover)
        tvOutTitle = root.findViewById(R.id.tv_out_title)
        tvOutWriter = root.findViewById(R.id.tv_out_writer)
        tvOutSignalQuestion = root.findViewById(R.id.tv_out_signal_question)
        tvOutSignalContent = root.findViewById(R.id.tv_out_signal_content)
        tvOutComment = root.findViewById(R.id.tv_out_comment)

        setClickView(_ivPhoto)
        // Both content containers get click and long-click listeners, though only the bound side
        // is visible.
        setClickListeners(clInSignalContent, clOutSignalContent)

        setLongClickView(_ivPhoto)
        setLongClickListeners(clInSignalContent, clOutSignalContent)

        // tvTime and the photo go to trackClickViews for both sides, unlike the side-specific
        // tracking in bindMessage.
        trackClickViews(tvTime, _ivPhoto)
    }

    // 视图尚未初始化时返回 null
    override fun getPhotoView(): ImageView? = if (::_ivPhoto.isInitialized) _ivPhoto else null
}
