/*
 * Keeps the chat preview's title bar and tab rows in step with a two-page ViewPager2 and the outer
 * NestedScrollView around it. setupLayout applies the Metrics sizes and pushes the content below
 * the measured title bar, and bindEvents then attaches the pager and scroll listeners. Horizontal
 * paging blends tab text colors and indicator widths between the two Palette nav colors. Vertical
 * scrolling fades the title backgrounds and swaps the button icons. The titleNavBlack flag makes
 * sure the icon swap and setTitleNavBlack run only when the state actually changes.
 */
package com.zendator.galnoto.user.preview.chat

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.zendator.galnoto.R
import databinding.ChatPreviewBottomBinding

class ChatPreviewChromeController(
        private val binding: ChatPreviewBottomBinding,
        private val palette: Palette,
        private val metrics: Metrics,
        private val callbacks: Callbacks,
) {
    /**
     * Colors as packed ARGB ints. navSelect and navUnselect are the two ends of the tab color
     * blend. backgroundMainWhite supplies the RGB for faded backgrounds and is the value written
     * when they are forced opaque. backgroundMainWhite00 is the value written once the pager is
     * scrolled past the cover.
     */
    data class Palette(
            val navSelect: Int,
            val navUnselect: Int,
            val backgroundMainWhite: Int,
            val backgroundMainWhite00: Int,
    )

    /**
     * Pixel sizes that setupLayout applies once. coverMaskHeight is applied to both coverMask and
     * coverMaskOverlay.
     */
    data class Metrics(
            val viewPagerHeight: Int,
            val childScrollViewTop: Int,
            val coverMaskHeight: Int,
    )

    interface Callbacks {
        /**
         * Checked only when the pager is scrolled past the cover; true hides all five title tab
         * views.
         */
        fun hasPost(): Boolean
        /**
         * A count above 1 selects the two-phase fade that also shows the title tabs; any other
         * count uses a plain background fade over the whole cover height.
         */
        fun pagerItemCount(): Int
        /**
         * Called only when titleNavBlack flips, not on every scroll frame.
         */
        fun setTitleNavBlack(black: Boolean)
        /**
         * Called only when page index 1 is selected.
         */
        fun onPostTabSelected()
        /**
         * Called only while the pager is on page 0.
         */
        fun onPreviewScrollStopped()
    }

    /**
     * Starts false, so the first scroll with the pager within cover range switches to the dark
     * icons and reports true.
     */
    private var titleNavBlack = false

    /**
     * The RGB channels are split out once because switchNavAnimation runs on every pager scroll
     * frame. The palette alpha is dropped, and every blended tab color is built fully opaque.
     */
    private val navRedSelect = Color.red(palette.navSelect)
    private val navGreenSelect = Color.green(palette.navSelect)
    private val navBlueSelect = Color.blue(palette.navSelect)
    private val navRedUnselect = Color.red(palette.navUnselect)
    private val navGreenUnselect = Color.green(palette.navUnselect)
    private val navBlueUnselect = Color.blue(palette.navUnselect)
    private val backgroundColorRed = Color.red(palette.backgroundMainWhite)
    private val backgroundColorGreen = Color.green(palette.backgroundMainWhite)
    private val backgroundColorBlue = Color.blue(palette.backgroundMainWhite)

    /**
     * The title bar height is read inside post, so it is taken after the bar has been measured;
     * read directly, it would still be 0 at that point.
     */
    fun setupLayout() {
        // Push the content below the title bar once it has been measured
        binding.root.post {
            (binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = binding.titleBar.height
                // The params are assigned back so that the view lays itself out again; changing
                // the margin alone would not do this.
                binding.contentLayout.layoutParams = params
            }
        }
        // These layoutParams are changed in place and not reassigned, so they take effect on the
        // next layout pass. If a view's params are null, its height is simply not set.
        binding.viewPager.layoutParams?.height = metrics.viewPagerHeight
        binding.scrollView.childScrollViewTop = metrics.childScrollViewTop
        binding.coverMask.layoutParams?.height = metrics.coverMaskHeight
        binding.coverMaskOverlay.layoutParams?.height = metrics.coverMaskHeight
    }

    /**
     * Call once after setupLayout; each call registers another page callback and replaces the
     * scroll listeners.
     */
    fun bindEvents() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    callbacks.onPostTabSelected()
                }
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
            ) {
                // The title row and the nav row get the same progress values, so their colors and
                // indicators stay in step.
                switchNavAnimation(true, position, positionOffset)
                switchNavAnimation(false, position, positionOffset)
            }
        })

        // The scroll coordinates are ignored; onPreviewScroll measures the pager's visible
        // rectangle itself.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            onPreviewScroll()
        })

        binding.scrollView.scrollStopListener = {
            if (binding.viewPager.currentItem == 0) {
                callbacks.onPreviewScrollStopped()
            }
        }
    }

    // Fades the title bar background and title tabs as the pager scrolls under the cover
    private fun onPreviewScroll() {
        // offset is the number of pager pixels cut off below the visible area. For example, a
        // pager height of 2000 with a visible bottom of 1400 gives an offset of 600.
        val rect = Rect()
        binding.viewPager.getLocalVisibleRect(rect)
        val offset = binding.viewPager.height - rect.bottom

        // Within cover range, the dark icons are used and the backgrounds fade.
        if (offset <= binding.coverContainer.height) {
            if (!titleNavBlack) {
                titleNavBlack = true
                binding.backButton.setImageResource(R.drawable.ic_top_back)
                binding.moreButton.setImageResource(R.drawable.ic_user_dot)
                callbacks.setTitleNavBlack(true)
            }

            if (callbacks.pagerItemCount() > 1) {
                // coverVisibleHeight leaves out the bottom padding. visibleOffset is offset minus
                // that padding. Example: height 600 and padding 100 give coverVisibleHeight 500.
                // An offset of 350 gives visibleOffset 250, px 127 and a background alpha of 128;
                // an offset of 100 gives alpha 255.
                val coverVisibleHeight = binding.coverContainer.height - binding.coverContainer.paddingBottom
                val visibleOffset = offset - (binding.coverContainer.height - coverVisibleHeight)
                if (visibleOffset >= 0) {
                    val px = (visibleOffset / coverVisibleHeight.toFloat() * 255).toInt()
                    val color = Color.argb(
                            255 - px,
                            backgroundColorRed,
                            backgroundColorGreen,
                            backgroundColorBlue,
                    )
                    binding.topContainer.setBackgroundColor(color)
                    binding.titleBar.setBackgroundColor(color)
                    // While the background fades, the title tabs stay hidden.
                    binding.titlePreviewTab.visibility = View.INVISIBLE
                    binding.titlePreviewIndicator.visibility = View.INVISIBLE
                    binding.titlePostTab.visibility = View.INVISIBLE
                    binding.titlePostCount.visibility = View.INVISIBLE
                    binding.titlePostIndicator.visibility = View.INVISIBLE
                } else {
                    // Inside the padding band, the backgrounds are forced opaque, but only
                    // ColorDrawables that are not already opaque are rewritten, which avoids
                    // setting the same color on every frame.
                    val topBackground = binding.topContainer.background
                    if (topBackground is ColorDrawable && topBackground.alpha != 255) {
                        binding.topContainer.setBackgroundColor(palette.backgroundMainWhite)
                    }
                    val bottomBackground = binding.titleBar.background
                    if (bottomBackground is ColorDrawable && bottomBackground.alpha != 255) {
                        binding.titleBar.setBackgroundColor(palette.backgroundMainWhite)
                    }
                    // The tabs fade out across the padding band. Example: offset 40 with padding
                    // 100 gives alpha 0.6.
                    val alpha = 1f - offset / (binding.coverContainer.height - coverVisibleHeight).toFloat()
                    binding.titlePreviewTab.visibility = View.VISIBLE
                    binding.titlePreviewTab.alpha = alpha
                    binding.titlePreviewIndicator.visibility = View.VISIBLE
                    binding.titlePreviewIndicator.alpha = alpha
                    binding.titlePostTab.visibility = View.VISIBLE
                    binding.titlePostTab.alpha = alpha
                    binding.titlePostCount.visibility = View.VISIBLE
                    binding.titlePostCount.alpha = alpha
                    binding.titlePostIndicator.visibility = View.VISIBLE
                    binding.titlePostIndicator.alpha = alpha
                }
            } else {
                // With one page or none, the fade spans the whole cover. Example: offset 300 of
                // 600 gives px 127 and alpha 128.
                val px = (offset / binding.coverContainer.height.toFloat() * 255).toInt()
                val color = Color.argb(
                        255 - px,
                        backgroundColorRed,
                        backgroundColorGreen,
                        backgroundColorBlue,
                )
                binding.topContainer.setBackgroundColor(color)
                binding.titleBar.setBackgroundColor(color)
            }
        } else {
            // Past the cover, the light icons come back and setTitleNavBlack(false) is called,
            // once per transition.
            if (titleNavBlack) {
                titleNavBlack = false
                binding.backButton.setImageResource(R.drawable.ic_top_back_white)
                binding.moreButton.setImageResource(R.drawable.ic_user_dot_white)
                callbacks.setTitleNavBlack(false)
            }
            val topBackground = binding.topContainer.background
            // Only ColorDrawable backgrounds whose alpha is not already 0 are rewritten.
            if (topBackground is ColorDrawable && topBackground.alpha != 0) {
                binding.topContainer.setBackgroundColor(palette.backgroundMainWhite00)
            }
            val bottomBackground = binding.titleBar.background
            if (bottomBackground is ColorDrawable && bottomBackground.alpha != 0) {
                binding.titleBar.setBackgroundColor(palette.backgroundMainWhite00)
            }
            if (callbacks.hasPost()) {
                binding.titlePreviewTab.visibility = View.INVISIBLE
                binding.titlePreviewIndicator.visibility = View.INVISIBLE
                binding.titlePostTab.visibility = View.INVISIBLE
                binding.titlePostCount.visibility = View.INVISIBLE
                binding.titlePostIndicator.visibility = View.INVISIBLE
            }
        }

        // Any click listener on topContainer is removed on every scroll event.
        binding.topContainer.setOnClickListener(null)
    }

    /**
     * isTitle chooses the title row or the nav row. Only positions 0 and 1 are handled, and other
     * positions leave the views unchanged. At position 0, as positionOffset goes from 0 to 1, the
     * preview tab's color moves from select to unselect and the post tab's color moves the
     * opposite way, while the indicators trade scaleX.
     */
    fun switchNavAnimation(isTitle: Boolean, position: Int, positionOffset: Float) {
        if (isTitle) {
            if (position == 0) {
                // Example: select red 255, unselect red 155, offset 0.4. rf is -40, so the preview
                // red is 215 and the post red is 155 + 40 = 195. Indicator scaleX is 0.6 for
                // preview and 0.4 for post.
                val rf = ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val gf = ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val bf = ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorSelect = Color.argb(
                        255,
                        navRedSelect + rf,
                        navGreenSelect + gf,
                        navBlueSelect + bf,
                )
                val ruf =
                        navRedUnselect - ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val guf = navGreenUnselect -
                        ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val buf = navBlueUnselect -
                        ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorUnselect = Color.argb(255, ruf, guf, buf)
                binding.titlePreviewTab.setTextColor(colorSelect)
                binding.titlePostTab.setTextColor(colorUnselect)
                binding.titlePostCount.setTextColor(colorUnselect)
                binding.titlePreviewIndicator.scaleX = 1f - positionOffset
                binding.titlePostIndicator.scaleX = positionOffset
            } else if (position == 1) {
                // This is the mirror of position 0. At offset 0 the preview tab is unselect and
                // the post tab is select, with the indicators at 0 and 1; both move back toward
                // the other end as the offset grows.
                val rf =
                        navRedUnselect - ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val gf = navGreenUnselect -
                        ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val bf = navBlueUnselect -
                        ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorUnselect = Color.argb(255, rf, gf, bf)
                val rs = ((navRedUnselect - navRedSelect) * positionOffset).toInt() + navRedSelect
                val gs = ((navGreenUnselect - navGreenSelect) * positionOffset).toInt() +
                        navGreenSelect
                val bs = ((navBlueUnselect - navBlueSelect) * positionOffset).toInt() +
                        navBlueSelect
                val colorSelect = Color.argb(255, rs, gs, bs)
                binding.titlePreviewTab.setTextColor(colorUnselect)
                binding.titlePostTab.setTextColor(colorSelect)
                binding.titlePostCount.setTextColor(colorSelect)
                binding.titlePreviewIndicator.scaleX = positionOffset
                binding.titlePostIndicator.scaleX = 1f - positionOffset
            }
        } else {
            if (position == 0) {
                // Same blend as the title row at position 0, applied to the nav tabs and
                // indicators.
                val rf = ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val gf = ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val bf = ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorSelect = Color.argb(
                        255,
                        navRedSelect + rf,
                        navGreenSelect + gf,
                        navBlueSelect + bf,
                )
                val ruf =
                        navRedUnselect - ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val guf = navGreenUnselect -
                        ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val buf = navBlueUnselect -
                        ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorUnselect = Color.argb(255, ruf, guf, buf)
                binding.navPreviewTab.setTextColor(colorSelect)
                binding.navPostTab.setTextColor(colorUnselect)
                binding.navPostCount.setTextColor(colorUnselect)
                binding.navPreviewIndicator.scaleX = 1f - positionOffset
                binding.navPostIndicator.scaleX = positionOffset
            } else if (position == 1) {
                // Same blend as the title row at position 1, applied to the nav row.
                val rf =
                        navRedUnselect - ((navRedUnselect - navRedSelect) * positionOffset).toInt()
                val gf = navGreenUnselect -
                        ((navGreenUnselect - navGreenSelect) * positionOffset).toInt()
                val bf = navBlueUnselect -
                        ((navBlueUnselect - navBlueSelect) * positionOffset).toInt()
                val colorUnselect = Color.argb(255, rf, gf, bf)
                val rs = ((navRedUnselect - navRedSelect) * positionOffset).toInt() + navRedSelect
                val gs = ((navGreenUnselect - navGreenSelect) * positionOffset).toInt() +
                        navGreenSelect
                val bs = ((navBlueUnselect - navBlueSelect) * positionOffset).toInt() +
                        navBlueSelect
                val colorSelect = Color.argb(255, rs, gs, bs)
                binding.navPreviewTab.setTextColor(colorUnselect)
                binding.navPostTab.setTextColor(colorSelect)
                binding.navPostCount.setTextColor(colorSelect)
                binding.navPreviewIndicator.scaleX = positionOffset
                binding.navPostIndicator.scaleX = 1f - positionOffset
            }
        }
    }

}
