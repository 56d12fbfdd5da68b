/*
 * Keeps a daily count of recommendation likes as a JSON bean in preferences, and picks a pair of
 * avatar URLs for display. getLikeNum reads the bean and clears it once its startTime is no longer
 * today. recordLike either increments the bean or restarts it. getAvatarPair prefers avatars
 * already in the run cache and otherwise builds random URLs from the preferred gender.
 */
package app.recommend

import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import com.google.gson.Gson
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.beans.LikeNumBean
import com.zendator.core.network.JsonUtils
import java.util.Random

object RecommendManager {

    fun getLikeNum(): Int {
        val data = PreferenceStoreProvider.store.getString(
            AppStateStore.likedCountForRecommendInDay,
            ""
        )
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(
                data,
                LikeNumBean::class.java
            )
        } else null
        // A missing bean and one from an earlier day both count as zero, and the stored entry is
        // removed.
        return if (bean != null && TimeFormatter.instance.isWithinToday(bean.startTime)) {
            bean.num
        } else {
            PreferenceStoreProvider.store.remove(AppStateStore.likedCountForRecommendInDay)
            0
        }
    }

    /**
     * 获取头像地址
     */
    fun getAvatarPair(): List<String> {
        fun buildAvatarUrl(gender: Int): String {
            // Gender 2 becomes 1 or 0 at random: nextInt(100) gives 1 for rolls 51 to 99 and 0
            // otherwise. Any other value passes through unchanged.
            val sex = if (gender == 2) {
                if (Random().nextInt(100) > 50) {
                    1
                } else 0
            } else gender
            // The file name is the sex followed by a digit from 0 to 3, so sex 1 with a roll of 2
            // gives avatar/12.png.
            return "https://oss.example/avatar/${sex}${Random().nextInt(4)}.png"
        }
        val sex =
            RuntimeRegistry.instance.getLazyAccountId().getUserInfo().preference.preferGender
        val likedAvatars = GalnoToApplication.getAppRunCache().likedAvatarList
        val owner = likedAvatars.getOrNull(1) ?: buildAvatarUrl(sex)
        var other = likedAvatars.getOrNull(0) ?: buildAvatarUrl(sex)
        // Rebuilds other until it differs from owner, so even two equal cached URLs end up as a
        // distinct pair.
        while (other == owner) {
            other = buildAvatarUrl(RuntimeRegistry.instance.getLazyAccountId().getUserInfo().preference.preferGender)
        }
        return listOf(owner, other)
    }

    /**
     * 保存喜欢记录
     *
     */
    fun recordLike() {
        val data = PreferenceStoreProvider.store.getString(
            AppStateStore.likedCountForRecommendInDay,
            ""
        )
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, LikeNumBean::class.java)
        } else null
        val likeBean = when {
            bean == null -> LikeNumBean()
            else -> bean
        }
        if (TimeFormatter.instance.isWithinToday(likeBean.startTime)) {
            // Within the same day, the count grows by one and endTime moves forward. Otherwise,
            // the count restarts at 1 with a new start and end time.
            likeBean.num += 1
            likeBean.endTime = System.currentTimeMillis()
        } else {
            likeBean.num = 1
            likeBean.startTime = System.currentTimeMillis()
            likeBean.endTime = System.currentTimeMillis()
        }
        PreferenceStoreProvider.store.putString(
            AppStateStore.likedCountForRecommendInDay,
            JsonUtils.gson.toJson(likeBean)
        )
    }

}
