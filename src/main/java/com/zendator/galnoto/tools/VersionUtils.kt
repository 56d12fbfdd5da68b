/*
 * Answers questions about the version code stored under REGISTER_VERSION_CODE in the preference
 * store. Each isRegisterLaterThanNNN compares that code with NNN followed by two zeros. For
 * example, isRegisterLaterThan412 is true when the stored code is at least 41200.
 */
package com.zendator.galnoto.tools

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey

object VersionUtils {

    fun isRegisterPhone(): Boolean {
        // Only a stored value above zero counts.
        return PreferenceServices.getStore().getInt(LoginSettingKey.REGISTER_VERSION_CODE) > 0
    }

    fun isRegisterLaterThanVersion(versionCode: Int): Boolean {
        // The comparison is inclusive, so a code equal to versionCode counts as later.
        return PreferenceServices.getStore().getInt(LoginSettingKey.REGISTER_VERSION_CODE) >= versionCode
    }

    fun isRegisterLaterThan409(): Boolean {
        return isRegisterLaterThanVersion(409_00)
    }

    fun isRegisterLaterThan412(): Boolean {
        return isRegisterLaterThanVersion(412_00)
    }

    fun isRegisterLaterThan413(): Boolean {
        return isRegisterLaterThanVersion(413_00)
    }

    fun isRegisterLaterThan414(): Boolean {
        return isRegisterLaterThanVersion(414_00)
    }

    fun isRegisterLaterThan510(): Boolean {
        return isRegisterLaterThanVersion(510_00)
    }

    fun isRegisterLaterThan549(): Boolean {
        return isRegisterLaterThanVersion(549_00)
    }
}
