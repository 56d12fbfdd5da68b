/*
 * Loads the user's own like records through the model and drives the page's loading, retry and
 * empty states through the IPageLoadingPresenter helpers. The adapter is built on the same model
 * as this presenter and reports help and row clicks back to it, which forwards them to the view.
 */
package com.zendator.galnoto.regard.presenter

import android.content.Context
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.regard.adapter.RegardRecordAdapter
import com.zendator.galnoto.regard.adapter.RegardRecordAdapterListener
import com.zendator.galnoto.regard.bean.RegardRecordBean
import com.zendator.galnoto.regard.model.RegardRecordModel
import com.zendator.galnoto.regard.view.IRegardRecordView

/**
 * description ：我的心动记录 presenter
 */
class RegardRecordPresenter(context: Context, baseView: IBaseView, iView: IRegardRecordView) :
    BaseMvpPresenter<RegardRecordModel, IRegardRecordView>(baseView, iView, RegardRecordModel()),
    IPageLoadingPresenter {

    /**
     * 我的心动记录 列表 适配器
     */
    val adapter: RegardRecordAdapter = RegardRecordAdapter(
        context,
        model,
        object : RegardRecordAdapterListener {
            override fun onClickHelp(bean: RegardRecordBean) {
                // Reply 1 calls showInfo(true) and reply 2 calls showInfo(false); any other reply
                // value does nothing.
                when (bean.reply) {
                    1 ->
                        iView.showInfo(true)
                    2 ->
                        iView.showInfo(false)
                }
            }

            override fun onItemClick(position: Int) {
                // Reads the clicked row straight from model.data at the adapter's position.
                iView.showUser(model.data[position])
            }
        }
    )

    /**
     * 请求数据
     */
    fun request() {

        showPageLoading(iView)//显示白色加载视图
        model.request(object : HttpListener<List<RegardRecordBean>?> {
            override fun requestSuccess(t: List<RegardRecordBean>?) {
                hidePageLoading(iView)
                t?.let {
                    if (it.isNotEmpty()) {
                        // The result t is not stored here; the adapter is only told to redraw from
                        // whatever model.data holds.
                        adapter.notifyDataSetChanged()
                        return
                    }
                }
                // Reached for a null or empty result.
                iView?.onDataEmpty()
            }

            override fun requestFailed(code: Int, msg: String) {
                // The retry calls request again, which shows the loading view before sending the
                // new request.
                showPageRetry(iView) { request() }
            }
        })
    }
}
