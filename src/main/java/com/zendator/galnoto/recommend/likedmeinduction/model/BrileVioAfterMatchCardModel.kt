/*
 * Data for one card: a presentation id, avatar URLs and a pronoun.
 */
package com.zendator.galnoto.recommend.likedmeinduction.model

import com.zendator.shared.data.proguard.NotProguard

data class BrileVioAfterMatchCardModel(
    val presentationId: String,
    val avatars: List<String>,
    val pronoun: String,
) : NotProguard
