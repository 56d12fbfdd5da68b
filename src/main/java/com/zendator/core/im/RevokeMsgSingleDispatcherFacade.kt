package com.zendator.core.im

/**
 * Marker facade for the revoke message dispatcher, exposing only raw.
 */
interface RevokeMsgSingleDispatcherFacade : HostMappedFacade
