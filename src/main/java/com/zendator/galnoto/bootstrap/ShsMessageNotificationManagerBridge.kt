/*
 * Wraps a galnoto ShsMessageNotificationManager so core code can reach it as `raw` through
 * ShsMessageNotificationManagerFacade, and equality follows it.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.ShsMessageNotificationManagerFacade
import com.zendator.galnoto.im.notification.ShsMessageNotificationManager

internal data class ShsMessageNotificationManagerBridge(
    override val raw: ShsMessageNotificationManager
) : ShsMessageNotificationManagerFacade
