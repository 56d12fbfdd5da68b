/*
 * Draws a two-tab switch between a card's host and member, each labelled with the person's preview
 * name cut by truncate(8). The selected side is an Int, where 1 means host and 2 means member.
 * That value picks the background image and each tab's text colour. Tapping a tab only reports 1
 * or 2 through onSelectRole, so the caller must store the choice and pass it back as selectedRole
 * before the highlight moves.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R
import com.zendator.library.tools.extension.truncate
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.mock.IxlaVoRecommendPreviewData

/**
 * One equal-width tab. It only shows the selected state it is given and holds no state of its own.
 */
@Composable
private fun IxlaVoRecommendMemberTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxHeight stretches the box to the row's 42dp, so the click area covers the whole slot
    // and not just the text.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .onClick(onClick),
        contentAlignment = Alignment.Center
    ) {
        // The text spans the tab width so TextAlign.Center centres it in the slot. Long names stay
        // on one line and end in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(
                if (selected) {
                    R.color.duo_squad_pending_profile_banner_button_border
                } else {
                    R.color.text_subsidiary
                }
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle13Bold()
        )
    }
}

/**
 * selectedRole is not checked against a range. A value other than 1 or 2 highlights neither tab's
 * text.
 */
@Composable
fun IxlaVoRecommendMemberTabs(
    card: IxlaVoRecommendCard,
    selectedRole: Int,
    onSelectRole: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .paint(
                painter = painterResource(
                    id = if (selectedRole == 2) {
                        com.zendator.galnoto.composeui.R.drawable.duo_squad_profile_tab_selected_right
                    } else {
                        com.zendator.galnoto.composeui.R.drawable.duo_squad_profile_tab_selected_left
                    }
                ),
                contentScale = ContentScale.FillBounds
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Host tab on the left, reporting role 1. weight(1f) on both tabs splits the row in half.
        IxlaVoRecommendMemberTab(
            text = card.host.previewUser.previewName.truncate(8),
            selected = selectedRole == 1,
            onClick = { onSelectRole(1) },
            modifier = Modifier.weight(1f)
        )
        IxlaVoRecommendMemberTab(
            text = card.member.previewUser.previewName.truncate(8),
            selected = selectedRole == 2,
            onClick = { onSelectRole(2) },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Light-mode preview with the host selected.
 */
@Preview(widthDp = 345)
@Composable
private fun PreviewIxlaVoRecommendMemberTabsHostSelected() {
    IxlaVoRecommendMemberTabs(
        card = IxlaVoRecommendPreviewData.getCard(),
        selectedRole = 1,
        onSelectRole = {}
    )
}

/**
 * Night-mode preview with the member selected, which shows the right-selected background.
 */
@Preview(widthDp = 345, uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL)
@Composable
private fun PreviewIxlaVoRecommendMemberTabsMemberSelected() {
    IxlaVoRecommendMemberTabs(
        card = IxlaVoRecommendPreviewData.getCard(),
        selectedRole = 2,
        onSelectRole = {}
    )
}
