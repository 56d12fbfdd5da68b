/*
 * Keeps a per-day count of recommendation likes in preferences as a JSON LikeNumBean, and picks
 * avatar images for a liked-by display. The count is read by getLikeCountForRecommendInDay and
 * written by increaseLikeCountForRecommendInDay. Both treat a record whose start time is outside
 * the current GMT+8 day as expired. The avatar helpers return either a remote URL built from a
 * gender digit and an index, or a bundled drawable.
 */
package com.zendator.galnoto.recommend.utils

import com.google.gson.Gson
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.beans.LikeNumBean
import com.zendator.galnoto.user.privatra.utils.toJsonStr
import java.util.Random

object LikeNumCountUtils {

    private fun getRandomAvatarByGender(gender: Int):String{

        // Gender 2 picks avatarGender at random: nextInt(100) > 50 gives 1 for 51..99, so 1 comes up 49 times
        // in 100. The file index is 0..3, e.g. avatarGender=1 and index 2 give "…12.png".
        val (avatarGender,avatarCount) = if(gender == 2) {
            // 双性
            Pair(if(Random().nextInt(100) > 50) 1 else 0,4)
        } else {
            // Any gender other than 2 becomes the first digit of the file name unchanged.
            Pair(gender,4)
        }

        return "https://assets.example/avatar/$avatarGender${Random().nextInt(avatarCount)}.png"
    }

    fun getLikeCountForRecommendInDay(): Int {
        val likeNumJson = PreferenceServices.store.getString(LoginSettingKey.LIKED_COUNT_FOR_RECOMMEND_IN_DAY , "")
        val likeNumBean = if(likeNumJson.isNotEmpty()) Gson().fromJson(likeNumJson, LikeNumBean::class.java) else null
        // Returns num only when startTime falls within today in GMT+8; otherwise it removes the
        // key and returns 0, including when nothing was stored.
        return if (likeNumBean != null && DateUtils.inTodayGMT8(likeNumBean.startTime)) likeNumBean.num else PreferenceServices.store.remove(LoginSettingKey.LIKED_COUNT_FOR_RECOMMEND_IN_DAY).run { 0 }
    }



    fun getLikedAvatarList():List<String>{

        val preferGender = AccountRuntimeServices.myProfileStore.get().preference.preferGender

        val likedAvatarList = GalnoToApplication.getAppRunCache().likedAvatarList

        // Slot 1 of the cached list becomes the first entry returned and slot 0 the second. Each
        // falls back to a random URL for the preferred gender when its slot is absent.
        val to = likedAvatarList.getOrNull(1) ?: getRandomAvatarByGender(preferGender)

        var from = likedAvatarList.getOrNull(0) ?: getRandomAvatarByGender(preferGender)
        // Redraws until from differs from to, so the returned pair never repeats a URL.
        while (from == to){
            from = getRandomAvatarByGender(AccountRuntimeServices.myProfileStore.get().preference.preferGender)
        }


        return listOf(to,from)

    }

    fun getLocalRandomAvatarByGender(gender: Int): Int {




        val (avatarGender,drawables) = if (gender == 2) {
            // 双性
            val gender = AccountRuntimeServices.myProfileStore.get().user.gender
            // For gender 2 the drawable set follows the opposite of the user's own gender: user
            // gender 0 gives the male set, and any other value gives the female set.
            val oppositeGender = if(gender == 0) 1 else 0
            Pair(oppositeGender,
                 if (oppositeGender == 0) arrayOf(R.drawable.femal_1,R.drawable.femal_2,R.drawable.femal_3) else arrayOf(R.drawable.male_1,R.drawable.male_2,R.drawable.male_3)
            )
        } else {
            Pair(gender, if (gender == 0) arrayOf(R.drawable.femal_1,R.drawable.femal_2,R.drawable.femal_3) else arrayOf(R.drawable.male_1,R.drawable.male_2,R.drawable.male_3) )
        }

        return drawables[Random().nextInt(drawables.size)]
    }

    fun increaseLikeCountForRecommendInDay() {
        var likeNumJson = PreferenceServices.store.getString(LoginSettingKey.LIKED_COUNT_FOR_RECOMMEND_IN_DAY , "")
        val likeNumBean = if(likeNumJson.isNotEmpty()) Gson().fromJson(likeNumJson, LikeNumBean::class.java) else null
        val data = likeNumBean ?: LikeNumBean()
        // On the same day, num is incremented and endTime updated; otherwise the record restarts
        // at 1 with fresh times. A new LikeNumBean goes through the same date check.
        if(DateUtils.inTodayGMT8(data.startTime)){ // 在当天
            data.num++
            data.endTime = System.currentTimeMillis()
        } else {
           data.apply {
                num = 1
                startTime = System.currentTimeMillis()
                endTime = System.currentTimeMillis()
            }
        }
        likeNumJson = data.toJsonStr()
        PreferenceServices.store.put(LoginSettingKey.LIKED_COUNT_FOR_RECOMMEND_IN_DAY, likeNumJson)

    }

}
