/*
 * Exposes a column-scoped composable lambda that forwards its receiver scope to
 * showPage2Illustration.
 */
package lansaza.guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object LansaZaGuideComposables {

    val pageContent: @Composable ColumnScope.() -> Unit = {
        showPage2Illustration(scope = this)
    }
}
