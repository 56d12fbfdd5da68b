/*
 * Turns user profile data into display strings, a completeness score and a tier. Every getScore
 * overload reduces its inputs to a photo count, optional everyday and wish texts, and quest and
 * comment lists, and then finishes in the photoSize variant. getGold maps that score onto four
 * tier codes using the EXPOSURE_MIN, SILVER_MIN and GOLD_MIN thresholds. The helpers that build
 * text return null or an empty string when there is nothing to show, and the three has-methods
 * each read one bit of an aim value.
 */
package com.zendator.galnoto.tools

import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.shared.data.user.PreviewUser
import com.zendator.shared.data.user.ProfileBean
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.user.beans.UploadPromptFileBean

object ProfileUtils {
    /** 曝光最低分 */
    const val EXPOSURE_MIN = 70
    /** 银牌最低分 */
    const val SILVER_MIN = 85
    /** 金牌最低分 */
    const val GOLD_MIN = 100

    /**
     * Tier codes returned by getGold, ordered from the lowest threshold (0b00) to the highest
     * (0b11).
     */
    const val USER_EATING_MELONS = 0b00
    const val USER_EXPOSURE = 0b01
    const val USER_SILVER = 0b10
    const val USER_GOLD = 0b11

    /**
     * 判断结果-未判断
     */
    const val JUDGE_NONE = -1
    /**
     * 判断结果-划过
     */
    const val JUDGE_PASS = 0
    /**
     * 判断结果-喜欢
     */
    const val JUDGE_LIKE = 1
    /**
     * 判断结果-小喜欢
     */
    const val JUDGE_SUPER = 2
    /**
     * 判断结果-高额小喜欢
     */
    const val JUDGE_QUIET_SUPER = 3

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(USER_EATING_MELONS, USER_EXPOSURE, USER_SILVER, USER_GOLD)
    annotation class GoldStatus

    const val VERIFY_STATUS_SUCCESS = 1//认证审核成功
    const val VERIFY_STATUS_FAIL = -2//认证审核失败
    const val VERIFY_STATUS_PENDING = 0//认证审核进行中-未审核
    const val VERIFY_STATUS_DONE = -1//认证暂无

    /**
     * A null user passes two nulls on, so the result is null.
     */
    fun getCompanyText(previewUser: PreviewUser?):String?{
        return getCompanyText(previewUser?.previewEmployer, previewUser?.previewOccupation)
    }

    /**
     * A null profile counts as no photos and no texts, which scores 30.
     */
    fun getScore(profile: ProfileBean?):Int{
        return getScore(profile?.photo, profile?.faceState, profile?.answer,
            profile?.quest, profile?.comment)
    }

    /**
     * Joins both parts with a middle dot when both are present; otherwise it returns the non-empty
     * one. For example, ("A", "") gives "A", and two empty values give null.
     */
    fun getCompanyText(employer:String?, occupation:String?):String?{
        return if (!employer.isNullOrEmpty() && !occupation.isNullOrEmpty()){
            "$employer · $occupation"
        } else if (!employer.isNullOrEmpty()){
            employer
        } else if (!occupation.isNullOrEmpty()){
            occupation
        } else {
            null
        }
    }

    fun getScore(photos:List<String>?, faceState:Int?, answer:Array<String?>?,
                 quest:List<UserQuestBean>?, comment:List<UserCommentBean>?):Int{
        // Answer slots 0 to 2 count as everyday texts and slots 3 to 5 as wish texts. A missing
        // slot becomes null and adds nothing.
        val everyday = listOf(answer?.getOrNull(0),answer?.getOrNull(1),answer?.getOrNull(2))
        val wish = listOf(answer?.getOrNull(3),answer?.getOrNull(4),answer?.getOrNull(5))
        return getScore(photos?.size ?: 0, faceState, everyday, wish, quest, comment)
    }

    /**
     * Only the number of upload beans affects the score.
     */
    fun getScore(photos:List<UploadPromptFileBean>?, faceState:Int?, everyday:List<String>?,
                 wish:List<String>?, quest:List<UserQuestBean>?, comment:List<UserCommentBean>?):Int{
        return getScore(photos?.size ?: 0, faceState, everyday, wish, quest, comment)
    }

    /**
     * Worked example: 2 photos (45), one quest (10), no comment and four texts (capped at 30) give
     * 85, which is USER_SILVER. The highest reachable score is 50 + 10 + 10 + 30 = 100.
     */
    fun getScore(photoSize:Int, faceState:Int?, everyday:List<String?>?,
                 wish:List<String?>?, quest:List<UserQuestBean>?, comment:List<UserCommentBean>?):Int{
        var score = 0

        // Zero photos still earn 30. One photo earns 40, two earn 45 and three or more earn 50.
        if (photoSize > 0){
            score += 40
            if (photoSize > 1){
                score += if (photoSize == 2){
                    5
                } else {
                    10
                }
            }
        } else {
            score += 30
        }
        if(quest != null && quest.isNotEmpty()){
            score += 10
        }
        if(comment != null && comment.isNotEmpty()){
            score += 10
        }
        // everyday and wish texts together add at most 30
        var texts = 0
        // texts is shared by both lists, so when everyday already fills three slots, wish adds
        // nothing. One everyday text and three wish texts give 30, not 40.
        everyday?.apply {
            if(isNotEmpty()){
                forEach {
                    if(!it.isNullOrEmpty() && texts < 30){
                        texts += 10
                    }
                }
            }
        }

        wish?.apply {
            if(isNotEmpty()){
                forEach {
                    if(!it.isNullOrEmpty() && texts < 30){
                        texts += 10
                    }
                }
            }
        }
        score += texts

        return score
    }

    /**
     * Counts code points rather than chars, so a surrogate pair counts once. Whitespace and any
     * code point accepted by isEmojiCodePoint are skipped, and null or empty input gives 0.
     */
    private fun countProfileOptimizeTextChars(text: String?): Int {
        if (null == text || text.isEmpty()) {
            return 0
        }
        var i = 0
        var length = 0
        while (i < text.length) {
            val codePointAt = text.codePointAt(i)
            // Stepping by charCount moves past both halves of a surrogate pair, so the low half is
            // never read as a code point of its own.
            i += Character.charCount(codePointAt)
            if (!Character.isWhitespace(codePointAt) && !isEmojiCodePoint(codePointAt)) {
                ++length
            }
        }
        return length
    }

    /**
     * Matches two single values and five half-open ranges; each upper bound is exclusive.
     */
    private fun isEmojiCodePoint(codePoint: Int): Boolean {
        return codePoint == 8205 || codePoint == 8419 || 65024 <= codePoint && codePoint < 65040 || 8960 <= codePoint && codePoint < 9216 || 9728 <= codePoint && codePoint < 10176 || 11008 <= codePoint && codePoint < 11264 || 126976 <= codePoint && codePoint < 129792
    }

    /**
     * Adds the countable characters of every answer element and of every quest answer. A null
     * quest list adds 0.
     */
    fun countProfileOptimizeText(user: ProfileBean): Int {
        var text = 0
        for(answer in user.answer){
            text += countProfileOptimizeTextChars(answer)
        }

        user.quest?.forEach {
            text += countProfileOptimizeTextChars(it.answer)
        }
        return text
    }

    /**
     * An indexOf of 0 is a prefix test: a name that contains the prefix later in the string gives
     * false.
     */
    fun defaultName(name:String):Boolean{
       return name.indexOf("用户_") == 0
    }

    /**
     * Age 25 with height 180 gives "25岁  |  180cm". The separator is added only after an age was
     * written, so height alone gives "180cm" and neither value gives "".
     */
    fun getAgeHeight(previewUser: PreviewUser):String{
        val builder = StringBuilder()
        if(previewUser.previewAge > 0){
            builder.append(previewUser.previewAge)
            builder.append("岁")
        }
        if(builder.isNotEmpty()){
            builder.append("  |  ")
        }
        if(previewUser.previewHeight > 0){
            builder.append(previewUser.previewHeight)
            builder.append("cm")
        }
        return builder.toString()
    }

    /**
     * Thresholds are checked from the highest down. For example, 85 gives USER_SILVER and 69 gives
     * USER_EATING_MELONS.
     */
    @GoldStatus
    fun getGold(score:Int):Int{
        return if(score >= GOLD_MIN){
            USER_GOLD
        } else if(score >= SILVER_MIN){
            USER_SILVER
        } else if(score >= EXPOSURE_MIN){
            USER_EXPOSURE
        } else {
            USER_EATING_MELONS
        }
    }

    /**
     * Height 175 with a school gives "175cm / " followed by the school. Otherwise the result is
     * whichever part exists, or null.
     */
    fun getHeightSchoolText(previewUser: PreviewUser):String?{
        return if(previewUser.previewHeight > 0 && !previewUser.previewSchool.isNullOrEmpty()){
            "${previewUser.previewHeight}cm / ${previewUser.previewSchool}"
        } else if(previewUser.previewHeight > 0){
            "${previewUser.previewHeight}cm"
        } else if(!previewUser.previewSchool.isNullOrEmpty()){
            previewUser.previewSchool
        } else {
            null
        }
    }

    /**
     * Only the last element is used, so [a, b, c] gives "家乡 · c".
     */
    fun getHomeTown(region: Array<String>):String?{
        return if(region.isEmpty()) null else "家乡 · ${region[region.size - 1]}"
    }

    /**
     * The space is added only when a name was written, so ("", 20) gives "20".
     */
    fun getNameAge(name:String, age: Int):String{
        val builder = StringBuilder()
        if(name.isNotEmpty()){
            builder.append(name)
        }
        if(builder.isNotEmpty()){
            builder.append(" ")
        }
        if(age > 0){
            builder.append(age)
        }
        return builder.toString()
    }

    /**
     * Hides the container when the list is null or empty, shorter than index + 1, or holds an
     * empty entry at index. Otherwise it shows the container and sets the text.
     */
    fun getPhotoPrompt(photoPrompts:List<String>?, flPhotoPrompt:ConstraintLayout?,
                       tvPhotoPrompt: TextView?, index:Int){
        if(photoPrompts.isNullOrEmpty() || photoPrompts.size <= index
            || photoPrompts[index].isNullOrEmpty()){
            flPhotoPrompt.gone()
            return
        }
        flPhotoPrompt.visible()
        tvPhotoPrompt?.text = photoPrompts[index]
    }

    /**
     * Reads bit 0 through the binary string; for example, 5 ("101") gives true.
     */
    fun hasLoveInAim(aim: Int):Boolean{
        val binary = Integer.toBinaryString(aim)
        return binary.substring(binary.length - 1) == "1"
    }

    /**
     * Reads bit 2; for example, 4 ("100") gives true. Values below 4 have fewer than three binary
     * digits, so the length check returns false.
     */
    fun hasLoveInWork(aim: Int):Boolean{
        val binary = Integer.toBinaryString(aim)
        return binary.length > 2 && binary.substring(binary.length - 3, binary.length - 2) == "1"
    }

    /**
     * Reads bit 1, so 2 ("10") and 3 ("11") give true. Values 0 and 1 have one binary digit and
     * give false.
     */
    fun hasFriendInAim(aim: Int):Boolean{
        val binary = Integer.toBinaryString(aim)
        return binary.length > 1 && binary.substring(binary.length - 2, binary.length - 1) == "1"
    }
}
