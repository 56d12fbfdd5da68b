package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ui.R
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState
import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId
import com.zendator.galnoto.composeui.R as ComposeUiR
import typography.hintTextStyle
import typography.tagTextStyle
import typography.titleBarTextStyle

private fun LazyListScope.lazyDetailItems(
    model: PelnoVelDetailUiModel,
    state: PelnoVelDetailUiState,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    // All rule content sits in a single lazy item, so it is composed as one unit rather than one
    // item per rule.
    item {
        PelnoVelDetailRuleItemContent(
            model = model,
            state = state,
            onIntent = onIntent,
        )
    }
}

@Composable
private fun PelnoVelDetailScrollableContent(
    model: PelnoVelDetailUiModel,
    expandedRuleIds: Set<PelnoVelRuleId>,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    // Box stacks its children, so the body is drawn over the header, and only the body's top
    // padding keeps them apart. That 231dp must track the header's height.
    Box(modifier = Modifier.fillMaxWidth()) {
        renderDetailHeader(model)
        // The body starts below the header area
        drawDetailBody(
            model,
            expandedRuleIds,
            onLocationClick = { onIntent(PelnoVelDetailIntent.LocationClick) },
            onRuleClick = { onIntent(PelnoVelDetailIntent.RuleToggle(it)) },
            onAgreementClick = { onIntent(PelnoVelDetailIntent.AgreementClick) },
            modifier = Modifier.padding(top = 231.dp),
        )
    }
}

@Composable
private fun renderDetailTag(tagText: String) {
    Box(
        modifier = Modifier
            .height(27.dp)
            .widthIn(min = 60.dp, max = 110.dp)
            .background(
                color = colorResource(R.color.color_6f58e2).copy(alpha = 0.8f),
                shape = RoundedCornerShape(17.dp),
            )
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = tagText,
            color = colorResource(R.color.mainWhiteAlways),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = tagTextStyle(),
        )
    }
}

@Composable
private fun PelnoVelAgreementHint(onAgreementClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_agreement_prefix),
            color = colorResource(R.color.text_second_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = hintTextStyle(),
        )
        Text(
            text = stringResource(ComposeUiR.string.blind_box_party_detail_agreement_link),
            modifier = Modifier.onClickAllowParentConsumedDown(onAgreementClick),
            color = colorResource(R.color.color_6f58e2),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = hintTextStyle(),
        )
    }
}

// The title and the opaque background are only shown when showTitle is set;
// otherwise the bar is transparent with a white back icon.
@Composable
private fun PelnoVelDetailTitleBar(
    title: String,
    showTitle: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = if (showTitle) colorResource(R.color.mainWhite) else Color.Transparent
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .statusBarsPadding()
            .height(dimensionResource(R.dimen.title_bar_height)),
    ) {
        if (showTitle) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 60.dp),
                color = colorResource(R.color.text_title),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleBarTextStyle(),
            )
        }
        // Drawn after the title, so this 36dp touch target sits on top of it; the visible icon is
        // only 24dp.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 13.dp)
                .size(36.dp)
                .onClickAllowParentConsumedDown(onBack),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(if (showTitle) R.drawable.back_black else R.drawable.back_white),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
