/*
 * Declares the callbacks a list screen exposes to the code driving it: refresh results, item
 * insertion and removal, scrolling, navigation and bottom sheets. It extends the page loading and
 * page empty contracts, so one implementer also handles those states.
 */
package com.zendator.galnoto.group.feed

import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.framework.widget.page.empty.IPageEmptyView
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.MessageListBean

interface IGroupListView : IPageLoadingView, IPageEmptyView {

    /**
     * 列表数据刷新完成回调
     */
    fun onRequestFinish(success: Boolean, firstTime: Boolean)

    /**
     * 新发布了一条动态（或者是正在发布中的动态后）
     */
    fun onNewPostAdd()

    /**
     * 发帖占位
     */
    fun insertItem(position: Int)

    fun netFail(code: Int)

    fun updateEmptyView(isEmpty: Boolean)

    /**
     * 跳转发消息详情页
     */
    fun jumpMessage(uid: String)

    /**
     * 跳转检查
     */
    fun checkJump(create: Boolean, jump: () -> Unit)

    /**
     * 跳转到用户简页
     */
    fun jumpUserPreview(group: GroupInfoBean)

    /**
     * 举报
     */
    fun showBottomReport(position: Int, gender: Int, uid: String, gid: String)

    /**
     * 删除
     */
    fun showBottomDelete(position: Int, group: GroupInfoBean)


    /**
     * 详情
     */
    fun jumpDetail(positionImage: Int, group: GroupInfoBean)

    /**
     * The message list argument is nullable, so implementations must also route when no existing
     * message list is passed.
     */
    fun routePrivateMessage(gid: String, group: GroupInfoBean, messageListBean: MessageListBean?)

    fun newLike()

    fun createOfFavorite()

    /**
     * 滚动到顶部
     */
    fun scrollToTop()

    fun onScrollWhenHideAll(scrollY: Int)

    /**
     * 通知当前列表是否满足展示女性专区盲盒入口的条件
     */
    fun onFemaleOnlyPelnoVelBannerEligibilityChanged(show: Boolean)

    /**
     * Counterpart to insertItem; both take a position in the list.
     */
    fun removeItem(position: Int)
}
