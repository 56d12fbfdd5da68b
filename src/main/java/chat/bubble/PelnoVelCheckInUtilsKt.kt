/*
 * Sets the check-in row of a PelnoVelBinding from a three-state flag. Null hides the row. True
 * shows a checked-in style with its icon. False shows a primary button style without the icon.
 */
package chat.bubble

import com.zendator.galnoto.R

import android.content.Context
import app.binding.PelnoVelBinding
import app.view3.gone
import app.view3.visible

fun PelnoVelBinding.applyCheckInState(context: Context, checkedIn: Boolean?) {
    val row = layoutPelnoVelCheckIn
    when (checkedIn) {
        // Null hides only the row root, so the icon and label keep whatever the last true or false
        // state gave them.
        null -> row.root.gone()
        true -> {
            row.root.setBackgroundResource(R.drawable.bg_radius_32)
            row.icon.visible()
            row.label.setText(R.string.checked_in)
            row.label.setTextColor(context.getColor(R.color.button_text_normal))
            // The row is made visible only after its background, icon and label are set, in both
            // branches.
            row.root.visible()
        }
        false -> {
            row.root.setBackgroundResource(R.drawable.selector_primary_btn_32)
            row.icon.gone()
            row.label.setText(R.string.check_in)
            row.label.setTextColor(context.getColor(R.color.white_100))
            row.root.visible()
        }
    }
}
