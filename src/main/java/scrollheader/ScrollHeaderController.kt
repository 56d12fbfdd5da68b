/*
 * Drives a chat preview header from a ViewPager2 and a NestedScrollView. While pages are swiped,
 * it blends two sets of tab labels between the selected and unselected colors and scales their
 * indicators. On every vertical scroll it measures how much of the pager is hidden and flips a
 * collapsed flag, swapping icons and fading the header background and labels. The caller runs
 * applyLayoutSizes and bindListeners after inflation. Callbacks supply the page count and a
 * label-hiding rule, and receive collapse, page-selected and settle events.
 */
package scrollheader

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import app.binding.ChatPreviewBinding

class ScrollHeaderController(
    private val binding: ChatPreviewBinding,
    private val palette: Palette,
    private val metrics: Metrics,
    private val callbacks: Callbacks
) {
    /**
     * Tracks the last reported state so icon swaps and onCollapseChanged fire only on transitions,
     * not on every scroll frame.
     */
    private var collapsed = false

    /**
     * Color channels are split once here, so per-frame interpolation works on plain ints.
     */
    private val navSelectRed = Color.red(palette.navSelect)
    private val navSelectGreen = Color.green(palette.navSelect)
    private val navSelectBlue = Color.blue(palette.navSelect)

    private val navUnselectRed = Color.red(palette.navUnselect)
    private val navUnselectGreen = Color.green(palette.navUnselect)
    private val navUnselectBlue = Color.blue(palette.navUnselect)

    private val backgroundRed = Color.red(palette.backgroundMainWhite)
    private val backgroundGreen = Color.green(palette.backgroundMainWhite)
    private val backgroundBlue = Color.blue(palette.backgroundMainWhite)

    fun bindListeners() {
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Both label sets are recomputed on every scroll frame. true selects statusText,
                // countText, hintText, clickArea and shadowView. false selects likeCountText,
                // commentText, promptText, gradientView and maskView.
                updateTabColors(true, position, positionOffset)
                updateTabColors(false, position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // Only index 1 triggers a callback; selecting any other page does nothing here.
                if (position == 1) {
                    callbacks.onSecondPageSelected()
                }
            }
        })

        binding.infoScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )

        binding.infoScrollView.scrollStopListener = { onScrollStopped(it) }
    }

    fun applyLayoutSizes() {
        // Posted so it runs after layout, when pressArea has a measured height instead of 0.
        binding.root.post { adjustCoverMargin() }
        binding.pager.layoutParams?.height = metrics.viewPagerHeight
        binding.infoScrollView.childScrollViewTop = metrics.childScrollViewTop
        binding.coverMask.layoutParams?.height = metrics.coverMaskHeight
        // dividerBottom reuses coverMaskHeight, so both views always get the same height.
        binding.dividerBottom.layoutParams?.height = metrics.coverMaskHeight
    }

    /**
     * Example for position 0: navSelect red 200, navUnselect red 100, offset 0.25. The status
     * label gets 200 + (-25) = 175, moving toward unselected. The count and prompt labels get 100
     * - (-25) = 125, moving toward selected. clickArea is scaled to 0.75 and the mask to 0.25.
     * Fractional channel steps are truncated by toInt.
     */
    fun updateTabColors(check: Boolean, position: Int, positionOffset: Float) {
        val statusTextView = if (check) binding.statusText else binding.likeCountText
        val countTextView = if (check) binding.countText else binding.commentText
        val promptTextView = if (check) binding.hintText else binding.promptText
        val clickAreaView = if (check) binding.clickArea else binding.gradientView
        val maskViewView = if (check) binding.shadowView else binding.maskView
        when (position) {
            0 -> {
                val buttonColorChange = Color.argb(
                    255,
                    ((navUnselectRed - navSelectRed) * positionOffset).toInt() + navSelectRed,
                    ((navUnselectGreen - navSelectGreen) * positionOffset).toInt() + navSelectGreen,
                    ((navUnselectBlue - navSelectBlue) * positionOffset).toInt() + navSelectBlue
                )
                val buttonColorChange1 = Color.argb(
                    255,
                    navUnselectRed - ((navUnselectRed - navSelectRed) * positionOffset).toInt(),
                    navUnselectGreen - ((navUnselectGreen - navSelectGreen) * positionOffset).toInt(),
                    navUnselectBlue - ((navUnselectBlue - navSelectBlue) * positionOffset).toInt()
                )
                statusTextView.setTextColor(buttonColorChange)
                countTextView.setTextColor(buttonColorChange1)
                promptTextView.setTextColor(buttonColorChange1)
                clickAreaView.scaleX = 1 - positionOffset
                maskViewView.scaleX = positionOffset
            }

            // Mirrors case 0: the status label blends from unselected toward selected, and the
            // other two labels blend the opposite way. Any other position leaves the views
            // untouched.
            1 -> {
                val buttonColorChange = Color.argb(
                    255,
                    navUnselectRed - ((navUnselectRed - navSelectRed) * positionOffset).toInt(),
                    navUnselectGreen - ((navUnselectGreen - navSelectGreen) * positionOffset).toInt(),
                    navUnselectBlue - ((navUnselectBlue - navSelectBlue) * positionOffset).toInt()
                )
                val buttonColorChange1 = Color.argb(
                    255,
                    ((navUnselectRed - navSelectRed) * positionOffset).toInt() + navSelectRed,
                    ((navUnselectGreen - navSelectGreen) * positionOffset).toInt() + navSelectGreen,
                    ((navUnselectBlue - navSelectBlue) * positionOffset).toInt() + navSelectBlue
                )
                statusTextView.setTextColor(buttonColorChange)
                countTextView.setTextColor(buttonColorChange1)
                promptTextView.setTextColor(buttonColorChange1)
                clickAreaView.scaleX = positionOffset
                maskViewView.scaleX = 1 - positionOffset
            }
            else -> {
            }
        }
    }

    private fun updateCoverState() {
        val rect = Rect()
        binding.pager.getLocalVisibleRect(rect)
        // hiddenHeight is the part of the pager cut off below its visible rect. The first branch
        // runs while this is at most the footer height.
        val hiddenHeight = binding.pager.height - rect.bottom
        if (hiddenHeight <= binding.footerLayout.height) {
            if (!collapsed) {
                collapsed = true
                binding.backButton.setImageResource(2131230856)
                binding.badgeIcon.setImageResource(2131231481)
                callbacks.onCollapseChanged(true)
            }
            if (callbacks.pageCount > 1) {
                // Example: footer height 120, bottom padding 40 gives headerTitleHeight 80 and
                // fadeRange 40. With 60 hidden, overflow is 20 and alpha is 255 - 63 = 192. With
                // 20 hidden, overflow is negative, so the labels get alpha 1 - 20/40 = 0.5.
                val headerTitleHeight =
                    binding.footerLayout.height - binding.footerLayout.paddingBottom
                val fadeRange = binding.footerLayout.height - headerTitleHeight
                val overflow = hiddenHeight - fadeRange
                if (overflow >= 0) {
                    val alpha = 255 - ((overflow.toFloat() / headerTitleHeight) * 255).toInt()
                    val buttonColorChange = Color.argb(
                        alpha,
                        backgroundRed,
                        backgroundGreen,
                        backgroundBlue
                    )
                    binding.headerLayout.setBackgroundColor(buttonColorChange)
                    binding.pressArea.setBackgroundColor(buttonColorChange)
                    binding.statusText.visibility = View.INVISIBLE
                    binding.clickArea.visibility = View.INVISIBLE
                    binding.countText.visibility = View.INVISIBLE
                    binding.hintText.visibility = View.INVISIBLE
                    binding.shadowView.visibility = View.INVISIBLE
                } else {
                    // The opaque color is applied only to ColorDrawable backgrounds whose alpha is
                    // not already 255, which avoids resetting it on every frame.
                    val drawable = binding.headerLayout.background
                    if (drawable is ColorDrawable) {
                        if (drawable.alpha != 255) {
                            binding.headerLayout.setBackgroundColor(palette.backgroundMainWhite)
                        }
                    }
                    val drawable1 = binding.pressArea.background
                    if (drawable1 is ColorDrawable) {
                        if (drawable1.alpha != 0xFF) {
                            binding.pressArea.setBackgroundColor(palette.backgroundMainWhite)
                        }
                    }
                    val buttonAlpha = 1.0f - (hiddenHeight / fadeRange.toFloat())
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.alpha = buttonAlpha
                    binding.clickArea.visibility = View.VISIBLE
                    binding.clickArea.alpha = buttonAlpha
                    binding.countText.visibility = View.VISIBLE
                    binding.countText.alpha = buttonAlpha
                    binding.hintText.visibility = View.VISIBLE
                    binding.hintText.alpha = buttonAlpha
                    binding.shadowView.visibility = View.VISIBLE
                    binding.shadowView.alpha = buttonAlpha
                }
            } else {
                // In this branch pageCount is at most 1, and the background fades over the whole
                // footer height. Example: 60 hidden of 120 gives 255 - 127 = 128.
                val alpha =
                    255 - ((hiddenHeight.toFloat() / binding.footerLayout.height.toFloat()) * 255).toInt()
                val buttonColorChange = Color.argb(
                    alpha,
                    backgroundRed,
                    backgroundGreen,
                    backgroundBlue
                )
                binding.headerLayout.setBackgroundColor(buttonColorChange)
                binding.pressArea.setBackgroundColor(buttonColorChange)
            }
        } else {
            if (collapsed) {
                collapsed = false
                binding.backButton.setImageResource(2131230858)
                binding.badgeIcon.setImageResource(2131231485)
                callbacks.onCollapseChanged(false)
            }
            // This branch restores the fully transparent variant, again only when the current
            // ColorDrawable is not already at alpha 0.
            val background = binding.headerLayout.background
            if (background is ColorDrawable) {
                if (background.alpha != 0) {
                    binding.headerLayout.setBackgroundColor(palette.backgroundMainWhite00)
                }
            }
            val drawable1 = binding.pressArea.background
            if (drawable1 is ColorDrawable) {
                if (drawable1.alpha != 0) {
                    binding.pressArea.setBackgroundColor(palette.backgroundMainWhite00)
                }
            }
            // The labels are hidden only when the callback asks for it; otherwise their visibility
            // and alpha stay as the last branch left them.
            if (callbacks.shouldHideLabels()) {
                binding.statusText.visibility = View.INVISIBLE
                binding.clickArea.visibility = View.INVISIBLE
                binding.countText.visibility = View.INVISIBLE
                binding.hintText.visibility = View.INVISIBLE
                binding.shadowView.visibility = View.INVISIBLE
            }
        }
        binding.headerLayout.setOnClickListener(null)
    }

    private fun adjustCoverMargin() {
        val layoutParams = binding.spacer.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The spacer's top margin equals pressArea's height, so the spacer starts below it.
            // Non-margin layout params are left unchanged.
            layoutParams.topMargin = binding.pressArea.height
            binding.spacer.setLayoutParams(layoutParams)
        }
    }

    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The scroll deltas are ignored, because the state is recomputed from the pager's current
        // visible rect.
        updateCoverState()
    }

    private fun onScrollStopped(top: Int) {
        // The stopped scroll position is not used; only the current page decides whether
        // onTopPageSettled fires.
        if (binding.pager.currentItem == 0) {
            callbacks.onTopPageSettled()
        }
    }

    interface Callbacks {
        /**
         * A count above 1 selects the header fade that also fades the labels; otherwise only the
         * background alpha changes.
         */
        val pageCount: Int
        fun onCollapseChanged(collapsed: Boolean)
        fun shouldHideLabels(): Boolean
        fun onTopPageSettled()
        fun onSecondPageSelected()
    }

    /**
     * The channels of backgroundMainWhite are used for the faded header color.
     * backgroundMainWhite00 is applied as given when the header resets.
     */
    data class Palette(
        @param:ColorInt val navSelect: Int,
        @param:ColorInt val navUnselect: Int,
        @param:ColorInt val backgroundMainWhite: Int,
        @param:ColorInt val backgroundMainWhite00: Int
    )

    /**
     * These are pixel sizes, written straight into layout params by applyLayoutSizes.
     */
    data class Metrics(val viewPagerHeight: Int, val childScrollViewTop: Int, val coverMaskHeight: Int)
}
