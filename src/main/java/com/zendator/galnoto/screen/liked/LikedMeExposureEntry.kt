/*
 * Draws a small entry button for the liked-me exposure feature and picks one of three looks from
 * two flags. The public composable emits nothing when hidden; otherwise it centres one variant in
 * a full-width box with end padding. The variants are a pulsing avatar while exposure is working,
 * a bare icon on retry, or a white pill with icon and label. Every variant receives the same
 * onClick, so the caller decides what a tap does. The working variant drives three endless
 * animations from one shared transition.
 */
package com.zendator.galnoto.screen.liked

import com.zendator.core.theme.titleStyle14
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.netImagePainterWithEmpty
import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string


@Composable
fun LikedMeExposureEntry(
    visible: Boolean,
    isWorking: Boolean,
    isRetry: Boolean,
    avatarUrl: String?,
    avatarPlaceholder: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before the Box means a hidden entry takes no space, including the 15dp end
    // padding.
    if (!visible) return
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        // isWorking is checked first, so it wins when both flags are true and the avatar shows.
        // The pill appears only when both flags are false.
        if (isWorking) {
            LikedMeExposureWorkingEntry(avatarUrl, avatarPlaceholder, onClick)
        } else if (isRetry) {
            LikedMeExposurePurchaseIconOnly(onClick)
        } else {
            LikedMeExposurePurchaseCapsule(onClick)
        }
    }
}

@Composable
private fun LikedMeExposurePurchaseCapsule(onClick: () -> Unit) {
    // onClick is the outermost modifier, so the tap area covers the whole pill, including its
    // inner padding. Background and border come before padding, so they wrap the icon and the
    // text.
    Row(
        modifier = Modifier
            .onClick(onClick)
            .background(
                color = getColor(color.mainWhite),
                shape = CircleShape
            )
            .border(
                width = 0.5.dp,
                color = getColor(color.dialog_bg_3),
                shape = CircleShape
            )
            .padding(
                start = 7.dp,
                top = 4.dp,
                end = 9.dp,
                bottom = 4.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(drawable.liked_me_exposure_purchase),
            contentDescription = getString(string.mine_home_expose),
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = getString(string.mine_home_expose),
            modifier = Modifier.padding(start = 2.dp),
            color = getColor(color.text_title),
            style = titleStyle14()
        )
    }
}

@Composable
private fun LikedMeExposurePurchaseIconOnly(onClick: () -> Unit) {
    // The 11.5dp end padding is applied before size and onClick, so the icon keeps a gap on its
    // right. That gap is not part of the 24dp tap area.
    Image(
        painter = painterResource(drawable.liked_me_exposure_purchase),
        contentDescription = getString(string.mine_home_expose),
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 11.5.dp, bottom = 0.dp)
            .size(24.dp)
            .onClick(onClick),
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun LikedMeExposureWorkingEntry(
    avatarUrl: String?,
    avatarPlaceholder: Int,
    onClick: () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "likedMeExposurePulse")
    // Scale and alpha share the same 2500ms linear restart cycle, so the ring grows and fades
    // together and then snaps back. At 1250ms, for example, the scale is 0.85, which gives a ring
    // of 42 × 0.85 = 35.7dp at 0.5 alpha.
    val avatarBgScale by infiniteTransition.animateFloat(
        initialValue = 0.7f, targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = tween(2500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "likedMeExposureAvatarBgScale"
    )
    val avatarBgAlpha by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 0f,
        animationSpec = infiniteRepeatable(animation = tween(2500, easing = LinearEasing), repeatMode = RepeatMode.Restart),
        label = "likedMeExposureAvatarBgAlpha"
    )
    // Reverse mode makes the tip dim from 1 to 0.85 and back, one full flicker per 1000ms.
    val tipAlpha by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 0.85f,
        animationSpec = infiniteRepeatable(animation = tween(500, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
        label = "likedMeExposureTipAlpha"
    )
    // The fixed 42dp box matches the ring's largest size, which is scale 1. The animated ring
    // therefore never changes the entry's layout size.
    Box(
        modifier = Modifier
            .size(42.dp)
            .onClick(onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Expanding, fading ring behind the avatar
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size((42f * avatarBgScale).dp)
                .clip(CircleShape)
                .background(color = getColor(color.text_black_vip).copy(alpha = avatarBgAlpha))
        )
        // A 30dp disc at 60% alpha sits behind the 26dp avatar and shows as a 2dp rim around it.
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(
                    color = getColor(color.text_black_vip).copy(alpha = .6f),
                    shape = CircleShape
                )
                .align(Alignment.Center),
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the circular clip whatever the image's aspect ratio. The border is drawn
            // after the clip, so it follows the circle.
            Image(
                painter = netImagePainterWithEmpty(avatarUrl, avatarPlaceholder),
                contentDescription = getString(string.mine_home_expose_in_progress),
                modifier = Modifier
                    .size(26.dp)
                    .clip(CircleShape)
                    .border(1.dp, getColor(color.color_cb7959), CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        // The tip has a null contentDescription, so accessibility services skip it. Its padding,
        // applied before align, pulls the 12dp tip in from the bottom-end corner of the 42dp box.
        Image(
            painter = painterResource(drawable.exposure_count_down_tip),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 5.dp, bottom = 8.dp)
                .size(12.dp)
                .align(Alignment.BottomEnd)
                .alpha(tipAlpha)
        )
    }
}
