/*
 * A callback pair that an engine uses to deliver a location or to report failure.
 */
package com.zendator.library.location

interface LocationObserver {
    fun location(location: ShsLocation)
    fun locationFail()
}
