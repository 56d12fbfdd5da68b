/*
 * Shows four vertical lists of article links that are filled from one paged request, where each
 * page's items are sorted by their subType into four backing lists. getData hands those lists out
 * by the same numbers 1 to 4 that initData gives the adapters. Only the fourth list pages further:
 * its adapter sits inside a RetryLoadMoreAdapter, and both the scroll listener and the retry
 * callback call loadNextPage until a response reports the end. initData must run before initView,
 * because initView reaches the adapters through safe calls and would otherwise leave the lists
 * without adapters. initState starts the first load, and each success refreshes all four lists
 * through the handler.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ArticleLinkRequest
import app.binding.TitleBarRecyclerBinding
import app.gesture.fling.IndexListener
import adapter.ArticleAdapter
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.ArticleLinkBean
import com.zendator.galnoto.views.WebActivity
import loadmore.RetryLoadMoreAdapter
import com.zendator.galnoto.base.mvp.apater.IMultiAdapterData
import weakhandler.WeakMainHandler

class MatchQuickActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarRecyclerBinding>(),
    IMultiAdapterData<ArticleLinkBean> {
    private var firstAdapter: ArticleAdapter? = null
    private var secondAdapter: ArticleAdapter? = null
    private var thirdAdapter: ArticleAdapter? = null
    /**
     * Internal so MatchQuickLoadMoreListener can put the footer into its loading state before
     * asking for a page.
     */
    internal var concatAdapter: RetryLoadMoreAdapter? = null
    /**
     * Page number sent with the next request; it grows only on success, so a failed page is asked
     * for again with the same index.
     */
    private var pageIndex = 0
    /**
     * Copied from the "end" field of every response; while true, scrolling and retry stop loading
     * and pull-up is turned off.
     */
    internal var hasEnded = false
    /**
     * These lists are only ever appended to and never cleared, so items from every loaded page
     * pile up in order.
     */
    private val firstItems = ArrayList<ArticleLinkBean>()
    private val secondItems = ArrayList<ArticleLinkBean>()
    private val thirdItems = ArrayList<ArticleLinkBean>()
    private val fourthItems = ArrayList<ArticleLinkBean>()
    private val handler: MatchQuickHandler = MatchQuickHandler(this)

    override fun initData() {
        firstAdapter = ArticleAdapter(this, 1, this)
        secondAdapter = ArticleAdapter(this, 2, this)
        thirdAdapter = ArticleAdapter(this, 3, this)
        val lastAdapter = ArticleAdapter(this, 4, this)
        // Only the fourth adapter is wrapped for load-more; a retry after the last page does
        // nothing.
        concatAdapter = RetryLoadMoreAdapter(lastAdapter, object :
            RetryLoadMoreAdapter.RetryListener {
            override fun onRetry() {
                if (!hasEnded) {
                    loadNextPage()
                }
            }
        })
    }

    /**
     * Any sub type outside 1 to 4 gets null instead of a list.
     */
    override fun getData(subType: Int): MutableList<ArticleLinkBean>? {
        return when (subType) {
            1 -> firstItems
            2 -> secondItems
            3 -> thirdItems
            4 -> fourthItems
            else -> null
        }
    }

    override fun createBinding(): TitleBarRecyclerBinding {
        return TitleBarRecyclerBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initEvent() {

    }

    override fun initView() {
        setupBaseView()

        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.orientation = LinearLayoutManager.VERTICAL
        getBinding()?.firstList?.layoutManager = layoutManager1
        firstAdapter?.indexListener = object : IndexListener {
            override fun onIndexSelected(position: Int) {
                val intent =
                    Intent(this@MatchQuickActivity, WebActivity::class.java)
                // The clicked position indexes straight into firstItems, so adapter positions must
                // match this list one to one.
                intent.putExtra("web_url", firstItems[position].link)
                intent.putExtra("web_title", firstItems[position].title)
                startActivity(intent)
            }
        }

        getBinding()?.firstList?.adapter = firstAdapter

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        getBinding()?.secondList?.layoutManager = layoutManager2
        secondAdapter?.indexListener = object : IndexListener {
            override fun onIndexSelected(position: Int) {
                val intent =
                    Intent(this@MatchQuickActivity, WebActivity::class.java)
                intent.putExtra("web_url", secondItems[position].link)
                intent.putExtra("web_title", secondItems[position].title)
                startActivity(intent)
            }
        }
        getBinding()?.secondList?.adapter = secondAdapter

        val layoutManager3 = LinearLayoutManager(this)
        layoutManager3.orientation = LinearLayoutManager.VERTICAL
        getBinding()?.thirdList?.layoutManager = layoutManager3
        thirdAdapter?.indexListener = object : IndexListener {
            override fun onIndexSelected(position: Int) {
                val intent =
                    Intent(this@MatchQuickActivity, WebActivity::class.java)
                intent.putExtra("web_url", thirdItems[position].link)
                intent.putExtra("web_title", thirdItems[position].title)
                startActivity(intent)
            }
        }
        getBinding()?.thirdList?.adapter = thirdAdapter

        val layoutManager4 = LinearLayoutManager(this)
        layoutManager4.orientation = LinearLayoutManager.VERTICAL
        getBinding()?.fourthList?.layoutManager = layoutManager4
        // Reaching the end of the fourth list runs MatchQuickLoadMoreListener, which loads the
        // next page.
        getBinding()?.fourthList?.addOnScrollListener(MatchQuickLoadMoreListener(layoutManager4, this))
        (concatAdapter?.innerAdapter as ArticleAdapter?)?.indexListener = object : IndexListener {
            override fun onIndexSelected(position: Int) {
                val intent =
                    Intent(this@MatchQuickActivity, WebActivity::class.java)
                intent.putExtra("web_url", fourthItems[position].link)
                intent.putExtra("web_title", fourthItems[position].title)
                startActivity(intent)
            }
        }
        getBinding()?.fourthList?.adapter = concatAdapter
    }

    override fun initState(savedInstanceState: Bundle?) {
        // First load, sent with pageIndex 0.
        loadNextPage()
    }

    internal fun loadNextPage() {
        val request = ArticleLinkRequest(this.pageTag)
        // The request carries the user's gender from the runtime profile and the current page
        // number.
        request.send(
            RuntimeRegistry.instance.profile.user.gender,
            pageIndex,
            object : HttpCallback<String?> {
                override fun onSuccess(text: String?) {
                    val bean = JSON.parseObject(text)
                    hasEnded = bean.getBoolean("end")
                    // Example: after the first success pageIndex goes from 0 to 1, so the next
                    // scroll or retry asks for page 1.
                    pageIndex++
                    val array =
                        JSON.parseArray(bean.getString("articleLink"), ArticleLinkBean::class.java)
                    // Sort the articles into the four lists by their sub type
                    array?.let {
                        for (item in array) {
                            // An item whose subType is not 1 to 4 is dropped without being shown.
                            when (item.subType) {
                                1 -> firstItems.add(item)
                                2 -> secondItems.add(item)
                                3 -> thirdItems.add(item)
                                4 -> fourthItems.add(item)
                            }
                        }
                    }
                    // The refresh goes out as a message, so it runs in handleMessage and not
                    // inside the network callback.
                    handler.sendEmptyMessage(0)
                }

                override fun onError(errorCode: Int, msg: String) {
                    // On failure the footer is marked failed, and pageIndex and hasEnded stay
                    // unchanged for the retry.
                    showToast(msg)
                    concatAdapter!!.setFailed()
                }
            })
    }

    /**
     * Each step looks the activity up again with getTarget() and is skipped when it returns null.
     */
    private class MatchQuickHandler(activity: MatchQuickActivity) :
        WeakMainHandler<MatchQuickActivity>(activity) {
        override fun handleMessage(msg: Message) {
            getTarget()?.let {
                it.firstAdapter?.notifyDataSetChanged()
            }
            getTarget()?.let {
                it.secondAdapter?.notifyDataSetChanged()
            }
            getTarget()?.let {
                it.thirdAdapter?.notifyDataSetChanged()
            }
            getTarget()?.let {
                // Pull-up stays enabled only while the last response said more pages remain.
                it.concatAdapter?.setPullUpEnabled(!getTarget()!!.hasEnded)
            }
            getTarget()?.let {
                it.concatAdapter?.notifyDataSetChanged()
            }
        }
    }
}
