/*
 * Wraps a ShsNotificationNotificationManager as the facade's `raw`, and two bridges are equal only
 * when their wrapped managers are equal.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.ShsNotificationNotificationManagerFacade
import com.zendator.galnoto.im.notification.ShsNotificationNotificationManager

internal data class ShsNotificationNotificationManagerBridge(
    override val raw: ShsNotificationNotificationManager
) : ShsNotificationNotificationManagerFacade
