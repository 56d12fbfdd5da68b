/*
 * GalnoToHttp asks one listener to refresh, and success or failure goes to each waiting listener.
 */
package com.zendator.galnoto.http

interface IRefreshToken {
    fun refreshToken()
    fun refreshTokenSuccess()
    fun refreshTokenFailure()
}
