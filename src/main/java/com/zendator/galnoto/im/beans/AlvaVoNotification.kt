/*
 * Holds a group id and an optional team name for a notification.
 */
package com.zendator.galnoto.im.beans

import com.zendator.shared.data.proguard.NotProguard

class AlvaVoNotification(val groupId: String, val teamName: String?) : NotProguard {
}
