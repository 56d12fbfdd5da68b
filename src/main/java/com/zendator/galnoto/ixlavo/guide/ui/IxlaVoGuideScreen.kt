/*
 * Draws a full-screen guide page: a faded color wash behind an illustration, a centered title and
 * subtitle, and two stacked buttons pinned to the bottom. The public screen stacks three private
 * pieces in a Box, with the background first and the content Column over it. Button taps are not
 * handled here. Each tap becomes an IxlaVoIntent passed up through the single onAction callback,
 * so the caller decides what happens. A preview renders the screen at 375 by 640 dp in night mode
 * with a no-op callback.
 */
package com.zendator.galnoto.ixlavo.guide.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle23Bold
import com.zendator.core.widget.button.TextActionButton
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent

@Composable
fun IxlaVoGuideScreen(
    modifier: Modifier = Modifier,
    onAction: (IxlaVoIntent) -> Unit,
) {
    // The bottom padding of tab_bar_height applies to everything inside, the background layer
    // included, so no child reaches that strip.
    Box(
        modifier
            .padding(bottom = dimensionResource(R.dimen.tab_bar_height))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws its children in order, so emitting the background first keeps it behind the
        // Column.
        IxlaVoBackground()
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Column already has statusBarsPadding, so this spacer adds the title bar height
            // on top of it before the illustration starts.
            Spacer(Modifier.height(dimensionResource(R.dimen.title_bar_height)))
            // The padding comes before fillMaxWidth, so the image fills the parent width minus 60
            // dp, 30 dp per side.
            Image(
                painter = painterResource(id = R.drawable.duo_squad_guide_top),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = 30.dp,
                        top = dimensionResource(R.dimen.ixlavo_guide_illustration_top),
                        end = 30.dp
                    )
                    .fillMaxWidth()
            )
            IxlaVoTitleSection(
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.ixlavo_guide_title_top))
                    .fillMaxWidth()
            )
            // The weighted spacer takes all leftover height and pushes the action section to the
            // bottom. Without it the buttons would sit directly under the subtitle.
            Spacer(Modifier.weight(1f))
            // GuideCreate is built as a new instance on each tap, while GuideCancel is referenced
            // without a constructor call.
            IxlaVoActionSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.ixlavo_guide_action_bottom)),
                onCreateTeam = {
                    onAction(IxlaVoIntent.GuideCreate())
                },
                onLookAround = {
                    onAction(IxlaVoIntent.GuideCancel)
                }
            )
        }
    }
}

// Vertical gradient that fades the accent color out towards the bottom.
@Composable
private fun IxlaVoBackground() {
    // Both stops come from one color resource, and the second has alpha 0. The fade therefore goes
    // from that hue to transparent, not towards black or white.
    val color = R.color.session_match_expire_title_color
    val colors = listOf(
        colorResource(id = color),
        colorResource(id = color).copy(alpha = 0f)
    )
    // The alpha applies to the whole layer, so the top edge shows at most 60% opacity. The padding
    // stacks on the parent's, so the wash ends 2 × tab bar height + 122 dp above the outer bottom.
    // For example, a 56 dp tab bar gives 234 dp. In Compose an infinite end offset resolves to the
    // drawn size, so the gradient spans this box's full height.
    Box(
        modifier = Modifier
            .alpha(0.6f)
            .padding(bottom = dimensionResource(R.dimen.tab_bar_height) + 122.dp)
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
            )
    )
}

@Composable
private fun IxlaVoTitleSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.ixlavo_guide_title),
            style = titleStyle23Bold(),
        )
        // Only the subtitle sets centered text alignment, so its wrapped lines stay centered. The
        // title relies on the Column's horizontal alignment alone.
        Text(
            text = stringResource(R.string.ixlavo_guide_subtitle),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.ixlavo_guide_subtitle_top)),
            style = titleStyle15(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun IxlaVoActionSection(
    modifier: Modifier = Modifier,
    onCreateTeam: () -> Unit,
    onLookAround: () -> Unit,
) {
    // This padding is added after the caller's modifier, so each button is the parent width minus
    // 69 dp.
    Column(
        modifier = modifier.padding(horizontal = 34.5.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A shapeRadius of 22 dp is half the 44 dp height, which makes the shadow match the
        // CircleShape pill. onClick comes last in the chain, so the tap area is the bordered 44 dp
        // pill.
        TextActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    radius = 3.5.dp,
                    offsetY = 1.dp,
                    color = getColor(com.zendator.core.ui.R.color.color_eaeaf0),
                    shapeRadius = 22.dp
                )
                .height(44.dp)
                .background(colorResource(id = com.zendator.core.ui.R.color.main_new_purple), shape = CircleShape)
                .border(
                    width = 2.dp,
                    color = colorResource(id = com.zendator.core.ui.R.color.mainWhite),
                    shape = CircleShape
                )
                .onClick(
                    onClick = onCreateTeam,
                ),
            text = stringResource(R.string.ixlavo_guide_create_team),
            textStyle = titleStyle15Bold(),
            color = colorResource(id = com.zendator.core.ui.R.color.mainWhiteAlways),
        )
        // The top padding sits before height and onClick, so the gap above this button adds
        // spacing but is not tappable.
        TextActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.ixlavo_guide_action_gap))
                .height(44.dp)
                .onClick(
                    onClick = onLookAround,
                ),
            text = stringResource(R.string.ixlavo_guide_look_around),
            textStyle = titleStyle15Bold().copy(textAlign = TextAlign.Center),
            color = colorResource(id = com.zendator.core.ui.R.color.text_second_subtitle),
        )
    }
}

/**
 * The fixed 375 × 640 dp night-mode frame shows how the weighted spacer places the buttons on a
 * small phone.
 */
@Preview(
    showBackground = true,
    heightDp = 640,
    widthDp = 375,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun PreviewIxlaVoGuideScreen() {
    IxlaVoGuideScreen(
        onAction = {}
    )
}
