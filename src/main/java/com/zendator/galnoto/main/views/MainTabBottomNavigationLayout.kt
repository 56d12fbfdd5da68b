/*
 * A bottom navigation bar of four text tabs that forwards taps to one listener as (current index,
 * tapped index) and keeps several badge and dot views in step with stored flags and counts. Each
 * setter stores its value and then calls a helper that recomputes visibility from all the related
 * flags, so setters can be called in any order. The ban flag hides the unread count, discover dot,
 * live badge and flash badge. Taps are dropped whenever the bar is moved or faded, which ties
 * hide, show and alpha changes to click handling.
 */
package com.zendator.galnoto.main.views

import android.view.View
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.gesture.fling.DebouncedClickListener
import app.util.RateLimiter
import app.view3.setDrawables
import app.view3.setVisible
import com.zendator.galnoto.R

class MainTabBottomNavigationLayout @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated children directly to this layout.
     */
    private val binding = com.zendator.galnoto.databinding.MainBottomNavigationLayoutBinding.inflate(
        android.view.LayoutInflater.from(context),
        this
    )

    /**
     * These flags are read only by the update helpers, so changing one without calling its helper
     * leaves the views stale.
     */
    private var groupRedDotEnabled: Boolean = false
    private var discoverRedDotEnabled: Boolean = false
    private var hasLiveRedDot: Boolean = false
    private var hasNewRedDot: Boolean = false
    private var unreadCount: Int = 0
    private var badgeCount: Int = 0
    private var actionDotHidden: Boolean = false
    private var hasFlashRedDot: Boolean = false
    private var banShowRedDot: Boolean = false

    /**
     * Kept so selectTab can clear the previous tab's selected state and bold text; null until
     * selectTab first runs.
     */
    private var selectedTab: android.widget.TextView? = null
    /**
     * Starts at 0 even before any tab is highlighted, so a tap on tab 0 is ignored until selectTab
     * sets another index.
     */
    private var selectedIndex: Int = 0
    private var actionClickListener: ((Int, Int) -> Unit)? = null
    private var showUnreadCount: Boolean = true

    /**
     * Tab indices map to views as 0 text5, 1 text3, 2 text6, 3 text4; the explore event is
     * reported even when dispatch drops the tap.
     */
    init {
        binding.text5.setOnClickListener(DebouncedClickListener {
            dispatchTabSelected(0)
        })
        binding.text3.setOnClickListener(DebouncedClickListener {
            dispatchTabSelected(1)
            StatisticsReporter.getInstance().reportEvent(AnalyticsEvents.instance.clickExplore)
        })
        binding.text6.setOnClickListener(DebouncedClickListener {
            dispatchTabSelected(2)
        })
        binding.text4.setOnClickListener(DebouncedClickListener {
            dispatchTabSelected(3)
        })
        refreshTabIcons()
    }

    /**
     * Re-evaluated on every read; the group dot counts only when enabled and the account state
     * reader's isShe returns true.
     */
    private val showGroupRedDot: Boolean
        get() = groupRedDotEnabled && com.zendator.core.runtime.RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()

    private val showDiscoverRedDot: Boolean
        get() = showGroupRedDot || discoverRedDotEnabled || hasNewRedDot || hasLiveRedDot

    /**
     * The rate limiter is tried first, so a tap rejected by the later checks still uses up the
     * limiter. Example: with selectedIndex 2, tapping tab 2 is dropped, while with selectedIndex
     * 1, tapping tab 1 invokes the listener with (1, 1).
     */
    private fun dispatchTabSelected(index: Int) {
        if (!RateLimiter.instance.tryAcquire(150L)) {
            return
        }
        if (isAnimating()) {
            return
        }
        // Re-selecting the current tab is only dispatched for tab 1
        if (selectedIndex == index && index != 1) {
            return
        }
        // Nothing here calls selectTab, so the highlight changes only if the listener calls it.
        actionClickListener?.invoke(selectedIndex, index)
    }

    private fun updateLiveBadge() {
        binding.text1.setVisible(!banShowRedDot && !actionDotHidden && badgeCount > 0)
    }

    private fun updateFlashBadge() {
        binding.divider2.setVisible(!banShowRedDot && !actionDotHidden && hasFlashRedDot)
    }

    fun updateDiscoverDot() {
        binding.divider1.setVisible(showDiscoverRedDot && !banShowRedDot)
    }

    /**
     * An index outside 0..3 clears the old highlight and stores the index, but selectedTab keeps
     * pointing at the now unselected view.
     */
    fun selectTab(selectedIndex: Int) {
        selectedTab?.isSelected = false
        selectedTab?.paint?.isFakeBoldText = false
        this.selectedIndex = selectedIndex
        when (selectedIndex) {
            0 -> {
                binding.text5.isSelected = true
                binding.text5.paint.isFakeBoldText = true
                selectedTab = binding.text5
            }

            1 -> {
                binding.text3.isSelected = true
                binding.text3.paint.isFakeBoldText = true
                selectedTab = binding.text3
            }

            2 -> {
                binding.text6.isSelected = true
                binding.text6.paint.isFakeBoldText = true
                selectedTab = binding.text6
            }

            3 -> {
                binding.text4.isSelected = true
                binding.text4.paint.isFakeBoldText = true
                selectedTab = binding.text4
            }
        }
    }

    fun setBadgeCount(count: Int) {
        badgeCount = count
        // The text is set even for 0; updateLiveBadge hides the view when the count is not
        // positive.
        binding.text1.text = count.toString()
        updateLiveBadge()
    }

    fun setLiveRedDot(liveRedDot: Boolean) {
        hasLiveRedDot = liveRedDot
        updateDiscoverDot()
    }

    fun setNewRedDot(newRedDot: Boolean) {
        hasNewRedDot = newRedDot
        updateDiscoverDot()
    }

    fun setDiscoverRedDot(discoverRedDot: Boolean) {
        discoverRedDotEnabled = discoverRedDot
        updateDiscoverDot()
    }

    fun setFlashRedDot(flashRedDot: Boolean) {
        hasFlashRedDot = flashRedDot
        updateFlashBadge()
    }

    fun setGroupRedDot(groupRedDot: Boolean) {
        groupRedDotEnabled = groupRedDot
        updateDiscoverDot()
    }

    fun setTopBadgeVisible(visible: Boolean) {
        binding.divider3.setVisible(visible)
    }

    fun setUnreadCount(show: Boolean, count: Int) {
        unreadCount = count
        showUnreadCount = show
        // Example: 42 shows "42" and 150 shows "99+"; a negative count is written as text but
        // hidden by the count > 0 check.
        val text = if (count <= 99) "${count}" else "99+"
        if (binding.text2.text.toString() != text) {
            binding.text2.text = text
        }
        binding.text2.setVisible(show && count > 0 && !banShowRedDot)
    }

    /** True while the session tab shows an unread count. */
    fun hasUnread(): Boolean = showUnreadCount && unreadCount > 0

    /**
     * Feature flags that are null count as false; call again after account state or flags change
     * so tab 1's icon and label stay current.
     */
    fun refreshTabIcons() {
        val isShe = com.zendator.core.runtime.RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.isShe()
        val showPelnoVel = com.zendator.galnoto.GalnoToApplication.appComponents.featureFlags?.isPelnoVelEntryShown() == true
        if (isShe || showPelnoVel) {
            binding.text3.setDrawables(top = R.drawable.tab_icon_explore)
            binding.text3.setText(2131822217)
        } else {
            binding.text3.setDrawables(top = R.drawable.tab_icon_discover)
            binding.text3.setText(2131824058)
        }
        updateDiscoverDot()
    }

    fun getBanShowRedDot(): Boolean = banShowRedDot

    fun setActionClick(actionClickListener: (Int, Int) -> Unit) {
        this.actionClickListener = actionClickListener
    }

    /**
     * Affects only the live and flash badges; the unread count and discover dot ignore this flag.
     */
    fun setActionDotTemporaryHidden(hidden: Boolean) {
        actionDotHidden = hidden
        updateLiveBadge()
        updateFlashBadge()
    }

    /**
     * Reapplies every ban-controlled view from stored state, so lifting the ban restores exactly
     * what the flags call for.
     */
    fun setBanShowRedDot(banShowRedDot: Boolean) {
        this.banShowRedDot = banShowRedDot
        binding.text2.setVisible(showUnreadCount && unreadCount > 0 && !this.banShowRedDot)
        binding.divider1.setVisible(showDiscoverRedDot && !this.banShowRedDot)
        updateLiveBadge()
        updateFlashBadge()
    }

    fun hide() {
        // Slides the bar down by its own height; before layout the height is 0 and nothing moves.
        val targetY = height.toFloat()
        if (translationY != targetY) {
            animate().translationY(targetY).setDuration(500L).start()
        }
    }

    fun show() {
        if (translationY != 0.0f) {
            animate().translationY(0.0f).setDuration(500L).start()
        }
    }

    /**
     * A duration of 0 applies the alpha at once; any alpha below 1 makes isAnimating true and
     * blocks taps.
     */
    fun setAlphaAnimated(alpha: Float, duration: Long) {
        if (getAlpha() == alpha) {
            return
        }
        if (duration == 0L) {
            setAlpha(alpha)
        } else {
            animate().alpha(alpha).setDuration(duration).start()
        }
    }

    fun isFlashBadgeVisible(): Boolean {
        return binding.divider2.visibility == View.VISIBLE
    }

    /**
     * True whenever the bar is offset or faded, not only while an animation runs; for example, a
     * hidden bar or one at alpha 0.5 ignores taps.
     */
    fun isAnimating(): Boolean {
        return translationY != 0.0f || translationX != 0.0f || hasTransientState() || getAlpha() < 1.0f
    }
}
