/*
 * Marker facade for the AlvaVo single-message dispatcher, adding nothing beyond the host object in
 * raw.
 */
package com.zendator.core.im

interface AlvaVoMsgSingleDispatcherFacade : HostMappedFacade
