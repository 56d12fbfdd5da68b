/*
 * Draws a row of tNum bar segments showing how many of them are filled by mNum. setMemberNum
 * clears the row and rebuilds it, with a start drawable first, an end drawable last and middle
 * drawables in between. Every segment except the first is filled while its index is below mNum.
 * The view starts with 4 of 6 shown.
 */
package com.zendator.galnoto.party.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.util2.DensityUtils

class PartyMemberNumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        setMemberNum(4, 6)
    }


    private fun createDot(spacing: Boolean): View {
        val view = View(context)
        // Each segment is 16 dp wide and 5 dp tall.
        val param = LayoutParams(DensityUtils.dpToPx(16), DensityUtils.dpToPx(5))

        if (spacing) {
            // Only segments after the first get a 2 dp start margin, which makes the gaps between
            // them.
            param.marginStart = DensityUtils.dpToPxInt(2)
        }
        view.layoutParams = param

        return view
    }

    private fun createStartDot(): View {
        return createDot(false).apply {
            // The start segment has no fill flag and always uses the same drawable, whatever the
            // member count.
            setBackgroundResource(com.zendator.galnoto.party.R.drawable.bg_party_member_start)
        }
    }

    private fun createMiddleDot(fill: Boolean): View {
        return createDot(true).apply {
            if (fill) {
                setBackgroundResource(com.zendator.galnoto.party.R.drawable.bg_party_member_middle_fill)
            } else {
                setBackgroundResource(com.zendator.galnoto.party.R.drawable.bg_party_member_middle_unfill)
            }
        }
    }

    private fun createEndDot(fill: Boolean): View {
        return createDot(true).apply {
            if (fill) {
                setBackgroundResource(com.zendator.galnoto.party.R.drawable.bg_party_member_end_fill)
            } else {
                setBackgroundResource(com.zendator.galnoto.party.R.drawable.bg_party_member_end_unfill)
            }
        }
    }

    fun setMemberNum(mNum: Int, tNum: Int) {
        removeAllViews()
        // With mNum 4 and tNum 6 the row is: start, three filled middles, one unfilled middle,
        // then an unfilled end. A tNum of 1 gives only the start segment, and a tNum of 0 leaves
        // the row empty.
        for (i in 0 until tNum) {
            if (i == 0) {
                addView(createStartDot())
            } else {
                // Index i is filled when i < mNum, so an mNum of tNum or more fills every segment.
                val fill = mNum > i
                if (i == tNum - 1) {
                    addView(createEndDot(fill))
                } else {

                    addView(createMiddleDot(fill))
                }
            }
        }
    }
}
