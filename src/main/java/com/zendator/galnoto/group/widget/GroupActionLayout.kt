/*
 * Draws a row of up to three tabs with a divider that slides under the selected one. Construction
 * shows or hides the same-city and Long tabs from runtime state and a feature flag, then selects
 * the recommend tab. Each select call moves the divider, fades the old and new tab colours over
 * 200 ms and gives haptic feedback, unless that tab is already selected. Indices passed to the
 * click listener count the visible tabs from zero.
 */
package com.zendator.galnoto.group.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.binding.TextRowsBinding
import app.view3.gone
import app.view3.isVisible
import app.view3.visible

// 标签栏：推荐、同城、Long
class GroupActionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: TextRowsBinding =
        TextRowsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read from resources on every access rather than stored.
     */
    private val colorSelected: Int
        get() = ContextCompat.getColor(context, R.color.white)
    private val colorUnselected: Int
        get() = ContextCompat.getColor(context, R.color.a_select_text_unchecked)

    init {
        // Only an explicit true shows the same-city tab; null or false hides it.
        if (RuntimeRegistry.instance.lazyAccountId().runtimeStateReader.hasSameCity == true) {
            binding.tvSameCity.visible()
        } else {
            binding.tvSameCity.gone()
        }
        if (GalnoToApplication.getAppComponents().featureFlags?.isFeature350Enabled() == true) {
            binding.tvLong.visible()
        } else {
            binding.tvLong.gone()
        }
        initTabs()
    }

    // 设置按钮监听
    fun setGroupClickListener(listener: (Int) -> Unit) {
        binding.tvRecommend.setOnClickListener(DebouncedClickListener {
            listener.invoke(0) // 跳转 推荐
        })

        binding.tvSameCity.setOnClickListener(DebouncedClickListener {
            listener.invoke(1) // 跳转 同城
        })

        binding.tvLong.setOnClickListener(DebouncedClickListener {
            // Long reports 2 when the same-city tab is shown and 1 when it is hidden, matching its
            // place among visible tabs.
            if (binding.tvSameCity.isVisible()) {
                listener.invoke(2)
            } else {
                listener.invoke(1) // 跳转 同城
            }
        })
    }

    // 推荐
    fun selectRecommendTab() {
        if (selectedView != binding.tvRecommend) {
            // Translation 0 returns the divider to its laid-out place, which the other tabs'
            // offsets are measured from.
            binding.divider.animate().translationX(0f).setDuration(200).start()
            animateTextColor(selectedView, colorUnselected) // 不再强调
            animateTextColor(binding.tvRecommend, colorSelected) // 被选中
            selectedView = binding.tvRecommend
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    // 同城
    fun selectSameCityTab() {
        val targetCenter = binding.tvSameCity.left + binding.tvSameCity.width / 2f
        // Centres the divider under the tab: a tab at left 300 with width 100 and a divider at
        // left 20 with width 40 give 350 - 20 - 20 = 310. It reads current layout values, so the
        // views must already be measured.
        val targetTranslation = targetCenter - (binding.divider.width / 2f) - binding.divider.left
        if (selectedView != binding.tvSameCity) {
            binding.divider.animate().translationX(targetTranslation).setDuration(200).start()
            animateTextColor(selectedView, colorUnselected) // 不再强调
            animateTextColor(binding.tvSameCity, colorSelected) // 被选中
            selectedView = binding.tvSameCity
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    fun selectLongTab() {
        val targetCenter = binding.tvLong.left + binding.tvLong.width / 2f
        val targetTranslation = targetCenter - (binding.divider.width / 2f) - binding.divider.left
        if (selectedView != binding.tvLong) {
            binding.divider.animate().translationX(targetTranslation).setDuration(200).start()
            animateTextColor(selectedView, colorUnselected) // 不再强调
            animateTextColor(binding.tvLong, colorSelected) // 被选中
            selectedView = binding.tvLong
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    private fun initTabs() {
        for (view in arrayOf(binding.tvRecommend, binding.tvSameCity, binding.tvLong)) {
            view.alpha = 1f
        }
        binding.tvRecommend.setTextColor(colorSelected) // 被选中
        binding.tvSameCity.setTextColor(colorUnselected)
        binding.tvLong.setTextColor(colorUnselected)
        selectedView = binding.tvRecommend
    }

    private fun animateTextColor(view: TextView, targetColor: Int) {
        val current = view.currentTextColor
        // Skips the animator when the colour already matches.
        if (current == targetColor) return

        // ofArgb blends each ARGB channel, over the same 200 ms as the divider move.
        ValueAnimator.ofArgb(current, targetColor).apply {
            duration = 200
            addUpdateListener { view.setTextColor(it.animatedValue as Int) }
        }.start()
    }

    /**
     * Kotlin runs initializers in declaration order, so this runs after the init block and sets
     * the same tab initTabs chose; the select methods compare against it to skip repeats.
     */
    private var selectedView: TextView = binding.tvRecommend // 被选中
}
