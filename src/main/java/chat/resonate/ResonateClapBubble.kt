/*
 * Renders a chat bubble for a clap message as either an incoming or an outgoing card, depending on
 * whether its sender is the signed-in user. The base bubble first asks for the layout. Then
 * inflateViews looks up every child view into the lateinit fields and registers the click,
 * long-click and tracking views, and only after that can bindMessage fill them. bindMessage
 * repeats the same sender check for each part of the card, so the image, question, words and
 * comment go only to the views of the visible side. Optional texts are shown when non-empty and
 * hidden otherwise, and the time label is hidden when its value cannot be formatted.
 */
package chat.resonate

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.format.TimeFormatter
import app.image4.ImageLoaderFactory

import chat.bubble.MessageBubble

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap

import com.bumptech.glide.request.target.Target as GlideTarget

import java.io.FileNotFoundException
import java.text.ParseException

class ResonateClapBubble(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {
    /**
     * Apart from the time and photo, each view exists twice: an In set for messages from others
     * and an Out set for the user's own. bindMessage writes to one set per message.
     */
    private lateinit var tvTime: TextView
    private lateinit var _ivPhoto: ImageView
    private lateinit var clInSignalContent: ConstraintLayout
    private lateinit var clOutSignalContent: ConstraintLayout
    private lateinit var groupIn: Group
    private lateinit var ivInSignalImage: ImageView
    private lateinit var tvInSignalQuestion: TextView
    private lateinit var tvInSignalContent: TextView
    private lateinit var tvInComment: TextView
    private lateinit var groupOut: Group
    private lateinit var ivOutSignalImage: ImageView
    private lateinit var tvOutSignalQuestion: TextView
    private lateinit var tvOutSignalContent: TextView
    private lateinit var tvOutComment: TextView

    override fun getLayoutRes(): Int {
        return R.layout.layout_resonate_clap
    }

    /**
     * Must run before bindMessage, since every lateinit field read there is assigned here. Reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    override fun inflateViews(root: View) {
        tvTime = root.findViewById(R.id.tv_time)
        _ivPhoto = root.findViewById(R.id.iv_photo)
        clInSignalContent = root.findViewById(R.id.cl_in_signal_content)
        clOutSignalContent = root.findViewById(R.id.cl_out_signal_content)
        groupIn = root.findViewById(R.id.group_in)
        ivInSignalImage = root.findViewById(R.id.iv_in_signal_image)
        tvInSignalQuestion = root.findViewById(R.id.tv_in_signal_question)
        tvInSignalContent = root.findViewById(R.id.tv_in_signal_content)
        tvInComment = root.findViewById(R.id.tv_in_comment)
        groupOut = root.findViewById(R.id.group_out)
        ivOutSignalImage = root.findViewById(R.id.iv_out_signal_image)
        tvOutSignalQuestion = root.findViewById(R.id.tv_out_signal_question)
        tvOutSignalContent = root.findViewById(R.id.tv_out_signal_content)
        tvOutComment = root.findViewById(R.id.tv_out_comment)
        setClickView(_ivPhoto)
        setClickListeners(clInSignalContent, clOutSignalContent)
        setLongClickView(_ivPhoto)
        setLongClickListeners(clInSignalContent, clOutSignalContent)
        trackClickViews(tvTime, _ivPhoto)
    }

    override fun getPhotoView(): ImageView? {
        // The isInitialized check lets callers ask for the photo before inflateViews has run and
        // get null instead of an exception.
        return if (this::_ivPhoto.isInitialized) _ivPhoto else null
    }

    /**
     * Messages that are not ShsMessageResonateClap fail the type check and leave every view as it
     * was.
     */
    override fun bindMessage(position: Int, message: ShsMessage) {
        if (message is ShsMessageResonateClap) {
            val resonateClap = message
            // A sender uid different from the session's user id marks the message as incoming, and
            // equal ids mark it as the user's own. Incoming cards get long-click tracking on the
            // card and comment, while own cards get resend tracking on them instead.
            if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                groupIn.visibility = View.VISIBLE
                groupOut.visibility = View.GONE
                trackLongClickViews(clInSignalContent, tvInComment)
            } else {
                groupIn.visibility = View.GONE
                groupOut.visibility = View.VISIBLE
                trackResendViews(clOutSignalContent, tvOutComment)
            }

            //图片
            if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                // TextUtils.isEmpty is true for both null and "", so a missing image skips the
                // loader and shows the default color directly.
                if (!TextUtils.isEmpty(resonateClap.image)) {
                    val imageLoader = ImageLoaderFactory.forUrl(resonateClap.image, context, ivInSignalImage)
                    // If forUrl returns null, the ?. call skips loading and the view keeps its
                    // previous drawable. The two sizes are dimension resources in pixels truncated
                    // to Int, so a value of 102.75f would become 102.
                    imageLoader?.loadCommentWithListener(R.color.default_resonate_image, context.resources.getDimension(R.dimen.dp_68).toInt(), context.resources.getDimension(R.dimen.dp_64).toInt(),
                            object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
                                    // Only a FileNotFoundException as the first root cause swaps
                                    // in the default color. Other failures, or an exception with
                                    // no root causes, change nothing here.
                                    if (e != null && e.rootCauses != null && !e.rootCauses.isEmpty()) {
                                        if (e.rootCauses[0] is FileNotFoundException) {
                                            ivInSignalImage.setImageResource(R.color.default_resonate_image)
                                        }
                                    }
                                    // Returning false lets Glide carry on with its own failure
                                    // handling for the target.
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    ivInSignalImage.setImageResource(R.color.default_resonate_image)
                                    return false
                                }
                            })
                } else {
                    ivInSignalImage.setImageResource(R.color.default_resonate_image)
                }
            } else {
                // Same flow as the incoming branch, but aimed at the outgoing image view.
                if (!TextUtils.isEmpty(resonateClap.image)) {
                    val imageLoader = ImageLoaderFactory.forUrl(resonateClap.image, context, ivOutSignalImage)
                    imageLoader?.loadCommentWithListener(R.color.default_resonate_image, context.resources.getDimension(R.dimen.dp_68).toInt(), context.resources.getDimension(R.dimen.dp_64).toInt(),
                            object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
                                    if (e != null && e.rootCauses != null && !e.rootCauses.isEmpty()) {
                                        if (e.rootCauses[0] is FileNotFoundException) {
                                            ivOutSignalImage.setImageResource(R.color.default_resonate_image)
                                        }
                                    }
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    ivOutSignalImage.setImageResource(R.color.default_resonate_image)
                                    return false
                                }
                            })
                } else {
                    ivOutSignalImage.setImageResource(R.color.default_resonate_image)
                }
            }

            //问题
            if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                // The question is assigned without an emptiness check, so a null or empty question
                // leaves the label blank rather than hiding it.
                tvInSignalQuestion.text = resonateClap.question
            } else {
                tvOutSignalQuestion.text = resonateClap.question
            }

            //内容
            if (!TextUtils.isEmpty(resonateClap.words)) {
                if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                    // Visibility is set in both the empty and non-empty branches, so binding this
                    // bubble again for a message without words does not leave earlier words
                    // showing.
                    tvInSignalContent.visibility = View.VISIBLE
                    tvInSignalContent.text = resonateClap.words
                } else {
                    tvOutSignalContent.visibility = View.VISIBLE
                    tvOutSignalContent.text = resonateClap.words
                }
            } else {
                if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                    tvInSignalContent.visibility = View.GONE
                } else {
                    tvOutSignalContent.visibility = View.GONE
                }
            }
            //评论
            if (!TextUtils.isEmpty(resonateClap.comment)) {
                if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                    tvInComment.visibility = View.VISIBLE
                    tvInComment.text = resonateClap.comment
                } else {
                    tvOutComment.visibility = View.VISIBLE
                    tvOutComment.text = resonateClap.comment
                }
            } else {
                if (resonateClap.uid != GalnoToApplication.sessionManager.getUserId()) {
                    tvInComment.visibility = View.GONE
                } else {
                    tvOutComment.visibility = View.GONE
                }
            }
            // formatRelativeDate reports an unparseable createTime with a ParseException. In that
            // case the label is hidden; its earlier text is not cleared, only made invisible.
            try {
                tvTime.text = TimeFormatter.formatRelativeDate(message.createTime)
                tvTime.visibility = View.VISIBLE
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        }
    }

    /**
     * Status changes need no update on this bubble, so the override does nothing.
     */
    override fun onStatusChanged(position: Int, message: ShsMessage, status: String) {}
}
