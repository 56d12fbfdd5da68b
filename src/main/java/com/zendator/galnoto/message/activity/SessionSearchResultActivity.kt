/*
 * Shows session search results for a keyword or a filter set held by the presenter, and lets the
 * user go back to the search page to edit either one. initView picks the header (filter list or
 * keyword text) and connects the result list to the presenter's adapter. initState starts the
 * first search with search(true), and the presenter replies through searchSuccess or searchEmpty.
 * The first successful page attaches a scroll listener that requests later pages with
 * search(false). Leaving through the title bar's left button or a back press clears the session
 * search cache held on the application object.
 */
package com.zendator.galnoto.message.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.group.GroupMessageJumpHelper
import com.zendator.galnoto.message.view.ISessionSearchResultView
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.views.loadmore.OnRecyclerScrollLoadMoreListener
import com.zendator.library.views.loading.PageLoadingView
import databinding.ActivitySessionSearchResultBinding
import navigation.PageRouter
import com.zendator.galnoto.message.presenter.SessionSearchResultPresenter

class SessionSearchResultActivity :
    BaseActivityViewBinding<SessionSearchResultPresenter, ActivitySessionSearchResultBinding>(),
    ISessionSearchResultView {

    /**
     * Created in initView and reused by searchSuccess for the load-more listener; while it is
     * null, searchSuccess attaches no listener.
     */
    private var resultLayoutManager: InvalidContentLinearLayoutManager? = null

    override fun initData() {
    }

    override fun initEvent() {
        binding?.titleBar?.setLeftClickListener {
            finish()
            // Matches onBackPressed; leaving through either header in onClick does not clear this
            // cache.
            GalnoToApplication.getInstance().sessionSearchCache.clear()
        }
        // Both headers are handled in onClick below.
        setClickListeners(binding?.tvFilter, binding?.tvKeyword)
    }

    override fun initView() {
        initSystemBars()
        val presenter = presenter
        // Filter mode needs an empty keyword and a non-null filter array. A non-empty keyword
        // takes the second branch even when filters exist. With neither, both branches are skipped
        // and the headers keep their layout defaults.
        if (presenter?.keyword.isNullOrEmpty() && presenter?.filterArray != null) {
            // Search by filters only: show the horizontal filter list instead of the keyword
            binding?.tvFilter?.visible()
            binding?.tvKeyword?.gone()
            binding?.rvFilter?.visible()
            binding?.rvFilter?.setAdapter(presenter?.sessionFilterInputAdapter)
            val llm = InvalidContentLinearLayoutManager(this@SessionSearchResultActivity)
            llm.setOrientation(LinearLayoutManager.HORIZONTAL)
            binding?.rvFilter?.setLayoutManager(llm)
        } else if (!presenter?.keyword.isNullOrEmpty()) {
            binding?.tvKeyword?.setText(presenter?.keyword)
        }
        // The result adapter and layout manager are set in every case, whichever header branch
        // ran.
        binding?.rvResult?.setAdapter(presenter?.sessionSearchDecorator)
        resultLayoutManager = InvalidContentLinearLayoutManager(this@SessionSearchResultActivity)
        binding?.rvResult?.setLayoutManager(resultLayoutManager)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The true flag marks the first page, so searchSuccess adds the scroll listener only once.
        presenter?.search(true)
    }

    override fun getPageLoadingView(): PageLoadingView? = binding?.searchView

    /**
     * Later pages arrive with init false, so they do not stack duplicate scroll listeners.
     */
    override fun searchSuccess(init: Boolean) {
        binding?.rvResult?.visible()
        resultLayoutManager?.let { lm ->
            if (init) {
                // A scroll listener for paged loading is attached with the first page only.
                binding?.rvResult?.addOnScrollListener(object : OnRecyclerScrollLoadMoreListener(lm) {
                    override fun onLoadMore() {
                        presenter!!.search(false)
                    }
                })
            }
        }
    }

    override fun searchEmpty() {
        // Only an explicit true selects the ZalnoRen empty views; a null presenter or model shows
        // the generic one.
        val isZalnoRenFlow: Boolean = presenter?.model?.fromZalnoRen == true
        if (isZalnoRenFlow) {
            binding?.tvZalnoRenEmpty?.visible()
            binding?.zalnoRenEmptyView?.visible()
        } else {
            binding?.tvEmpty?.visible()
        }
        // The list is hidden so that only the empty-state views remain visible.
        binding?.rvResult?.gone()
    }

    override fun createPresenter(): SessionSearchResultPresenter = SessionSearchResultPresenter(this, this)

    override fun createBinding(): ActivitySessionSearchResultBinding =
        ActivitySessionSearchResultBinding.inflate(layoutInflater)

    override fun onBackPressed() {
        GalnoToApplication.getInstance().sessionSearchCache.clear()
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        if (view == null) return
        if (view == binding?.tvFilter) {
            val p = presenter
            val isZalnoRenFlow: Boolean = p?.model?.fromZalnoRen == true
            // Reopens search with only the filters, keeping the same ZalnoRen flag; a zero
            // transition and finish replace this page without animation.
            PageRouter.openSearch(this@SessionSearchResultActivity, null, p?.filterArray, isZalnoRenFlow)
            overridePendingTransition(0, 0)
            finish()
        } else if (view == binding?.tvKeyword) {
            val p = presenter
            val isZalnoRenFlow: Boolean = p?.model?.fromZalnoRen == true
            // Same as the filter case, but passes only the keyword and no filters.
            PageRouter.openSearch(this@SessionSearchResultActivity, p?.keyword, null, isZalnoRenFlow)
            overridePendingTransition(0, 0)
            finish()
        } else {
            // Any other view falls through to the base class handler.
            super.onClick(view)
        }
    }

    override fun jumpMessage(uid: String, name: String?, avatar: String?, gender: Int?) {
        // The chat opens through the shall dispatch by the other user's id, as the group pages do.
        GroupMessageJumpHelper.jumpMessage(uid)
    }
}
