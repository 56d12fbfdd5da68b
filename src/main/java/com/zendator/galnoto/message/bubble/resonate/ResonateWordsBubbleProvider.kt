/*
 * Draws a resonate clap bubble, which shows a question, optional words and an optional comment, on
 * either the incoming or the outgoing side. createHolder must run first, because it fills the
 * lateinit view fields and registers the click, long-click and fade handlers. refreshHolder then
 * compares the message uid with the current user's id to pick the side: it shows that side's
 * group, applies the matching scale animation and fills only that side's views. The timestamp is
 * formatted on every refresh.
 */
package com.zendator.galnoto.message.bubble.resonate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.message.bubble.MessageBubble
import com.zendator.galnoto.views.MessageBubbleUserInfoShowCardView

import java.text.ParseException

/**
 * 共鸣话语通知类(带问题)
 */
class ResonateWordsBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {

    /**
     * This single layout holds both the incoming and the outgoing view sets, so every id looked up
     * in createHolder has to exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.message_text_right_container
    }

    /**
     * These fields are lateinit, so reading them before createHolder runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTime: TextView
    /**
     * The underscore-named backing field lets the ivPhoto override test isInitialized instead of
     * throwing.
     */
    private lateinit var _ivPhoto: ImageView
    private lateinit var clInSignalContent: ConstraintLayout
    private lateinit var clOutSignalContent: ConstraintLayout
    private lateinit var tvInComment: TextView
    private lateinit var groupIn: Group
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent: MessageBubbleUserInfoShowCardView
    private lateinit var groupOut: Group
    private lateinit var tvOutSignalQuestion: TextView
    private lateinit var tvOutSignalContent: MessageBubbleUserInfoShowCardView
    private lateinit var tvOutComment: TextView

    // Null until createHolder has bound the views.
    override val ivPhoto: ImageView?
        get() {
        return if (::_ivPhoto.isInitialized) _ivPhoto else null
    }

    override fun refreshHolder(position: Int, message: ShsMessage) {
        // Messages of any other type change no views, so a reused holder keeps what it showed
        // before.
        if (message is ShsMessageResonateClap) {
            val shsMessageResonateClap: ShsMessageResonateClap = message
            val uid = shsMessageResonateClap.uid
            // Example: if the uid is 42 and the current user is 7, the incoming group is shown
            // with a left scale animation; if the uid is 7, the outgoing group is shown with a
            // right scale animation.
            if (uid != GalnoToApplication.getGalnoToData().userId) {

                groupIn.visibility = View.VISIBLE
                groupOut.visibility = View.GONE
                addLeftScaleAnimatorView(clInSignalContent, tvInComment)
            } else {

                groupIn.visibility = View.GONE
                groupOut.visibility = View.VISIBLE
                addRightScaleAnimatorView(clOutSignalContent, tvOutComment)

            }

            // Every later view choice repeats the same uid test, so changing the side rule above
            // means changing each of these tests to match.
            val tv =
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInSignalQuestion else tvOutSignalQuestion)
            tv.text = shsMessageResonateClap.question
            // isNullOrEmpty rejects both null and "", so the words!! below cannot throw. The words
            // are passed as a one-element list.
            if (!shsMessageResonateClap.words.isNullOrEmpty()) {
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility =
                    View.VISIBLE
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).setShowArray(
                    arrayListOf(shsMessageResonateClap.words!!)
                )
            } else {
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent).visibility =
                    View.GONE

            }
            // A null or empty comment hides that side's comment view, so a reused holder does not
            // keep an old comment.
            if (!shsMessageResonateClap.comment.isNullOrEmpty()) {
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility =
                    View.VISIBLE
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).text =
                    shsMessageResonateClap.comment
            } else {
                (if (uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment).visibility =
                    View.GONE

            }
            // The view is set to visible before formatting. A holder that earlier failed to parse
            // a time and was hidden therefore shows again once a time parses.
            try {
                tvTime.visibility = View.VISIBLE
                tvTime.text = DateUtils.getMessageTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        }
    }

    /**
     * This bubble does nothing when it is refreshed with a status.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
    }

    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        _ivPhoto = root.findViewById(R.id.ivPhoto)
        clInSignalContent = root.findViewById(R.id.cl_signal_content)
        clOutSignalContent = root.findViewById(R.id.cl_out_signal_content)
        tvInComment = root.findViewById(R.id.tv_comment)
        groupIn = root.findViewById(R.id.group_in)
        tvInSignalQuestion = root.findViewById(R.id.tv_resonate_words_question)
        tvInSignalContent = root.findViewById(R.id.tv_resonate_words)
        groupOut = root.findViewById(R.id.group_out)
        tvOutSignalQuestion = root.findViewById(R.id.tv_out_resonate_words_question)
        tvOutSignalContent = root.findViewById(R.id.tv_out_resonate_words)
        tvOutComment = root.findViewById(R.id.tv_out_comment)
        // Click and long-click handlers go on both content containers at once, whichever side
        // refreshHolder later shows.
        setPhotoClickListener(_ivPhoto)
        setContentClickListener(clInSignalContent, clOutSignalContent)
        setPhotoLongClickListener(_ivPhoto)
        setContentLongClickListener(clInSignalContent, clOutSignalContent)
        addAlphaAnimatorView(tvTime, _ivPhoto)
    }
}
