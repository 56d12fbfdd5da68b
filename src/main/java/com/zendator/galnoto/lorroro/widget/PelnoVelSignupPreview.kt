/*
 * Draws a single row with a one-line label followed by small circular partner avatars in Jetpack
 * Compose. PelnoVelSignupPreview chooses the label from isTablemate, filters the avatar list and
 * passes each kept avatar to PelnoVelNetworkAvatar. Both that and the "+" placeholder draw inside
 * PelnoVelAvatarFrame, so every circle shares one size, border and fill. Tablemate mode shows
 * every kept avatar, while signup mode caps the count and appends "+".
 */
package com.zendator.galnoto.lorroro.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle12
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * 更多头像占位：只展示 "+"
 */
@Composable
private fun PelnoVelMoreAvatar() {
    // Reuses the shared frame so the "+" matches the network avatars in size, border and grey
    // fill.
    PelnoVelAvatarFrame {
        Text(
            text = "+",
            color = Color.White,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Default,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PelnoVelAvatarFrame(content: @Composable () -> Unit) {
    // The fixed 18 by 20 dp slot centres a 17 dp circle, so neighbouring avatars in the row sit 1
    // dp apart.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.size(18.dp, 20.dp)
    ) {
        //  圆形 avatar：阴影、白色描边、底色后裁切。
        Box(
            modifier = Modifier
                .size(17.dp)
                .shadow(4.dp, 22.dp, Color(0x0D000000))
                .border(1.dp, colorResource(id = R.color.mainWhite), CircleShape)
                .background(colorResource(id = R.color.text_weak_40), CircleShape)
                .clip(CircleShape),
            content = { content() }
        )
    }
}

/**
 * The caller's modifier is applied only to the outer row, and the label is limited to one line.
 */
@Composable
fun PelnoVelSignupPreview(
    isTablemate: Boolean,
    partnerAvatars: List<PelnoVelPartnerAvatar>,
    modifier: Modifier = Modifier.Companion
) {
    // Avatars with an empty url are dropped before either branch. For example, five avatars with
    // one empty url leave four, and signup mode then shows the first three plus "+".
    val filterPartnerAvatars = partnerAvatars.filter { it.url.isNotEmpty() }
    val label = if (isTablemate) {
        stringResource(id = ComposeUiR.string.blind_box_party_tablemate_preview_label)
    } else {
        stringResource(id = ComposeUiR.string.blind_box_party_signup_preview_label)
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            color = colorResource(id = R.color.text_second_subtitle),
            maxLines = 1,
            style = titleStyle12()
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ){
            if (isTablemate) {
                filterPartnerAvatars.forEach { avatar ->
                    PelnoVelNetworkAvatar(url = avatar.url, blur = avatar.blur)
                }
            } else {
                //  报名预览最多展示固定数量的头像，末尾附加 "+" 占位。
                filterPartnerAvatars.take(MAX_SIGNUP_AVATAR_COUNT).forEach { avatar ->
                    PelnoVelNetworkAvatar(url = avatar.url, blur = avatar.blur)
                }
                // Signup mode draws "+" unconditionally, even when no avatars remain after
                // filtering.
                PelnoVelMoreAvatar()
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF, name = "PelnoVelSignupPreview")
@Composable
private fun PelnoVelSignupPreviewPreview() {
    // With an empty list in signup mode, the preview shows only the label and the "+" placeholder.
    PelnoVelSignupPreview(
        isTablemate = false,
        partnerAvatars = emptyList(),
        modifier = Modifier.padding(16.dp)
    )
}

@Composable
private fun PelnoVelNetworkAvatar(url: String, blur: Boolean) {
    PelnoVelAvatarFrame {
        // For url "a", blur true loads "a/liked_avatar_blur", while blur false uses "a" unchanged.
        Image(
            //  模糊头像通过路径后缀加载模糊版本。
            painter = netImagePainter(url + if (blur) "/liked_avatar_blur" else ""),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Used only by the signup branch, so tablemate mode can show any number of avatars.
 */
private const val MAX_SIGNUP_AVATAR_COUNT = 3
private const val AVATAR_BLUR_RADIUS = 12
