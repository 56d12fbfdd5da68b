package com.zendator.core.im

/**
 * Marker facade for the status message dispatcher, exposing only raw.
 */
interface StatusMsgSingleDispatcherFacade : HostMappedFacade
