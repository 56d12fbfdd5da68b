/*
 * Maps a boolean onto the On or Off toggleable state, never Indeterminate.
 */
package toggle;

import androidx.compose.ui.state.ToggleableState;

public abstract class ToggleStates {

    public static final ToggleableState toToggleableState(boolean on) {
        return on ? ToggleableState.On : ToggleableState.Off;
    }
}
