/*
 * Renders a two-tab switcher for a duo card. One row holds equal tabs with the host and member
 * preview names, and its background image flips to show which side is selected. The parent owns
 * the selected role. This code only reads selectedRole and reports taps through onSelectRole, with
 * 1 for the host tab and 2 for the member tab.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles
import app.view3.truncateGraphemes

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard

/**
 * 双人资料切换区。
 *
 * 展示当前 duo 中的两个成员，点击时通过 onSelectRole 把所选成员抛给父层（1 为 host，2 为 member）。
 */
@Composable
fun IxlaVoRecommendMemberTabs(
    card: IxlaVoRecommendCard,
    selectedRole: Int,
    onSelectRole: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .paint(
                painter = painterResource(
                    if (selectedRole == 2) {
                        // Only role 2 picks the right-hand highlight. Any other value, including 1
                        // or an unexpected number, falls through to the left image below.
                        drawable.duo_squad_profile_tab_selected_right
                    } else {
                        drawable.duo_squad_profile_tab_selected_left
                    },
                ),
                contentScale = ContentScale.FillBounds,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Both lambdas are remembered per onSelectRole, so the tabs get the same lambda across
        // recompositions and a new one only when the parent passes a different callback.
        val onSelectHost = remember(onSelectRole) { { onSelectRole(1) } }
        val onSelectMember = remember(onSelectRole) { { onSelectRole(2) } }
        // weight(1f) on both tabs splits the row width into equal halves. selected is true here
        // only for 1, so with a role outside 1 and 2 neither label is highlighted while the
        // background still shows the left side.
        IxlaVoRecommendMemberTab(
            modifier = Modifier.weight(1f),
            text = card.host.previewUser.previewName.truncateGraphemes(8),
            selected = selectedRole == 1,
            onClick = onSelectHost,
        )
        // The member tab mirrors the host tab and is highlighted only when selectedRole is exactly
        // 2.
        IxlaVoRecommendMemberTab(
            modifier = Modifier.weight(1f),
            text = card.member.previewUser.previewName.truncateGraphemes(8),
            selected = selectedRole == 2,
            onClick = onSelectMember,
        )
    }
}

@Composable
/**
 * 双人资料切换中的单个 tab。
 *
 * 渲染文本和选中态的字体颜色，点击通过 onClick 交给外层。
 */
private fun IxlaVoRecommendMemberTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxHeight stretches the box to the row's 42 dp so the label is centred vertically inside
    // its half.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .onClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(
                if (selected) {
                    // Selected labels use the same color resource as the pending-profile banner
                    // button border. Unselected labels use the subsidiary text color.
                    color.duo_squad_pending_profile_banner_button_border
                } else {
                    color.text_subsidiary
                },
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle13Bold(),
        )
    }
}
