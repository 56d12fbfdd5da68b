/*
 * Maps a search response user to a result item. Most fields are copied onto the card and a few are
 * normalised. The unlock text is a pronoun chosen from the current user's profile, not from the
 * card's own gender.
 */
package search.ai.text

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.model.AiSearchResultCardUiModel
import com.zendator.galnoto.search.ai.model.AiSearchResultItem
import com.zendator.galnoto.search.ai.model.AiSearchResultKeywordUiModel
import com.zendator.galnoto.search.ai.model.response.AiSearchUser

fun AiSearchUser.toResultItem(): AiSearchResultItem {
    // Any exception while reading the profile is swallowed, leaving currentUser null; the fallback
    // below then yields 1, so the pronoun is "她".
    val currentUser = runCatching {
        RuntimeRegistry.lazyAccountId.myProfile()
    }.getOrNull()
    // Without a usable preference, assume the opposite of the current user's gender
    val preferGender = when (val prefer = currentUser?.preference?.preferGender) {
        0, 1 -> prefer
        else -> if (currentUser?.user?.gender == 1) 0 else 1
    }
    // Example: with no preference and a current user whose gender is 1, preferGender becomes 0 and
    // the text is "他".
    val pronoun = if (preferGender == 1) "她" else "他"
    return AiSearchResultItem(
        card = AiSearchResultCardUiModel(
            uid = uid,
            unlock = unlock,
            gender = gender,
            avatar = avatar,
            age = age,
            active = active?.takeIf { it.isNotEmpty() },
            education = education.orEmpty(),
            showEducationVerified = eduVeri,
            employer = employer,
            occupation = occupation,
            showJobVerified = AiSearchBridgeProxy.checkCanRetry(jobVeri),
            profileTags = profileTags.orEmpty(),
            specialTag = specialTag,
            profileTitle = profileTitle,
            profileContent = profileContent,
            showFaceVerified = AiSearchBridgeProxy.checkShouldShowHint(faceVerified),
            judge = judge,
            unlockTargetText = pronoun,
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
