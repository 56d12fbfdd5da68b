package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle10Bold
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.galnoto.composeui.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.zendator.core.ui.R as CoreUiR

// Date heading of a history group, optionally followed by a slash and a relative label.
@Composable
fun RecommendHistoryDateRow(
    index: () -> Int,
    dateRaw: () -> String,
    modifier: Modifier = Modifier,
    todayYmd: String = SimpleDateFormat(
        "yyyy-M-d",
        Locale.getDefault(),
    ).format(Date()),
) {
    // todayYmd uses the same unpadded "yyyy-M-d" pattern as the raw dates and is a parameter so
    // callers can fix "today". Its default is re-read from the clock on every recomposition.
    val (dateText, relativeText) = formatJudgeAtDate(dateRaw(), todayYmd)

    Row(
        modifier = modifier
            .padding(
                top = if (index() == 0) 10.dp else 24.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = dateText,
            style = titleStyle17Bold(),
            modifier = Modifier.align(Alignment.Bottom),
        )
        if (relativeText != null) {
            Spacer(Modifier.width(2.dp))
            // The 2dp spacer on each side plus this 4dp-wide slash puts 8dp between the date and
            // the label. The 6.5dp bottom padding lifts the 8dp-tall slash off the shared bottom
            // line.
            Image(
                painter = painterResource(R.drawable.recommend_history_slash),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 6.5.dp)
                    .align(Alignment.Bottom)
                    .width(4.dp)
                    .height(8.dp),
            )
            Spacer(Modifier.width(2.dp))
            Text(
                text = relativeText,
                color = colorResource(CoreUiR.color.text_second_subtitle),
                style = titleStyle10Bold(),
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 3.5.dp),
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
@Composable
private fun RecommendHistoryDateRowPreview() {
    ColumnSample {
        // Index 1 previews the 24dp top padding. Whether the relative label shows depends on the
        // real current date.
        RecommendHistoryDateRow({ 1 }, { "2026-5-3" })
    }

}
