/*
 * Draws two tab labels with a pointer beneath them and moves a highlight between them. The
 * selection state is kept only in the labels' alpha: the opaque label is the selected one, and
 * pointerHintTextView reads it back. Each select call slides the pointer, fades the old label to
 * half and the new one to full over 200 ms, then vibrates. Clicks only report an index to the
 * listener.
 */
package com.zendator.galnoto.group.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zendator.galnoto.main.fragment.TabSelectListener

import databinding.GroupActionBinding

class GroupActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = GroupActionBinding.inflate(LayoutInflater.from(context), this, true)

    // The tab whose label is fully opaque is the selected one
    private val pointerHintTextView: TextView
        get() = if (binding.tvRecommend.alpha == 1f) binding.tvRecommend else binding.tvSameCity


    fun selectRecommendTab() {
        // Reselecting the current tab does nothing, so there is no animation and no vibration.
        if (pointerHintTextView != binding.tvRecommend) {
            binding.pointer.animate()
                .translationX(0f)
                .setDuration(200)
                .start()
            pointerHintTextView.animate()?.alpha(0.5f)?.setDuration(200)?.start()
            binding.tvRecommend.animate().alpha(1f).setDuration(200).start()
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    fun selectSameCityTab() {
        // Offset that centers the pointer under the label. For example, a label at left 300 with
        // width 100 and a pointer of width 40 at left 50 gives 350 - 20 - 50 = 280. It needs
        // laid-out views.
        val translationX: Float =
            (binding.tvSameCity.left + binding.tvSameCity.width / 2F - binding.pointer.width / 2F) - binding.pointer.left
        if (pointerHintTextView != binding.tvSameCity) {
            binding.pointer.animate()
                .translationX(translationX)
                .setDuration(200)
                .start()
            pointerHintTextView.animate()?.alpha(.5F)?.setDuration(200)?.start()
            binding.tvSameCity.animate().alpha(1f).setDuration(200).start()
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    fun setGroupClickListener(listener: TabSelectListener) {
        binding.tvRecommend.setOnClickListener { listener.onTabSelected(0) }
        binding.tvSameCity.setOnClickListener { listener.onTabSelected(1) }
    }
}
