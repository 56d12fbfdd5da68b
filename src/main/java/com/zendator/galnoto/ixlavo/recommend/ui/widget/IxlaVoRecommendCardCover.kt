/*
 * Draws the cover of a recommendation card: two member halves side by side, split by a thin
 * divider, with a shared label and activity pill overlaid along the bottom. The cover height comes
 * from calculateCoverHeight, which uses the measured width and the caller's height cap. Each half
 * stacks layers in order: the photo (or a gender-based placeholder), a top and a bottom gradient,
 * an optional certification icon, and the member's name, age, subtitle and school. The label and
 * pill are composed after the halves, so they draw on top of both.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ext.netImagePainterWithEmpty
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import ixlavo.recommend.SubtitleJoiner
import com.zendator.library.tools.extension.truncate

/**
 * The divider's width is used twice: for the spacer between the halves and in
 * calculateCoverHeight, where it is subtracted before halving. This keeps the computed half width
 * equal to what the weighted Row gives each member.
 */
private val DividerWidth = 1.dp

/**
 * IxlaVo 推荐卡片封面与渐变层。
 */
@Composable
fun IxlaVoRecommendCardCover(
    card: IxlaVoRecommendCard,
    maxHeight: Dp,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
    ) {
        // maxWidth comes from the constraints scope. maxHeight resolves to the function parameter,
        // because a parameter takes precedence over the scope's own maxHeight property.
        val coverHeight = calculateCoverHeight(maxWidth, maxHeight)
        // The cover gets an explicit height, so both halves and the bottom overlay share this
        // computed box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(coverHeight)
                .background(colorResource(R.color.color_302767)),
        ) {
            // Both halves use weight 1f, so they split the width left after the fixed 1dp divider
            // equally.
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                IxlaVoRecommendCoverMember(
                    card = card.host,
                    modifier = Modifier.weight(1f),
                )
                Spacer(
                    modifier = Modifier
                        .width(DividerWidth)
                        .fillMaxHeight()
                        .background(Color(0xFF302768)),
                )
                IxlaVoRecommendCoverMember(
                    card = card.member,
                    modifier = Modifier.weight(1f),
                )
            }
            // This column is declared after the Row, so it is drawn over both halves and anchored
            // 16dp above the cover's bottom edge.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                IxlaVoRecommendActivityLabel()
                Spacer(modifier = Modifier.height(8.dp))
                IxlaVoRecommendActivityPill(card.activityTag)
            }
        }
    }
}

/**
 * IxlaVo 推荐卡片封面上的分隔标签。
 */
@Composable
private fun IxlaVoRecommendActivityLabel() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two 0.5dp lines take equal weight on either side of the text. Their gradients run in
        // opposite directions, so each line fades out toward the outer edge.
        Box(
            modifier = Modifier.weight(1f).height(0.5.dp).background(Brush.horizontalGradient(colors = listOf(
                Color.Transparent,
                Color(0xFFC4BBFE)
            )))
        )
        Text(
            modifier = Modifier.padding(horizontal = 14.dp),
            text = stringResource(ComposeUiR.string.ixlavo_manage_team_want_to_meet),
            color = Color(0xFFC4BBFE),
            maxLines = 1,
            style = titleStyle12(),
        )
        Box(
            modifier = Modifier.weight(1f).height(0.5.dp).background(Brush.horizontalGradient(colors = listOf(
                Color(0xFFC4BBFE),
                Color.Transparent
            )))
        )
    }

}

@Composable
private fun IxlaVoRecommendActivityPill(text: String) {
    // Border and background use the same 50dp rounded shape. At a 39dp height this gives fully
    // rounded ends. The padding comes after the background, so the 20dp inset moves only the text,
    // not the border or fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, Color(0x7DC4BBFE), RoundedCornerShape(50.dp))
            .height(39.dp)
            .background(colorResource(R.color.pureBlack40), RoundedCornerShape(50.dp))
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // A long activity tag is cut to one line with an ellipsis instead of growing the pill.
        Text(
            text = text,
            color = colorResource(R.color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12(),
        )
    }
}

@Composable
private fun IxlaVoRecommendCoverImage(card: IxlaVoRecommendMemberCard) {
    // A previewGender of 0 selects the male placeholder; any other value, including unexpected
    // ones, selects the female one.
    val placeholder = if (card.previewUser.previewGender == 0) {
        R.drawable.photo_empty_male
    } else {
        R.drawable.photo_empty_female
    }
    val painter = netImagePainterWithEmpty(card.coverPhotoUrl, placeholder)
    // Crop scales the image to cover the whole half and trims whatever spills over, so differing
    // photo shapes still fill the slot.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun IxlaVoRecommendCoverMember(
    card: IxlaVoRecommendMemberCard,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        val topGradient = Brush.verticalGradient(
            colors = listOf(
                Color(0xFF141030),
                colorResource(R.color.transparent),
            )
        )
        val bottomGradient = Brush.verticalGradient(
            colors = listOf(
                colorResource(R.color.transparent),
                Color(0xFF302767),
            )
        )
        // Children of this Box draw in declaration order. The photo goes first, so the gradients,
        // icon and text all render over it.
        IxlaVoRecommendCoverImage(card)
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(61.dp)
                .background(topGradient)
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(220.dp)
                .background(bottomGradient)
        )
        // The certification icon appears only when the card supplies a resource; a null leaves the
        // top-left corner empty.
        card.certifyIconRes?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 17.dp, top = 15.dp),
            )
        }
        // The 86dp bottom padding lifts the member text above the bottom band, where the shared
        // label and 39dp pill are drawn across both halves.
        IxlaVoRecommendMemberCoverInfo(
            card = card,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 17.dp, end = 16.dp, bottom = 86.dp),
        )
    }
}

@Composable
private fun IxlaVoRecommendMemberCoverInfo(
    card: IxlaVoRecommendMemberCard,
    modifier: Modifier = Modifier,
) {
    val previewUser = card.previewUser
    // The joiner can return null; in that case the subtitle Text is skipped entirely, not drawn
    // empty.
    val subtitle = SubtitleJoiner.INSTANCE.joinSubtitle(previewUser.previewEmployer, previewUser.previewOccupation)
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With weight(1f, fill = false), the name takes only the width it needs, up to the
            // space left in the row. The age therefore stays right beside it, and a long name
            // ellipsizes before pushing the age out.
            Text(
                text = previewUser.previewName.truncate(8),
                modifier = Modifier.weight(1f, fill = false),
                color = colorResource(R.color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle14Bold(),
            )
            // An age of zero or below hides both the 4dp spacer and the number.
            if (previewUser.previewAge > 0) {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = previewUser.previewAge.toString(),
                    color = colorResource(R.color.mainWhiteAlways),
                    maxLines = 1,
                    style = titleStyle14Bold(),
                )
            }
        }
        // This 10dp gap is always kept, even when neither subtitle nor school follows.
        Spacer(modifier = Modifier.height(10.dp))
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = colorResource(R.color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = titleStyle14(),
            )
        }
        // takeIf turns an empty or whitespace-only school into null, so only real text produces a
        // line.
        val school = previewUser.previewSchool?.takeIf { it.isNotBlank() }
        if (school != null) {
            Text(
                text = school,
                color = colorResource(R.color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = titleStyle14(),
            )
        }
    }
}

/**
 * Cover height follows a 344:900 width-to-height ratio of one member's half,
 * capped at [maxHeight].
 */
private fun calculateCoverHeight(maxWidth: Dp, maxHeight: Dp): Dp {
    // Example: maxWidth 361dp gives (361 − 1) / 2 = 180dp per half. A width under 1dp would go
    // negative, so the value is clamped at 0dp.
    val memberWidth = ((maxWidth - DividerWidth) / 2f).coerceAtLeast(0.dp)
    // Continuing the example, 180 × 900 / 344 ≈ 470.9dp.
    val height = memberWidth * 900f / 344f
    // With a 400dp cap the result is 400dp; with a 500dp cap it stays 470.9dp.
    return if (height <= maxHeight) height else maxHeight
}
