/*
 * Shows a paged list of previously unlocked users as cards and opens a user's preview screen when
 * a card is tapped. The presenter fills the list through view callbacks: showSearchResult replaces
 * it, appendSearchResult extends it, and setLoadMoreEnabled manages a trailing footer card. The
 * preview's result comes back through the "result_preview" launcher registered in initData. That
 * handler updates the matching cards, may open a match screen, and records the judge per uid. On
 * back, the recorded judges are returned to the caller as extras keyed by uid.
 */
package com.zendator.galnoto.search.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.ViewHolderBindBuilder
import app.binding.SearchListBinding2
import app.launcher.ChatLauncher
import app.renrito.RenriToNavigator
import app.search.presenter.SearchUnlockHistoryPresenter
import app.util2.dpToPx
import app.view3.gone
import app.view4.LoadingController
import com.zendator.library.recyclerview.FastRecyclerView
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.search.bean.SearchCardBean
import com.zendator.galnoto.search.bean.SearchUserBean
import com.zendator.galnoto.search.model.SearchUnlockHistoryModel
import com.zendator.galnoto.search.viewholder.SearchResultFooterViewHolder
import com.zendator.galnoto.search.viewholder.SearchResultViewHolder
import com.zendator.galnoto.user.utils.UserUtils
import searchview.SearchUnlockHistoryView

class SearchUnlockHistoryActivity : BaseActivityViewBinding<SearchUnlockHistoryPresenter, SearchListBinding2>(), SearchUnlockHistoryView {

    /**
     * Backing list for the recycler, edited in place and followed by adapter notifications. It may
     * end with one footer card of type "loadMoreState", which the insert and pagination logic rely
     * on.
     */
    private val cards = mutableListOf<SearchCardBean>()
    /**
     * Serves only as a throttle token: message 0 has no handler code here, and only whether it is
     * still pending is checked.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    override fun createPresenter(): SearchUnlockHistoryPresenter {
        return SearchUnlockHistoryPresenter(this, this)
    }

    override fun createBinding(): SearchListBinding2 {
        return SearchListBinding2.inflate(LayoutInflater.from(this))
    }

    override fun initData() {
        // The key "result_preview" is looked up again in showUnlockedUser, so the preview screen's
        // result lands here. A missing judge extra reads as 0.
        registerResultLauncher("result_preview") { result ->
            if (result.resultCode != RESULT_OK) return@registerResultLauncher
            val uid = result.data?.getStringExtra("user_id")
            val judge = result.data?.getIntExtra("judge", 0) ?: 0
            val comment = result.data?.getStringExtra("recommend_super_like_comment")
            if (uid != null) {
                // Only the latest judge per uid is kept; onBackPressed reports these to the
                // caller.
                judgeResults[uid] = judge
            }
            // canComment becomes true when no comment came back. This runs before the judge check,
            // so cards change even when judge is 0.
            cards.filter{ it.user?.uid == uid }.forEach { it.user?.canComment  = comment.isNullOrEmpty() }
            val bean = result.data?.getParcelableExtra<RecommendMatchBean?>("recommend_match_matchbean")
            // With an empty uid or a judge of 0, neither the match screen nor the success message
            // is shown.
            if (!uid.isNullOrEmpty() && judge > 0) {
                // A non-empty match list opens the match screen; otherwise only a success message
                // appears. The card's judge state is updated in both cases.
                if (bean != null && bean.match?.isNotEmpty() == true) {
                    markMatched(uid, judge, bean)
                } else {
                    setProgress4(R.string.unlock_success)
                }
                updateJudgeState(uid, judge, comment)
            }
        }
    }

    override fun initEvent() {
        binding?.recyclerView?.addOnScrollListener(object :  RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast assumes the recycler uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Example: with 20 items, a last visible position of 19 while scrolling down
                // requests the next page.
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // The pending handler message throttles load-more requests to one per 100 ms
                if (lastVisiblePosition == totalItemCount - 1 && dy > 0
                    && !uiHandler.hasMessages(0)
                ) {
                    uiHandler.sendEmptyMessageDelayed(0, 100)
                    presenter?.loadNextPage()
                }
            }
        })
        binding?.recyclerView?.setActionListener(object : FastRecyclerView.ActionListener {
            override fun onAction(view: View?, action: String, item: Any?, position: Int) {
                if (action == "unlockUser" || action == "clickAvatar") {
                    // The item is assumed to be a SearchCardBean with a non-null user. Blocked
                    // users get a tip instead of the preview.
                    val user = (item as SearchCardBean).user!!
                    if (user.isBlock) {
                        setProgress4(R.string.blocked_du_r_tips)
                        return
                    }
                    showUnlockedUser(user)
                }
            }
        })
    }

    override fun initView() {
        initBaseView()
        // A null model reads as not face, so the unlocked-picture title is used.
        if ((presenter?.model as SearchUnlockHistoryModel?)?.isFace == true) {
            binding?.titleBarLayout?.setTitle(R.string.face_recognition_history)
        }else{
            binding?.titleBarLayout?.setTitle(R.string.n66_unlocked_picture)
        }
        // Each card's "type" field selects between the result and footer view holders.
        binding?.recyclerView?.setViewHolders(
            ViewHolderBindBuilder()
                .setFieldName("type")
                .addViewHolder(SearchResultViewHolder::class.java)
                .addViewHolder(SearchResultFooterViewHolder::class.java)
                .build()
        )
        binding?.recyclerView?.addItemDecoration(TopSpacingDecoration())
    }

    override fun initState(savedInstanceState: Bundle?) {
        presenter?.loadFirstPage()
    }

    override fun showHitTags(tags: List<String>) {}
    override fun showEmpty() {
        binding?.recyclerView.gone()
        binding?.emptyStatusView?.showPageEmpty()
    }
    override fun showUnlockResult(newInfo: SearchUserBean) {
    }

    override fun showBuySearchCard(source: String) {}
    override fun showViewedAll() {}
    override fun onBackPressed() {
        // The result is set only when at least one judge was recorded; otherwise the caller
        // receives the default result.
        if (judgeResults.isNotEmpty()) {
            val resultIntent = Intent()
            for ((uid, judge) in judgeResults) {
                resultIntent.putExtra(uid, judge)
            }
            setResult(RESULT_OK, resultIntent)
        }
        super.onBackPressed()
    }
    override fun refreshSearchCardNum() {
    }
    override fun appendSearchResult(users: List<SearchUserBean>) {
        // Example: 10 user cards plus a footer make 11 cards, so preSize is 10. Three users are
        // inserted at indices 10, 11 and 12, the footer moves to 13, and the range (10, 3) is
        // announced.
        val preSize = if (hasLoadMoreFooter()) cards.size - 1 else cards.size
        // Each new card is inserted in front of the current last card
        users.forEach { user -> cards.add(cards.size - 1, SearchCardBean.newItemCard(user)) }
        binding?.recyclerView?.adapter?.notifyItemRangeInserted(preSize, users.size)
    }
    /**
     * Rebuilds the list from scratch, so any previous footer is dropped.
     */
    override fun showSearchResult(hasMore: Boolean, users: List<SearchUserBean>) {
        cards.clear()
        for (user in users) {
            cards.add(SearchCardBean.newItemCard(user))
        }
        binding?.recyclerView?.setItems(cards)
    }
    override fun getLoadingController(): LoadingController? {
        return binding?.loadingStatusView
    }


    /**
     * Ensures at most one footer. True adds a footer if none exists. False marks an existing
     * footer as ended, or appends one already marked ended.
     */
    override fun setLoadMoreEnabled(hasMore: Boolean) {
        if (hasMore) {
            if (!hasLoadMoreFooter()) {
                cards.add(SearchCardBean.newLoadMoreCard())
                binding?.recyclerView?.adapter?.notifyItemInserted(cards.size - 1)
            }
        } else {
            if (hasLoadMoreFooter()) {
                val position = cards.size - 1
                cards[position].isEnd = true
                binding?.recyclerView?.adapter?.notifyItemChanged(position)
            } else {
                cards.add(SearchCardBean.newLoadMoreCard(true))
            }
        }
    }

    /**
     * Every card whose user has this uid is updated and redrawn, so duplicate cards stay in sync.
     */
    fun updateJudgeState(uid: String, judge: Int, comment: String?) {
        for (i in cards.indices) {
            val card = cards[i]
            if (card.user?.uid == uid) {
                card.user?.judge = judge
                card.user?.canComment  = comment.isNullOrEmpty()
                binding?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
    }

    /**
     * Tracks the match once, then flags each card with this uid as matched and opens the match
     * screen for it. The screen gets 2 when judge is 1, and 4 otherwise.
     */
    fun markMatched(uid: String, judge: Int, recommendMatchBean: RecommendMatchBean) {
        UserUtils.trackMatchByType(getUniqueId(),
            uid, recommendMatchBean.sid?:"", recommendMatchBean.match,
            recommendMatchBean.qaBranch)
        for (i in cards.indices) {
            val card = cards[i]
            if (card.user?.uid == uid) {
                card.user?.isMatched = true
                RenriToNavigator.showRenriTo(this, false, false,
                    if (judge == 1) 2 else 4, recommendMatchBean, uid, card.user?.avatar,
                    card.user?.gender ?: 0,
                    true)
            }
        }
    }

    /**
     * Redraws the user's cards before opening the preview. The preview gets the "result_preview"
     * callback, so its result reaches the handler in initData.
     */
    override fun showUnlockedUser(user: SearchUserBean) {
        for (i in cards.indices) {
            val card = cards[i]
            if (card.user?.uid == user.uid) {
                binding?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
        ChatLauncher.openSearchUser(
            this, user.uid, user.judge, "定向搜索-解锁记录页", user.isMatched, user.canComment , (presenter?.model as SearchUnlockHistoryModel?)?.isFace, getResultCallbacks()["result_preview"])
    }

    private fun hasLoadMoreFooter(): Boolean {
        // An empty list reports no footer; otherwise the last card's type decides.
        return if (cards.isNotEmpty()) {
            // The footer is recognised by its type string, which must match the value the view
            // holder binding reads.
            TextUtils.equals(cards[cards.size - 1].type, "loadMoreState")
        } else false
    }

    /**
     * Latest judge per uid from preview results; a later result for the same uid overwrites the
     * earlier one.
     */
    private val judgeResults = mutableMapOf<String, Int>()

    /**
     * Adds a 15 dp gap above every item, including the footer.
     */
    private class TopSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.top = 15.dpToPx()
        }
    }

    companion object
}
