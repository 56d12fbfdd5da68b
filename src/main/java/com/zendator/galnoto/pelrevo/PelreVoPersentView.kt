/*
 * Shows one labelled horizontal bar for each integer handed to setPercents, drawn by a ComposeView
 * inside a FrameLayout. The values live in a SnapshotStateList that the composition reads, so
 * clearing or filling it in place triggers recomposition. Each value's sign picks which of two
 * labels its row shows. Its absolute value sets both the printed number and the bar's width
 * fraction. In layout-editor preview the init block seeds three sample values so the view is not
 * blank.
 */
package com.zendator.galnoto.pelrevo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import kotlin.math.abs

class PelreVoPersentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyles: Int = 0
) : FrameLayout(context, attributeSet, defStyles) {
    /**
     * Must be mutated in place rather than reassigned, because the composition captured this
     * instance in setContent and only observes changes to it.
     */
    private val percents: SnapshotStateList<Int> = mutableStateListOf()
    private val composeView: ComposeView = ComposeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        setContent {
            // An empty list emits nothing, so the view then has no drawn content.
            if (percents.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Row position, not value, decides colour and label pair: indices 0 and 1 each
                    // get their own, and every later index shares the third.
                    percents.forEachIndexed { index: Int, percent: Int ->
                        PersentBar(
                            index = index,
                            percent = percent
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun PersentBar(index: Int, percent: Int) {
        // Keyed on index, so the colour is recomputed only when the row's position changes.
        val color = remember(index) {
            when (index) {
                0 ->
                    Color(0xFFFA695C)
                1 ->
                    Color(0xFF75C6E4)
                else ->
                    Color(0xFF9A88EA)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A positive value takes the first label of its pair, and zero or negative takes the
            // second, followed by the absolute value; for example, -30 on row 1 gives the second
            // label and "30%".
            val text: String = when (index) {
                0 -> {
                    (if (percent > 0) "浪漫" else "理性") + "${abs(percent)}%"
                }

                1 -> {
                    (if (percent > 0) "独立" else "依赖") + "${abs(percent)}%"
                }

                else -> {
                    (if (percent > 0) "前卫" else "传统") + "${abs(percent)}%"
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = text,
                    color = color,
                    style = TitleStyles.titleStyle12Bold()
                )
            }
            Box(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                // Width fraction is abs(percent) / 100, so 50 and -50 both fill half the row and
                // 100 fills it entirely.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(abs(percent).toFloat() / 100)
                        .height(8.dp)
                        .background(color, CircleShape)
                        .align(Alignment.TopStart)
                )
            }
        }
    }

    init {
        // isInEditMode is true only inside the layout editor, where 10, 50 and 100 produce three
        // preview rows.
        if (this.isInEditMode) {
            percents.addAll(listOf(10, 50, 100))
        }
        addView(composeView)
    }


    /**
     * Null or an empty list clears every bar, and otherwise the new values replace the old ones in
     * order.
     */
    fun setPercents(percents: List<Int>?) {
        this.percents.clear()
        percents?.let {
            this.percents.addAll(percents)
        }
        // Asks the host to re-measure, since the wrap-content view's height changes with the
        // number of rows.
        requestLayout()
    }
}
