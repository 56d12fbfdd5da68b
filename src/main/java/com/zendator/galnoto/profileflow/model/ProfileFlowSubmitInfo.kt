/*
 * Immutable value carrying one profile flow submission, where optional answers are nullable and
 * daily items, wishes and photos are lists.
 */
package com.zendator.galnoto.profileflow.model

import com.zendator.shared.data.proguard.NotProguard

/**
 * Only photosEdited has a default (false), so every other field must be passed; the generated
 * equals and copy cover all nineteen fields.
 */
data class ProfileFlowSubmitInfo(
    val mode: ProfileFlowMode,
    val name: String,
    val birthday: String,
    val aim: Int,
    val loveType: Int?,
    val relationship: Int?,
    val relationshipOpen: Boolean?,
    val height: Int?,
    val region: List<String>?,
    val school: String?,
    val occupation: String?,
    val employer: String?,
    val daily: List<String>,
    val wish: List<String>,
    val photos: List<ProfileFlowPhoto>,
    val photosEdited: Boolean = false,
    val needVerifyAfterComplete: Boolean,
    val pointFrom: String?,
    val routeFrom: String?
) : NotProguard
