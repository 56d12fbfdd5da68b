/*
 * Shows sent records from adapterData as ImageFilterCardBinding rows, followed by one fixed footer
 * row, so the row count is always the data size plus one. Binding fills in the avatar, age, name,
 * a profile line and three service tags. It also sets a status label whose text and trailing icon
 * depend on the reply code and the send time. A tap on the avatar reports the row position, and a
 * tap on the status label reports the record itself, both through RecordItemListener.
 */
package ds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.bean.RegardRecordBean
import com.zendator.galnoto.tools.ProfileTextHelper
import app.binding.ImageFilterCardBinding
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.view3.gone
import app.view3.setDrawables
import app.view3.setVisible
import app.view3.visible
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.util2.ResourceUtils
import java.text.SimpleDateFormat

class RecordAdapter constructor(
    private val context: Context,
    private val adapterData: IAdapterArrayData<*>,
    private val onRecyclerItemClickListener: RecordItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The extra row is the footer; with an empty list the footer is the only row.
     */
    override fun getItemCount(): Int = adapterData.data.size + 1

    override fun getItemViewType(position: Int): Int {
        // The position just past the data is the footer (type 1); every earlier position is a
        // record (type 0).
        if (position == adapterData.data.size) return 1
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders need no binding, because their text and padding are set once at creation.
        if (holder is RecordViewHolder) {
            val data = adapterData.data[position] as RegardRecordBean
            val border = 0
            val size = DensityUtils.toPixelInt(59)
            ImageLoader.loadProfileImage(holder.binding.avatarImage, context, data.avatar, data.gender, border, size)
            // The age goes into nameText; an age of 0 leaves it blank.
            holder.binding.nameText.text = if (data.age != 0) data.age.toString() else ""
            holder.binding.descriptionText.text = data.name
            val employerInfoStr = ProfileTextHelper.joinWithDot(data.employer, data.occupation)
            if (!employerInfoStr.isNullOrEmpty()) {
                holder.binding.actionText.text = employerInfoStr
                holder.binding.actionText.visible()
            } else if (!data.education.isNullOrEmpty()) {
                holder.binding.actionText.text = data.education
                holder.binding.actionText.visible()
            } else {
                holder.binding.actionText.gone()
            }
            // Each service flag toggles its own tag, so a row can show any mix of the push, phone
            // call and SMS tags.
            holder.binding.timeText.setVisible(data.services.push)
            holder.binding.titleText.setVisible(data.services.phonecall)
            holder.binding.tagTwo.setVisible(data.services.sms)

            val par = "yyyy/MM/dd"
            val sdf = SimpleDateFormat(par)
            // The branch picks both the string and the right-hand drawable. Every branch sets the
            // drawable, using 0 to clear it, so a recycled row never keeps the previous record's
            // icon.
            holder.binding.countText.setText(
                when (data.reply) {
                    2 -> {
                        holder.binding.countText.setDrawables(right = R.drawable.bg15)
                        R.string.recently_sent_for_record_text_2496
                    }

                    3 -> {
                        holder.binding.countText.setDrawables(right = 0)
                        R.string.recently_sent_for_record_text_2498
                    }

                    4 -> {
                        holder.binding.countText.setDrawables(right = 0)
                        R.string.recently_sent_for_record_text_2499
                    }

                    else -> {
                        if (data.services.phonecall) {
                            holder.binding.countText.setDrawables(right = 0)
                            R.string.recently_sent_for_record_text_2497
                        } else if ((System.currentTimeMillis() - data.sendAt) < (24 * 60 * 60 * 1000)) {
                            holder.binding.countText.setDrawables(right = R.drawable.bg15)
                            R.string.recently_sent_for_record_text_2501
                        } else {
                            holder.binding.countText.setDrawables(right = R.drawable.bg15)
                            R.string.recently_sent_for_record_text_2502
                        }
                    }
                },
            )
            // sendAt is formatted as epoch milliseconds with the yyyy/MM/dd pattern, using the
            // default time zone and locale.
            holder.binding.tagOne.text = ResourceUtils.formatStringRes(
                R.string.recently_sent_for_record_text_2503,
                sdf.format(data.sendAt),
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 1) {
            holder = FooterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.for_recently_sent_fooder_2474, parent, false),
            )
        } else {
            val binding = ImageFilterCardBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = RecordViewHolder(binding)
        }
        return holder
    }

    private inner class RecordViewHolder(val binding: ImageFilterCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.avatarImage.setOnClickListener {
                onCardClick(it)
            }
            binding.countText.setOnClickListener {
                onRecordActionClick(it)
            }

            // Posted so both widths are real after layout; the name is then capped at the space
            // left beside nameText.
            binding.contentLayout.post { limitNameWidth() }
        }

        private fun onCardClick(v: View) {
            onRecyclerItemClickListener.onItemClick(this.bindingAdapterPosition)
        }

        private fun onRecordActionClick(v: View) {
            val position = this.bindingAdapterPosition
            // Ignores taps that arrive while the holder has no adapter position, before the list
            // is indexed.
            if (position == RecyclerView.NO_POSITION) return
            onRecyclerItemClickListener.onActionClick(adapterData.data[position] as RegardRecordBean)
        }

        private fun limitNameWidth() {
            val maxTextWidth = binding.contentLayout.width - binding.nameText.width
            binding.descriptionText.setMaxWidth(maxTextWidth)
        }
    }

    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.footerText).apply {
                setText(R.string.for_recently_sent_footer_text_2504)
            }
            itemView.setPadding(0, DensityUtils.toPixelInt(6), 0, DensityUtils.toPixelInt(90))
        }
    }

    companion object
}
