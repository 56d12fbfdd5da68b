/*
 * Renders a rounded white confirmation card with an optional centered title, a centered message
 * and a bottom row of two equal-width text buttons separated by thin dividers. OkCancelDialog lays
 * out the card and hands each button to the private OkCancelDialogButton, passing the caller's
 * callbacks straight through. Cancel sits on the left in the title color and ok on the right in
 * purple and bold. Nothing here holds state or dismisses the card, so callers decide what happens
 * when a callback fires.
 */
package dialog

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R

/**
 * The caller's modifier is applied before the width, 40dp inset, clip and background, so anything
 * it adds acts outside the white rounded card.
 */
@Composable
fun OkCancelDialog(
    message: String,
    okText: String,
    cancelText: String,
    title : String? = null,
    modifier: Modifier = Modifier,
    onOkClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(colorResource(R.color.mainWhite)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message area is at least 100dp tall with its content centered. Vertical padding is
        // 20dp only when a title is shown, so with a null or empty title the padding is 0 and the
        // spacing comes from the 100dp minimum and centering alone.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .wrapContentHeight()
                .padding(
                    horizontal = 24.dp, // 左右
                    vertical = (if (title.isNullOrEmpty()) 0 else 20).dp   // 上下
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // An empty title is treated the same as null, so neither the title text nor the
                // 8dp gap below it appears.
                if(!title.isNullOrEmpty()){
                    Text(
                        text = title,
                        color = colorResource(R.color.text_title) ,
                        style = TitleStyles.titleStyle18Bold(),
                        textAlign = TextAlign.Center
                    )
                }
                // The 8dp top padding separates the message from the title and is dropped when no
                // title is drawn, keeping the message centered in the box.
                Text(
                    text = message,
                    modifier = Modifier.padding(
                        top = if (title.isNullOrEmpty()) 0.dp else 8.dp
                    ),
                    color = colorResource(R.color.text_title) ,
                    style = TitleStyles.titleStyle15(),
                    textAlign = TextAlign.Center
                )
            }
        }
        // Horizontal divider above the buttons
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5f.dp)
                .background(colorResource(R.color.color_eaeaf0))
        )

        // The row height of 49dp matches the vertical divider's height, so the divider spans the
        // full button row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(49.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both buttons use weight(1f), so they split the width left over after the 0.5dp
            // divider equally, cancel on the left.
            OkCancelDialogButton(
                text = cancelText,
                colorRes = R.color.text_title,
                onClick = onCancelClick,
                modifier = Modifier.weight(1f),
                primary = false,
            )
            // Vertical divider between the buttons
            Box(
                modifier = Modifier
                    .width(0.5f.dp)
                    .height(49.dp)
                    .background(colorResource(R.color.color_eaeaf0))
            )
            OkCancelDialogButton(
                text = okText,
                colorRes = R.color.main_new_purple,
                onClick = onOkClick,
                modifier = Modifier.weight(1f),
                primary = true
            )
        }
    }
}

@Composable
private fun OkCancelDialogButton(
    text: String,
    @ColorRes colorRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primary: Boolean = false
) {
    // fillMaxSize inside a weighted cell of the 49dp row makes the whole half of the row
    // clickable, not just the label.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onClick(onClick),
        contentAlignment = Alignment.Center
    ) {
        // Labels stay on one line and end in an ellipsis when too long, so a long label cannot
        // make the fixed-height row taller.
        Text(
            text = text,
            color = colorResource(colorRes) ,
            style = if(primary) TitleStyles.titleStyle18Bold() else TitleStyles.titleStyle18(),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
