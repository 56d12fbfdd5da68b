/*
 * Decides whether the main tab should open the relationship-status page by itself. showIfNeed
 * shows it only on the first resume, for a user who has basic information, needs no further info,
 * has no relationship set and has a theOneStatus of 0. It then also needs a stored preference flag
 * that is still unset. It sets that flag, starts UserMainTabRelationshipActivity and returns true;
 * every other case returns false.
 */
package com.zendator.galnoto.main.window

import android.content.Intent
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.activity.UserMainTabRelationshipActivity

class UserRelationshipWindowExecutor : ResumeImportantWindowExecutor() {

    override fun description(): String = "情感状态页面"

    override fun windowName(): String = "window_user_relationship"

    override fun showIfNeed(activity: MainTabMvpActivity, listener: OnWindowListener): Boolean {
        // Comparing with true means only a true value counts as the first resume.
        val isFirstOpen = firstResume == true
        if (isFirstOpen
            && GalnoToApplication.getGalnoToData().hasBasicInformation() && !GalnoToApplication.getGalnoToData().needFillInfo()
            && AccountRuntimeServices.myProfileStore.get().user.relationship == null
            && AccountRuntimeServices.myProfileStore.get().theOneStatus == 0
        ) {
            // 情感状态页面只自动弹出一次
            if (!PreferenceServices.getStore()
                    .getBoolean(LoginSettingKey.MAIN_RELATIONSHIP_SHOW, false)
            ) {
                // The flag is written before the page starts, so later resumes skip the page even
                // if the user closes it at once.
                PreferenceServices.getStore()
                    .put(LoginSettingKey.MAIN_RELATIONSHIP_SHOW, true)
                activity.startActivity(
                    Intent(
                        activity,
                        UserMainTabRelationshipActivity::class.java
                    )
                )
                return true
            }
        }
        return false
    }

}
