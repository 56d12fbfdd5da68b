/*
 * Shows UserCommentBean rows in a RecyclerView, each with a toggle label whose text, background
 * and colour follow whether the row's cid is in the selected set. Adapter position 0 is always a
 * centred text row built in code, so each comment row reads adapterData at its position minus one.
 * Callers change selection through selectComment and deselectComment, which hold at most three
 * ids. They then rebind rows, either fully or with the "comment_status" payload that restyles only
 * the label. Taps on the label go to the registered OnCommentManageClickListener.
 */
package app.adapter

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.R
import app.binding.CommentItemBinding
import app.util.ScreenMetrics

internal class CommentAdapter(private val context: Context, private val adapterData: IAdapterArrayData<*>) :
    Adapter<ViewHolder>() {
    /**
     * Selected comment ids, keyed by cid; filled only through selectComment, which stops at three
     * entries.
     */
    private val selectedIds: HashSet<String>
    private var manageListener: OnCommentManageClickListener? = null

    @Override
    override fun getItemCount(): Int {
        val dataSize = adapterData.data.size
        // With empty data the list shows nothing at all, not even the position-0 text row; with n
        // comments it reports n + 1, e.g. 4 comments give 5 rows.
        return if (dataSize == 0) 0 else dataSize + 1
    }

    @Override
    override fun getItemViewType(position: Int): Int {
        // Only position 0 uses the text-row type; every later position is a comment row.
        return if (position == 0) TYPE_EMPTY else TYPE_COMMENT
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_EMPTY) {
            val emptyView = TextView(context)
            // The text row is a plain TextView sized here: full width and 60 dp tall, converted to
            // pixels.
            val height = ScreenMetrics.dpToPx(context, 60f).toInt()
            emptyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            emptyView.setText(R.string.no_favorite_comment)
            emptyView.textSize = 14f
            emptyView.gravity = Gravity.CENTER
            emptyView.setTextColor(ContextCompat.getColor(context, R.color.grey_dark))
            return EmptyViewHolder(emptyView)
        }
        val binding = CommentItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentViewHolder(binding)
    }

    @Override
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            // Shift past the position-0 row: adapter position 1 reads data index 0.
            val realPosition = position - 1
            val data = adapterData.data?.get(realPosition) as UserCommentBean
            // Selection is looked up by cid, so two beans with the same cid share one state.
            val isSelected = selectedIds.contains(data.cid)
            holder.binding.commentItem.setComment(data)

            holder.binding.contentText.setText(
                context.getString(if (isSelected) R.string.comment_disable else R.string.comment_enable)
            )
            holder.binding.contentText.setBackgroundResource(
                if (isSelected) R.drawable.border_accent_corner else R.drawable.border_grey_corner
            )
            holder.binding.contentText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) R.color.red_accent else R.color.text_hint
                )
            )

            // The lambda captures position and isSelected as they were at this bind, and the
            // listener receives those values until the row is bound again.
            holder.binding.contentText.setOnClickListener {
                manageListener?.onManageClick(position, data, isSelected)
            }
        }
    }

    @Override
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // 如果 payloads 不为空，且有刷新标志，更新选中状态
        if (payloads.isNotEmpty() && holder is CommentViewHolder) {
            // 检查刷新标志
            if (payloads[0] == "comment_status") {
                val realPosition = position - 1
                val data = adapterData.data?.get(realPosition) as UserCommentBean
                val isSelected = selectedIds.contains(data.cid)

                holder.binding.contentText.setText(
                    context.getString(if (isSelected) R.string.comment_disable else R.string.comment_enable)
                )
                // 更新背景和颜色
                holder.binding.contentText.setBackgroundResource(
                    if (isSelected) R.drawable.border_accent_corner else R.drawable.border_grey_corner
                )
                holder.binding.contentText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isSelected) R.color.text_normal else R.color.text_hint
                    )
                )
            }
        }
        // RecyclerView's default three-argument onBindViewHolder forwards to the two-argument one,
        // so this call also runs the full bind after the payload branch.
        super.onBindViewHolder(holder, position, payloads)
    }

    fun selectComment(commentBean: UserCommentBean): Boolean {
        // With three ids already stored the call refuses and returns false, even if this cid is
        // among them; below three, adding an existing cid still returns true without growing the
        // set.
        if (selectedIds.size >= 3) {
            return false
        }
        selectedIds.add(commentBean.cid)
        return true
    }

    fun deselectComment(commentBean: UserCommentBean) {
        // Neither method notifies the adapter, so rows show the new state only after the caller
        // rebinds them.
        selectedIds.remove(commentBean.cid)
    }

    fun setOnCommentManageClickListener(onCommentManageClickListener: OnCommentManageClickListener) {
        this.manageListener = onCommentManageClickListener
    }

    // 内部接口
    interface OnCommentManageClickListener {
        /**
         * position is the adapter position, one more than the data index, and isSelected is the
         * state shown when the row was bound.
         */
        fun onManageClick(position: Int, comment: UserCommentBean, isSelected: Boolean)
    }

    internal class CommentViewHolder(val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class EmptyViewHolder(view: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_COMMENT = 1
    }

    init {
        // Initial capacity 3 matches the selection cap in selectComment.
        this.selectedIds = HashSet<String>(3)
    }
}
