/*
 * Two top-level composable lambdas, each drawing one guide page's illustration inside a BoxScope;
 * as vals, each is built once.
 */
package com.zendator.galnoto.lansaza.guide

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val lansaZaGuidePage1Content: @Composable BoxScope.() -> Unit = @Composable {
    LansaZaGuidePage1Illustration()
}

internal val lansaZaGuidePage2Content: @Composable BoxScope.() -> Unit = @Composable {
    LansaZaGuidePage2Illustration()
}
