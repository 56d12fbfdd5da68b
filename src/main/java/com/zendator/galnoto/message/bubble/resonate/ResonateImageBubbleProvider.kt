/*
 * Binds a chat bubble for a clap-type resonate message, drawing it as incoming or outgoing by
 * comparing the message's uid with the signed-in user's id. createHolder has to run before
 * refreshHolder: it assigns every lateinit view field from the root, and reading one of those
 * fields before then throws UninitializedPropertyAccessException. It also registers the click,
 * long-click and alpha hooks from MessageBubble. refreshHolder reads image, question, words,
 * comment and createTime from the message and writes them into the visible side, loading the image
 * through ImageLoader with a fixed drawable as placeholder and fallback.
 */
package com.zendator.galnoto.message.bubble.resonate

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.framework.image.loader.UrlImageLoader
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.resonate.ShsMessageResonateClap
import com.zendator.galnoto.message.bubble.MessageBubble
import java.io.FileNotFoundException
import java.text.ParseException

class ResonateImageBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) :
    MessageBubble(context, messageBubbleProvider) {
    /**
     * A refresh that carries a status leaves the bubble unchanged, and the status argument is
     * ignored; only the two-argument overload rebinds the views.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {}
    override fun refreshHolder(position: Int, message: ShsMessage) {
        // A message of any other type returns before touching any view, so the bubble keeps
        // whatever the previous bind wrote into it.
        if (message !is ShsMessageResonateClap) return
        val content = message
            as ShsMessageResonateClap
        // A uid that differs from the current user's id selects the incoming half. The same
        // comparison is repeated below for every view pair, so both halves always follow one
        // decision.
        if (content.uid != GalnoToApplication.getGalnoToData().userId) {
            groupIn!!.visibility = View.VISIBLE
            groupOut!!.visibility = View.GONE
            // Only the visible half's content container and comment get the scale animator, so the
            // animation matches the direction just chosen.
            addLeftScaleAnimatorView(clInSignalContent, tvInComment)
        } else {
            groupIn!!.visibility = View.GONE
            groupOut!!.visibility = View.VISIBLE
            addRightScaleAnimatorView(clOutSignalContent, tvOutComment)
        }
        if (content.uid != GalnoToApplication.getGalnoToData().userId) {
            if (!content.image.isNullOrEmpty()) {
                // urlCreate is declared nullable. When it returns null, no request starts and the
                // image view keeps its current drawable.
                val imageLoader: UrlImageLoader? = ImageLoader.urlCreate(
                    content.image,
                    context, ivInSignalImage
                )
                if (imageLoader != null) {
                    // getDimension gives a float pixel size that toInt truncates (150.75 becomes
                    // 150). Both sizes come from dimension resources, so they scale with the
                    // device.
                    imageLoader.loadPostMsg(
                        R.drawable.icon_fm_recommend,
                        context.resources.getDimension(R.dimen.x150).toInt(),
                        context.resources.getDimension(R.dimen.x136).toInt(),
                        object : RequestListener<Drawable?> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                ivInSignalImage.setImageResource(R.drawable.icon_fm_recommend)
                                // In Glide, returning false leaves normal handling in place, so
                                // the target still receives the loaded drawable after this
                                // callback.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    // The fallback drawable is set only when the first root cause
                                    // is FileNotFoundException. Any other failure, or a null
                                    // exception, is left to Glide's default failure handling
                                    // because the method returns false.
                                    if (e.rootCauses != null && !e.rootCauses.isEmpty() && e.rootCauses[0] is FileNotFoundException) {
                                        ivInSignalImage.setImageResource(R.drawable.icon_fm_recommend)
                                    }
                                }
                                return false
                            }
                        })
                }
            } else {
                // A null or empty image URL shows the fallback drawable directly, without starting
                // a request.
                ivInSignalImage.setImageResource(R.drawable.icon_fm_recommend)
            }
        } else {
            // This branch mirrors the incoming one but writes only to the outgoing image view, so
            // the hidden incoming view is left untouched.
            if (!content.image.isNullOrEmpty()) {
                val imageLoader: UrlImageLoader? = ImageLoader.urlCreate(
                    content.image,
                    context, ivOutSignalImage
                )
                if (imageLoader != null) {
                    imageLoader.loadPostMsg(
                        R.drawable.icon_fm_recommend,
                        context.resources.getDimension(R.dimen.x150).toInt(),
                        context.resources.getDimension(R.dimen.x136).toInt(),
                        object : RequestListener<Drawable?> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                ivOutSignalImage.setImageResource(R.drawable.icon_fm_recommend)
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                if (e != null) {
                                    if (e.rootCauses != null && !e.rootCauses.isEmpty() && e.rootCauses[0] is FileNotFoundException) {
                                        ivOutSignalImage.setImageResource(R.drawable.icon_fm_recommend)
                                    }
                                }
                                return false
                            }
                        })
                }
            } else {
                ivOutSignalImage.setImageResource(R.drawable.icon_fm_recommend)
            }
        }
        // The question is written on every bind, with no empty check, unlike words and comment
        // below.
        val tvSignalQuestion =
            if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalQuestion else tvOutSignalQuestion
        tvSignalQuestion!!.text = content.question
        // Visibility is set in both branches because view state persists between binds: a bubble
        // last bound to a message with words would otherwise keep showing them.
        if (!content.words.isNullOrEmpty()) {
            val tvSignalContent =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent
            tvSignalContent!!.visibility = View.VISIBLE
            val tvInContent =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent
            tvInContent!!.text = content.words
        } else {
            val tvSignalContent =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInSignalContent else tvOutSignalContent
            tvSignalContent!!.visibility = View.GONE
        }
        // Same rule as words: a null or empty comment hides the view, and a non-empty one shows it
        // with the new text.
        if (!content.comment.isNullOrEmpty()) {
            val tvIcomment =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment
            tvIcomment!!.visibility = View.VISIBLE
            val tvIcomment2 =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment
            tvIcomment2!!.text = content.comment
        } else {
            val tvIcomment =
                if (content.uid != GalnoToApplication.getGalnoToData().userId) tvInComment else tvOutComment
            tvIcomment!!.visibility = View.GONE
        }
        // If getMessageTime throws ParseException, the timestamp is hidden rather than left
        // showing an earlier message's time. Other exception types are not caught here.
        try {
            tvTime!!.text = DateUtils.getMessageTime(message.createTime)
            tvTime!!.visibility = View.VISIBLE
        } catch (e: ParseException) {
            tvTime!!.visibility = View.GONE
        }
    }

    /**
     * Looks up every view of both halves once per holder and wires the base-class interactions.
     * All of the ids must exist in the layout from getLayoutId.
     */
    override fun createHolder(root: View) {
        tvTime = root.findViewById(R.id.mTimestampTv)
        _ivPhoto = root.findViewById(R.id.message_content_iv)
        clInSignalContent = root.findViewById(R.id.clInSignalContent)
        clOutSignalContent = root.findViewById(R.id.clOutSignalContent)
        groupIn = root.findViewById(R.id.group_input_info)
        ivInSignalImage = root.findViewById(R.id.ivInSignalImage)
        tvInSignalQuestion = root.findViewById(R.id.tvInSignalQuestion)
        tvInSignalContent = root.findViewById(R.id.tvInSignalContent)
        tvInComment = root.findViewById(R.id.tvInComment)
        groupOut = root.findViewById(R.id.group_output_info)
        ivOutSignalImage = root.findViewById(R.id.ivOutSignalImage)
        tvOutSignalQuestion = root.findViewById(R.id.tvOutSignalQuestion)
        tvOutSignalContent = root.findViewById(R.id.tvOutSignalContent)
        tvOutComment = root.findViewById(R.id.tvOutComment)
        setPhotoClickListener(_ivPhoto)
        // Both content containers get the click and long-click listeners, so either direction
        // responds the same way.
        setContentClickListener(clInSignalContent, clOutSignalContent)
        setPhotoLongClickListener(_ivPhoto)
        setContentLongClickListener(clInSignalContent, clOutSignalContent)
        // The timestamp and photo share the alpha animator, unlike the containers, which get a
        // scale animator during refreshHolder.
        addAlphaAnimatorView(tvTime, _ivPhoto)
    }

    /**
     * Returns null until createHolder has assigned _ivPhoto, so callers can read it early without
     * triggering UninitializedPropertyAccessException.
     */
    override val ivPhoto: ImageView?
        get() = if (::_ivPhoto.isInitialized) _ivPhoto else null

    /**
     * The incoming and outgoing halves both come from this one layout; refreshHolder only switches
     * which half is visible.
     */
    override fun getLayoutId(): Int = R.layout.item_in_clap_message

    private lateinit var  tvTime: TextView

    private lateinit var  ivInSignalImage: ImageView
    private lateinit var  _ivPhoto: ImageView
    private lateinit var  ivOutSignalImage: ImageView

    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, which lets
     * one assignment show or hide a whole side.
     */
    private lateinit var  groupIn: Group

    private lateinit var  tvInSignalQuestion: TextView

    private lateinit var  tvInSignalContent: TextView

    private lateinit var  tvInComment: TextView

    private lateinit var  groupOut: Group
    private lateinit var  tvOutSignalQuestion: TextView
    private lateinit var  tvOutSignalContent: TextView
    private lateinit var  tvOutComment: TextView
    /**
     * The containers are the targets of the content click and long-click listeners and of the
     * scale animators.
     */
    private lateinit var  clInSignalContent: ConstraintLayout
    private lateinit var  clOutSignalContent: ConstraintLayout
}
