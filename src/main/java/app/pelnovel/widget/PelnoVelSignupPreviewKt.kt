/*
 * Renders a single row holding a localized label and a strip of small round partner avatars,
 * filtered down to entries with a non-empty url. In tablemate mode every remaining avatar is
 * drawn; otherwise at most three are drawn, followed by an ellipsis badge. Both the network
 * avatars and the badge go through one shared frame composable that draws the shadowed, bordered
 * circle.
 */
package app.pelnovel.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape

import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.shadowWithColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.composeui.R as StringR

import app.theme.TitleStyles

@Composable
fun PelnoVelSignupPreview(
    isTablemate: Boolean,
    partnerAvatars: List<PelnoVelPartnerAvatar>,
    modifier: Modifier = Modifier,
) {
    // Filtering happens before the cap of three. For example, with five avatars where one has an
    // empty url, the non-tablemate branch shows the first three of the remaining four.
    val avatarsWithUrl = partnerAvatars.filter { it.url.isNotEmpty() }
    // The tablemate flag selects the label text as well as which avatar branch runs below.
    val label = if (isTablemate) {
        stringResource(StringR.string.blind_box_party_tablemate_preview_label)
    } else {
        stringResource(StringR.string.blind_box_party_signup_preview_label)
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = colorResource(CoreR.color.text_second_subtitle),
            maxLines = 1,
            style = TitleStyles.titleStyle12(),
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tablemates show every avatar; otherwise at most three followed by a "more" badge.
            if (isTablemate) {
                avatarsWithUrl.forEach {
                    PelnoVelNetworkAvatar(url = it.url, blurred = it.blur)
                }
            } else {
                avatarsWithUrl.take(3).forEach {
                    PelnoVelNetworkAvatar(url = it.url, blurred = it.blur)
                }
                // The badge is drawn unconditionally in this branch, so with zero usable avatars
                // the row still shows the ellipsis on its own.
                PelnoVelMoreAvatar()
            }
        }
    }
}

/**
 * The outer 18x20 box gives each avatar a fixed slot with the 17dp circle centred in it. The clip
 * comes last in the modifier chain, so it shapes only the child content into the circle.
 */
@Composable
private fun PelnoVelAvatarFrame(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.size(18.dp, 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(17.dp)
                .shadowWithColor(
                    blurRadius = 4.dp,
                    cornerRadius = 22.dp,
                    color = Color(0x0D000000),
                )
                .border(1.dp, colorResource(CoreR.color.mainWhite), CircleShape)
                .background(colorResource(CoreR.color.text_weak_40), CircleShape)
                .clip(CircleShape),
        ) {
            content()
        }
    }
}

@Composable
private fun PelnoVelMoreAvatar() {
    PelnoVelAvatarFrame {
        Text(text = "…")
    }
}

@Composable
private fun PelnoVelNetworkAvatar(url: String, blurred: Boolean) {
    PelnoVelAvatarFrame {
        Image(
            painter = netImagePainter(url + if (blurred) "/liked_avatar_blur" else ""),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
