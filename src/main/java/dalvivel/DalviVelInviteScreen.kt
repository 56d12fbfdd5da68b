/*
 * Renders an invitation card for use inside a dialog. The card has a close icon, an emoji, a
 * title, an optional bulleted box of suggestion strings, and a pill-shaped action button. The
 * public composable holds no state of its own: it takes the list and two callbacks from its caller
 * and passes the close and action taps straight back out. The private suggestion box is reached
 * only when the list has at least one entry, and it draws one bulleted row per string, in list
 * order.
 */
package dalvivel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

import app.theme.TitleStyles

import widget.NimUploader.BoxText as NimUploader

/**
 * The caller's modifier is chained ahead of the fixed 306 dp width and the card styling, so
 * anything it adds wraps the outside of the rounded card. A null or empty list hides the
 * suggestion box, and both callbacks run on taps only.
 */
@Composable
fun DalviVelInviteScreen(
    modifier: Modifier = Modifier,
    list: List<String>?,
    onInvite: () -> Unit,
    onClose: () -> Unit,
) {

    // Clip comes before both backgrounds so each is drawn with rounded corners. The opaque white
    // is drawn first, and the 0.6-alpha gradient on top lets it show through. An end of
    // Offset.Infinite stretches the gradient from the top-left corner across the whole card. The
    // border reuses the same radius so its outline follows the clipped edge.
    Column(
        modifier = modifier
            .width(306.dp)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.important_window_bg_radius)))
            .background(colorResource(R.color.dialog_white_bg))
            .background(
                Brush.linearGradient(
                    0f to colorResource(R.color.color_ecf0ff).copy(alpha = 0.6f),
                    0.79f to colorResource(R.color.color_f4d0e2).copy(alpha = 0.6f),
                    1f to colorResource(R.color.color_ffe7e2).copy(alpha = 0.6f),
                    start = Offset(0f, 0f),
                    end = Offset.Infinite,
                )
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_f4d0e2),
                shape = RoundedCornerShape(dimensionResource(R.dimen.important_window_bg_radius))
            )
            .padding(
                start = 14.dp,
                top = 15.dp,
                end = 14.dp,
                bottom = 30.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The fixed 18 dp height keeps this row as tall as the close icon, which is pinned to the
        // right edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(18.dp)
        ) {
            // onClick is chained after size, so the tap target is exactly the 18 dp icon. The tint
            // recolours the drawable to the secondary subtitle colour.
            Image(
                painter = painterResource(R.drawable.bottom_view_close),
                contentDescription = stringResource(ComposeR.string.message_date_guide_invite_close_desc),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(18.dp)
                    .onClick(onClose),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colorResource(R.color.text_second_subtitle)),
            )
        }

        Spacer(modifier = Modifier.height(15.dp))

        // Puts 20 dp between each of the three blocks: the emoji, the title group and the action
        // button.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(ComposeR.string.message_date_guide_invite_emoji),
                fontSize = 39.sp,
                textAlign = TextAlign.Center,
            )

            // The title and the suggestion box use a tighter 10 dp gap, so they read as one group.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(ComposeR.string.message_date_guide_invite_title),
                    style = TitleStyles.titleStyle20Bold(),
                    color = colorResource(R.color.text_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )

                // isNullOrEmpty smart-casts list to a non-null List<String>. Both null and an
                // empty list skip the box, so no empty panel with only its header is shown.
                if (!list.isNullOrEmpty()) {
                    DalviVelSuggestionBox(
                        list = list
                    )
                }
            }

            // CircleShape on a 256 by 44 dp box gives fully rounded ends with a radius of 22 dp.
            // The click handler is chained before the clip and background, so it wraps the
            // already-styled pill.
            NimUploader(
                modifier = Modifier
                    .width(256.dp)
                    .height(44.dp)
                    .onClickWithScale(onInvite)
                    .clip(CircleShape)
                    .background(colorResource(R.color.main_new_purple)),
                text = stringResource(ComposeR.string.message_date_guide_invite_action),
                style = TitleStyles.titleStyle15Bold(),
                color = colorResource(R.color.mainWhiteAlways),
            )
        }
    }

}

/**
 * Draws the suggestion panel: a header row with an icon and a subtitle, then one bullet row per
 * string. Given an empty list it would still draw the header and padding, which is why the caller
 * checks the list first.
 */
@Composable
private fun DalviVelSuggestionBox(
    list: List<String>
) {
    // The 260 dp width is narrower than the card's inner width of 278 dp (306 minus 2 × 14
    // padding). Because the parent centres its children, this leaves about 9 dp on each side.
    Column(
        modifier = Modifier
            .width(260.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(R.color.dialog_bg))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Image(
                painter = painterResource(ComposeR.drawable.ic_date_guide_suggestion),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(13.dp),
            )
            Text(
                text = stringResource(ComposeR.string.message_date_guide_invite_subtitle),
                style = TitleStyles.titleStyle12(),
                color = colorResource(R.color.text_subtitle),
            )
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {

            // Each entry becomes one row, in list order, and duplicate strings are drawn twice. No
            // key is given, so rows are matched to items by position when the list changes.
            for (item in list) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The 14 dp holder centres the 5 dp dot, so the bullets sit in a column about
                    // as wide as the 13 dp header icon.
                    Box(
                        modifier = Modifier.size(14.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.color_f4d0e2))
                        )
                    }
                    Text(
                        text = item,
                        style = TitleStyles.titleStyle15(),
                        color = colorResource(R.color.text_title),
                    )
                }
            }
        }
    }

}
