/*
 * Binds RegardReceivedBean entries to ShadowCardBinding cards. It reads the list from objectData
 * on every count, bind and tap instead of keeping its own copy. Each bind fills in the avatar,
 * name, one profile line, a headline and the greeting message, then switches the bottom views
 * according to replyMode. The view holder turns a tap into the bean at its current position and
 * hands it to the jumpPreview or showDetail callback.
 */
package ds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.tools.ProfileTextHelper
import app.binding.ShadowCardBinding
import ez.BooleanCallback
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData
import app.view3.gone
import app.view3.goneAll
import app.view3.setVisible
import app.view3.visible
import app.view3.visibleAll
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import app.gesture.fling.DebouncedClickListener

class ReceivedAdapter constructor(
    private val objectData: IAdapterObjectData<*>,
    private val jumpPreview: BooleanCallback<RegardReceivedBean?>,
    private val showDetail: BooleanCallback<RegardReceivedBean?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list counts as zero rows. The unchecked cast assumes every element is a
     * RegardReceivedBean.
     */
    override fun getItemCount(): Int = (objectData.data as List<RegardReceivedBean>?)?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ReceivedViewHolder, position)
    }

    fun onBindViewHolder(holder: ReceivedViewHolder, position: Int) {
        val data = (objectData.data as List<RegardReceivedBean>?)?.get(position)
        data?.let {
            // Cancelled users get a bundled placeholder picked by gender (1 versus any other
            // value) and no image load. Other users load the profile image with a border of 12 and
            // a size of 50, both converted to pixels.
            if (data.userCancelled == true) {
                val avatar = if (data.gender == 1) R.drawable.icon52 else R.drawable.ic_man
                holder.binding.avatar.setImageResource(avatar)
            } else {
                val border = DensityUtils.toPixelInt(12)
                val size = DensityUtils.toPixelInt(50)
                ImageLoader.loadProfileImage(holder.binding.avatar, holder.binding.root.context, data.avatar, data.gender, border, size)
            }
            holder.binding.image3.setVisible(data.isNew == true)
            holder.binding.description.text = data.name
            val employerInfoStr = ProfileTextHelper.joinWithDot(data.employer, data.occupation)
            // Only one profile line is shown: employer and occupation joined, else education, else
            // the view is hidden. Each branch sets visibility because a recycled holder keeps the
            // previous row's state.
            if (!employerInfoStr.isNullOrEmpty()) {
                holder.binding.timeText.text = employerInfoStr
                holder.binding.timeText.visible()
            } else if (!data.education.isNullOrEmpty()) {
                holder.binding.timeText.text = data.education
                holder.binding.timeText.visible()
            } else {
                holder.binding.timeText.gone()
            }
            // Both headline strings take the user name from RuntimeRegistry and this row's name.
            // The cancelled variant also takes a pronoun: 她 for gender 1, 他 otherwise.
            if (data.cancelled == true) {
                val text2 = ResourceUtils.formatSpannableRes(
                    R.string.recently_received_text3_2420,
                    RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.name,
                    data.name,
                    if (data.gender == 1) "她" else "他",
                )
                holder.binding.text3.text = text2
            } else {
                val text = ResourceUtils.formatSpannableRes(
                    R.string.recently_received_text3_2419,
                    RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.name,
                    data.name,
                )
                holder.binding.text3.text = text
            }
            val text4 = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.user.name + "，" + " 你好！\n\n" + data.msg
            holder.binding.text4.text = text4
            val boy = ResourceUtils.formatStringRes(
                R.string.recently_received_text1_2411,
                if (data.gender == 1) "她" else "他",
            )
            holder.binding.text1.text = boy
            // In reply mode text1 is swapped for text2 plus a status label. Reply 3 shows 已接受, and
            // any other value, including null, shows 已婉拒.
            if (replyMode) {
                holder.binding.text1.gone()
                visibleAll(holder.binding.text2, holder.binding.text5)
                holder.binding.text5.text = if (data.reply == 3) "已接受" else "已婉拒"
            } else {
                holder.binding.text1.visible()
                goneAll(holder.binding.text2, holder.binding.text5)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShadowCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReceivedViewHolder(binding)
    }

    /**
     * Read on every bind and in each holder's constructor, but changing it triggers no refresh, so
     * callers must notify the adapter themselves.
     */
    var replyMode = false

    inner class ReceivedViewHolder(val binding: ShadowCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {

            // These lambdas pass a View, so they resolve to this holder's private methods. Those
            // methods then reach the constructor callbacks of the same name through invoke.
            binding.touchOverlay.setOnClickListener(
                DebouncedClickListener { jumpPreview(it) },
            )

            binding.text1.setOnClickListener(
                DebouncedClickListener { showDetail(it) },
            )

            binding.text2.setOnClickListener(
                DebouncedClickListener { showDetail(it) },
            )

            binding.contentLayout.post { limitNameWidth() }
            // Only holders created while replyMode is true get the fixed height of 495. Switching
            // the mode later leaves existing holders at their old size.
            if (replyMode) {
                val layoutParams = binding.root.layoutParams
                layoutParams.height = DensityUtils.toPixelInt(495)
                binding.root.layoutParams = layoutParams
            }
        }

        private fun jumpPreview(v: View) {
            // getOrNull turns RecyclerView.NO_POSITION (-1) or a stale index into null, so a tap
            // during a list change calls no callback.
            val data = (objectData.data as List<RegardReceivedBean>?)?.getOrNull(this.bindingAdapterPosition)
            data?.let {
                jumpPreview.invoke(data)
            }
        }

        private fun showDetail(v: View) {
            val data = (objectData.data as List<RegardReceivedBean>?)?.getOrNull(this.bindingAdapterPosition)
            if (data != null) {
                showDetail.invoke(data)
            }
        }

        private fun limitNameWidth() {
            // Posted from init so both widths are measured. Example: a 300 px content layout, an
            // 80 px nameText and a 5 that converts to 15 px cap the description at 205 px.
            val maxTextWidth = binding.contentLayout.width - binding.nameText.width - DensityUtils.toPixelInt(5)
            binding.description.setMaxWidth(maxTextWidth)
        }
    }
}
