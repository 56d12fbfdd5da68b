/*
 * Hosts Compose UI inside an Android FrameLayout to draw one labeled percentage bar per integer
 * value. setValues replaces the contents of a snapshot state list that the ComposeView content
 * reads, so changing the list recomposes the bars. The ComposeView is added once in init. Each
 * value's position in the list picks its label pair and color. Its sign picks the label and its
 * magnitude sets the bar length.
 */
package com.zendator.galnoto.screen.pelrevo

import com.zendator.core.theme.titleStyle12
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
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
import kotlin.math.abs

class PelreVoPersentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null clears the bars. Values are copied in order, and positions 0, 1 and any later one map
     * to the three bar styles.
     */
    fun setValues(list: List<Int>?) {
        this.values.clear()
        this.values.addAll(list ?: emptyList())
        requestLayout()
    }


    private val values: SnapshotStateList<Int> = mutableStateListOf()

    /**
     * Declared after values, so the list already exists when setContent captures it. Wrap-content
     * sizing lets the view take the height of its bars.
     */
    private val composeView = ComposeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContent {
            if (values.isNotEmpty()) {
                Column {
                    values.forEachIndexed { index, value ->
                        PersentBar(type = index, value = value)
                    }
                }
            }
        }
    }

    init {
        // Sample values shown only in the layout editor preview.
        if (isInEditMode) {
            values.addAll(listOf(10, 50, 100))
        }
        addView(composeView)
    }

    /**
     * type 决定标签文字和颜色，value 的正负决定标签倾向，绝对值决定文字百分比和进度条长度
     */
    @Composable
    private fun PersentBar(type: Int, value: Int) {
        // Cached per type. Every index from 2 upward shares the third color.
        val labelColor = remember(type) {
            when (type) {
                0 -> Color(0xFFFA695C)
                1 -> Color(0xFF75C6E4)
                else -> Color(0xFF9A88EA)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                // Zero counts as non-positive and shows the second label, e.g. type 0 with -30
                // reads 理性30%.
                Text(text = (if (type == 0) {
                    if (value > 0) "浪漫" else "理性"
                } else if (type == 1) {
                    if (value > 0) "独立" else "依赖"
                } else {
                    if (value > 0) "前卫" else "传统"
                }) + abs(value) + "%", color = labelColor, style = titleStyle12())
            }
            Box(modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth(), contentAlignment = Alignment.CenterStart
            ) {
                // The width fraction is |value|/100, e.g. -30 fills 30% of the row.
                Spacer(modifier = Modifier
                    .fillMaxWidth(abs(value).toFloat() / 100)
                    .height(8.dp)
                    .background(labelColor, shape = CircleShape)
                    .align(Alignment.CenterStart))
            }
        }

    }
}
