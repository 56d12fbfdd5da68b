/*
 * Builds a bottom sheet that explains three topics: play, cost and fallback. Each topic has a bold
 * title over a body in which one phrase is drawn in purple, and thin divider lines separate the
 * topics. A purple slogan and a confirm button follow. The sheet keeps no state: it passes onClose
 * to the standard sheet wrapper and calls onConfirm from the primary button.
 */
package com.zendator.galnoto.lorroro.detail.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R as CoreR

@Composable
fun PelnoVelCompanionGuideSheet(
  modifier: Modifier = Modifier,
  onConfirm: () -> Unit,
  onClose: () -> Unit,
) {
  // The children render in this order: the centered title, then the content area, then the confirm
  // button.
  StandardBottomViewWithCloseScreen(
    modifier = modifier,
    onClose = onClose,
  ) {
    Text(
      text = stringResource(R.string.blind_box_companion_title),
      style = titleStyle20Bold(),
      textAlign = TextAlign.Center,
    )
    BottomViewContentArea {
      // The 16dp spacing applies between every child, so the slogan's own 22dp top padding adds to
      // it, leaving 38dp between the last section and the slogan.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        PelnoVelCompanionGuideSection(
          titleRes = R.string.blind_box_companion_guide_play_title,
          bodyRes = R.string.blind_box_companion_guide_play_body,
          emphasisRes = R.string.blind_box_companion_guide_play_emphasis,
        )
        PelnoVelCompanionGuideDivider()
        PelnoVelCompanionGuideSection(
          titleRes = R.string.blind_box_companion_guide_cost_title,
          bodyRes = R.string.blind_box_companion_guide_cost_body,
          emphasisRes = R.string.blind_box_companion_guide_cost_emphasis,
        )
        PelnoVelCompanionGuideDivider()
        PelnoVelCompanionGuideSection(
          titleRes = R.string.blind_box_companion_guide_fallback_title,
          bodyRes = R.string.blind_box_companion_guide_fallback_body,
          emphasisRes = R.string.blind_box_companion_guide_fallback_emphasis,
        )
        Text(
          text = stringResource(R.string.blind_box_companion_guide_slogan),
          modifier = Modifier.padding(top = 22.dp),
          color = colorResource(CoreR.color.color_6f58e2),
          style = titleStyle14(),
        )
      }
    }
    // A tap calls only onConfirm, and nothing here calls onClose on confirm, so whether the sheet
    // is dismissed depends on the caller.
    BottomViewPrimaryButton(
      text = stringResource(R.string.blind_box_companion_guide_confirm),
      onClick = onConfirm,
    )
  }
}

/**
 * The emphasis string is expected to appear exactly as written inside the body string, or no part
 * of the body gets the purple color.
 */
@Composable
fun PelnoVelCompanionGuideSection(
  titleRes: Int,
  @StringRes bodyRes: Int,
  @StringRes emphasisRes: Int,
) {
  val body = stringResource(bodyRes)
  val emphasis = stringResource(emphasisRes)
  val purple = colorResource(CoreR.color.main_new_purple)
  // Colors the first occurrence of the emphasis text inside the body.
  val annotated = buildAnnotatedString {
    append(body)
    // indexOf is an exact, case-sensitive match and returns -1 when the phrase is missing. For
    // example, with body "Pay 10 coins each round" and emphasis "10 coins", start is 4 and the
    // purple span covers indices 4 to 12.
    val start = body.indexOf(emphasis)
    if (start >= 0) {
      addStyle(
        style = SpanStyle(color = purple),
        start = start,
        end = start + emphasis.length,
      )
    }
  }
  Column(
    verticalArrangement = Arrangement.spacedBy(5.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = stringResource(titleRes),
      style = titleStyle14Bold(),
    )
    Text(
      text = annotated,
      style = titleStyle14(),
    )
  }
}

@Composable
fun PelnoVelCompanionGuideDivider() {
  // The background color fills a full-width, 0.5dp-high spacer, and that spacer is what appears as
  // the divider line.
  Spacer(
    modifier = Modifier
      .fillMaxWidth()
      .height(0.5.dp)
      .background(colorResource(CoreR.color.line_light_2))
  )
}

/**
 * Renders the sheet with no-op callbacks, so it can be shown without a host screen.
 */
private val sheetPreview: @Composable (Modifier) -> Unit = { modifier ->
  PelnoVelCompanionGuideSheet(
    modifier = modifier,
    onConfirm = {},
    onClose = {},
  )
}
