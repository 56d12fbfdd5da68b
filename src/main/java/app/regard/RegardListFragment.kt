/*
 * Shows a paged vertical list of users backed by the presenter's adapter and turns presenter
 * callbacks into navigation. The presenter gets this fragment as its view. The presenter loads the
 * first page from initListeners and more pages from the scroll listener added in initData.
 * initParams attaches the adapter, layout manager and spacing decoration. showUser and sendRegard
 * open other screens depending on fields of the chosen item. onDataEmpty swaps the list for an
 * empty-state image and text.
 */
package app.regard

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PageListBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.activity.RegardSendActivity
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.library.views.loading.PageLoadingView
import app.presenter2.BindingFragment
import com.zendator.galnoto.regard.presenter.RegardSelectPresenter
import com.zendator.galnoto.regard.view.IRegardSelectView
import app.util2.DensityUtils
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visibleAll

class RegardListFragment : BindingFragment<RegardSelectPresenter, PageListBinding>(),
    IRegardSelectView {
    /**
     * Used only as a timer: a pending message 0 means a page load was requested less than 100 ms
     * ago.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun initListeners(savedInstanceState: Bundle?) {
        presenter?.load()
    }

    protected override fun createPresenter(): RegardSelectPresenter {
        return RegardSelectPresenter(requireContext(), this, this)
    }

    override fun createBinding(container: ViewGroup?): PageListBinding {
        return PageListBinding.inflate(getLayoutInflater())
    }

    /**
     * openPreview runs when origin is not 1 or letterStatus is 2. openMatchPreview runs only for
     * origin 1 with any other letterStatus, so origin 1 with letterStatus 0 opens the match
     * preview.
     */
    override fun showUser(userItem: RegardUserItemBean) {
        if (userItem.origin != 1 || userItem.letterStatus == 2) {
            PreviewCtrlActivity.launcher.openPreview(
                requireActivity(),
                userItem.uid,
                userItem.cancelled
            )
        } else {
            PreviewCtrlActivity.launcher.openMatchPreview(
                requireActivity(),
                userItem.uid, userItem.cancelled
            )
        }
    }

    override fun finishView() {
        requireActivity().finish()
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    protected override fun initData(bundle: Bundle?) {
        val binding: PageListBinding? = getBinding()
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Load the next page once the last item is visible while scrolling down,
                // at most once per 100 ms
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
                // With 10 items this matches only when position 9 is the last visible one. An
                // empty list also matches, since both sides are -1.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // dy > 0 skips upward scrolls and the 0,0 callback RecyclerView sends after a
                    // layout pass.
                    if (dy > 0 && !mainHandler.hasMessages(0)) {
                        // The message is posted before loadMore, so hasMessages(0) stays true for
                        // the next 100 ms.
                        mainHandler.sendEmptyMessageDelayed(0, 100)
                        presenter?.loadMore()
                    }
                }
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        val binding: PageListBinding? = getBinding()
        binding?.list?.setAdapter(presenter?.adapter)
        binding?.list?.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )
        )
        binding?.list?.addItemDecoration(ItemSpacingDecoration())
        val model = presenter?.getModel()
        // Only a model of type 2 replaces the default empty-state text; sendRegard applies the
        // same type 2 test.
        if (model != null && model.type == 2) {
            binding?.emptyText?.setText(ResourceUtils.getStringRes(R.string.no_cancel_data_hint))
        }
    }

    override fun getPageLoadingView(): PageLoadingView? {
        val binding: PageListBinding? = getBinding()
        // The safe cast yields null both when the binding is missing and when loadingStatus is not
        // a PageLoadingView.
        return binding?.loadingStatus as? PageLoadingView
    }

    override fun onDataEmpty() {
        val binding: PageListBinding? = getBinding()
        visibleAll(binding?.image, binding?.emptyText)
        binding?.list?.let { it.gone() }
    }

    override fun sendRegard(userItem: RegardUserItemBean) {
        // Items whose letterStatus is anything other than 1 are ignored.
        if (userItem.letterStatus == 1) {
            val intent = Intent(requireContext(), RegardSendActivity::class.java)
            intent.putExtra("key_data", userItem)
            // This flag is true only for a model of type 2. A null presenter or null model
            // compares null with 2 and sends false.
            intent.putExtra(
                "regard_from_canceled_match",
                presenter?.getModel()?.type == 2
            )
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Sets the top spacing by adapter position: position 0 gets none, position 1 gets 4dp, and
     * positions 2 and later get 7dp. A position of -1 falls into the else branch and also gets
     * none.
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            when (parent.getChildAdapterPosition(view)) {
                1 -> {
                    outRect.top = DensityUtils.dpToPxInt(4)
                }

                else -> {
                    if (parent.getChildAdapterPosition(view) > 1) {
                        outRect.top = DensityUtils.dpToPxInt(7)
                    }
                }
            }
        }
    }
}
