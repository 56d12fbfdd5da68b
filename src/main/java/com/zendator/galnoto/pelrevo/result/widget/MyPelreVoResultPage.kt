/*
 * Renders the scrollable result page for one PelreVoResultBean: a header pill, the type's title
 * image and motto, then a cover image over a shadowed circle. Below that sit a white card of
 * percentage bars and word pairs, and an analysis card. Every per-type image and text comes from a
 * PelreVoResultConst table indexed by the bean's pelreVoType. Scrolling runs on the ScrollState
 * passed in, so the caller keeps the scroll position. A preview builds a sample bean to render the
 * page.
 */
package com.zendator.galnoto.pelrevo.result.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.pelrevo.consts.PelreVoResultConst

/**
 * Lays everything out as one centered column and hands the repeated rows to PersentBar, TwoWordBar
 * and PelreVoResultTitleWords, with the index or texts each needs.
 */
@Composable
fun MyPelreVoResultPage(bean: PelreVoResultBean, state: ScrollState) {
    // pelreVoType is 1-based: every lookup below subtracts 1, so 0 or a value above the table
    // sizes throws IndexOutOfBoundsException.
    val pelreVoType = bean.pelreVoType
    // The scroll modifier comes before the bottom padding, so the 40dp gap is inside the scrolled
    // content and scrolls in after the last card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF6D54B0))
            .verticalScroll(state)
            .padding(bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding, background, padding order gives an outer top margin first, then the pill
        // fill, then inner spacing so the label sits inside the pill.
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color(0xFFB292FF), CircleShape)
                .padding(horizontal = 19.dp, vertical = 2.5f.dp),
            text = "你的恋爱三观画像",
            color = Color(0xFF6148A2), style = titleStyle11Bold()
        )
        // The 108dp inset on each side narrows the image, and aspectRatio sets its height from the
        // width that is left. For example, a 360dp-wide screen leaves 144dp, giving about 27.4dp
        // of height.
        Image(
            painter = painterResource(PelreVoResultConst.typeTitleImage[pelreVoType - 1]),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .padding(horizontal = 108.dp)
                .aspectRatio(5.25f),
        )
        Text(
            modifier = Modifier
                .padding(top = 7.dp)
                .fillMaxWidth()
                .padding(horizontal = 62.5f.dp),
            text = "“${PelreVoResultConst.typeMotto[pelreVoType - 1]}”",
            color = if (pelreVoType - 1 in arrayOf(1, 4, 5, 7)) {
                // The zero-based indices 1, 4, 5 and 7 (pelreVoType 2, 5, 6 and 8) get the blue
                // motto color. For example, pelreVoType 5 becomes 4, which is in the array, so it
                // is blue. Every other type is pink.
                Color(0xFF9BDFF7)
            } else {
                Color(0xFFFFA5AF)
            },
            style = titleStyle14Bold(), textAlign = TextAlign.Center
        )
        // The Box stacks its children in order, so the circle drawn first sits behind the column
        // that follows. Both children are aligned TopCenter.
        Box(
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
        ) {
            // A 196dp decorative circle is pushed 62.5dp down so it shows behind the lower part of
            // the cover image. The background is drawn before the 7dp border, so the ring paints
            // over the fill's edge.
            Spacer(
                Modifier
                    .padding(top = 62.5f.dp)
                    .size(196.dp)
                    .shadow(
                        35.dp,
                        360.dp,
                        Color(0xFF5337A1),
                    )
                    .background(Color(0xFF613EA5), CircleShape)
                    .border(7.dp, color = Color(0xFF7D57D2), CircleShape)
                    .align(Alignment.TopCenter)
            )

            // This column is declared after the Spacer, so the cover image and cards draw on top
            // of the circle.
            Column(modifier = Modifier.align(Alignment.TopCenter)) {
                // The 60dp inset on each side sets the image width, and the fixed ratio derives
                // its height from that width.
                Image(
                    painter = painterResource(PelreVoResultConst.typeCoverImage[pelreVoType - 1]),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 60.dp)
                        .aspectRatio(1.314433f)
                )
                // The white rounded card holds the percentage bars and the grey word-pair footer.
                // Its inner padding is top only, so the footer can reach the card's side edges.
                Column(
                    Modifier
                        .padding(horizontal = 22.5f.dp)
                        .background(Color.White, RoundedCornerShape(25.dp))
                        .padding(top = 14.dp)
                ) {
                    // Each bar gets its row index along with the value. An element that is not an
                    // Int makes the cast throw ClassCastException.
                    bean.persent.forEachIndexed { index, percent ->
                        PersentBar(index, percent as Int)
                    }

                    // Only the bottom corners are rounded, at the card's 25dp radius, so the grey
                    // footer fills the card's lower edge without gaps.
                    Column(
                        Modifier
                            .padding(top = 32.dp)
                            .fillMaxWidth()
                            .background(
                                Color(0xFFF9F9FC),
                                RoundedCornerShape(bottomEnd = 25.dp, bottomStart = 25.dp)
                            )
                            .padding(horizontal = 32.5f.dp)
                            .padding(top = 16.dp, bottom = 28.dp)
                    ) {
                        // The order is fixed as value, life, money, so TwoWordBar receives index
                        // 0, 1 and 2 for these lists in that order.
                        listOf(bean.valueWords, bean.lifeWords, bean.moneyWords).forEachIndexed { index, words ->
                            TwoWordBar(index, words)
                        }
                    }
                }
                // The analysis card is a separate white card placed 20dp below the first one.
                Column(
                    Modifier
                        .padding(top = 20.dp)
                        .padding(horizontal = 22.5f.dp)
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(25.dp))
                        .padding(horizontal = 32.5f.dp)
                        .padding(top = 22.dp),
                ) {
                    // The weighted Spacer takes up the free width, which pushes the tip image to
                    // the row's end and leaves the label at the start.
                    Row() {
                        Text(
                            modifier = Modifier
                                .padding(top = 7.dp)
                                .align(Alignment.CenterVertically),
                            text = "恋爱三观解析：",
                            style = titleStyle12Bold(),
                            color = Color(0xFF63636B)
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(R.drawable.love_test_analysis_tip),
                            contentDescription = "",
                            modifier = Modifier
                                .size(width = 80.dp, height = 47.dp)
                        )
                    }
                    // The analysis text for the type goes through parseHighlight before it is
                    // displayed.
                    Text(
                        modifier = Modifier
                            .padding(top = 11.dp)
                            .fillMaxWidth(),
                        text = parseHighlight(PelreVoResultConst.typeAnalysis[pelreVoType - 1]),
                        style = titleStyle12(),
                        color = Color(0xFF63636B)
                    )
                    // A decorative divider made of a flexible bar and a 12dp dot, with a 6dp gap
                    // between them.
                    Row(Modifier.padding(top = 20.dp)) {
                        Spacer(
                            Modifier
                                .weight(1f)
                                .height(6.dp)
                                .background(Color(0xFFC1E8FF), CircleShape)
                        )
                        Spacer(Modifier.width(6.dp))
                        Spacer(
                            Modifier
                                .width(12.dp)
                                .height(6.dp)
                                .background(Color(0xFFC1E8FF), CircleShape)
                        )
                    }
                    // Two title-and-words sections separated by 4dp, followed by 48dp of empty
                    // space at the bottom of the card.
                    PelreVoResultTitleWords(bean.firstTitle, bean.firstWords)
                    Spacer(Modifier.height(4.dp))
                    PelreVoResultTitleWords(bean.secondTitle, bean.secondWords)
                    Spacer(Modifier.height(48.dp))
                }
            }
        }
    }
}


/**
 * A height of 1200dp gives the preview room for more of the scrolling page.
 */
@Preview(heightDp = 1200)
@Composable
private fun Preview() {
    // The bean's arguments are positional, so they must follow the order of the PelreVoResultBean
    // constructor. rememberScrollState gives the preview its own scroll state.
    MyPelreVoResultPage(
        PelreVoResultBean(
            null,
            null,
            true,
            listOf(2, 2, 2, 2),
            "money",
            1,
            listOf(2, 2, 2, 2),
            listOf("自驱永动", "有条不紊"),
            6,
            0,
            listOf(2, 2, 2, 2),
            listOf("长期主义", "同担风雨"),
            listOf(-70, 70, -50),
            listOf(2, 2, 2, 2, 2, 2, 2, 3),
            null,
            null,
            "life",
            3,
            null,
            listOf(2, 2, 2, 2, 1),
            listOf("积极乐天", "开放松弛")
        ), rememberScrollState()
    )
}
