package com.zendator.core.im

/**
 * Marker facade for the receipt message dispatcher, exposing only raw.
 */
interface ReceiptMsgSingleDispatcherFacade : HostMappedFacade
