/*
 * Shows the check-in badge inside the blind-box binding in one of two styles, or hides it.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import databinding.BlindBoxCheckInBinding

internal fun BlindBoxCheckInBinding.bindPelnoVelCheckInStatus(
    context: Context,
    signed: Boolean?,
) {
    with(layoutPelnoVelCheckIn) {
        // A null state means no check-in applies: the badge is hidden and nothing else is touched.
        if (signed == null) {
            root.gone()
            return
        }

        // Signed shows the pacman icon with the pink title and background; unsigned hides the icon
        // and uses the gold title and the unsigned background.
        if (signed) {
            root.setBackgroundResource(R.drawable.bg_blind_box_pacman)
            ivPacman.visible()
            tvCheckInTitle.setText(R.string.blind_box_table_chat_signed_in)
            tvCheckInTitle.setTextColor(context.getColor(R.color.brand_pink))
        } else {
            root.setBackgroundResource(R.drawable.bg_blind_box_pacman_unsigned)
            ivPacman.gone()
            tvCheckInTitle.setText(R.string.blind_box_table_chat_unsigned_in)
            tvCheckInTitle.setTextColor(context.getColor(R.color.siren_gold))
        }
        root.visible()
    }
}
