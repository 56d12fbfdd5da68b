/*
 * Card showing an ideal-type item built from string labels, above an analysis section made of a
 * title, a divider to its right and the body text below. The views are created and attached once
 * in init. updateContent stores the values, rebinds the item with a heading chosen by whether a
 * match phrase is present, and rewrites the body text with that phrase placed first. A non-empty
 * label array is required before the item is rebound.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.privatra.widget.SoulIdealItemLayout
import app.util2.toPixelInt
import app.util.ScreenMetrics

class SoulIdealAnalysisLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SoulBaseMatchAnalysisLayout(context, attrs, defStyle) {

    private var idealItem: SoulIdealItemLayout? = null
    private var analysisText: TextView? = null

    /**
     * Holds the labels from the most recent updateContent call.
     */
    private var ideal: Array<String>? = null

    init {
        idealItem = SoulIdealItemLayout(context).apply {
            id = View.generateViewId()
            this@SoulIdealAnalysisLayout.ideal?.let { label ->
                if (label.isNotEmpty()) {
                    bindData(GalnoToApplication.getInstance().getString(R.string.my_ideal_type), label)
                }
            }
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            this@SoulIdealAnalysisLayout.addView(this)
        }

        getAnalysisTitleTextView().apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 21.toPixelInt()).apply {
                addRule(BELOW, idealItem!!.id)
                topMargin = 30.toPixelInt()
            }
            gravity = Gravity.CENTER_VERTICAL
            this@SoulIdealAnalysisLayout.addView(this)
        }.also { title ->
            getAnalysisLine().apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 21.toPixelInt()).apply {
                    // Anchored right of the title and below the item, so it lines up with the
                    // title row.
                    addRule(RIGHT_OF, title.id)
                    addRule(BELOW, idealItem!!.id)
                    topMargin = 29.toPixelInt()
                    leftMargin = 12.toPixelInt()
                    rightMargin = 6.toPixelInt()
                }
                this@SoulIdealAnalysisLayout.addView(this@apply)
            }

            analysisText = getAnalysisTextView().apply {
                // In init the body is set only when analysis is non-null; otherwise it keeps the
                // empty text from getAnalysisTextView.
                if (analysis != null) {
                    matchString?.let { ms ->
                        text = highlightMatch("${ms}\n${analysis}")
                    } ?: run {
                        text = highlightMatch("${analysis}")
                    }
                }

                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(BELOW, title.id)
                    topMargin = ScreenMetrics.dpToPx(context, 12f)
                }

                this@SoulIdealAnalysisLayout.addView(this)
            }
        }
    }

    /**
     * The heading depends on matchString: a non-empty value selects my_ideal_lover, and null or
     * empty selects my_ideal_type. The body uses a single newline, e.g. "Match\nText"; an empty
     * but non-null matchString still takes the match branch, giving "\nText" with an empty span.
     */
    fun updateContent(ideal: Array<String>, matchString: String?, analysis: String) {
        this.ideal = ideal
        this.matchString = matchString
        this.analysis = analysis

        val label = if (!matchString.isNullOrEmpty()) {
            R.string.my_ideal_lover
        } else {
            R.string.my_ideal_type
        }

        // An empty array leaves the item's previous binding in place.
        if (ideal.isNotEmpty()) {
            idealItem?.bindData(GalnoToApplication.getInstance().getString(label), ideal)
        }

        // analysisText is assigned during init, so it is non-null by the time updateContent can
        // run.
        matchString?.let { ms -> analysisText!!.text = highlightMatch("${ms}\n${analysis}") } ?: run {
            analysisText!!.text = highlightMatch("${analysis}")
        }

    }


}
