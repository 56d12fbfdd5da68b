/*
 * Base contract shared by the IM facades: each exposes its wrapped host object through raw, typed
 * only as Any.
 */
package com.zendator.core.im

interface HostMappedFacade {
    val raw: Any
}
