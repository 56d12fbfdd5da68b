/*
 * Lists the user's comments below a fixed header text row, letting each comment be marked for
 * showing on the profile. At most three can be marked. The ids of marked comments live in
 * showComments, which the host changes through addShownComment and removeShwonComment. The host
 * can then rebind a row with the COMMENT_STATUS payload, which restyles only the manage button.
 * Position 0 is always the header, so the data index is the position minus one, and an empty list
 * shows no header at all.
 */
package com.zendator.galnoto.user.edit.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.UiUtils
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import databinding.ItemCommentBinding

class MyCommentsAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<UserCommentBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CommentHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root)

    private var onCommentManageClickListener: OnCommentManageClickListener? = null
    //记录哪些评论被显示Profile
    private val showComments = HashSet<String>(3)



    /**
     * Full bind: sets the comment content and styles the manage button from showComments. A tap
     * reports the position and the show value computed in this bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentHolder) {
            val commentBean = adapterData.data[position - 1]
            val show = showComments.contains(commentBean.cid)
            holder.binding.commentView.setComment(commentBean)
            // Marked comments get the show_profile text, gray border background and accent color.
            // Unmarked ones get the hide_profile text, purple background and white text.
            holder.binding.tvCommentManage.text = context.getString(if (show) R.string.comment_show_profile else R.string.comment_hide_profile)
            holder.binding.tvCommentManage.setBackgroundResource(
                if (show) R.drawable.s_bg_radius_gray76_2_solid_ffffff else R.drawable.s_bg_radius_purple742_2_solid_ffffff
            )
            holder.binding.tvCommentManage.setTextColor(
                ContextCompat.getColor(context, if (show) R.color.colorAccent else R.color.colorWhite)
            )
            holder.binding.tvCommentManage.setOnClickListener {
                onCommentManageClickListener?.onCommentManageClick(position, commentBean, show)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The partial path runs only when the first payload equals COMMENT_STATUS. It restyles the
        // manage button and leaves the comment content and click listener as they were.
        if (payloads.isNotEmpty() && holder is CommentHolder && payloads[0] == COMMENT_STATUS) {
            val commentBean = adapterData.data[position - 1]
            val show = showComments.contains(commentBean.cid)
            holder.binding.tvCommentManage.text = context.getString(if (show) R.string.comment_show_profile else R.string.comment_hide_profile)
            holder.binding.tvCommentManage.setBackgroundResource(
                if (show) R.drawable.s_bg_radius_gray76_2_solid_ffffff else R.drawable.s_bg_radius_purple742_2_solid_ffffff
            )
            holder.binding.tvCommentManage.setTextColor(
                ContextCompat.getColor(context, if (show) R.color.black else R.color.colorWhite)
            )
        }
        // The base implementation forwards to the two-argument onBindViewHolder, so every bind,
        // with or without payloads, ends with the full bind above.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        // For example, 2 comments give 3 rows: the header at 0 and the comments at 1 and 2.
        if (adapterData.data.isEmpty()) return 0
        return 1 + adapterData.data.size
    }

    fun addShownComment(commentBean: UserCommentBean): Boolean {
        // Refuses once three ids are held, returning false. An id already present is not added
        // twice, yet the method still returns true when fewer than three ids are held.
        if (showComments.size >= 3) return false
        showComments.add(commentBean.cid)
        return true
    }

    fun removeShwonComment(commentBean: UserCommentBean) {
        // Removing an id that is not held leaves the set unchanged.
        showComments.remove(commentBean.cid)
    }

    fun setCommentManageClickListener(onCommentManageClickListener: OnCommentManageClickListener) {
        this.onCommentManageClickListener = onCommentManageClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_COMMENT
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // The header is built in code as a 60dp-tall centered TextView instead of being
            // inflated from a layout.
            val header = TextView(context)
            val headerParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(context, 60f))
            header.layoutParams = headerParams
            header.setText(R.string.comment_request_for_comments_hide)
            header.textSize = 14f
            header.gravity = Gravity.CENTER
            header.setTextColor(ContextCompat.getColor(context, R.color.s_color_purple6))
            // An anonymous holder that the onBindViewHolder CommentHolder checks skip, so the
            // header is never rebound.
            return object : RecyclerView.ViewHolder(header) {}
        }
        val binding = ItemCommentBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentHolder(binding)
    }

    interface OnCommentManageClickListener {
        fun onCommentManageClick(position: Int, commentBean: UserCommentBean,currentShow:Boolean)
    }

    companion object {
        /**
         * Public so callers can pass it as the payload when they notify a row change.
         */
        const val COMMENT_STATUS = "comment_status"
        private const val TYPE_HEADER = 0
        private const val TYPE_COMMENT = 1
    }
}
