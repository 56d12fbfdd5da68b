/*
 * Turns four-score personality arrays into a four-letter type code and, from that code, builds the
 * type's name, description, trait list and result text. toMbtiCode is the shared step: the name,
 * description, tag and compatibility lookups all lowercase its output and match it against fixed
 * tables. The comparison helpers (getDominantTrait, matchesPreviewIdeal, isMbtiCompatible,
 * joinIdeals) and buildResultText read the preview profile from the current account in
 * RuntimeRegistry, and each of them checks that profile's field before using it. There is no call
 * order to follow and no cached state, and loadPrivaTraResource parses the bundled JSON asset
 * again on every call.
 */
package lorrario

import asset.AssetUtils
import com.google.gson.Gson
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource
import app.content.texts.PersonalityProfiles
import app.format.GenderFormatter

object MbtiHelper {
    // Returns the preference tag when both distributions share the same dominant dimension (score >= 40).
    fun getDominantTrait(distribution: IntArray): String? {
        // No preview distribution means there is nothing to compare against, so the method returns
        // null before either array is scanned.
        if (RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra?.distribution == null) {
            return null
        }
        // Both arrays need at least four entries, because the tag list below has exactly four
        // entries, one for each dimension index.
        if (distribution.size < 4 || RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.distribution!!.size < 4) {
            return null
        }
        // Tie-break order between dimensions with equal scores
        val priorities = listOf(3, 4, 1, 2)
        // Slot 0 holds the best score so far and slot 1 holds its dimension index. Both stay null
        // until some score reaches 40, so an array with every score under 40 has no dominant
        // dimension.
        val maxSelf = arrayOfNulls<Int>(2)
        for (i in distribution.indices) {
            val value: Int = distribution[i]
            if (value < 40) {
                continue
            }
            if (maxSelf[0] == null) {
                maxSelf[0] = value
                maxSelf[1] = i
            } else if (value > maxSelf[0]!!) {
                maxSelf[0] = value
                maxSelf[1] = i
            } else if (value == maxSelf[0] && priorities[i] > priorities[maxSelf[1] ?: 2]) {
                maxSelf[0] = value
                maxSelf[1] = i
            }
        }
        val previewDistribution: IntArray = RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.distribution!!
        // The preview distribution is scanned with the same threshold and tie-break, so the two
        // dominant indices can be compared directly.
        val maxValueAndIndex = arrayOfNulls<Int>(2)
        for (i in previewDistribution.indices) {
            val value: Int = previewDistribution[i]
            if (value < 40) {
                continue
            }
            if (maxValueAndIndex[0] == null) {
                maxValueAndIndex[0] = value
                maxValueAndIndex[1] = i
            } else if (value > maxValueAndIndex[0]!!) {
                maxValueAndIndex[0] = value
                maxValueAndIndex[1] = i
            } else if (value == maxValueAndIndex[0] && priorities[i] > (priorities[maxValueAndIndex[1] ?: 2])) {
                maxValueAndIndex[0] = value
                maxValueAndIndex[1] = i
            }
        }
        var tag: String? = null
        val maxSelfDimensionIndex = maxSelf[1]
        // A tag is chosen only when both scans found a dimension and it is the same one. A missing
        // dominant dimension on either side, or two different ones, leaves the result null.
        if (maxSelfDimensionIndex != null && maxSelfDimensionIndex == maxValueAndIndex[1]) {
            // The list position is the dimension index: 0 humanistic, 1 analytical, 2 preparatory,
            // 3 professional. In the example above, index 1 selects the analytical tag.
            tag = listOf(
                GalnoToApplication.getInstance().getString(R.string.preference_tag_humanistic),
                GalnoToApplication.getInstance().getString(R.string.preference_tag_analytical),
                GalnoToApplication.getInstance().getString(R.string.preference_tag_preparatory),
                GalnoToApplication.getInstance().getString(R.string.preference_tag_professional)
            )[maxSelf[1]!!]
        }
        return tag
    }

    /**
     * Returns true only when the first three ideals are all non-empty and equal, position by
     * position, to the preview profile's first three. Any entries after the third are ignored on
     * both sides.
     */
    fun matchesPreviewIdeal(ideal: Array<String?>): Boolean {
        if (RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra?.ideal == null) {
            return false
        }
        // Both arrays need at least three entries, because the loop reads indices 0 to 2 from
        // each.
        if (ideal.size < 3 || RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.ideal!!.size < 3) {
            return false
        }
        for (i in 0 until 3) {
            if (ideal[i].isNullOrEmpty()) {
                return false
            }
            if (ideal[i] != RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.ideal!![i]) {
                return false
            }
        }
        return true
    }

    // Checks whether the preview user's type is a recommended match for the given type.
    fun isMbtiCompatible(mbti: IntArray): Boolean {
        if (RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra?.mbti == null) {
            return false
        }
        // An array with fewer than four scores gives an empty code. No branch of the when below
        // matches it, so the result is false.
        val myMbtiCode: String = toMbtiCode(mbti).lowercase()
        val targetMbtiCode: String = toMbtiCode(RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.mbti!!).lowercase()
        return when (myMbtiCode) {
            "enfj" -> targetMbtiCode == "infp" || targetMbtiCode == "isfp"
            "enfp" -> targetMbtiCode == "infj" || targetMbtiCode == "intj"
            "entj" -> targetMbtiCode == "infp" || targetMbtiCode == "intp"
            "entp" -> targetMbtiCode == "infj" || targetMbtiCode == "intj"
            "esfj" -> targetMbtiCode == "isfp" || targetMbtiCode == "istp"
            "esfp" -> targetMbtiCode == "isfj" || targetMbtiCode == "istj"
            "estj" -> targetMbtiCode == "intp" || targetMbtiCode == "isfp" || targetMbtiCode == "istp"
            "estp" -> targetMbtiCode == "isfj" || targetMbtiCode == "istj"
            "infj" -> targetMbtiCode == "enfp" || targetMbtiCode == "entp"
            "infp" -> targetMbtiCode == "enfj" || targetMbtiCode == "entj"
            "intj" -> targetMbtiCode == "enfp" || targetMbtiCode == "entp"
            "intp" -> targetMbtiCode == "entj" || targetMbtiCode == "estj"
            "isfj" -> targetMbtiCode == "esfp" || targetMbtiCode == "estp"
            "isfp" -> targetMbtiCode == "enfj" || targetMbtiCode == "esfj" || targetMbtiCode == "estj"
            "istj" -> targetMbtiCode == "esfp" || targetMbtiCode == "estp"
            "istp" -> targetMbtiCode == "esfj" || targetMbtiCode == "estj"
            else -> false
        }
    }

    /**
     * Looks up the long description by the lowercase code. Arrays too short to produce a code, or
     * any unmatched code, return an empty string.
     */
    fun getTypeDescription(mbti: IntArray): String {
        return when (toMbtiCode(mbti).lowercase()) {
            "enfj" -> "是富有魅力鼓舞人心的领导者，有使听众着迷的能力。\n" +
                    "\n" +
                    "热情、为他人着想、易感应、有责任心，非常注重他人的感情、需求和动机，善于发现他人的潜能，并希望能帮助他们实现。\n" +
                    "\n" +
                    "能成为个人或群体成长和进步的催化剂。友善、好社交，在团体中能很好地帮助他人，并有鼓舞他人的领导能力。"
            "enfp" -> "热情、有创造力，爱社交的自由自在的人，总能找到理由微笑。\n" +
                    "\n" +
                    "是热情洋溢、富有想象力，理想主义者，能很快地将事情和信息联系起来，然后很自信地根据自己的判断解决问题。\n" +
                    "\n" +
                    "总是需要得到别人的认可，也总是准备着给与他人赏识和帮助。灵活、自然不做作，有很强的即兴发挥的能力，言语流畅。"
            "entj" -> "是大胆、富有想象力且意志强大的领导者，总能找到或创造解决方法。\n" +
                    "\n" +
                    "喜欢与他人一起工作，具有逻辑性、组织性、客观性、果断性，喜欢管理工作，善于做长期的计划和目标的设定，有天生的领导能力。"
            "entp" -> "是聪明好奇的思想者，不会放弃任何智力上的挑战。\n" +
                    "\n" +
                    "喜欢与他人一起从事需要非凡智慧的活动。具有战略眼光，多才多艺，分析型思维，具有创业能力。不喜欢例行公事，很少会用相同的方法做相同的事情。"
            "esfj" -> "是极有同情心，爱交往受欢迎的人，总是热心提供帮助。\n" +
                    "\n" +
                    "热心肠，有责任心，重视温馨和谐的人文环境，喜欢和他人一起精确并及时地完成任务。事无巨细都会保持忠诚。\n" +
                    "\n" +
                    "能体察到他人在日常生活中的所需并竭尽全力帮助。希望自己和自己的所为能受到他人的认可和赏识。"
            "esfp" -> "外向、友好、接受力强。热爱生活、人类和物质上的享受。喜欢和别人一起将事情做成功。在工作中讲究常识和实用性，并使工作显得有趣。\n" +
                    "\n" +
                    "灵活、自然不做作，对于新的任何事物都能很快地适应。学习新事物最有效的方式是和他人一起尝试。"
            "estj" -> "是出色的管理者，在管理事情或人的方面无与伦比。\n" +
                    "\n" +
                    "实际、现实主义，果断，一旦下决心就会马上行动。善于将项目和人组织起来将事情完成，并尽可能用最有效率的方法得到结果。\n" +
                    "\n" +
                    "注重日常的细节。有一套非常清晰的逻辑标准，有系统性地遵循，并希望他人也同样遵循。在实施计划时强而有力。"
            "estp" -> "灵活、忍耐力强，实际，注重结果。觉得理论和抽象的解释非常无趣。喜欢积极地采取行动解决问题。\n" +
                    "\n" +
                    "注重当前，自然不做作，享受和他人在一起的时刻。喜欢物质享受和时尚。学习新事物最有效的方式是通过亲身感受和练习。"
            "infj" -> "是安静而神秘，同时鼓舞人心且不知疲倦的理想主义者。\n" +
                    "\n" +
                    "喜欢独立工作，寻求思想、关系、物质等之间的意义和联系。对人有很强的洞察力、同情心。有责任心，坚持自己的价值观。在对于目标的实现过程中有计划而且果断坚定。"
            "infp" -> "是诗意、善良的利他主义者，总是热情地为他人提供帮助。\n" +
                    "\n" +
                    "理想主义，好奇心重，具有洞察力，适应力强，灵活。对于自己的价值观和自己觉得重要的人非常忠诚。希望外部的生活和自己内心的价值观是统一的。\n" +
                    "\n" +
                    "寻求理解别人和帮助他们实现潜能。希望自己的工作被他人认可。喜欢独立工作或在能发挥创造性的小团体里工作。"
            "intj" -> "是富有想象力和战略性的思想家，一切皆在计划之中。\n" +
                    "\n" +
                    "独立而极具个性化，能很快洞察到外界事物间的规律并形成长期的远景计划。相信自己的眼光，漠视众人的怀疑，有专一性和果断性。\n" +
                    "\n" +
                    "在实现自己的想法和达成自己的目标时，有创新的想法和非凡的动力。一旦决定做一件事，就会开始规划并直到完成为止。"
            "intp" -> "是具有创造力的发明家，对知识有着止不住的渴望。\n" +
                    "\n" +
                    "热衷于思考而非社交活动。安静、内向、灵活、适应力强。 讲究合理性，喜欢理论性和抽象的事物。\n" +
                    "\n" +
                    "对于自己感兴趣的领域，有超凡的集中精力、深度解决问题的能力。有时会有点挑剔，多疑，批判分析他人，自以为是。"
            "isfj" -> "是非常专注而温暖的守护者，时刻准备着保护爱着的人们。\n" +
                    "\n" +
                    "安静、友好、有责任感和良知。坚定地致力于完成他们的义务。全面、勤勉、精确，忠诚、体贴，留心和记得他们重视的人的小细节，关心他人的感受。努力把工作和家庭环境营造得有序而温馨。"
            "isfp" -> "安静、友好、敏感、和善。享受当前。喜欢有自己的空间，喜欢能按照自己的时间表工作。\n" +
                    "\n" +
                    "对于自己的价值观和自己觉得重要的人非常忠诚，有责任心。不喜欢争论和冲突。不会将自己的观念和价值观强加到别人身上。"
            "istj" -> "是实际且注重事实的个人，可靠性不容怀疑。\n" +
                    "\n" +
                    "安静、严肃，通过全面性和可靠性获得成功。实际，有责任感。决定有逻辑性，并一步步地朝着目标前进，不易分心。\n" +
                    "\n" +
                    "喜欢将工作、家庭和生活都安排得井井有条。重视传统和忠诚。"
            "istp" -> "是大胆而实际的实验家，擅长使用任何形式的工具。\n" +
                    "\n" +
                    "灵活、忍耐力强，是个安静的观察者直到有问题发生，就会马上行动，找到实用的解决方法。\n" +
                    "\n" +
                    "分析事物运作的原理，能从大量的信息中很快的找到关键的症结所在。对于原因和结果感兴趣，用逻辑的方式处理问题，重视效率。"
            else -> ""
        }
    }

    fun getTypeTags(mbti: IntArray): String {
        val sb = StringBuilder()
        val myMbti: String = toMbtiCode(mbti).lowercase()
        // Unknown codes give null here, and the join below then leaves the builder empty.
        val myMbtiTags: Array<String>? = when (myMbti) {
            "enfj" -> PersonalityProfiles.warmConsiderateTraits
            "enfp" -> PersonalityProfiles.enthusiasticImaginativeTraits
            "entj" -> PersonalityProfiles.objectiveLogicalTraits
            "entp" -> PersonalityProfiles.strategicVersatileTraits
            "esfj" -> PersonalityProfiles.warmheartedLoyalTraits
            "esfp" -> PersonalityProfiles.outgoingFriendlyTraits
            "estj" -> PersonalityProfiles.practicalDecisiveTraits
            "estp" -> PersonalityProfiles.flexibleResultsTraits
            "infj" -> PersonalityProfiles.independentCompassionateTraits
            "infp" -> PersonalityProfiles.idealistCuriousTraits
            "intj" -> PersonalityProfiles.independentDecisiveTraits
            "intp" -> PersonalityProfiles.rationalIntrovertTraits
            "isfj" -> PersonalityProfiles.loyalThoughtfulTraits
            "isfp" -> PersonalityProfiles.quietSensitiveTraits
            "istj" -> PersonalityProfiles.quietSeriousTraits
            "istp" -> PersonalityProfiles.flexibleEfficientTraits
            else -> null
        }
        // The first trait is appended on its own, and every later trait is preceded by the
        // enumeration comma. Example: three traits a, b and c become "a、b、c".
        if (myMbtiTags != null && myMbtiTags.isNotEmpty()) {
            sb.append(myMbtiTags[0])
            for (i in 1 until myMbtiTags.size) {
                sb.append("、")
                sb.append(myMbtiTags[i])
            }
        }
        return sb.toString()
    }

    fun buildResultText(mbti: IntArray, gender: Int, showSelf: Boolean = true): String {
        val sb = StringBuilder()
        // The first sentence always goes in. It is the formatted gender, then the code, type name
        // and description, and it ends with a newline.
        sb.append(GenderFormatter.format(gender) + "是" + toMbtiCode(mbti) + getTypeName(mbti) + "型，这类型的人" + getTypeDescription(mbti) + "\n")
        val previewMbti: IntArray? = RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra?.mbti
        // The second paragraph describes the preview user's own type. It is added only when
        // showSelf is set and the account has preview scores.
        if (showSelf && previewMbti != null) {
            sb.append(
                "\n你是" + getTypeTags(previewMbti) + "的" + toMbtiCode(previewMbti) + getTypeName(
                    previewMbti
                ) + "人格。"
            )
        }
        return sb.toString()
    }

    fun toMbtiCode(mbti: IntArray): String {
        // The threshold is strictly greater than 50, so a score of exactly 50 falls to I, S, F or
        // P. Example: [70, 30, 50, 51] gives "ESFJ".
        if (mbti.size < 4) return ""
        return (if (mbti[0] > 50) "E" else "I") +
                (if (mbti[1] > 50) "N" else "S") +
                (if (mbti[2] > 50) "T" else "F") +
                if (mbti[3] > 50) "J" else "P"
    }

    /**
     * These names must match the ones in getMbtiLabel's map, because the two methods label the
     * same codes independently.
     */
    fun getTypeName(mbti: IntArray): String {
        return when (toMbtiCode(mbti).lowercase()) {
            "istj" -> "务实家"
            "istp" -> "艺术家"
            "isfj" -> "守护者"
            "isfp" -> "探险家"
            "estj" -> "管理者"
            "estp" -> "企业家"
            "esfj" -> "支持者"
            "esfp" -> "表演家"
            "entj" -> "指挥官"
            "entp" -> "发明家"
            "enfj" -> "领导者"
            "enfp" -> "创造家"
            "intp" -> "建造者"
            "intj" -> "战略家"
            "infp" -> "治愈者"
            "infj" -> "思考者"
            else -> ""
        }
    }

    fun getMbtiLabel(values: List<Int>, withTypeName: Boolean = true): String {
        if (values.size < 4) {
            return ""
        }
        // A score of exactly 50 leaves a dimension undecided
        for (score in values) {
            // This scan covers every value, not only the first four, so a 50 in a fifth position
            // also yields an empty label.
            if (score == 50) {
                return ""
            }
        }
        // Keys are upper case because the code built below is never lowercased.
        val mbtiTypeNameMap: MutableMap<String?, String?> = HashMap()
        mbtiTypeNameMap["INFJ"] = "思考者"
        mbtiTypeNameMap["INFP"] = "治愈者"
        mbtiTypeNameMap["INTJ"] = "战略家"
        mbtiTypeNameMap["INTP"] = "建造者"
        mbtiTypeNameMap["ISFJ"] = "守护者"
        mbtiTypeNameMap["ISFP"] = "探险家"
        mbtiTypeNameMap["ISTJ"] = "务实家"
        mbtiTypeNameMap["ISTP"] = "艺术家"
        mbtiTypeNameMap["ENFJ"] = "领导者"
        mbtiTypeNameMap["ENFP"] = "创造家"
        mbtiTypeNameMap["ENTJ"] = "指挥官"
        mbtiTypeNameMap["ENTP"] = "发明家"
        mbtiTypeNameMap["ESFJ"] = "支持者"
        mbtiTypeNameMap["ESFP"] = "表演家"
        mbtiTypeNameMap["ESTJ"] = "管理者"
        mbtiTypeNameMap["ESTP"] = "企业家"
        // This code uses >= 50, while toMbtiCode uses > 50. The two agree here only because a
        // score of 50 has already been rejected. Example: [60, 40, 70, 20] gives "ESTP".
        var mbtiCode = (if (values[0] >= 50) "E" else "I") + (if (values[1] >= 50) "N" else "S") + (if (values[2] >= 50) "T" else "F") + if (values[3] >= 50) "J" else "P"
        // With the name enabled, the example above becomes "ESTP 企业家". A code missing from the map
        // would still get the trailing space.
        if (withTypeName) {
            val mbtiTypeName = mbtiTypeNameMap[mbtiCode]
            mbtiCode += " " + (mbtiTypeName ?: "")
        }
        return mbtiCode
    }

    /**
     * Applies the same checks as matchesPreviewIdeal and returns null wherever that method returns
     * false. When all three ideals match, it returns them joined with the enumeration comma, for
     * example "a、b、c".
     */
    fun joinIdeals(ideal: Array<String?>): String? {
        if (RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra?.ideal == null) {
            return null
        }
        if (ideal.size < 3 || RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.ideal!!.size < 3) {
            return null
        }
        val sb = StringBuilder()
        for (i in 0 until 3) {
            if (ideal[i].isNullOrEmpty()) {
                return null
            }
            if (ideal[i] != RuntimeRegistry.instance.lazyAccountId.value.user.previewPrivaTra!!.ideal!![i]) {
                return null
            }
            // The separator goes in only once the builder holds something, so it falls between
            // entries and never leads.
            if (sb.isNotEmpty()) {
                sb.append("、")
            }
            sb.append(ideal[i])
        }
        return sb.toString()
    }

    fun loadPrivaTraResource(): PrivaTraResource {
        // The asset name is fixed, so every call reads and parses the same bundled file into a
        // fresh PrivaTraResource.
        val file: String = AssetUtils.readAsset(GalnoToApplication.getInstance(), "soul_test_resource_test.json")
        return Gson().fromJson<PrivaTraResource>(file, PrivaTraResource::class.java)
    }
}
