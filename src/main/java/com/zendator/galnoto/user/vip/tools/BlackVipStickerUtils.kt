/*
 * Keeps lookup tables of sticker labels and drawable resource ids that all share one sticker
 * index, plus per-gender lists of the indices a user may pick. stickerIndexExist checks an index
 * against the list chosen by the isShe flag. The photo drawable arrays have the same lengths as
 * the per-gender lists: seven for male and eight for female.
 */
package com.zendator.galnoto.user.vip.tools

import com.zendator.galnoto.R

object BlackVipStickerUtils {
    const val STICKER_NONE = "隐藏标识"
    const val STICKER_1 = "黑金VIP"
    const val STICKER_2 = "名校废柴"
    const val STICKER_3 = "纳税大户"
    const val STICKER_4 = ""
    const val STICKER_5 = ""

    const val STICKER_6 = "仙女本仙"
    const val STICKER_7 = "可盐可甜"
    const val STICKER_8 = "中二少女"
    const val STICKER_9 = "帅气姐姐"

    const val STICKER_10 = "优雅搬砖"
    const val STICKER_11 = "兼职梗王"
    const val STICKER_12 = "峡谷王者"

    /**
     * The position in this array is the sticker index used by every other table here, so its 13
     * entries must stay aligned with both drawable arrays.
     */
    val stickerStringArray = arrayOf(STICKER_NONE, STICKER_1, STICKER_2, STICKER_3, STICKER_4, STICKER_5, STICKER_6, STICKER_7, STICKER_8, STICKER_9, STICKER_10, STICKER_11, STICKER_12 )


    /**
     * A 0 entry, at indices 0, 4 and 5, stands for no drawable.
     */
    val stickerDrawableRidArray = arrayOf(0, R.drawable.icon_vip_sticker2_available,R.drawable.icon_vip_sticker3_available, R.drawable.icon_vip_sticker4_available, 0, 0,
        R.drawable.icon_vip_sticker7_available,R.drawable.icon_vip_sticker8_available,R.drawable.icon_vip_sticker9_available,R.drawable.icon_vip_sticker10_available, R.drawable.icon_vip_sticker1_available, R.drawable.icon_vip_sticker5_available, R.drawable.icon_vip_sticker6_available )
    /**
     * Same layout as the available array, with 0 at the same three indices.
     */
    val stickerUnAvailableDrawableRidArray = arrayOf(0, R.drawable.icon_vip_sticker2_un_available, R.drawable.icon_vip_sticker3_un_available, R.drawable.icon_vip_sticker4_un_available, 0, 0,
        R.drawable.icon_vip_sticker7_un_available,R.drawable.icon_vip_sticker8_un_available,R.drawable.icon_vip_sticker9_un_available,R.drawable.icon_vip_sticker10_un_available, R.drawable.icon_vip_sticker1_un_available, R.drawable.icon_vip_sticker5_un_available, R.drawable.icon_vip_sticker6_un_available )

    /**
     * These values are sticker indices, not drawables; 4 and 5 appear in neither gender list.
     */
    val stickerMaleIndex = arrayOf(0, 1, 10, 2, 11, 12, 3)
    val stickerFemaleIndex = arrayOf(0, 1, 7, 8, 9, 6, 2, 10)

    val stickerMalePhotoDrawableRidArray =
        arrayOf(R.drawable.icon_vip_photo_sticker, R.drawable.icon_vip_photo_sticker1,
            R.drawable.icon_vip_photo_sticker10, R.drawable.icon_vip_photo_sticker11,
            R.drawable.icon_vip_photo_sticker12, R.drawable.icon_vip_photo_sticker13, R.drawable.icon_vip_photo_sticker14  )

    val stickerFemalePhotoDrawableRidArray =
        arrayOf(R.drawable.icon_vip_photo_sticker, R.drawable.icon_vip_photo_sticker2,
            R.drawable.icon_vip_photo_sticker3, R.drawable.icon_vip_photo_sticker4,
            R.drawable.icon_vip_photo_sticker5, R.drawable.icon_vip_photo_sticker6, R.drawable.icon_vip_photo_sticker7, R.drawable.icon_vip_photo_sticker8 )


    fun stickerIndexExist(stickerIndex: Int, isShe: Boolean): Boolean {
        // Negative indices fail here, and indices above 12 fail later because neither list holds
        // them. For example, index 7 returns true when isShe is true and false otherwise.
        if (stickerIndex < 0) return false

        if (isShe) {
            if (stickerFemaleIndex.contains(stickerIndex))
                return true
        } else {
            if (stickerMaleIndex.contains(stickerIndex))
                return true
        }
        return false
    }



}
