/*
 * Carries a preset question and its click state back as activity result extras: buildData packs
 * both into an Intent, and fromActivityResult reads them back only when the result is OK.
 */
package com.zendator.galnoto.message.telridex.model

import android.app.Activity
import android.content.Intent
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.telridex.model.response.TelriDexResponse

data class TelriDexResultResponse(
    val question: String,
    val state: Int = TelriDexResponse.STATE_CLICKED,
) : NotProguard {

    fun buildData(): Intent = Intent()
        .putExtra(EXTRA_QUESTION, question)
        .putExtra(EXTRA_STATE, state)

    companion object {
        private const val EXTRA_QUESTION = "extra_preset_question"
        private const val EXTRA_STATE = "extra_preset_question_state"

        fun fromActivityResult(
            resultCode: Int,
            data: Intent?
        ): TelriDexResultResponse? {
            // A missing question extra yields null, while a missing state falls back to clicked
            // (2) and a null question string becomes empty.
            if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_QUESTION)) {
                return null
            }
            return TelriDexResultResponse(
                question = data.getStringExtra(EXTRA_QUESTION).orEmpty(),
                state = data.getIntExtra(EXTRA_STATE, TelriDexResponse.STATE_CLICKED),
            )
        }
    }
}
