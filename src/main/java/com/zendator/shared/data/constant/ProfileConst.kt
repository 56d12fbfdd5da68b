/*
 * Holds profile field labels, gender codes, pronouns, default values and a twelve-entry list of
 * constellation names. constellationToIndex and getConstellation convert between a name and its
 * position in that list.
 */
package com.zendator.shared.data.constant

object ProfileConst {

    const val GENDER = "性别"

    /**
     * Gender codes are 0, 1 and 2, and UNKNOW is set apart at 10.
     */
    const val MALE = 0

    const val FEMALE = 1

    const val ALL = 2

    const val UNKNOW = 10

    const val HE = "他"

    const val SHE = "她"

    const val TA = "TA"

    const val NAME = "昵称"

    const val AGE = "年龄"

    const val HEIGHT = "身高"

    const val CONSTELLATION = "星座"

    private val constellation = arrayOf(
        "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
        "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"
    )

    const val MBTI = "MBTI"

    const val REGION = "家乡"

    const val FITNESS = "健身"

    const val ALCOHOL = "饮酒"

    const val CIGARETTE = "吸烟"

    const val RELATIONSHIP = "relationship"

    const val IDENTIFICATION = "identification"

    const val USE = "use"

    const val MEET = "meet"

    const val SOCIAL = "social"

    const val AGE_MIN = 18
    const val HEIGHT_FEMALE_DEFAULT = 160

    /**
     * Returns -1 when the name is not in the list, as indexOf does.
     */
    fun constellationToIndex(name: String) = constellation.indexOf(name)

    /**
     * Any index outside 1..11, including 0 and -1, yields the first entry, so
     * getConstellation(constellationToIndex(unknownName)) returns the first name.
     */
    fun getConstellation(constell: Int): String {
        return if (1 <= constell && constell < constellation.size) {
            constellation[constell]
        } else {
            constellation[0]
        }
    }

    const val OWN_CAR = "车产"

    const val OWN_HOUSE = "房产"
}
