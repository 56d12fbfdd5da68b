/*
 * Screen for choosing users, acting as the view of RegardSelectPresenter, which owns the adapter
 * and model. initView attaches the presenter's adapter, a vertical layout and the spacing
 * decoration. createExecute then starts the first load, and scrolling to the end asks for more.
 * Presenter callbacks open the send screen or a profile preview, show the empty state, or close
 * the host activity.
 */
package com.zendator.galnoto.regard.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.databinding.FragmentRegardSelectListBinding
import com.zendator.galnoto.regard.activity.RegardSendActivity
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.regard.model.RegardSelectModel
import com.zendator.galnoto.regard.presenter.RegardSelectPresenter
import com.zendator.galnoto.regard.view.IRegardSelectView
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.user.activity.PreviewCtrlActivity

class RegardSelectListFragment
    : BaseFragmentViewBinding<RegardSelectPresenter, FragmentRegardSelectListBinding>(), IRegardSelectView {
    // Runs on the main looper. It is used only as a timer: a pending message 0 marks a load-more
    // that fired less than 100ms ago.
    private val handler = Handler(Looper.getMainLooper())
    // The fragment is passed twice, presumably once as the view and once in another role the
    // presenter expects.
    override fun generatePresenter(): RegardSelectPresenter = RegardSelectPresenter(this.requireContext(), this, this)

    override fun sendRegard(bean: RegardUserItemBean) {
        // Only status 1, the state the adapter draws as an active button, opens the send screen.
        // Other statuses are ignored.
        if (bean.letterStatus == 1) {
            val intent = Intent(requireContext(), RegardSendActivity::class.java)
                .apply {
                    putExtra("key_data", bean)
                }
            // Request code 100 identifies the send screen's result.
            startActivityForResult(intent, 100)
        }
    }

    override fun getPageLoadingView() = binding?.pageLoadingView

    override fun showUser(bean: RegardUserItemBean) {
        // Users with origin 1 and any status except 2 open the regard preview. Everything else,
        // including items whose origin is null, opens the received preview.
        if (bean.origin == 1 && bean.letterStatus != 2) {
            PreviewCtrlActivity.showRegard(requireActivity(), bean.uid, bean.cancelled)
        } else {
            PreviewCtrlActivity.showRegardReceived(requireActivity(), bean.uid, bean.cancelled)
        }
    }

    override fun onDataEmpty() {
        // Shows the empty image and text and hides the list.
        visibleViews(binding?.ivEmpty, binding?.tvEmpty)
        binding?.recyclerView?.gone()
    }


    override fun finishView() {
        requireActivity().finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滑到底部时加载更多，100ms 内只触发一次
                if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == (recyclerView.layoutManager as LinearLayoutManager).itemCount - 1
                    && dy > 0 && !handler.hasMessages(0)){
                    // The delayed empty message blocks further calls for 100ms. Without it, every
                    // scroll event at the bottom would trigger another load.
                    handler.sendEmptyMessageDelayed(0, 100)
                    presenter?.loadMore()
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.recyclerView?.adapter = presenter?.adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding?.recyclerView?.addItemDecoration(RegardItemDecoration())
        // When the model's type is 2, the empty-state text is replaced with a different string.
        if ((presenter?.model as? RegardSelectModel)?.type == 2) {
            binding?.tvEmpty?.text = R.string.no_user_no_longer_available.getString()
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
        // Starts the first data load after the views and events are set up.
        presenter?.load()
    }

    // Inflates without the container, so the root is not attached to a parent here.
    override fun generateViewBinding(container: ViewGroup?): FragmentRegardSelectListBinding
            = FragmentRegardSelectListBinding.inflate(layoutInflater)
}
