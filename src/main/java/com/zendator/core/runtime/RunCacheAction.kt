/*
 * Contract for clearing run caches and for the wider logout reset.
 */
package com.zendator.core.runtime

interface RunCacheAction {
    fun cacheClear()
    fun logout()
}
