/*
 * Shows a list of received RegardReceivedBean entries as cards, reading the list from objectData
 * on each call rather than keeping a copy. Each card shows the sender's avatar, name, a work or
 * education line, a title, and a greeting that uses the current user's profile name. Taps on the
 * profile area call jumpPreview, and taps on the action button or replied area call showDetail,
 * each with the bean at the tapped position. The repliedList flag switches cards to a taller
 * layout that shows reply status instead of the action button.
 */
package com.zendator.galnoto.regard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getSpannableString
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.tools.ext.loadRectAvatar
import listener.SlowClickListener
import databinding.RegardReceivedItemBinding

class RegardReceivedAdapter(
    private val objectData: IAdapterObjectData<MutableList<RegardReceivedBean>?>,
    private val jumpPreview: (bean: RegardReceivedBean) -> Unit,
    private val showDetail: (bean: RegardReceivedBean) -> Unit
) : RecyclerView.Adapter<RegardReceivedAdapter.ViewHolder>() {
    /**
     * This flag is read when a holder is created (for card height) and on every bind (for action
     * versus replied views). It must be set before the first holders are created, because holders
     * built while it was false keep their default height.
     */
    var repliedList = false

    inner class ViewHolder(val binding: RegardReceivedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are attached once per holder and look up the bean at click time, so a recycled
         * holder reports the row it currently shows.
         */
        init {
            binding.layoutProfile.setOnClickListener(SlowClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while a row is being removed or is
                // not yet laid out. getOrNull then returns null and the tap is ignored, just as
                // when data is null.
                objectData.data?.getOrNull(bindingAdapterPosition)?.let(jumpPreview)
            })
            binding.tvAction.setOnClickListener(SlowClickListener {
                objectData.data?.getOrNull(bindingAdapterPosition)?.let(showDetail)
            })
            binding.layoutReplied.setOnClickListener(SlowClickListener {
                objectData.data?.getOrNull(bindingAdapterPosition)?.let(showDetail)
            })

            // This runs after the first layout, when widths are known. For example, a 300px row
            // with a 90px extra block and dp(5) = 15px on a 3x screen caps the name at 195px, so
            // the name cannot push the extra block out of the row. The width is computed once per
            // holder, not on each bind.
            binding.layoutNameRow.post {
                binding.tvName.maxWidth = binding.layoutNameRow.width - binding.layoutNameExtra.width - dp(5)
            }

            // Cards in the replied list get a fixed height of 495dp; other cards keep the height
            // from their layout.
            if (repliedList) {
                val layoutParams = binding.root.layoutParams
                layoutParams.height = dp(495)
                binding.root.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            RegardReceivedItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return objectData.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or a null entry binds nothing, leaving whatever the recycled holder showed
        // before.
        objectData.data?.get(position)?.let { bean ->
            if (bean.userCancelled == true)
                // Cancelled accounts get a placeholder drawable instead of loading bean.avatar.
                // Gender 1 picks the male drawable and any other value picks the female one.
                holder.binding.ivAvatar.setImageResource(
                    if (bean.gender == 1) R.drawable.ic_account_delete_male else R.drawable.ic_account_delete_female
                )
            else holder.binding.ivAvatar.loadRectAvatar(
                holder.binding.root.context, bean.avatar, bean.gender, dp(12), dp(50)
            )

            holder.binding.newBadge.visibleOrGone(bean.isNew == true)
            holder.binding.tvName.text = bean.name

            // The work line falls back in order: company text built from employer and occupation,
            // then education, otherwise the view is hidden. Each branch sets visibility because
            // holders are recycled.
            val companyText = ProfileUtils.getCompanyText(bean.employer, bean.occupation)

            if (!companyText.isNullOrEmpty()) {
                holder.binding.tvCompany.text = companyText
                holder.binding.tvCompany.visible()
            } else if (!bean.education.isNullOrEmpty()) {
                holder.binding.tvCompany.text = bean.education
                holder.binding.tvCompany.visible()
            } else
                holder.binding.tvCompany.gone()

            // The title resource and its format arguments depend on bean.cancelled. The pronoun
            // argument uses the same gender == 1 test as the avatar.
            if (bean.cancelled == true) holder.binding.tvTitle.text = R.string.da_shi_bi_liao_ya.getSpannableString(
                AccountRuntimeServices.myProfileStore.get().user.name,
                bean.name,
                if (bean.gender == 1) "她" else "他"
            ) else holder.binding.tvTitle.text =
                R.string.you_hao_bi_xin.getSpannableString(
                    AccountRuntimeServices.myProfileStore.get().user.name,
                    bean.name
                )

            // The greeting starts with the current user's name from myProfileStore, followed by a
            // blank line and then the bean's message.
            holder.binding.tvContent.text =
                "${AccountRuntimeServices.myProfileStore.get().user.name}， 你好！\n\n${bean.msg}"
            holder.binding.tvAction.text =
                getString(R.string.tou_song_biao_bai, if (bean.gender == 1) "她" else "他")

            // Both branches set the visibility of every view they toggle, so a recycled holder
            // does not keep the state of the other mode.
            if (repliedList) {
                holder.binding.tvAction.gone()
                visibleViews(holder.binding.layoutReplied, holder.binding.tvReplyStatus)
                // A reply of 3 shows the accepted label; every other value shows the declined one.
                holder.binding.tvReplyStatus.text = if (bean.reply == 3) "已接受" else "已婉拒"
            } else {
                holder.binding.tvAction.visible()
                goneViews(holder.binding.layoutReplied, holder.binding.tvReplyStatus)
            }
        }
    }

}
