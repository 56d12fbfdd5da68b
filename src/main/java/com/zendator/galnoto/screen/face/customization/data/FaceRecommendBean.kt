/*
 * Wraps the nullable list of people suggested for matching.
 */
package com.zendator.galnoto.screen.face.customization.data

import com.zendator.shared.data.proguard.NotProguard

data class FaceRecommendBean constructor(
    val suggestInfo: List<FaceSuggestInfo>?//待匹配人物信息
) : NotProguard
