/*
 * Card showing an MBTI item, an analysis section, and an optional hint block made of hint text, an
 * expand image with an arrow over its lower right, and a centred search tip. Init builds every
 * view once, positioning each one BELOW the view before it, and hides the hint block because hint
 * is still null then. updateContent stores the data, passes mbti to the item, rewrites the body
 * with the match phrase after the analysis, and shows or hides all four hint views together
 * depending on whether hint is null. A tap on the expand image calls whichever onExpand was stored
 * most recently.
 */
package com.zendator.galnoto.user.privatra.widget.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.gesture.fling.DebouncedClickListener
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.widget.SoulMBTIMultiItemLayout
import app.util2.toPixelInt
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible

class SoulMBTIAnalysisLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SoulBaseMatchAnalysisLayout(context, attrs, defStyle) {

    private var mbtiItem: SoulMBTIMultiItemLayout? = null
    private var analysisText: TextView? = null
    private var hintText: TextView? = null
    private var expandImage: ImageView? = null
    private var arrowImage: ImageView? = null
    private var searchText: TextView? = null

    /**
     * Holds the array from the most recent updateContent call.
     */
    private var mbti: IntArray? = null

    /**
     * Controls the hint block: non-null shows the four hint views, null hides them.
     */
    private var hint: String? = null
    /**
     * Invoked from the expand image's click listener; replaced on each updateContent call.
     */
    private var onExpand: (() -> Unit)? = null

    init {
        // The item is passed on through also so the title and divider can anchor BELOW it.
        mbtiItem = SoulMBTIMultiItemLayout(context).apply {
            id = View.generateViewId()
            this@SoulMBTIAnalysisLayout.mbti?.let { m ->
                if (m.size >= 4) {
                    mbti = m
                }
            }
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            this@SoulMBTIAnalysisLayout.addView(this)
        }.also { item ->

            getAnalysisTitleTextView().apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 21.toPixelInt()).apply {
                    addRule(BELOW, item.id)
                    topMargin = 30.toPixelInt()
                }
                gravity = Gravity.CENTER_VERTICAL
                this@SoulMBTIAnalysisLayout.addView(this)
            }.also { title ->
                getAnalysisLine().apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 21.toPixelInt()).apply {
                        addRule(RIGHT_OF, title.id)
                        addRule(BELOW, item.id)
                        topMargin = 29.toPixelInt()
                        leftMargin = 12.toPixelInt()
                        rightMargin = 6.toPixelInt()
                    }
                    this@SoulMBTIAnalysisLayout.addView(this@apply)
                }

                analysisText = getAnalysisTextView().apply {
                    matchString?.let { ms ->
                        text = highlightMatch("${ms}\n${analysis ?: ""}")
                    } ?: run {
                        text = highlightMatch("${analysis ?: ""}")
                    }

                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        addRule(BELOW, title.id)
                        topMargin = ScreenMetrics.dpToPx(context, 12f)
                    }

                    this@SoulMBTIAnalysisLayout.addView(this)
                }

                // Positioned below the body text, so it needs analysisText assigned just before.
                hintText = TextView(context).apply {
                    text = this@SoulMBTIAnalysisLayout.hint
                    setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                    textSize = 14f
                    id = View.generateViewId()
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        addRule(BELOW, analysisText!!.id)
                        topMargin = ScreenMetrics.dpToPx(context, 12f)
                    }
                    this@SoulMBTIAnalysisLayout.addView(this)

                    // The Elvis hides the view only when hint is null; since hint is declared
                    // before init and starts null, the view starts hidden.
                    this@SoulMBTIAnalysisLayout.hint ?: gone()
                }.also { h ->
                    expandImage = ImageView(context).apply {
                        setImageResource(R.drawable.user_soul_expand)
                        // With MATCH_PARENT width, adjustViewBounds lets the height follow the
                        // drawable's aspect ratio.
                        adjustViewBounds = true
                        id = View.generateViewId()
                        layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                            addRule(BELOW, h.id)
                            topMargin = ScreenMetrics.dpToPx(context, 16f)
                        }
                        this@SoulMBTIAnalysisLayout.addView(this)

                        hint ?: gone()
                    }.also { e ->
                        arrowImage = ImageView(context).apply {
                            id = View.generateViewId()
                            // The 43-by-43 arrow is aligned to the bottom and right edges of the
                            // expand image, then lifted 75 and moved in 11 from those edges so it
                            // sits over the image.
                            layoutParams = RelativeLayout.LayoutParams(43.toPixelInt(), 43.toPixelInt()).apply {
                                scaleType = ImageView.ScaleType.CENTER
                                setImageResource(R.drawable.user_soul_expand_arrow)
                                addRule(ALIGN_BOTTOM, e.id)
                                addRule(ALIGN_RIGHT, e.id)
                                rightMargin = 11.toPixelInt()
                                bottomMargin = 75.toPixelInt()
                            }
                            // A non-clickable view does not consume the tap, so a touch on the
                            // arrow can reach the expand image beneath it.
                            isClickable = false
                            this@SoulMBTIAnalysisLayout.addView(this)

                            hint ?: gone()
                        }
                    }
                }
            }

            // Created after the nested chain has assigned expandImage, which keeps the !! below
            // valid; it sits below the expand image and is hidden along with the rest of the hint
            // block.
            searchText = TextView(context).apply {
                id = View.generateViewId()
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(BELOW, expandImage!!.id)
                    topMargin = ScreenMetrics.dpToPx(context, 16f)
                }
                text = "想得到更精准的结果请搜索MBTI完整测试（128题）"
                setTextColor(ContextCompat.getColor(context, R.color.color_tips))
                textSize = 12f
                gravity = Gravity.CENTER_HORIZONTAL
                this@SoulMBTIAnalysisLayout.addView(this)
                this@SoulMBTIAnalysisLayout.hint ?: gone()
            }
        }

        // Registered once; the lambda reads onExpand at click time, so updateContent can swap the
        // callback without registering again.
        expandImage?.let { ei ->
            ei.setOnClickListener(DebouncedClickListener {
                onExpand?.invoke()
            })
        }
    }

    /**
     * Example: analysis "Text" and matchString "INTJ" give "Text\n\nINTJ" with "INTJ" coloured, so
     * the phrase comes after the analysis here. A null matchString shows the analysis alone.
     */
    fun updateContent(mbti: IntArray, matchString: String?, analysis: String, hint: String?, onExpand: (() -> Unit)?) {
        this.mbti = mbti
        this.matchString = matchString
        this.hint = hint
        this.analysis = analysis
        // The item receives the array on every call, with no size check.
        mbtiItem?.mbti = mbti
        this.onExpand = onExpand

        matchString?.let { ms ->
            analysisText!!.text = highlightMatch("${analysis}\n\n${ms}")
        } ?: run {
            analysisText!!.text = highlightMatch(analysis)
        }

        // Visibility of the hint text, expand image, arrow and search tip is always switched
        // together, and the hint text is refreshed only when a hint is given.
        hint?.let { h ->
            hintText!!.text = h
            hintText.visible()
            expandImage.visible()
            arrowImage.visible()
            searchText.visible()
        } ?: run {
            hintText.gone()
            expandImage.gone()
            arrowImage.gone()
            searchText.gone()
        }

    }

}
