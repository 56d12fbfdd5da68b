/*
 * Draws an upload's progress as a ring with the percentage written under it, for the submit sheet.
 */
package upload

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A holder for the composable; the object keeps no state of its own.
 */
object NimUploader {
    /** The submit sheet's upload state: a ring filled to progress (0-100) and the percentage. */
    @Composable
    fun uploadProgress(progress: Int, modifier: Modifier = Modifier) {
        Column(
            modifier = modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The ring's fill is clamped to 0 through 100, while the text shows the raw value; for
            // example, 150 draws a full ring labelled 150%.
            CircularProgressIndicator(progress = { progress.coerceIn(0, 100) / 100f })
            Text(text = "$progress%")
        }
    }
}
