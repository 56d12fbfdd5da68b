/*
 * Draws a clap message as a chat bubble, either incoming or outgoing, from one layout that holds a
 * view set for each side. The side comes from comparing the clap's uid with the session user's id:
 * a different uid means incoming. inflateViews must run first, because it assigns every lateinit
 * view and wires the click and long-click listeners. bindMessage then shows one side's Group,
 * hides the other, and fills that side's cover, title, author, question, words, comment and time.
 * applySignalBackground turns the clap's background string into a rounded shape drawable on the
 * same side. Messages that are not ShsMessageResonateClap are ignored.
 */
package chat.resonate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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

class ResonateClapBubbleView(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    /**
     * Every lateinit view here is assigned only in inflateViews, so reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoImage: ImageView
    private lateinit var timeView: TextView
    private lateinit var outGroup: Group
    private lateinit var outComment: TextView
    private lateinit var outSignalText: TextView
    private lateinit var outSignalQuestion: TextView
    private lateinit var outWriter: TextView
    private lateinit var outTitle: TextView
    private lateinit var outCoverImage: ImageView
    private lateinit var outSignalImage: ImageView
    private lateinit var outSignalContent: ConstraintLayout
    /**
     * The in* views repeat the out* set for bubbles from other users, and each Group switches its
     * whole set on or off with one visibility change.
     */
    private lateinit var inGroup: Group
    private lateinit var inComment: TextView
    private lateinit var inSignalText: TextView
    private lateinit var inSignalQuestion: TextView
    private lateinit var inWriter: TextView
    private lateinit var inTitle: TextView
    private lateinit var inCoverImage: ImageView
    private lateinit var inSignalImage: ImageView
    private lateinit var inSignalContent: ConstraintLayout
    /**
     * This single layout contains both the incoming and the outgoing view sets, and bindMessage
     * shows only one of them.
     */
    override fun getLayoutRes(): Int = R.layout.gift_view_messagebubble_get_clap_signal

    // Null until the views have been inflated
    override fun getPhotoView(): ImageView? = if (::photoImage.isInitialized) photoImage else null

    /**
     * Builds a rectangle GradientDrawable, fills it from clap.background when one is present,
     * rounds its corners by side, and sets it on the visible side's signal image. A null
     * background or a failed parse still gives a drawable with corners but no fill.
     */
    private fun applySignalBackground(clap: ShsMessageResonateClap) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        clap.background?.let { background ->
            // "color1-color2" describes a vertical gradient, anything else a single color
            if (background.contains("-")) {
                // For example "#FFFFFF-#000000" splits into two parts and gives a white-to-black
                // top-to-bottom gradient. If either part fails Color.parseColor, such as the empty
                // second part of "#FFFFFF-", colors is never assigned and the drawable has no
                // fill.
                try {
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    val colors = IntArray(2)
                    val arrayStrings: List<String> = background.split("-")
                    if (!arrayStrings.isNullOrEmpty()) {
                        colors[0] = Color.parseColor(arrayStrings[0])
                        if (arrayStrings.size > 1) {
                            colors[1] = Color.parseColor(arrayStrings[1])
                        }
                        drawable.colors = colors
                    }
                } catch (ex: IllegalArgumentException) {
                    // Parse failures are logged with the raw background string rather than thrown,
                    // so a bad color does not stop the bubble from binding.
                    AppLog.instance.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        ex,
                        background
                    )
                }
            } else {
                try {
                    drawable.setColor(Color.parseColor(background))
                } catch (ex: IllegalArgumentException) {
                    AppLog.instance.errorWithCaller(
                        "post_background_color",
                        "parse background color %s exception : ",
                        ex,
                        background
                    )
                }
            }
        }
        // Incoming bubbles get a small bottom-left corner, outgoing ones a small bottom-right corner
        if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) {
            // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, and each value goes through DensityUtils.toPixelDimen. Here the last
            // pair (bottom-left) is 6 and the others are 20.
            drawable.cornerRadii = floatArrayOf(
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(6),
                DensityUtils.toPixelDimen(6)
            )
        } else {
            // Here the third pair (bottom-right) gets the 6, matching an outgoing bubble.
            drawable.cornerRadii = floatArrayOf(
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(6),
                DensityUtils.toPixelDimen(6),
                DensityUtils.toPixelDimen(20),
                DensityUtils.toPixelDimen(20)
            )
        }
        // This is the same uid test that bindMessage uses to choose the visible Group, so the
        // drawable lands on the side that is shown.
        val signalImage = if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalImage else outSignalImage
        signalImage.setImageDrawable(drawable)
    }

    /**
     * Fills only the side chosen by the uid test. The test is run again for each field rather than
     * stored, and each run calls the session manager.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageResonateClap) {
            val clap = message as ShsMessageResonateClap
            if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) {
                inGroup.visibility = View.VISIBLE
                outGroup.visibility = View.GONE
                // Only the visible side's content and comment are passed on: incoming ones go to
                // trackLongClickViews and outgoing ones to trackResendViews.
                trackLongClickViews(inSignalContent, inComment)
            } else {
                inGroup.visibility = View.GONE
                outGroup.visibility = View.VISIBLE
                trackResendViews(outSignalContent, outComment)
            }
            applySignalBackground(clap)
            if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) {
                // The cover is requested at the signal_cover_width by signal_cover_height
                // dimensions, which are cut to whole pixels by toInt, with gift_sign_pay_face_bg
                // as the fallback drawable.
                ImageLoader.loadImageSized(
                    inCoverImage, context, clap.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.signal_cover_width).toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.signal_cover_height).toInt(),
                    R.drawable.gift_sign_pay_face_bg
                )
            } else {
                ImageLoader.loadImageSized(
                    outCoverImage, context, clap.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.signal_cover_width).toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.signal_cover_height).toInt(),
                    R.drawable.gift_sign_pay_face_bg
                )
            }
            // Title, words and comment each set their visibility in both branches, so a view
            // hidden for an earlier message shows again if this bubble is bound again. A null or
            // empty value hides the view. Author and question are set with no such check.
            if (!clap.title.isNullOrEmpty()) {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inTitle else outTitle).apply {
                    visibility = View.VISIBLE
                    text = clap.title
                }
            } else {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inTitle else outTitle).visibility = View.GONE
            }
            (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inWriter else outWriter).text = clap.author
            (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalQuestion else outSignalQuestion).text = clap.question
            if (!clap.words.isNullOrEmpty()) {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalText else outSignalText).apply {
                    visibility = View.VISIBLE
                    text = clap.words
                }
            } else {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inSignalText else outSignalText).visibility = View.GONE
            }
            if (!clap.comment.isNullOrEmpty()) {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inComment else outComment).apply {
                    visibility = View.VISIBLE
                    text = clap.comment
                }
            } else {
                (if (clap.uid!=GalnoToApplication.getSessionManager().getUserId()) inComment else outComment).visibility = View.GONE
            }
            // formatRelativeDate may throw ParseException for createTime. The time is then hidden
            // rather than left showing a stale value.
            try {
                timeView.text = TimeFormatter.instance.formatRelativeDate(message.createTime)
                timeView.visibility = View.VISIBLE
            } catch (e: ParseException) {
                timeView.visibility = View.GONE
            }
        }
    }

    /**
     * Status changes are ignored, so nothing on this bubble updates after binding.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {
    }

    /**
     * Looks up both view sets by their paired ids (plain and _send). Click and long-click
     * listeners go on both content views whatever the side, and the avatar gets both a click and a
     * long-click hookup.
     */
    override fun inflateViews(root: View) {
        timeView = root.findViewById<TextView>(R.id.msgtime)
        photoImage = root.findViewById(R.id.iv_usericon)
        inSignalContent = root.findViewById(R.id.cl_signal)
        outSignalContent = root.findViewById(R.id.cl_signal_send)
        inGroup = root.findViewById(R.id.in_group)
        inSignalImage = root.findViewById(R.id.iv_signal)
        inCoverImage = root.findViewById(R.id.iv_cover)
        inTitle = root.findViewById(R.id.tv_title)
        inWriter = root.findViewById(R.id.tv_writer)
        inSignalQuestion = root.findViewById<TextView>(R.id.tv_question)
        inSignalText = root.findViewById<TextView>(R.id.tv_signal_text)
        inComment = root.findViewById<TextView>(R.id.tv_comment)
        outGroup = root.findViewById(R.id.out_group)
        outSignalImage = root.findViewById(R.id.iv_signal_send)
        outCoverImage = root.findViewById(R.id.iv_cover_send)
        outTitle = root.findViewById(R.id.tv_title_send)
        outWriter = root.findViewById(R.id.tv_writer_send)
        outSignalQuestion = root.findViewById(R.id.tv_question_send)
        outSignalText = root.findViewById(R.id.tv_signal_text_send)
        outComment = root.findViewById(R.id.tv_comment_send)
        setClickView(photoImage)
        setClickListeners(inSignalContent, outSignalContent)
        setLongClickView(photoImage)
        setLongClickListeners(inSignalContent, outSignalContent)
        trackClickViews(timeView, photoImage)
    }
}
