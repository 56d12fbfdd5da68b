/*
 * Shows page progress as two adjacent texts: the current page number in title colour, then the
 * total pages in subtitle colour.
 */
package app.pelnovel.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R as StringR

import app.theme.TitleStyles

@Composable
fun PelnoVelStepIndicator(
    currentPage: Int,
    totalPages: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "$currentPage",
            color = colorResource(CoreR.color.text_title),
            style = TitleStyles.titleStyle13(),
        )
        // The total is inserted into a string resource format, so any text around it comes from
        // resources. currentPage is never checked against totalPages.
        Text(
            text = stringResource(StringR.string.blind_box_preference_total_pages_format, totalPages),
            color = colorResource(CoreR.color.text_second_subtitle),
            style = TitleStyles.titleStyle13(),
        )
    }
}
