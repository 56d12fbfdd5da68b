/*
 * Converts an AiSearchUser response into a result item that wraps a card together with the city,
 * match and block flags. Unlike the bean mapper, the verification badges are decided by
 * AiSearchLegacyBridgeCenter. The unlock target text comes from the current account's preferred
 * gender.
 */
package com.zendator.galnoto.search.ai.mapper

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.AccountUserSnapshot
import com.zendator.galnoto.search.ai.bridge.AiSearchLegacyBridgeCenter
import com.zendator.galnoto.search.ai.model.AiSearchResultCardUiModel
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.model.AiSearchResultKeywordUiModel
import com.zendator.galnoto.search.ai.model.response.AiSearchUser

fun AiSearchUser.toAiSearchResultItem(): AiSearchResultItem {
    // If reading the account throws, the snapshot becomes null, the same as when there is no
    // account.
    val snapshot: AccountUserSnapshot? = runCatching {
        AccountRuntimeServices.reader.currentAccount()?.profile
    }.getOrNull()
    val preferGender = snapshot?.preferGender
    // A preferGender of 0 or 1 is used as it is. Any other value, including a missing snapshot,
    // falls back to the other gender: a gender of 1 gives 0, and anything else gives 1. For
    // example, with no snapshot the target is 1 and the text is "她".
    val targetGender = when (preferGender) {
        0, 1 -> preferGender
        else -> {
            // 未设置偏好时取当前账户的对侧性别。
            if (snapshot?.gender == 1) 0 else 1
        }
    }
    val targetGenderText = if (targetGender == 1) "她" else "他"
    // An empty active string becomes null, and a null education becomes an empty string. A null
    // profileTags list likewise becomes an empty list.
    val normalizedActive = active?.takeIf { it.isNotEmpty() }
    val normalizedEducation = education ?: ""
    return AiSearchResultItem(
        card = AiSearchResultCardUiModel(
            uid = uid,
            unlock = unlock,
            gender = gender,
            avatar = avatar,
            age = age,
            active = normalizedActive,
            education = normalizedEducation,
            showEducationVerified = eduVeri,
            employer = employer,
            occupation = occupation,
            showJobVerified = AiSearchLegacyBridgeCenter.shouldShowJobVerified(jobVeri),
            profileTags = profileTags.orEmpty(),
            specialTag = specialTag,
            profileTitle = profileTitle,
            profileContent = profileContent,
            showFaceVerified = AiSearchLegacyBridgeCenter.shouldShowFaceVerified(faceVerified),
            judge = judge,
            unlockTargetText = targetGenderText,
            keywords = keywords.orEmpty().map {
                AiSearchResultKeywordUiModel(
                    field = it.field,
                    values = it.values,
                    position = it.p.coerceAtLeast(0),
                )
            },
        ),
        city = city,
        isMatched = isMatched,
        isBlock = isBlock,
    )
}
