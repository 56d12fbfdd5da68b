/*
 * Holds the question editing state as an immutable value whose two flags are recomputed from its
 * fields on each read.
 */
package com.zendator.galnoto.message.telridex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.telridex.model.response.TelriDexResponse
import app.text2.TextUtils2

data class TelriDexUiState(
    val mode: TelriDexMode = TelriDexMode.Editing,
    val state: Int = TelriDexResponse.STATE_UNCLICKED,
    val question: String = "",
    val draft: String = "",
    val submitting: Boolean = false,
    val focusRequestToken: Int = 0,
    val showTipBubble: Boolean = false,
    val overlay: TelriDexOverlay? = null,
) : NotProguard {
    /**
     * A running submit blocks another one until submitting is cleared.
     */
    val canSubmit: Boolean
        get() = TextUtils2.isNotBlank(draft) && !submitting

    /**
     * Display mode alone is not enough, since a blank question is not shown as display.
     */
    val isDisplayMode: Boolean
        get() = mode == TelriDexMode.Display && question.isNotBlank()
}
