package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter
import com.zendator.core.ext.rememberUrlImagePainter
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel
import com.zendator.galnoto.composeui.R

import typography.captionTextStyle
import typography.contentTextStyle
import typography.nameTextStyle
import typography.statusTextStyle

@Composable
private fun reviewAvatar(url: String?) {
    // A blank URL is treated like null, so no image request is made and only the placeholder is
    // drawn.
    val avatarUrl = url?.takeIf { it.isNotBlank() }
    val painter = avatarUrl?.let { rememberUrlImagePainter(it) }
    Box(modifier = Modifier.size(22.dp).clip(CircleShape)) {
        // The placeholder is always drawn; the remote image is layered on top of it.
        Image(
            painter = painterResource(R.drawable.avatar_placeholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The remote image is drawn only once a painter exists and its state is not b_3. Otherwise
        // just the placeholder beneath it shows.
        if (painter != null && painter.state !is AsyncImagePainter.State.b_3) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
private fun companionResultAction(
    model: PelnoVelDetailUiModel,
    onAction: (Boolean) -> Unit
) {
    // Every mode other than TEAMED, including any added later, renders as the confirming state.
    val isTeamed = model.companionMode == PelnoVelCompanionMode.TEAMED
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.5.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val topText = if (isTeamed) R.string.blind_box_companion_teamed else R.string.blind_box_companion_confirming
            Text(
                text = stringResource(topText),
                color = colorResource(if (isTeamed) color.color_6f58e2 else color.text_subtitle),
                textAlign = TextAlign.Center,
                style = statusTextStyle()
            )
            // Partner avatars appear only once teamed. The confirming state shows the status text
            // alone, but the action button below is shown in both states.
            if (isTeamed) {
                companionUsers(model.companionLeftUser, model.companionRightUser)
            }
        }
        companionActionButton(onAction, Modifier.fillMaxWidth())
    }
}

@Composable
private fun reviewCard(model: PelnoVelReviewUiModel) {
    Column(
        modifier = Modifier
            .width(215.dp)
            .height(143.5.dp)
            .background(colorResource(color.activityBgLight), RoundedCornerShape(17.dp))
            .border(0.5.dp, colorResource(color.color_f2f2f6), RoundedCornerShape(17.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // weight(1f) lets the review text fill whatever height the fixed 143.5dp card leaves. This
        // keeps the author row pinned to the bottom, and text past three lines is cut with an
        // ellipsis.
        Text(
            text = model.content,
            modifier = Modifier.weight(1.0F),
            color = colorResource(color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = contentTextStyle()
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            reviewAvatar(model.avatarUrl)
            // weight(1f) gives this column only the width left after the 22dp avatar and 8dp gap,
            // so long names ellipsize instead of overflowing the card.
            Column(modifier = Modifier.weight(1.0F)) {
                val occupation = model.occupation?.takeIf { it.isNotBlank() }
                // A null or blank occupation falls back to the plain name, so the combined format
                // never receives an empty occupation.
                val resolvedOccupation = occupation?.let {
                    stringResource(R.string.blind_box_party_detail_review_name_occupation, model.name, it)
                }
                Text(
                    text = resolvedOccupation ?: model.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(color.text_title),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = nameTextStyle()
                )
                // Negative counts are clamped, so -2 is shown as 0.
                val attendedText = stringResource(
                    R.string.blind_box_party_detail_review_attended_count,
                    model.attendedCount.coerceAtLeast(0)
                )
                Text(
                    text = attendedText,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(color.text_second_subtitle),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = captionTextStyle()
                )
            }
        }
    }
}
