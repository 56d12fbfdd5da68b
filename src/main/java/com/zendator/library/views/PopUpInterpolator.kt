package com.zendator.library.views

import android.view.animation.Interpolator

/**
 * A pop-up's rise: fast at first, slowing as it reaches its place (1 - (1 - t)²).
 */
class PopUpInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return 1f - (1f - input) * (1f - input)
    }
}
