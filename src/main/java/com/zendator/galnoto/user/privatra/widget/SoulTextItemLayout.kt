/*
 * Lays out one answered question as a card. The card shows a title, a divider under it, the
 * question text, and a padded row holding a small letter badge followed by the answer text. The
 * constructor builds the views without content, and callers fill them through init(title,
 * question, select, text), which also keeps each value in the matching field.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

import app.util.ScreenMetrics

import java.util.Locale

class SoulTextItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These stay null until init(...) is called; the constructor reads them before that happens.
     */
    private var title: String? = null
    private var question: String? = null
    private var select: String? = null
    private var text: String? = null

    private val titleView: TextView
    private val questionView: TextView
    private val selectView: TextView
    private val textView: TextView

    /**
     * Init blocks run in declaration order, so this one creates the four val views before the next
     * block configures and adds them.
     */
    init {
        titleView = TextView(context)
        questionView = TextView(context)
        selectView = TextView(context)
        textView = TextView(context)
    }

    init {
        titleView.id = View.generateViewId()
        titleView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleView.textSize = 14f
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_color_204))
        // title is still null at this point, so the view starts without text; the same holds for
        // question and text below.
        titleView.text = title
        addView(titleView)

        val dividerView = View(context)
        dividerView.id = View.generateViewId()
        // Uses the same dimension resources as the divider in SoulMBTIPreviewPagerLayout, so both
        // cards get identical dividers.
        val alp = LayoutParams(GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_width).toInt(), GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_height).toInt())
        alp.topMargin = GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_top_margin).toInt()
        alp.addRule(BELOW, titleView.id)
        dividerView.layoutParams = alp
        dividerView.setBackgroundResource(R.drawable.user_mine_bg_4)
        addView(dividerView)

        val questionAlp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        questionAlp.addRule(BELOW, dividerView.id)

        questionAlp.topMargin = ScreenMetrics.dpToPx(context, 24f)
        questionView.id = View.generateViewId()

        questionView.layoutParams = questionAlp
        questionView.text = question
        questionView.setTextColor(Color.parseColor("#8E9AE1"))
        questionView.textSize = 14f
        addView(questionView)

        // The row gets no id, since nothing is positioned relative to it.
        val selectionLayout = LinearLayout(context)
        selectionLayout.orientation = LinearLayout.HORIZONTAL
        val selectionAlp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        selectionAlp.addRule(BELOW, questionView.id)
        selectionAlp.topMargin = ScreenMetrics.dpToPx(context, 12f)
        selectionLayout.layoutParams = selectionAlp
        // 12dp horizontal and 9dp vertical padding keep the badge and text inside the row
        // background.
        selectionLayout.setPadding(ScreenMetrics.dpToPx(context, 12f), ScreenMetrics.dpToPx(context, 9f), ScreenMetrics.dpToPx(context, 12f), ScreenMetrics.dpToPx(context, 9f))
        selectionLayout.setBackgroundResource(R.drawable.user_mine_soul_fact1_bg)

        selectView.id = View.generateViewId()
        // A fixed 17dp square with centred text, sized for one short label such as a single
        // letter.
        selectView.layoutParams = LinearLayout.LayoutParams(ScreenMetrics.dpToPx(context, 17f), ScreenMetrics.dpToPx(context, 17f))
        // select is null during construction, so the badge text is left unset here.
        if (select != null) selectView.text = select
        selectView.setTextColor(ContextCompat.getColor(context, R.color.color_FF6DBC))
        selectView.textSize = 12f
        selectView.typeface = Typeface.DEFAULT_BOLD
        selectView.gravity = Gravity.CENTER
        selectView.setBackgroundResource(R.drawable.user_mine_bg_11)
        selectionLayout.addView(selectView)

        textView.id = generateViewId()
        // MATCH_PARENT width in a horizontal LinearLayout lets the answer text take the space left
        // after the badge and the 4dp gap.
        val aplx = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        aplx.leftMargin = ScreenMetrics.dpToPx(context, 4f)
        textView.layoutParams = aplx
        textView.text = text
        textView.setTextColor(Color.parseColor("#8E9AE1"))
        textView.textSize = 14f
        selectionLayout.addView(textView)

        addView(selectionLayout)
    }

    /**
     * This is an ordinary method named init, not a Kotlin init block. It must be called after
     * construction for the card to show content, and calling it again replaces that content.
     */
    fun init(
        title: String,
        question: String,
        select: String,
        text: String
    ) {
        this.title = title
        this.question = question
        // Uppercased with the default locale, so "b" becomes "B", though some locales map letters
        // differently, such as Turkish "i". The other three values are stored unchanged.
        this.select = select.uppercase(Locale.getDefault())
        this.text = text

        titleView.text = title
        questionView.text = question
        // The badge shows the uppercased field, not the raw argument.
        selectView.text = this.select
        this.textView.text = text
    }

}
