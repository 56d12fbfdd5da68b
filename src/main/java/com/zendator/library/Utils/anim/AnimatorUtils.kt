package com.zendator.library.Utils.anim

import android.animation.Animator
import androidx.core.animation.doOnEnd

object AnimatorUtils {
    /** Runs [action] once [animator] ends; a null animator runs nothing. */
    @JvmStatic
    fun doOnEnd(animator: Animator?, action: () -> Unit) {
        animator?.doOnEnd { action() }
    }
}
