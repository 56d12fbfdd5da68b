package com.zendator.core.im

/**
 * Marker facade for the Shs notification notification manager, exposing only raw.
 */
interface ShsNotificationNotificationManagerFacade : HostMappedFacade
