/*
 * Holds global IM state in one object. imSyncData and imLoginTime are atomic, while
 * sessionListUpdate is a plain Long.
 */
package com.zendator.galnoto.im

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object SimStatus {

    var sessionListUpdate: Long = 0L

    var imSyncData: AtomicBoolean = AtomicBoolean(false)

    var imLoginTime: AtomicLong = AtomicLong()

}
