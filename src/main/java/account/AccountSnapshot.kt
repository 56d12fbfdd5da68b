/*
 * Immutable value holding login state, user id, optional tokens and profile.
 */
package account

data class AccountSnapshot(

    val isLoggedIn: Boolean,

    val userId: String,

    val accessToken: String?,

    val refreshToken: String?,

    val profile: AccountUserSnapshot?,
)
