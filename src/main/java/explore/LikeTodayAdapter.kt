/*
 * Shows a RecyclerView list with one super-like header fixed at position 0, followed by beans from
 * the shared data list, grouped under a date header wherever judgeAt changes. appendData or
 * rebuildHeaders must run after the data list changes. getItemCount, getItemViewType and both bind
 * paths read the header lists and the position-to-index map that these two methods fill. Item rows
 * pass pass and like taps to OnLikeTodayClickListener, and a "super_success" payload flips the row
 * to its new status icon. The top header reads its like count and privilege state from
 * RuntimeRegistry and routes taps to historyListener.
 */
package explore

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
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
import app.binding.HeaderBinding
import app.binding.ItemAvatarBinding
import app.binding.TwoTextBinding2
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.toPixelInt
import app.view3.getOrNull
import app.view3.gone
import app.view3.goneAll
import app.view3.visible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.collections.getOrNull as stdGetOrNull

class LikeTodayAdapter(
    private val iAdapterArrayData: IAdapterArrayData<LikeTodayBean>,
    private val likeTodayClickListener: OnLikeTodayClickListener,
    var historyListener: RecommendHistoryActivity.RecommendHistoryListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val spanCount = 8
    }

    /**
     * Kept in ascending order because headers are only appended while walking the data forward;
     * contains and indexOf scan it linearly on every lookup.
     */
    private val headerPositions = mutableListOf<Int>() // 存储 header 的位置
    private val headerDates = mutableListOf<String>() // 存储每个 header 的日期，与 headerPositions 一一对应
    /**
     * Holds an entry only for item rows, never for position 0 or date headers.
     */
    private val positionByIndex = ArrayMap<Int, Int>() // bindingAdapterPosition -> stableIndex

    /**
     * Formatted without zero padding, so a header shows the today label only when judgeAt uses the
     * same unpadded form. It is computed once, so it does not change at midnight while the adapter
     * lives.
     */
    private val today = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind, which super routes to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                // Only this payload is handled; any other payload is ignored and the row is not
                // rebound.
                if ("super_success" == payload) {
                    // 特殊处理 payload
                    if (holder is LikeTodayViewHolder) {
                        // A position with no mapping falls back to the bean at index 0.
                        val stableIndex = positionByIndex[position] ?: 0
                        val bean = iAdapterArrayData.data.getOrNull(stableIndex)
                        holder.animateStatusChange(bean)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SuperLikeHeaderViewHolder) {
            holder.bind()
        } else if (holder is DateHeaderViewHolder) {
            // indexOf returns -1 when the position is not a recorded header, and the indices check
            // then skips binding.
            val headerIndex = headerPositions.indexOf(position)
            if (headerIndex in headerDates.indices) {
                val dateString = headerDates[headerIndex]
                holder.bindDate(dateString)
            }
        } else if (holder is LikeTodayViewHolder) {
            val stableIndex = positionByIndex[position] ?: 0
            val bean = iAdapterArrayData.data.getOrNull(stableIndex)
            holder.bind(bean)
        }
    }

    override fun getItemCount(): Int {
        // The trailing +1 is the super-like header, so an empty list still yields one row.
        // Example: three beans under two dates give 3 + 2 + 1 = 6 rows.
        return (if (iAdapterArrayData.data.isEmpty()) 0 else iAdapterArrayData.data.size + headerPositions.size) + 1
    }

    /**
     * These three type codes must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 1 // 第一个位置是 SuperLikeHeader
            headerPositions.contains(position) -> 2 // 其他 header 是 DateHeader
            else -> 3 // 普通 item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SuperLikeHeaderViewHolder(binding)
            }
            2 -> {
                val binding = TwoTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                DateHeaderViewHolder(binding)
            }
            else -> {
                val binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LikeTodayViewHolder(binding)
            }
        }
    }

    /**
     * 追加数据时，统一分配 stableIndex，并增量更新 header 索引集合。
     * @param list 本次追加的数据
     * @param startStableIndex 列表在数据中的起始下标
     */
    fun appendData(list: List<LikeTodayBean>?, startStableIndex: Int) {
        // Continuing from the last header date means a batch that starts on the same day as the
        // previous batch adds no duplicate header.
        var lastDate = if (headerDates.isEmpty()) "" else headerDates.last()

        // startStableIndex must equal the number of beans already mapped; otherwise new positions
        // overlap or leave gaps in positionByIndex.
        list?.forEachIndexed { index, bean ->
            val stableIndex = startStableIndex + index

            // 检查日期是否变化，如果变化则添加 header
            if (lastDate != bean.judgeAt && !bean.judgeAt.isNullOrEmpty()) {
                // The header takes the slot just before its first bean, offset by the headers
                // already added and by the top header. Example: for beans A(d1), B(d1), C(d2), A's
                // header is at 0+0+1=1, A is at 2, B is at 3, C's header is at 1+2+1=4, and C is
                // at 5.
                val headerPosition = headerPositions.size + stableIndex + 1 // +1 是因为第一个 SuperLikeHeader
                headerPositions.add(headerPosition)
                headerDates.add(bean.judgeAt!!)
                lastDate = bean.judgeAt!!
            }

            // 记录 position -> stableIndex 的映射
            val adapterPosition = headerPositions.size + stableIndex + 1
            positionByIndex[adapterPosition] = stableIndex
        }
    }

    /**
     * Does a linear scan over every mapped row and returns the adapter position of the first bean
     * whose uid matches, or null when none does or the index is stale.
     */
    fun findPositionByUid(uid: String): Int? {
        for ((position, data) in positionByIndex) {
            val bean = iAdapterArrayData.data.stdGetOrNull(data)
            if (bean?.uid == uid) {
                return position
            }
        }
        return null
    }

    fun isHeaderPosition(position: Int): Boolean {
        return headerPositions.contains(position)
    }

    /**
     * 根据全部数据重新计算 header 位置与 position -> stableIndex 的映射。
     */
    fun rebuildHeaders() {
        // All three structures are cleared together so that header positions, header dates and row
        // mappings stay in step.
        headerPositions.clear()
        headerDates.clear()
        positionByIndex.clear()
        var lastDate = ""

        // Uses the same arithmetic as appendData, applied to the whole data list from index 0, so
        // its result equals appending everything in one batch.
        iAdapterArrayData.data.forEachIndexed { index, bean ->
            if (lastDate != bean.judgeAt && !bean.judgeAt.isNullOrEmpty()) {
                headerPositions.add(headerPositions.size + index + 1)
                headerDates.add(bean.judgeAt!!)
                lastDate = bean.judgeAt!!
            }
            positionByIndex[headerPositions.size + index + 1] = index
        }
    }

    inner class LikeTodayViewHolder(private val binding: ItemAvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // One debounced listener serves both views; onItemClick tells them apart by identity.
            val clickListener = DebouncedClickListener { v ->
                this.onItemClick(
                    v
                )
            }
            binding.imageFilter.setOnClickListener(clickListener)
            binding.imageBottom.setOnClickListener(clickListener)
            binding.imageBottom.setOnTouchListener(ClickFeedbackTouchListener())

            // Posting waits for layout so that the lefts and widths are real. The name is then
            // capped to the space left before the heart icon, after the age text and its margin.
            binding.titleText.post {
                // 重新计算 Name 的 maxWidth
                val maxWidth =
                    binding.imageBottom.left - binding.contentText.left - binding.titleText.width - (binding.titleText.layoutParams as ConstraintLayout.LayoutParams).leftMargin
                binding.contentText.setMaxWidth(maxWidth)
            }
            binding.imageBottom.setImageResource(R.drawable.icon_heart01_tiny)
        }

        private fun onItemClick(view: View?) {
            if (view == null) {
                return
            }
            // 点击对象 & 类型
            val pair = positionAndBean() ?: return
            if (view == binding.imageFilter) {
                likeTodayClickListener.onPassClick(pair.first, pair.second)
            } else if (view == binding.imageBottom) {
                likeTodayClickListener.onLikeClick(pair.first, pair.second)
            }
        }

        private fun positionAndBean(): kotlin.Pair<Int, LikeTodayBean>? {
            // bindingAdapterPosition is used instead of the bind-time position so that a tap after
            // list changes resolves against current mappings.
            val adapterPosition = bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return null
            }
            val stableIndex = positionByIndex[adapterPosition]
            return stableIndex?.let { s ->
                val bean = iAdapterArrayData.data.getOrNull(s)
                // 直接使用 appendData 中维护的映射关系
                bean?.let { adapterPosition to it }
            }
        }

        /**
         * Maps each status code to its icon; any code not listed, including 0, gets the default
         * heart.
         */
        private fun statusIconRes(bean: LikeTodayBean): Int {
            return when(bean.status) {
                -2, -1 -> R.drawable.icon_heart_slice
                1 -> R.drawable.icon_star_smile
                2 -> R.drawable.icon_star_cry
                3 -> R.drawable.icon_question_tiny
                else -> R.drawable.icon_heart01_tiny
            }
        }

        /**
         * With a null bean, only the subtitle is written, from null fields; all other views keep
         * what the previous bean left.
         */
        fun bind(bean: LikeTodayBean?) {
            bean?.let {
                binding.contentText.setText(it.name)
                binding.titleText.setText(it.age.toString())

                // With no avatar, a placeholder background and imageRight are shown, and the image
                // is cleared so a recycled row does not keep an old photo.
                if (it.avatar.isNullOrEmpty()) {
                    binding.imageFilter.setBackgroundResource(R.drawable.shape_corner_16_subtle)
                    binding.imageRight.visible()
                    binding.imageFilter.setImageDrawable(null)
                    binding.divider.setBackgroundResource(R.drawable.shape_top_corner_16_snow)
                } else {
                    binding.imageFilter.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.subtle))
                    binding.imageRight.gone()
                    binding.divider.setBackgroundResource(R.drawable.shape_top_corner_16_frm)

                    val loader = ImageLoaderFactory.forUrl(it.avatar, binding.imageFilter.context, binding.imageFilter)
                    loader?.loadLiked(false, 160.toPixelInt(), 210.toPixelInt())
                }

                binding.imageBottom.setImageResource(statusIconRes(it))
                // The like button is tappable only while status is 0; any other status locks it.
                binding.imageBottom.setEnabled(it.status == 0)
            }

            // The joined employer and occupation take priority; education is shown only when that
            // join is null or empty.
            val profile = ProfileTextHelper.joinWithDot(bean?.employer, bean?.occupation)
            if (profile.isNullOrEmpty()) {
                binding.subtitleText.setText(bean?.education)
            } else {
                binding.subtitleText.setText(profile)
            }
        }

        /**
         * Runs a two-step 3D flip that takes 250 ms per half. imageBottom turns edge-on, then
         * imageLeft turns in showing the new icon, and finally the icon is moved back onto
         * imageBottom.
         */
        fun animateStatusChange(bean: LikeTodayBean?) {
            if (bean == null || bean.status == 0) {
                // Status 0 means no action yet, so there is nothing to flip to.
                return // 未操作
            }
            val imageRes = if (bean?.status == 2) {
                R.drawable.icon_star_cry
            } else if (bean?.status == 1) {
                R.drawable.icon_star_smile
            } else {
                R.drawable.icon_star_default
            }
            binding.imageLeft.setImageResource(imageRes)
            val objectAnimator2 = ObjectAnimator.ofFloat(
                binding.imageLeft,
                "rotationY", -90f, 0f
            ).setDuration(250)
            objectAnimator2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageBottom.visibility = View.INVISIBLE
                    // Resets the rotation before showing imageLeft so that a reused view starts
                    // its turn from a known state.
                    binding.imageLeft.rotationY = 0f
                    binding.imageLeft.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.imageBottom.setImageResource(imageRes) // 当前
                    binding.imageBottom.setRotationY(0f)
                    binding.imageBottom.visibility = View.VISIBLE
                    binding.imageLeft.visibility = View.INVISIBLE
                    // Disabling after the flip matches bind, which enables the button only at
                    // status 0.
                    binding.imageBottom.setEnabled(false)
                }
            })
            val objectAnimator = ObjectAnimator.ofFloat(
                binding.imageBottom,
                "rotationY", 0f, 90f
            ).setDuration(250)
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageLeft.visibility = View.INVISIBLE
                    binding.imageBottom.setVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Chaining in onAnimationEnd makes the second half start only after
                    // imageBottom reaches 90 degrees.
                    objectAnimator2.start()
                }
            })
            objectAnimator.start()
        }
    }

    inner class DateHeaderViewHolder(private val binding: TwoTextBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Expects "year-month-day" text. Today shows a fixed label; a date in the current year
         * shows a two-digit day over "M月". An older year shows the day over the year's last two
         * digits plus "年M月", as in a day of "7" becoming "07". Any other shape is shown raw.
         */
        fun bindDate(date: String) {
            if (today == date) {
                binding.titleText.setText("今天")
                binding.subtitleText.gone()
            } else {
                // 日期格式化
                val split = date.split("-")
                if (split.size == 3) {
                    binding.subtitleText.visible()

                    if (split[0] == Calendar.getInstance().get(Calendar.YEAR).toString()) {
                        binding.titleText.setText(if (split[2].length == 1) "0" + split[2] else split[2])
                        binding.subtitleText.setText(split[1] + "月")
                    } else {
                        binding.titleText.setText(if (split[2].length == 1) "0" + split[2] else split[2])

                        // Only a four-digit year is shortened with substring(2); other lengths are
                        // shown whole.
                        if (split[0].length == 4) {
                            binding.subtitleText.setText(split[0].substring(2) + "年" + split[1] + "月")
                        } else {
                            binding.subtitleText.setText(split[0] + "年" + split[1] + "月")
                        }
                    }
                } else {
                    binding.titleText.setText(date)
                    binding.subtitleText.gone()
                }
            }
        }
    }

    /**
     * Both callbacks receive the adapter position and the bean resolved through positionByIndex at
     * tap time.
     */
    interface OnLikeTodayClickListener {
        fun onLikeClick(position: Int, bean: LikeTodayBean)
        fun onPassClick(position: Int, bean: LikeTodayBean)
    }

    inner class SuperLikeHeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.titleText.setOnTouchListener(ClickFeedbackTouchListener())
            val clickListener = DebouncedClickListener { v -> this.onClick(v) }
            binding.titleText.setOnClickListener(clickListener)
            binding.actionsLayout.setOnClickListener(clickListener)

            binding.titleText.visible()
            binding.actionsLayout.visible()
            binding.badgeText.setText(R.string.recommend)
            // Set once when the holder is created, so a later change in privilege state is not
            // reflected until a new holder is made.
            binding.subtitleText.setText(if (!RuntimeRegistry.instance.runtimeStateReader.inSuperPrivilege()) R.string.super_privilege else R.string.super_privilege_subtitle)
        }


        private fun onClick(v: View?) {
            if (v == null) {
                return
            }
            if (v == binding.titleText) {
                // The title tap passes true to onPurchaseClicked, and the actions area opens the
                // purchase dialog instead; both are skipped while historyListener is null.
                historyListener?.onPurchaseClicked(true)
            } else if (v == binding.actionsLayout) {
                historyListener?.showPurchaseDialog()
            }
        }

        fun bind() {
            // The count is read again on every bind, so a notify on position 0 refreshes it.
            val count = RuntimeRegistry.instance.runtimeStateReader.superLikeCount.toString()+""
            binding.priceText.setText(GalnoToApplication.instance.getString(R.string.drop_in_all_count, count))
            // Hides the badge and subtitle while the list is empty, leaving only the count and
            // actions visible.
            if (iAdapterArrayData.data.isEmpty()) {
                goneAll(binding.badgeText, binding.subtitleText)
            } else {
                visibleAll(binding.badgeText, binding.subtitleText)
            }
        }
    }
}
