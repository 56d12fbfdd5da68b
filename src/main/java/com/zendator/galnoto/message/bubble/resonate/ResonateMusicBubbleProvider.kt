/*
 * Draws a chat bubble for a resonate clap message, showing the shared item's cover, title, author,
 * question, words, comment, send time and a coloured backing shape. The layout holds both an
 * incoming and an outgoing set of views, and each refresh shows one set by comparing the message
 * uid with the current user's id. createHolder must run first, since it binds every lateinit view
 * and wires the click, long-click and alpha animator hooks. refreshHolder then fills the chosen
 * set, and buildBookBackground turns the message's background string into a one-colour or
 * top-to-bottom two-colour drawable with a tail corner on the sender's side.
 */
package com.zendator.galnoto.message.bubble.resonate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
 * Both constructor arguments go straight to MessageBubble; every view field below stays unset
 * until createHolder runs.
 */
class ResonateMusicBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context,messageBubbleProvider) {

    /**
     * A single time label serves both directions, so it is filled outside the in/out branching.
     */
    private lateinit var tvTime:TextView

    /**
     * Backing field for the ivPhoto override, so the base class can reach the same view.
     */
    private lateinit var _ivPhoto:ImageView

    /**
     * These two containers receive the content click and long-click listeners and the scale
     * animators.
     */
    private lateinit var clInSignalContent:ConstraintLayout
    private lateinit var clOutSignalContent:ConstraintLayout

    //in
    private lateinit var groupIn:Group
    /**
     * The "In" views are filled when the message came from someone else.
     */
    private lateinit var ivInSignalImage:ImageView
    private lateinit var ivInCover: ImageView
    private lateinit var tvInTitle: TextView
    private lateinit var tvInWriter: TextView
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent:TextView
    private lateinit var tvInComment: TextView
    //out
    private lateinit var groupOut:Group
    /**
     * The "Out" views are filled when the current user sent the message.
     */
    private lateinit var ivOutSignalImage:ImageView
    private lateinit var ivOutCover: ImageView
    private lateinit var tvOutTitle: TextView
    private lateinit var tvOutWriter: TextView
    private lateinit var tvOutSignalQuestion: TextView
    private lateinit var tvOutSignalContent:TextView
    private lateinit var tvOutComment: TextView

    /**
     * Reading this before createHolder has run throws UninitializedPropertyAccessException,
     * because _ivPhoto is lateinit.
     */
    override val ivPhoto: ImageView?
        get() = _ivPhoto

    /**
     * This single layout contains both the incoming and the outgoing view sets.
     */
    override fun getLayoutId(): Int {
        return R.layout.bubble_resonate_signal

    }

    override fun refreshHolder(position:Int, message: ShsMessage) {

        // Any other message type leaves the bubble exactly as it was.
        if (message !is ShsMessageResonateClap) {
            return
        }

        val msgSignal: ShsMessageResonateClap = message

        // out is true only when the sender uid matches the logged-in user id; each later branch
        // repeats this same comparison to choose the In or Out view.
        val out = msgSignal.uid == GalnoToApplication.getGalnoToData().userId


        // Each branch sets both groups, so a bubble refreshed from outgoing to incoming hides the
        // views it showed before.
        if (!out) { // 左边信号联动
            groupIn.visibility = View.VISIBLE
            groupOut.visibility = View.GONE

            addLeftScaleAnimatorView(clInSignalContent,tvInComment)
        } else {
            groupIn.visibility = View.GONE
            groupOut.visibility = View.VISIBLE
            addRightScaleAnimatorView(clOutSignalContent,tvOutComment)
        }
        // The backing shape is built first and put into the same side's signal image view.
        buildBookBackground(msgSignal)

        if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) {
            // The cover is sized from the bigPostCover dimensions, with image_default_book passed
            // as the fallback drawable.
            ivInCover.loadHobbyCover(
                context,
                msgSignal.cover,
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.bigPostCoverWidth).toInt(),
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.bigPostCoverHeight).toInt(),
                R.drawable.image_default_book
            )

        }else {
            ivOutCover.loadHobbyCover(context,msgSignal.cover,
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.bigPostCoverWidth).toInt(),
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.bigPostCoverHeight).toInt(),
                R.drawable.image_default_book)
        }

        // A null or empty title hides the title view rather than leaving old text on it.
        if (!msgSignal.title.isNullOrEmpty()) {
            var tvTitle = if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle

            tvTitle.visibility = View.VISIBLE
            tvTitle = if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle

            tvTitle.text = msgSignal.title
        } else {
            var tvTitle = if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInTitle else tvOutTitle
            tvTitle.visibility = View.GONE

        }
        (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInWriter else tvOutWriter).text = msgSignal.author

        (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalQuestion else tvOutSignalQuestion).text = msgSignal.question

        // Words and comment follow the same rule as the title: a non-empty value is shown and set,
        // otherwise the view is hidden.
        if (!msgSignal.words.isNullOrEmpty()) {
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility = View.VISIBLE
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).text = msgSignal.words
        } else {
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility = View.GONE
        }

        if (!msgSignal.comment.isNullOrEmpty()) {
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility = View.VISIBLE
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).text = msgSignal.comment

        } else {
            (if (msgSignal.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility = View.GONE
        }


        // If getMessageTime throws a ParseException, the time label is hidden instead of showing a
        // stale value.
        try {
            tvTime.text = DateUtils.getMessageTime(message.createTime)
            tvTime.visibility = View.VISIBLE
        } catch (e: ParseException) {
            tvTime.visibility = View.GONE
        }

    }

    override fun refreshHolder(
        position:Int,
        message: ShsMessage,
        status: String
    ) {

    }

    /**
     * Builds a rectangle whose fill comes from message.background. A null background gives only
     * the shape and corners, with no fill colour set.
     */
    private fun buildBookBackground(message: ShsMessageResonateClap) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE

        val background = message.background
        if (background != null) {
            // A hyphen marks a two-colour value; for example "#FF0000-#0000FF" splits into red at
            // the top and blue at the bottom.
            if (background.contains("-")) {
                try {
                    //defined linear gradient with start end color
                    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    val gradientColor = IntArray(2)
                    val created = background.split("-")
                    if (created.isNotEmpty()) {
                        gradientColor[0] = Color.parseColor(created[0])
                        // With "#FF0000-" the second part is "", and parseColor throws, so the
                        // catch runs before colors is assigned and no fill is applied. Parts after
                        // the second are ignored.
                        if (created.size > 1) {
                            gradientColor[1] = Color.parseColor(created[1])
                        }
                        gradientDrawable.colors = gradientColor
                    }
                } catch (ex1: IllegalArgumentException) {
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        ex1,
                        background
                    )
                }
            } else {
                try {
                    // Without a hyphen, the whole string is parsed as one solid colour.
                    gradientDrawable.setColor(Color.parseColor(background))
                } catch (ex2: IllegalArgumentException) {
                    Logger.e(
                        "post_background_color",
                        "parse background color %s exception : ",
                        ex2,
                        background
                    )
                }
            }
        }

        if (message.uid != GalnoToApplication.getGalnoToData().userId) {
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // Incoming bubbles get 6 on the bottom-left and 20 everywhere else.
            gradientDrawable.cornerRadii = floatArrayOf(
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(6),
                dpf(6)
            )
        }else {
            // Outgoing bubbles move the small 6 radius to the bottom-right, the sender's side.
            gradientDrawable.cornerRadii = floatArrayOf(
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(20),
                dpf(6),
                dpf(6),
                dpf( 20),
                dpf(20)
            )
        }


        if (message.uid != GalnoToApplication.getGalnoToData().userId) {
            ivInSignalImage.setImageDrawable(gradientDrawable)
        }else {
            ivOutSignalImage.setImageDrawable(gradientDrawable)
        }
    }

    /**
     * Binds every view once; refreshHolder relies on all of these lateinit fields being set.
     */
    override fun createHolder(root: View) {

        tvTime = root.findViewById(R.id.tvTime)

        _ivPhoto = root.findViewById(R.id.ivPhoto)

        clInSignalContent = root.findViewById(R.id.clInSignalContent)
        clOutSignalContent = root.findViewById(R.id.clOutSignalContent)

        //in
        groupIn = root.findViewById(R.id.groupIn)

        ivInSignalImage = root.findViewById(R.id.ivInSignalImage)
        ivInCover = root.findViewById(R.id.ivInCover)
        tvInTitle = root.findViewById(R.id.tvInTitle)
        tvInWriter = root.findViewById(R.id.tvInWriter)
        tvInSignalQuestion = root.findViewById(R.id.tvInSignalQuestion)
        tvInSignalContent = root.findViewById(R.id.tvInSignalContent)
        tvInComment = root.findViewById(R.id.tvInComment)

        //out
        groupOut = root.findViewById(R.id.groupOut)
        ivOutSignalImage = root.findViewById(R.id.ivOutSignalImage)
        ivOutCover = root.findViewById(R.id.ivOutCover)
        tvOutTitle = root.findViewById(R.id.tvOutTitle)
        tvOutWriter = root.findViewById(R.id.tvOutWriter)
        tvOutSignalQuestion = root.findViewById(R.id.tvOutSignalQuestion)
        tvOutSignalContent = root.findViewById(R.id.tvOutSignalContent)
        tvOutComment = root.findViewById(R.id.tvOutComment)

        // Photo and content click and long-click listeners are registered here once, not on each
        // refresh.
        setPhotoClickListener(_ivPhoto)

        setContentClickListener(clInSignalContent,clOutSignalContent)

        setPhotoLongClickListener(_ivPhoto)
        setContentLongClickListener(clInSignalContent, clOutSignalContent)


        // Registers the time label and the photo with the base class's alpha animator.
        addAlphaAnimatorView(tvTime, _ivPhoto)

    }

}
