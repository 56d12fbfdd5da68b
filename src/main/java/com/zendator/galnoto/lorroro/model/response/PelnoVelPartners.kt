/*
 * Groups partner avatars with occupation and topic strings; each list defaults to empty, so absent
 * data yields an empty collection.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelPartners(
    val partnerAvatars: List<PelnoVelPartnerAvatar> = emptyList(),
    val occupations: List<String> = emptyList(),
    val topics: List<String> = emptyList()
) : NotProguard
