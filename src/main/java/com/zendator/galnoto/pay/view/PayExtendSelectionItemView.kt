/*
 * Renders one selectable pay option card. The constructor inflates the item layout and binds its
 * five text views, setPayInfo fills them from a PayInfoBean, and setSelect switches the
 * background, text colors and sizes between the selected and unselected looks. The view starts out
 * selected with the selected background, and the lateinit views are only bound once initView has
 * run, so setPayInfo and setSelect must be called after construction.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.beans.PayInfoBean
import java.text.DecimalFormat
import app.util2.DensityUtils

class PayExtendSelectionItemView : ConstraintLayout {
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Starts true to match the background set in initView. setSelect compares against it and
     * returns early when nothing changes, so setSelect(true) on a fresh view does nothing and the
     * first setSelect(false) is what removes the highlight.
     */
    private var selected = true

    private lateinit var monthCountView: TextView
    private lateinit var monthView: TextView
    private lateinit var singlePriceView: TextView
    private lateinit var priceView: TextView
    private lateinit var discountView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the findViewById calls in initView find them.
        LayoutInflater.from(context).inflate(R.layout.layout_pay_extend_selection_item, this)

        initView()
    }

    private fun initView() {
        monthCountView = findViewById(R.id.tvMonthCount)
        monthView = findViewById(R.id.tvMonth)
        singlePriceView = findViewById(R.id.tvSinglePrice)
        priceView = findViewById(R.id.tvPrice)
        discountView = findViewById(R.id.tvMoneyDiscount)

        setBackgroundResource(R.drawable.select_pay_extend_selected_bg)
    }

    fun setPayInfo(info: PayInfoBean) {
        // priceFormat drops trailing zeros and keeps at most two decimals, so a fee of 30.0 shows
        // as ¥30 and 19.9 shows as ¥19.9.
        priceView.text = "¥${priceFormat.format(info.totalFee)}"

        singlePriceView.text = "¥${priceFormat.format(info.singleFee)}/天"
        monthView.setText("天")
        monthCountView.text = "${info.value}"

        // A value of 1 hides the discount label and removes the bottom padding. Any other value
        // shows the saving percentage and adds 11 dp of bottom padding under the single price
        // line.
        if (info.value == 1) {
            discountView.visibility = View.GONE
            singlePriceView.setPadding(0, 0, 0, 0)
        } else {
            discountView.visibility = View.VISIBLE
            discountView.text = "节省 ${info.discount}%"

            singlePriceView.setPadding(0, 0, 0, DensityUtils.dpToPx(11))
        }
    }

    fun setSelect(value: Boolean) {
        if (value == selected) {
            return
        }

        selected = value

        // Both branches set the same text views, so toggling back and forth fully restores either
        // look. The month label and single price keep size 14 in both states.
        if (selected) {
            setBackgroundResource(R.drawable.select_pay_extend_selected_bg)

            monthCountView.setTextColor(ContextCompat.getColor(context, R.color.ss_black))
            monthCountView.setTextSize(35F)
            monthView.setTextColor(ContextCompat.getColor(context, R.color.ss_black))
            monthView.setTextSize(14F)
            singlePriceView.setTextSize(14F)
            discountView.setTextSize(15F)
            priceView.setTextColor(ContextCompat.getColor(context, R.color.ss_black))
            priceView.setTextSize(16F)
        } else {
            // The unselected state removes the background entirely rather than swapping in another
            // drawable.
            setBackground(null)
            monthCountView.setTextColor(ContextCompat.getColor(context, R.color.ss_text))
            monthCountView.setTextSize(30F)
            monthView.setTextColor(ContextCompat.getColor(context, R.color.ss_gray_AA))
            monthView.setTextSize(14F)
            singlePriceView.setTextSize(14F)
            discountView.setTextSize(14F)
            priceView.setTextColor(ContextCompat.getColor(context, R.color.ss_text))
            priceView.setTextSize(15F)
        }
    }

    companion object {
        private val priceFormat = DecimalFormat("#.##")
    }
}
