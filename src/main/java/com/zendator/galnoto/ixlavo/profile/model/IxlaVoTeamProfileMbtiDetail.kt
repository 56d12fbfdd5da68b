/*
 * Holds a team profile's MBTI display data, with the scores kept as an int array.
 */
package com.zendator.galnoto.ixlavo.profile.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoTeamProfileMbtiDetail(
    val name: String,
    val mbtiType: String,
    val mbti: IntArray,
    val showFillMyMbtiButton: Boolean,
) : NotProguard
