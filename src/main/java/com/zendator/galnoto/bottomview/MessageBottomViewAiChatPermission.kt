/*
 * Builds a bottom sheet with a centred title, a white card that pairs a setting label and
 * description with an on/off switch, and a tip heading and message below it. The switch holds its
 * own state, seeded from initChecked, and passes each toggle to the caller through
 * onCheckedChange. The sheet's close action is onDismiss, which is handed to the container.
 */
package com.zendator.galnoto.bottomview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import app.notification.dialog.BottomViewWithCloseScreen
import app.theme.TitleStyles

@Composable
fun MessageBottomViewAiChatPermission(
    childModifier: Modifier,
    initChecked:Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit
){
    // Only the card background in the Row below uses this shape, which gives it 12dp rounded
    // corners.
    val shape = RoundedCornerShape(12.dp)
    // Local switch state, reset whenever the initial value changes
    var checked by remember(initChecked) { mutableStateOf(initChecked) }
    // childModifier goes on the container rather than the inner content, so the caller controls
    // where the sheet sits and how large it is.
    BottomViewWithCloseScreen(
        modifier = childModifier,
        bgColor = R.color.dialog_bg_2,
        onClose = onDismiss
    ){
        // The 65dp top padding on the title places it 65dp below the container's top.
        Column(modifier = Modifier.fillMaxWidth()){
            // With Color.Unspecified, Text takes its colour from the given style, or from the
            // surrounding content colour if the style sets none.
            Text(
                text = stringResource(id = ComposeR.string.message_ai_chat_permission_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 65.dp),
                color = Color.Unspecified,
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle21Bold()
            )
            // Modifier order matters here. The first 15dp padding comes before background, so the
            // white card is inset from the sheet's edges. The padding after background lies inside
            // the card, leaving 22dp at the sides and 20dp at top and bottom around its content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 25.dp)
                    .background(colorResource(id = R.color.mainWhite), shape = shape)
                    .padding(start = 22.dp, top = 20.dp, end = 22.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ){
                // weight(1f) gives the text column all the width the fixed 40dp switch leaves
                // free, so long labels wrap instead of pushing the switch out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(id = ComposeR.string.message_ai_chat_permission_setting_title),
                        color = colorResource(id = R.color.text_title),
                        style = TitleStyles.titleStyle16Bold()
                    )
                    Text(
                        text = stringResource(id = ComposeR.string.message_ai_relationship_chat_permission_setting_desc),
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(id = R.color.text_subtitle),
                        style = TitleStyles.titleStyle12()
                    )
                }
                // Local state changes first, then the caller is told. If the caller later
                // recomposes with a different initChecked, remember drops this value and starts
                // again from the new one. The transparent unchecked border removes the outline
                // around the unchecked track.
                Switch(
                    checked = checked ,
                    onCheckedChange = {
                        checked = it
                        onCheckedChange(checked)
                    },
                    modifier = Modifier.width(40.dp).height(24.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.mainWhiteAlways),
                        checkedTrackColor = colorResource(id = R.color.main_new_purple),
                        uncheckedThumbColor = colorResource(id = R.color.mainWhiteAlways),
                        uncheckedTrackColor = colorResource(id = R.color.text_weak),
                        uncheckedBorderColor = Color.Transparent,
                    )
                )
            }
            // The tip heading and message share a 37dp start inset so they line up. The message's
            // 56dp bottom padding sets the gap to the bottom of the sheet.
            Text(
                text = stringResource(id = ComposeR.string.message_ai_chat_permission_tip),
                modifier = Modifier.padding(start = 37.dp, top = 33.dp),
                color = colorResource(id = R.color.text_title),
                style = TitleStyles.titleStyle14()
            )
            Text(
                text = stringResource(id = ComposeR.string.message_ai_relationship_chat_permission_tip_message),
                modifier = Modifier.padding(start = 37.dp, end = 37.dp, top = 4.dp, bottom = 56.dp),
                color = colorResource(id = R.color.text_second_subtitle),
                style = TitleStyles.titleStyle12()
            )
        }
    }
}
