/*
 * Lets callers clear cached preference data for the current user.
 */
package com.zendator.galnoto.lorroro.preference.cache

interface PelnoVelPreferenceCacheBridge {
    fun clearForCurrentUser()
}
