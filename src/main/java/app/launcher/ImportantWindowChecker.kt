/*
 * Decides whether to show an important reminder window, and shows it as a side effect. It returns
 * true only when isFeature370Enabled is true and the stored profile's settings have isHide set,
 * after asking UserImportantWindowProvider to show the who-can-see-me reminder.
 */
package app.launcher

import android.content.Context
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.user.widget.UserImportantWindowProvider

object ImportantWindowChecker {
    fun shouldShowImportantWindow(context: Context, view: ImportantWindowContract): Boolean {
        // A null featureFlags counts as disabled.
        if (GalnoToApplication.appComponents.featureFlags?.isFeature370Enabled() != true) {
            return false
        }
        if (RuntimeRegistry.instance.profileStore().getMyProfile().settings.isHide) {
            UserImportantWindowProvider.getInstance().showWhoCanSeeMeHideRemind(context, view)
            return true
        }
        return false
    }
}
