/*
 * Shows a scrolling history of judged profiles: a privilege banner at the top, a date header
 * before each run of items sharing a judge date, one row per profile, and a "no more" footer at
 * the end. getItemCount rebuilds three shared tables from adapterData on every call: header
 * positions, header dates, and a map from adapter position to data index. getItemViewType, both
 * bind methods and the click handlers all read those tables, so they match the data only as of the
 * latest count. Item rows show the profile, its judge state and a like-me badge, and report avatar
 * and like taps to OnPassTodayClickListener. A "super_success" payload replays the judge icon as a
 * two-step flip instead of a full rebind.
 */
package explore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.R
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.views.ClickFeedbackTouchListener

import app.binding.ItemDateHeaderBinding
import app.binding.ItemPassTodayBinding
import app.binding.ItemPrivilegeBannerBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData

import app.view3.getOrNull
import app.view3.gone
import app.view3.invisible
import app.view3.visible

import app.util2.toPixelInt

import app.image4.ImageLoaderFactory

import app.gesture.fling.DebouncedClickListener

class PassTodayAdapter(
    private val context: Context,
    private val adapterData: IAdapterArrayData<PassTodayBean>,
    private val clickListener: OnPassTodayClickListener,
    private var historyListener: RecommendHistoryActivity.RecommendHistoryListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Adapter positions of the date headers, in ascending order; the entry at index i pairs with
     * dateHeaderTexts[i].
     */
    private val dateHeaderPositions = mutableListOf<Int>()
    /**
     * Date string shown by each header, taken from judgeAt, or today's date when judgeAt is null.
     */
    private val dateHeaderTexts = mutableListOf<String>()
    /**
     * Maps the adapter position of each item row to its index in adapterData.data; banner, header
     * and footer positions have no entry.
     */
    private val positionIndexMap = ArrayMap<Int, Int>()
    /**
     * Formatted once at construction with the same year-month-day pattern getItemCount uses for a
     * null judgeAt, so every header is compared against the day the adapter was created.
     */
    private val todayText = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())

    /**
     * Row for one judged profile; its listeners look up the bean on each tap instead of holding
     * one, so a recycled holder reports the bean mapped to its current position.
     */
    inner class PassTodayViewHolder(private val binding: ItemPassTodayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.imageFilter.setOnClickListener(object : DebouncedClickListener {
                // positionIndexMap has entries only for item rows. A click on a position missing
                // from the table of the latest getItemCount does nothing.
                override fun onDebouncedClick(view: View) {
                    val index = positionIndexMap[adapterPosition] ?: return
                    clickListener.onAvatarClicked(
                        adapterPosition,
                        adapterData.data[index]
                    )
                }
            })
            binding.imageBottom.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(view: View) {
                    val index = positionIndexMap[adapterPosition] ?: return
                    clickListener.onLikeClicked(
                        adapterPosition,
                        adapterData.data[index]
                    )
                }
            })
            binding.imageBottom.setOnTouchListener(ClickFeedbackTouchListener())
            // Posted so the width calculation runs after layout, when left edges and textTitle's
            // width are known.
            binding.textTitle.post { adjustNameMaxWidth(this) }
            // Starts on the grey, undecided icon until bindBean applies the judged state.
            binding.imageBottom.setImageResource(R.drawable.bg_pass_today_grey)
        }

        // Caps the name's width to the space left before imageBottom after the age label and its
        // margin. For example, imageBottom at 600, text at 100, and an age label 40 wide with a 10
        // margin leave 450.
        private fun adjustNameMaxWidth(holder: PassTodayViewHolder) {
            holder.binding.text.maxWidth =
                holder.binding.imageBottom.left - holder.binding.text.left -
                        holder.binding.textTitle.width - (holder.binding.textTitle.layoutParams as ConstraintLayout.LayoutParams).leftMargin
        }

        @SuppressLint("SetTextI18n")
        fun bindBean(bean: PassTodayBean?) {
            bean?.let {
                binding.text.text = bean.name
                binding.textTitle.text = bean.age.toString()
                // Re-posted because the age text just changed, and with it textTitle's width.
                binding.textTitle.post { adjustNameMaxWidth(this) }
                // No avatar gives the placeholder background, shows imageRight, clears any image
                // left from a recycled row and uses the male divider. With an avatar the opposite
                // set is applied and the image is loaded; the ?. skips loading when forUrl returns
                // null.
                if (bean.avatar.isNullOrEmpty()) {
                    binding.imageFilter.setBackgroundResource(R.drawable.bg_filter_male_no_head)
                    binding.imageRight.visible()
                    binding.imageFilter.setImageDrawable(null)
                    binding.textDivider.setBackgroundResource(R.drawable.divider_pass_today_male)
                } else {
                    binding.imageRight.gone()
                    binding.imageFilter.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.avatar_bg
                        )
                    )
                    binding.textDivider.setBackgroundResource(R.drawable.divider_pass_today_female)
                    ImageLoaderFactory.forUrl(bean.avatar, context, binding.imageFilter)
                        ?.loadLiked(false, 160.toPixelInt(), 210.toPixelInt())
                }
                // A judge of 2 or more picks the heart icons, 1 picks the broken heart and
                // anything else the grey icon; matched chooses between the full and gone variants.
                // Only the grey state leaves the button enabled, so judged rows ignore like taps.
                if (bean.judge >= 2) {
                    binding.imageBottom.setImageResource(if (bean.matched) R.drawable.ic_pass_today_heart else R.drawable.ic_pass_today_gone_heart)
                    binding.imageBottom.isEnabled = false
                } else if (bean.judge == 1) {
                    binding.imageBottom.setImageResource(if (bean.matched) R.drawable.ic_pass_today_broken_heart else R.drawable.ic_pass_today_gone_broken_heart)
                    binding.imageBottom.isEnabled = false
                } else {
                    binding.imageBottom.setImageResource(R.drawable.bg_pass_today_grey)
                    binding.imageBottom.isEnabled = true
                }
                // The like-me badge needs both the black privilege and bean.likeMe; gender 1 gets
                // the 她 wording and every other value the 他 wording.
                if (RuntimeRegistry.lazyAccountId.runtimeStateReader.inBlackPrivilege() && bean.likeMe) {
                    binding.container.visible()
                    binding.textPrice.text = if (bean.gender == 1) {
                        "她喜欢了你"
                    } else {
                        "他喜欢了你"
                    }
                } else {
                    binding.container.gone()
                }
            }
            // The subtitle prefers the joined employer and occupation; when that is null or empty
            // it falls back to education, which may itself be null.
            ProfileTextHelper.joinWithDot(bean?.employer, bean?.occupation).let {
                if (it.isNullOrEmpty()) {
                    binding.textSubtitle.text = bean?.education
                } else {
                    binding.textSubtitle.text = it
                }
            }

        }

        // Turns imageBottom edge-on, swings imageLeft in with the result icon, then hands the icon
        // back to imageBottom, in two 250 ms phases for 500 ms in all.
        fun playJudgeFlip(bean: PassTodayBean?) {
            if (bean == null) {
                return
            }
            // Makes the same choice as bindBean, except that a judge of 0 or below shows the
            // flipped icon rather than the grey one.
            val finalRes = if (bean.judge >= 2) {
                if (bean.matched) {
                    R.drawable.ic_pass_today_heart
                } else {
                    R.drawable.ic_pass_today_gone_heart
                }
            } else if (bean.judge == 1) {
                if (bean.matched) {
                    R.drawable.ic_pass_today_broken_heart
                } else {
                    R.drawable.ic_pass_today_gone_broken_heart

                }
            } else {
                R.drawable.ic_pass_today_flipped
            }
            // imageLeft gets its icon before any animation runs, so it is ready when it turns into
            // view.
            binding.imageLeft.setImageResource(finalRes)
            // 翻转动画：结果图标从 -90° 转回 0°
            val flippedAnimator = ObjectAnimator.ofFloat(binding.imageLeft, "rotationY", -90f, 0f)
                .setDuration(250)

            // The second phase is started only from followAnimator's end.
            flippedAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageBottom.visibility = View.INVISIBLE
                    binding.imageLeft.rotationY = 0f
                    binding.imageLeft.visibility = View.VISIBLE
                }

                // imageBottom is left at 90° by the first phase, so its rotation is reset before
                // it is shown again with the result icon. It is then disabled, as a judged row is
                // in bindBean.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.imageBottom.setImageResource(finalRes)
                    binding.imageBottom.rotationY = 0f
                    binding.imageBottom.visibility = View.VISIBLE
                    binding.imageLeft.visibility = View.INVISIBLE
                    binding.imageBottom.isEnabled = false
                }
            })

            // First phase: imageBottom turns from flat to edge-on before imageLeft takes its
            // place.
            val followAnimator = ObjectAnimator.ofFloat(binding.imageBottom, "rotationY", 0f, 90f)
                .setDuration(250)
            followAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageLeft.visibility = View.INVISIBLE
                    binding.imageBottom.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Chaining here keeps the two phases strictly in order.
                    flippedAnimator.start()
                }
            })
            // 启动动画
            followAnimator.start()
        }
    }

    inner class DateHeaderViewHolder(private val binding: ItemDateHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindDate(date: String) {
            // Today's header shows only 今天; the early return keeps the subtitle hidden.
            if (todayText == date) {
                binding.titleText.text = "今天"
                binding.subtitleText.gone()
                return
            }
            // Expects year-month-day; any other shape is shown as is, with no subtitle.
            val splits = date.split("-")
            if (splits.size == 3) {
                // Made visible again because a recycled holder may have hidden it for a today or
                // malformed header.
                binding.subtitleText.visible()
                if (splits[0] == Calendar.getInstance().get(Calendar.YEAR).toString()) {
                    // The day gets a leading zero, so 5 becomes 05. For the current year the
                    // subtitle is only the month, e.g. 3月.
                    binding.titleText.text = if (splits[2].length == 1) "0${splits[2]}" else splits[2]
                    binding.subtitleText.text = splits[1] + "月"
                } else {
                    binding.titleText.text = if (splits[2].length == 1) "0${splits[2]}" else splits[2]
                    // Other years also show the year, cut to its last two digits when it has four,
                    // followed by the month.
                    if (splits[0].length == 4) {
                        binding.subtitleText.text = splits[0].substring(2) + "年" + splits[1] + "月"
                    } else {
                        binding.subtitleText.text =
                            splits[0] + "年" + splits[1] + "月"
                    }
                }
            } else {
                binding.titleText.text = date
                binding.subtitleText.gone()
            }
        }
    }

    /**
     * Top banner: super privilege shows the black-privilege prompt and any other state the
     * super-privilege prompt.
     */
    inner class PrivilegeBannerViewHolder(private val binding: ItemPrivilegeBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            if (RuntimeRegistry.lazyAccountId.runtimeStateReader.inSuperPrivilege()) {
                binding.text1.setText(R.string.privilege_black_prompt);
            } else {
                binding.text1.setText(R.string.privilege_super_prompt);
            }
        }

        /**
         * Repeats the init choice on every bind, so the prompt follows privilege changes without
         * recreating the holder.
         */
        fun refreshPrivilegeText() {
            if (RuntimeRegistry.lazyAccountId.runtimeStateReader.inSuperPrivilege()) {
                binding.text1.setText(R.string.privilege_black_prompt);
            } else {
                binding.text1.setText(R.string.privilege_super_prompt);
            }
        }
    }

    /**
     * Plain holder around the footer TextView built in onCreateViewHolder.
     */
    inner class FooterViewHolder(tvFooter: TextView) : RecyclerView.ViewHolder(tvFooter)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Empty payloads fall through the base class to the full bind. Otherwise only
         * "super_success" acts, and only on item rows, so any other payload leaves the row
         * unchanged.
         */
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                if ("super_success" == it) {
                    if (holder is PassTodayViewHolder) {
                        // A position missing from the map falls back to data index 0;
                        // playJudgeFlip returns early when the lookup yields null.
                        holder.playJudgeFlip(adapterData.data.getOrNull(positionIndexMap[position] ?: 0))
                    }
                }
            }

        }
    }

    /**
     * Dispatches on holder type; the footer needs no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PrivilegeBannerViewHolder) {
            holder.refreshPrivilegeText()
        } else if (holder is DateHeaderViewHolder) {
            // Header text is found through the header's rank in dateHeaderPositions; the range
            // check skips binding when the position is not listed.
            val headerIndex = dateHeaderPositions.indexOf(position)
            if (headerIndex in 0..<dateHeaderTexts.size) {
                val date = dateHeaderTexts[headerIndex]
                holder.bindDate(date)
            }

        } else if (holder is PassTodayViewHolder) {
            // Item rows map to their data index; a missing entry falls back to index 0.
            val itemPosition = positionIndexMap[position] ?: 0
            holder.bindBean(adapterData.data.getOrNull(itemPosition))
        }
    }

    // 重新计算分组：位置 0 为特权横幅，每个新日期前插入日期头，末尾为页脚
    override fun getItemCount(): Int {
        // The tables are rebuilt from scratch on every call, including each call that
        // getItemViewType makes through itemCount.
        dateHeaderPositions.clear()
        dateHeaderTexts.clear()
        positionIndexMap.clear()
        var markDate: CharSequence? = ""
        adapterData.data.forEachIndexed { position1, next ->
            var judgeAt = next.judgeAt
            // A null judgeAt is grouped under today's date. An empty one never starts a header, so
            // that item joins the group above it.
            judgeAt = judgeAt
                ?: SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(
                    Date()
                )
            if (markDate != judgeAt && !judgeAt.isNullOrEmpty()) {
                // Before this add, size counts the earlier headers, so the header lands just above
                // the item: one slot for the banner, one per earlier header. Only a change from
                // the previous marked date adds a header, so equal dates split by another date get
                // separate headers.
                dateHeaderPositions.add(position1 + dateHeaderPositions.size +1)
                dateHeaderTexts.add("$judgeAt")
                markDate = judgeAt
            }
            // Read after any add, so the item sits below its own header. Dates d1, d1, d2 give
            // headers at 1 and 4 and items at 2, 3 and 5.
            positionIndexMap[position1 + dateHeaderPositions.size +1] = position1
        }
        // Items plus headers plus the banner, and a footer only when there is data. Three items
        // over two dates count 7, with the footer at 6; with no data the count is 1.
        return adapterData.data.size + dateHeaderPositions.size + if (adapterData.data.isEmpty()) 1 else 2
    }

    /**
     * Types are 1 banner, 2 header, 3 item and 4 footer. Position 0 is checked first, so with no
     * data the single row is the banner, not the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            itemCount - 1 -> 4
            else -> {
                if (dateHeaderPositions.contains(position)) 2 else 3
            }
        }
    }

    /**
     * Any type other than 1, 2 or 4 builds an item row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 ->
                PrivilegeBannerViewHolder(
                    ItemPrivilegeBannerBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )

            2 -> DateHeaderViewHolder(
                ItemDateHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )

            4 -> {
                val tvFooter = TextView(context)
                tvFooter.setText(R.string.pass_today_no_more)
                tvFooter.setTextColor(ContextCompat.getColor(context, R.color.explore_tab_judged))
                tvFooter.textSize = 12f
                tvFooter.letterSpacing = 0.09f
                tvFooter.gravity = Gravity.CENTER
                tvFooter.setPadding(0, 14.toPixelInt(), 0, 36.toPixelInt())
                // Starts invisible, so it keeps its padded height but shows no text.
                tvFooter.invisible()
                FooterViewHolder(tvFooter)
            }

            else ->
                PassTodayViewHolder(
                    ItemPassTodayBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Reads the header table from the latest getItemCount.
     */
    fun isDateHeader(position: Int) = dateHeaderPositions.contains(position)

    fun updateHistoryListener(listener: RecommendHistoryActivity.RecommendHistoryListener?) {
        historyListener = listener
    }

    /**
     * position is the adapter position, which counts the banner and headers, not the index in
     * adapterData.data.
     */
    interface OnPassTodayClickListener {
        fun onLikeClicked(position: Int, bean: PassTodayBean)
        fun onAvatarClicked(position: Int, bean: PassTodayBean)
    }
}
