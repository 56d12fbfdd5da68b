/*
 * Helpers for a personality-test feature that compare another profile's results with the signed-in
 * user's own preview results, and that build display text from MBTI scores. Each matcher reads
 * previewPrivaTra from the profile store at every use, and returns false or null when that data is
 * missing. Score arrays become a four-letter type through getMBTIString. The keyword, label,
 * analysis and match-text methods all branch on that lowercase type, so they share its thresholds.
 * getMbtiType derives its letters on its own and rejects any score of exactly 50. Two loaders read
 * and parse bundled JSON assets on every call.
 */
package com.zendator.galnoto.user.privatra.utils

import android.content.Context
import com.google.gson.Gson
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.constant.LocalString
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.user.privatra.bean.MbtiMapping
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource
import java.io.IOException

/**
 * Reads the whole asset into a byte array sized from the stream's available() count, then decodes
 * it with the platform default charset. A missing asset makes open throw IOException.
 */
fun Context.readJsonAsset(fileName: String): String {
    val asset = assets
    val jsonStream = asset.open(fileName)
    val buffer = ByteArray(jsonStream.available())
    jsonStream.read(buffer)
    jsonStream.close()
    return String(buffer)
}

object PrivaTraUtils {
    // 判断是否有理想匹配
    fun checkSoulIdealMatch(ideal: Array<String?>): Boolean {
        // No ideal data on the user's own preview means no match.
        if (AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.ideal == null) {
            return false
        }
        // Both arrays need at least three entries and only the first three are compared, position
        // by position. For example, ["a","b","c"] against ["a","b","d"] fails at index 2.
        if (ideal.size >= 3 && AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.ideal!!.size >= 3) {
            for (i in 0..2) {
                // A null or empty entry on the given side fails the match, even when the user's
                // entry is also empty.
                if (ideal[i].isNullOrEmpty() ||  ideal[i] != AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.ideal!![i]) {
                    return false;
                }
            }
            return true
        }
        return false
    }

    /**
     * Applies the same rule as checkSoulIdealMatch but returns the three matching entries joined
     * with 、, so ["a","b","c"] gives "a、b、c". Any mismatch or missing data gives null.
     */
    fun getSoulIdealMatch(ideal: Array<String?>): String? {
        if (AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.ideal == null) {
            return null
        }
        if (ideal.size >= 3 && AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.ideal!!.size >= 3) {
            val sb = StringBuilder()
            for (i in 0..2) {
                if (ideal[i].isNullOrEmpty()
                    || ideal[i]  != AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.ideal!![i]
                ) {
                    return null
                }
                // The separator goes only between entries, so there is no leading 、.
                if (sb.isNotEmpty()) sb.append("、")
                sb.append(ideal[i])
            }
            return sb.toString()
        }
        return null
    }

    // 判断是否有分布匹配
    fun checkSoulDistributionMatch(distribution: IntArray): String? {
        // Returns the label of the category in which both sides score highest, not a Boolean.
        // Missing preview data, or fewer than four scores on either side, gives null.
        if (AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.distribution == null) {
            return null
        }
        if (distribution.size >= 4 && AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.distribution!!.size >= 4) {
            // 找到自己和对方分数最高的key
            val priority = arrayListOf(3, 4, 1, 2) // 同分时按优先级取
            // max holds [best score, its index]. A score counts only at 40 or above. On a tie, the
            // index with the larger priority value wins, so the tie order is index 1, 0, 3, 2.
            val max: Array<Int?> = arrayOfNulls<Int>(2)
            for ((i, dist) in distribution.withIndex()) {
                // Example: [60, 60, 30, 45]. Index 0 sets max to (60, 0). Index 1 ties at 60 and
                // its priority 4 beats 3, so max becomes (60, 1). 30 is below 40 and 45 is below
                // 60, which leaves index 1.
                if (dist >= 40 && (max[0] == null || (dist > max[0]!!) || (dist == max[0]!! && priority[i] > priority[max[1] ?: 2]))) {  // 最低限
                    max[0] = dist
                    max[1] = i
                }
            }
            val previewDistribution = AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.distribution
            val previewMax: Array<Int?> = arrayOfNulls<Int>(2)
            // The user's own preview scores go through the identical selection.
            for ((i, dist) in previewDistribution!!.withIndex()) {
                if (dist >= 40 && (previewMax[0] == null || (dist > previewMax[0]!!) || (dist == previewMax[0]!! && priority[i] > priority[previewMax[1] ?: 2]))) {  // 最低限
                    previewMax[0] = dist
                    previewMax[1] = i
                }
            }
            // Both sides need a qualifying peak at the same index. If either side has no score of
            // 40 or more, there is no match.
            if (max[1] != null && previewMax[1] != null && max[1] == previewMax[1]) {
                // 找到主要match的key
                val keys = arrayListOf(
                    GalnoToApplication.getInstance().getString(R.string.lbl_soultesttablayout_concept),
                    GalnoToApplication.getInstance().getString(R.string.lbl_soultesttablayout_personality),
                    GalnoToApplication.getInstance().getString(R.string.lbl_soultesttablayout_emotion),
                    GalnoToApplication.getInstance().getString(R.string.lbl_soultesttablayout_lifehabit))
                // The index selects from the label list above: 0 concept, 1 personality, 2
                // emotion, 3 lifehabit strings.
                return keys[max[1]!!]
            }
            return null
        }
        return null
    }


    // 判断是否有MBTI匹配
    fun checkSoulMBTIMatch(mbti: IntArray): Boolean {
        // Missing preview MBTI means no match. A given array shorter than four yields an empty
        // type, which matches no branch and falls through to false.
        if (AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.mbti == null) {
            return false
        }
        val mbtiString = getMBTIString(mbti).lowercase()
        val previewMbtiString = getMBTIString(
            AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra!!.mbti
        ).lowercase()
        // Each type accepts two or three partner types, always with the opposite E/I letter. Every
        // listed pair appears in both directions, so swapping the two sides gives the same answer.
        when (mbtiString) {
            "enfj" -> {
                if (previewMbtiString == "infp" || previewMbtiString == "isfp") {
                    return true
                }
            }
            "enfp" -> {
                if (previewMbtiString == "infj" || previewMbtiString == "intj") {
                    return true
                }
            }
            "entj" -> {
                if (previewMbtiString == "infp" || previewMbtiString == "intp") {
                    return true
                }
            }
            "entp" -> {
                if (previewMbtiString == "infj" || previewMbtiString == "intj") {
                    return true
                }
            }
            "esfj" -> {
                if (previewMbtiString == "isfp" || previewMbtiString == "istp") {
                    return true
                }
            }
            "esfp" -> {
                if (previewMbtiString == "isfj" || previewMbtiString == "istj") {
                    return true
                }
            }
            "estj" -> {
                if (previewMbtiString == "intp" || previewMbtiString == "isfp" || previewMbtiString == "istp") {
                    return true
                }
            }
            "estp" -> {
                if (previewMbtiString == "isfj" || previewMbtiString == "istj") {
                    return true
                }
            }
            "infj" -> {
                if (previewMbtiString == "enfp" || previewMbtiString == "entp") {
                    return true
                }
            }
            "infp" -> {
                if (previewMbtiString == "enfj" || previewMbtiString == "entj") {
                    return true
                }
            }
            "intj" -> {
                if (previewMbtiString == "enfp" || previewMbtiString == "entp") {
                    return true
                }
            }
            "intp" -> {
                if (previewMbtiString == "entj" || previewMbtiString == "estj") {
                    return true
                }
            }
            "isfj" -> {
                if (previewMbtiString == "esfp" || previewMbtiString == "estp") {
                    return true
                }
            }
            "isfp" -> {
                if (previewMbtiString == "enfj" || previewMbtiString == "esfj" || previewMbtiString == "estj") {
                    return true
                }
            }
            "istj" -> {
                if (previewMbtiString == "esfp" || previewMbtiString == "estp") {
                    return true
                }
            }
            "istp" -> {
                if (previewMbtiString == "esfj" || previewMbtiString == "estj") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A letter takes the first option only for a score strictly above 50, so exactly 50 yields I,
     * S, F or P. For example, [70, 40, 50, 51] gives "ESFJ". Fewer than four scores give an empty
     * string, and extra scores are ignored.
     */
    fun getMBTIString(mbti: IntArray): String {
        val sb = StringBuilder()
        if (mbti.size >= 4) {
            sb.append(if (mbti[0] > 50) "E" else "I").append(if (mbti[1] > 50) "N" else "S")
                .append(
                    if (mbti[2] > 50) "T" else "F"
                ).append(if (mbti[3] > 50) "J" else "P")
        }
        return sb.toString()
    }

    fun getMBTIKeyword(mbti: IntArray): String {
        val sb = StringBuilder()
        // Stays null for an empty or unrecognised type, which leaves the result empty.
        var keyword: Array<String>? = null
        val mbtiString = getMBTIString(mbti).lowercase()
        when (mbtiString) {
            "enfj" -> keyword = LocalString.Soul.MBTI_ENFJ_KEYWORD
            "enfp" -> keyword = LocalString.Soul.MBTI_ENFP_KEYWORD
            "entj" -> keyword = LocalString.Soul.MBTI_ENTJ_KEYWORD
            "entp" -> keyword = LocalString.Soul.MBTI_ENTP_KEYWORD
            "esfj" -> keyword = LocalString.Soul.MBTI_ESFJ_KEYWORD
            "esfp" -> keyword = LocalString.Soul.MBTI_ESFP_KEYWORD
            "estj" -> keyword = LocalString.Soul.MBTI_ESTJ_KEYWORD
            "estp" -> keyword = LocalString.Soul.MBTI_ESTP_KEYWORD
            "infj" -> keyword = LocalString.Soul.MBTI_INFJ_KEYWORD
            "infp" -> keyword = LocalString.Soul.MBTI_INFP_KEYWORD
            "intj" -> keyword = LocalString.Soul.MBTI_INTJ_KEYWORD
            "intp" -> keyword = LocalString.Soul.MBTI_INTP_KEYWORD
            "isfj" -> keyword = LocalString.Soul.MBTI_ISFJ_KEYWORD
            "isfp" -> keyword = LocalString.Soul.MBTI_ISFP_KEYWORD
            "istj" -> keyword = LocalString.Soul.MBTI_ISTJ_KEYWORD
            "istp" -> keyword = LocalString.Soul.MBTI_ISTP_KEYWORD
        }
        // Joins the keywords with 、; a single keyword is returned alone.
        if (keyword != null && keyword.isNotEmpty()) {
            sb.append(keyword[0])
            if (keyword.size > 1) {
                for (i in 1 until keyword.size) {
                    sb.append("、").append(keyword[i])
                }
            }
        }
        return sb.toString()
    }

    /**
     * Uses the letters from getMBTIString, and short arrays give an empty string. The labels are
     * the same ones getMbtiType appends.
     */
    fun getMbtiCode(mbti: IntArray): String {
        val mbtiString = getMBTIString(mbti).lowercase()
        when (mbtiString) {
            "enfj" -> return "领导者"
            "enfp" -> return "创造家"
            "entj" -> return "指挥官"
            "entp" -> return "发明家"
            "esfj" -> return "支持者"
            "esfp" -> return "表演家"
            "estj" -> return "管理者"
            "estp" -> return "企业家"
            "infj" -> return "思考者"
            "infp" -> return "治愈者"
            "intj" -> return "战略家"
            "intp" -> return "建造者"
            "isfj" -> return "守护者"
            "isfp" -> return "探险家"
            "istj" -> return "务实家"
            "istp" -> return "艺术家"
        }
        return ""
    }

    /**
     * Returns the fixed description for the type, with paragraphs separated by blank lines, or an
     * empty string when no type can be formed.
     */
    fun getMBTIAnalysis(mbti: IntArray): String {
        val mbtiString = getMBTIString(mbti).lowercase()
        when (mbtiString) {
            "enfj" ->
                return "是富有魅力鼓舞人心的领导者，有使听众着迷的能力。\n\n" +
                        "热情、为他人着想、易感应、有责任心，非常注重他人的感情、需求和动机，善于发现他人的潜能，并希望能帮助他们实现。\n\n" +
                        "能成为个人或群体成长和进步的催化剂。友善、好社交，在团体中能很好地帮助他人，并有鼓舞他人的领导能力。"

            "enfp" ->
                return "热情、有创造力，爱社交的自由自在的人，总能找到理由微笑。\n\n" +
                        "是热情洋溢、富有想象力，理想主义者，能很快地将事情和信息联系起来，然后很自信地根据自己的判断解决问题。\n\n" +
                        "总是需要得到别人的认可，也总是准备着给与他人赏识和帮助。灵活、自然不做作，有很强的即兴发挥的能力，言语流畅。"

            "entj" ->
                return "是大胆、富有想象力且意志强大的领导者，总能找到或创造解决方法。\n\n" +
                        "喜欢与他人一起工作，具有逻辑性、组织性、客观性、果断性，喜欢管理工作，善于做长期的计划和目标的设定，有天生的领导能力。"

            "entp" ->
                return "是聪明好奇的思想者，不会放弃任何智力上的挑战。\n\n" +
                        "喜欢与他人一起从事需要非凡智慧的活动。具有战略眼光，多才多艺，分析型思维，具有创业能力。不喜欢例行公事，很少会用相同的方法做相同的事情。"

            "esfj" ->
                return "是极有同情心，爱交往受欢迎的人，总是热心提供帮助。\n\n" +
                        "热心肠，有责任心，重视温馨和谐的人文环境，喜欢和他人一起精确并及时地完成任务。事无巨细都会保持忠诚。\n\n" +
                        "能体察到他人在日常生活中的所需并竭尽全力帮助。希望自己和自己的所为能受到他人的认可和赏识。"

            "esfp" ->
                return "外向、友好、接受力强。热爱生活、人类和物质上的享受。喜欢和别人一起将事情做成功。在工作中讲究常识和实用性，并使工作显得有趣。\n\n" +
                        "灵活、自然不做作，对于新的任何事物都能很快地适应。学习新事物最有效的方式是和他人一起尝试。"

            "estj" ->
                return "是出色的管理者，在管理事情或人的方面无与伦比。\n\n" +
                        "实际、现实主义，果断，一旦下决心就会马上行动。善于将项目和人组织起来将事情完成，并尽可能用最有效率的方法得到结果。\n\n" +
                        "注重日常的细节。有一套非常清晰的逻辑标准，有系统性地遵循，并希望他人也同样遵循。在实施计划时强而有力。"

            "estp" ->
                return "灵活、忍耐力强，实际，注重结果。觉得理论和抽象的解释非常无趣。喜欢积极地采取行动解决问题。\n\n" +
                        "注重当前，自然不做作，享受和他人在一起的时刻。喜欢物质享受和时尚。学习新事物最有效的方式是通过亲身感受和练习。"

            "infj" ->
                return "是安静而神秘，同时鼓舞人心且不知疲倦的理想主义者。\n\n" +
                        "喜欢独立工作，寻求思想、关系、物质等之间的意义和联系。对人有很强的洞察力、同情心。有责任心，坚持自己的价值观。在对于目标的实现过程中有计划而且果断坚定。"

            "infp" ->
                return "是诗意、善良的利他主义者，总是热情地为他人提供帮助。\n\n" +
                        "理想主义，好奇心重，具有洞察力，适应力强，灵活。对于自己的价值观和自己觉得重要的人非常忠诚。希望外部的生活和自己内心的价值观是统一的。\n\n" +
                        "寻求理解别人和帮助他们实现潜能。希望自己的工作被他人认可。喜欢独立工作或在能发挥创造性的小团体里工作。"

            "intj" ->
                return "是富有想象力和战略性的思想家，一切皆在计划之中。\n\n" +
                        "独立而极具个性化，能很快洞察到外界事物间的规律并形成长期的远景计划。相信自己的眼光，漠视众人的怀疑，有专一性和果断性。\n\n" +
                        "在实现自己的想法和达成自己的目标时，有创新的想法和非凡的动力。一旦决定做一件事，就会开始规划并直到完成为止。"

            "intp" ->
                return "是具有创造力的发明家，对知识有着止不住的渴望。\n\n" +
                        "热衷于思考而非社交活动。安静、内向、灵活、适应力强。 讲究合理性，喜欢理论性和抽象的事物。\n\n" +
                        "对于自己感兴趣的领域，有超凡的集中精力、深度解决问题的能力。有时会有点挑剔，多疑，批判分析他人，自以为是。"

            "isfj" ->
                return "是非常专注而温暖的守护者，时刻准备着保护爱着的人们。\n\n" +
                        "安静、友好、有责任感和良知。坚定地致力于完成他们的义务。全面、勤勉、精确，忠诚、体贴，留心和记得他们重视的人的小细节，关心他人的感受。努力把工作和家庭环境营造得有序而温馨。"

            "isfp" ->
                return "安静、友好、敏感、和善。享受当前。喜欢有自己的空间，喜欢能按照自己的时间表工作。\n\n" +
                        "对于自己的价值观和自己觉得重要的人非常忠诚，有责任心。不喜欢争论和冲突。不会将自己的观念和价值观强加到别人身上。"

            "istj" ->
                return "是实际且注重事实的个人，可靠性不容怀疑。\n\n" +
                        "安静、严肃，通过全面性和可靠性获得成功。实际，有责任感。决定有逻辑性，并一步步地朝着目标前进，不易分心。\n\n" +
                        "喜欢将工作、家庭和生活都安排得井井有条。重视传统和忠诚。"

            "istp" ->
                return "是大胆而实际的实验家，擅长使用任何形式的工具。\n\n" +
                        "灵活、忍耐力强，是个安静的观察者直到有问题发生，就会马上行动，找到实用的解决方法。\n\n" +
                        "分析事物运作的原理，能从大量的信息中很快的找到关键的症结所在。对于原因和结果感兴趣，用逻辑的方式处理问题，重视效率。"

            else -> {}
        }
        return ""
    }

    fun getMBTIMatchAnalysis(
        mbti: IntArray,
        gender: Int,
        showSelf: Boolean = true,
    ): String {
        // The first sentence combines gender text, type letters, label and analysis for the given
        // scores, and ends in a newline.
        val sb = StringBuilder()
        sb.append(
            StringUtils.getGenderText(gender)
                ?.toString() + "是" + getMBTIString(mbti) + getMbtiCode(mbti) + "型，这类型的人" + getMBTIAnalysis(
                mbti
            ) + "\n"
        )
        // The self sentence is added only when showSelf is true and the user has preview MBTI
        // scores. It combines the keywords, letters and label of the user's own type.
        val previewMBTI: IntArray? = AccountRuntimeServices.myProfileStore.get().user.previewPrivaTra?.mbti
        if (showSelf && previewMBTI != null) {
            sb.append(
                "\n你是" + getMBTIKeyword(previewMBTI)
                    .toString() + "的" + getMBTIString(previewMBTI) + getMbtiCode(
                    previewMBTI
                ) + "人格。"
            )
        }
        return sb.toString()
    }

    /**
     * The getter runs on every access: the asset is re-read and parsed each time with no caching,
     * and read errors propagate to the caller.
     */
    val privaTraResource: PrivaTraResource
        get() {
            val jsonString =
                GalnoToApplication.getInstance().readJsonAsset("soul_test_resource_test.json")
            return Gson().fromJson(jsonString, PrivaTraResource::class.java)
        }

    @Throws(IOException::class)
    fun getMbtiMapping(): MbtiMapping {
        val jsonString =
            GalnoToApplication.getInstance().readJsonAsset("mbti_mapping.json")
        return Gson().fromJson(jsonString, MbtiMapping::class.java)
    }

    fun getMbtiType(values: List<Int>, withDesc: Boolean = true): String {
        var desc = ""
        // An empty list or any score of exactly 50 returns an empty string, so the >= 50 tests
        // below act as strictly above 50. A non-empty list needs at least four scores.
        if (values.isEmpty() || values.any { (it == 50) }) {
            return desc
        }
        val mbtiMap = mapOf<String, String>(
            "INFJ" to "思考者",   //INFJ
            "INFP" to "治愈者",   //INFP
            "INTJ" to "战略家",   //INTJ
            "INTP" to "建造者",   //INTP
            "ISFJ" to "守护者",   //ISFJ
            "ISFP" to "探险家",   //ISFP
            "ISTJ" to "务实家",   //ISTJ
            "ISTP" to "艺术家",   //ISTP
            "ENFJ" to "领导者",   //ENFJ
            "ENFP" to "创造家",   //ENFP
            "ENTJ" to "指挥官",   //ENTJ
            "ENTP" to "发明家",   //ENTP
            "ESFJ" to "支持者",   //ESFJ
            "ESFP" to "表演家",   //ESFP
            "ESTJ" to "管理者",   //ESTJ
            "ESTP" to "企业家",   //ESTP
        )
        // Example: [60, 30, 70, 20] gives "ESTP". With withDesc, the mapped label is appended
        // after a space.
        var mbtiString =
            (if (values[0] >= 50) "E" else "I") +
                (if (values[1] >= 50) "N" else "S") +
                (if (values[2] >= 50) "T" else "F") +
                (if (values[3] >= 50) "J" else "P")
        if (withDesc) {
            desc = mbtiMap[mbtiString] ?: ""
            mbtiString = "$mbtiString $desc"
        }
        return mbtiString
    }

}
