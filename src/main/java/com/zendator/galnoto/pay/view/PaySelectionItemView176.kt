/*
 * A selectable pay option row that inflates the text-group layout into itself and switches between
 * a selected and an unselected look. A change of selection swaps the divider background and sets
 * the alpha of the row and its first text. It also resets the divider margins through a
 * ConstraintSet cloned from the current layout.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zendator.galnoto.R
import app.binding.IncludeTextGroupBinding
import app.util2.toPixelInt
import java.text.DecimalFormat

/**
 * 支付选中自定义VIEW
 */
class PaySelectionItemView176 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * 视图绑定
     */
    private val binding = IncludeTextGroupBinding.inflate(LayoutInflater.from(context), this)
    /**
     * 是否选中
     */
    private var selected: Boolean = true
    /**
     * 黑色模式
     */
    var black: Boolean = false

    /**
     * selected starts true so that this setSelect(false) isn't skipped by the equality check and
     * really applies the unselected look; the layout editor skips it.
     */
    init {
        if(!isInEditMode) {
            setSelect(false)
        }
    }

    /**
     * 设置选中状态
     */
    fun setSelect(select: Boolean) {
        // Repeating the current value returns early, so no ConstraintSet work is done for
        // redundant updates.
        if(select == selected) return
        selected = select
        if(selected) {
            binding.divider.setBackgroundResource(R.drawable.selection_pay_divider_lucent)
            alpha = 1f
            binding.textOne.alpha = 1f
            // Cloning copies this layout's constraints, so applying the set changes only the
            // divider margins.
            val constraint = ConstraintSet()
            constraint.clone(this)
            // 去掉四周边距
            constraint.setMargin(binding.divider.id, ConstraintSet.TOP, 0)
            constraint.setMargin(binding.divider.id, ConstraintSet.BOTTOM, 0)
            constraint.setMargin(binding.divider.id, ConstraintSet.START, 0)
            constraint.setMargin(binding.divider.id, ConstraintSet.END, 0)
            constraint.applyTo(this)
        } else {
            binding.divider.setBackgroundResource(R.drawable.selection_pay_divider_opaque)
            alpha = 0.6f
            // Child alpha multiplies with the row's 0.6, so the text renders at about 0.6 × 0.667
            // ≈ 0.4 opacity.
            binding.textOne.alpha = 0.667f
            val constraint = ConstraintSet()
            constraint.clone(this)
            // 四周留出2dp边距
            constraint.setMargin(binding.divider.id, ConstraintSet.TOP, 2.toPixelInt())
            constraint.setMargin(binding.divider.id, ConstraintSet.BOTTOM, 2.toPixelInt())
            constraint.setMargin(binding.divider.id, ConstraintSet.START, 2.toPixelInt())
            constraint.setMargin(binding.divider.id, ConstraintSet.END, 2.toPixelInt())
            constraint.applyTo(this)
        }
    }

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, e.g. 30.0 becomes
     * "30" and 19.9 becomes "19.9".
     */
    companion object {
        /**
         * 价格格式对象
         */
        private val PRICE_FORMAT = DecimalFormat("#.##")
    }
}
