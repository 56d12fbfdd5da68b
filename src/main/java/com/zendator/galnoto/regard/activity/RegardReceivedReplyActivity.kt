/*
 * Lists replied regards vertically through the presenter adapter that the base activity shares.
 * initState requests data with getMyRegard(true), and initView attaches the adapter and marks it
 * as showing the replied list. onResult(true) reveals hintText, and false leaves the page
 * unchanged.
 */
package com.zendator.galnoto.regard.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerPageBinding4
import app.view3.visible
import app.view4.LoadingController
import app.util2.toPixelInt

/**
 * 收到关心的回复页面，继承 BaseRegardReceivedActivity 并实现 RegardReceivedView。
 */
class RegardReceivedReplyActivity :
    BaseRegardReceivedActivity<RecyclerPageBinding4>() {

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initView() {
        prepareView()
        binding?.listView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.listView?.adapter = getPresenter()?.adapter
        binding?.listView?.addItemDecoration(ReplyItemDecoration())
        // Set on the shared presenter adapter after it is attached. Nothing here sets it back to
        // false.
        getPresenter()?.adapter?.repliedList = true
    }

    override fun onResult(success: Boolean) {
        if (success) {
            binding?.hintText?.visible()
        }
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.statusView
    }

    override fun initState(bundle: Bundle?) {
        getPresenter()?.getMyRegard(true)
    }

    override fun createBinding(): RecyclerPageBinding4 {
        return RecyclerPageBinding4.inflate(layoutInflater)
    }

    private class ReplyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Each item gets 27 units on both sides and 24 on top but none at the bottom. The
            // first item is therefore also pushed 24 units down from the list's top edge.
            outRect.left = 27.toPixelInt()
            outRect.right = 27.toPixelInt()
            outRect.top = 24.toPixelInt()
        }
    }
}
