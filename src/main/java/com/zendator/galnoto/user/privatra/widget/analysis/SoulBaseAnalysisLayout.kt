/*
 * Base RelativeLayout for the soul analysis cards that builds three unattached child views on
 * demand: a 15sp grey section title, a 14sp grey body text filled from the shared analysis field,
 * and a divider drawn from a line drawable. Subclasses call these builders and position the
 * results with RelativeLayout rules.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics

open class SoulBaseAnalysisLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    /**
     * Read only when getAnalysisTextView runs, so a later change does not reach a body view
     * already built; null gives an empty body.
     */
    protected var analysis: String? = null

    protected fun getAnalysisTitleTextView(): TextView {
        val textView = TextView(context)
        // A generated id lets sibling views anchor to this one with BELOW or RIGHT_OF rules.
        textView.id = View.generateViewId()
        textView.textSize = 15f
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        textView.text = GalnoToApplication.getInstance().getString(R.string.analysis)
        return textView
    }

    protected fun getAnalysisTextView(): TextView {
        val textView = TextView(context)
        textView.id = View.generateViewId()
        textView.setLineSpacing(
            ScreenMetrics.dpToPxFloat(context, 5f),
            1f
        )
        textView.text = analysis ?: ""
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
        textView.textSize = 14f
        return textView
    }

    protected fun getAnalysisLine(): View {
        return View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.user_soul_analysis_line)
        }
    }


}
