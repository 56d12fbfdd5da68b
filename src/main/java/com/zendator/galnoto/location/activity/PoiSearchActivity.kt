/*
 * Runs a place search: the user types a key, the typing is debounced by one second through a
 * main-thread handler, and a request then fetches points of interest near a target location and
 * lists them. Picking a row returns the whole result list and the chosen index to the caller. Both
 * locations, the abroad flag, the post-mode flag and the region are read from intent extras in
 * initData. initView uses the adapter created there, so initData has to run first. Results live in
 * poiList, which the adapter reads directly. Visibility is switched between the list, a
 * loading/retry view and an empty-state title.
 */
package com.zendator.galnoto.location.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.location.PoiListBean
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.http.HttpCallback
import app.decor.ColoredDividerDecoration
import app.gesture.fling.IndexListener
import app.location3.LocationMapPoiAdapter
import app.view4.LoadingController
import com.zendator.galnoto.base.mvp.MvpView
import poi.PoiListRequest
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import app.util2.ResourceUtils
import app.util2.dpToPx
import app.binding.ChatBinding
import weakhandler.WeakMainHandler

class PoiSearchActivity: SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, ChatBinding>(), MvpView {
    /**
     * Each array needs values at index 0 and 1, or searchPois sends nothing; it stays null when
     * the extra is missing.
     */
    private var targetLocation: DoubleArray? = null
    private var mineLocation: DoubleArray? = null
    /**
     * Nullable, but getBooleanExtra defaults to false, so this and searchPoiFromPost are non-null
     * after initData.
     */
    private var isAbroad: Boolean? = null
    private var searchPoiFromPost: Boolean? = null
    private var region: String? = null

    private lateinit var adapter: LocationMapPoiAdapter
    /**
     * Holds the activity through get(), which may return null; handleMessage then does nothing for
     * searches.
     */
    private val handler: PoiSearchHandler = PoiSearchHandler(this)

    /**
     * Shared backing list of the adapter; every change to it must be followed by
     * notifyDataSetChanged or the rows go stale.
     */
    private val poiList: MutableList<PoiBean> = ArrayList()

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun onSoftInputShown() {
        super.onSoftInputShown()
    }

    override fun onSoftInputHidden() {
        super.onSoftInputHidden()
    }

    override fun createBinding() : ChatBinding {
        return ChatBinding.inflate(LayoutInflater.from(this))
    }

    override fun initData() {
        this.mineLocation = intent.getDoubleArrayExtra("location_mine")
        this.targetLocation = intent.getDoubleArrayExtra("location_target")

        isAbroad = intent.getBooleanExtra("location_is_abroad", false)

        searchPoiFromPost = intent.getBooleanExtra("location_search_poi_from_post", false)

        region = intent.getStringExtra("location_search_poi_region")

        // The adapter copies nothing: getData returns poiList itself, so it always sees the
        // current contents.
        adapter = LocationMapPoiAdapter(object : IAdapterArrayData<PoiBean> {
            override fun getData(): List<PoiBean> = poiList

        }, object : IndexListener {
            // With an empty list the activity finishes without setResult, so the caller gets the
            // default cancelled result. Otherwise the full list goes back as an array and the
            // caller indexes it with the position.
            override fun onIndexSelected(position: Int) {
                if(poiList.isNotEmpty()){
                    val result = Intent()
                    result.putExtra("location_poi_list", poiList.toTypedArray())
                    result.putExtra("location_poi_position", position)

                    setResult(Activity.RESULT_OK, result)
                }

                finish()
            }
        })

        adapter.setSelectedPosition(-1)
    }


    override fun initState(state: Bundle?) {
    }


    override fun initEvent() {
        setWrappedClickListeners(binding?.emojiTextOne)
        binding?.container?.let { super.bindRootLayout(it) }

        binding?.editText?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // A non-empty edit shows loading at once and cancels any pending what=0
                    // message before queuing a new one. Typing "c", "ca", "caf" less than a second
                    // apart therefore sends only "caf", one second after the last key.
                    if (!editable.isNullOrEmpty()) {
                        showLoading()
                        handler.removeMessages(0)

                        // search one second after the last edit
                        val msg = handler.obtainMessage(0)
                        msg.obj = binding?.editText?.text?.toString()
                        handler.sendMessageDelayed(msg, 1000)
                    } else {
                        // Clearing the input cancels the pending search and empties the list. A
                        // request already in flight reaches onSuccess with empty text and only
                        // calls showResults.
                        handler.removeMessages(0)

                        showResults()
                        poiList.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }

        setHideOnTouchOutside(true)
        addInputViews(binding?.editText)
    }


    override fun initView() {
        initBaseView()
        val layoutManager: RecyclerView.LayoutManager = InvalidContentLinearLayoutManager(this.baseContext)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        // Dividers are half a dp high and inset 12dp from the start edge.
        val dividerHeight: Int = dpToPx(0.5)
        val startOffset: Int = dpToPx(12)
        val dividerColor = ContextCompat.getColor(this@PoiSearchActivity, R.color.bt)
        binding?.recyclerView?.addItemDecoration(ColoredDividerDecoration(dividerHeight, startOffset, 0, dividerColor))

        // The post-mode hint replaces the layout's default hint only when the extra was true.
        if(searchPoiFromPost == true){
            binding?.editText?.hint = ResourceUtils.getStringRes(R.string.post_search_poi_hint)
        }

        binding?.editText?.requestFocus()
        showSoftInput2(binding?.editText)
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it){
                binding?.emojiTextOne -> {
                    finish()
                }
                else -> super.onClick(v)
            }
        }
    }

    override fun onPreResume() {
        // Posting defers the focus request until the view's queued work has run.
        binding?.editText?.post { binding?.editText?.requestFocus() }
    }

    fun getStatusView(): LoadingController? {
        return binding?.loadingStatus
    }

    fun showResults(){
        binding?.titleText?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.loadingStatus?.visibility = View.GONE
    }

    fun showLoading(){
        binding?.titleText?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.loadingStatus?.visibility = View.VISIBLE
        getStatusView()?.showLoading()
    }

    fun showError(){
        binding?.titleText?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.loadingStatus?.visibility = View.VISIBLE
        // Retry searches with whatever text is in the box when it is tapped, not the key that
        // failed.
        getStatusView()?.showRetry { onSearchButtonClick(it) }
    }

    fun showEmptyState(){
        binding?.titleText?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.GONE
        binding?.loadingStatus?.visibility = View.GONE
    }

    private fun onSearchButtonClick(v: View){
        // An empty box makes retry do nothing, leaving the retry view showing.
        if(binding?.editText?.text.isNullOrEmpty()){
            return
        }

        binding!!.editText.text.toString().let {
            searchPois(it)
        }
    }

    private fun searchPois(key: String){
        // Skips the request for an empty key or when either location lacks a latitude or longitude
        // slot, which also guards the !! below.
        if(key.isEmpty() || this.targetLocation?.getOrNull(0) == null || this.targetLocation?.getOrNull(1) == null
            || this.mineLocation?.getOrNull(0) == null || this.mineLocation?.getOrNull(1) == null)
        {
            return
        }

        PoiListRequest(pageTag, this@PoiSearchActivity.targetLocation!!, this@PoiSearchActivity.mineLocation!!, key, isAbroad = isAbroad, region = region)
            .enqueue(object : HttpCallback<PoiListBean?> {
                override fun onFailure(code: Int, message: String) {
                    // ignore failures of a key that is no longer in the input
                    if (key == binding?.editText?.text?.toString()) {
                        showError()
                    }
                }

                override fun onSuccess(data: PoiListBean?) {
                    // Empty input means the text watcher has already cleared the list, so only the
                    // list view is restored.
                    if (!binding?.editText?.text?.toString().isNullOrEmpty()) {
                        // ignore results of a key that is no longer in the input
                        if (key == binding?.editText?.text?.toString()) {
                            val resultList = data?.poiList
                            if (!resultList.isNullOrEmpty()) {
                                showResults()
                                poiList.clear()
                                poiList.addAll(resultList)
                                adapter.notifyDataSetChanged()
                            } else {
                                // poiList keeps its earlier entries here, but the list is hidden
                                // behind the empty-state title.
                                showEmptyState()
                            }
                        }
                    } else {
                        showResults()
                    }
                }
            })
    }

    /**
     * Only what=0 is handled. A String obj starts a search on the activity. Any other obj, such as
     * a null from a missing binding, just shows the list.
     */
    class PoiSearchHandler(presenter: PoiSearchActivity) :
        WeakMainHandler<PoiSearchActivity>(presenter){

        override fun handleMessage(msg: Message) {
            if(msg.what == 0){
                if(msg.obj is String){
                    get()?.apply {
                        searchPois(msg.obj as String)
                    }
                }else{
                    get()?.showResults()
                }
            }
        }
    }
}
