/*
 * Shows a session list with an optional extra first row. When showHeader is true, position 0 is a
 * header card with view type 100, and every other position is shifted by one and handed to
 * sessionAdapter, which creates and binds all non-header holders. The header holder reads account
 * and user-session values on each bind. It picks either a count/unlock text card or a blurred
 * avatar card, and crossfades between the two layouts with one ValueAnimator per holder. Partial
 * rebinds take out the payload_refresh_data marker, refresh the header for it, and forward any
 * other payloads to sessionAdapter.
 */
package app.chat2

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShapeImageItemBinding
import app.gesture.fling.DebouncedClickListener
import app.image4.ImageLoaderFactory
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.invisibleAll
import app.view3.visibleAll
import app.view3.goneAll
import app.view3.invisible
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.MessageCountText
import kotlin.random.Random

/**
 * 在会话列表顶部可选地插入“喜欢我”头部卡片，其余条目交给 [sessionAdapter]。
 *
 * 黑色特权用户：显示数量文案、解锁文案与徽章，隐藏头像区域 innerLayout。
 *
 * 非黑色特权用户：
 * - 有喜欢我的用户头像：显示头像及 tag/price，innerLayout 淡入，contentLayout 淡出后 invisible
 * - 无头像：显示数量文案与随机解锁文案，contentLayout 淡入，innerLayout 淡出后 gone
 */
internal class LikedMeAdapter(
    var showHeader: Boolean,
    val sessionAdapter: MessageSessionAdapter,
    private val onLikedMeClickListener: OnLikedMeClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** mCount >= 8 才显示数量；低于阈值显示解锁文案 */
        private const val BADGE_THRESHOLD = 8
    }


    /**
     * Offset between list positions and sessionAdapter positions: 1 with the header and 0 without,
     * so changing showHeader shifts every mapping below at once.
     */
    private val headerCount: Int
        get() = if (showHeader) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            // onCreateViewHolder treats 100 as the header, so a session view type of 100 would
            // also get a header holder.
            if (showHeader) 100 else sessionAdapter.getItemViewType(0)
        } else {
            // With the header shown, list position 3 asks sessionAdapter for position 2; without
            // it, the position passes through unchanged.
            sessionAdapter.getItemViewType(position - headerCount)
        }
    }

    override fun getItemCount(): Int {
        // Example: 10 sessions plus a shown header gives 11 rows.
        return sessionAdapter.itemCount + headerCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 100 is inflated here; every other type is built by sessionAdapter, so its
        // holders come back through the delegated bind calls.
        return if (viewType == 100) {
            val binding = ShapeImageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderViewHolder(binding)
        } else {
            sessionAdapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Inputs are read fresh on each bind: preferGender becomes gender, getPageIndex()
            // becomes mCount, and isShe() is passed through.
            holder.bind(
                RuntimeRegistry.lazyAccountId.accountState.preference.preferGender,
                GalnoToApplication.getUserSession().userManager.getPageIndex(),
                RuntimeRegistry.lazyAccountId.accountState.isShe()
            )
        } else {
            // Session holders receive their own index, which is the list position minus the header
            // offset.
            sessionAdapter.onBindViewHolder(holder, position - headerCount)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            payloads.isEmpty() -> {
                // An empty payload list means a full bind.
                onBindViewHolder(holder, position)
            }

            else -> {
                // The copy lets refresh markers be removed without changing the list RecyclerView
                // passed in.
                val newPayloads = ArrayList<Any>().apply { addAll(payloads) }
                // Walks backwards; each payload_refresh_data entry rebinds the header and is
                // removed from the copy. Trace [R, X, R]: i=2 removes the first R, giving [X, R];
                // i=1 sees R and removes it, giving [X]; i=0 keeps X, and the header was bound
                // twice.
                for (i in newPayloads.count() - 1 downTo 0) {
                    val item = newPayloads[i]
                    if (item == "payload_refresh_data") {
                        if (holder is HeaderViewHolder) {
                            holder.bind(
                                RuntimeRegistry.lazyAccountId.accountState.preference.preferGender,
                                GalnoToApplication.getUserSession().userManager.getPageIndex(),
                                RuntimeRegistry.lazyAccountId.accountState.isShe()
                            )
                        }
                        newPayloads.remove("payload_refresh_data")
                    }
                }
                // When only refresh markers were present, nothing is left to forward.
                if (newPayloads.isEmpty()) return
                // The header ignores other payloads; session holders get the rest at their shifted
                // index.
                if (holder !is HeaderViewHolder) {
                    sessionAdapter.onBindViewHolder(holder, position - headerCount, newPayloads)
                }
            }
        }
    }

    /**
     * Example: if sessionAdapter maps a position to 3 and the header is shown, the result is 4.
     */
    fun toListPosition(position: Int): Int =
        sessionAdapter.toAdapterPosition(position) + headerCount

    /**
     * Forwards straight to sessionAdapter; no header offset is applied to position here.
     */
    fun updateSession(sid: String, position: Int) {
        sessionAdapter.onSessionChanged(sid, position)
    }

    /**
     * The header offset is subtracted after sessionAdapter's own conversion, so with the header
     * shown a result of 5 becomes 4.
     */
    fun toAdapterPosition(position: Int): Int = sessionAdapter.toDataPosition(position) - headerCount


    private inner class HeaderViewHolder(
        private val binding: ShapeImageItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // 当前已设置的徽章 Resource，用来避免重复 setImageResource 触发无用重绘
        private var currentIconRes: Int? = null

        // 当前的渐变动画，避免重复启动
        private var alphaAnimator: ValueAnimator? = null

        // 无头像时的文案变体（每个 holder 固定）
        private val variant = Random.nextInt(4)


        init {
            // Taps are routed through DebouncedClickListener before reaching
            // onLikedMeClickListener.
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(view: View?) {
                    onLikedMeClickListener.onClick()
                }
            })
            // Returning true reports every long press as handled, so it does nothing else.
            itemView.setOnLongClickListener { v ->

                // 空白长按
                true
            }
        }

        // contentLayout 淡入、innerLayout 淡出，结束后 innerLayout gone
        private fun crossfadeHideSecond(
            holder: HeaderViewHolder,
            animation: ValueAnimator
        ) {
            // Each frame sets complementary alphas: a value of 0.25 gives contentLayout 0.25 and
            // innerLayout 0.75. Only a frame at exactly 1f hides innerLayout with gone and clears
            // alphaAnimator; a cancelled run never reaches that frame.
            val value = animation.animatedValue
            if (value is Float) {
                holder.binding.contentLayout.alpha = value
                holder.binding.innerLayout.alpha = 1 - value
                if (animation.animatedValue == 1f) {
                    goneAll(holder.binding.innerLayout)
                    holder.alphaAnimator = null
                }
            }
        }


        // innerLayout 淡入、contentLayout 淡出，结束后 contentLayout invisible
        private fun crossfadeHideFirst(
            holder: HeaderViewHolder,
            animation: ValueAnimator
        ) {
            // Mirror of crossfadeHideSecond with the two layouts swapped.
            val value = animation.animatedValue
            if (value is Float) {
                holder.binding.innerLayout.alpha = value
                holder.binding.contentLayout.alpha = 1 - value


                if (animation.animatedValue == 1f) {
                    // contentLayout ends invisible, so it keeps its layout space, while the
                    // opposite crossfade removes innerLayout from layout with gone.
                    invisibleAll(holder.binding.contentLayout)
                    holder.alphaAnimator = null
                }
            }
        }


        fun bind(gender: Int?, mCount: Int, isShe: Boolean) {

            // The privileged branch uses no animation: contentLayout is shown at full alpha and
            // innerLayout is simply gone.
            if (RuntimeRegistry.lazyAccountId.accountState.inBlackPrivilege()) {
                visibleAll(binding.contentLayout)
                binding.contentLayout.alpha = 1f

                val next =
                    if (mCount >= BADGE_THRESHOLD) {
                        // Counts at or above BADGE_THRESHOLD show the number capped at 99+: mCount
                        // 120 gives "99+" plus the unit, 8 gives "8" plus the unit, and 7 falls
                        // back to the short unlock tip.
                        val countStr = if (mCount > 99) "99+" else mCount.toString()
                        countStr + ResourceUtils.getStringRes(R.string.liked_me_count_unit_men)
                    } else {
                        GalnoToApplication.getInstance().getString(R.string.liked_me_unlock_tip_short)
                    }
                // Text is compared first so an unchanged value is not assigned again.
                if (next != binding.nameText.text.toString()) {
                    binding.nameText.text = next
                }

                val txt = MessageCountText.getUnlockLabel(mCount)
                if (txt != binding.subtitleText.text.toString()) {
                    binding.subtitleText.text = txt
                }

                // currentIconRes caches the last resource, so setImageResource runs only when
                // getIconRes returns a different one.
                val nextIcon = MessageCountText.getIconRes(gender,mCount,isShe)
                if (currentIconRes != nextIcon) {
                    currentIconRes = nextIcon
                    binding.badgeImage.setImageResource(nextIcon)
                }

                // Comparing with true treats a null override as false, which shows sizeText and
                // hides topImage.
                if (GalnoToApplication.getUserSession().userManager.getBlackVipOverride() == true) {
                    visibleAll(binding.topImage)
                    goneAll(binding.sizeText)
                } else {
                    goneAll(binding.topImage)
                    visibleAll(binding.sizeText)
                }

                goneAll(binding.innerLayout)
            } else {
                // The liked-user info is fetched through safe calls, so a missing session,
                // manager, info or avatar all lead to the no-avatar branch.
                if (!GalnoToApplication.getUserSession()?.userManager?.getLikedUserInfo()?.avatar.isNullOrEmpty()) {
                    // If forUrl returns null, the safe call skips loading, and the holder keeps
                    // whatever the image view already shows.
                    ImageLoaderFactory.forUrl(
                        url =  GalnoToApplication.getUserSession()?.userManager?.getLikedUserInfo()?.avatar,
                        context = itemView.context, imageView = binding.avatarImage
                    )?.loadLikedAvatarBlur(
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.default_image_blur_small).toInt(),
                        GalnoToApplication.getInstance().resources.getDimension(R.dimen.default_image_blur_small).toInt(),
                        R.drawable.ic_user_default_large
                    )
                    // tagText and priceText take the info's first and second values, and are
                    // assigned on every bind without a comparison.
                    binding.tagText.text =
                        GalnoToApplication.getUserSession()?.userManager?.getLikedUserInfo()?.first
                    binding.priceText.text =
                        GalnoToApplication.getUserSession()?.userManager?.getLikedUserInfo()?.second
                    // The fade starts when innerLayout was not already visible, or when a
                    // crossfade is still running, which is cancelled and replaced.
                    if (binding.innerLayout.visibility != View.VISIBLE || alphaAnimator?.isRunning == true) {
                        // After this cancel, isRunning is false, so the check below passes and a
                        // new 300 ms animator always replaces the old one.
                        alphaAnimator?.cancel()
                        // innerLayout starts transparent and is made visible before the fade,
                        // while contentLayout's alpha is overwritten on the first frame.
                        binding.innerLayout.alpha = 0f
                        visibleAll(binding.innerLayout)
                        if (alphaAnimator == null || !alphaAnimator!!.isRunning) {
                            alphaAnimator = ValueAnimator.ofFloat(1f)
                                .setDuration(300)
                            alphaAnimator?.addUpdateListener { animator ->
                                crossfadeHideFirst(this@HeaderViewHolder, animator)
                            }
                            alphaAnimator?.start()
                        }
                    }
                } else {
                    val newContent: String
                    // A zero count gets its own tip; any other count uses the wording picked by
                    // this holder's fixed variant.
                    if (mCount == 0) {
                        newContent =
                            GalnoToApplication.getInstance().getString(R.string.liked_me_unlock_tip_tab3_zero)
                    }else{
                        // variant is drawn once per holder, so one holder keeps the same wording
                        // across binds; the value 3 falls into the else case.
                        newContent =  when (variant) {
                            0 -> MessageCountText.getPronounText(R.string.liked_me_unlock_tip_short1)
                            1 -> MessageCountText.getPronounText(R.string.liked_me_unlock_tip_short2)
                            2 -> GalnoToApplication.getInstance().getString(R.string.liked_me_unlock_tip_short_q)
                            else -> MessageCountText.getPronounText(R.string.liked_me_unlock_tip_short3)
                        }
                    }
                    if (newContent != binding.subtitleText.text.toString()) {
                        binding.subtitleText.text = newContent
                    }


                    // Same threshold rule as the privileged branch: 8 or more shows the count
                    // capped at 99+, fewer shows the short unlock tip.
                    val next =
                        if (mCount >= BADGE_THRESHOLD) {
                            val countStr = if (mCount > 99) "99+" else mCount.toString()
                            countStr + ResourceUtils.getStringRes(R.string.liked_me_count_unit_men)
                        } else {
                            GalnoToApplication.getInstance().getString(R.string.liked_me_unlock_tip_short)
                        }
                    if (next != binding.nameText.text.toString()) {
                        binding.nameText.text = next
                    }


                    val nextIcon = MessageCountText.getIconRes(gender, mCount,isShe)
                    if (currentIconRes != nextIcon) {
                        currentIconRes = nextIcon
                        binding.badgeImage.setImageResource(nextIcon)
                    }

                    // As above, a null override counts as false.
                    if (GalnoToApplication.getUserSession().userManager.getBlackVipOverride() == true) {
                        visibleAll(binding.topImage)
                        goneAll(binding.sizeText)
                    } else {
                        goneAll(binding.topImage)
                        visibleAll(binding.sizeText)
                    }

                    // contentLayout fades in on the change from hidden to visible, or when a
                    // crossfade is still running, which is cancelled and replaced.
                    if (binding.contentLayout.visibility != View.VISIBLE || alphaAnimator?.isRunning == true) {
                        // Same replacement as the avatar case: cancel, reset contentLayout to
                        // transparent, show it, and then start a fresh animator.
                        alphaAnimator?.cancel()
                        binding.contentLayout.alpha = 0f
                        visibleAll(binding.contentLayout)
                        if (alphaAnimator == null || !alphaAnimator!!.isRunning) {
                            alphaAnimator = ValueAnimator.ofFloat(1f)
                                .setDuration(300)
                            alphaAnimator?.addUpdateListener {
                                // Here this refers to the holder, because the lambda takes its
                                // ValueAnimator argument as it.
                                crossfadeHideSecond(this, it)
                            }
                            alphaAnimator?.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the owner of the adapter; it is called once per debounced tap on the header.
     */
    interface OnLikedMeClickListener {
        fun onClick()
    }
}
