/*
 * Lays out a guide dialog body: a fixed-width guide image above a close button, centred
 * horizontally in a column, with dismissal left to the caller's onDismiss.
 */
package lorroro.guide.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.lorroro.checkin.PelnoVelDialogCloseButton
import com.zendator.galnoto.composeui.R

/**
 * The caller's modifier applies only to the outer column, while the image and spacer keep their
 * own fixed sizes.
 */
@Composable
fun LorroRoGuideDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fit scales the drawable into the 330 dp width without cropping.
        Image(
            painter = painterResource(R.drawable.blind_box_party_guide_dialog),
            contentDescription = null,
            modifier = Modifier.width(330.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(50.dp))
        // Tapping the button calls onDismiss directly.
        PelnoVelDialogCloseButton(onClick = onDismiss)
    }
}
