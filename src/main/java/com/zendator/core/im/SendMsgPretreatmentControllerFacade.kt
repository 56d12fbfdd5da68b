package com.zendator.core.im

/**
 * Marker facade for the send pretreatment controller, exposing only raw.
 */
interface SendMsgPretreatmentControllerFacade : HostMappedFacade
