/*
 * Draws a full-screen congratulation page from its parameters alone and keeps no state of its own.
 * A Box stacks one or two background images, and a Column of content is laid over them. isLogoff
 * picks the headline and shows the bottom tip, and isGuide picks the extra background and the
 * description string. The back arrow reports onClick(false), the filled button reports
 * onClick(true), and the outlined button calls onRate. The previews below render the screen with
 * different combinations of these flags.
 */
package com.zendator.galnoto.screen.zalnoren

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle28Bold
import com.zendator.core.ui.R as UiR
import com.zendator.galnoto.composeui.R

/**
 * count is formatted into the description and then colored where its digits appear. Both button
 * outcomes share the single onClick callback and are told apart by its Boolean argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalnoRenScreen(
    count: Int,
    isLogoff: Boolean,
    isGuide: Boolean = false,
    onClick: (Boolean) -> Unit,
    onRate: () -> Unit
) {
    // Children of a Box are drawn in order, so the images come first and the Column drawn after
    // them sits on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(UiR.color.activityBgLight))
    ) {
        // aspectRatio takes width divided by height, so at a 360dp width this image is 360 /
        // 0.6818182 ≈ 528dp tall. It appears only in guide mode, beneath the foreground image.
        if (isGuide){
            Image(
                painter = painterResource(R.drawable.love_story_guide_bg), null, modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.6818182f),
            )
        }
        // This image is always drawn and comes after the guide background, so it covers the guide
        // background wherever they overlap.
        Image(
            painter = painterResource(R.drawable.ic_in_love_home_fg), null, modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6809091f),
        )


        Column(modifier = Modifier.fillMaxSize()) {

            // The container color is transparent and the title is empty, so the bar adds only the
            // back arrow and the images show through behind it.
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = { onClick(false) }
                    ) {
                        // contentDescription is null, so accessibility services get no label for
                        // this back arrow.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = getColor(UiR.color.text_title)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = getColor(UiR.color.transparent)
                )
            )


            // Bottom alignment lines up the headline's baseline area with the bottom of the 107dp
            // image. The 4dp bottom padding on the text fine-tunes that alignment.
            Row(
                modifier = Modifier
                    .padding(top = 123.dp)
                    .padding(horizontal = 36.dp), verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text =
                    if (isLogoff)
                        getString(R.string.congratulation_log_off)
                    else
                        getString(R.string.congratulation_leave_single),
                    style = titleStyle28Bold(),
                    color = getColor(UiR.color.text_title),
                    modifier = Modifier.padding(bottom = 4.dp)
                )

                // A weighted spacer inside the Row takes all leftover width, which pushes the
                // image to the right edge.
                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(R.drawable.ic_in_love_home_tip),
                    null,
                    modifier = Modifier
                        .size(107.dp)
                        .padding(end = 4.dp)
                )

            }

            // Only the first match of count's decimal digits is styled. With count 100, if "100"
            // starts at index 12, characters 12 to 14 are colored because the end index 15 is
            // exclusive. If the same digits appear earlier in the text, that earlier match is the
            // one colored.
            val desc2 = buildAnnotatedString {
                val desc = if (isGuide)
                    getString(R.string.love_story_guide_desc, count)
                else
                    getString(R.string.congratulation_desc, count)

                append(desc)


                // The start index is searched twice and the end is start plus the digit length, so
                // the colored span covers exactly the number's characters.
                addStyle(
                    style = SpanStyle(color = getColor(UiR.color.love_story_count_highlight)),
                    start = desc.indexOf(count.toString()),
                    end = desc.indexOf(count.toString()) + count.toString().length
                )
            }

            Text(
                text = desc2,
                color = getColor(UiR.color.text_title),
                style = titleStyle15(),
                modifier = Modifier
                    .padding(top = 18.dp)
                    .padding(horizontal = 36.dp)
            )

            // This weighted spacer absorbs the Column's leftover height, which pushes the buttons
            // and the tip to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 36.dp)) {

                // A 360dp corner radius is far more than half the button height, so Compose
                // shrinks the corners to fit and the button gets fully rounded ends.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onClickWithScale {
                            // true marks the primary action, unlike the false sent by the back
                            // arrow.
                            onClick(true)
                        }
                        .background(getColor(UiR.color.main_new_purple), RoundedCornerShape(360.dp))
                        .shadow(offsetY = 10.dp, radius = 16.dp, color = getColor(UiR.color.mainBlack6))
                ) {
                    Text(
                        text = getString(R.string.congratulation_btn),
                        style = titleStyle15Bold(),
                        color = getColor(UiR.color.mainWhiteAlways),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 12.5.dp)
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // The outlined button uses a 2dp border in the same purple as the filled button
                // instead of a fill, so the two read as primary and secondary.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onClickWithScale {
                            onRate()
                        }
                        .border(2.dp, getColor(UiR.color.main_new_purple), RoundedCornerShape(360.dp))
                ) {
                    Text(
                        text = getString(R.string.zalnoren_go_review),
                        style = titleStyle15Bold(),
                        color = getColor(UiR.color.main_new_purple),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 12.5.dp)
                    )
                }

            }




            // The tip colors the first place where the duration string appears inside s1, using
            // the same indexOf approach as the description. The tip uses alpha rather than being
            // left out, so its height and its 68dp bottom padding are always laid out and the
            // buttons keep the same position in both modes.
            val finalText = buildAnnotatedString {
                val s1 = getString(R.string.log_off_tip)
                val s2 = getString(R.string.log_off_tip_duration)

                append(s1)

                addStyle(
                    style = SpanStyle(color = getColor(UiR.color.main_new_purple)),
                    start = s1.indexOf(s2),
                    end = s1.indexOf(s2) + s2.length
                )
            }

            // Kept in the layout but hidden unless logging off
            Text(
                text = finalText,
                style = titleStyle12(),
                color = getColor(UiR.color.text_second_subtitle),
                modifier = Modifier
                    .padding(horizontal = 38.dp)
                    .padding(top = 12.dp, bottom = 68.dp)
                    .alpha(if (isLogoff) 1f else 0f)
            )
        }
    }
}

@Preview
@Composable
private fun Preview1() {
    // These arguments are positional: count is 100, isLogoff is true, and isGuide keeps its
    // default of false.
    ZalnoRenScreen(100, true, onClick = {}, onRate = {})
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun Preview2() {
    // This preview shows the leave-single headline in night mode with the tip hidden.
    ZalnoRenScreen(100, false, onClick = {}, onRate = {})
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "Optimized invisible dark")
@Composable
private fun ZalnoRenOptimizedInvisiblePreview() {
    // Guide mode without log-off shows the guide background and guide description, with the tip
    // present but invisible.
    ZalnoRenScreen(
        count = 100,
        isLogoff = false,
        isGuide = true,
        onClick = {},
        onRate = {},
    )
}

@Preview(name = "Optimized logout")
@Composable
private fun ZalnoRenOptimizedLogoutPreview() {
    // This combines guide mode with log-off, so the guide background, the log-off headline and the
    // visible tip all appear together.
    ZalnoRenScreen(
        count = 100,
        isLogoff = true,
        isGuide = true,
        onClick = {},
        onRate = {},
    )
}
