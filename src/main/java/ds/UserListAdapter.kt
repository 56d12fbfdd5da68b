/*
 * Lays out RegardUserItemBean rows behind a text header at position 0, plus a footer after the
 * last user while showHeader is true. Because of the header, user rows are shifted by one: binding
 * reads data[position - 1], and clicks report bindingAdapterPosition - 1 to OnItemActionListener.
 * An empty data list shows nothing at all, not even the header. hideHeader drops the trailing
 * footer and refreshes, while setTopString only stores the header text for the next bind.
 */
package ds

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.views.SweepGradientRoundRectProgressBar
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.util2.DensityUtils
import app.util2.ImageLoader

class UserListAdapter constructor(
    private val context: Context,
    private val adapterData: IAdapterArrayData<*>,
    private val notifyListener: OnItemActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header text. It is null until setTopString is called, which leaves the header blank.
     */
    private var topString: String? = null
    override fun getItemCount(): Int {
        // With 3 users and showHeader true the count is 5: header at 0, users at 1 to 3, footer at
        // 4. After hideHeader it is 4.
        val extra = if (showHeader) 2 else 1
        if (adapterData.data.size > 0) {
            return adapterData.data.size + extra
        } else return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header (type 0). The position right after the last user is the
        // footer (type 2), but only while showHeader is true. Every other position is a user row
        // (type 1).
        if (position == 0) return 0
        else if (position == adapterData.data.size + 1 && showHeader) return 2
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // FooterViewHolder matches neither branch, so the footer is shown exactly as inflated.
        if (holder is TopViewHolder) {
            holder.textView.text = topString
        } else if (holder is UserViewHolder) {
            val data = adapterData.data[position - 1] as RegardUserItemBean

            val border = 0
            val size = DensityUtils.toPixelInt(59)
            ImageLoader.loadProfileImage(holder.avatarView, context, data.avatar, data.gender, border, size)
            holder.ageView.text = if (data.age != 0) data.age.toString() else ""
            holder.nameView.text = data.name
            val employerInfoStr = ProfileTextHelper.joinWithDot(data.employer, data.occupation)
            if (!employerInfoStr.isNullOrEmpty()) {
                holder.employerView.text = employerInfoStr
                holder.employerView.visible()
            } else if (!data.education.isNullOrEmpty()) {
                holder.employerView.text = data.education
                holder.employerView.visible()
            } else {
                holder.employerView.gone()
            }
            // letterStatus 1 gets the orange pressed background and its own text. Status 2 and any
            // other value share the gray style but differ in text. Each branch sets both
            // background and color so a recycled row does not keep the previous style.
            holder.letterButton.setText(
                when (data.letterStatus) {
                    1 -> {
                        holder.letterButton.setBackgroundResource(R.drawable.press_bg13)
                        holder.letterButton.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.main_orange,
                            ),
                        )
                        R.string.main_list_btn_text_2470
                    }

                    2 -> {
                        holder.letterButton.setBackgroundResource(R.drawable.bg17)
                        holder.letterButton.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.dark_gray_color100,
                            ),
                        )
                        R.string.main_list_btn_text_2469
                    }

                    else -> {
                        holder.letterButton.setBackgroundResource(R.drawable.bg17)
                        holder.letterButton.setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.dark_gray_color100,
                            ),
                        )
                        R.string.main_list_btn_text_2471
                    }
                },
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            0 -> TopViewHolder(LayoutInflater.from(context).inflate(R.layout.for_you_like_top_2422, parent, false))
            2 -> FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.for_you_like_footer_2426, parent, false))
            else -> UserViewHolder(LayoutInflater.from(context).inflate(R.layout.for_you_like_item_2421, parent, false))
        }
        return holder
    }

    private inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView = itemView.findViewById<ImageView>(R.id.avatar)

        private val progressBar = itemView.findViewById<SweepGradientRoundRectProgressBar>(R.id.progress)
        private val verifiedIcon = itemView.findViewById<ImageView>(R.id.verifiedIcon)
        val letterButton = itemView.findViewById<TextView>(R.id.letter_button)
        private val tagView = itemView.findViewById<TextView>(R.id.userTag)
        val nameView = itemView.findViewById<TextView>(R.id.userName)
        val ageView = itemView.findViewById<TextView>(R.id.age)

        val employerView = itemView.findViewById<TextView>(R.id.job)
        private val itemCard = itemView.findViewById<View>(R.id.itemCard)
        private val actionRow = itemView.findViewById<View>(R.id.floatRow)

        init {
            // These views are hidden once at creation and never touched by binding, so the letter
            // button is the only one of this group any row shows.
            goneAll(tagView, progressBar, verifiedIcon, actionRow)
            letterButton.visible()
            letterButton.setOnClickListener { onLetterClick(it) }
            avatarView.setOnClickListener { onAvatarClick(it) }

            // Caps the name at 30 less than the card width, once the card has been measured.
            itemCard.post { limitNameWidth() }
        }

        private fun onLetterClick(v: View) {
            // Subtracting 1 turns the adapter position into an index into adapterData.data,
            // skipping the header row.
            notifyListener.onLetterClick(this.bindingAdapterPosition - 1)
        }

        private fun onAvatarClick(v: View) {
            notifyListener.onItemClick(this.bindingAdapterPosition - 1)
        }

        private fun limitNameWidth() {
            nameView.setMaxWidth(itemCard.width - DensityUtils.toPixelInt(30))
        }
    }

    private inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView.findViewById<TextView>(R.id.footerText)
        init {
            // Set once per holder: the header text is centered with 5 of extra line spacing.
            textView.setGravity(Gravity.CENTER_HORIZONTAL)
            textView.setLineSpacing(DensityUtils.toPixelFloat(5), 1f)
        }
    }

    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    interface OnItemActionListener {
        fun onItemClick(position: Int)
        fun onLetterClick(position: Int)
    }

    /**
     * Removes the trailing footer row (type 2) while the header at position 0 stays.
     * notifyDataSetChanged makes RecyclerView count the rows again.
     */
    fun hideHeader() {
        showHeader = false
        notifyDataSetChanged()
    }

    fun setTopString(topString: String) {
        // Does not notify the adapter, so the new text appears only when the header is next bound.
        this.topString = topString
    }

    /**
     * Starts true, so the footer shows until hideHeader is called; nothing here sets it back to
     * true.
     */
    private var showHeader = true

    companion object
}
