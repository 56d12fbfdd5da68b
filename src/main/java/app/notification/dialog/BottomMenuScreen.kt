/*
 * Builds a Compose bottom-sheet menu: an optional centred header and a rounded white card of
 * tappable rows, followed by an optional separate cancel button. BottomMenuScreen puts the header
 * and one row per Payload in the card, then adds the cancel button below it. Rows report their
 * position and payload through click, and the cancel button reports true through cancelClick. The
 * header, each row and the cancel button render nothing when their text is null or empty. Child
 * composables read their strings through lambdas that capture the parent's values.
 */
package app.notification.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import bottomitem.Payload
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

@Composable
fun BottomMenuScreen(
    modifier: Modifier,
    title: String? = null,
    subTitle: String? = null,
    cancelText: String?,
    menus: List<Payload>,
    cancelClick: (Boolean) -> Unit,
    click: (Int, Payload) -> Unit
) {
    // A divider goes above the first item only when a title or subtitle is shown
    val hasHeader = !title.isNullOrEmpty() || !subTitle.isNullOrEmpty()
    // The outer column keeps clear of the navigation bar and pads the sides and bottom by 10dp.
    // Arrangement.Bottom pins the card and the cancel button to the bottom when the passed
    // modifier gives it extra height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding()
            .padding(
                start = 10.dp,
                end = 10.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Bottom
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    colorResource(R.color.mainWhite),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            BottomMenuTitleScreen(
                title = { title },
                subTitle = { subTitle }
            )
            // The index passed to click is the position in menus, counting rows that are skipped
            // for empty text, so it lines up with the caller's list. With no header, three rows
            // get dividers above rows 1 and 2 only.
            menus.forEachIndexed { index, it ->
                BottomMenuItemScreen(
                    showDivider = index > 0 || hasHeader,
                    item = { it },
                    click = { click(index, it) }
                )
            }
        }
        // The cancel button always passes true to cancelClick.
        BottomMenuCancelScreen(
            cancel = { cancelText },
            click = {
                cancelClick(true)
            }
        )
    }
}

@Composable
fun BottomMenuTitleScreen(
    title: () -> String?,
    subTitle: () -> String?,
) {
    // The header takes its fixed 57dp height only when the title or the subtitle is non-empty.
    // Otherwise it adds no space, and BottomMenuScreen also drops the divider above the first row.
    if (!title().isNullOrEmpty() || !subTitle().isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!title().isNullOrEmpty()) {
                Text(
                    text = title()!!,
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle18()
                )
            }
            if (!subTitle().isNullOrEmpty()) {
                Text(
                    text = subTitle()!!,
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle13()
                )
            }
        }
    }
}

@Composable
fun BottomMenuItemScreen(
    showDivider: Boolean,
    item: () -> Payload,
    click: () -> Unit
) {
    val item = item()
    // A row with empty text is skipped entirely, so it shows no divider, no label and no click
    // target.
    if (item.text.isNotEmpty()) {
        if (showDivider) HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(R.color.text_second_subtitle_10)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .onClick(click),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = item.text,
                color = colorResource(
                    when {
                        // The count picks the label colour: 1 gives red, 2 gives the subsidiary
                        // colour, and any other value falls back to the title colour.
                        item.count == 1 -> R.color.supplementary_red
                        item.count == 2 -> R.color.text_subsidiary
                        else -> R.color.text_title
                    }
                ),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle18()
            )
            val message = item.message
            // The optional message sits under the label in 12-size text and shares the row's fixed
            // 57dp height.
            if (!message.isNullOrEmpty()) {
                Text(
                    text = message,
                    color = colorResource(R.color.text_subsidiary),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle12()
                )
            }
        }
    }
}

@Composable
fun BottomMenuCancelScreen(
    cancel: () -> String?,
    click: () -> Unit
) {
    // When the cancel text is null or empty, neither the button nor its 8dp top gap is drawn, so
    // cancelClick can never be called.
    if (!cancel().isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    colorResource(R.color.mainWhite),
                    shape = RoundedCornerShape(16.dp)
                )
                .onClick(click),
        ) {
            Text(
                text = cancel()!!,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.main_new_purple),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle18Bold()
            )
        }
    }
}
