/*
 * Shows search results as one RecyclerView list of cards. The list starts with a header card, then
 * has one item card per user, and may end with a load-more card or a footer card. The presenter
 * drives the list by calling showSearchResult, then appendSearchResult, setLoadMoreEnabled and
 * showViewedAll, and every change to the shared cards list is followed by an adapter notify call
 * at the same index. Scrolling to the bottom requests the next page, and item actions lead to
 * unlocking, buying or opening a user's profile. The profile screen reports back through the
 * "result_preview" launcher, which updates judge and comment state and may start the match flow.
 */
package com.zendator.galnoto.search.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.zendator.library.recyclerview.FastRecyclerView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchListBinding2 as SearchListBinding
import app.event.bus.EventBus as EventDispatcher
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.search.bean.SearchCardBean
import com.zendator.galnoto.search.bean.SearchUserBean
import com.zendator.galnoto.search.model.SearchUserModel
import com.zendator.galnoto.search.viewholder.SearchResultFooterViewHolderTest
import com.zendator.galnoto.search.viewholder.SearchResultHeaderViewHolder
import com.zendator.galnoto.search.viewholder.SearchResultViewHolder
import com.zendator.galnoto.user.utils.UserUtils
import app.event.EventData
import app.annotation.ViewHolderBindBuilder
import app.launcher.ChatLauncher
import app.view4.LoadingController
import app.search.presenter.SearchUserPresenter
import app.today.view.PurchaseFlashCityController
import app.today.view.PurchaseSearchView
import app.renrito.RenriToNavigator
import searchview.SearchUnlockHistoryView
import app.util2.DensityUtils

/**
 * 定向搜索结果页
 */
class SearchResultActivity : BaseActivityViewBinding<SearchUserPresenter, SearchListBinding>(),
    PurchaseSearchView by PurchaseFlashCityController(),
    SearchUnlockHistoryView {

    /**
     * Backs the adapter. Once showSearchResult has run, index 0 holds the header card, user item
     * cards follow, and at most one "loadMoreState" card or one "footer" card sits at the end.
     * Later edits notify the adapter by position instead of calling setItems again, so positions
     * in this list must match adapter positions.
     */
    private val cards: MutableList<SearchCardBean> = ArrayList()
    /**
     * Serves only as a timer. A pending message with what 0 means a page load was just requested,
     * which limits loadNextPage calls to one per 100 ms.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(): SearchListBinding? = SearchListBinding.inflate(LayoutInflater.from(this));

    override fun createPresenter(): SearchUserPresenter? = SearchUserPresenter(this, this)


    override fun showHitTags(tags: List<String>) {

    }

    /**
     * Rebuilds the whole list and drops any load-more or footer card. The header value is the
     * model's card count when hasPurchase is true, -2 when there are no users, and -1 otherwise.
     * For example, hasPurchase false with three users gives [header(-1), item, item, item].
     */
    override fun showSearchResult(hasPurchase: Boolean, list: List<SearchUserBean>) {
        cards.clear()
        val headerCard: SearchCardBean = if (hasPurchase) {
            val cardNum: Int = presenter!!.model.searchCardNum

            SearchCardBean.newHeaderCard(cardNum)
        } else if (list.isEmpty()) {
            SearchCardBean.newHeaderCard(-2) // 无结果
        } else {
            SearchCardBean.newHeaderCard(-1) // 有结果，但也提示购买
        }
        cards.add(headerCard)

        list.forEach {
            val card = SearchCardBean.newItemCard(it)
            cards.add(card)
        }

        binding?.recyclerView?.setItems(cards)
    }

    override fun appendSearchResult(list: List<SearchUserBean>) {
        // When a load-more card is last, new items go in front of it. For example, [header, a, b,
        // loadMore] gives start 3, and appending x and y yields [header, a, b, x, y, loadMore]
        // with notifyItemRangeInserted(3, 2).
        val start: Int = if (hasLoadMore()) cards.size - 1 else cards.size
        // 新数据从 start 开始插入（有加载更多项时插在其之前）
        list.forEachIndexed { i, it ->
            cards.add(start + i, SearchCardBean.newItemCard(it))
        }
        binding?.recyclerView?.adapter?.notifyItemRangeInserted(start, list.size)
    }

    /**
     * Looks only at the last card, and only when there are more than two cards. A list holding
     * just the header and one trailing card therefore reports false.
     */
    private fun hasLoadMore(): Boolean {
        return if (cards.size > 2) {
            TextUtils.equals(cards[cards.size - 1].type, "loadMoreState")
        } else {
            false
        }
    }

    /**
     * Calling this twice in a row has no extra effect, because showing when the card is already
     * present, or hiding when it is absent, does nothing.
     */
    override fun setLoadMoreEnabled(showOrHide: Boolean) {
        if (showOrHide) {
            if (!hasLoadMore()) {
                cards.add(SearchCardBean.newLoadMoreCard())
                binding?.recyclerView?.adapter?.notifyItemInserted(cards.size - 1)
            }
        } else {
            if (hasLoadMore()) {
                val index: Int = cards.size - 1
                cards.removeAt(index)
                binding?.recyclerView?.adapter?.notifyItemRemoved(index)
            }
        }
    }

    override fun showViewedAll() {
        // Keeps at most one footer. It is appended after whatever card is currently last.
        val footerCard: SearchCardBean? = cards.find { it.type == "footer" }
        if (footerCard != null) {
            return
        }
        cards.add(SearchCardBean.newFooterCard())
        binding?.recyclerView?.adapter?.notifyItemInserted(cards.size - 1)
    }

    /**
     * Updates the header only when its stored value is null or is neither -2 nor -1. For example,
     * a header holding 5 with a model count of 4 becomes 4 and row 0 is redrawn, while a header
     * holding -1 stays as it is.
     */
    override fun refreshSearchCardNum() {
        val cardNum: Int = presenter!!.model.searchCardNum
        if (cards.size > 0 && cards[0].type == "header") {
            // headerCard 为 -2（无结果）或 -1（有结果但提示购买）时保持不变，否则更新卡数量
            var searchCardNum2: Int? = cards[0].searchCardNum
            if (searchCardNum2 == null || searchCardNum2 != -2) {
                searchCardNum2 = cards[0].searchCardNum
                if (searchCardNum2 == null || searchCardNum2 != -1) {
                    cards[0].searchCardNum = cardNum
                    binding?.recyclerView?.adapter?.notifyItemChanged(0)
                }
            }
        }
        // These steps run whether or not the header changed. The count is broadcast as
        // "refresh_search_card_num" and also stored as this screen's OK result, so the launching
        // screen receives it on return.
        val eventData = EventData("")
        eventData.payload = cardNum
        EventDispatcher.dispatchWithData("refresh_search_card_num", eventData)
        this.setResult(Activity.RESULT_OK, Intent().putExtra("search_result_search_card_num", cardNum))
    }

    override fun showEmpty() {
        // An empty result closes the screen instead of showing an empty state.
        finish()
    }

    fun handleMatched(uid: String, judge: Int, recommendMatchBean: RecommendMatchBean) {
        // Tracks the match and passes an empty sid when the bean has none.
        UserUtils.trackMatchByType(getUniqueId(), uid, recommendMatchBean.sid ?: "", recommendMatchBean.match, recommendMatchBean.qaBranch)

        // For every card whose uid matches, marks the user as matched and opens RenriTo, using
        // mode 2 when judge is 1 and mode 4 otherwise. No row is redrawn here; the result handler
        // calls updateJudge afterwards to do that.
        cards.forEachIndexed { index, card ->
            if (card.user?.uid == uid) {
                card.user?.isMatched = true
                RenriToNavigator.showRenriTo(this, false, false, if (judge == 1) 2 else 4, recommendMatchBean, uid,
                    card.user?.avatar, card.user?.gender ?: 0, true)
            }
        }
    }

    /** 更新给用户评价后的状态 - 评价状态、是否可留言 */
    fun updateJudge(uid: String, judgeResult: Int, matchId: String?) {
        cards.forEachIndexed { index, card ->
            if (card.user?.uid == uid) {
                card.user?.judge = judgeResult
                // Commenting is allowed only when matchId is null or empty.
                card.user?.canComment = matchId == null || matchId.isEmpty()

                // 只刷新这一行
                binding?.recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }


    override fun initView() {
        prepareView()
        // 过滤条件标签
        val tags = intent.getStringArrayListExtra("search_result_filter_tags")
        if (tags != null) {
            binding?.searchFilterView?.show(tags) { finish() }
        }

        // Each card's "type" field chooses its view holder. "loadMoreState" maps to a plain layout
        // rather than to a holder class.
        binding?.recyclerView?.setViewHolders(
            ViewHolderBindBuilder()
                .setFieldName("type")
                .addViewHolder(SearchResultViewHolder::class.java)
                .addViewHolder(SearchResultFooterViewHolderTest::class.java)
                .addViewHolder(SearchResultHeaderViewHolder::class.java)
                .addValue("loadMoreState", R.layout.item_recyclerview_search_list_load_more)
                .build()
        )

        // Puts the same top offset, DensityUtils.toPixelInt(15), above every item, the first one
        // included.
        binding?.recyclerView?.addItemDecoration(TopSpaceDecoration())
    }

    override fun initEvent() {
        // 加载更多
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager = (
                        recyclerView.layoutManager as LinearLayoutManager)
                val lastItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                // Runs only when the last item is visible and the list is scrolling down.
                // onScrolled fires many times per gesture, so the message check lets at most one
                // loadNextPage call through in each 100 ms window.
                if (lastItemPosition == layoutManager.itemCount - 1 && dy > 0) {
                    if (!mainHandler.hasMessages(0)) {
                        mainHandler.sendEmptyMessageDelayed(0, 100)
                        presenter?.loadNextPage()
                    }
                }
            }
        })

        // item view 行为，比如解锁用户
        binding?.recyclerView?.setActionListener(object : FastRecyclerView.ActionListener {
          override fun onAction(view: View?, action: String, data: Any?, tag: Int) {
            when (action) {
                "clickAvatar" -> {

                    // An unlocked user opens at once. Otherwise, a card count of zero or less
                    // opens the buy window, and a positive count only shows a toast, because the
                    // actual unlock goes through the "unlockUser" action.
                    val user = (data as SearchCardBean).user!!
                    if (user.unlock) {
                        showUnlockedUser(user)
                        return
                    }

                    // A missing model counts as zero cards.
                    val cardNum = (presenter?.model as SearchUserModel?)?.searchCardNum ?: 0
                    if (cardNum <= 0) {
                        showBuySearchCard("搜索结果页点击「解锁他/她」")
                        return

                    } else {
                        showToast("解锁资料后可查看清晰照片~")
                    }
                }

                "reSearch" -> {
                    finish()
                }

                "purchase" -> {
                    showBuySearchCard("搜索结果页点击「立即获取」")
                }

                "unlockUser" -> {
                    val searchPresenter = presenter
                    if (searchPresenter != null) {
                        val user = (data as SearchCardBean).user!!
                        searchPresenter.onUserClick(user)
                    }
                }
            }
          }
        })
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Requests the first page, whose results arrive through showSearchResult.
        presenter?.loadFirstPage()
    }

    override fun initData() {
        // Handles the result of the profile screen opened in showUnlockedUser, which looks up its
        // callback under this same key.
        registerResultLauncher("result_preview") { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val user_id = result.data?.getStringExtra("user_id")
                val judgeResult = result.data?.getIntExtra("judge", 0) ?: 0
                val matchID = result.data?.getStringExtra("recommend_super_like_comment")

                // Updates canComment on every matching card before the user id is checked, without
                // redrawing; rows are redrawn only through updateJudge when judgeResult is
                // positive.
                cards.forEach {
                    if (it.user?.uid == user_id) {
                        it.user?.canComment = matchID.isNullOrEmpty()
                    }
                }

                val bean: RecommendMatchBean? =
                    result.data?.getParcelableExtra("recommend_match_matchbean")
                if (null != user_id && user_id.isNotEmpty()) {
                    // With a positive judge, a bean with a non-empty match starts handleMatched
                    // and anything else shows an error toast; updateJudge records the judge in
                    // both cases. A judge of 0 or a missing user id changes nothing further.
                    if (judgeResult > 0) {
                        val matchId = bean?.match

                        if (bean == null || matchId == null || matchId.isEmpty()) {
                            showToastRes(R.string.server_java_error_docs)
                        } else {
                            handleMatched(user_id, judgeResult, bean)
                        }
                        updateJudge(user_id, judgeResult, matchID)
                        return@registerResultLauncher
                    }
                    return@registerResultLauncher
                }
                return@registerResultLauncher
            }
        }
    }

    override fun showUnlockResult(newInfo: SearchUserBean) {
        showToast("用户信息发生变化，请重新确认信息")
        // Replaces the user object on each matching card and redraws those rows.
        cards.forEachIndexed { index, card ->
            if (card.user?.uid == newInfo.uid) {
                card.user = newInfo
                binding?.recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun showUnlockedUser(user: SearchUserBean) {
        cards.forEachIndexed { index, card ->
            if (card.user?.uid == user.uid) {
                binding?.recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
        // Opens the profile with the "result_preview" callback, so returning from it lands in the
        // handler registered in initData.
        ChatLauncher.openSearchUser(this, user.uid, user.judge, "定向搜索-解锁记录页", user.isMatched, false,
            callback = getResultCallbacks()["result_preview"])
    }

    override fun getLoadingController(): LoadingController? = binding?.loadingStatusView

    override fun showBuySearchCard(source: String) {
        val showCeil: String
        // Only the exact "立即获取" source selects the purchase label; any other source, including the
        // avatar click, selects the unlock label.
        if (source == "搜索结果页点击「立即获取」") {
            showCeil = "条件筛选结果页购买"
        } else {
            showCeil = "解锁条件筛选结果"
        }

        // Comes from the PurchaseFlashCityController delegate and is passed an empty trailing
        // lambda.
        preparePurchaseSearchUserWindow(this, source, showCeil, this, this, false) {}
    }

    /**
     * Sets only the top offset and leaves the other sides at zero.
     */
    private class TopSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = DensityUtils.toPixelInt(15)
        }
    }

    companion object

}
