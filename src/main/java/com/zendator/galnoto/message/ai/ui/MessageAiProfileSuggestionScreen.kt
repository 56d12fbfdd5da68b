/*
 * Renders AI profile suggestions as cards the user can toggle, followed by a button that submits
 * the checked ones. MessageAiProfileSuggestionScreen shows an optional message, lays out each card
 * through MessageAiProfileSuggestionCardScreen, and ends with the update button. Each card shows a
 * title, an add or replace tag and a check icon. For an add it shows only the new value; otherwise
 * it shows the old value and the new value. Nothing here holds selection state: checked flags come
 * from the caller's cards, and taps are only reported back through the callbacks.
 */
package com.zendator.galnoto.message.ai.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionField
import app.theme.TitleStyles

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.framework.data.message.bean.MessageAiProfileSuggestion
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.message.ai.model.MessageAiProfileSection
import com.zendator.galnoto.message.ai.model.MessageAiProfileSuggestionCard

/**
 * Returns null for fields that MessageAiProfileSuggestionField places in no section, so such cards have no
 * fallback title.
 */
private fun fieldLabelRes(field: String): Int? = when (MessageAiProfileSuggestionField.sectionOf(field)) {
    MessageAiProfileSection.EVERYDAY -> ComposeR.string.message_ai_profile_suggestion_field_daily
    MessageAiProfileSection.WISH -> ComposeR.string.message_ai_profile_suggestion_field_wish
    MessageAiProfileSection.QA -> ComposeR.string.message_ai_profile_suggestion_field_quest
    null -> null
}

/**
 * onUpdateClick receives the members of every checked card flattened into one list. For example,
 * checked cards with 2 and 1 members yield 3 suggestions.
 */
@Composable
fun MessageAiProfileSuggestionScreen(
    modifier: Modifier = Modifier,
    msg: String,
    cards: List<MessageAiProfileSuggestionCard>,
    onToggleClick: (MessageAiProfileSuggestionCard) -> Unit,
    onUpdateClick: (List<MessageAiProfileSuggestion>) -> Unit,
) {
    // This is recomputed from cards on each recomposition, so the button's count and the list it
    // submits match the cards of that composition.
    val selectedSuggestions = cards.filter { it.checked }
    Column(
        modifier = modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth(),
    ) {
        // An empty msg drops both the text and its 15 dp gap, so the first card starts at the top
        // of the column.
        if (msg.isNotEmpty()) {
            Text(
                text = msg,
                modifier = Modifier.fillMaxWidth(),
                style = TitleStyles.titleStyle14Bold(),
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        // The gap goes only before cards after the first, so n cards get n − 1 gaps of 15 dp.
        cards.forEachIndexed { index, card ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(15.dp))
            }
            // The card only reports the tap. The caller has to pass a card with checked flipped
            // for the border and icon to change.
            MessageAiProfileSuggestionCardScreen(
                card = card,
                onClick = { onToggleClick(card) },
            )
        }

        // The count is the number of checked cards, not of their members, so a card holding
        // several suggestions counts once.
        MessageAiProfileSuggestionUpdateButtonScreen(
            count = selectedSuggestions.size,
            modifier = Modifier.padding(top = 15.dp),
            onClick = {
                onUpdateClick(selectedSuggestions.flatMap { it.members })
            },
        )
    }
}

@Composable
private fun MessageAiProfileSuggestionCardScreen(
    card: MessageAiProfileSuggestionCard,
    onClick: () -> Unit,
) {
    val suggestion = card.suggestion

    val selected = card.checked
    // Any action other than exactly "add" is treated as a replace, which adds the old-value block
    // and the replace tag.
    val isAdd = suggestion.action == "add"
    val shape = RoundedCornerShape(22.dp)
    val fieldLabel = fieldLabelRes(suggestion.field)

    // Padding comes last in the chain, so the shadow, background, border and click area all cover
    // the full card, including its inner spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadowWithColor(
                blurRadius = 2.dp,
                cornerRadius = 22.dp,
                color = colorResource(id = R.color.text_title).copy(alpha = 0.10f),
            )
            .background(color = colorResource(id = R.color.mainWhite), shape = shape)
            .then(
                if (selected) {
                    // The border uses the same 22 dp shape as the background, so the outline
                    // follows the rounded corners.
                    Modifier.border(
                        width = 2.dp,
                        color = colorResource(id = R.color.main_new_purple),
                        shape = shape,
                    )
                } else {
                    Modifier
                },
            )
            .onClick(onClick = onClick)
            .padding(start = 12.dp, top = 28.dp, end = 12.dp, bottom = 24.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted inner row takes all width left over after the icon and its spacer,
            // which keeps the check icon pinned to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Without a card title, the label of the field's profile section is shown.
                val resolvedTitle = card.title?.takeIf { it.isNotEmpty() }
                    ?: fieldLabel?.let { stringResource(id = it) }
                // If there is no card title and the field maps to no section, both the title and
                // its spacer are skipped, and the tag starts the row.
                if (resolvedTitle != null) {
                    // weight(1f, fill = false) lets a long title shrink and end in an ellipsis
                    // instead of pushing the tag off the row, while a short title keeps its
                    // natural width.
                    Text(
                        text = resolvedTitle,
                        modifier = Modifier.weight(1f, fill = false),
                        color = colorResource(id = R.color.text_second_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TitleStyles.titleStyle14(),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                MessageAiProfileSuggestionTagScreen(isAdd = isAdd)
            }

            Spacer(modifier = Modifier.width(10.dp))

            // The icon only mirrors the checked flag. Its contentDescription is null, so
            // accessibility services skip it.
            Image(
                painter = painterResource(
                    id = if (selected) ComposeR.drawable.ic_profile_option_selected else ComposeR.drawable.ic_profile_option_unselected,
                ),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }

        Spacer(modifier = Modifier.height(14.dp))

        if (!isAdd) {
            // A null oldValue is formatted into the old-value string as an empty string, so the
            // block still appears with only the template text.
            MessageAiProfileSuggestionValueBlockScreen(
                text = stringResource(
                    id = ComposeR.string.message_ai_profile_suggestion_old_value,
                    suggestion.oldValue ?: ""
                ),
                isOld = true,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // For an add, the raw value is shown with no template. For a replace, the value is
        // formatted into the new-value string.
        MessageAiProfileSuggestionValueBlockScreen(
            text = if (isAdd) {
                suggestion.value
            } else {
                stringResource(id = ComposeR.string.message_ai_profile_suggestion_new_value, suggestion.value)
            },
            isOld = false,
        )
    }
}

@Composable
private fun MessageAiProfileSuggestionTagScreen(isAdd: Boolean) {
    // The tag has a fixed 31 × 16 dp size that does not grow with its text.
    Box(
        modifier = Modifier
            .width(31.dp)
            .height(16.dp)
            .background(
                color = colorResource(
                    id = if (isAdd) R.color.main_msg_bubble_out_40 else R.color.color_ffe0df_40,
                ),
                shape = RoundedCornerShape(8.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(
                id = if (isAdd) ComposeR.string.message_ai_profile_suggestion_add else ComposeR.string.message_ai_profile_suggestion_replace,
            ),
            color = colorResource(id = if (isAdd) R.color.color_60b2d0 else R.color.color_ea593a),
            style = TitleStyles.titleStyle10(),
        )
    }
}

@Composable
private fun MessageAiProfileSuggestionValueBlockScreen(
    text: String,
    isOld: Boolean,
) {
    // Old values use the regular weight on a light background, while new values use bold on a
    // tinted background, which sets the two blocks apart.
    val style = if (isOld) {
        TitleStyles.titleStyle14()
    } else {
        TitleStyles.titleStyle14Bold()
    }
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = if (isOld) R.color.activityBgLight else R.color.c_F1F0FF),
                shape = RoundedCornerShape(18.dp),
            )
            .padding(start = 14.dp, top = 9.dp, end = 14.dp, bottom = 9.dp),
        color = colorResource(id = if (isOld) R.color.text_second_subtitle else R.color.text_title),
        style = style,
    )
}

@Composable
private fun MessageAiProfileSuggestionUpdateButtonScreen(
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // With nothing checked, the button is dimmed to 0.6 alpha and ignores taps through
    // onClick.
    val enabled = count > 0
    // Alpha is applied before background, so dimming also fades the purple fill, not just the
    // label.
    Row(
        modifier = modifier
            .padding(horizontal = 12.5.dp)
            .fillMaxWidth()
            .height(44.dp)
            .alpha(if (enabled) 1f else 0.6f)
            .background(
                color = colorResource(id = R.color.main_new_purple),
                shape = RoundedCornerShape(22.dp),
            )
            .onClick(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The enabled label formats count into its string, for example 3 for three checked cards.
        // The disabled label has no number.
        val text = if (enabled) {
            stringResource(id = ComposeR.string.message_ai_profile_suggestion_update_count, count)
        } else {
            stringResource(id = ComposeR.string.message_ai_profile_suggestion_update)
        }
        Text(
            text = text,
            color = colorResource(id = R.color.mainWhiteAlways),
            style = TitleStyles.titleStyle15Bold(),
        )
    }
}
