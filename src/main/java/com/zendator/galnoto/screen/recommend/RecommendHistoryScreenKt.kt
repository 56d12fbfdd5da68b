package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainter
import com.zendator.core.ext.onClick
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.galnoto.composeui.R
import com.zendator.core.ui.R as CorePicR

@Composable
fun RecommendHistoryUserCard(
    entry: RecommendHistoryUserEntry,
    modifier: Modifier = Modifier,
    superIconIndex: Int = 0,
    onAvatarClick: () -> Unit,
    onSuperClick: () -> Unit
) {

    // Both vals are assigned in every branch of the exhaustive when. Like entries never carry the
    // black privilege, so they are set to false.
    val inBlackPrivilege: Boolean
    val bean: PassTodayBean
    when (entry) {
        is RecommendHistoryUserEntry.Pass -> {
            inBlackPrivilege = entry.inBlackPrivilege
            bean = entry.bean
        }
        is RecommendHistoryUserEntry.Like -> {
            inBlackPrivilege = false
            bean = entry.bean
        }
    }
    val subtitle = recommendHistorySubtitle(bean.employer, bean.occupation, bean.education)
    // The "liked you" tag is only shown for passed entries with the black privilege
    val showLink = entry is RecommendHistoryUserEntry.Pass
            && inBlackPrivilege
            && bean.likeMe
    // Only gender 1 gets the 她 text. Every other value, including 0 or unknown, falls back to 他.
    val genderText = if (bean.gender == 1) "她喜欢了你" else "他喜欢了你"
    // 0.7619048 is 16/21, so a 320dp-wide card is 420dp tall. Clipping comes after sizing so the
    // rounded corners also cut the avatar and the overlay.
    Box(
        modifier = modifier
            .padding(top = 15.dp)
            .fillMaxWidth()
            .aspectRatio(0.7619048f)
            .clip(RoundedCornerShape(16.dp))
    ) {
        RecommendHistoryUserCardAvatar(
            avatar = { bean.avatar },
            onClick = onAvatarClick,
            modifier = Modifier.fillMaxSize()
        )

        // The gradient is drawn only when a real avatar is present.
        BottomGradientOverlay({ !bean.avatar.isNullOrEmpty() })

        RecommendHistoryUserCardSuperIcon(
            entry = { entry },
            superIconIndex = superIconIndex,
            onClick = onSuperClick,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 17.dp)
                .size(36.dp)
        )

        // The 57.5dp end padding keeps the text clear of the super icon: 12dp end padding plus
        // 36dp icon is 48dp, plus a 9.5dp gap that matches the start padding.
        RecommendHistoryUserCardBasicInfo(
            showLike = { showLink },
            genderText = { genderText },
            name = { bean.name },
            age = { bean.age },
            subtitle = { subtitle },
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 9.5.dp, end = 57.5.dp, bottom = 17.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun RecommendHistoryUserCardAvatar(
    avatar: () -> String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // A null or empty avatar shows the placeholder instead. There the whole box is clickable, not
    // just the image.
    avatar()?.takeIf { it.isNotEmpty() }?.let { avatar ->
        Box(
            modifier = modifier.background(colorResource(R.color.dialog_bg))
        ) {
            Image(
                painter = netImagePainter(avatar),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .onClick(onClick),
                contentScale = ContentScale.Crop
            )
        }
    } ?: Box(
        modifier = modifier
            .background(colorResource(R.color.dialog_bg))
            .onClick(onClick)
    ) {
        Image(
            painter = painterResource(CorePicR.drawable.recommend_photo_empty),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(0.45f)
                .aspectRatio(1f),
            contentScale = ContentScale.Fit
        )
    }
}
