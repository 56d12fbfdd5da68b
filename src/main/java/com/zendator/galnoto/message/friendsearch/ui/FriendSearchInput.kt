/*
 * Draws the friend search field as one rounded row and reports every user action to onAction as an
 * intent, without holding any text itself. The field shows state.input, so typed text appears only
 * after the caller's state takes the InputChanged value, and clearing also depends on how the
 * handler treats ClearEvent.
 */
package com.zendator.galnoto.message.friendsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchIntent
import com.zendator.galnoto.message.friendsearch.model.FriendSearchUiState

/**
 * Search field of the friend search page: each edit sends InputChanged, the keyboard's search key
 * sends SubmitEvent, and the clear mark (shown while there is text) sends ClearEvent.
 */
@Composable
internal fun FriendSearchInput(state: FriendSearchUiState, onAction: (MviIntent) -> Unit) {
    // The first padding sits outside the white 36dp pill and acts as a margin, while the second,
    // applied after background, insets the content inside it; an 18dp radius, half the height,
    // gives the pill round ends.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(36.dp)
            .background(colorResource(R.color.mainWhite), RoundedCornerShape(18.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the field take the width left over after the clear mark, so the mark
        // stays at the right end, and singleLine keeps the row at one height.
        BasicTextField(
            value = state.input,
            onValueChange = { onAction(FriendSearchIntent.InputChanged(it)) },
            modifier = Modifier.weight(1f),
            textStyle = TitleStyles.titleStyle14(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onAction(FriendSearchIntent.SubmitEvent) }),
        )
        if (state.input.isNotEmpty()) {
            Text(
                text = "×",
                modifier = Modifier
                    .onClick { onAction(FriendSearchIntent.ClearEvent) }
                    .padding(start = 8.dp),
                color = colorResource(R.color.text_subsidiary),
                style = TitleStyles.titleStyle14(),
            )
        }
    }
}
