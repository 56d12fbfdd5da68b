/*
 * Picks the text, titles and image resources for the liked-me feature from a liked count, a gender
 * preference and the current profile. Gender images go through resolveLikedMeImageGender.
 * Formatted text fills its placeholders from AccountRuntimeServices.myProfileStore, which is read
 * again on each call.
 */
package com.zendator.galnoto.tools

import android.content.Context
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.ext.getString
import kotlin.math.roundToInt

object LikedMeUtils {

    // 偏好为 2 时按 isShe 取对应性别图片
    private fun resolveLikedMeImageGender(preferGender: Int?, isShe: Boolean): Int? {
        var imageGender = preferGender
        if (imageGender != null && imageGender == 2) {
            imageGender = if (!isShe) 1 else 0
        }
        return imageGender
    }

    fun getBlackVipLikedMeDesc(likedNum: Int): String {
        // A positive count uses the formatted red text; zero or a negative count returns the none
        // text as is, with no pronoun substituted.
        var strTips: String = if (likedNum > 0) {
            getDescText(R.string.black_vip_red)
        } else {
            GalnoToApplication.getInstance().getString(R.string.black_vip_none_red)
        }
        return strTips
    }

    fun getDescText(stringResourceId: Int): String {
        val content = GalnoToApplication.getInstance().getString(stringResourceId)
        // Fills the resource's format placeholder with the stored profile's thirdPersonPronoun; a
        // string without a placeholder comes back unchanged.
        return String.format(content, AccountRuntimeServices.myProfileStore.get().thirdPersonPronoun)
    }

    fun getLikedMeAvatar(preferGender: Int?, likedNum: Int, isShe: Boolean): Int {
        // A count of zero or less always gives the unlike image; otherwise only a resolved gender
        // of 1 gives the plain liked image, and null, 0 or any other value falls to the female
        // variant.
        return if (likedNum > 0) {
            val imageGender = resolveLikedMeImageGender(preferGender, isShe)
            if (imageGender != null && imageGender == 1) {
                R.mipmap.icon_liked_me_vip_dialog_liked
            } else {
                R.mipmap.icon_liked_me_vip_dialog_liked_female
            }
        } else {
            R.mipmap.icon_liked_me_vip_dialog_unlike
        }
    }

    fun getLikedMeDescDetail(context: Context, profile: MyProfileBean, likedNum: Int): CharSequence {
        // Divides the count by 7 and rounds to the nearest whole number: 3 gives 0.43 and so 0, 4
        // gives 0.57 and so 1, and 11 gives 1.57 and so 2.
        val vipDays = (likedNum / 7f).roundToInt()
        return when {
            // Black privilege is checked first, so it wins whatever vipDays is; the simple text is
            // used only when rounding gave 0.
            profile.inBlackPrivilege() -> {
                val content = context.getString(R.string.liked_username_detail_black)
                String.format(content, AccountRuntimeServices.myProfileStore.get().thirdPersonPronoun)
            }
            vipDays == 0 -> {
                val content = context.getString(R.string.liked_username_detail_simple)
                String.format(content, AccountRuntimeServices.myProfileStore.get().thirdPersonPronoun)
            }
            else -> SpannableStringUtils.parseAnnotationStr(
                context,
                R.string.liked_username_detail,
                vipDays.toString(),
                AccountRuntimeServices.myProfileStore.get().targetGenderText
            )
        }
    }

    /**
     * Counts of 8 or more show the number in the title; below 8 the plain title is used.
     */
    fun getLikedMeTitle(likedNum: Int): String = if (likedNum >= 8) {
        getLikedMeTitleWithNum(likedNum)
    } else {
        GalnoToApplication.getInstance().getString(R.string.liked_person)
    }

    fun getLikedMeTitleWithNum(likedNum: Int): String = "${getLikedNumHint(likedNum)}${getString(R.string.liked_person_with_num)}"

    /**
     * Caps the displayed count: 99 gives "99", while 100 or more gives "99+".
     */
    fun getLikedNumHint(likedNum: Int): String = if (likedNum > 99) "99+" else likedNum.toString()

    /**
     * 获取主页面，喜欢我的icon
     */
    fun getMainHomeLikedMeIcon(preferGender: Int?, isShe: Boolean): Int {
        // Uses the same gender rule as the avatar but ignores the count: only 1 picks the home
        // icon, and anything else picks the girl variant.
        val imageGender = resolveLikedMeImageGender(preferGender, isShe)
        return if (imageGender != null && imageGender == 1) {
            R.mipmap.icon_home_likeme
        } else {
            R.mipmap.icon_home_likeme_girl
        }
    }
}
