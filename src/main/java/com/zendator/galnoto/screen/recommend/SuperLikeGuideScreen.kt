/*
 * Draws a stateless guide dialog inside the shared ImportantViewWithCloseScreen frame, which takes
 * a header, a text slot and a button slot. The header layers an illustration, a gradient-framed
 * avatar card with a caption strip and a round badge. The text slot shows a title and a tappable
 * description, both formatted with the pronoun. The button slot shows the primary action. Every
 * tap is reported to the caller through onSend, onClose, onAvatar or onDescription, and a private
 * preview renders the screen in light and dark mode.
 */
package com.zendator.galnoto.screen.recommend

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.window.importantWindowAnnotatedString

/**
 * 超喜欢引导弹窗：头像预览、标题说明与解锁按钮。
 */
@Composable
fun SuperLikeGuideScreen(
    avatar: String?,
    gender: Int,
    pronoun: String,
    onSend: () -> Unit,
    onClose: () -> Unit,
    onAvatar: () -> Unit,
    onDescription: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the caller's modifier reaches the frame, and onClose is passed straight through. The
    // text column scrolls vertically, so a long title or description stays reachable when the slot
    // is short.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and the description take the same pronoun as their format argument,
                // but each uses a different accent colour resource.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = importantWindowAnnotatedString(
                        string.super_like_guide_title,
                        colorResource(color.main_new_purple),
                        arrayOf(pronoun),
                    ),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold(),
                )
                // The whole full-width row, text and icon alike, calls onDescription, so the tap
                // target is not limited to the tip icon.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .onClick(onDescription),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the text the width left after the icon and its 4dp padding
                    // (17dp in total). The centred text therefore sits slightly left of the
                    // dialog's centre line.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = importantWindowAnnotatedString(
                            string.super_like_guide_desc,
                            colorResource(color.color_ea593a),
                            arrayOf(pronoun),
                        ),
                        textAlign = TextAlign.Center,
                        style = importantViewBodyStyle(),
                    )
                    Image(
                        painter = painterResource(drawable.ic_super_like_guide_dialog_tip),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(13.dp),
                    )
                }
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(string.super_like_guide_unlock),
                onClick = onSend,
            )
        },
        modifier = modifier,
        headerContent = {
            Box(
                modifier = Modifier.size(224.dp, 130.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Children of this Box draw in declaration order. The illustration filling the
                // 224x130dp header is the bottom layer, and each later child draws over it.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(drawable.ic_unlock_vip_for_post_fg),
                    contentDescription = null
                )
                // This card is 6dp wider and taller than the avatar card and starts 3dp higher (19
                // vs 22dp), and both are centred horizontally. It therefore shows as a 3dp
                // gradient frame on every side, with the larger 20dp radius following the avatar's
                // 16dp corners.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 19.dp)
                        .size(87.dp, 94.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    colorResource(color.super_like_guide_avatar_border_start),
                                    colorResource(color.super_like_guide_avatar_border_end),
                                )
                            )
                        )
                )
                // Because clip precedes onClick, the avatar and its caption are cut to the 16dp
                // rounded shape. Taps on the card call onAvatar.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 22.dp)
                        .size(81.dp, 88.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .onClick(onAvatar)
                ) {
                    AvatarImage(
                        modifier = Modifier.fillMaxSize(),
                        url = avatar,
                        gender = gender,
                    )
                    // Being declared after AvatarImage, the caption band overlays the bottom of
                    // the photo. The parent's clip rounds its lower corners.
                    Text(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(colorResource(color.black60))
                            .padding(vertical = 2.5.dp),
                        text = stringResource(string.flash_preview_info),
                        textAlign = TextAlign.Center,
                        style = titleStyle11(),
                        color = colorResource(color.mainWhiteAlways)
                    )
                }

                // This badge has no align, so it is placed from the header's top-left and spans x
                // 125–162dp and y 5–42dp. The avatar card spans x 71.5–152.5dp from y 22dp, so the
                // badge overlaps its top-right corner by 27.5dp across and 20dp down. Because it
                // is declared last, it draws on top.
                Box(
                    modifier = Modifier
                        .offset(x = 125.dp, y = 5.dp)
                        .size(37.dp)
                        .background(colorResource(color.mainWhite), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The 31dp icon inside the 37dp circle leaves a 3dp mainWhite ring around it.
                    Image(
                        painter = painterResource(drawable.recommend_ctrl_super),
                        contentDescription = null,
                        modifier = Modifier.size(31.dp)
                    )
                }
            }
        },
    )
}

/**
 * Both previews render at a 375x812dp size. The second sets night mode so the dark variants of the
 * colour resources are shown.
 */
@Preview(name = "超喜欢引导", widthDp = 375, heightDp = 812)
@Preview(
    name = "超喜欢引导 · 深色",
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun SuperLikeGuidePreview() {
    // The root screen hands a modifier into the lambda, which becomes the screen's modifier. The
    // avatar is an empty string and every callback is a no-op.
    ImportantViewRootScreen(Modifier) { modifier ->
        SuperLikeGuideScreen(
            avatar = "",
            gender = 0,
            pronoun = "他",
            onSend = {},
            onClose = {},
            onAvatar = {},
            onDescription = {},
            modifier = modifier,
        )
    }
}
