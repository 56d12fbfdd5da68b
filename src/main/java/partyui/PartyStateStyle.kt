package partyui

import android.graphics.Color
import com.zendator.galnoto.R

/**
 * The state label of a party, as the party list (PartyRecyclerView) and the detail page
 * (PartyDetailActivity) show it: 1 is recruiting, 2 is formed, any other state is over.
 */
object PartyStateStyle {

    fun text(state: Int): String = when (state) {
        1 -> "招募中"
        2 -> "已成团"
        else -> "已结束"
    }

    fun textColor(state: Int): Int = when (state) {
        1 -> Color.parseColor("#F6563F")
        2 -> Color.WHITE
        else -> Color.parseColor("#B4B4B8")
    }

    fun backgroundRes(state: Int): Int = when (state) {
        1 -> R.drawable.bg_party_mine_progress
        2 -> R.drawable.bg_party_check_only
        else -> R.drawable.bg_party_may_check_only
    }
}
