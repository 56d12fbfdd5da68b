package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.edit.model.DisplayComment2
import com.zendator.galnoto.user.edit.model.MyCommentsModel
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.quest.MyCommentsView
import app.binding.RecyclerPageBinding
import user.edit.MyCommentsPresenter

open class MyCommentsActivity : BaseActivityViewBinding<MyCommentsPresenter?, RecyclerPageBinding?>(), MyCommentsView {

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
        // Loading starts in initState, before the list is set up in initEvent.
        presenter!!.loadComments()
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding?.actionButton?.setOnTouchListener(ClickFeedbackTouchListener())
        setWrappedClickListeners(binding?.actionButton)
        // The list is set up only when the binding exists.
        if (binding != null) {
            // setup list view
            presenter!!.setupCommentsList(binding!!.rvComments)
        }
    }

    override fun initView() {
        setupBaseView()
        binding?.rvComments?.layoutManager = LinearLayoutManager(this)
    }

    /**
     * This sets the result but does not call finish, so the screen stays open until it is closed
     * some other way.
     */
    override fun finishWithComments(comments: ArrayList<DisplayComment2?>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("display_comments", comments)
        setResult(RESULT_OK, intent)
    }

    override fun showEmpty() {
        showMessageRes(2131822944)
    }

    override fun setCommentsVisible(visible: Boolean) {
        binding?.group?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The action button shares through WechatManager; other clicks go to the base class.
            R.id.btn_action -> WechatManager.sharePraise(this, this)
            else -> super.onClick(v)
        }
    }
}
