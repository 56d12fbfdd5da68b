/*
 * Holds the two composable lambdas that the match route passes to its overlay and screen slots;
 * being object fields, the same instances are reused on every composition.
 */
package tornelix

import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.SheetConfig
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchOverlay
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchUiState
import com.zendator.galnoto.ixlavo.match.ui.IxlaVoMatchHelloInputOverlay
import com.zendator.galnoto.ixlavo.match.ui.IxlaVoMatchScreen
import com.zendator.galnoto.ixlavo.match.model.IxlaVoMatchIntent.SendEditorMessageIntent

object ComposableSingletons {
    /**
     * Draws only the HelloEditor overlay from its draft. Typing dispatches EditorDraftChanged with
     * the new text, and sending dispatches SendEditorMessageIntent, both through the sheet's
     * onAction. Other overlay kinds draw nothing here.
     */
    @JvmField
    val lambda1: @Composable SheetConfig.(IxlaVoMatchOverlay) -> Unit = { overlay: IxlaVoMatchOverlay ->
        when (overlay) {
            is IxlaVoMatchOverlay.HelloEditor -> {
                val draft: String = overlay.draft
                IxlaVoMatchHelloInputOverlay(draft, modifier, { onAction(IxlaVoMatchIntent.EditorDraftChanged(it)) }, {
                    onAction(SendEditorMessageIntent)
                })
            }
        }
    }

    /**
     * Renders the whole match screen from the current state, passing intents straight to the given
     * callback.
     */
    @JvmField
    val lambda2: @Composable (IxlaVoMatchUiState, (MviIntent) -> Unit) -> Unit = { state, onAction ->
        IxlaVoMatchScreen(state, onAction)
    }
}
