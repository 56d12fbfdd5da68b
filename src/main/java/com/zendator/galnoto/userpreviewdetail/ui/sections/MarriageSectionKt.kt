/*
 * Draws a titled block with a caller-chosen label resource above a free-text description.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle
import app.theme.TitleStyles

@Composable
fun MarriageSection(
    @StringRes labelRes: Int,
    desc: String,
) {
    Column(Modifier.fillMaxWidth()) {
        // The icon is always recommend_answer, whatever labelRes is. Only the label text changes,
        // and labelRes must name a string resource.
        SectionTitle(
            R.drawable.recommend_answer,
            stringResource(labelRes),
            Modifier.padding(end = 36.dp),
        )
        Spacer(Modifier.height(16.dp))
        // The start inset of 20dp differs from the 24dp used for bullet items. The end inset of
        // 36dp matches the title's end padding.
        Text(
            text = desc,
            modifier = Modifier.padding(start = 20.dp, end = 36.dp),
            style = TitleStyles.titleStyle16Fixed(),
        )
    }
}
