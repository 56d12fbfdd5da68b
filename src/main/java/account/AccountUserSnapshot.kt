/*
 * Immutable value holding a user's identity, display fields, gender settings and emptiness flag.
 */
package account

data class AccountUserSnapshot(

    val userId: String,

    val name: String,

    val avatar: String?,

    val gender: Int,

    val preferGender: Int,

    val isEmpty: Boolean,

    val occupation: String?,

    val relationshipStatus: Int?,
)
