/*
 * Holds the user's profile-flow answers as one immutable value, where an unanswered field stays at
 * its default of an empty string, zero or null. Because it is a data class, an edit means
 * producing a changed copy.
 */
package com.zendator.galnoto.profileflow.model

import com.zendator.shared.data.proguard.NotProguard

data class ProfileFlowDraft(
    val mode: ProfileFlowMode,
    val gender: Int,
    val name: String = "",
    val birthday: String = "",
    val aim: Int = 0,
    val loveType: Int? = null,
    val relationship: Int? = null,
    val relationshipOpen: Boolean = true,
    val height: Int? = null,
    val region: List<String>? = null,
    val school: String? = null,
    val occupation: String? = null,
    val employer: String? = null,
    val daily: List<String> = listOf("", "", ""),
    val wish: List<String> = listOf("", "", ""),
    val photos: List<ProfileFlowPhoto> = emptyList(),
    val showName: Boolean = false,
    val showBirthday: Boolean = false,
    val showAim: Boolean = false,
    val showPhoto: Boolean = true,
    val aimWithLoveType: Boolean = false
) : NotProguard
