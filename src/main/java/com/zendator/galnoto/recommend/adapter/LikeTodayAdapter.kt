/*
 * Backs a RecyclerView of the users super-liked today, grouped under date rows. Position 0 is a
 * header, and each change of judgeAt starts a date row before that user's row. resetDateIndex
 * (whole list) and addDateIndex (appended items) fill three structures: dateIndexList holds
 * date-row positions, dateList holds their date strings in step, and realPositionMap maps user-row
 * positions to indexes in the shared data list. getItemCount, getItemViewType, binding and click
 * handling all read these, so they must be recomputed after every data change and before the
 * RecyclerView is notified. A PAYLOAD_SUPER_SUCCESS update replaces a full rebind of a user row
 * with a two-stage flip of its super icon.
 */
package com.zendator.galnoto.recommend.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.image.loader.ImageLoader
import com.zendator.library.tools.extension.getValueOrNull
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.GalnoToApplication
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
import databinding.DateLikeTodayBinding
import databinding.HeaderLikeTodayBinding
import databinding.UserLikeTodayBinding

/**
 * 今天你超赞了谁的适配器
 */
class LikeTodayAdapter(
    private val iAdapterArrayData: IAdapterArrayData<LikeTodayBean>,
    private val likeTodayClickListener: LikeTodayClickListener,
    var recommendHistoryListener: RecommendHistoryActivity.RecommendHistoryListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //记录日期的索引
    private val dateIndexList = mutableListOf<Int>()
    //记录日期
    private val dateList = mutableListOf<String>()

    //保存item的位置和数据中的变化位置
    private val realPositionMap = ArrayMap<Int, Int>()

    /**
     * Computed once when the adapter is built, in the unpadded year-month-day pattern that
     * DateViewHolder compares judgeAt against; a row counts as today only if judgeAt uses the
     * identical pattern.
     */
    private val todayText = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())

    companion object {
        // View types from getItemViewType: position 0 is always the header, positions in
        // dateIndexList are date rows, and every other position is a user row.
        private const val TYPE_HEADER = 1
        //日期
        private const val TYPE_DATE = 2
        //超赞的用户
        private const val TYPE_LIKE_TODAY = 3

        // Payload for a partial update of a user row: onBindViewHolder plays the super icon flip
        // for it instead of rebinding the whole row.
        const val PAYLOAD_SUPER_SUCCESS = "super_success"
    }

    /**
     * Callbacks get the holder's current adapter position, not the data index, together with the
     * item resolved through realPositionMap.
     */
    interface LikeTodayClickListener {
        fun onUserItemClick(adapterPosition: Int, likeTodayBean: LikeTodayBean)
        fun onUserSuperClick(adapterPosition: Int, likeTodayBean: LikeTodayBean)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, which the base class routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the super-success payload on a user row does anything; other payloads, or that
            // payload on header or date rows, leave the row as it is.
            payloads.forEach {
                if (PAYLOAD_SUPER_SUCCESS == it && holder is LikeTodayUserHolder) {
                    // A position missing from realPositionMap falls back to data index 0, as in
                    // the full bind.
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
                // dateIndexList and dateList grow in step, so this position's slot in one is its
                // date's slot in the other; with date rows at [1, 4], position 4 gives slot 1 and
                // binds dateList[1]. The range check skips binding if the lists are out of step.
                val indexOf = dateIndexList.indexOf(position)
                if (indexOf in 0 until dateList.size) {
                    holder.bindView(dateList[indexOf])
                }
            }
            is LikeTodayUserHolder -> {
                //获取真实的数据索引
                val i = realPositionMap[position] ?: 0
                // A position missing from realPositionMap falls back to index 0, so the first item
                // is bound rather than nothing.
                holder.bindView(iAdapterArrayData.data.getValueOrNull(i))
            }
        }
    }


    /**
     * 增量添加的时候需要知道数据中的位置
     */
    fun addDateIndex(userList: List<LikeTodayBean>?, oldIndex: Int) {
        // Continues from the last recorded date, so new items that share it open no duplicate date
        // row; dateList only holds non-empty strings, so this is the last entry, or "" when there
        // is none.
        var lastDate = if (dateList.lastOrNull()?.isNotEmpty() == true) dateList.last() else ""

        // Same scheme as resetDateIndex, offset by oldIndex, the data index of the first new item;
        // it builds on the entries already recorded for earlier items and neither clears nor
        // notifies.
        userList?.forEachIndexed { index, data ->
            if (lastDate != data.judgeAt) {
                val judgeAt = data.judgeAt
                // Items with a null or empty judgeAt open no date row and are listed under the
                // previous one.
                if (!judgeAt.isNullOrEmpty()) {
                    //记录索引在RecyclerView中的索引位置
                    dateIndexList.add(dateIndexList.size + index + oldIndex + 1)
                    //记录日期
                    dateList.add(judgeAt)
                    lastDate = judgeAt
                }
            }
            //保存位置
            realPositionMap[dateIndexList.size + index + oldIndex + 1] =
                index + oldIndex
        }
    }

    /**
     * 根据全部数据重新计算日期和位置
     */
    fun resetDateIndex() {
        // Rebuilds all three structures from the whole list; a row's adapter position is its data
        // index plus one for the header plus the date rows placed before it.
        dateIndexList.clear()
        dateList.clear()
        realPositionMap.clear()
        var lastDate = ""
        iAdapterArrayData.data.forEachIndexed { index, data ->
            if (lastDate != data.judgeAt) {
                val judgeAt = data.judgeAt
                if (!judgeAt.isNullOrEmpty()) {
                    // The date row goes before its item, at earlier date rows + index + 1; for
                    // judgeAt [d1, d1, d2] this places date rows at 1 and 4 and maps users 2→0,
                    // 3→1, 5→2, six rows with the header.
                    dateIndexList.add(dateIndexList.size + index + 1)
                    dateList.add(judgeAt)
                    lastDate = judgeAt
                }
            }
            // Read after a possible add, so the user row lands one past its own date row.
            realPositionMap[dateIndexList.size + index + 1] = index
        }
    }

    /**
     * Linear scan returning the adapter position of the first entry, in the map's iteration order,
     * whose item has this uid; null when none matches.
     */
    fun findUserPosition(uid:String): Int? {
        realPositionMap.entries.forEach { entry ->
            if (iAdapterArrayData.data.getOrNull(entry.value)?.uid == uid){
                return entry.key
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        // With no data only the header row is shown; otherwise one row per date, one per item,
        // plus the header.
        val size = if (iAdapterArrayData.data.isEmpty()) 0 else dateIndexList.size + iAdapterArrayData.data.size
        return size +1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            // contains is a linear search over the date positions, run for each row.
            dateIndexList.contains(position) -> TYPE_DATE
            else -> TYPE_LIKE_TODAY
        }
    }

    /**
     * Uses the same lookup as getItemViewType, so it agrees with the view type of every position
     * above 0.
     */
    fun isDatePosition(position: Int) = dateIndexList.contains(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(
                    HeaderLikeTodayBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_DATE -> {
                DateViewHolder(
                    DateLikeTodayBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any view type other than header or date inflates a user row.
                LikeTodayUserHolder(
                    UserLikeTodayBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    inner class HeaderViewHolder(private val binding: HeaderLikeTodayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners and the status text are set once when the holder is created; the status
         * reflects the privilege state at that moment and refreshSuperCount does not update it.
         */
        init {
            binding.buySuperView.setOnTouchListener(ClickFeedbackTouchListener())
            // One throttled listener serves both views and dispatches on the clicked view; if
            // recommendHistoryListener is null the clicks do nothing.
            val slowClickListener = SlowClickListener {
                when (it) {
                    binding.buySuperView -> recommendHistoryListener?.onPurchaseClicked(true)
                    binding.superGuideView -> recommendHistoryListener?.showPurchaseDialog()
                }
            }
            binding.buySuperView.setOnClickListener(slowClickListener)
            binding.superGuideView.setOnClickListener(slowClickListener)
            binding.buySuperView.visible()
            binding.superGuideView.visible()
            binding.hintText.setText(2131821919)
            binding.statusText.setText(if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) 2131821917 else 2131821918)
        }

        /**
         * Runs on every header bind, reading the current super-like count from the profile store
         * and hiding the hint and status lines while the list has no items.
         */
        fun refreshSuperCount() {
            binding.countText.text = GalnoToApplication.getInstance().getString(2131821922, AccountRuntimeServices.myProfileStore.get().superLikeCount.toString())
            if (iAdapterArrayData.data.isEmpty()) {
                goneViews(binding.hintText, binding.statusText)
            } else {
                visibleViews(binding.hintText, binding.statusText)
            }
        }
    }

    inner class DateViewHolder(private val binding: DateLikeTodayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(date: String) {
            // Today's rows show "今天" in place of the date and hide the month line.
            if (todayText == date) {
                binding.dateText.text = "今天"
                binding.monthText.gone()
            } else {
                // Expects three dash-separated parts (year, month, day); anything else is shown as
                // is with no month line.
                val splitTime = date.split("-")
                if (splitTime.size == 3) {
                    binding.monthText.visible()
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                    if (splitTime[0] == currentYear.toString()) {
                        // The day is padded to two digits, so "7" becomes "07"; in the current
                        // year the month line shows only the month.
                        binding.dateText.text =
                            if (splitTime[2].length == 1) "0${splitTime[2]}" else splitTime[2]
                        binding.monthText.text = "${splitTime[1]}月"
                    } else {
                        binding.dateText.text =
                            if (splitTime[2].length == 1) "0${splitTime[2]}" else splitTime[2]
                        // For other years a four-digit year is cut to its last two digits ahead of
                        // the month; a year of any other length is kept whole.
                        if (splitTime[0].length == 4) {
                            //取两位数年份
                            val substring = splitTime[0].substring(2)
                            binding.monthText.text = "${substring}年${splitTime[1]}月"
                        } else {
                            binding.monthText.text = "${splitTime[0]}年${splitTime[1]}月"
                        }
                    }
                } else {
                    binding.dateText.text = date
                    binding.monthText.gone()
                }

            }
        }
    }

    /**
     * Inner, so its click and bind code read the adapter's data and realPositionMap directly.
     */
    inner class LikeTodayUserHolder(val binding: UserLikeTodayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Looks up position and item at click time, so a click on an unbound holder, or on a
            // position with no item, is dropped.
            val slowClickListener = SlowClickListener { view ->
                view?.run {
                    val clickData = getClickData() ?: return@run
                    when(this){
                        binding.avatarImage->likeTodayClickListener.onUserItemClick(
                            clickData.first,
                            clickData.second
                        )
                        binding.superIcon->{
                            likeTodayClickListener.onUserSuperClick(clickData.first,clickData.second)
                        }
                    }
                }

            }
            binding.avatarImage.setOnClickListener(slowClickListener)
            binding.superIcon.setOnClickListener(slowClickListener)
            binding.superIcon.setOnTouchListener(ClickFeedbackTouchListener())
            // Posted so positions and widths are read after layout rather than at inflation; it
            // caps the name width to the space between the name's left edge and the super icon,
            // less the age text's width and left margin, once per holder.
            binding.ageText.post {
                // 计算图标左边到文字之间的距离
                val recommendationSuperLeft =
                    binding.superIcon.left - binding.nameText.left - binding.ageText.width
                val avatarSuperNameLayoutParams =
                    binding.ageText.layoutParams as ConstraintLayout.LayoutParams
                binding.nameText.maxWidth =
                    recommendationSuperLeft - avatarSuperNameLayoutParams.leftMargin
            }
            // Default icon until bindView picks one by status.
            binding.superIcon.setImageResource(2131232483)
        }

        /**
         * Returns the current adapter position with its item; NO_POSITION, a position absent from
         * realPositionMap or a null from getValueOrNull each give null, unlike the bind path,
         * which falls back to index 0.
         */
        private fun getClickData(): Pair<Int, LikeTodayBean>? {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return null
            }
            val index = realPositionMap[position] ?: return null
            return position to (iAdapterArrayData.data.getValueOrNull(index) ?: return null)
        }

        /**
         * Statuses -1 and -2 share one icon, 1, 2 and 3 each have their own, and any other status,
         * including 0, gets the default icon set in init.
         */
        private fun getSuperIcon(likeTodayBean: LikeTodayBean) =
            when (likeTodayBean.status) {
                -2, -1 -> 2131232495
                1 -> 2131232500
                2 -> 2131232497
                3 -> 2131232504
                else -> 2131232483
            }

        fun bindView(likeTodayBean: LikeTodayBean?) {
            if (likeTodayBean != null) {
                //姓名
                binding.nameText.text = likeTodayBean.name
                //年龄
                binding.ageText.text = likeTodayBean.age.toString()
                // With a URL the placeholder is hidden and the avatar loads at 160 x 210 dp;
                // without one the placeholder shows and the drawable is cleared so a recycled
                // holder does not keep the previous user's photo.
                if (!likeTodayBean.avatar.isNullOrEmpty()) {
                    binding.avatarPlaceholder.gone()
                    binding.avatarImage.setBackgroundColor(ContextCompat.getColor(binding.root.context, 2131099832))
                    binding.avatarFrame.setBackgroundResource(2131232808)
                    ImageLoader.urlCreate(likeTodayBean.avatar,binding.avatarImage.context,binding.avatarImage)
                        ?.loadLikedMeListPhoto(
                            false,
                            160.dp(),
                            210.dp()
                        )
                } else {
                    binding.avatarImage.setBackgroundResource(2131232911)
                    binding.avatarPlaceholder.visible()
                    binding.avatarImage.setImageDrawable(null)
                    binding.avatarFrame.setBackgroundResource(2131232809)
                }
                //超赞标志
                binding.superIcon.setImageResource(getSuperIcon(likeTodayBean))
                // Only status 0 leaves the super icon clickable.
                binding.superIcon.isEnabled = likeTodayBean.status == 0
            }
            //学校或者工作
            val companyText = ProfileUtils.getCompanyText(likeTodayBean?.employer, likeTodayBean?.occupation)
            // Employer or occupation text from ProfileUtils is used when present, otherwise
            // education; this also runs for a null item, and the line then gets a null education.
            if (!companyText.isNullOrEmpty()) {
                binding.companyText.text = companyText
            }else{
                binding.companyText.text = likeTodayBean?.education
            }
        }

        fun refreshSuperIcon(likeTodayBean: LikeTodayBean?) {
            if (likeTodayBean != null){
                //为0不刷新
                if (likeTodayBean.status == 0){
                    return
                }
                // Statuses 2 and 1 get the same icons as in getSuperIcon; every other non-zero
                // status shows one shared icon here, not the one getSuperIcon would choose.
                val nextIcon = when (likeTodayBean.status) {
                    2 -> 2131232497
                    1 -> 2131232500
                    else -> 2131232503
                }
                binding.nextSuperIcon.setImageResource(nextIcon)
                // Second half of the flip: the overlay icon swings from edge-on at -90° to face-on
                // over 250 ms.
                val nextAnimation = ObjectAnimator.ofFloat(binding.nextSuperIcon, "rotationY", -90F, 0F).setDuration(250)
                nextAnimation.addListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // superIcon is hidden because the first half left it edge-on at 90°.
                        binding.superIcon.visibility = View.INVISIBLE
                        binding.nextSuperIcon.rotationY = 0F
                        binding.nextSuperIcon.visibility = View.VISIBLE
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The new icon is copied into superIcon, its 90° turn from the first half
                        // is undone and the overlay is hidden, with superIcon disabled so the
                        // action cannot be clicked again.
                        binding.superIcon.setImageResource(nextIcon)
                        binding.superIcon.rotationY = 0F
                        binding.superIcon.visibility = View.VISIBLE
                        binding.nextSuperIcon.visibility = View.INVISIBLE
                        binding.superIcon.isEnabled = false
                    }
                })

                // First half: superIcon turns from face-on to edge-on over 250 ms, and its end
                // starts nextAnimation, so the whole flip takes 500 ms.
                val superAnimation = ObjectAnimator.ofFloat(binding.superIcon, "rotationY", 0F, 90F).setDuration(250)
                superAnimation.addListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The overlay is hidden and the original icon shown before it turns.
                        binding.nextSuperIcon.visibility = View.INVISIBLE
                        binding.superIcon.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        nextAnimation.start()
                    }
                })
                superAnimation.start()
            }
        }

    }
}
