package com.zendator.galnoto.message.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.shared.data.message.MessageContent
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.MessageUtils
import contract.IIMSessionSearchResultView
import databinding.ActivitySessionSearchResultBinding
import extensions.hide
import extensions.show
import extensions.showAll
import navigation.PageRouter
import com.zendator.galnoto.message.presenter.SessionSearchResultPresenter
import scroll.LoadMoreScrollListener
import search.SessionSearchHelper
import widget.SearchStateView

class SessionSearchResultActivity :
    BaseActivityViewBinding<SessionSearchResultPresenter, ActivitySessionSearchResultBinding>(),
    IIMSessionSearchResultView {

    private var resultCallback: SessionSearchHelper.ResultCallback? = null
    private var resultLayoutManager: InvalidContentLinearLayoutManager? = null

    override fun onInitListeners() {
    }

    override fun setupTitleBar() {
        binding?.titleBar?.setLeftClickListener {
            finish()
            // The search cache is cleared only when leaving by this button or by back (see
            // onBackPressed), not when finishing after a result is picked or when reopening the
            // search page.
            GalnoToApplication.getInstance().sessionSearchCache.clear()
        }
        setOnClickListeners(binding?.tvFilter, binding?.tvKeyword)
    }

    override fun bindContent() {
        initSystemBars()
        val presenter = presenter
        // A filter-only search (empty keyword, non-null filters) shows the filter list and hides
        // the keyword; with a keyword, only the keyword text is set.
        if (presenter?.keyword.isNullOrEmpty() && presenter?.filters != null) {
            // Search by filters only: show the horizontal filter list instead of the keyword
            binding?.tvFilter?.show()
            binding?.tvKeyword?.hide()
            binding?.rvFilter?.show()
            binding?.rvFilter?.setAdapter(presenter?.filterAdapter)
            val llm = InvalidContentLinearLayoutManager(this@SessionSearchResultActivity)
            llm.setOrientation(LinearLayoutManager.HORIZONTAL)
            binding?.rvFilter?.setLayoutManager(llm)
        } else if (!presenter?.keyword.isNullOrEmpty()) {
            binding?.tvKeyword?.setText(presenter?.keyword)
        }
        binding?.rvResult?.setAdapter(presenter?.resultAdapter)
        resultLayoutManager = InvalidContentLinearLayoutManager(this@SessionSearchResultActivity)
        binding?.rvResult?.setLayoutManager(resultLayoutManager)
    }

    override fun loadInitialData(arguments: Bundle?) {
        presenter?.loadResults(true)
    }

    override fun onRelease() {
        super.onRelease()
        // Drop the callback on release so this screen no longer holds it.
        resultCallback = null
    }

    override val searchView: SearchStateView?
        get() = binding?.searchView

    override fun showResults(userResults: Boolean) {
        binding?.rvResult?.show()
        resultLayoutManager?.let { lm ->
            if (userResults) {
                // A scroll listener for paged loading is attached only for user results; each call
                // with true adds another listener.
                binding?.rvResult?.addOnScrollListener(object : LoadMoreScrollListener(lm) {
                    override fun onLoadMore() {
                        presenter!!.loadResults(false)
                    }
                })
            }
        }
    }

    override fun updateHeaderVisibility() {
        // A null presenter or model counts as not the love-story flow.
        val isZalnoRenFlow: Boolean = presenter?.model?.fromZalnoRen == true
        if (isZalnoRenFlow) {
            showAll(binding?.tvZalnoRenEmpty, binding?.zalnoRenEmptyView)
        } else {
            binding?.tvEmpty?.show()
        }
        // The result list is hidden whenever an empty view is shown.
        binding?.rvResult?.hide()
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
            PageRouter.openSearch(this@SessionSearchResultActivity, null, p?.filters, isZalnoRenFlow)
            // No transition animation, so the search page appears to replace this one in place.
            overridePendingTransition(0, 0)
            finish()
        } else if (view == binding?.tvKeyword) {
            val p = presenter
            val isZalnoRenFlow: Boolean = p?.model?.fromZalnoRen == true
            PageRouter.openSearch(this@SessionSearchResultActivity, p?.keyword, null, isZalnoRenFlow)
            overridePendingTransition(0, 0)
            finish()
        } else {
            super.onClick(view)
        }
    }

    override fun onUidSelected(uid: String, tabType: String?, fromFlag: String?, position: Int?) {
        val isZalnoRenFlow: Boolean = presenter?.model?.fromZalnoRen == true
        if (isZalnoRenFlow) {
            // In the love-story flow the pick goes back through the callback, and this screen
            // closes. A null position is sent as 0.
            resultCallback?.onUserSelected(uid, tabType, fromFlag, position ?: 0)
            finish()
            return
        }

        // Loading is hidden even when no session comes back; nothing opens then.
        val callback: (MessageContent?) -> Unit = { openedSession ->
            openedSession?.let { session: MessageContent ->
                if (MessageUtils.isSystemSession(session)) {
                    PageRouter.openSystemSession(this)
                } else {
                    Intent(this, MessageActivity::class.java).apply {
                        putExtra("session_id", session.session.sid)
                        startActivity(this)
                    }
                }
            }
            hideLoading()
        }
        val handled = resultCallback?.openSession(uid, callback)
        // The spinner shows only on an explicit false. With no callback (null), nothing is shown.
        if (handled == false) showLoading()
    }

    fun setResultCallback(callback: SessionSearchHelper.ResultCallback?) {
        this@SessionSearchResultActivity.resultCallback = callback
    }
}
