/*
 * Holds a cached value together with its ttl and the time it was cached; all three fields are
 * mutable.
 */
package com.zendator.galnoto.tools

import com.zendator.shared.data.proguard.NotProguard

data class CacheUnit(
    var data: Any,
    var ttl: Long,
    var cachedTime: Long
) : NotProguard
