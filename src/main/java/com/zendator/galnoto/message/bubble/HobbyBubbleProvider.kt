/*
 * Renders a chat bubble for a hobby card message (book, music or movie) and keeps its send-state
 * indicators current. The base class uses the layout named by getLayoutId, and createHolder then
 * binds all view fields and attaches the click, long-click, resend and animation hooks. The
 * lateinit fields are usable only after createHolder has run. refreshHolder with a message lays
 * the bubble out by direction and picks the cover placeholder and card styling by style string. It
 * also paints a two-color gradient behind the card and decides whether to show the timestamp. The
 * overload that takes a status string only updates the progress and resend indicators for outgoing
 * messages.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.UiUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageHobby
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.loadHobbyCover
import java.text.ParseException

class HobbyBubbleProvider(context: Context, messageBubbleProvider: MessageBubble.MessageBubbleProvider) : MessageBubble(context, messageBubbleProvider) {
    private lateinit var tvTime: TextView
    private lateinit var ivResend: ImageView
    private lateinit var pbSend: ProgressBar
    private lateinit var _ivPhoto: ImageView
    private lateinit var clContent: ConstraintLayout
    private lateinit var ivHobbyColorBg: ImageView
    private lateinit var ivCover: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvAuthor: TextView
    private lateinit var ivMusicPlay: ImageView
    private lateinit var tvDesc: TextView

    override fun getLayoutId(): Int = R.layout.item_message_card_hobby

    /**
     * Messages that are not hobby messages return at once, so the views keep whatever the previous
     * bind put there.
     */
    override fun refreshHolder(position: Int, message: ShsMessage) {
        if (message !is ShsMessageHobby) return
        // Direction 1 places the card on the left beside a visible avatar. Any other value places
        // it on the right with no avatar and chooses the send indicators by status.
        if (message.direct == 1) {
            //左侧来信
            var layoutParams = clContent.layoutParams as ConstraintLayout.LayoutParams
            // The card's left edge attaches to the avatar's right side and the parent-right anchor
            // is cleared, so the card sits against the avatar instead of the right edge.
            layoutParams.leftToRight = R.id.ivPhoto
            layoutParams = clContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.rightToRight = ConstraintSet.UNSET
            pbSend.visibility = View.GONE
            ivResend.visibility = View.GONE
            _ivPhoto.visibility = View.VISIBLE
            addLeftScaleAnimatorView(clContent)
        } else {
            _ivPhoto.visibility = View.GONE
            var layoutParams = clContent.layoutParams as ConstraintLayout.LayoutParams
            // This mirrors the incoming case: the avatar anchor is cleared and the right edge is
            // pinned to the parent.
            layoutParams.leftToRight = ConstraintSet.UNSET
            layoutParams = clContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.rightToRight = ConstraintSet.PARENT_ID
            // Status 10 shows only the spinner, 11 only the resend icon, and 12 neither. Any other
            // value leaves both indicators as a previous bind set them.
            when (message.status) {
                10 -> {
                    pbSend.visibility = View.VISIBLE
                    ivResend.visibility = View.GONE
                }
                12 -> {
                    pbSend.visibility = View.GONE
                    ivResend.visibility = View.GONE
                }
                11 -> {
                    pbSend.visibility = View.GONE
                    ivResend.visibility = View.VISIBLE
                }
            }
            addRightScaleAnimatorView(clContent)
        }
        val hobbyCover = message.cover
        // Every style shares a 50 dp square target size for loading the cover.
        val hobbyW = 50.dp()
        val hobbyH = 50.dp()
        // Unmatched styles fall back to the unknown placeholder. Such a style gets only this load,
        // because the when below touches ratio, padding and the play icon only for book, music and
        // movie.
        val hobbyIcon = when (message.style){
            "book" -> R.drawable.ic_hobby_book
            "music" -> R.drawable.ic_hobby_music
            "movie" -> R.drawable.ic_movie_hobby_place_holder
            else -> R.drawable.ic_unknow_hobby_place_holder
        }
        ivCover.loadHobbyCover(context, hobbyCover, hobbyW, hobbyH, hobbyIcon)
        //设置图片版式
        when(message.style){
            "music" -> {
                // Each style block reloads the cover with its own placeholder, then sets a colored
                // background image, a width:height ratio (76:86 here) and bottom padding. Only
                // music shows the play icon.
                ivCover.loadHobbyCover(context, message.cover, hobbyW, hobbyH, R.drawable.ic_hobby_music)
                ivHobbyColorBg.setImageResource(R.drawable.ic_hobby_music_color_bg)
                (ivCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "76:86"
                tvTitle.setPadding(0, 0, 0, UiUtils.dp2px(context, 4f))
                tvAuthor.setPadding(0, 0, 0, UiUtils.dp2px(context, 4f))
                ivMusicPlay.visibility = View.VISIBLE
            }
            "movie" -> {
                ivCover.loadHobbyCover(context, message.cover, hobbyW, hobbyH, R.drawable.ic_movie_hobby_place_holder)
                ivHobbyColorBg.setImageResource(R.drawable.ic_hobby_movie_color_bg)
                (ivCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "74:86"
                // Movie uses 1 dp of bottom padding under the title and author, against 4 dp for
                // music and book.
                tvTitle.setPadding(0, 0, 0, UiUtils.dp2px(context, 1f))
                tvAuthor.setPadding(0, 0, 0, UiUtils.dp2px(context, 1f))
                ivMusicPlay.visibility = View.GONE
            }
            "book" -> {
                ivCover.loadHobbyCover(context, message.cover, hobbyW, hobbyH, R.drawable.ic_hobby_book)
                ivHobbyColorBg.setImageResource(R.drawable.ic_hobby_book_color_bg)
                (ivCover.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "62:86"
                tvTitle.setPadding(0, 0, 0, UiUtils.dp2px(context, 4f))
                tvAuthor.setPadding(0, 0, 0, UiUtils.dp2px(context, 4f))
                ivMusicPlay.visibility = View.GONE
            }
        }
        //设置背景色
        updateBackground(message)
        //数据渲染
        tvTitle.text = message.name
        tvAuthor.text = message.author
        tvDesc.text = message.subText
        //设置时间
        if (messageBubbleProvider.showTimeMsgIdList().isNullOrEmpty() || messageBubbleProvider.showTimeMsgIdList().contains(message.uuid)) {
            tvTime.visibility = View.VISIBLE
            try {
                // A createTime that cannot be parsed hides the label rather than leaving the old
                // text from a recycled view.
                tvTime.text = DateUtils.getSessionTime(message.createTime)
            } catch (e: ParseException) {
                tvTime.visibility = View.GONE
            }
        } else {
            tvTime.visibility = View.GONE
        }
    }

    /**
     * Partial refresh handles only the "refresh_status" payload, and only for direction 0. Here
     * status 20 is treated like 12, hiding both indicators.
     */
    override fun refreshHolder(position: Int, message: ShsMessage, status: String) {
        if (status != "refresh_status") return
        if (message.direct == 0) {
            when (message.status) {
                10 -> {
                    pbSend.visibility = View.VISIBLE
                    ivResend.visibility = View.GONE
                }
                11 -> {
                    pbSend.visibility = View.GONE
                    ivResend.visibility = View.VISIBLE
                }
                12, 20 -> {
                    pbSend.visibility = View.GONE
                    ivResend.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the card gradient from message.background. "x-y" gives two colors, a single value
     * gives a solid pair, and null or an unparsable value keeps the gray default.
     */
    private fun updateBackground(message: ShsMessageHobby) {
        val bg = ivHobbyColorBg.background
        var color = intArrayOf(ContextCompat.getColor(context, R.color.colorPrimaryGray), ContextCompat.getColor(context, R.color.colorPrimaryGray))
        val bgStr = message.background
        bgStr?.let {
            if (it.contains("-")) {
                try {
                    // A string containing "-" always splits into at least two parts, so it[1]
                    // exists and any parts after the second are ignored. For example,
                    // "#FF0000-#0000FF" gives red to blue. If the first part parses and the second
                    // throws, the array keeps the first color with gray as the second.
                    it.split("-").takeIf { it.isNotEmpty() }?.let {
                        color[0] = Color.parseColor(it[0])
                        color[1] = Color.parseColor(it[1])
                    }
                } catch (e: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, it)
                } catch (e: StringIndexOutOfBoundsException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, it)
                }
            } else {
                try {
                    color = intArrayOf(Color.parseColor(it), Color.parseColor(it))
                } catch (e: IllegalArgumentException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, it)
                } catch (e: StringIndexOutOfBoundsException) {
                    Logger.e("post_background_color", "parse background color %s exception : ", e, it)
                }
            }
        }
        // An existing GradientDrawable is recolored in place, keeping its shape and radius.
        // Otherwise a new one with an 8 dp corner radius becomes the background.
        if (bg != null && bg is GradientDrawable) {
            bg.setColors(color)
        } else {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setCornerRadius(UiUtils.dp2px(context, 8f).toFloat())
            gradientDrawable.colors = color
            ivHobbyColorBg.background = gradientDrawable
        }
    }

    /**
     * This must run before either refreshHolder, since all views are lateinit. The color
     * background view serves as the content target for clicks and long clicks.
     */
    override fun createHolder(root: View) {
        root.let {
            tvTime = it.findViewById(R.id.tvTime)
            _ivPhoto = it.findViewById(R.id.ivPhoto)
            clContent = it.findViewById(R.id.clContent)
            ivHobbyColorBg = it.findViewById(R.id.ivHobbyColorBg)
            ivCover = it.findViewById(R.id.ivCover)
            tvTitle = it.findViewById(R.id.tvTitle)
            tvAuthor = it.findViewById(R.id.tvAuthor)
            ivMusicPlay = it.findViewById(R.id.ivMusicPlay)
            tvDesc = it.findViewById(R.id.tvDesc)
            ivResend = it.findViewById(R.id.ivResend)
            pbSend = it.findViewById(R.id.pbSend)

            setPhotoClickListener(_ivPhoto)
            setContentClickListener(ivHobbyColorBg)
            setPhotoLongClickListener(_ivPhoto)
            setContentLongClickListener(ivHobbyColorBg)
            setResend(ivResend)
            addAlphaAnimatorView(tvTime, _ivPhoto, ivResend, pbSend)
        }
    }

    /**
     * Returns null until createHolder has bound the avatar, so callers can check for it without
     * hitting the uninitialized lateinit exception.
     */
    override val ivPhoto: ImageView?
        get() = if (::_ivPhoto.isInitialized) _ivPhoto else null

}
