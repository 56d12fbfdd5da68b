/*
 * Renders one recharge option tile through a view binding. setSuperPayInfo and setVipPayInfo fill
 * the same fields for a per-item product ("个") and a per-month product ("个月"). setSelect marks the
 * chosen tile by changing only text sizes and alphas, never the content. The two kinds of call can
 * therefore come in either order. Since selected starts true, setSelect(true) on a fresh view
 * returns without applying the selected sizes, and the inflated layout keeps its own initial
 * styling.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.pay.beans.PayInfoBean
import databinding.PaySelectionItemBinding
import java.text.DecimalFormat

/**
 * 充值单个item的View
 */
class PaySelectionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * setSelect compares against this flag to skip restyling when the state is unchanged.
     */
    private var selected = true
    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout.
     */
    private val binding = PaySelectionItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSelect(select: Boolean) {
        if (select == selected) {
            return
        }

        selected = select
        if (select) {
            binding.totalFee.setAlpha(1.0f)
            binding.totalFee.setTextSize(18f)

            binding.discount.setTextSize(11f)
            binding.discount.setAlpha(1.0f)

            binding.unit.setTextSize(12f)
            binding.unit.setAlpha(1.0f)

            binding.value.setTextSize(26f)
            binding.value.setAlpha(1.0f)
        } else {
            // In the unselected look, total fee alpha is 0.6, discount 0.8, and unit and value
            // 0.4, each with a smaller text size than when selected.
            binding.totalFee.setAlpha(0.6f)
            binding.totalFee.setTextSize(14f)

            binding.discount.setTextSize(10f)
            binding.discount.setAlpha(0.8f)

            binding.unit.setTextSize(10f)
            binding.unit.setAlpha(0.4f)

            binding.value.setTextSize(24f)
            binding.value.setAlpha(0.4f)
        }
    }

    fun setSuperPayInfo(info: PayInfoBean) {
        binding.totalFee.setText("¥" + PRICE_FORMAT.format(info.totalFee))

        // A positive discount such as 20 shows "节约 20%", while zero or a negative value hides the
        // label.
        if (info.discount > 0) {
            binding.discount.setVisibility(View.VISIBLE)
            binding.discount.setText("节约 " + info.discount + "%")
        } else {
            binding.discount.setVisibility(View.GONE)
        }

        binding.singleFee.setText("¥" + PRICE_FORMAT.format(info.singleFee) + "/个")
        binding.unit.setText("个")
        binding.value.setText("" + info.value.toString())
    }

    fun setVipPayInfo(info: PayInfoBean) {
        binding.totalFee.setText("¥" + PRICE_FORMAT.format(info.totalFee))

        if (info.discount > 0) {
            binding.discount.setVisibility(View.VISIBLE)
            binding.discount.setText("节约 " + info.discount + "%")
        } else {
            binding.discount.setVisibility(View.GONE)
        }

        // Differs from setSuperPayInfo only in the "/月" price suffix and the "个月" unit.
        binding.singleFee.setText("¥" + PRICE_FORMAT.format(info.singleFee) + "/月")
        binding.unit.setText("个月")
        binding.value.setText("" + info.value.toString())
    }

    companion object {
        private val PRICE_FORMAT = DecimalFormat("#.##")
    }
}
