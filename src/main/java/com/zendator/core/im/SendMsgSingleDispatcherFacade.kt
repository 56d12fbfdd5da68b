package com.zendator.core.im

/**
 * Marker facade for the send message dispatcher, exposing only raw.
 */
interface SendMsgSingleDispatcherFacade : HostMappedFacade
