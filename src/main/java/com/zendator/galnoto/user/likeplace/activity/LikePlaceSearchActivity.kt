/*
 * Lets the user search points of interest by typed text and open a detail screen for a tapped
 * result, passing a liked place back to the caller. Each text change cancels the pending search
 * message and posts a new one to SearchHandler with a one-second delay; the handler calls
 * searchPois, and a successful response for the text still in the input refills pois and refreshes
 * the adapter. The pois list is shared by the adapter's data source, the tap listener and the
 * response handler. The show methods switch the empty, list and loading views. initData creates
 * the adapter, so it must run before initView and before the text watcher fires.
 */
package com.zendator.galnoto.user.likeplace.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.location.PoiListBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.likeplace.bean.LikePlaceDetailBean
import poi.PoiListRequest
import weakhandler.WeakMainHandler as WeakHandler
import app.decor.ColoredDividerDecoration
import app.gesture.fling.IndexListener
import app.util2.ResourceUtils
import app.util2.dpToPx
import app.location3.LocationMapPoiAdapter
import app.view4.LoadingController
import databinding.LikePlaceSearchBinding
import navigator.PoiNavigator

class LikePlaceSearchActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, LikePlaceSearchBinding>() {

    /**
     * Carries the delayed search messages and reaches the activity through get(), which can yield
     * null.
     */
    private val handler = SearchHandler(this)
    private lateinit var adapter: LocationMapPoiAdapter
    /**
     * Liked-place details from the starting intent, matched against a tapped result by poiId; null
     * when the extra is absent.
     */
    private var placeDetailList: ArrayList<LikePlaceDetailBean>? = null

    /**
     * Read live by the adapter through getData; emptied when the input is cleared and replaced
     * only by a non-empty response for the current query.
     */
    private val pois = mutableListOf<PoiBean>()
    /**
     * Both index 0 and index 1 must be present, or searchPois sends no request.
     */
    private var mineLocation: DoubleArray? = null

    override fun createBinding(): LikePlaceSearchBinding {
        return LikePlaceSearchBinding.inflate(LayoutInflater.from(this))
    }

    override fun initEvent() {
        setWrappedClickListeners(getBinding()?.clearView)
        getBinding()?.apply {
            bindRootLayout(root)
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Trimming makes whitespace-only input take the cleared-input branch below.
                    val query = s?.toString()?.trim()
                    if (query.isNullOrEmpty()) {
                        // Removing the pending message keeps an earlier delayed search from
                        // running after the input was cleared.
                        handler.removeMessages(WHAT_REQUEST_SEARCH)
                        showResults()
                        pois.clear()
                        adapter.notifyDataSetChanged()
                        return
                    }

                    // Debounce: search one second after the input stops changing
                    showLoading()
                    // For example, typing "ca" and then "caf" within a second removes the "ca"
                    // message, so only "caf" is searched, 1000 ms after the last change.
                    handler.removeMessages(WHAT_REQUEST_SEARCH)
                    handler.sendMessageDelayed(
                        handler.obtainMessage(WHAT_REQUEST_SEARCH, query),
                        1000L
                    )
                }
            })
            // The search key only shows a toast when the input is empty; returning true consumes
            // the action either way, and the search itself comes from the text watcher.
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isQueryEmpty()) {
                        showTextToast(this@LikePlaceSearchActivity, 0, "请输入搜索内容")
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        setHideOnTouchOutside(true)
        addInputViews(getBinding()?.searchInput)
        // Puts the cursor after any text already in the field.
        getBinding()?.searchInput?.let { it.setSelection(it.length()) }
    }

    override fun initView() {
        initBaseView()

        getBinding()?.apply {
            // The hint is a format string filled with the pronoun from the current profile.
            searchInput.hint = ResourceUtils.getString(R.string.search_like_place_hint_format, GalnoToApplication.getMyProfile().getThirdPersonPronoun())
            val layoutManager = InvalidContentLinearLayoutManager(baseContext)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            val decoration = ColoredDividerDecoration(
                dpToPx(0.5),
                dpToPx(12),
                0,
                ResourceUtils.getColor(R.color.f1f1f1)
            )
            recyclerView.addItemDecoration(decoration)
            // Focus is requested before showSoftInput2 so the keyboard opens on the search field.
            requestSearchFocus()
        }
        showSoftInput2(getBinding()?.searchInput)
    }

    override fun onPreResume() {
        getBinding()?.apply {
            // Posting defers the focus request until the view's queued work has run, and it is
            // requested again on every resume.
            searchInput.post {
                requestSearchFocus()
            }
        }
    }

    override fun initData() {
        mineLocation = intent.getDoubleArrayExtra("location_mine")
        placeDetailList = intent.getParcelableArrayListExtra("poi_place_detail_list")
        adapter = LocationMapPoiAdapter(
            object : IAdapterArrayData<PoiBean> {
                override fun getData(): List<PoiBean> {
                    return pois
                }
            },
            object : IndexListener {
                override fun onIndexSelected(pos: Int) {
                    // A position outside the current list is ignored.
                    val poi = pois.getOrNull(pos) ?: return
                    // Stays null when no detail list was passed or no poiId matches, and the
                    // detail screen is then opened with null.
                    val likePlaceDetailBean = placeDetailList?.firstOrNull {
                        it.poiId == pois[pos].poiId
                    }
                    PoiNavigator.openDetail(this@LikePlaceSearchActivity, poi, likePlaceDetailBean,
                        getResultCallbacks().get(REQUEST_ADD_PLACE)
                    )
                }
            }
        )
        // -1 means no row starts selected.
        adapter.setSelectedPosition(-1)

        // Registered under the same key that the tap listener reads from getResultCallbacks. A
        // non-OK result keeps this screen open, and an OK result finishes it, setting a result
        // only when a pin came back.
        registerResultLauncher(REQUEST_ADD_PLACE) {result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val like = result.data?.getParcelableExtra<LikePlaceDetailBean?>("like_place_pin")
                if (like != null) {
                    val intent = Intent()
                    intent.putExtra("like_place_pin", like)
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    private fun isQueryEmpty(): Boolean {
        // Text is trimmed before the check, so spaces alone count as empty.
        return getBinding()?.searchInput?.text?.trim()?.toString().isNullOrEmpty()
    }

    private fun requestSearchFocus() {
        getBinding()?.apply {
            searchInput.requestFocus()
        }
    }

    private fun searchPois(query: String?) {
        if (query.isNullOrEmpty()) {
            return
        }
        // Without both coordinates no request is made and the current view state is left
        // unchanged.
        if (mineLocation?.getOrNull(0) == null || mineLocation?.getOrNull(1) == null) {
            return
        }
        PoiListRequest(pageTag, mineLocation!!, mineLocation!!, query)
            .execute(object : HttpCallback<PoiListBean?> {
                override fun onFailure(code: Int, msg: String) {
                    // A failure for a query that no longer matches the input is dropped, so it
                    // cannot replace the state of a newer search.
                    if (query != getBinding()?.searchInput?.text?.trim()?.toString()) {
                        return
                    }
                    showLoadError()
                }

                override fun onSuccess(result: PoiListBean?) {
                    val bean = result
                    // If the input was cleared while the request was in flight, the list view is
                    // shown again; pois was already emptied by the text watcher.
                    if (isQueryEmpty()) {
                        showResults()
                        return
                    }
                    // Ignore responses for a query that is no longer in the input
                    if (query != getBinding()?.searchInput?.text?.trim()?.toString()) {
                        return
                    }
                    val poiList = bean?.poiList
                    // A null response or an empty list shows the empty view and leaves pois
                    // unchanged.
                    if (poiList.isNullOrEmpty()) {
                        showEmpty()
                    } else {
                        showResults()
                        pois.clear()
                        pois.addAll(poiList)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * clearView only shows a toast when the input is empty; every other view goes to the base
     * handler.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when (this) {
                getBinding()?.clearView -> {
                    if (isQueryEmpty()) {
                        showTextToast(this@LikePlaceSearchActivity, 0, "请输入搜索内容")
                    }
                }
                else -> super.onClick(this)
            }
        }
    }

    fun showResults() {
        getBinding()?.apply {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }

    fun showEmpty() {
        getBinding()?.apply {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Used while a debounced search is pending or a request is in flight.
     */
    fun showLoading() {
        getBinding()?.apply {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        }
        // The view is made visible before showLoading() so the animation runs on a shown view.
        loadingView()?.let { it.showLoading() }
    }

    fun loadingView(): LoadingController? {
        return getBinding()?.loadingView
    }

    /**
     * Errors share the loading area. Retry calls searchPois right away with the current trimmed
     * text, skipping the one-second delay.
     */
    fun showLoadError() {
        getBinding()?.apply {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        }
        loadingView()?.let {
            it.showRetry {
                if (!isQueryEmpty()) {
                    searchPois(getBinding()?.searchInput?.text?.trim()?.toString())
                }
            }
        }
    }

    class SearchHandler(activity: LikePlaceSearchActivity) : WeakHandler<LikePlaceSearchActivity>(activity) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // obj is the trimmed, non-empty query posted by the text watcher. If
                // get() returns null, the search is skipped.
                WHAT_REQUEST_SEARCH -> {
                    val query = msg.obj
                    // An obj that is not a String shows the list view instead of searching.
                    if (query is String) {
                        get()?.searchPois(query)
                    } else {
                        get()?.showResults()
                    }
                }
            }
        }
    }

    /**
     * Runs without a presenter.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(bundle: Bundle?) {

    }

    companion object {
        /**
         * what code for the debounced search; it is the only message SearchHandler acts on.
         */
        private const val WHAT_REQUEST_SEARCH = 0
        /**
         * Key shared by registerResultLauncher and the lookup in the tap listener, so both must
         * use this same value.
         */
        private const val REQUEST_ADD_PLACE = "result_request_add"
    }
}
