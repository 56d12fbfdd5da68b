/*
 * Lists the user's comments in a paged RecyclerView and offers a share button. The presenter loads
 * comments when state is initialised and attaches load-more to the list. It reports back through
 * IMyCommentsView, and each updateActivityResult replaces the pending result with the latest list,
 * which the caller receives when this screen finishes.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.edit.model.MyCommentsModel
import com.zendator.galnoto.user.edit.presenter.MyCommentsPresenter
import com.zendator.galnoto.user.edit.view.IMyCommentsView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.shared.data.user.UserCommentBean
import app.binding.RecyclerPageBinding

open class MyCommentsActivity : BaseActivityViewBinding<MyCommentsPresenter?, RecyclerPageBinding?>(), IMyCommentsView {

    override fun createPresenter(): MyCommentsPresenter {
        return MyCommentsPresenter(this, this, this, MyCommentsModel())
    }

    override fun createBinding(): RecyclerPageBinding {
        return RecyclerPageBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return 2131558462
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Requests the comments right away; the !! throws if no presenter is present.
        presenter!!.getMyComments()
    }

    override fun initData() {
    }

    override fun initEvent() {
        // recycler_page.xml starts the share button gone: of the pages that show the layout, only this one uses it.
        binding?.actionButton?.visibility = View.VISIBLE
        binding?.actionButton?.setOnTouchListener(ClickFeedbackTouchListener())
        setWrappedClickListeners(binding?.actionButton)
        if (binding != null) {
            // setup list view
            presenter!!.registerRecyclerLoadMore(binding!!.recyclerView)
        }
    }

    override fun initView() {
        setupBaseView()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Sets the result without finishing, so each call overwrites the previous list and the caller
     * receives whichever list was set last.
     */
    override fun updateActivityResult(comments: ArrayList<UserCommentBean>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("display_comments", comments)
        setResult(RESULT_OK, intent)
    }

    override fun showFullToast() {
        showToast(R.string.my_comments_show_full)
    }

    /**
     * Only shows a toast; passing false changes nothing on screen.
     */
    override fun showEmptyView(show: Boolean) {
        if (show) showToast(2131822944)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The activity itself is passed as both arguments to the share call.
            R.id.actionButton -> WechatManager.sharePraise(this, this)
            else -> super.onClick(v)
        }
    }
}
