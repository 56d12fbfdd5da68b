/*
 * Decides whether to stop an action because the user's profile is hidden. Only when the AB kit
 * exists, whoCanSeeMe370 is on and the stored profile settings mark the user as hidden does it
 * show the reminder window and return true. In every other case it returns false and shows
 * nothing.
 */
package com.zendator.galnoto.user

import android.content.Context
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.user.widget.UserImportantWindowProvider

object WhoCanSeeMeHideGate {

    fun tryIntercept(context: Context, iImportantWindowView: ImportantWindowContract): Boolean {
        val abTestKit = GalnoToApplication.getAbTestKit()
        if (abTestKit != null && abTestKit.whoCanSeeMe370) {
            if (AccountRuntimeServices.myProfileStore.get().settings.isHide) {
                UserImportantWindowProvider.instance.showWhoCanSeeMeHideRemind(context, iImportantWindowView)
                return true
            }
        }
        return false
    }
}
