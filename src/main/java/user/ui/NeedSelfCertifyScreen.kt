/*
 * Shows the self-certification prompt through ImportantWindowConfirmScreen. The isPhoto flag picks
 * the photo or general set of texts and icon, which are packed into an
 * ImportantWindowConfirmConfig.
 */
package user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantWindowConfirmScreen

@Composable
fun NeedSelfCertifyScreen(
    isPhoto: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All three texts switch on the same isPhoto flag, so one variant's strings are never mixed
    // with the other's.
    val des = stringResource(id = (if(isPhoto) R.string.need_certify_photo_desc else R.string.need_certify_desc))
    val btn = stringResource(id = (if(isPhoto) R.string.need_certify_photo_button else R.string.need_certify_button))
    val tip = stringResource(id = (if(isPhoto) R.string.need_certify_photo_tip_177 else R.string.need_certify_tip))
    val resId = if(isPhoto) R.drawable.icon_certify_fail else R.drawable.icon_certify_guide
    val notNow = stringResource(id = R.string.certify_not_now)
    // The des text fills the title slot and the tip text fills the description slot, while "not
    // now" is the secondary label in both variants.
    val config = ImportantWindowConfirmConfig(
        resId = resId,
        title = des,
        desc = tip,
        primaryButtonText = btn,
        secondaryButtonText = notNow
    )
    // The same onClose fills both trailing callbacks, so either dismissal route behaves alike.
    ImportantWindowConfirmScreen(modifier, config, onConfirm, onClose, onClose)
}
