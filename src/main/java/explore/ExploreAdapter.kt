/*
 * Feeds a RecyclerView from the showedInfo list held by adapterData, placing up to two header rows
 * before the explore cards. getItemViewType picks each row's kind from squareAvatars and two flags
 * on the shared data, and offset turns an adapter position into a list index in binding, click and
 * animation code alike. Full binds draw a card from its bean, while partial binds get a payload
 * that either flips a card's judge icon or refreshes a header's clock, time text or liked-me
 * count. Card taps and badge taps go out through ExploreListener, and animateJudge writes the new
 * judge back into the bean so later full binds match it.
 */
package explore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendator.galnoto.base.mvp.apater.IAdapterObjectData
import com.zendator.galnoto.recommend.beans.ShowUserBean
import app.gesture.fling.DebouncedClickListener
import com.bumptech.glide.Glide
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.beans.ExploreInfoBean
import com.zendator.galnoto.tools.MessageCountText
import com.zendator.galnoto.tools.ProfileTextHelper as GalnotoTools
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.PressScaleTouchListener
import app.binding.AvatarItemBinding4
import app.binding.RecommendEmptyBinding
import app.binding.TwoTextBinding4
import app.util.RateLimiter
import app.util.ScreenMetrics
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.image4.ImageLoaderFactory
import kotlin.random.Random
import app.view3.gone
import app.view3.visible
import app.util2.ResourceUtils

/**
 * squareAvatars is a var read at bind time and inside headerCount, so changing it alters row
 * positions, view types and card layout; the adapter must be told of a change before rows are
 * bound again.
 */
class ExploreAdapter(
    private val adapterData: IAdapterObjectData<ShowUserBean>,
    private val listener: ExploreListener,
    var squareAvatars: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks get the adapter position as well as the bean, so the receiver can send a payload
     * update back for that same row.
     */
    interface ExploreListener {
        fun onRefreshClick()

        fun onCardClick(position: Int, info: ExploreInfoBean)

        fun onSuperClick(position: Int, info: ExploreInfoBean)
    }

    /**
     * Partial binds look only at the first payload, so when several updates are merged into one
     * bind, only the first takes effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so it falls through to the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (holder) {
            is ExploreCardViewHolder -> {
                // An Int payload is a judge code that applyJudgeCode turns into an animation, and
                // a String is a judge name passed straight on. Any other payload type leaves the
                // card unchanged.
                when (val payload = payloads[0]) {
                    is Int -> {
                        holder.applyJudgeCode(payload, position)
                    }

                    is String -> {
                        holder.animateJudge(payload, position)
                    }
                }
            }

            is CountdownViewHolder -> {
                if (payloads[0] == "payload_update_timezone") {
                    holder.updateTimezone()
                } else if (payloads[0] == "payload_countdown") {
                    holder.updateCountdown()
                }
            }

            is RefreshViewHolder -> {
                // Rebuilds the liked-me label from the app's run cache and writes it only if it
                // differs, which avoids needless text relayouts.
                if (payloads[0] == "payload_refresh_liked_me_number") {
                    val tip: String = MessageCountText.getCountLabel(
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum
                    )
                    if (tip != holder.likeCountView.text) {
                        holder.likeCountView.text = tip
                    }
                }
            }
        }
    }

    /**
     * PromptViewHolder has no case here because its row has no data to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CountdownViewHolder -> {
                holder.updateTimezone()
                holder.updateCountdown()
            }

            is ExploreCardViewHolder -> {
                // Subtracting offset maps the adapter position to a list index. For example, with
                // round avatars offset is 2, so position 4 shows showedInfo[2].
                holder.bind(adapterData.data.showedInfo[position - this.offset])
            }

            is RefreshViewHolder -> {
                holder.updateTip()
            }
        }
    }

    /**
     * Adds the header rows to the number of cards, so 5 beans give 7 rows with round avatars and 6
     * with square ones.
     */
    override fun getItemCount(): Int {
        return adapterData.data.showedInfo.size + this.offset
    }

    /**
     * Types are 3 for the refresh row, 1 for the prompt, 0 for the countdown and 2 for cards. With
     * round avatars, rows are refresh at 0, countdown or prompt at 1, cards from 2 on. With square
     * avatars, rows are countdown or prompt at 0, cards from 1 on.
     */
    override fun getItemViewType(position: Int): Int {
        if (!this.squareAvatars && position == 0) {
            return 3
        }
        return if (position == this.headerCount) {
            // The prompt row appears only when the user is neither VIP nor selected; otherwise
            // that slot holds the countdown.
            if (!adapterData.data.isVIP && !adapterData.data.selected) 1 else 0
        } else 2
    }

    /**
     * Any type other than 0, 1 or 3 builds a card, so type 2 lands in the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                return CountdownViewHolder(
                    RecommendEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            3 -> {
                return RefreshViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.explore_item_refresh, parent, false)
                )
            }

            1 -> {
                return PromptViewHolder(
                    TwoTextBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            else -> {
                return ExploreCardViewHolder(
                    AvatarItemBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    inner class CountdownViewHolder(private val binding: RecommendEmptyBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Treats AppSessionState.tabIndex as a count of seconds, turns it into milliseconds and
         * shows a formatted clock. A result of zero or below shows 00:00:00 rather than a negative
         * time.
         */
        fun updateCountdown() {
            val seconds = AppSessionState.tabIndex
            val value = TimeFormatter.timeOfDayMillis(seconds * 1000L)
            binding.countdownView.setTime(
                if (value <= 0L) "00:00:00" else TimeFormatter.formatClock(value)
            )
        }

        /**
         * Fills the "no more" string with the current time of day and colours the characters at
         * indices 2 to 6. This assumes the formatted text has at least 7 characters.
         */
        fun updateTimezone() {
            val noMoreText: String = ResourceUtils.formatStringRes(
                R.string.explore_no_more, TimeFormatter.currentTimeOfDay()
            )
            val signs = SpannableString(noMoreText)
            signs.setSpan(ForegroundColorSpan(Color.parseColor("#F07955")), 2, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.label.setText(signs)
        }
    }

    inner class ExploreCardViewHolder(private val binding: AvatarItemBinding4) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // The rate limiter drops taps that come within 1000 ms of the last accepted one. The
            // position check skips header rows and also a detached holder, whose adapterPosition
            // is -1.
            itemView.setOnClickListener(DebouncedClickListener { ignored ->
                if (!RateLimiter.instance.tryAcquire(1000L)) {
                    return@DebouncedClickListener
                }
                val position = this.adapterPosition
                if (position >= this@ExploreAdapter.offset) {
                    listener.onCardClick(position, adapterData.data.showedInfo[position - this@ExploreAdapter.offset])
                }
            })
            binding.badge.setOnTouchListener(PressScaleTouchListener())
            // Unlike the card tap, the badge tap has no rate limiter; it relies on bind and
            // animateJudge disabling the badge once a judge is set.
            binding.badge.setOnClickListener { view: View? ->
                val position = this.adapterPosition
                if (position >= this@ExploreAdapter.offset) {
                    listener.onSuperClick(position, adapterData.data.showedInfo[position - this@ExploreAdapter.offset])
                }
            }
            // Gives the badge a default icon at creation, before any bind replaces it with the
            // icon for the bean's judge.
            resetSuperButton()
        }

        private fun resetSuperButton() {
            binding.badge.setImageResource(R.drawable.ic_explore_super)
        }

        fun bind(exploreInfoBean: ExploreInfoBean?) {
            val params: ConstraintLayout.LayoutParams = binding.avatar.getLayoutParams() as ConstraintLayout.LayoutParams
            // Layout params are set on every bind because recycled holders may have been laid out
            // while squareAvatars had the other value.
            params.dimensionRatio = if (squareAvatars) "1:1" else "345:448"
            binding.avatar.setLayoutParams(params)

            val badgeParams: ConstraintLayout.LayoutParams = binding.badge.getLayoutParams() as ConstraintLayout.LayoutParams
            // With round avatars the badge is sized to 0 by 0, which hides it while it keeps its
            // VISIBLE state.
            val badgeSize: Int = if (squareAvatars) ScreenMetrics.dpToPx(itemView.context, 52.0f) else 0
            badgeParams.width = badgeSize
            badgeParams.height = badgeSize
            binding.badge.setLayoutParams(badgeParams)

            if (exploreInfoBean != null) {
                // Square cards clear any pending Glide load and drop the old image, so a recycled
                // row never shows the previous user while its new avatar loads.
                if (squareAvatars) {
                    Glide.with(itemView.context).clear(binding.avatar)
                    binding.avatar.setImageDrawable(null)
                    binding.avatar.setBackgroundResource(R.color.bg_avatar_explore_item)
                }
                val url: String? = exploreInfoBean.avatar
                // A null or empty avatar URL shows a gender-based text label instead of loading an
                // image.
                if (url == null || url.length == 0) {
                    Glide.with(itemView.context).clear(binding.avatar)
                    binding.avatar.setImageDrawable(null)
                    binding.label.visible()
                    binding.label.setText(
                        String.format(
                            GalnoToApplication.instance.getString(R.string.recom_avatar),
                            GenderFormatter.genderText(exploreInfoBean.gender)
                        )
                    )
                } else {
                    binding.label.gone()
                    // The view's current width and height go to the loader. Before the first
                    // layout these can be 0. If forUrl returns null, no load happens.
                    ImageLoaderFactory.forUrl(
                        url,
                        itemView.context,
                        binding.avatar
                    )?.loadImage(binding.avatar.width, binding.avatar.height, squareAvatars)
                }
                val formatNameWithCount: CharSequence = GalnotoTools.formatNameWithCount(exploreInfoBean.name, exploreInfoBean.age)
                // An empty name-and-age text marks the card as inactive, so it hides the badge,
                // fades the avatar to half opacity and hides the divider.
                if (formatNameWithCount.length == 0) {
                    binding.badge.setVisibility(View.GONE)
                    binding.avatar.setAlpha(0.5f)
                    binding.divider.gone()
                } else {
                    binding.badge.setVisibility(View.VISIBLE)
                    binding.avatar.setAlpha(1.0f)
                    binding.divider.visible()
                    // Judge codes map to icons as 0 reject, 1 like, 2 or 3 super. Any other value,
                    // such as the unjudged -1, shows the default super icon.
                    val judge = exploreInfoBean.judge
                    binding.badge.setImageResource(
                        if (judge == 0) R.drawable.ic_item_reject
                        else if (judge == 1) R.drawable.ic_item_like
                        else if (judge == 2 || judge == 3) R.drawable.ic_item_super
                        else R.drawable.ic_explore_super
                    )
                    // Only an unjudged card (judge == -1) keeps a tappable badge.
                    binding.badge.setEnabled(exploreInfoBean.judge == -1)
                }
                binding.emojiText.setText(formatNameWithCount)
                // Employer and occupation are joined into one line for the name view; education
                // goes to the subtitle.
                val sb = GalnotoTools.joinWithDot(exploreInfoBean.employer, exploreInfoBean.occupation)
                binding.name.setText(sb)
                binding.subtitle.setText(exploreInfoBean.education)
            }
        }

        fun applyJudgeCode(judgeCode: Int, position: Int) {
            // Payload codes use a different numbering from the bean's judge field: 1 means super,
            // 2 like, 3 pass. Any other code does nothing.
            when (judgeCode.toLong()) {
                1L -> {
                    animateJudge("super", position)
                }

                2L -> {
                    animateJudge("like", position)
                }

                3L -> {
                    animateJudge("pass", position)
                }

                else -> {}
            }
        }

        // Flips the super button away, flips the judge icon in, then shows the result on the super button.
        fun animateJudge(judge: String, position: Int) {
            // `position` must be a card position, because `position - offset` indexes the shown list. The judge
            // is written back to the bean so that a later full bind draws the same icon.
            val exploreInfoBean: ExploreInfoBean = adapterData.data.showedInfo[position - this@ExploreAdapter.offset]
            // An unknown judge string leaves the bean unchanged and flips in the super icon.
            var iconRes: Int = R.drawable.ic_item_super
            when (judge) {
                "super" -> {
                    exploreInfoBean.judge = 2

                    iconRes = R.drawable.ic_item_super
                }

                "pass" -> {
                    exploreInfoBean.judge = 0

                    iconRes = R.drawable.ic_item_reject
                }

                "like" -> {
                    exploreInfoBean.judge = 1

                    iconRes = R.drawable.ic_item_like
                }

                "unsuper" -> {
                    exploreInfoBean.judge = -1

                    iconRes = R.drawable.ic_explore_super
                }
            }
            // The result icon is set on the separate icon view first, so it is ready before that
            // view turns into sight.
            binding.icon.setImageResource(iconRes)
            val badgeFlip: ObjectAnimator
            // Each flip lasts 250 ms. The badge turns edge-on to 90 degrees, then the icon turns
            // from -90 back to 0, so the full swap takes about 500 ms.
            badgeFlip = ObjectAnimator.ofFloat(binding.badge, "rotationY", 0.0f, 90.0f).setDuration(250L)
            val iconFlip: ObjectAnimator = ObjectAnimator.ofFloat(binding.icon, "rotationY", -90.0f, 0.0f).setDuration(250L)
            val badgeIconRes: Int = iconRes
            // When the icon flip ends, the badge takes over the result icon with its rotation
            // reset, and the icon view is hidden again. This leaves the badge as the only visible
            // view, as a full bind would show it.
            iconFlip.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        super.onAnimationEnd(animator)
                        binding.badge.setImageResource(badgeIconRes)
                        binding.badge.setRotationY(0.0f)
                        binding.badge.setVisibility(View.VISIBLE)
                        binding.icon.setVisibility(View.INVISIBLE)
                        // Reads the judge as it stands when the animation ends, so the badge is
                        // enabled again only after an unsuper.
                        binding.badge.setEnabled(exploreInfoBean.judge == -1)
                    }

                    // At the icon flip's start the badge sits at 90 degrees, so hiding it here
                    // causes no visible jump.
                    override fun onAnimationStart(animator: Animator) {
                        super.onAnimationStart(animator)
                        binding.badge.setVisibility(View.INVISIBLE)
                        binding.icon.setRotationY(0.0f)
                        binding.icon.setVisibility(View.VISIBLE)
                    }
                })
            badgeFlip.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        super.onAnimationEnd(animator)
                        // Chaining the icon flip in this end callback makes the two halves run one
                        // after the other, not together.
                        iconFlip.start()
                    }

                    // Resets visibility at the start in case an earlier animation on this recycled
                    // holder left the views swapped.
                    override fun onAnimationStart(animator: Animator) {
                        super.onAnimationStart(animator)
                        binding.icon.setVisibility(View.INVISIBLE)
                        binding.badge.setVisibility(View.VISIBLE)
                    }
                })
            badgeFlip.start()
        }
    }

    /**
     * Shows static prompt text. The binding is not kept, because nothing is updated after
     * inflation.
     */
    inner class PromptViewHolder(binding: TwoTextBinding4) : RecyclerView.ViewHolder(binding.getRoot())

    inner class RefreshViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tipView: TextView = itemView.findViewById<TextView>(R.id.tip_text)
        val likeCountView: TextView = itemView.findViewById<TextView>(R.id.tip_text_count)
        /**
         * Picks 0 or 1 once per holder, so a given refresh row keeps the same tip wording across
         * rebinds, while a new holder may get the other one.
         */
        private var variant: Int = Random.nextInt(2)

        init {
            // Sets the liked-me count at creation. Later changes arrive through the
            // payload_refresh_liked_me_number partial bind.
            likeCountView.setText(MessageCountText.getCountLabel(GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum))

            tipView.setOnTouchListener(ClickFeedbackTouchListener())
            tipView.setOnClickListener(DebouncedClickListener { listener.onRefreshClick() })
        }

        fun updateTip() {
            // Users flagged by inBlackPrivilege always get their own tip, whatever the variant.
            val tipRes = if (RuntimeRegistry.lazyAccountId.runtimeStateReader.inBlackPrivilege()) {
                R.string.explore_no_more_in_black
            } else {
                if (variant == 0) R.string.explore_no_more_refresh_v1 else R.string.explore_no_more_refresh
            }
            // Compares the resolved string with the current text, so rebinds only set text when
            // the wording actually changes.
            if (GalnoToApplication.instance.getString(tipRes) != tipView.text.toString()) {
                tipView.setText(tipRes)
            }
        }
    }

    // The refresh row takes position 0 unless avatars are square.
    val headerCount: Int
        get() = if (!this.squareAvatars) 1 else 0

    // Rows placed before the first explore card.
    val offset: Int
        get() = this.headerCount + 1

    companion object
}
