/*
 * Draws a 58 dp rounded banner that prompts the user to complete a profile, with an avatar on the
 * left, a title and description in the middle, and a fixed-size button on the right. The banner
 * takes only an avatar URL and a click callback. It hands the callback unchanged to the button,
 * and the row itself has no click handler. Colours come from shared resources, and both gradient
 * stops are drawn at 0.86 alpha over the 22 dp rounded shape.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme.TitleStyles

import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R.color
import com.zendator.core.ui.R.drawable
import com.zendator.galnoto.composeui.R.string

@Composable
/**
 * 资料未完成引导横幅。
 *
 * 左侧展示 avatarUrl 对应的头像（无图时使用占位图），中间为标题与说明，
 * 右侧为补充资料按钮，点击时回调 onClick。
 */
fun IxlaVoRecommendPendingProfileBanner(
    avatarUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after the background, so the gradient fills the full row while the
    // content is inset. The inset is 18 dp at the start but only 10 dp at the end, so the button
    // sits closer to the right edge than the avatar does to the left.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        colorResource(color.main_new_purple).copy(alpha = 0.86f),
                        colorResource(color.duo_squad_pending_profile_banner_gradient_end).copy(alpha = 0.86f),
                    ),
                ),
                RoundedCornerShape(22.dp),
            )
            .padding(start = 18.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val avatar = netImagePainterWithEmpty(avatarUrl, drawable.photo_empty_female)
        // clip comes before background, so the grey fill behind a loading or transparent image
        // takes the 12 dp rounded shape. The border uses the same 12 dp radius so it follows the
        // clipped edge.
        Image(
            painter = avatar,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(color.mainGrey2))
                .border(
                    width = 1.5.dp,
                    color = colorResource(color.duo_squad_pending_profile_banner_avatar_border),
                    shape = RoundedCornerShape(12.dp),
                ),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column whatever width is left after the 32 dp avatar and the
        // 76 dp button. Long strings are therefore cut with an ellipsis instead of pushing the
        // button out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(string.ixlavo_recommend_pending_profile_banner_title),
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TitleStyles.titleStyle14Bold(),
            )
            // The description uses the same always-white color as the title but a smaller regular
            // style. Both lines are limited to one line, so the two stay within the 58 dp height.
            Text(
                text = stringResource(string.ixlavo_recommend_pending_profile_banner_desc),
                color = colorResource(color.mainWhiteAlways),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TitleStyles.titleStyle10(),
            )
        }
        // The banner's onClick is forwarded here unchanged, making this button the only element in
        // the banner bound to it.
        IxlaVoRecommendPendingProfileButton(onClick = onClick)
    }
}

@Composable
/**
 * 待补充资料横幅右侧的小按钮，点击时回调 onClick。
 */
private fun IxlaVoRecommendPendingProfileButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The size is fixed at 76 by 28 dp before the other modifiers. The coloured shadow is applied
    // ahead of the white circular background and border, so the shadow is drawn beneath the pill,
    // and onClick is attached last.
    Box(
        modifier = modifier
            .width(76.dp)
            .height(28.dp)
            .shadowWithColor(9.dp, 14.dp, colorResource(color.main_new_purple))
            .background(colorResource(color.mainWhiteAlways), CircleShape)
            .border(
                width = 1.5.dp,
                color = colorResource(color.duo_squad_pending_profile_banner_button_border),
                shape = CircleShape,
            )
            .onClick(onClick = onClick),
        contentAlignment = Alignment.Center,
        content = {
        },
    )
}
