/*
 * Shows up to three stacked rows inside a RelativeLayout, each row an optional icon followed by a
 * text. The constructor reads styled attributes, builds all six views once with generated ids, and
 * chains them with RIGHT_OF and BELOW rules. setShowArray stores the list, and updateItems picks a
 * branch by the list's size: it shows that many rows, hides the rest and sets line limits so each
 * branch budgets three lines of text. A null list leaves the views as they are. A list longer than
 * three matches no branch, so nothing changes.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ScreenMetrics
import app.util2.TextViewUtils
import com.zendator.galnoto.R

class MessageBubbleUserInfoShowCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var icon1: ImageView
    private var icon2: ImageView
    private var icon3: ImageView

    private var text1: TextView
    private var text2: TextView
    private var text3: TextView

    /**
     * Null until setShowArray is called, so the updateItems call at the end of init returns
     * without changing anything.
     */
    private var items: List<String?>? = null

    /**
     * Null when no icon attribute is given; updateItems then never makes an icon visible.
     */
    private var iconResourceID: Int? = null
    /**
     * Already in pixels, which is why every TextView sets its size with COMPLEX_UNIT_PX;
     * spaceBetweenItem below defaults to 8 dp in pixels the same way.
     */
    private var textSize = ScreenMetrics.spToPx(context, 11f).toFloat()
    private var textColor = Color.WHITE
    private var spaceBetweenItem = ScreenMetrics.dpToPx(context, 8f).toFloat()
    private var boldText = false

    init {

        if (attrs != null) {
            // Attributes are read by raw index (0 icon, 1 spacing, 2 bold, 3 colour, 4 size), so
            // these indexes must match the order of entries in this styleable. getResourceId
            // returns 0 when the icon is absent, and that 0 is mapped to null below.
            val a = context!!.obtainStyledAttributes(attrs, R.styleable.MessageBubbleUserInfoShowCardView)
            iconResourceID = a.getResourceId(0, 0)
            textSize = a.getDimension(4, textSize)
            textColor = a.getColor(3, Color.WHITE)
            if (iconResourceID == 0) {
                iconResourceID = null
            }
            spaceBetweenItem = a.getDimension(1, spaceBetweenItem)
            boldText = a.getBoolean(2, false)
            a.recycle()
        }


        icon1 = ImageView(context)
        icon1.id = View.generateViewId()
        icon1.scaleType = ImageView.ScaleType.FIT_CENTER
        if (iconResourceID != null) icon1.setImageResource(iconResourceID!!)

        text1 = TextView(context)
        text1.id = View.generateViewId()
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        text1.setTextColor(textColor)
        if (boldText) text1.paint.isFakeBoldText = true
        text1.ellipsize = TextUtils.TruncateAt.END


        // Each icon's height is the font's top-to-bottom extent, so an icon is as tall as one line
        // of text. The metrics come from text1 after its size and bold flag are set, and all three
        // icons reuse them.
        val metrics = text1.paint.fontMetricsInt
        run {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (metrics.bottom - metrics.top)
            )
            params.rightMargin = ScreenMetrics.dpToPx(context, 4f)
            icon1.layoutParams = params
        }

        addView(icon1)

        run {
            val params =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RIGHT_OF, icon1.id)
            text1.layoutParams = params
        }

        addView(text1)

        // 第2个条目

        icon2 = ImageView(context)
        icon2.id = View.generateViewId()
        icon2.scaleType = ImageView.ScaleType.FIT_CENTER
        if (iconResourceID != null) icon2.setImageResource(iconResourceID!!)

        text2 = TextView(context)
        text2.id = View.generateViewId()
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        text2.setTextColor(textColor)
        if (boldText) text2.paint.isFakeBoldText = true
        text2.ellipsize = TextUtils.TruncateAt.END

        run {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (metrics.bottom - metrics.top)
            )
            // Each row is anchored below the previous row's text rather than its icon, so it moves
            // down when the text above wraps.
            params.addRule(BELOW, text1.id)
            params.topMargin = spaceBetweenItem.toInt()
            params.rightMargin = ScreenMetrics.dpToPx(context, 4f)
            icon2.layoutParams = params
        }

        addView(icon2)

        run {
            val params =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(BELOW, text1.id)
            params.topMargin = spaceBetweenItem.toInt()
            params.addRule(RIGHT_OF, icon2.id)
            text2.layoutParams = params
        }

        addView(text2)

        // 第3个条目

        icon3 = ImageView(context)
        icon3.id = View.generateViewId()
        icon3.scaleType = ImageView.ScaleType.FIT_CENTER
        if (iconResourceID != null) icon3.setImageResource(iconResourceID!!)

        text3 = TextView(context)
        text3.id = View.generateViewId()
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        text3.setTextColor(textColor)
        if (boldText) text3.paint.isFakeBoldText = true
        text3.ellipsize = TextUtils.TruncateAt.END

        run {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (metrics.bottom - metrics.top)
            )
            params.addRule(BELOW, text2.id)
            params.topMargin = spaceBetweenItem.toInt()
            params.rightMargin = ScreenMetrics.dpToPx(context, 4f)
            icon3.layoutParams = params
        }

        addView(icon3)

        run {
            val params =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(BELOW, text2.id)
            params.topMargin = spaceBetweenItem.toInt()
            params.addRule(RIGHT_OF, icon3.id)
            text3.layoutParams = params
        }

        addView(text3)

        updateItems()
    }

    private fun updateItems() {

        if (this.items == null) return
        val items = this.items!!

        when (items.size) {

            // An empty list hides every row, including any icons.
            0 -> {
                icon1.visibility = View.GONE
                text1.visibility = View.GONE

                icon2.visibility = View.GONE
                text2.visibility = View.GONE

                icon3.visibility = View.GONE
                text3.visibility = View.GONE
            }

            1 -> {
                // A single item may wrap to three lines.
                if (iconResourceID != null) icon1.visibility = View.VISIBLE
                text1.visibility = View.VISIBLE
                text1.text = items[0]
                text1.maxLines = 3

                icon2.visibility = View.GONE
                text2.visibility = View.GONE

                icon3.visibility = View.GONE
                text3.visibility = View.GONE
            }

            2 -> {
                if (iconResourceID != null) icon1.visibility = View.VISIBLE
                text1.visibility = View.VISIBLE
                // A null element shows as empty text, and its line count is taken from an empty
                // string.
                text1.text = items[0]
                text1.maxLines = 2

                if (iconResourceID != null) icon2.visibility = View.VISIBLE
                text2.visibility = View.VISIBLE
                text2.text = items[1]

                // Estimated text width is the screen width minus twice the bubble body and twice
                // its padding. For example, with a body of 40 px and a padding of 20 px: 1080 − 80
                // − 40 = 960 px.
                var textW = ScreenMetrics.getScreenWidth(context)
                    .toFloat() - context.resources.getDimension(R.dimen.message_bubble_main_body) * 2 -
                        context.resources.getDimension(R.dimen.message_bubble_padding) * 2

                // The second item may use two lines only if the first one fits on a single line.
                val maxLines = TextViewUtils.countLines(text1, items[0].orEmpty(), textW.toInt())

                // For example, a first item that wraps to three lines at textW is cut to two by
                // text1.maxLines, and the second item gets one line.
                if (maxLines < 2) {
                    text2.maxLines = 2
                } else {
                    text2.maxLines = 1
                }

                icon3.visibility = View.GONE
                text3.visibility = View.GONE
            }

            // Three items get one line each, cut off with an ellipsis at the end.
            3 -> {
                if (iconResourceID != null) icon1.visibility = View.VISIBLE
                text1.visibility = View.VISIBLE
                text1.text = items[0]
                text1.maxLines = 1

                if (iconResourceID != null) icon2.visibility = View.VISIBLE
                text2.visibility = View.VISIBLE
                text2.text = items[1]
                text2.maxLines = 1

                if (iconResourceID != null) icon3.visibility = View.VISIBLE
                text3.visibility = View.VISIBLE
                text3.text = items[2]
                text3.maxLines = 1
            }
        }

    }

    /**
     * Replaces the list and redraws at once; null keeps the current display.
     */
    fun setShowArray(items: List<String?>?) {
        this.items = items
        updateItems()
    }


}
