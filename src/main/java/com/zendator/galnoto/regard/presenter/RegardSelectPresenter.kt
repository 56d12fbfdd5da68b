/*
 * Drives a screen that lists users a regard can be sent to. The adapter reads its rows straight
 * from the model, and this presenter loads the first page and later pages through the model's
 * request and then tells the adapter what changed. The adapter's click callbacks look rows up in
 * the model and hand them to the view. An "edu_veri_status" event redraws every row. A returned
 * activity result either closes the view or updates the matching user's rows. Adapter
 * notifications use the data index plus one.
 */
package com.zendator.galnoto.regard.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.regard.adapter.RegardSelectAdapter
import com.zendator.galnoto.regard.bean.RegardListBean
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.regard.model.RegardSelectModel
import com.zendator.galnoto.regard.view.IRegardSelectView
import com.zendator.galnoto.tools.ext.getString

class RegardSelectPresenter(
    context: Context,
    baseView: IBaseView,
    iView: IRegardSelectView
) : BaseMvpPresenter<RegardSelectModel?, IRegardSelectView?>(
    baseView,
    iView,
    RegardSelectModel()
),
    IPageLoadingPresenter, GalnoToEventReceiveListener {
    val adapter: RegardSelectAdapter

    init {
        // Registered for the presenter's whole life and paired with the unregister in detachView,
        // so events stop once the view is gone.
        OneToMoreEventServices.register(arrayOf("edu_veri_status"), this)
        // The model is passed as the adapter's data source, so the presenter never copies the list
        // and only needs to notify the adapter after changing the model.
        adapter = RegardSelectAdapter(context,
            model as IAdapterArrayData<RegardUserItemBean>,
            object : RegardSelectAdapter.OnNotifyListener {
                override fun onItemClick(position: Int) {
                    // Looks the clicked row up in the model's data and passes that user to the
                    // view to show.
                    iView.showUser(model!!.getData().get(position) as RegardUserItemBean)
                }

                override fun sendRegard(position: Int) {
                    iView.sendRegard(model!!.getData().get(position) as RegardUserItemBean)
                }
            })
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        // Any other action is ignored. The verification change redraws all rows without reloading
        // any data.
        when (action) {
            "edu_veri_status" -> adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * 加载数据
     */
    fun load() {
        // The full-page loading state stays up until the first response arrives, and both
        // callbacks replace it.
        showPageLoading(iView)
        model!!.request(object : HttpListener<RegardListBean> {
            override fun requestSuccess(bean: RegardListBean?) {
                if (bean == null) {
                    // A null body is treated like a failure, and the retry action simply runs load
                    // again.
                    showPageRetry(iView) { load() }
                } else {
                    hidePageLoading(iView)
                    // loadMore appends later pages to this stored bean's userlist.
                    model!!.regardListBean = bean
                    if (bean.userlist.isNullOrEmpty()) {
                        iView?.onDataEmpty()
                    } else {
                        // When the server marks the first page as the last one, the footer is
                        // hidden right away.
                        if (bean.isEnd) {
                            adapter.hideFooter()
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                showPageRetry(iView) { load() }
            }
        })
    }

    /**
     * Set before each loadMore request and cleared in both callbacks, so only one loadMore request
     * is in flight at a time.
     */
    private var loadingMore = false

    /**
     * 加载更多
     */
    fun loadMore() {
        //如果当前正在加载更多,则不必在重复请求
        if (loadingMore || model!!.isEnd == true) return
        loadingMore = true
        model!!.request(object : HttpListener<RegardListBean> {
            override fun requestSuccess(t: RegardListBean?) {
                loadingMore = false
                // A null page hides the footer and appends nothing.
                if (t == null) {
                    adapter.hideFooter()
                } else {
                    if (t.isEnd) adapter.hideFooter()
                    if (!t.userlist.isNullOrEmpty()) {
                        // Requires an earlier successful load() that stored a bean with a non-null
                        // userlist.
                        // Adapter positions sit one past data indices.
                        val start = model!!.data.size + 1
                        model!!.regardListBean!!.userlist!!.addAll(t.userlist!!)
                        // For example, with 20 stored users and 10 new ones, start is 21, so
                        // adapter rows 21 to 30 are reported as inserted.
                        adapter.notifyItemRangeInserted(start, t.userlist!!.size)
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // On failure the footer stays and the flag is cleared, so the next call to
                // loadMore retries.
                baseView?.showToast(msg)
                loadingMore = false
            }
        })
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        // RESULT_OK closes this screen. Any other result with data is read for a returned user
        // card.
        if (resultCode == Activity.RESULT_OK) {
            iView?.finishView()
        } else if (null != data) {
            //勾搭成功刷新页面
            val card = data.getParcelableExtra<RegardUserItemBean?>("key_data")
            if (null != card) {
                // Every row whose uid matches is updated, not just the first one. For example, a
                // match at data index 4 refreshes adapter row 5.
                for (index in model!!.data.indices) {
                    if (model!!.data.get(index).uid == card.uid) {
                        model!!.data.get(index).letterStatus = 3
                        adapter.notifyItemChanged(index + 1)
                    }
                }
            }
        }
    }

    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        // Type 1 picks one header text, and any other type picks the other.
        if (model!!.type == 1) adapter.setTopString(getString(R.string.regard_select_list_top))
        else adapter.setTopString(getString(R.string.regard_select_list_top_death))
    }
}
