/*
 * Provides the composable content that TelriDexRoute hands to the shared route. One lambda draws
 * the sheet for the current overlay, and the other draws the main screen. Sheet choices become
 * intents through the SheetConfig's onAction, and cancel actions call its dismiss. All sheet
 * interaction therefore reaches the view model through that config.
 */
package app.telridex.route

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bottomitem.Payload
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.message.telridex.model.TelriDexIntent
import com.zendator.galnoto.message.telridex.model.TelriDexOverlay
import com.zendator.galnoto.message.telridex.model.TelriDexUiState
import com.zendator.galnoto.message.telridex.ui.TelriDexScreen
import com.zendator.galnoto.message.telridex.ui.TelriDexInspirationSheet
import app.notification.dialog.BottomMenuScreen
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.DeleteQuestionIntent
import com.zendator.galnoto.message.telridex.model.TelriDexIntent.ModifyQuestionIntent

/**
 * Composable content lambdas used by [TelriDexRoute]: the overlay sheets and the screen itself.
 */
internal object TelriDexSingletons {
    /**
     * Chooses the sheet by overlay type. Both sheets take their modifier from the config, so the
     * shared route controls placement. The Inspiration overlay carries the questions its sheet
     * lists.
     */
    val overlayLambda:
        @Composable (SheetConfig, TelriDexOverlay) -> Unit = { overlaySpec, overlay ->
            when (overlay) {
                TelriDexOverlay.ActionSheet -> BottomMenuScreen(
                    overlaySpec.modifier,
                    null,
                    menus = listOf(
                        Payload(stringResource(R.string.change_text)),
                        Payload(stringResource(R.string.delete_text)).apply {
                            count = 1
                        },
                    ),
                    cancelText = stringResource(R.string.cancel_text),
                    cancelClick = { overlaySpec.dismiss() },
                    click = { index, _ ->
                        when (index) {
                            // The click index follows the order of the menus list: 0 is the change
                            // entry and 1 is the delete entry. Reordering menus requires
                            // reordering these branches, and any other index is ignored.
                            0 -> overlaySpec.onAction(ModifyQuestionIntent)
                            1 -> overlaySpec.onAction(DeleteQuestionIntent)
                        }
                    },
                )
                is TelriDexOverlay.Inspiration -> TelriDexInspirationSheet(
                    questions = overlay.questions,
                    onQuestionClick =
                        { overlaySpec.onAction(TelriDexIntent.InspirationSelected(it)) },
                    onCancel = { overlaySpec.dismiss() },
                    modifier = overlaySpec.modifier,
                )
            }
        }

    /**
     * Passes the state and the intent callback straight to TelriDexScreen with no extra logic.
     */
    val screenLambda:
        @Composable (TelriDexUiState, (TelriDexIntent) -> Unit) -> Unit = { state, onAction ->
            TelriDexScreen(
                state,
                onAction,
            )
        }
}
