/*
 * Shows a full-width notice that the other user's account has been cancelled. The single
 * composable draws centered, styled text on a tinted background, and a private preview renders it
 * with gender 1.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle12Fixed
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.userpreviewdetail.ui.genderText

/**
 * 对方已注销账号的提示条幅，居中显示文案，文案按对方性别切换。
 */
@Composable
fun CancelNoticeSection(gender: Int) {
    // Padding comes after background, so the 24dp top and 28dp bottom spacing stays inside the
    // tinted area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_edf2ff))
            .padding(top = 24.dp, bottom = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The string is formatted with genderText(gender) as its argument; centered alignment also
        // keeps wrapped lines centered.
        Text(
            text = stringResource(
                id = string.cant_preview_user_for_canceled,
                genderText(gender),
            ),
            style = titleStyle12Fixed().copy(
                color = colorResource(R.color.color_818ede),
                textAlign = TextAlign.Center,
            ),
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F7FF)
@Composable
private fun CancelNoticeSectionPreview() {
    // Renders the banner in the IDE preview with gender value 1.
    CancelNoticeSection(gender = 1)
}
