/*
 * A price card for one PayInfoBean that inflates super_pay_item_layout, looks up its five text
 * views once, and restyles them when the selection changes. setExposePayInfo and setSuperPayInfo
 * fill the same views from a bean in two styles. The first hides the single fee and recolors the
 * discount, while the second shows the single fee per unit. Both read the public unit string, so
 * it has to be set before either is called for the new unit to appear. The card starts with the
 * selected background and selected = true.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.R
import app.util2.toPixelInt
import app.view3.invisible
import java.text.DecimalFormat

/**
 * 支付选中自定义VIEW
 */
class PaySuperSelectionItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * 视图
     */
    private val valueView: TextView
    private val unitView: TextView
    private val singleFeeView: TextView
    private val totalFeeView: TextView
    private val discountView: TextView
    /**
     * 是否选中
     */
    private var selected: Boolean = true
    /**
     * 价格单位
     */
    var unit: String = "个"

    /**
     * Inflation has to come before the findViewById calls, so the non-null view fields are
     * assigned before any method runs.
     */
    init {
        // 视图绑定
        LayoutInflater.from(context).inflate(R.layout.super_pay_item_layout, this)
        valueView = findViewById(R.id.a_value)
        unitView = findViewById(R.id.t_unit)
        singleFeeView = findViewById(R.id.a_single_fee)
        totalFeeView = findViewById(R.id.a_total_fee)
        discountView = findViewById(R.id.tv_discount)

        // 默认背景为默认选中背景
        setBackgroundResource(R.drawable.shape_blue_gredent)
    }

    /**
     * Delegates with a null attribute set and style 0, which lets the view be created from code.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Used when the view is inflated from XML, with style 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 是否选中状态
     */
    val isChosen: Boolean
        get() {
            // Returns true until setSelect(false) is first called, because selected starts true.
            return selected
        }

    /**
     * 设置支付样式
     */
    fun setExposePayInfo(info: PayInfoBean) {
        // 设置折扣字体颜色
        discountView.setTextColor(Color.parseColor("#DC8C5B"))
        // 总价
        totalFeeView.text = "¥" + PRICE_FORMAT.format(info.totalFee)
        singleFeeView.invisible()
        unitView.text = unit
        valueView.text = info.value.toString()
        // A discount of 0 removes the badge with GONE so that it takes no space; a discount of 15
        // shows "节省 15%".
        if (info.discount == 0) {
            discountView.visibility = GONE
        } else {
            discountView.visibility = VISIBLE
            discountView.text = "节省 " + info.discount + "%"
        }
    }

    /**
     * 设置选中状态
     */
    fun setSelect(select: Boolean) {
        // Because selected starts true, a first setSelect(true) does nothing, and colors and sizes
        // stay as the layout defines them until a real change.
        if (select == selected) return
        selected = select
        if (selected) {
            setBackgroundResource(R.drawable.shape_blue_gredent)
            valueView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
            // textSize is in sp. Selected text is larger: value 35 vs 30, discount 15 vs 14 and
            // total 16 vs 15, while unit and single fee stay at 14 in both states.
            valueView.textSize = 35f
            unitView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
            unitView.textSize = 14f
            singleFeeView.textSize = 14f
            discountView.textSize = 15f
            totalFeeView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
            totalFeeView.textSize = 16f
        } else {
            // The unselected state clears the background rather than using a second drawable.
            background = null
            valueView.setTextColor(ContextCompat.getColor(context, R.color.color_222222))
            valueView.textSize = 30f
            unitView.setTextColor(ContextCompat.getColor(context, R.color.color_888888))
            unitView.textSize = 14f
            singleFeeView.textSize = 14f
            discountView.textSize = 14f
            totalFeeView.setTextColor(ContextCompat.getColor(context, R.color.color_222222))
            totalFeeView.textSize = 15f
        }
    }

    /**
     * 设置支付样式
     */
    fun setSuperPayInfo(info: PayInfoBean) {
        // 文案处理
        // 总价
        totalFeeView.text = "¥" + PRICE_FORMAT.format(info.totalFee)
        // 单价
        singleFeeView.text = "¥" + PRICE_FORMAT.format(info.singleFee) + "/" + unit
        unitView.text = unit
        valueView.text = info.value.toString()
        // The single fee's bottom padding follows the badge: zero when the badge is hidden and
        // 12.toPixelInt() when it is shown, so refilling the card with another bean resets it; a
        // singleFee of 3.5 with unit "个" reads "¥3.5/个".
        if (info.discount == 0) {
            discountView.visibility = GONE
            singleFeeView.setPadding(0, 0, 0, 0)
        } else {
            discountView.visibility = VISIBLE
            discountView.text = "节省 " + info.discount + "%"
            singleFeeView.setPadding(0, 0, 0, 12.toPixelInt())
        }
    }

    /**
     * The "#.##" pattern prints at most two decimals with no trailing zeros, e.g. 30.0 becomes
     * "¥30".
     */
    companion object {
        /**
         * 价格格式对象
         */
        private val PRICE_FORMAT = DecimalFormat("#.##")
    }
}
