/*
 * Immutable profile fields for one user; occupation and relationship status default to null when
 * omitted.
 */
package com.zendator.shared.data

data class AccountUserSnapshot(
    val userId: String,
    val name: String,
    val avatar: String?,
    val gender: Int,
    val preferGender: Int,
    val isEmpty: Boolean,
    val occupation: String? = null,
    val relationshipStatus: Int? = null,
)
