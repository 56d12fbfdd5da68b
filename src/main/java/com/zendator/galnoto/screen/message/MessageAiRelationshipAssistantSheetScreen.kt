package com.zendator.galnoto.screen.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string

import app.theme.sheetDescStyle
import app.theme.sheetTitleStyle
import com.zendator.core.theme.titleStyle14Bold

import com.zendator.core.widget.button.TextActionButton

@Composable
private fun MessageAiRelationShipChatPermissionScreen(
    onAuthorize: () -> Unit,
) {
    // The 15/21dp padding comes before background, so it is an outer margin. The insets padding
    // comes after it, so the card grows over the navigation bar or keyboard while the text and
    // button stay above them.
    Row(
        modifier = Modifier
            .padding(
                start = 15.dp,
                end = 15.dp,
                bottom = 21.dp,
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(color.dialog_white_bg), RoundedCornerShape(20.dp))
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // The button's fillMaxWidth widens this column to the card's full width, so
        // CenterHorizontally centers the texts on the card.
        Column(
            modifier = Modifier.wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(string.message_ai_chat_permission_setting_title),
                modifier = Modifier
                    .padding(top = 56.dp)
                    .wrapContentSize(),
                style = sheetTitleStyle(),
            )

            Text(
                text = stringResource(string.message_ai_relationship_chat_permission_setting_desc),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .wrapContentSize(),
                textAlign = TextAlign.Center,
                style = sheetDescStyle(),
            )

            // Padding comes before background and onClick, so the purple pill and its tap area sit
            // 32dp in from each side and leave out the 30dp/38dp gaps. A 24dp radius exceeds half
            // of 44dp, so the ends are fully round.
            TextActionButton(
                Modifier
                    .padding(
                        start = 32.dp,
                        top = 30.dp,
                        end = 32.dp,
                        bottom = 38.dp,
                    )
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(colorResource(color.main_new_purple), RoundedCornerShape(24.dp))
                    .onClick(onAuthorize),
                stringResource(string.message_input_not_permission_enter),
                titleStyle14Bold(),
                colorResource(color.mainWhiteAlways),
            )
        }
    }
}
