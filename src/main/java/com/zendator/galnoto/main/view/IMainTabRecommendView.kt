/*
 * Declares the recommend-tab view contract. It extends the shared main tab fragment contract
 * together with IShallAction and RecommendControlListener. It switches among recommend,
 * recommend-empty and explore pages, drives exposure progress and end pages, and plays CTR gain
 * enter and exit animations. It also hands out the concrete recommend fragments, the hosting
 * MainTabMvpActivity and an activity result launcher, so a caller can reach them without casting.
 */
package com.zendator.galnoto.main.view

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.library.shall.IShallAction
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.listener.RecommendControlListener
import com.zendator.galnoto.recommend.fragment.RecommendEmptyFragment
import com.zendator.galnoto.recommend.fragment.RecommendFragment

/**
 * Implementers must satisfy three contracts at once, so any member added to IShallAction or
 * RecommendControlListener also lands on every recommend view.
 */
interface IMainTabRecommendView : IMainTabFragment, IShallAction, RecommendControlListener {

    /**
     * 获取当前的 RecommendEmptyFragment 实例
     */
    fun getRecommendEmptyFragment(): RecommendEmptyFragment<*>

    /**
     * 获取当前的 RecommendFragment 实例
     */
    fun getRecommendFragment(): RecommendFragment

    fun getMainTabActivity(): MainTabMvpActivity

    /**
     * The launcher comes back non-null. As AndroidX requires, it must be registered before the
     * owner reaches the started state, and callers only launch it.
     */
    fun getActivityResultLauncher(): ActivityResultLauncher<Intent>

    fun hidePreferenceGuide()

    /**
     * The boolean sets visibility directly rather than toggling, so repeated calls with the same
     * value leave the view unchanged.
     */
    fun setBrileVioAfterMatchFlowVisible(visible: Boolean)

    /**
     * 推荐页是否可以接受页面切换后的窗口弹窗分发
     */
    fun canDispatchRecommendTabSwitchWindow(): Boolean

    /**
     * 检查定位设置
     */
    fun checkLocationBackSetting()

    /**
     * 显示位置更新
     */
    fun showLocationUpdate(address: String, location: List<Double>)

    /**
     * 显示推荐页tab
     */
    fun showRecommendTab(forcePage: String? = null)

    /**
     * 刷新会员状态
     */
    fun refreshVip()

    /**
     * 显示广场页
     */
    fun showExplorePage(smoothScroll: Boolean = false)

    /**
     * 显示推荐页
     */
    fun showRecommendPage(smoothScroll: Boolean = false)

    /**
     * 刷新双人组队预览
     */
    fun refreshIxlaVoPreviewPresentation()

    /**
     * 到刷新时间时刷新双人组队推荐
     */
    fun refreshIxlaVoRecommendForNoonTimer()

    /**
     * 替换为推荐页
     */
    fun replaceRecommendPage(smoothScroll: Boolean = false)

    /**
     * 替换为推荐空页面
     */
    fun replaceRecommendEmptyPage(smoothScroll: Boolean = false)

    /**
     * 到刷新时间时重新创建推荐页
     */
    fun recreateRecommendFragmentForNoonTimer()

    /**
     * 显示曝光
     */
    fun showExpose(inProgress: Boolean)

    /**
     * 隐藏曝光
     */
    fun hideExpose()

    /**
     * 显示曝光结束页面
     */
    fun showExposeEndPage(exposeNum: Int, likeNum: Int)

    /**
     * 显示曝光进行中的页面
     */
    fun showExposeProgressPage(exposeNum: Int)

    /**
     * 显示曝光进度调试页面
     */
    fun showExposeProgressPageTest(exposeNum: Int, likeNum: Int, rate: Float)

    fun showRecover(show: Boolean)

    /**
     * 显示ctr增益 进入动画
     */
    fun showCtrlEnterAnimation(type: Int)

    /**
     * 显示ctr增益 退出动画
     */
    fun showCtrlExitAnimation(type: Int)

    /**
     * 首页好评弹窗
     */
    fun showAppStoreComment()

    /**
     * Pairs with closePageTransform; callers are expected to close a transform they opened.
     */
    fun openPageTransform()

    fun closePageTransform()

    fun dismissWindowEditInfo()

    fun feedbackSucceed(upload: Boolean)

    /**
     * Receives avatar strings as a list, so an empty list is a valid input that implementers must
     * handle.
     */
    fun refreshRecommendEmptyLikeUserPhotos(avatars: List<String>)
}
