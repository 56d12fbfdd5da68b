package com.zendator.core.im

/**
 * Marker facade for the received-message dispatcher, exposing only raw.
 */
interface ReceiveMsgSingleDispatcherFacade : HostMappedFacade
