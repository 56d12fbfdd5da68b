package navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.party.activity.PartyCreateActivity
import com.zendator.galnoto.party.activity.PartyDetailActivity
import com.zendator.galnoto.party.bean.PartyEdit
import com.zendator.galnoto.user.activity.PreviewCtrlActivity

/**
 * The party pages: a party's detail, its creation and editing, and its users' profiles. A page
 * opened with a launcher tells its result there ("party_action_changed", "party_id").
 */
object PartyNavigator {

    /** showControl: the detail asks for notifications at once (just joined). */
    fun openPartyDetail(context: Context, partyId: String, showControl: Boolean, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, PartyDetailActivity::class.java)
            .putExtra("party_id", partyId)
            .putExtra("show_control", showControl)
        launch(context, intent, launcher)
    }

    fun openCreateParty(context: Context) {
        context.startActivity(Intent(context, PartyCreateActivity::class.java))
    }

    /** mode 1: nobody has joined, so the gender and age limits may change too; mode 2: they stay. */
    fun openPartyEdit(context: Context, mode: Int, partyId: String, partyDate: String, edit: PartyEdit, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, PartyCreateActivity::class.java)
            .putExtra("party_edit_mode", mode)
            .putExtra("party_id", partyId)
            .putExtra("party_date", partyDate)
            .putExtra("party_edit_data", edit)
        launch(context, intent, launcher)
    }

    fun openUserProfile(context: Context, uid: String, partyId: String) {
        PreviewCtrlActivity.start(context, uid)
    }

    private fun launch(context: Context, intent: Intent, launcher: ActivityResultLauncher<Intent>?) {
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }
}
