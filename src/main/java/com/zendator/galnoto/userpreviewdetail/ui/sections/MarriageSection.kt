/*
 * Renders a full-width, start-aligned column with a section heading taken from a string resource,
 * a 16dp gap, and the description text below it. The heading and the body share a 36dp end inset.
 * Only the body gets a 20dp start inset.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle16Fixed
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/** 婚姻观分区：标题 + 描述正文 */
@Composable
internal fun MarriageSection(
        @StringRes titleRes: Int,
        desc: String,
) {
    // Filling the width lets the Start alignment place both children against the left edge
    // whatever the text length.
    Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        // titleRes is resolved here with stringResource, so callers pass a resource id rather than
        // text.
        SectionTitle(
                R.drawable.recommend_answer,
                stringResource(titleRes),
                modifier = Modifier.padding(end = 36.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // desc is shown exactly as passed, with no formatting or fallback for an empty string.
        Text(
                text = desc,
                modifier = Modifier.padding(start = 20.dp, end = 36.dp),
                style = titleStyle16Fixed(),
        )
    }
}

@Preview(
        showBackground = true,
        backgroundColor = 0xFFF4F7FF,
)
@Composable
private fun MarriageSectionPreview() {
    // The sample uses a fixed title resource and description so the layout can be checked on the
    // light preview background.
    MarriageSection(
            titleRes = R.string.family_quest_title,
            desc = "家庭氛围轻松，彼此尊重，也愿意认真经营稳定关系。",
    )
}
