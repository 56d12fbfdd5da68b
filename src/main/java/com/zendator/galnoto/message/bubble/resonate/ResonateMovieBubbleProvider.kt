/*
 * Renders a chat bubble for a resonate-clap message that carries a movie card: cover, title,
 * author, duration, question, words, comment, send time and a coloured backdrop. createHolder must
 * run first, because it fills every lateinit view field from the inflated root; refreshHolder then
 * writes the message into those views. Each bind compares the message uid with the current user
 * id: messages from other users fill the "In" (left) views, and the user's own messages fill the
 * "Out" (right) views. buildBookBackground turns the message's background string into a rounded
 * GradientDrawable for the chosen side, while the base MessageBubble supplies the click listeners
 * and animators.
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

/**
 * Holds view references for one inflated layout; every lateinit field below throws if it is read
 * before createHolder assigns it.
 */
class ResonateMovieBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
        MessageBubble(context, messageBubbleProvider) {
    /**
     * Shows the formatted send time, or is hidden when the time cannot be parsed.
     */
    private lateinit var tvTime: TextView
    /**
     * Backs the ivPhoto override and receives the photo click, long-click and alpha animator
     * hooks.
     */
    private lateinit var photoView: ImageView
    private lateinit var clInSignalContent: ConstraintLayout
    private lateinit var clOutSignalContent: ConstraintLayout

    //右侧
    private lateinit var groupOut: Group
    /**
     * The Out views are written only when the message uid equals the current user id.
     */
    private lateinit var ivOutCover: ImageView
    private lateinit var ivOutSignalImage: ImageView
    private lateinit var tvOutTitle: TextView
    private lateinit var tvOutWriter: TextView
    private lateinit var tvOutMovieTime: TextView
    private lateinit var tvOutSignalQuestion: TextView
    private lateinit var tvOutSignalContent: TextView
    private lateinit var tvOutComment: TextView

    //左侧
    private lateinit var groupIn: Group
    /**
     * The In views are written only when the message uid differs from the current user id.
     */
    private lateinit var ivInCover: ImageView
    private lateinit var ivInSignalImage: ImageView
    private lateinit var tvInTitle: TextView
    private lateinit var tvInWriter: TextView
    private lateinit var tvInMovieTime: TextView
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent: TextView
    private lateinit var tvInComment: TextView

    /**
     * This overload leaves the views as they are, so a status-only refresh changes nothing in this
     * bubble.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Any other message type returns here without touching the views.
        if (message !is ShsMessageResonateClap) {
            return
        }
        val resonateClap = message
        // Every side check below repeats this same uid comparison, so all writes in one bind go to
        // the group shown here; the hidden group keeps whatever an earlier bind wrote into it.
        if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
            //左侧
            groupIn.visibility = View.VISIBLE
            groupOut.visibility = View.GONE
            // Passes this side's content container and comment view to the base class, which
            // registers them with its scale animator.
            addLeftScaleAnimatorView(clInSignalContent, tvInComment)
        } else {
            //右侧
            groupIn.visibility = View.GONE
            groupOut.visibility = View.VISIBLE
            addRightScaleAnimatorView(clOutSignalContent, tvOutComment)
        }
        // Builds a new GradientDrawable on every bind, so one message's colours never leak into a
        // recycled bubble.
        buildBookBackground(resonateClap)
        //封面
        if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
            // getDimension returns pixels as a float and toInt truncates them, so 157.5 becomes
            // 157.
            ivInCover.loadHobbyCover(context, resonateClap.cover,
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.message_thumbnail_ronated_width).toInt(),
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.message_thumbnail_ronated_height).toInt(), R.drawable.icon_music_default)
        } else {
            ivOutCover.loadHobbyCover(context, resonateClap.cover,
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.message_thumbnail_ronated_width).toInt(),
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.message_thumbnail_ronated_height).toInt(), R.drawable.icon_music_default)
        }
        //title
        if (TextUtils.isEmpty(resonateClap.title)) {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInTitle.visibility = View.GONE
            } else {
                tvOutTitle.visibility = View.GONE
            }
        } else {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInTitle.visibility = View.VISIBLE
                tvInTitle.text = resonateClap.title
            } else {
                tvOutTitle.visibility = View.VISIBLE
                tvOutTitle.text = resonateClap.title
            }
        }
        //作者
        if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
            // The author has no visibility toggle, so the writer view stays visible even when the
            // author is null or empty.
            tvInWriter.text = resonateClap.author
        } else {
            tvOutWriter.text = resonateClap.author
        }
        //画时长
        if (!resonateClap.hobbyTime.isNullOrEmpty()) {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInMovieTime.visibility = View.VISIBLE
                tvInMovieTime.text = resonateClap.hobbyTime
            } else {
                tvOutMovieTime.visibility = View.VISIBLE
                tvOutMovieTime.text = resonateClap.hobbyTime
            }
        } else {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInMovieTime.visibility = View.GONE
            } else {
                tvOutMovieTime.visibility = View.GONE
            }
        }
        //question
        if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
            // Like the author, the question is written without changing the view's visibility.
            tvInSignalQuestion.text = resonateClap.question
        } else {
            tvOutSignalQuestion.text = resonateClap.question
        }
        //words
        if (!resonateClap.words.isNullOrEmpty()) {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInSignalContent.visibility = View.VISIBLE
                tvInSignalContent.text = resonateClap.words
            } else {
                tvOutSignalContent.visibility = View.VISIBLE
                tvOutSignalContent.text = resonateClap.words
            }
        } else {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInSignalContent.visibility = View.GONE
            } else {
                tvOutSignalContent.visibility = View.GONE
            }
        }
        //comment
        if (!resonateClap.comment.isNullOrEmpty()) {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInComment.visibility = View.VISIBLE
                tvInComment.text = resonateClap.comment
            } else {
                tvOutComment.visibility = View.VISIBLE
                tvOutComment.text = resonateClap.comment
            }
        } else {
            if (resonateClap.uid != GalnoToApplication.getGalnoToData().userId) {
                tvInComment.visibility = View.GONE
            } else {
                tvOutComment.visibility = View.GONE
            }
        }
        // Only ParseException is caught; in that case the time row is hidden. Any other exception
        // from getMessageTime propagates.
        try {
            tvTime.text = DateUtils.getMessageTime(message.createTime)
            tvTime.visibility = View.VISIBLE
        } catch (e: ParseException) {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * A string containing "-" becomes a top-to-bottom linear gradient made from its first two
     * parts, so "#FF0000-#0000FF" fades from red at the top to blue at the bottom, and any parts
     * after the second are ignored. Any other string becomes a solid fill. A null background adds
     * no colour, leaving only the corner shape. A parse failure is logged with the raw string and
     * the drawable keeps no fill colour.
     */
    private fun buildBookBackground(resonate: ShsMessageResonateClap) {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        val backgroundColor: String? = resonate.background
        backgroundColor?.let {
            if (backgroundColor.contains("-")) {
                try {
                    background.gradientType = GradientDrawable.LINEAR_GRADIENT
                    background.orientation = GradientDrawable.Orientation.TOP_BOTTOM

                    val colors = IntArray(2)
                    val bcolors = backgroundColor.split("-")
                    if (bcolors.isNotEmpty()) {
                        // If this parse throws, background.colors is never assigned, and the
                        // gradient type is set without any colours.
                        colors[0] = Color.parseColor(bcolors[0])
                        if (bcolors.size > 1) {
                            colors[1] = Color.parseColor(bcolors[1])
                        }
                        background.colors = colors
                    }
                } catch (e: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, backgroundColor)
                }
            } else {
                try {
                    background.setColor(Color.parseColor(backgroundColor))
                } catch (e: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, backgroundColor)
                }
            }
        }
        // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The left bubble therefore gets a 6dp bottom-left corner and the right
        // bubble a 6dp bottom-right corner, while the other corners are 20dp.
        if (resonate.uid != GalnoToApplication.getGalnoToData().userId) {
            //左s
            background.cornerRadii = floatArrayOf(
                dpf(20), dpf(20),
                dpf(20), dpf(20),
                dpf(20), dpf(20),
                dpf(6), dpf(6)
            )
        } else {
            //右
            background.cornerRadii = floatArrayOf(
                dpf(20), dpf(20),
                dpf(20), dpf(20),
                dpf(6), dpf(6),
                dpf(20), dpf(20)
            )
        }
        // The drawable goes on the signal image of the side chosen in refreshHolder, so it sits
        // behind that side's card.
        if (resonate.uid != GalnoToApplication.getGalnoToData().userId) {
            //左s
            ivInSignalImage.setImageDrawable(background)
        } else {
            //右
            ivOutSignalImage.setImageDrawable(background)
        }
    }

    /**
     * Must run before refreshHolder and before the animator calls in refreshHolder use these
     * fields. The content click and long-click listeners are attached to both containers, so
     * whichever side a later bind shows already responds.
     */
    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tvTime1)
        photoView = root.findViewById(R.id.ivPhoto)
        clInSignalContent = root.findViewById(R.id.clInSignalContent)
        clOutSignalContent = root.findViewById(R.id.clOutSignalContent)

        //左侧
        groupIn = root.findViewById(R.id.groupIn)
        ivInSignalImage = root.findViewById(R.id.ivInSignalImage)
        ivInCover = root.findViewById(R.id.ivInCover)
        tvInTitle = root.findViewById(R.id.tvInTitle)
        tvInWriter = root.findViewById(R.id.tvInWriter)
        tvInMovieTime = root.findViewById(R.id.tvInMovieTime)
        tvInSignalQuestion = root.findViewById(R.id.tvInSignalQuestion)
        tvInSignalContent = root.findViewById(R.id.tvInSignalContent)
        tvInComment = root.findViewById(R.id.tvInComment)

        //右侧
        groupOut = root.findViewById(R.id.groupOut)
        ivOutSignalImage = root.findViewById(R.id.ivOutSignalImage)
        ivOutCover = root.findViewById(R.id.ivOutCover)
        tvOutTitle = root.findViewById(R.id.tvOutTitle)
        tvOutWriter = root.findViewById(R.id.tvOutWriter)
        tvOutMovieTime = root.findViewById(R.id.tvOutMovieTime)
        tvOutSignalQuestion = root.findViewById(R.id.tvOutSignalQuestion)
        tvOutSignalContent = root.findViewById(R.id.tvOutSignalContent)
        tvOutComment = root.findViewById(R.id.tvOutComment)

        this.setPhotoClickListener(photoView)
        // Both containers share the base class's content handlers, and the same photoView gets
        // both the click and the long-click hooks.
        setContentClickListener(clInSignalContent, clOutSignalContent)
        setPhotoLongClickListener(photoView)
        setContentLongClickListener(clInSignalContent, clOutSignalContent)
        addAlphaAnimatorView(tvTime, photoView)
    }

    /**
     * The isInitialized check lets callers read this property before binding without hitting
     * UninitializedPropertyAccessException.
     */
    override val ivPhoto: ImageView?
        get() {
        // null until createHolder has run
        return if (::photoView.isInitialized) photoView else null
    }

    /**
     * This layout must contain every id looked up in createHolder.
     */
    override fun getLayoutId(): Int = R.layout.message_resonate_chat_movie_provider
}
