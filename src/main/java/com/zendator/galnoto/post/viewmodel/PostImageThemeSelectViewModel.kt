/*
 * Feeds a theme picker with two sources: a fixed list of hot themes, and a flow of themes loaded
 * through ThemeInfoRequest. loadMineThemes copies the response and puts a given theme first if it
 * is missing. It then copies icons over from hot themes with the same name and publishes the list
 * to mineThemeList. A failed request only shows a toast.
 */
package com.zendator.galnoto.post.viewmodel

import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.screen.post.bean.PostImageThemeBean
import feed.http.ThemeInfoRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PostImageThemeSelectViewModel : BaseViewModel() {

    /**
     * Built once on first access and then reused; handleThemes reads it to look up icons by theme
     * name.
     */
    val hotThemeList: List<PostImageThemeBean> by lazy {
        initHotList()
    }

    /**
     * Stays null until the first successful load; mineThemeList exposes it read-only.
     */
    private val _data = MutableStateFlow<List<PostImageThemeBean>?>(null)
    val mineThemeList: StateFlow<List<PostImageThemeBean>?>
        get() = _data

    /**
     * Eighteen fixed name and drawable pairs. handleThemes matches server theme names against
     * these names exactly.
     */
    private fun initHotList(): List<PostImageThemeBean> {
        val target = mutableListOf<PostImageThemeBean>()
        target.add(PostImageThemeBean("日常", R.drawable.img_more_theme_riChang))
        target.add(PostImageThemeBean("旅行", R.drawable.img_more_theme_lvXing))
        target.add(PostImageThemeBean("摄影", R.drawable.img_more_theme_sheYing))
        target.add(PostImageThemeBean("健身", R.drawable.img_more_theme_jianShen))
        target.add(PostImageThemeBean("美食", R.drawable.img_more_theme_meiShi))
        target.add(PostImageThemeBean("搞笑", R.drawable.img_more_theme_gaoXiao))
        target.add(PostImageThemeBean("萌宠", R.drawable.img_more_theme_mengChong))
        target.add(PostImageThemeBean("运动", R.drawable.img_more_theme_yunDong))
        target.add(PostImageThemeBean("穿搭", R.drawable.img_more_theme_chuanDa))
        target.add(PostImageThemeBean("学习", R.drawable.img_more_theme_xueXi))
        target.add(PostImageThemeBean("文艺", R.drawable.img_more_theme_wenYi))
        target.add(PostImageThemeBean("情感", R.drawable.img_more_theme_qingGan))
        target.add(PostImageThemeBean("音乐", R.drawable.img_more_theme_yinYue))
        target.add(PostImageThemeBean("工作", R.drawable.img_more_theme_gongZuo))
        target.add(PostImageThemeBean("影视", R.drawable.img_more_theme_yingShi))
        target.add(PostImageThemeBean("美妆", R.drawable.img_more_theme_meiZhuang))
        target.add(PostImageThemeBean("动漫", R.drawable.img_more_theme_dongMan))
        target.add(PostImageThemeBean("游戏", R.drawable.img_more_theme_youXi))
        return target
    }

    fun loadMineThemes(theme: String?) {
        ThemeInfoRequest(httpTag).request(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                showToast(msg)
            }

            // The cast checks only that data is a List or null; the element types are not verified
            // until the elements are used.
            override fun onSuccess(data: Any?) {
                handleThemes(data as List<PostImageThemeBean>?)
            }

            private fun handleThemes(data: List<PostImageThemeBean>?) {
                val target = mutableListOf<PostImageThemeBean>()
                if (data != null) {
                    target.addAll(data)
                }
                // A non-empty theme that is not in the response goes in at index 0 with no icon.
                // For example, response [A, B] with theme C gives [C, A, B].
                if (!theme.isNullOrEmpty()) {
                    val hit = target.find {
                        it.theme == theme
                    }
                    if (hit == null) {
                        target.add(0, PostImageThemeBean(theme, null))
                    }
                }
                // Copies each icon from the hot theme with the same name, changing the beans in
                // place, response beans included. A name with no hot match keeps its current
                // iconId.
                for (b in target) {
                    val hpt = hotThemeList.find {
                        it.theme == b.theme
                    }
                    if (hpt != null) {
                        b.iconId = hpt.iconId
                    }
                }
                // tryEmit on a MutableStateFlow always succeeds; a list equal to the current value
                // does not notify collectors.
                _data.tryEmit(target)
            }

        })
    }
}
