/*
 * Shows a centered notice on a full-width tinted band, made from a format string with a pronoun
 * picked from the gender code. Nothing here is interactive.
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreUIR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.ui.GenderPronouns
import app.theme.TitleStyles

@Composable
fun CancelNoticeSection(gender: Int) {
    // Only the vertical padding is set here (24dp above, 28dp below). The text is centered in the
    // band because of contentAlignment.
    Box(
        Modifier
            .fillMaxWidth()
            .background(colorResource(CoreUIR.color.color_edf2ff))
            .padding(top = 24.dp, bottom = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The gender Int goes unchanged to GenderPronouns.pronounFor, and its result fills the
        // cant_preview_user_for_canceled string. Center alignment also covers the text when it
        // wraps onto more lines.
        Text(
            text = stringResource(R.string.cant_preview_user_for_canceled, GenderPronouns.pronounFor(gender)),
            style = TitleStyles.titleStyle12Fixed().copy(
                color = colorResource(CoreUIR.color.color_818ede),
                textAlign = TextAlign.Center,
            ),
        )
    }
}
