/*
 * Restarts the given animation set on closeIcon each time it ends while the icon is still visible,
 * so the animation repeats until the icon is hidden.
 */
package app.ui.popup

import android.view.animation.Animation
import android.view.animation.AnimationSet
import app.binding.GuideOverlayBinding
import app.view3.isVisible

class FadeOutListener(
    private val binding: GuideOverlayBinding,
    private val set: AnimationSet
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        if (binding.closeIcon.isVisible()) {
            binding.closeIcon.startAnimation(set)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
