/*
 * Shows what looks like an endless carousel of three sample friend-comment cards. Their avatars
 * and captions are chosen once, at construction, from whether the current user isShe. The adapter
 * reports 1000 rows, and each row reuses a card by taking its position modulo 3.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageStripBinding
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.FriendCommentCardBean

class FriendCommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val comments = ArrayList<FriendCommentCardBean>()

    /**
     * The cards are fixed when the adapter is created. A later change of user does not rebuild
     * them.
     */
    init {
        if (RuntimeRegistry.lazyAccountId.currentUser().isShe) {
            comments.add(FriendCommentCardBean(R.drawable.mm_item_1, "朋友说了好多我都没注意的优点，好用心😆！"))
            comments.add(FriendCommentCardBean(R.drawable.mm_item_3, "听朋友夸我还挺开心的，还能让我更受欢迎✌️"))
            comments.add(FriendCommentCardBean(R.drawable.mm_item_2, "有了好友夸夸，我发现男生都变得主动了许多～"))
        } else {
            comments.add(FriendCommentCardBean(R.drawable.nn_item_1, "朋友说了好多我都没注意的优点，好用心😆！"))
            comments.add(FriendCommentCardBean(R.drawable.nn_item_3, "我更信任有好友夸夸的人，让我觉得很真实！"))
            comments.add(FriendCommentCardBean(R.drawable.nn_item_2, "有了好友夸夸，我发现女生都变得主动了许多～"))
        }
    }

    override fun getItemCount(): Int {
        // The large fixed count lets the list scroll a long way while only three cards exist.
        return 1000
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FriendCommentViewHolder) {
            // The divisor 3 matches the three cards added in init; for example, position 7 maps to
            // index 1, the second card. Adding or removing cards means changing this divisor too.
            val bean = comments[position % 3]
            holder.binding.thirdIcon.setImageResource(bean.avatarId)
            holder.binding.caption.text = bean.content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = ImageStripBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Making the root fill the parent in both directions sizes each card to the full parent.
        from.root.layoutParams = lp
        return FriendCommentViewHolder(from)
    }

    inner class FriendCommentViewHolder(val binding: ImageStripBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val SAMPLE_COUNT: Int = 8
    }
}
