package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Pulls the neighbouring pages of a ViewPager2 in towards the current one by [offsetPx] each, so
 * their edges show beside it (the pager keeps them built through its offscreenPageLimit).
 */
class OffsetPageTransformer(private val offsetPx: Float) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -offsetPx * position
    }
}
