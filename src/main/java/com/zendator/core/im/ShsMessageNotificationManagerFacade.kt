package com.zendator.core.im

/**
 * Marker facade for the Shs message notification manager, exposing only raw.
 */
interface ShsMessageNotificationManagerFacade : HostMappedFacade
