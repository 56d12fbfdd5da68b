package com.zendator.galnoto.data.prefs

/**
 * Keys of the notices kept in the preference store until NotificationWindowActivity shows them.
 */
object Keys {
    /** The verification notice waiting to be shown. */
    const val verifyNotice = "verify_notice"

    /** The reported users (a JSON array) whose report notice is still to be shown. */
    const val reportUsers = "report_users"
}
