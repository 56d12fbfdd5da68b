/*
 * Page-loading view contract for a user search screen. Through these callbacks it receives result
 * lists (a full set with a hit flag, an appended batch, or empty), load-more visibility, per-user
 * match and refresh updates, filter labels, a viewed-all notice and purchase prompts.
 */
package com.zendator.galnoto.search.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.search.bean.SearchUserBean

interface ISearchUserView : IPageLoadingView {

    fun onDataSet(hit: Boolean, list: List<SearchUserBean>)

    fun onDataInsert(list: List<SearchUserBean>)

    fun onDataEmpty()

    fun refreshLoadMore(show: Boolean)

    fun previewUser(user: SearchUserBean)

    fun showMatch(uid: String, judge: Int, recommendMatchBean: RecommendMatchBean?)

    fun refreshUser(uid: String, judge: Int, comment: String)

    fun refreshSearchCardNum()

    fun setFilter(data: List<String?>)

    fun showViewedAll()

    fun unlockFailAndRefreshItem(newInfo: SearchUserBean)

    fun showPurchaseSearchUserWindow(source: String)
}
