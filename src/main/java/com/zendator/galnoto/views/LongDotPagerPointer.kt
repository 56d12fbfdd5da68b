/*
 * Makes the current dot narrow and the next dot widen in step with the scroll fraction while
 * paging.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet

class LongDotPagerPointer(context: Context?, attrs: AttributeSet?) : DotPagerPointer(context, attrs) {

    override fun onItemMoved(from: Int, to: Int, percent: Float) {
        super.onItemMoved(from, to, percent)

        if (positionView != null) {
            val params = positionView!!.layoutParams
            // The widths trade off linearly: at percent 0.25 this dot is DP_6 + 0.75·DP_4 wide and
            // the next one is DP_6 + 0.25·DP_4.
            params.width = ((1 - percent) * DP_4).toInt() + DP_6
            positionView!!.layoutParams = params
        }
        if (nextView != null) {
            val params = nextView!!.layoutParams
            params.width = (percent * DP_4).toInt() + DP_6
            nextView!!.layoutParams = params
        }
    }

    override fun onItemSwapped(from: Int, to: Int) {
    }
}
