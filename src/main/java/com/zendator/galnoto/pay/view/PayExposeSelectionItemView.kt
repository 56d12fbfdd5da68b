/*
 * Shows one selectable pay option as a card with a value, a price, an optional discount badge and
 * a title, inflated from a layout in init. Callers fill the text with setExposePayInfo and switch
 * between the highlighted and plain look with setSelect. The card starts in the selected state
 * with the selected background, and isItemSelected tracks which look is currently applied so
 * repeated calls with the same state do nothing.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.beans.PayInfoBean
import java.text.DecimalFormat

class PayExposeSelectionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    private val titleView: TextView
    private val priceView: TextView
    private val discountView: TextView
    private val valueView: TextView

    /**
     * Starts true to match the selected background applied in init, so a first setSelect(true)
     * returns early and leaves the inflated layout's own text colours and sizes in place; only a
     * change of state restyles the views.
     */
    var isItemSelected = true
        private set

    /**
     * Fills the price, value and discount views; the title text is not touched here.
     */
    fun setExposePayInfo(info: PayInfoBean) {
        // The price goes through PRICE_FORMAT with a yen sign prefix, e.g. a totalFee of 30.0
        // shows as "¥30" and 12.5 as "¥12.5".
        priceView.text = "¥${PRICE_FORMAT.format(info.totalFee)}"
        valueView.text = "${info.value}"
        // A discount of 0 removes the badge from the layout with GONE rather than showing "0%";
        // any other value, negative included, is shown as a percentage saved.
        if (info.discount == 0) {
            discountView.visibility = View.GONE
        } else {
            discountView.visibility = View.VISIBLE
            discountView.text = "节省 ${info.discount}%"
        }
    }


    /**
     * Restyles all four text views for the new state, giving the value and price larger text and
     * the primary colour when selected.
     */
    fun setSelect(select: Boolean) {
        if (select == isItemSelected) {
            return
        }
        isItemSelected = select
        if (select) {
            setBackgroundResource(R.drawable.bg_pay_expose_item_selected_bg)
            valueView.run {
                setTextColor(ContextCompat.getColor(context, R.color.primary_25))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 35F)
            }
            titleView.run {
                setTextColor(ContextCompat.getColor(context, R.color.primary_25))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            discountView.run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            priceView.run {
                setTextColor(ContextCompat.getColor(context, R.color.primary_25))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        } else {
            // Clearing the background removes the selected drawable; the plain state has no
            // drawable of its own.
            background = null
            valueView.run {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_grey))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 30F)
            }
            titleView.run {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_20))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            discountView.run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            priceView.run {
                setTextColor(ContextCompat.getColor(context, R.color.neutral_grey))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
        }
    }

    init {
        // The layout must be inflated into this view before the findViewById calls, or they would
        // find nothing.
        LayoutInflater.from(context).inflate(R.layout.pay_expose_deal_item, this)
        valueView = findViewById(R.id.tv_pay_expose_item_value)
        titleView = findViewById(R.id.tv_pay_expose_item_title)
        priceView = findViewById(R.id.tv_pay_expose_item_price)
        discountView = findViewById(R.id.tv_pay_expose_item_discount)
        setBackgroundResource(R.drawable.bg_pay_expose_item_selected_bg)
    }

    companion object {
        /**
         * "#.##" keeps at most two decimals and drops trailing zeros, e.g. 9.5 gives "9.5" and
         * 19.999 rounds to "20".
         */
        private val PRICE_FORMAT = DecimalFormat("#.##")
    }
}
