/*
 * Holds a composable lambda as a single stored value, which renders a centred bottom section with
 * a bold title, a gap and an empty fixed-height area.
 */
package com.zendator.galnoto.screen.bottomview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle21Bold

internal object ComposableSingletonsUserBottomViewScreenKt {
  /**
   * Created once when the object initialises, so every caller shares the same lambda instance.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = 52.dp, bottom =
        22.dp), verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.CenterHorizontally) {
      Text(text = "在关系中看重", style = titleStyle21Bold())
      Spacer(modifier = Modifier.height(24.dp))
      // This empty box only reserves 120dp of full-width space below the title and the 24dp
      // spacer.
      Box(modifier = Modifier.fillMaxWidth().height(120.dp))
    }
  }
}
