/*
 * Holds one reusable composable lambda for a lazy list item, which draws the max-teams hint across
 * the full width with 24dp above and below.
 */
package com.zendator.galnoto.ixlavo.manage.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsIxlaVoManageScreenKt {
	internal val lambda1: @Composable LazyItemScope.() -> Unit = {
		IxlaVoManageMaxTeamsHint(
			Modifier
				.fillMaxWidth()
				.padding(top = 24.dp, bottom = 24.dp)
		)
	}
}
