/*
 * Builds a result card from a SearchUserBean, copying its fields and combining some of them with
 * the current user's profile read from myProfileStore.
 */
package com.zendator.galnoto.search.ai.mapper

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.search.ai.model.AiSearchResultCardUiModel
import com.zendator.galnoto.search.ai.model.AiSearchResultKeywordUiModel
import com.zendator.galnoto.search.bean.SearchUserBean

/**
 * 将单条搜索用户转换成卡片模型。
 */
fun SearchUserBean.toAiSearchResultCardUiModel(): AiSearchResultCardUiModel {
    // The viewer's profile decides several fields. The job badge needs the viewer's jobVeriStatus
    // to be 1 as well as the user's jobVeri. The face badge needs the viewer to be face certified
    // as well as the user's faceVerified. The unlock text is the viewer's targetGenderText.
    val myProfile = AccountRuntimeServices.myProfileStore.get()
    return AiSearchResultCardUiModel(
        uid = uid,
        unlock = unlock,
        gender = gender,
        avatar = avatar,
        age = age,
        active = active,
        education = education,
        showEducationVerified = eduVeri,
        employer = employer,
        occupation = occupation,
        showJobVerified = myProfile.user.jobVeriStatus == 1 && jobVeri,
        profileTags = profileTags,
        specialTag = specialTag,
        profileTitle = profileTitle,
        profileContent = profileContent,
        showFaceVerified = myProfile.isFaceCertified && faceVerified,
        judge = judge,
        unlockTargetText = myProfile.targetGenderText,
        keywords = keywords.orEmpty().map {
            AiSearchResultKeywordUiModel(
                field = it.fields,
                values = it.vals,
                position = it.p.coerceAtLeast(0),
            )
        },
    )
}
