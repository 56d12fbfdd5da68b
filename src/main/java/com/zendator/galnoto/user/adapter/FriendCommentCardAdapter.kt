/*
 * Shows a long carousel of three preset friend-comment cards, chosen once at construction from the
 * profile's isShe flag. getItemCount reports MAX_SIZE, and onBindViewHolder wraps the position
 * modulo the three entries, so the same cards repeat in a fixed order. Each card's root view is
 * stretched to fill the parent in both directions.
 */
package com.zendator.galnoto.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.R
import com.zendator.galnoto.user.beans.FriendCommentCardBean
import databinding.CommentItemBinding

class FriendCommentCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val friendCommentCardBeanList = mutableListOf<FriendCommentCardBean>()

    /**
     * The profile is read only here, in the constructor. A later change to isShe shows only in a
     * newly created adapter. Both branches add exactly three entries, so the list is never empty.
     */
    init {
        if (AccountRuntimeServices.myProfileStore.get().isShe){
            friendCommentCardBeanList.add(FriendCommentCardBean(R.drawable.ic_guide_friend_recommand01, "\u670b\u53cb\u8bf4\u4e86\u597d\u591a\u6211\u90fd\u6ca1\u6ce8\u610f\u7684\u4f18\u70b9\uff0c\u597d\u7528\u5fc3\ud83d\ude06\uff01"))
            friendCommentCardBeanList.add(FriendCommentCardBean(R.drawable.ic_guide_friend_recommand03, "\u542c\u670b\u53cb\u5938\u6211\u8fd8\u633a\u5f00\u5fc3\u7684\uff0c\u8fd8\u80fd\u8ba9\u6211\u66f4\u53d7\u6b22\u8fce\u270c\ufe0f"))
            friendCommentCardBeanList.add(
                FriendCommentCardBean(R.drawable.ic_guide_friend_recommand02, "\u6709\u4e86\u597d\u53cb\u5938\u5938\uff0c\u6211\u53d1\u73b0\u7537\u751f\u90fd\u53d8\u5f97\u4e3b\u52a8\u4e86\u8bb8\u591a\uff5e"))
        }else{
            friendCommentCardBeanList.add(FriendCommentCardBean(R.drawable.ic_guide_friend_recommand04, "\u670b\u53cb\u8bf4\u4e86\u597d\u591a\u6211\u90fd\u6ca1\u6ce8\u610f\u7684\u4f18\u70b9\uff0c\u597d\u7528\u5fc3\ud83d\ude06\uff01"))
            friendCommentCardBeanList.add(FriendCommentCardBean(R.drawable.ic_guide_friend_recommand06, "\u6211\u66f4\u4fe1\u4efb\u6709\u597d\u53cb\u5938\u5938\u7684\u4eba\uff0c\u8ba9\u6211\u89c9\u5f97\u5f88\u771f\u5b9e\uff01"))
            friendCommentCardBeanList.add(
                FriendCommentCardBean(R.drawable.ic_guide_friend_recommand05, "\u6709\u4e86\u597d\u53cb\u5938\u5938\uff0c\u6211\u53d1\u73b0\u5973\u751f\u90fd\u53d8\u5f97\u4e3b\u52a8\u4e86\u8bb8\u591a\uff5e"))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // These MATCH_PARENT params replace whatever the inflated layout declared, so each card
        // takes the full width and height of the RecyclerView.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.root.layoutParams = layoutParams
        return CommentHistoryHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentHistoryHolder) {
            // The modulo maps any position onto the three entries. For example, position 4 gives 4
            // % 3 = 1, the second card, and position 999 gives 0, the first card.
            val friendCommentCardBean = friendCommentCardBeanList[position % friendCommentCardBeanList.size]
            holder.binding.ivAvatar.setImageResource(friendCommentCardBean.avatarId)
            holder.binding.tvContent.text=friendCommentCardBean.content
        }

    }

    override fun getItemCount(): Int {
        // With 1000 items, positions run from 0 to 999. That is 333 full cycles of the three cards
        // plus one more card.
        return MAX_SIZE
    }

    inner class CommentHistoryHolder(val binding: CommentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        const val MAX_SIZE = 1000
    }
}
