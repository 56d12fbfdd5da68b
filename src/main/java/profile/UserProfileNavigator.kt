package profile

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.user.edit.activity.EditInfoActivity260

/**
 * Opens the profile editor for one item of the rating page (target names the item, handed on as
 * the page's key_from); with a launcher its result goes to the launcher's callback.
 */
object UserProfileNavigator {
    fun navigateToEdit(context: Context, target: String, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, EditInfoActivity260::class.java).putExtra("key_from", target)
        launcher?.launch(intent) ?: context.startActivity(intent)
    }
}
