/*
 * Full-screen introduction for a test: a column stacks a title image, a subtitle, an illustration
 * and a pill-shaped start button, and a title bar is laid over the top. It holds no state of its
 * own. genderFormat is spliced into the subtitle, onBack goes to the title bar, and goTest runs
 * when the button is tapped.
 */
package com.zendator.galnoto.pelrevo.quiz

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import ui.navigation.TitleBarWithSlot
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
fun PelreVoIntroduceScreen(
    genderFormat: String,
    onBack: () -> Unit,
    goTest: () -> Unit,
) {
    // Children stack in order, so TitleBarWithSlot, drawn after the Column, sits on top of the
    // column's upper area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        Column(
            modifier = Modifier
                .background(
                    getColor(R.color.activityBgLight)
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tint replaces the drawable's own colours with the theme's title colour.
            Image(
                painter = painterResource(ComposeUiR.drawable.ic_love_test_introduce_title),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 53.dp, top = 96.dp)
                    .size(279.5.dp, 78.dp),
                colorFilter = ColorFilter.tint(getColor(R.color.text_title))
            )
            // genderFormat is inserted verbatim near the end of the second line of the subtitle.
            Text(
                text = "每个人都是一片独特的叶子\n完成测试，找到那个与你纹理相近的${genderFormat}！",
                modifier = Modifier
                    .padding(start = 53.dp, top = 12.dp),
                color = getColor(R.color.text_subtitle),
                style = TitleStyles.titleStyle13()
            )
            // Centred horizontally within the column, unlike the title and subtitle, which are
            // offset by a start padding.
            Image(
                painter = painterResource(ComposeUiR.drawable.ic_love_test_introduce_content),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 28.dp)
                    .size(302.dp, 365.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // Both paddings come before the click modifier, so the 48 dp top gap and the 60 dp
            // side margins are not tappable. Shadow, fill and border are applied after them and
            // cover the same inner area. A 360 dp corner radius exceeds half the button height, so
            // the ends come out fully rounded.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp)
                    .padding(horizontal = 60.dp)
                    .onClickWithScale {
                        // Runs on every tap, and nothing here blocks repeated taps.
                        goTest()
                    }
                    .shadowWithColor(
                        blurRadius = 20.dp,
                        cornerRadius = 360.dp,
                        color = getColor(R.color.color_c4bbff)
                    )
                    .background(
                        Color(0xFF6F58E2),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .border(
                        4.dp,
                        getColor(R.color.main_new_purple),
                        RoundedCornerShape(360.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The Box has no fixed height, so this text's 14 dp vertical padding sets the
                // button's height.
                Text(
                    text = "立即测试",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 14.dp),
                    color = getColor(R.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle14Bold()
                )
            }
        }
        // Given an empty title and a transparent background so the content behind it stays
        // visible; onBack is passed through as its click handler.
        TitleBarWithSlot(
            "",
            backgroundColor = getColor(R.color.transparent),
            onClick = onBack
        )
    }
}
