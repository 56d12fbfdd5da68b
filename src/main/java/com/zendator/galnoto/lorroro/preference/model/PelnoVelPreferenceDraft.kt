/*
 * Holds a questionnaire's answers as an immutable snapshot: single choices as nullable Ints,
 * multiple choices as Int sets, free text as Strings, plus the current page index. hasAnswer
 * decides for each question index whether an answer counts, and firstUnansweredIndex walks
 * PelnoVelPreferenceQuestions.all with it. toRequest builds a full request only when that walk
 * finds nothing. toCameraOnlyRequest skips that check and needs only a valid camera value.
 * writeToParcel and CREATOR must write and read the fields in the same order.
 */
package com.zendator.galnoto.lorroro.preference.model

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.request.PelnoVelPreferenceRequest

/**
 * 用户在 8 题流程里选择的答案快照，负责判断是否完成、是否可提交，以及把 UI 状态映射成接口请求体。
 */
data class PelnoVelPreferenceDraft(
    val pageIndex: Int = 0,
    val personality: Int? = null,
    val topics: Set<Int> = emptySet(),
    val occupation: String = "",
    val socialStyles: Set<Int> = emptySet(),
    val relationshipStatus: Int? = null,
    val goals: Set<Int> = emptySet(),
    val cameraPreference: Int? = null,
    val nickname: String = ""
) : NotProguard, Parcelable {
    /**
     * Returns null only when every index in PelnoVelPreferenceQuestions.all passes hasAnswer;
     * otherwise returns the first unanswered index in that list's order.
     */
    fun firstUnansweredIndex(): Int? =
        PelnoVelPreferenceQuestions.all.firstOrNull { !hasAnswer(it.index) }?.index

    /**
     * 判断指定题目是否已作答。
     */
    fun hasAnswer(index: Int): Boolean {
        // Single choices count once they are non-null. Text counts only after trimming, so "  " is
        // unanswered. The camera value must also be 1 or 2, so 3 is unanswered. Any other index is
        // never answered.
        return when (index) {
            0 -> personality != null
            1 -> topics.isNotEmpty()
            2 -> occupation.trim().isNotEmpty()
            3 -> socialStyles.isNotEmpty()
            4 -> relationshipStatus != null
            5 -> goals.isNotEmpty()
            6 -> cameraPreference != null && cameraPreference in 1..2
            7 -> nickname.trim().isNotEmpty()
            else -> false
        }
    }

    /**
     * Reports choice answers as sets so single and multiple choices are read the same way. Text
     * indices 2 and 7, unknown indices, and a camera value outside 1..2 such as 5 all yield an
     * empty set.
     */
    fun selectedValues(index: Int): Set<Int> {
        return when (index) {
            0 -> personality?.let { setOf(it) } ?: emptySet()
            1 -> topics
            3 -> socialStyles
            4 -> relationshipStatus?.let { setOf(it) } ?: emptySet()
            5 -> goals
            6 -> cameraPreference?.takeIf { it in 1..2 }?.let { setOf(it) } ?: emptySet()
            else -> emptySet()
        }
    }

    /**
     * Returns the text untrimmed, as typed. The when has no else branch, so adding a
     * PelnoVelPreferenceTextField constant will not compile until it is handled here.
     */
    fun inputValue(field: PelnoVelPreferenceTextField): String {
        return when (field) {
            PelnoVelPreferenceTextField.OCCUPATION -> occupation
            PelnoVelPreferenceTextField.NICKNAME -> nickname
        }
    }

    /**
     * 只在八题全部作答后生成完整请求体。
     */
    fun toRequest(): PelnoVelPreferenceRequest.Full? {
        // Once past this check, the text answers are sent trimmed and each set becomes a list in
        // its iteration order.
        if (firstUnansweredIndex() != null) return null
        return PelnoVelPreferenceRequest.Full(
            personality = personality!!,
            topics = topics.toList(),
            occupation = occupation.trim(),
            socialStyle = socialStyles.toList(),
            relationshipStatus = relationshipStatus!!,
            goal = goals.toList(),
            nickname = nickname.trim(),
            cameraPreference = cameraPreference!!
        )
    }

    /**
     * 仅在摄像头偏好为 1 或 2 时构造部分提交请求。
     */
    fun toCameraOnlyRequest(): PelnoVelPreferenceRequest.CameraOnly? {
        // Does not look at the other answers, so it works on a partial draft: null or 3 gives
        // null, and 2 gives CameraOnly(2).
        val preference = cameraPreference?.takeIf { it in 1..2 } ?: return null
        return PelnoVelPreferenceRequest.CameraOnly(cameraPreference = preference)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout: pageIndex first. Each nullable Int is a 0/1 flag, followed by the value only
        // when the flag is 1. Each set is its size, then its elements. Strings are written as they
        // are. createFromParcel must mirror this order.
        dest.writeInt(pageIndex)
        if (personality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(personality)
        }
        dest.writeInt(topics.size)
        topics.forEach(dest::writeInt)
        dest.writeString(occupation)
        dest.writeInt(socialStyles.size)
        socialStyles.forEach(dest::writeInt)
        if (relationshipStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(relationshipStatus)
        }
        dest.writeInt(goals.size)
        goals.forEach(dest::writeInt)
        if (cameraPreference == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cameraPreference)
        }
        dest.writeString(nickname)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PelnoVelPreferenceDraft> =
            object : Parcelable.Creator<PelnoVelPreferenceDraft> {
                override fun createFromParcel(parcel: Parcel): PelnoVelPreferenceDraft {
                    val pageIndex = parcel.readInt()
                    // Flag 0 means null; otherwise the next Int is the value.
                    val personality = if (parcel.readInt() == 0) null else parcel.readInt()
                    val topicCount = parcel.readInt()
                    // LinkedHashSet keeps the written order, so the lists built by toRequest keep
                    // the same element order after a round trip.
                    val topics = LinkedHashSet<Int>(topicCount)
                    repeat(topicCount) { topics.add(parcel.readInt()) }
                    // Non-null because writeToParcel writes occupation, a non-null String, at this
                    // position.
                    val occupation = parcel.readString()!!
                    val socialStyleCount = parcel.readInt()
                    val socialStyles = LinkedHashSet<Int>(socialStyleCount)
                    repeat(socialStyleCount) { socialStyles.add(parcel.readInt()) }
                    val relationshipStatus = if (parcel.readInt() == 0) null else parcel.readInt()
                    val goalCount = parcel.readInt()
                    val goals = LinkedHashSet<Int>(goalCount)
                    repeat(goalCount) { goals.add(parcel.readInt()) }
                    val cameraPreference = if (parcel.readInt() == 0) null else parcel.readInt()
                    val nickname = parcel.readString()!!
                    return PelnoVelPreferenceDraft(
                        pageIndex = pageIndex,
                        personality = personality,
                        topics = topics,
                        occupation = occupation,
                        socialStyles = socialStyles,
                        relationshipStatus = relationshipStatus,
                        goals = goals,
                        cameraPreference = cameraPreference,
                        nickname = nickname
                    )
                }

                override fun newArray(size: Int): Array<PelnoVelPreferenceDraft?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
