/*
 * Shows one Black VIP recharge option as a tile. setBlackVipPayInfo fills the value, unit,
 * per-period price, total price and discount from a PayInfoBean. setSelect switches the
 * background, text colours and sizes between a selected and an unselected look. The view starts
 * selected, with the selected background applied in init. The plan icon is hidden whenever data is
 * bound or the state changes, and setIconVisibility can reveal it again.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.galnoto.pay.beans.PayInfoBean
import com.zendator.galnoto.pay.utils.PayUtils
import app.util2.dpToPx
import app.view3.gone
import viewutils.setVisibleIf
import java.text.DecimalFormat

/**
 * BlackVip充值单个item的View
 */
class BlackPaySelectionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val valueText: TextView
    private val unitText: TextView
    private val singleFeeText: TextView
    private val totalFeeText: TextView
    private val discountText: TextView
    private val iconImage: ImageView

    /**
     * Starts true to match the selected background applied in init. Because of this, the first
     * setSelect(true) changes nothing and only a call with false restyles the tile.
     */
    private var selected = true

    init {
        LayoutInflater.from(context).inflate(2131558786, this)
        valueText = findViewById(2131365180)
        unitText = findViewById(2131365179)
        singleFeeText = findViewById(2131365519)
        totalFeeText = findViewById(2131365386)
        discountText = findViewById(2131365174)
        iconImage = findViewById(2131362978)
        setBackgroundResource(2131233277)
    }

    fun isSelectedState(): Boolean {
        return selected
    }

    // 仅在选中状态下才显示图标
    fun setIconVisibility(visibility: Boolean) {
        setVisibleIf(iconImage, selected && visibility)
    }

    fun setBlackVipPayInfo(info: PayInfoBean) {
        // Prices pass through PRICE_FORMAT, so 30.0 shows as "¥30" and 19.9 as "¥19.9".
        totalFeeText.setText("¥" + PRICE_FORMAT.format(info.totalFee))
        val format = PRICE_FORMAT.format(info.singleFee)
        val type = info.singleFeeType
        // The weekly suffix "/周" is used only when singleFeeType is exactly 1. A null type or any
        // other value falls back to the monthly "/月".
        singleFeeText.setText("¥" + format + "/" + (if (type != null && type == 1) "周" else "月"))
        unitText.setText(if (info.valueType == 1) "周" else "个月")
        valueText.setText("" + info.value.toString())
        // The icon is hidden on every bind, so callers must use setIconVisibility afterwards to
        // show it.
        iconImage.gone()
        iconImage.setImageResource(PayUtils.getBlackVipIconRes(info))
        // A discount of 0 or below hides the label and removes the bottom padding. A discount of
        // 15 shows "节省 15%" and pads the single-fee text 11dp at the bottom to make room for the
        // label.
        if (info.discount <= 0) {
            discountText.setVisibility(GONE)
            singleFeeText.setPadding(0, 0, 0, 0)
        } else {
            discountText.setVisibility(VISIBLE)
            discountText.setText("节省 " + info.discount + "%")
            singleFeeText.setPadding(0, 0, 0, dpToPx(11))
        }
    }

    fun setSelect(select: Boolean) {
        // Returning early on an unchanged state avoids restyling every text view again.
        if (select == selected) {
            return
        }

        selected = select
        if (select) {
            setBackgroundResource(2131233277)
            valueText.setTextColor(ContextCompat.getColor(context, 2131100436))
            valueText.setTextSize(35f)

            unitText.setTextColor(ContextCompat.getColor(context, 2131100436))
            unitText.setTextSize(14f)

            singleFeeText.setTextSize(14f)

            discountText.setTextSize(15f)

            totalFeeText.setTextColor(ContextCompat.getColor(context, 2131100436))
            totalFeeText.setTextSize(16f)
        } else {
            // Unselected tiles have no background drawable at all, not a different one.
            setBackground(null)
            valueText.setTextColor(ContextCompat.getColor(context, 2131100427))
            valueText.setTextSize(30f)

            unitText.setTextColor(ContextCompat.getColor(context, 2131100443))
            unitText.setTextSize(14f)

            singleFeeText.setTextSize(14f)

            discountText.setTextSize(14f)

            totalFeeText.setTextColor(ContextCompat.getColor(context, 2131100427))
            totalFeeText.setTextSize(15f)
        }

        // The icon is hidden on every state change, including becoming selected. A newly selected
        // tile therefore needs setIconVisibility to show its icon.
        iconImage.gone()
    }

    companion object {
        /**
         * "#.##" keeps at most two decimals and drops trailing zeros.
         */
        private val PRICE_FORMAT = DecimalFormat("#.##")
    }
}
