/*
 * Feeds a RecyclerView with a header row, then the users from iAdapterArrayData grouped under a
 * date row wherever judgeAt changes, then a footer row when there is data. getItemCount rebuilds
 * the position tables dateIndexList, dateList and realPositionMap from the data on every call.
 * getItemViewType and the bind methods read those tables, so they match the data only as of the
 * last count. User rows pass avatar and like clicks to PassTodayClickListener with the bean found
 * through realPositionMap. A partial bind carrying PAYLOAD_SUPER_SUCCESS plays the like icon
 * change as a flip animation instead of a full rebind.
 */
package com.zendator.galnoto.recommend.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.invisible
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.tools.ProfileUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import listener.SlowClickListener
import databinding.PassTodayHeaderBinding
import databinding.PassTodayUserItemBinding
import databinding.RecommendDateItemBinding

class PassTodayAdapter(
    private val context: Context,
    val iAdapterArrayData: IAdapterArrayData<PassTodayBean>,
    val passTodayClickListener: PassTodayClickListener,
    var recommendHistoryListener: RecommendHistoryActivity.RecommendHistoryListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets clicks from user rows; adapterPosition is the list position, which counts the header
     * and date rows, while the bean is the data item mapped to that position.
     */
    interface PassTodayClickListener {
        fun onUserItemClick(adapterPosition: Int, passTodayBean: PassTodayBean)
        fun onUserIconClick(adapterPosition: Int, passTodayBean: PassTodayBean)
    }

    companion object {
        /**
         * Row kinds chosen by position in getItemViewType: 0 is the header, the last position is
         * the footer, positions in dateIndexList are dates and all others are users.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_DATE = 2
        private const val TYPE_PASS_TODAY = 3
        private const val TYPE_FOOTER = 4

        /**
         * Payload for a partial change of a user row; only the payload onBindViewHolder checks it,
         * and only a PassTodayUserHolder reacts, by running refreshSuperIcon.
         */
        const val PAYLOAD_SUPER_SUCCESS = "super_success"
    }

    /**
     * List positions of date rows in ascending order; entry i is the position of the label held at
     * index i of dateList, which is how a date row finds its text.
     */
    private val dateIndexList = mutableListOf<Int>()
    private val dateList = mutableListOf<String>()

    // key: 与recyclerView相匹配的位置, eg ( 1 开始 )
    // value: 真实数据的位置
    val realPositionMap = ArrayMap<Int, Int>()
    /**
     * Today in the same yyyy-M-d pattern that getItemCount uses for a missing judgeAt, taken once
     * when the adapter is built; DateViewHolder compares against it to pick the today label.
     */
    private val todayText =
        SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this falls through to the full bind below; otherwise only the like icon
        // is refreshed, and name, avatar and texts stay as they are.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if (PAYLOAD_SUPER_SUCCESS == it && holder is PassTodayUserHolder) {
                    holder.refreshSuperIcon(
                        iAdapterArrayData.data.getValueOrNull(
                            realPositionMap[position] ?: 0
                        )
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.refreshSuperCount()
            }
            is DateViewHolder -> {
                // indexOf gives the index shared by dateIndexList and dateList; a position not in
                // the list gives -1, and the row keeps whatever text it had.
                val tag = dateIndexList.indexOf(position)
                if (tag >= 0 && tag < dateList.size) {
                    holder.bindView(dateList[tag])
                }
            }
            is PassTodayUserHolder -> {
                // realPositionMap turns the list position into the data index; bindView takes a
                // nullable bean.
                holder.bindView(iAdapterArrayData.data.getValueOrNull(realPositionMap[position] ?: 0))
            }
        }
    }


    /**
     * For judgeAt values A, A, B this gives a date row at 1, users at 2 and 3 (data 0 and 1), a
     * date row at 4, a user at 5 (data 2), a count of 2 + 3 + 2 = 7 and the footer at 6.
     */
    override fun getItemCount(): Int {
        dateIndexList.clear()
        dateList.clear()
        realPositionMap.clear()
        var tempText: CharSequence = ""
        // tempText starts empty, so the first non-empty date always opens a date row; equal dates
        // next to each other share one row, while a date that comes back after another gets a new
        // row.
        iAdapterArrayData.data.forEachIndexed { index: Int, passTodayBean: PassTodayBean ->
            val date = passTodayBean.judgeAt
                ?: SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
            if (tempText != date) {
                // An empty judgeAt adds no date row and leaves tempText unchanged, so that user
                // joins the row of the date before it.
                if (!date.isNullOrEmpty()) {
                    // The position is the count of date rows so far plus the data index plus one
                    // for the header, read before this date row is added.
                    dateIndexList.add(dateIndexList.size + index + 1)
                    dateList.add(date.toString())
                    tempText = date
                }
            }
            // Read after any date row was added, so the user sits right below its own date row.
            realPositionMap[dateIndexList.size + index + 1] = index
        }
        // Date rows plus users, plus header and footer; with no data only the header is counted.
        return dateIndexList.size + iAdapterArrayData.data.size +
                if (!iAdapterArrayData.data.isNullOrEmpty()) {
                    2
                } else {
                    1
                }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                TYPE_HEADER
            }
            // itemCount calls getItemCount, so every view-type lookup rebuilds the tables. With no
            // data the count is 1 and position 0 matches the header branch first, so no footer is
            // shown.
            itemCount - 1 -> {
                TYPE_FOOTER
            }
            else -> {
                if (dateIndexList.contains(position)) {
                    TYPE_DATE
                } else {
                    TYPE_PASS_TODAY
                }
            }
        }
    }

    /**
     * Reads the tables from the last getItemCount call, so it is only current after a count.
     */
    fun isDatePosition(position: Int): Boolean = (dateIndexList.contains(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(PassTodayHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
            }
            TYPE_DATE -> {
                DateViewHolder(RecommendDateItemBinding.inflate(LayoutInflater.from(context), parent, false))
            }
            TYPE_FOOTER -> {
                // The footer is built in code rather than inflated and starts invisible; nothing
                // in this class makes it visible.
                FooterViewHolder(TextView(context).apply {
                    setText(R.string.str_do_not_have_another)
                    setTextColor(ContextCompat.getColor(this@PassTodayAdapter.context, R.color.color_CCCCCC))
                    textSize = 12f
                    letterSpacing = 0.09f
                    gravity = Gravity.CENTER
                    setPadding(0, 14.dp(), 0, 36.dp())
                    invisible()
                })
            }
            else -> {
                PassTodayUserHolder(PassTodayUserItemBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        }

    }

    inner class HeaderViewHolder(private val binding: PassTodayHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The text is set on creation and set again on each bind, so a change in super
            // privilege shows once the header is rebound.
            refreshSuperCount()
        }

        fun refreshSuperCount() {
            if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
                binding.tvSuperTips.setText(R.string.str_super_count_reset_tips)
            } else {
                binding.tvSuperTips.setText(R.string.str_always_can_try)
            }
        }
    }


    inner class DateViewHolder(private val binding: RecommendDateItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(date: String) {
            // A date equal to todayText shows the today label alone, with the month hidden.
            if (todayText == date) {
                binding.tvDay.text = "今天"
                binding.tvMonth.gone()
            } else {
                val days = date.split("-")
                // The day is padded to two digits, so 7 shows as 07. The current year shows only
                // the month; another four-digit year keeps its last two digits before the year and
                // month marks.
                if (days.size == 3) {

                    binding.tvMonth.visible()
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
                    if (days[0] == currentYear) {
                        binding.tvDay.text = if (days[2].length == 1) "0${days[2]}" else days[2]
                        binding.tvMonth.text =
                            days[1] + "月"
                    } else {
                        if (days[0].length == 4) {
                            binding.tvDay.text = if (days[2].length == 1) "0${days[2]}" else days[2]
                            binding.tvMonth.text =
                                days[0].substring(2) + "年" + days[1] + "月"
                        } else {
                            binding.tvDay.text = if (days[2].length == 1) "0${days[2]}" else days[2]
                            binding.tvMonth.text =
                                days[0] + "年" + days[1] + "月"
                        }
                    }
                } else {
                    // A date that doesn't split into three parts is shown as it is, with no month.
                    binding.tvDay.text = date
                    binding.tvMonth.gone()
                }
            }
        }
    }

    inner class PassTodayUserHolder(val binding: PassTodayUserItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Listeners are set once per holder and read adapterPosition when clicked, so a
            // recycled holder reports the row it now shows.
            binding.ivAvatar.setOnClickListener(object : SlowClickListener {
                override fun onSlowClick(view: View) {
                    // Assumes adapterPosition is a user row in realPositionMap; any other position
                    // makes the click do nothing.
                    val realPosition = realPositionMap[adapterPosition] ?: return
                    passTodayClickListener.onUserItemClick(
                        adapterPosition,
                        iAdapterArrayData.data[realPosition]
                    )
                }
            })
            binding.ivLike.apply {
                setOnClickListener(object : SlowClickListener {
                    override fun onSlowClick(view: View) {
                        val realPosition = realPositionMap[adapterPosition] ?: return
                        passTodayClickListener.onUserIconClick(
                            adapterPosition,
                            iAdapterArrayData.data[realPosition]
                        )
                    }
                })
                // The touch listener gives press feedback, and the click listener above still
                // handles the click.
                setOnTouchListener(ClickFeedbackTouchListener())
            }
            // The plain like icon stays until bindView picks one from the bean's judge.
            binding.ivLike.setImageResource(R.drawable.in_ic_like)
        }

        fun bindView(passTodayBean: PassTodayBean?) {
            // A null bean skips everything down to the company text, which leaves the old name,
            // avatar and icon in a recycled row.
            passTodayBean?.run {
                binding.tvName.text = name
                binding.tvAge.text = age.toString()
                // Posted so the widths and left edges are measured after layout. The limit is
                // worked out again on each bind, as the age text's width changes.
                binding.tvAge.post {
                    // 限制昵称最大宽度，避免与喜欢按钮重叠
                    binding.tvName.maxWidth =
                        binding.ivLike.left - binding.tvName.left -
                                binding.tvAge.width - (binding.tvAge.layoutParams as ConstraintLayout.LayoutParams).leftMargin
                }
                // With no avatar URL the default placeholder view and a half-transparent info
                // background are shown, and any image left from an earlier bind is cleared.
                if (avatar.isNullOrEmpty()) {
                    binding.ivAvatar.setBackgroundResource(R.drawable.in_bg_pass_today_avatar_default)
                    binding.defaultAvatarView.visible()
                    binding.ivAvatar.setImageDrawable(null)
                    binding.infoBackground.setBackgroundResource(R.drawable.bg_mdn_half_transparent)
                } else {
                    binding.defaultAvatarView.gone()
                    binding.ivAvatar.setBackgroundColor(
                        ContextCompat.getColor(binding.root.context, R.color.color_eeeeee)
                    )
                    binding.infoBackground.setBackgroundResource(R.drawable.in_bg_matched_success)
                    // The photo is requested at 160 by 210 dp; urlCreate may return null, and then
                    // nothing is loaded over the gray background.
                    ImageLoader.urlCreate(avatar, context, binding.ivAvatar)?.loadLikedMeListPhoto(
                        false, 160.dp(), 210.dp()
                    )
                }
                // judge 2 or more is a super like and 1 is a like; both disable the button so the
                // user can't be judged twice. Only judge 0 or below re-enables it.
                if (judge >= 2) {
                    binding.ivLike.setImageResource(
                        if (matched) {
                            R.drawable.in_ic_mutual_like_superlike
                        } else {
                            R.drawable.in_ic_super_like
                        }
                    )
                    binding.ivLike.isEnabled = false
                } else if (judge == 1) {
                    binding.ivLike.setImageResource(
                        if (matched) {
                            R.drawable.in_ic_mutual_like
                        } else {
                            R.drawable.in_ic_liked
                        }
                    )
                    binding.ivLike.isEnabled = false
                } else {
                    binding.ivLike.setImageResource(R.drawable.in_ic_like)
                    binding.ivLike.isEnabled = true
                }
                // The likes-you banner needs both the viewer's black privilege and the bean's
                // likeMe flag; gender 1 picks the feminine pronoun, any other value the masculine
                // one.
                if (AccountRuntimeServices.myProfileStore.get()
                        .inBlackPrivilege() && likeMe
                ) {
                    binding.likeMeContainer.visible()
                    binding.tvLikeMe.text =
                        if (gender == 1) "她喜欢了你" else "他喜欢了你"
                } else {
                    binding.likeMeContainer.gone()
                }
            }

            // Runs even for a null bean; when there is no company text the line falls back to
            // education, which may be null.
            val companyInfo = ProfileUtils.getCompanyText(
                passTodayBean?.employer,
                passTodayBean?.occupation
            )
            if (companyInfo.isNullOrEmpty()) {
                binding.tvCompany.text = passTodayBean?.education
            } else {
                binding.tvCompany.text = companyInfo
            }
        }

        /**
         * Flips ivLike to the icon for the bean's current judge. ivLike turns away, then
         * ivFlipIcon turns in with the new icon, and ivLike takes that icon at the end.
         */
        fun refreshSuperIcon(passTodayBean: PassTodayBean?) {
            if (passTodayBean == null) return
            val tagInt: Int = when {
                passTodayBean.judge >= 2 -> {
                    if (passTodayBean.matched) {
                        R.drawable.in_ic_mutual_like_superlike
                    } else {
                        R.drawable.in_ic_super_like
                    }
                }
                (passTodayBean.judge == 1) -> {
                    if (passTodayBean.matched) {
                        R.drawable.in_ic_mutual_like
                    } else {
                        R.drawable.in_ic_liked
                    }
                }
                else -> {
                    // judge 0 or below uses this drawable rather than the plain like icon that
                    // bindView shows.
                    R.drawable.in_ic_sueer_like_selected
                }
            }
            binding.ivFlipIcon.setImageResource(tagInt)
            // The second 250 ms half turns the flip icon from edge-on to facing front, and ivLike
            // stays hidden while it runs.
            val anima2 = ObjectAnimator.ofFloat(binding.ivFlipIcon, "rotationY", -90F, 0F).setDuration(250)
            anima2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.ivLike.visibility = View.INVISIBLE
                    binding.ivFlipIcon.rotationY = 0F
                    binding.ivFlipIcon.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hands the new icon back to ivLike, resets its rotation from the first half
                    // and disables it, so the row ends as bindView would draw it for a judged
                    // user.
                    binding.ivLike.setImageResource(tagInt)
                    binding.ivLike.rotationY = 0F
                    binding.ivLike.visibility = View.VISIBLE
                    binding.ivFlipIcon.visibility = View.INVISIBLE
                    binding.ivLike.isEnabled = false
                }
            })
            // The first 250 ms half turns ivLike from facing front to edge-on; its end starts
            // anima2, so the whole flip takes 500 ms.
            val anima1 = ObjectAnimator.ofFloat(binding.ivLike, "rotationY", 0F, 90F).setDuration(250)
            anima1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.ivFlipIcon.visibility = View.INVISIBLE
                    binding.ivLike.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    anima2.start()
                }
            })
            anima1.start()

        }
    }

    /**
     * Holds the footer TextView and binds no data.
     */
    inner class FooterViewHolder(tvFooter: TextView) : RecyclerView.ViewHolder(tvFooter)


}
