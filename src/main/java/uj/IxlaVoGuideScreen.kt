/*
 * Builds a full-screen guide page with a gradient tint behind a column holding an illustration, a
 * title block and two action buttons. IxlaVoGuideScreen stacks renderBackground and the content
 * column in one Box; the tint is declared first, so the content is drawn over it. Taps on the
 * buttons become IxlaVoIntent values handed to the caller's onAction. The outer bottom padding of
 * tab_bar_height keeps the whole page above the tab bar.
 */
package uj

import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.ixlavo.home.model.IxlaVoIntent
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle25
import com.zendator.core.widget.button.TextActionButton

/**
 * Stacks a filled primary button above a text-only secondary button, both full width inside 34.5
 * dp side insets, each wired to its own callback.
 */
@Composable
private fun renderActionSection(
    modifier: Modifier = Modifier,
    onCreate: () -> Unit,
    onLookAround: () -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 34.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Modifiers apply in chain order: shadowWithColor comes before the purple CircleShape
        // background and the 2 dp white border. onClick is last, so the whole 44 dp pill is
        // tappable.
        TextActionButton(
            Modifier
                .fillMaxWidth()
                .shadowWithColor(3.5.dp, 22.dp, getColor(R.color.color_eaeaf0), 1.dp)
                .height(44.dp)
                .background(colorResource(R.color.main_new_purple), CircleShape)
                .border(2.dp, colorResource(R.color.mainWhite), CircleShape)
                .onClick(onCreate),
            stringResource(ComposeR.string.ixlavo_guide_create_team),
            titleStyle15Bold(),
            colorResource(R.color.mainWhiteAlways),
        )

        // Padding comes before height, so the gap is added above a 44 dp row. onClick comes after
        // height, so only that row responds to taps and the gap does not. This button has no
        // background or border, only colored text.
        TextActionButton(
            Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(ComposeR.dimen.ixlavo_guide_action_gap))
                .height(44.dp)
                .onClick(onLookAround),
            stringResource(ComposeR.string.ixlavo_guide_look_around),
            titleStyle15Bold().copy(textAlign = TextAlign.Center),
            colorResource(R.color.text_second_subtitle),
        )

    }
}

/**
 * The gradient's x stays 0, so it runs straight down. Compose resolves the infinite end y to the
 * box's bottom edge, so the color fades to transparent over the box's full height. Padding before
 * fillMaxSize leaves tab_bar_height plus 122 dp untinted at the bottom, on top of the parent's own
 * tab-bar padding. alpha(0.6f) then dims the whole layer.
 */
@Composable
private fun renderBackground() {
    // Semi-transparent tint that fades out toward the bottom, stopping above the tab bar
    Box(
        modifier = Modifier
            .alpha(0.6f)
            .padding(bottom = dimensionResource(ComposeR.dimen.tab_bar_height) + 122.dp)
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        colorResource(ComposeR.color.session_match_expire_title_color),
                        colorResource(ComposeR.color.session_match_expire_title_color).copy(alpha = 0f),
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                )
            )
    )
}



/**
 * Places the large title and, below it, the subtitle, offset by a dimension resource. The caller
 * supplies the top spacing.
 */
@Composable
private fun renderTitleSection(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(ComposeR.string.ixlavo_guide_title),
            style = titleStyle25(),
        )

        // The column centers this Text node, but wrapped lines would still start-align without
        // TextAlign.Center.
        Text(
            text = stringResource(ComposeR.string.ixlavo_guide_subtitle),
            modifier = Modifier.padding(
                top = dimensionResource(ComposeR.dimen.ixlavo_guide_subtitle_top),
            ),
            textAlign = TextAlign.Center,
            style = titleStyle15(),
        )
    }
}

/**
 * Public entry point. The caller's modifier is applied to the outer Box before its tab-bar
 * padding.
 */
@Composable
fun IxlaVoGuideScreen(
    modifier: Modifier = Modifier, onAction: (IxlaVoIntent) -> Unit
) {
    Box(
        modifier = modifier
            .padding(bottom = dimensionResource(ComposeR.dimen.tab_bar_height))
            .fillMaxSize()
    ) {

        renderBackground()

        // statusBarsPadding follows fillMaxSize, so content starts below the status bar, and the
        // spacer then reserves the title bar height.
        Column(
            modifier = Modifier
                .fillMaxSize()
            .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(dimensionResource(ComposeR.dimen.title_bar_height)))
            // The 30 dp side padding is applied first, so fillMaxWidth fills only the width left
            // between the insets.
            Image(
                painter = painterResource(ComposeR.drawable.duo_squad_guide_top),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        start = 30.dp,
                        top = dimensionResource(ComposeR.dimen.ixlavo_guide_illustration_top),
                        end = 30.dp,
                    )
                    .fillMaxWidth(),
            )

            renderTitleSection(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(ComposeR.dimen.ixlavo_guide_title_top)
                    )
                    .fillMaxWidth(),
            )

            // The weighted spacer takes all leftover height and pushes the actions to the bottom.
            // If the content above is taller than the screen, the spacer shrinks to zero.
            Spacer(Modifier.weight(1f))

            // Each create tap builds a new GuideCreate() instance, while look-around passes
            // GuideCancel without a call.
            renderActionSection(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(ComposeR.dimen.ixlavo_guide_action_bottom),
                    ),
                onCreate = {onAction(IxlaVoIntent.GuideCreate())},
                onLookAround = { onAction(IxlaVoIntent.GuideCancel)}
            )
        }
    }
}
