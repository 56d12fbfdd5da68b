/*
 * Extension mappers turn recommendation data into shared beans. A PreviewUser becomes a
 * SessionUserBean carrying its display fields. A member card becomes a SuggestInfoBean, copied
 * almost field by field from its source user.
 */
package com.zendator.galnoto.ixlavo.recommend.bean

import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import com.zendator.galnoto.recommend.beans.SuggestInfoBean

/**
 * 队员卡数据转换。
 */
fun PreviewUser.toSessionUserBean(): SessionUserBean {
    return SessionUserBean().apply {
        this.avatar = previewAvatar
        this.name = previewName
        this.gender = previewGender
        // A null preview uid becomes an empty string, so this mapper never writes a null uid.
        this.uid = previewUid.orEmpty()
        this.faceState = previewFaceState
    }
}

fun IxlaVoRecommendMemberCard.toSuggestInfoBean(): SuggestInfoBean {
    val user = source
    // Falls back to a one-item list holding the avatar when photo is null or empty. For example,
    // photo = [] and avatar = a gives [a].
    val realPhoto = user.photo?.takeIf { it.isNotEmpty() } ?: listOf(user.avatar)
    // When the source has no answers, answer becomes an array of six nulls. realNameVerified is
    // the only value read from previewUser rather than from source.
    return SuggestInfoBean(
        uid = user.uid,
        name = user.name,
        gender = user.gender,
        age = user.age,
        height = user.height,
        position = user.position,
        region = user.region?.toTypedArray(),
        education = user.education,
        occupation = user.occupation,
        employer = user.employer,
        photo = realPhoto,
        constell = user.constell,
        answer = user.answer?.toTypedArray() ?: arrayOfNulls(6),
        aim = user.aim,
        quest = user.quest,
        comment = user.comment,
        postCovers = user.postCovers,
        faceState = user.faceState,
        privaTra = user.privaTra,
        photoInfo = user.photoInfo,
        socialInfos = user.socialInfos?.toTypedArray(),
        relationship = user.relationship,
        alcohol = user.alcohol,
        cigarette = user.cigarette,
        fitness = user.fitness,
        eduVeriType = user.eduVeriType,
        jobVeriType = user.jobVeriType,
        meetPrefer = user.meetPrefer,
        pelreVoType = user.pelreVoType,
        pelreVoPersent = user.pelreVoPersent,
        eduDegree = user.eduDegree,
        eduFormat = user.eduFormat,
        realNameVerified = previewUser.realNameVerified
    )
}
