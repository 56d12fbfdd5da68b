package app.format

import android.util.Patterns
import com.zendator.framework.constant.LocalString
import com.zendator.shared.data.constant.ProfileConst

/**
 * Turns a gender code (ProfileConst.MALE 0, FEMALE 1, ALL 2) into the pronoun shown in texts, and
 * constellation indexes and ages into their labels. The callers reach the pronoun under several
 * names; each of them gives the same text.
 */
object GenderFormatter {

    @JvmField
    val instance: GenderFormatter = this

    @JvmStatic
    fun format(gender: Int): String = when (gender) {
        ProfileConst.FEMALE -> ProfileConst.SHE
        ProfileConst.ALL -> ProfileConst.TA
        else -> ProfileConst.HE
    }

    @JvmStatic
    fun pronounOf(gender: Int): String = format(gender)

    @JvmStatic
    fun pronoun(gender: Int): String = format(gender)

    @JvmStatic
    fun thirdPersonPronoun(gender: Int): String = format(gender)

    @JvmStatic
    fun genderText(gender: Int): String = format(gender)

    @JvmStatic
    fun formatGender(gender: Int): String = format(gender)

    @JvmStatic
    fun label(gender: Int): String = format(gender)

    fun getLabel(gender: Int): String = format(gender)

    @JvmStatic
    fun constellationName(index: Int): String = ProfileConst.getConstellation(index)

    @JvmStatic
    fun getConstellation(index: Int): String = ProfileConst.getConstellation(index)

    /** Joins the two texts with separator, or gives whichever is non-empty ("" when neither is). */
    @JvmStatic
    fun joinNonEmpty(first: String?, second: String?, separator: String): String =
        listOfNotNull(first, second).filter { it.isNotEmpty() }.joinToString(separator)

    @JvmStatic
    fun formatAge(age: Int): String = age.toString()

    /** The bound phone number as the account page shows it: the middle four digits of an 11-digit number hidden. */
    @JvmStatic
    fun formatMobile(mobile: String): String =
        if (mobile.length == 11) mobile.replaceRange(3, 7, "****") else mobile

    /** True when the residence's region (its first word) is the "unknown region" choice. */
    @JvmStatic
    fun isUnknownResidence(residence: String): Boolean =
        residence.substringBefore(" ") == LocalString.LOCATION1_UNKNOW

    /**
     * The sixteen MBTI types as "code name" labels, e.g. "INTJ 战略家"; the first four characters
     * are the code.
     */
    fun mbtiTypes(): List<String> = with(LocalString.Soul) {
        listOf(
            "INTJ $MBTI_CODE_INTJ", "INTP $MBTI_CODE_INTP", "INFJ $MBTI_CODE_INFJ", "INFP $MBTI_CODE_INFP",
            "ISTJ $MBTI_CODE_ISTJ", "ISFJ $MBTI_CODE_ISFJ", "ISTP $MBTI_CODE_ISTP", "ISFP $MBTI_CODE_ISFP",
            "ENTJ $MBTI_CODE_ENTJ", "ENTP $MBTI_CODE_ENTP", "ENFJ $MBTI_CODE_ENFJ", "ENFP $MBTI_CODE_ENFP",
            "ESTJ $MBTI_CODE_ESTJ", "ESFJ $MBTI_CODE_ESFJ", "ESTP $MBTI_CODE_ESTP", "ESFP $MBTI_CODE_ESFP",
        )
    }

    /** The web addresses in [text], in the order they appear; none for null or empty text. */
    fun extractUrls(text: String?): List<String> {
        if (text.isNullOrEmpty()) return emptyList()
        val matcher = Patterns.WEB_URL.matcher(text)
        val urls = ArrayList<String>()
        while (matcher.find()) {
            urls.add(matcher.group())
        }
        return urls
    }
}
