/*
 * Previews the hero section in its default scene, varying only isDark and targetGender. The paired
 * @Preview annotations render the plain and male variants once in light mode and once in dark
 * mode.
 */
package com.zendator.galnoto.pay.purchase.ui.preview.hero

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(
    name = "黑金·默认·独立",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun BlackDefaultHeroPreview() {
    // Only isDark is set here, and isBlackVip keeps its default.
    VipHeroPreviewContent(isDark = true)
}

@Preview(
    name = "普通·默认·目标女生·浅色",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "普通·默认·目标女生·深色",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun VipDefaultHeroPreview() {
    VipHeroPreviewContent()
}

@Preview(
    name = "普通·默认·目标男生·浅色",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Preview(
    name = "普通·默认·目标男生·深色",
    widthDp = 392,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun VipDefaultMaleHeroPreview() {
    // targetGender is the only argument that differs from the defaults. It is 0 here, while
    // VipDefaultHeroPreview keeps the default value.
    VipHeroPreviewContent(targetGender = 0)
}
