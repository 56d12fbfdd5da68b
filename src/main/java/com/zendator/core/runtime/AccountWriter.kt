/*
 * Write-side account contract for storing login credentials, replacing tokens on refresh, and
 * logging out.
 */
package com.zendator.core.runtime

interface AccountWriter {
    fun login(
        accessId: String,
        accessToken: String,
        refreshToken: String,
        nimToken: String
    )

    fun refreshTokens(
        accessToken: String,
        refreshToken: String,
        nimToken: String
    )

    fun logout()
}
