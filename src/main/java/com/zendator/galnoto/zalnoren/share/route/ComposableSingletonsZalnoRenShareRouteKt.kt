/*
 * Holds one composable lambda that draws whichever overlay the share screen's state requests. Each
 * ZalnoRenShareOverlay case maps to a delete-photo menu, a discard dialog or a sample view. Each
 * one gets the scope's modifier and closes through the scope's dismiss callback.
 */
package com.zendator.galnoto.zalnoren.share.route

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.MviOverlayScope
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareOverlay
import com.zendator.galnoto.zalnoren.share.ui.deletePhotoMenu
import com.zendator.galnoto.zalnoren.share.ui.discardDialog
import com.zendator.galnoto.zalnoren.share.ui.ZalnoRenSampleOverlay

internal object ComposableSingletonsZalnoRenShareRouteKt {

    internal val `lambda_1`: @Composable MviOverlayScope.(ZalnoRenShareOverlay) -> Unit =
        { overlay: ZalnoRenShareOverlay ->
            when (overlay) {
                is ZalnoRenShareOverlay.DeletePhoto -> {
                    deletePhotoMenu(
                        modifier,
                        {
                            // The confirm callback only sends ConfirmDeletePhoto through onAction.
                            // It does not call dismiss itself.
                            onAction(ZalnoRenShareIntent.ConfirmDeletePhoto)
                            Unit
                        },
                        dismiss
                    )
                }
                // Discard is matched as a value rather than with is, since it carries no data.
                // Samples passes its stories list on to the sample overlay.
                ZalnoRenShareOverlay.Discard -> {
                    discardDialog(
                        modifier,
                        {
                            onAction(ZalnoRenShareIntent.ConfirmDiscard)
                            Unit
                        },
                        dismiss
                    )
                }
                is ZalnoRenShareOverlay.Samples -> {
                    ZalnoRenSampleOverlay(
                        overlay.stories,
                        dismiss,
                        modifier
                    )
                }
            }
            Unit
        }
}
