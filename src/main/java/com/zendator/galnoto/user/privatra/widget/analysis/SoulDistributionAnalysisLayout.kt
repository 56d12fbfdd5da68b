/*
 * Card showing a distribution chart above an analysis section: the chart item on top, then a title
 * with a divider line to its right, then the body text under the title. Construction builds and
 * attaches every view once. updateContent stores the new values and rebinds the existing chart and
 * body text in place without adding views, and it binds the chart only when the array has at least
 * four entries.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.privatra.widget.SoulDistributionItemLayout
import app.util2.toPixelInt
import app.util.ScreenMetrics

class SoulDistributionAnalysisLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SoulBaseMatchAnalysisLayout(context, attrs, defStyle) {

    private var distributionItem: SoulDistributionItemLayout? = null
    private var analysisText: TextView? = null

    /**
     * Holds the array from the most recent updateContent call.
     */
    private var distribution: IntArray? = null

    init {
        distributionItem = SoulDistributionItemLayout(context).apply {
            id = View.generateViewId()
            this@SoulDistributionAnalysisLayout.distribution?.let { df ->
                if (df.size >= 4) {
                    bindData(GalnoToApplication.getInstance().getString(R.string.my_distribution), df)
                }
            }
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            this@SoulDistributionAnalysisLayout.addView(this)
        }

        getAnalysisTitleTextView().apply {
            // Title and divider share the same height so the line sits level with the title; the
            // divider's top margin is one less than the title's.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 21.toPixelInt()).apply {
                addRule(BELOW, distributionItem!!.id)
                topMargin = 30.toPixelInt()
            }
            gravity = Gravity.CENTER_VERTICAL
            this@SoulDistributionAnalysisLayout.addView(this)
        }.also { title ->
            getAnalysisLine().apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 21.toPixelInt()).apply {
                    // RIGHT_OF together with MATCH_PARENT width makes the divider span from the
                    // title to the right edge, minus its side margins.
                    addRule(RIGHT_OF, title.id)
                    addRule(BELOW, distributionItem!!.id)
                    topMargin = 29.toPixelInt()
                    leftMargin = 12.toPixelInt()
                    rightMargin = 6.toPixelInt()
                }
                this@SoulDistributionAnalysisLayout.addView(this@apply)
            }

            // Kept in a field so updateContent can replace the body text later.
            analysisText  = getAnalysisTextView().apply {
                matchString?.let { ms ->
                    text = highlightMatch("${ms}\n${analysis ?: ""}")
                } ?: run {
                    text = highlightMatch("${analysis ?: ""}")
                }
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(BELOW, title.id)
                    topMargin = ScreenMetrics.dpToPx(context, 12f)
                }
                this@SoulDistributionAnalysisLayout.addView(this@apply)
            }
        }
    }

    /**
     * Example: matchString "Balanced" and analysis "Text" give "Balanced\n\nText" with "Balanced"
     * coloured; a null matchString shows the analysis alone. A distribution with fewer than four
     * entries leaves the chart with whatever it showed before.
     */
    fun updateContent(distribution: IntArray, matchString: String?, analysis: String) {
        this.distribution = distribution
        this.matchString = matchString
        this.analysis = analysis

        if (distribution.size >= 4) {
            distributionItem?.bindData(
                GalnoToApplication.getInstance().getString(R.string.my_distribution),
                distribution
            )
        }

        matchString?.let { ms ->
            analysisText?.text = highlightMatch("${ms}\n\n${analysis}")
        } ?: run {
            analysisText?.text = highlightMatch(analysis)
        }
    }

}
