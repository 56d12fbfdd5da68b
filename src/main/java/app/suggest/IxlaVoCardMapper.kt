/*
 * Converts a recommendation card into a SuggestInfoBean by passing fields of its source member by
 * position, with fixed false, null or 0 in the remaining constructor slots. Nullable lists are
 * copied into new mutable lists or typed arrays and stay null when missing. The real-name flag is
 * the one exception to the source fields: it comes from previewUser.
 */
package app.suggest

import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

fun IxlaVoRecommendMemberCard.toSuggestInfoBean(): SuggestInfoBean {
    val member = source
    // Arguments are positional, so their order must match the SuggestInfoBean constructor. A null
    // or empty photo list falls back to a one-item list holding avatar: photo [] with avatar "x"
    // gives ["x"]. A null answer list becomes an array of six nulls.
    return SuggestInfoBean(
        member.uid,
        member.name,
        false,
        false,
        null,
        null,
        member.gender,
        member.age,
        member.height,
        member.position,
        member.region?.toTypedArray(),
        member.education,
        member.occupation,
        member.employer,
        (member.photo?.takeIf { it.isNotEmpty() } ?: listOf(member.avatar)).toMutableList(),
        member.constell,
        member.answer?.toTypedArray() ?: arrayOfNulls(6),
        member.aim,
        member.quest?.toMutableList(),
        member.comment?.toMutableList(),
        false,
        member.postCovers?.toMutableList(),
        null,
        member.faceState,
        0,
        member.privaTra,
        false,
        member.photoInfo?.toMutableList(),
        false,
        member.socialInfos?.toTypedArray(),
        member.relationship,
        member.alcohol,
        member.cigarette,
        member.fitness,
        null,
        member.eduVeriType,
        member.jobVeriType,
        null,
        null,
        null,
        null,
        null,
        member.meetPrefer,
        null,
        null,
        null,
        null,
        null,
        null,
        member.pelreVoType,
        member.pelreVoPersent?.toMutableList(),
        null,
        member.eduDegree,
        member.eduFormat,
        null,
        null,
        null,
        previewUser.realNameVerified
    )
}
