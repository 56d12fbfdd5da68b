/*
 * Shows one answered soul-test question followed by its analysis, with all child views added and
 * positioned in init. The question item is placed first. The analysis title sits below the item,
 * with a divider line to its right on the same row. The analysis text comes below the title.
 * setAnalysisData fills the item and the text afterwards.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util.ScreenMetrics
import com.zendator.galnoto.user.privatra.widget.SoulTextItemLayout

/**
 * One answered soul-test question on the result page: the question with the chosen option, then
 * an analysis title with a divider, then the analysis text. Content arrives through
 * setAnalysisData.
 */
class SoulTextAnalysisLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SoulBaseAnalysisLayout(context, attrs, defStyle) {

    private val textItem = SoulTextItemLayout(context).apply {
        // A generated id, so the title and the line can be placed BELOW the item.
        id = View.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    private val analysisText: TextView

    init {
        addView(textItem)
        val title = getAnalysisTitleTextView().apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, ScreenMetrics.dpToPx(context, 21f)).apply {
                addRule(BELOW, textItem.id)
                topMargin = ScreenMetrics.dpToPx(context, 30f)
            }
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(title)
        addView(getAnalysisLine().apply {
            // Same 21dp height as the title but a 29dp top margin against the title's 30dp, so the
            // line sits beside the title. The left margin of 12dp separates it from the title.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(context, 21f)).apply {
                addRule(RIGHT_OF, title.id)
                addRule(BELOW, textItem.id)
                topMargin = ScreenMetrics.dpToPx(context, 29f)
                leftMargin = ScreenMetrics.dpToPx(context, 12f)
                rightMargin = ScreenMetrics.dpToPx(context, 6f)
            }
        })
        analysisText = getAnalysisTextView().apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // Placed below the title, not the line; both share the row under the item.
                addRule(BELOW, title.id)
                topMargin = ScreenMetrics.dpToPx(context, 12f)
            }
        }
        addView(analysisText)
    }

    /** The question's title and text, the chosen option's letter and text, and its analysis. */
    fun setAnalysisData(title: String, question: String, select: String, text: String, analysis: String) {
        // The analysis is kept in the inherited field as well as shown in the text view.
        this.analysis = analysis
        textItem.init(title, question, select, text)
        analysisText.text = analysis
    }
}
