/*
 * Renders a clap-type resonate chat message as either an incoming or an outgoing bubble.
 * inflateViews must run first: it looks up every view into lateinit fields and wires the click,
 * long-click and tracking hooks inherited from MessageBubble. bindMessage compares the message uid
 * with the session user id and picks the in or out view set from that result. It toggles the two
 * Groups, fills the cover, title, author, movie time, question, words and comment, and calls
 * bindBackground to paint a rounded GradientDrawable from the message's colour string. A single
 * time view serves both directions.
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

/**
 * Holds two parallel view sets, one per direction, and each clap bind makes exactly one of them
 * visible through its Group.
 */
class ClapBubbleViewHolder(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
        MessageBubble(context, messageBubbleProvider) {

    /**
     * Shared by both directions and hidden whenever the create time cannot be parsed.
     */
    private lateinit var timeView: TextView

    /**
     * Never filled by bindMessage; it is only exposed through getPhotoView and registered for
     * click, long-click and click tracking.
     */
    private lateinit var photoView2: ImageView

    /**
     * Both layouts get click and long-click listeners, and bindMessage additionally registers
     * whichever one matches the message direction.
     */
    private lateinit var inSignalLayout: ConstraintLayout
    private lateinit var outSignalLayout: ConstraintLayout

    private lateinit var inGroup: Group

    /**
     * Receives the GradientDrawable built by bindBackground rather than a loaded bitmap, as does
     * outSignalImage.
     */
    private lateinit var inSignalImage: ImageView
    private lateinit var inCoverImage: ImageView

    private lateinit var inTitleView: TextView
    private lateinit var inWriterView: TextView

    private lateinit var inMovieTimeView: TextView

    private lateinit var inSignalQuestionView: TextView
    private lateinit var inSignalContentView: TextView

    private lateinit var inCommentView: TextView

    private lateinit var outGroup: Group

    private lateinit var outSignalImage: ImageView
    private lateinit var outCoverImage: ImageView

    private lateinit var outTitleView: TextView
    private lateinit var outWriterView: TextView

    private lateinit var outMovieTimeView: TextView

    private lateinit var outSignalQuestionView: TextView
    private lateinit var outSignalContentView: TextView

    private lateinit var outCommentView: TextView

    /**
     * Only ShsMessageResonateClap is handled, and any other message type leaves every view
     * untouched.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageResonateClap) {

            // This flag decides every in/out choice below, and bindBackground repeats the same uid
            // comparison on its own.
            val isFromMe = message.uid == GalnoToApplication.getSessionManager().getUserId()
            if (!isFromMe) {
                inGroup.visibility = View.VISIBLE
                outGroup.visibility = View.GONE
                // Incoming bubbles register their layout and comment view for long-click tracking,
                // while outgoing ones register the same pair for resend tracking.
                trackLongClickViews(inSignalLayout, inCommentView)
            } else {
                inGroup.visibility = View.GONE
                outGroup.visibility = View.VISIBLE
                trackResendViews(outSignalLayout, outCommentView)
            }

            bindBackground(message)

            val cover = if (!isFromMe) inCoverImage else outCoverImage
            // Target width and height come from dimension resources truncated to Int, and the
            // default profile drawable is passed as the fallback image.
            ImageLoader.loadImageSized(cover, context, message.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.nick_name_bubble_cover_width).toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.nick_name_bubble_cover_height).toInt(),
                    R.drawable.ic_profile_default_medium)

            val titleView = if (!isFromMe) inTitleView else outTitleView
            // TextUtils.isEmpty is true for both null and "", so either one hides the title.
            if (TextUtils.isEmpty(message.title)) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = message.title
            }

            val writerView = if (!isFromMe) inWriterView else outWriterView
            // The author is set unconditionally, so the writer view stays visible even when the
            // author is null or empty.
            writerView.text = message.author

            val movieTime: String? = message.hobbyTime
            val movieTimeView = if(!isFromMe) inMovieTimeView else outMovieTimeView
            if (movieTime.isNullOrEmpty()) {
                movieTimeView.visibility = View.GONE
            } else {
                movieTimeView.visibility = View.VISIBLE
                movieTimeView.text = message.hobbyTime
            }

            val questionView = if (!isFromMe) inSignalQuestionView else outSignalQuestionView
            // The question is also always assigned, without any visibility toggle.
            questionView.text = message.question

            val words: String? = message.words
            val contentView = if (!isFromMe) inSignalContentView else outSignalContentView
            if (words.isNullOrEmpty()) {
                contentView.visibility = View.GONE
            } else {
                contentView.visibility = View.VISIBLE
                contentView.text = message.words
            }

            val comment : String?= message.comment
            val commentView: TextView = if (!isFromMe) inCommentView else outCommentView
            if (comment.isNullOrEmpty()) {
                commentView.visibility = View.GONE
            } else {
                commentView.visibility = View.VISIBLE
                commentView.text = message.comment
            }

            // If formatRelativeDate throws ParseException, the view is hidden rather than left
            // showing an earlier message's time; any other exception propagates.
            try {
                timeView.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
                timeView.visibility = View.VISIBLE
            } catch (e: ParseException) {
                timeView.visibility = View.GONE
            }

        }
    }

    /**
     * Builds a fresh drawable on every bind. For example, "#FF0000-#0000FF" yields a top-to-bottom
     * red-to-blue gradient, while "#FF0000" yields a solid red fill.
     */
    private fun bindBackground(clap: ShsMessageResonateClap) {
        val bubbleBg = GradientDrawable()
        bubbleBg.shape = GradientDrawable.RECTANGLE
        val strBg = clap.background
        // With a null background string, no colour is set, but the corner radii are still applied.
        if (strBg != null) {
            // "start-end" describes a vertical two-colour gradient
            if (strBg.contains("-")) {
                try {
                    bubbleBg.gradientType = GradientDrawable.LINEAR_GRADIENT
                    bubbleBg.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    val color = IntArray(2)
                    val bgColor = strBg.split("-")
                    // Only the first two parts are used, so "#000000-#FFFFFF-#FF0000" gives a
                    // black-to-white gradient.
                    if (bgColor != null && bgColor.isNotEmpty()) {
                        color[0] = Color.parseColor(bgColor[0])
                        if (bgColor.size > 1) {
                            // If this second parse throws after the first succeeded, colors is
                            // never assigned, and the drawable keeps no fill.
                            color[1] = Color.parseColor(bgColor[1])
                        }

                        bubbleBg.colors = color
                    }
                } catch (e: IllegalArgumentException) {
                    // Color.parseColor throws IllegalArgumentException for unknown colour strings,
                    // which is logged together with the raw string and otherwise swallowed.
                    AppLog.instance.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        strBg
                    )

                }
            } else {
                try {
                    bubbleBg.setColor(Color.parseColor(strBg))
                } catch (e: IllegalArgumentException) {
                    AppLog.instance.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        strBg
                    )
                }
            }
        }
        // cornerRadii lists four corners clockwise from top-left, each as an x,y pair. Incoming
        // bubbles get the 6 radius on the bottom-left (last pair), and outgoing ones get it on the
        // bottom-right (third pair). Every other corner uses 20, passed through
        // DensityUtils.toPixelFloat.
        if(clap.uid != GalnoToApplication.getSessionManager().getUserId()) {
            bubbleBg.cornerRadii = floatArrayOf(
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                ),
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                ),
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                ),
                DensityUtils.toPixelFloat(6), DensityUtils.toPixelFloat(
                    6
                )
            )
        } else {
            bubbleBg.cornerRadii = floatArrayOf(
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                ),
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                ),
                DensityUtils.toPixelFloat(6), DensityUtils.toPixelFloat(
                    6
                ),
                DensityUtils.toPixelFloat(20), DensityUtils.toPixelFloat(
                    20
                )
            )
        }
        // The drawable goes into the side's signal ImageView and does not replace the layout's own
        // background.
        val background = if(clap.uid != GalnoToApplication.getSessionManager().getUserId()) inSignalImage else outSignalImage
        background.setImageDrawable(bubbleBg)
    }

    /**
     * Status updates are ignored for this bubble type.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}

    /**
     * This method must run before bindMessage, because every lateinit field read there would
     * otherwise throw UninitializedPropertyAccessException.
     */
    override fun inflateViews(root:View) {
        timeView = root.findViewById(R.id.message_time)

        photoView2 = root.findViewById(R.id.view_photo_card)

        inSignalLayout = root.findViewById(R.id.layout_in_signal)
        outSignalLayout = root.findViewById(R.id.layout_out_signal)

        inGroup = root.findViewById(R.id.in_group_signal)

        inSignalImage = root.findViewById(R.id.image_signal)
        inCoverImage = root.findViewById(R.id.image_in_cover)
        inTitleView = root.findViewById(R.id.text_in_title)
        inWriterView = root.findViewById(R.id.text_in_writer)
        inMovieTimeView = root.findViewById(R.id.text_in_movie)
        inSignalQuestionView = root.findViewById(R.id.text_in_signal_question)
        inSignalContentView = root.findViewById(R.id.text_in_signal_content)
        inCommentView = root.findViewById(R.id.text_in_signal_comment)

        outGroup = root.findViewById(R.id.out_group_signal)

        outSignalImage = root.findViewById(R.id.image_out_signal)
        outCoverImage = root.findViewById(R.id.image_out_cover)
        outTitleView = root.findViewById(R.id.text_out_title)
        outWriterView = root.findViewById(R.id.text_out_writer)
        outMovieTimeView = root.findViewById(R.id.text_out_movie)
        outSignalQuestionView = root.findViewById(R.id.text_out_signal_question)
        outSignalContentView = root.findViewById(R.id.text_out_signal_content)
        outCommentView = root.findViewById(R.id.text_out_signal_comment)

        // The photo view and both signal layouts receive click and long-click handling, while the
        // time view and photo view are registered for click tracking.
        setClickView(photoView2)
        setClickListeners(inSignalLayout, outSignalLayout)
        setLongClickView(photoView2)
        setLongClickListeners(inSignalLayout, outSignalLayout)

        trackClickViews(timeView, photoView2)
    }

    override fun getLayoutRes(): Int  = R.layout.layout_resonate_clap_bubble

    /**
     * The isInitialized check lets callers ask for the photo view before inflateViews has run,
     * getting null instead of an exception.
     */
    override fun getPhotoView(): ImageView? = if (::photoView2.isInitialized) photoView2 else null

}
