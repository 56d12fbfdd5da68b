/*
 * Wires the preference view model and host into the shared route scaffold, drawing the preference
 * screen and reacting to one-off effects; only the saved event is handled, with a short toast
 * followed by a call to the host.
 */
package com.zendator.galnoto.lorroro.preference.route

import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.zendator.galnoto.base.mvi.BaseRoute
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.lorroro.preference.PelnoVelPreferenceHost
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceEvent
import com.zendator.galnoto.lorroro.preference.ui.PelnoVelPreferenceScreen
import com.zendator.galnoto.lorroro.preference.viewmodel.PelnoVelPreferenceViewModel

@Composable
internal fun PelnoVelPreferenceRoute(
    model: PelnoVelPreferenceViewModel,
    host: PelnoVelPreferenceHost
) {
    // Read during composition so the non-composable effect callback can use it to look up strings
    // and show the toast.
    val context = LocalContext.current
    BaseRoute(
        viewModel = model,
        host = host,
        onEffect = { effect: MviEffect ->
            if (effect is PelnoVelPreferenceEvent.PreferenceSaved) {
                Toast.makeText(
                    context,
                    context.getString(effect.toastMessageResId),
                    Toast.LENGTH_SHORT
                ).show()
                // Receives a separate message resource from the toast's.
                host.markPreferenceSaved(effect.resultMessageResId)
            }
        },
        content = { state, onAction ->
            PelnoVelPreferenceScreen(state, onAction)
        }
    )
}
