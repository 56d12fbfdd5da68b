/*
 * Renders a book message bubble for ShsMessageResonateClap, showing it in either an incoming or an
 * outgoing layout. The side is chosen by comparing the message's uid with the current user's id.
 * createHolder must run first, because it binds every lateinit view and registers the base class's
 * click, long-click and animation hooks on both sides. After that, refreshHolder shows one view
 * group, hides the other and fills the chosen side's views. buildBookBackground turns the
 * message's background string into a rounded drawable for that same side's signal image.
 */
package com.zendator.galnoto.message.bubble.resonate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.tools.ext.dpf
import com.zendator.galnoto.tools.ext.loadHobbyCover
import java.text.ParseException

class ResonateBookBubbleProvider(
    context: Context,
    messageBubbleProvider: MessageBubble.MessageBubbleProvider
) : MessageBubble(context, messageBubbleProvider) {

    private lateinit var tvTime: TextView
    private lateinit var photoView: ImageView

    /**
     * Views for messages from other users; they are shown only when groupIn is visible.
     */
    private lateinit var clInSignalContent: ConstraintLayout
    private lateinit var groupIn: Group
    private lateinit var ivInSignalImage: ImageView
    private lateinit var ivInCover: ImageView
    private lateinit var tvInTitle: TextView
    private lateinit var tvInWriter: TextView
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent: TextView
    private lateinit var tvInComment: TextView

    /**
     * Views for the current user's own messages; they mirror the incoming set and are shown only
     * when groupOut is visible.
     */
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
     * Assigns every lateinit view field. Calling refreshHolder before this would throw
     * UninitializedPropertyAccessException on the first field it reads.
     */
    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        photoView = root.findViewById(R.id.iv_photo)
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
        setPhotoClickListener(photoView)
        // Both containers get listeners here because either side may be shown later for a recycled
        // row.
        setContentClickListener(clInSignalContent, clOutSignalContent)
        setPhotoLongClickListener(photoView)
        setContentLongClickListener(clInSignalContent, clOutSignalContent)
        addAlphaAnimatorView(tvTime, photoView)
    }

    override val ivPhoto: ImageView?
        get() {
        // The photo view only exists once createHolder has run
        return if (::photoView.isInitialized) photoView else null
    }

    override fun getLayoutId(): Int {
        return R.layout.item_message_resonate_book
    }

    /**
     * Status-only refreshes deliberately leave the bubble unchanged.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        // do nothing
    }

    /**
     * Messages of any other type are ignored, so the views keep whatever content they held before.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message is ShsMessageResonateClap) {
            // A message is outgoing only when its sender uid equals the current user id. Each
            // later branch repeats this test and picks the In views when the ids differ.
            val out = message.uid == GalnoToApplication.getGalnoToData().userId
            if (!out) {
                groupIn.visibility = View.VISIBLE
                groupOut.visibility = View.GONE
                // The scale animation is registered only on the side that is visible, together
                // with its comment view.
                addLeftScaleAnimatorView(clInSignalContent, tvInComment)
            } else {
                groupIn.visibility = View.GONE
                groupOut.visibility = View.VISIBLE
                addRightScaleAnimatorView(clOutSignalContent, tvOutComment)
            }

            // The background is drawn into the signal image of the side chosen above.
            buildBookBackground(message)

            if (message.uid != GalnoToApplication.getGalnoToData().userId) {
                // Loads the cover into the visible side's ImageView. The two dimension resources
                // are converted to whole pixels, and ic_default_cover is passed as the fallback
                // drawable.
                ivInCover.loadHobbyCover(
                    context,
                    message.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dp_106)
                        .toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dp_142)
                        .toInt(),
                    R.drawable.ic_default_cover
                )
            } else {
                ivOutCover.loadHobbyCover(
                    context,
                    message.cover,
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dp_106)
                        .toInt(),
                    GalnoToApplication.getInstance().resources.getDimension(R.dimen.dp_142)
                        .toInt(),
                    R.drawable.ic_default_cover
                )
            }

            // TextUtils.isEmpty is true for both null and "", so a missing title hides the view
            // instead of showing blank text.
            if (TextUtils.isEmpty(message.title)) {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle).visibility =
                    View.GONE
            } else {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle).visibility =
                    View.VISIBLE
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle).text =
                    message.title
            }

            (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInWriter else tvOutWriter).text =
                message.author
            (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalQuestion else tvOutSignalQuestion).text =
                message.question
            // The expression is true when words is null (null != false) or empty (true != false).
            // Both cases hide the view; only non-empty text is shown.
            if (message.words?.isEmpty() != false) {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility =
                    View.GONE
            } else {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility =
                    View.VISIBLE
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).text =
                    message.words
            }
            // The comment view follows the same rule as words: it is hidden for null or empty and
            // shown with the text otherwise.
            if (message.comment.isNullOrEmpty()) {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility =
                    View.GONE
            } else {
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility =
                    View.VISIBLE
                (if (message.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).text =
                    message.comment
            }

            // If formatting the creation time throws ParseException, the time label is hidden
            // rather than left with text from an earlier binding.
            try {
                tvTime.text = DateUtils.getMessageTime(message.createTime)
                tvTime.visibility = View.VISIBLE
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a rectangle drawable whose fill comes from data.background and whose corners depend
     * on the message side. When background is null, no fill is set and only the corner radii are
     * applied.
     */
    private fun buildBookBackground(data: ShsMessageResonateClap) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        val backgroundColor = data.background
        if (backgroundColor != null) {
            // A "-" marks a two-colour vertical gradient written as "top-bottom". For example,
            // "#FFAA00-#FF0000" is split into two parts, and the first becomes the top colour.
            if (backgroundColor.contains("-")) {
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                try {
                    // Only the first two split parts are used; any further parts are ignored.
                    val gradientColors = IntArray(2)
                    val colors = backgroundColor.split("-")
                    if (colors.isNotEmpty()) {
                        gradientColors[0] = Color.parseColor(colors[0])
                        if (colors.size > 1) {
                            gradientColors[1] = Color.parseColor(colors[1])
                        }
                        drawable.colors = gradientColors
                    }
                } catch (e: IllegalArgumentException) {
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        backgroundColor
                    )
                }
            } else {
                // Without a "-" the whole string is parsed as one solid colour.
                try {
                    drawable.setColor(Color.parseColor(backgroundColor))
                } catch (e: java.lang.IllegalArgumentException) {
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        e,
                        backgroundColor
                    )
                }
            }
        }

        // GradientDrawable reads cornerRadii as four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. This set gives an incoming bubble a 6dp bottom-left corner
        // and 20dp elsewhere.
        val corners = floatArrayOf(
            20.dpf(), 20.dpf(), 20.dpf(), 20.dpf(),
            20.dpf(), 20.dpf(), 6.dpf(), 6.dpf()
        )
        if (data.uid != GalnoToApplication.getGalnoToData().userId) {
            drawable.cornerRadii = corners
        } else {
            // Outgoing bubbles move the 6dp corner to the bottom-right, mirroring the incoming
            // shape.
            drawable.cornerRadii = floatArrayOf(
                20.dpf(), 20.dpf(), 20.dpf(), 20.dpf(),
                6.dpf(), 6.dpf(), 20.dpf(), 20.dpf()
            )
        }
        (if (data.uid != GalnoToApplication.getGalnoToData().userId) ivInSignalImage else ivOutSignalImage).setImageDrawable(
            drawable
        )
    }
}
