/*
 * Supplies the current access and refresh tokens, either of which may be null.
 */
package com.zendator.core.runtime

interface AuthTokenProvider {
    fun accessToken(): String?
    fun refreshToken(): String?
}
