package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar

// Filters out avatars with blank URLs, lays out as many as fit in the available width,
// and ends with a "more" entry.
@Composable
private fun PelnoVelSignupAvatarStack(
    avatars: List<PelnoVelPartnerAvatar>,
    avatarSize: Float,
) {
    // Blank URLs are dropped before counting, so they never take a slot.
    val avatarList = avatars.filter { it.url.isNotBlank() }
    // This one spacing value feeds both the fit calculation and spacedBy, so the counted avatars
    // match what the Row draws.
    val spacing = 6.dp

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val maxVisibleCount = calculatePageIndex(
            rowWidthDp = maxWidth,
            avatarSizeDp = avatarSize,
            spacingDp = spacing,
            totalAvatarNum = avatarList.size
        )
        val visibleAvatars = avatarList.take(maxVisibleCount)



        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            visibleAvatars.forEach { avatar ->
                pelnoVelPartnerAvatar(avatar = avatar, avatarSize)
            }

            // Always drawn, even when the list is empty or every avatar fits.
            PelnoVelDetailMoreAvatarEntry(avatarSize = avatarSize)
        }
    }
}
