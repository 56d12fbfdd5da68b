/*
 * Draws a 58.dp-tall banner with a rounded horizontal gradient. It holds an avatar loaded from a
 * URL, a one-line title over a one-line description, and a small white button that calls the
 * caller's onClick. The public composable builds the row and places the private button composable
 * at its end. The preview does not show the banner: it passes the same button into
 * IxlaVoRecommendContainer with the same two gradient colours. No state is kept, and colours and
 * strings are read from resources on each composition.
 */
package com.zendator.galnoto.ixlavo.recommend.ui.widget

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.string

/**
 * 双排广场推荐页 banner 组件
 *
 * 左侧展示用户头像，中间为标题和描述，右侧按钮点击时触发 onClick。
 */
@Composable
fun IxlaVoRecommendPendingProfileBanner(
    avatarUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Passed to background so the gradient is painted within rounded corners; on a 58.dp-tall row
    // a 22.dp radius leaves 14.dp of straight edge on each end (58 − 2 × 22).
    val shape = RoundedCornerShape(22.dp)
    // Padding comes after background, so the gradient spans the full width while the avatar and
    // button are inset 18.dp at the start and 10.dp at the end; both gradient stops use alpha
    // 0.86.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        colorResource(R.color.main_new_purple)
                            .copy(alpha = 0.86f),
                        colorResource(
                            R.color.duo_squad_pending_profile_banner_gradient_end
                        )
                            .copy(alpha = 0.86f)
                    )
                ),
                shape = shape
            )
            .padding(start = 18.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 渲染头像
        Image(
            painter = netImagePainterWithEmpty(
                url = avatarUrl,
                errorResId = R.drawable.photo_empty_female,
            ),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = colorResource(R.color.mainGrey2)
                )
                .border(
                    1.5.dp,
                    colorResource(R.color.duo_squad_pending_profile_banner_avatar_border),
                    RoundedCornerShape(12.dp)
                ),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column only the width left after the 32.dp avatar and the
        // 76.dp button, so long text is cut off instead of pushing the button past the edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one line and ends in an ellipsis when it overflows, which
            // keeps it within the fixed 58.dp height.
            Text(
                text = stringResource(id = string.ixlavo_recommend_pending_profile_banner_title),
                color = colorResource(R.color.mainWhiteAlways),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = titleStyle14Bold()
            )
            // The description follows the same one-line ellipsis rule as the title, in a smaller
            // style.
            Text(
                text = stringResource(id = string.ixlavo_recommend_pending_profile_banner_desc),
                color = colorResource(R.color.mainWhiteAlways),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = titleStyle10()
            )
        }
        // 直接放置button
        IxlaVoRecommendPendingProfileButton(onClick)
    }
}

/**
 * banner 右侧按钮
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun IxlaVoRecommendPendingProfileButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The modifier order matters: the purple shadow is added before the white CircleShape fill,
    // and onClick is last, so the whole 76 × 28.dp area takes clicks. CircleShape on a 28.dp
    // height gives a 14.dp radius, matching the shadow's cornerRadius. The constraints scope is
    // unused, which is why the lint warning is suppressed.
    BoxWithConstraints(
        modifier = modifier.width(76.dp).height(28.dp).shadow(
            elevation = 9.dp,
            cornerRadius = 14.dp,
            paintColor = colorResource(R.color.main_new_purple)
        ).background(
            color = colorResource(R.color.mainWhiteAlways),
            shape = CircleShape
        ).border(
            width = 1.5.dp,
            color = colorResource(R.color.duo_squad_pending_profile_banner_button_border),
            shape = CircleShape
        ).onClick(onClick),
        contentAlignment = Alignment.Center
    ) {
        // The row is centred by contentAlignment. Because padding(end = 6.dp) comes before
        // size(4.dp) on the dot, the dot is drawn 4.dp wide and takes 10.dp of width, leaving a
        // 6.dp gap before the label.
        Row {
            // 先渲染一个圆点
            Box(
                modifier = Modifier.padding(end = 6.dp).size(4.dp).background(
                    color = colorResource(R.color.mainRed),
                    shape = CircleShape
                )
            )

            // 然后渲染文本
            Text(
                text = stringResource(id = string.duo_squad_label_contact),
                color = colorResource(R.color.profileDefaultText),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = titleStyle10()
            )
        }
    }
}

/**
 * This preview shows only the button inside the container, with the same gradient colours, a 58.dp
 * height and 10.dp contentPadding, and not the full banner.
 */
@Preview
@Composable
private fun PreviewIxlaVoRecommendPendingProfileBanner() {
    IxlaVoRecommendContainer(
        containerHeight = 58.dp, contentPadding = 10.dp, gradientColor = {
        listOf(
            colorResource(R.color.main_new_purple)
                .copy(alpha = 0.86f),
            colorResource(
                R.color.duo_squad_pending_profile_banner_gradient_end
            )
                .copy(alpha = 0.86f)
        )
    }) {
        // The empty trailing lambda is passed as onClick, so tapping the button in the preview
        // does nothing.
        IxlaVoRecommendPendingProfileButton {}
    }
}
