/*
 * Builds a bottom sheet that guides the user toward sending a super like to another person, with
 * the target's avatar framed over a background image, a title and description that mention the
 * target's gender with one fragment of each colored, and a preview link above a send button.
 * SuperLikeGuideBottomSheet resolves the texts and hands its three callbacks to the close handler,
 * the preview row and the primary button. SuperLikeGuidePhoto and SuperLikeGuidePreviewButton draw
 * the image and the link, and the String.highlight extension turns each text into styled text.
 */
package com.zendator.galnoto.screen.recommend

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.composeui.R

@Composable
fun SuperLikeGuideBottomSheet(
    avatar: String?,
    targetGender: Int,
    onClose: () -> Unit,
    onPreviewClick: () -> Unit,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gender text is cached per targetGender, so StringUtils is called again only when the
    // gender value changes, not on every recomposition.
    val genderText = remember(targetGender) {
        StringUtils.getGenderText(targetGender)
    }
    val accentColor = colorResource(CoreR.color.super_like_guide_accent)
    // The title and description are format strings that take the gender text. Their highlight
    // fragments are separate resources, so a fragment is colored only if it appears in the
    // formatted text exactly as written.
    val title = stringResource(R.string.super_like_guide_bottom_sheet_title, genderText)
    val titleHighlight =
        stringResource(R.string.super_like_guide_bottom_sheet_title_highlight)
    val description =
        stringResource(R.string.super_like_guide_bottom_sheet_description, genderText)
    val descriptionHighlight =
        stringResource(R.string.super_like_guide_bottom_sheet_description_highlight)

    // The sheet's three children are the photo area, the text column and the button column, passed
    // in that order.
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        bgColor = CoreR.color.dialog_white_bg,
        onClose = onClose,
    ) {
        BottomViewContentArea {
            SuperLikeGuidePhoto(avatar = avatar, targetGender = targetGender)
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Remembering on title, fragment and color rebuilds the styled text only when one of
            // them changes, such as after a locale or theme change.
            Text(
                text = remember(title, titleHighlight, accentColor) {
                    title.highlight(titleHighlight, accentColor)
                },
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle21Bold(),
                textAlign = TextAlign.Center,
            )

            Text(
                text = remember(description, descriptionHighlight, accentColor) {
                    description.highlight(descriptionHighlight, accentColor)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                color = colorResource(CoreR.color.text_title),
                style = titleStyle14(),
                textAlign = TextAlign.Center,
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Tapping the preview row calls onPreviewClick. The 25dp spacer keeps the row apart
            // from the send button, which alone fills the width.
            SuperLikeGuidePreviewButton(onClick = onPreviewClick)
            Spacer(modifier = Modifier.height(25.dp))
            BottomViewPrimaryButton(
                text = stringResource(R.string.super_like_guide_bottom_sheet_send),
                onClick = onSendClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Preview(name = "超喜欢引导底部弹窗-浅色")
@Preview(name = "超喜欢引导底部弹窗-深色", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SuperLikeGuideBottomSheetPreview() {
    // The preview passes a null avatar, so it shows only what AvatarImage draws with no URL for
    // the given gender value.
    SuperLikeGuideBottomSheet(
        avatar = null,
        targetGender = 1,
        onClose = {},
        onPreviewClick = {},
        onSendClick = {},
    )
}

@Composable
private fun SuperLikeGuidePhoto(
    avatar: String?,
    targetGender: Int,
    modifier: Modifier = Modifier,
) {
    // The frame box keeps 3dp of padding, so the gradient shows as a 3dp border. The inner clip
    // uses 13dp, which is 16 minus 3, so the inner corners follow the curve of the outer ones.
    val avatarShape = RoundedCornerShape(16.dp)
    val avatarBorderBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(CoreR.color.super_like_guide_avatar_border_start),
            colorResource(CoreR.color.super_like_guide_avatar_border_end),
        ),
    )
    // Children are placed by offsets from the top-left of a fixed 207 by 140dp box. Changing the
    // size constants below without the offsets moves the avatar and badge out of place.
    Box(
        modifier = modifier.size(
            width = superLikeGuidePhotoWidth,
            height = superLikeGuidePhotoHeight,
        ),
    ) {
        Image(
            painter = painterResource(R.drawable.superlike_spot_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // The avatar frame spans x 56 to 158 and y 27 to 137, so it sits near the middle of the
        // 207dp width and ends 3dp above the bottom edge.
        Box(
            modifier = Modifier
                .offset(
                    x = 56.dp,
                    y = 27.dp,
                )
                .size(
                    width = superLikeGuideAvatarWidth,
                    height = superLikeGuideAvatarHeight,
                )
                .background(
                    brush = avatarBorderBrush,
                    shape = avatarShape,
                )
                .padding(3.dp),
        ) {
            AvatarImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(13.dp)),
                url = avatar,
                gender = targetGender,
            )
        }

        // The 38dp white circle spans x 125.75 to 163.75 and y 20 to 58. It covers the upper-right
        // corner of the avatar frame and reaches 7dp above its top edge. The 2dp padding leaves a
        // white ring around the icon.
        Box(
            modifier = Modifier
                .offset(
                    x = 125.75.dp,
                    y = 20.dp,
                )
                .size(38.dp)
                .background(colorResource(CoreR.color.mainWhite), CircleShape)
                .padding(2.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.recommend_ctrl_super),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun SuperLikeGuidePreviewButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole 22dp-high row is the click target, so the icon and the label both trigger onClick.
    // The label's line height is set to 22sp to match that row height.
    Row(
        modifier = modifier
            .height(22.dp)
            .onClick(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.recommend_super_like_message_video),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.quiet_super_like_window_message_video),
            color = colorResource(CoreR.color.text_second_subtitle),
            style = titleStyle14().copy(
                lineHeight = 22.sp,
            ),
        )
    }
}

/**
 * These sizes are shared by SuperLikeGuidePhoto's outer box and avatar frame. The badge offsets
 * above are worked out from them.
 */
private val superLikeGuidePhotoWidth = 207.dp
private val superLikeGuidePhotoHeight = 140.dp
private val superLikeGuideAvatarWidth = 102.dp
private val superLikeGuideAvatarHeight = 110.dp

// Colors the first occurrence of target within the string.
private fun String.highlight(
    target: String,
    highlightColor: androidx.compose.ui.graphics.Color,
): AnnotatedString {
    return buildAnnotatedString {
        append(this@highlight)
        // The index is looked up in the receiver string that was just appended, so it matches
        // positions in the builder's text. For "abcab" with target "ab", only characters 0 to 2
        // are styled, and a target that is absent leaves the text plain.
        val startIndex = indexOf(target)
        if (startIndex >= 0) {
            addStyle(
                style = SpanStyle(color = highlightColor),
                start = startIndex,
                end = startIndex + target.length,
            )
        }
    }
}
