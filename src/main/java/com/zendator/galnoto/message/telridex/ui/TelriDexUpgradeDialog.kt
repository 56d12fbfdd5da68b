/*
 * Renders an upgrade prompt: a rounded card with a diagonal gradient, a title with one highlighted
 * phrase, a subtitle, an illustration, a filled confirm button and a plain "later" text button,
 * with three sparkle images layered over its upper edge. The public dialog puts the private card
 * in a Box and pushes it down by cardTop, leaving space where the sparkles can sit partly above
 * the card. Both click handlers pass unchanged from the dialog to the card's two buttons, and no
 * state is kept. Every size comes from the file-level constants at the end.
 */
package com.zendator.galnoto.message.telridex.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

import app.theme.TitleStyles

/**
 * The background chain runs in order. clip comes before both background calls so the fills keep
 * the rounded corners. The opaque white layer is drawn first so the 60%-alpha gradient mixes with
 * white rather than with whatever lies behind the card. The border is drawn last, on top of the
 * fills, using the same shape.
 */
@Composable
private fun TelriDexUpgradeCard(
    onOkClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val gradientColorHero = colorResource(R.color.color_ecf0ff)
    val gradientColorBubble = colorResource(R.color.color_f4d0e2)
    val gradientColorFooter = colorResource(R.color.color_ffe7e2)
    // An end of Offset.Infinite makes the linearGradient run from the top-left to the bottom-right
    // of the drawn area. The bubble colour stop sits at 79% of that diagonal, so most of the card
    // blends hero into bubble, and only the last corner shifts to the footer colour.
    val background = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(cornerRadius))
        .background(colorResource(R.color.mainWhite))
        .background(
            Brush.linearGradient(
                *arrayOf(
                    0.00f to gradientColorHero.copy(alpha = 0.6f),
                    0.79f to gradientColorBubble.copy(alpha = 0.6f),
                    1.00f to gradientColorFooter.copy(alpha = 0.6f),
                ),
                start = Offset.Zero,
                end = Offset.Infinite,
            ),
        )
        .border(borderWidth, gradientColorBubble, RoundedCornerShape(cornerRadius))

    // The caller's modifier is applied before the background chain, so any padding it carries
    // stays outside the clipped, filled area. In the dialog, the 59.5dp cardTop padding therefore
    // stays transparent above the card.
    Column(
        modifier = modifier.then(background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TelriDexUpgradeTitle(modifier = Modifier.padding(top = titleTop))
        Text(
            text = stringResource(ComposeR.string.preset_question_upgrade_subtitle),
            color = colorResource(R.color.text_subtitle),
            style = TitleStyles.titleStyle12().copy(lineHeight = subtitleLineHeight),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = horizontalPadding, top = subtitleTopPadding, end = horizontalPadding),
        )
        Image(
            painter = painterResource(ComposeR.drawable.preset_question_upgrade_illustration),
            contentDescription = null,
            modifier = Modifier
                .padding(top = illustrationTop)
                .size(illustrationWidth, illustrationHeight),
        )
        Column(
            modifier = Modifier.padding(top = buttonsTopPadding, bottom = buttonsBottomPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The corner radius is half of buttonHeight (44dp / 2 = 22dp), which turns the fixed
            // 256dp-wide box into a pill. clip comes before background so the purple fill follows
            // that pill shape.
            Box(
                modifier = Modifier
                    .width(256.dp)
                    .height(buttonHeight)
                    .clip(RoundedCornerShape(buttonHeight / 2))
                    .background(colorResource(R.color.color_6f58e2))
                    .onClick(onOkClick),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(ComposeR.string.preset_question_upgrade_confirm),
                    color = colorResource(R.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle15Bold(),
                )
            }
            Spacer(modifier = Modifier.height(buttonGap))
            // This button has no background, so only its text shows. onLaterClick is attached to
            // the whole full-width row, which is 23dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(laterButtonHeight)
                    .onClick(onLaterClick),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(ComposeR.string.preset_question_upgrade_later),
                    color = colorResource(R.color.text_second_subtitle),
                    style = TitleStyles.titleStyle14().copy(lineHeight = laterLineHeight),
                )
            }
        }
    }
}

@Composable
fun TelriDexUpgradeDialog(
    onOkClick: () -> Unit,
    onLaterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // horizontalInset (34.5dp) is applied on both sides. Because of this, the sparkle x offsets
    // below are measured from the inset edge, not from the screen edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalInset),
    ) {
        // Box children are drawn in order, so the three sparkles, declared after the card, appear
        // on top of it.
        Box(modifier = Modifier.fillMaxWidth()) {
            TelriDexUpgradeCard(
                onOkClick = onOkClick,
                onLaterClick = onLaterClick,
                modifier = Modifier.padding(top = cardTop),
            )
            // Sparkle decorations positioned from the top-start corner, above the card.
            Image(
                painter = painterResource(ComposeR.drawable.preset_question_upgrade_sparkle_small),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 287.50.dp, y = 0.dp)
                    .size(smallSparkleWidth, smallSparkleHeight),
            )
            Image(
                painter = painterResource(ComposeR.drawable.preset_question_upgrade_sparkle_mid),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 204.50.dp, y = 22.dp)
                    .size(midSparkleWidth, midSparkleHeight),
            )
            // This is the only sparkle that reaches the card. Its top is at 38dp and its height is
            // 31.5dp, so it ends at 69.5dp, which is 10dp past cardTop (59.5dp). The mid sparkle
            // ends at 22 + 16 = 38dp, and the small one ends at 10.25dp, so both sit fully in the
            // gap above the card.
            Image(
                painter = painterResource(ComposeR.drawable.preset_question_upgrade_sparkle_big),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 239.dp, y = 38.dp)
                    .size(bigSparkleWidth, bigSparkleHeight),
            )
        }
    }
}

/**
 * indexOf finds only the first occurrence of the highlight text, and only that span is recoloured.
 * For example, with the title "Get more now" and the highlight "more", start is 4 and the style
 * covers indexes 4 to 8. If the highlight is not found, indexOf returns -1 and the title is shown
 * without any colour change.
 */
@Composable
private fun TelriDexUpgradeTitle(modifier: Modifier = Modifier) {
    val fullTitle = stringResource(ComposeR.string.preset_question_upgrade_title)
    val highlightText = stringResource(ComposeR.string.preset_question_upgrade_title_highlight)
    val highlightColor = colorResource(R.color.main_bubble_red)
    val title = buildAnnotatedString {
        append(fullTitle)
        val start = fullTitle.indexOf(highlightText)
        if (start >= 0) {
            addStyle(SpanStyle(color = highlightColor), start, start + highlightText.length)
        }
    }
    Text(
        text = title,
        color = colorResource(R.color.text_title),
        style = TitleStyles.titleStyle18Bold().copy(lineHeight = titleLineHeight),
        textAlign = TextAlign.Center,
        modifier = modifier.padding(start = horizontalPadding, end = horizontalPadding),
    )
}

/**
 * These sizes are shared by all three composables. cardTop must stay in step with the sparkle y
 * offsets and heights above, or the sparkles will no longer straddle the card's top edge as
 * intended.
 */
private val horizontalInset = 34.50.dp
private val cornerRadius = 16.dp
private val borderWidth = 0.50.dp
private val horizontalPadding = 25.dp
private val cardTop = 59.50.dp
private val titleTop = 41.50.dp
private val titleLineHeight = 29.sp
private val subtitleTopPadding = 5.dp
private val subtitleLineHeight = 20.sp
private val illustrationTop = 20.21.dp
private val illustrationWidth = 245.50.dp
private val illustrationHeight = 146.24.dp
private val buttonsTopPadding = 18.dp
private val buttonsBottomPadding = 37.05.dp
private val buttonGap = 15.dp
/**
 * The confirm button's corner radius is derived from this value, so changing it resizes the pill
 * rounding along with the height.
 */
private val buttonHeight = 44.dp
private val laterButtonHeight = 23.dp
private val laterLineHeight = 18.sp
private val bigSparkleWidth = 29.25.dp
private val bigSparkleHeight = 31.50.dp
private val midSparkleWidth = 14.75.dp
private val midSparkleHeight = 16.dp
private val smallSparkleWidth = 9.75.dp
private val smallSparkleHeight = 10.25.dp
