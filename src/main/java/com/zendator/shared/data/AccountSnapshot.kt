/*
 * Holds one account's state: login flag, user id, optional tokens and profile.
 */
package com.zendator.shared.data

data class AccountSnapshot(
    val isLoggedIn: Boolean,
    val userId: String,
    val accessToken: String?,
    val refreshToken: String?,
    val profile: AccountUserSnapshot?,
)
