/*
 * Builds short display strings from user profile fields and computes a profile completeness score.
 * profileScore and computeScoreFromParts unpack a ProfileBean and pass it to computeProfileScore,
 * and scoreLevel turns that score into a tier from 0 to 3. Each text helper skips missing or
 * non-positive values, so only the parts that are present get joined. countAnswerCharacters
 * measures written answers by code point, leaving out whitespace and emoji-range code points.
 */
package com.zendator.galnoto.tools

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view3.gone
import app.view3.visible
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.ProfileBean
import com.zendator.shared.data.user.UserQuestBean

object ProfileTextHelper {
    /**
     * The separator is added only after an age, so age 25 with height 170 gives "25岁  |  170cm",
     * and age 0 with height 170 gives "170cm".
     */
    fun formatAgeAndHeight(user: PreviewUser): String {
        val parts = mutableListOf<String>()
        if(user.previewAge>0){
            parts.add("${user.previewAge}岁")
        }
        if(parts.isNotEmpty()){
            parts.add("  |  ")
        }
        if(user.previewHeight>0){
            parts.add("${user.previewHeight}cm")
        }
        return parts.joinToString("")
    }

    fun buildEmployerOccupation(user: PreviewUser?): String? {
        return joinWithDot(user?.previewEmployer, user?.previewOccupation)
    }

    /**
     * Returns null, not an empty string, when both values are null or empty; "A" and "B" give "A ·
     * B".
     */
    fun joinWithDot(first: String?, second: String?): String? {
        return when {
            !first.isNullOrEmpty() && !second.isNullOrEmpty() -> "$first · $second"
            !first.isNullOrEmpty() -> first
            !second.isNullOrEmpty() -> second
            else -> null
        }
    }

    /**
     * Height 175 with a school gives "175cm / school"; height 0 and no school give null.
     */
    fun buildHeightSchool(previewUser: PreviewUser): String? {
        return when{
            previewUser.previewHeight>0 && !previewUser.previewSchool.isNullOrEmpty() -> "${previewUser.previewHeight}cm / ${previewUser.previewSchool}"
            previewUser.previewHeight>0-> "${previewUser.previewHeight}cm"
            !previewUser.previewSchool.isNullOrEmpty()-> "${previewUser.previewSchool}"
            else ->null
        }
    }

    /**
     * A space follows only a non-empty name, so ("Ann", 3) gives "Ann 3" and ("", 3) gives "3"; a
     * count of 0 or less is dropped.
     */
    fun formatNameWithCount(name: String, count: Int): String {
        val parts = mutableListOf<String>()
        if (name.isNotEmpty())  parts.add(name)
        if (parts.isNotEmpty()) parts.add(" ")
        if (count > 0) parts.add("$count")
        return buildString { parts.forEach { append(it) } }
    }

    /**
     * Reads the last binary digit: 6 becomes "110" and gives false, and -3 becomes "-11" and gives
     * true.
     */
    fun isOdd(number: Int): Boolean {
        val binary = number.toString(2)
        return binary.substring(binary.length - 1) == "1"
    }

    /**
     * Entries are cast to CharSequence, so the list must hold text or null; an index past the end
     * hides the layout.
     */
    fun bindItemText(items: List<*>?, itemLayout: ConstraintLayout?, textView: TextView?, index: Int) {
        if (items.isNullOrEmpty() || items.size <= index || (items[index] as CharSequence?).isNullOrEmpty()) {
            itemLayout.gone()
        } else {
            itemLayout.visible()
            textView?.text = items[index] as CharSequence?
        }
    }

    fun isDefaultUserName(name: String): Boolean {
        // True only when the prefix sits at position 0, not when it appears later in the name.
        return name.indexOf("用户_") == 0
    }

    fun profileScore(profileBean: ProfileBean?):Int{
        return computeScoreFromParts(profileBean?.photo,profileBean?.faceState,profileBean?.answer,profileBean?.quest,profileBean?.comment)
    }

    /**
     * Array slots 0–2 and 3–5 become the two answer lists, and missing slots become null, which
     * counts as unanswered.
     */
    fun computeScoreFromParts(photo: List<String>?, faceState: Int?, answer: Array<String?>?, quest: List<UserQuestBean>?, comment: List<*>?): Int {
        val answerItems = listOf(
            answer?.getOrNull(0),
            answer?.getOrNull(1),
            answer?.getOrNull(2)
        )

        val questAnswers = listOf(
            answer?.getOrNull(3),
            answer?.getOrNull(4),
            answer?.getOrNull(5)
        )

        return computeProfileScore(
            photo?.size ?: 0,
            faceState,
            answerItems,
            questAnswers,
            quest,
            comment
        )
    }

    /**
     * The total is at most 100: 30 to 50 for photos, 10 each for a non-empty quest list and a
     * non-empty comment list, and 10 per answered slot, capped at 30. For example, 2 photos,
     * quests, no comments and 4 answers give 45 + 10 + 0 + 30 = 85.
     */
    fun computeProfileScore(
        photoCount: Int,
        faceState: Int?,
        answerItems: List<*>?,
        questAnswers: List<*>?,
        quest: List<*>?,
        comment: List<*>?
    ): Int {
        var score = 0

        // photos: 无照片30，1张40，2张45，多于2张50
        score +=  when {
            photoCount <= 0 -> 30
            photoCount > 2 -> 50
            photoCount == 2 -> 45
            else -> 40
        }

        // quest: null or 0+0, >0+10 分值不能超过10
        if (!quest.isNullOrEmpty()) {
            score += 10
        }

        // comment: null or 0+0, >0+10 分值不能超过10
        if (!comment.isNullOrEmpty()) {
            score += 10
        }

        // answerItems 与 questAnswers：每一个有答案+10，合计不能超过30
        var answerCount = 0
        answerItems?.forEachIndexed { _, item ->
            if (!(item as CharSequence?).isNullOrEmpty() && answerCount < 30) {
                answerCount += 10
            }
        }
        questAnswers?.forEachIndexed { _, item ->
            if (!(item as CharSequence?).isNullOrEmpty() && answerCount < 30) {
                answerCount += 10
            }
        }
        score += answerCount

        return score
    }

    fun scoreFromPhotos(photos: List<*>?, faceState: Int?, answerItems: List<*>?, questAnswers: List<*>?, quest: List<*>?, comment: List<*>?): Int {
        val photoCount = photos?.size ?: 0
        return computeProfileScore(photoCount, faceState, answerItems, questAnswers, quest, comment)
    }

    private fun isEmojiCodePoint(codePoint: Int): Boolean {
        return codePoint == 0x200D ||
            codePoint == 0x20E3 ||
            (codePoint in 0xFE00..0xFE0F) ||
            (codePoint in 0x2300..0x23FF) ||
            (codePoint in 0x2600..0x27BF) ||
            (codePoint in 0x2B00..0x2BFF) ||
            (codePoint in 0x1F000..0x1FAFF)
    }

    /**
     * Steps by code point, so a surrogate pair counts once; "a b" gives 2.
     */
    private fun countCharacters(value: String?): Int {
        if (value.isNullOrEmpty()) return 0
        var count = 0
        var index = 0
        while (index < value.length) {
            val codePoint = Character.codePointAt(value, index)
            index += Character.charCount(codePoint)
            if (!Character.isWhitespace(codePoint) && !isEmojiCodePoint(codePoint)) {
                count++
            }
        }
        return count
    }

    /**
     * Adds every entry of answer and each quest's answer; a null quest list adds nothing.
     */
    fun countAnswerCharacters(profile: ProfileBean): Int {
        var count = 0
        profile.answer.forEach { answer ->
            count += countCharacters(answer)
        }
        profile.quest?.forEach { quest ->
            count += countCharacters(quest.answer)
        }
        return count
    }

    /**
     * 100 or more gives 3, 85–99 gives 2, 70–84 gives 1, and lower scores give 0.
     */
    fun scoreLevel(score:Int):Int{
        return when{
            score>=100->3
            score>=85->2
            score>=70->1
            else->0
        }
    }
}
