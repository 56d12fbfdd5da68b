/*
 * Shows a vertical list of picture narrate items whose live photos start playing once they scroll
 * into view, and lets the user change an item's narrate through a bottom menu, a tabbed resource
 * picker or a confirm dialog. A tap on an item stores it in pendingItem, and the later menu,
 * dialog or picker callback edits that same item through the presenter. Each scroll of the scroll
 * view pushes back a delayed check that plays the visible holders. The title bar's right button
 * either asks the presenter to update or finishes the activity with result type 1 (with the list)
 * or 2. Pausing cancels the queued check and releases the adapter.
 */
package com.zendator.galnoto.user.narrate.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListTitleBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.search.SearchFragment
import bottomitem.Payload
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import narrate.adapter.PictureNarrateViewHolder
import com.zendator.galnoto.user.narrate.bean.NarrateResource
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import app.util.ScreenMetrics
import narrate.PictureNarratePresenter
import purchase.FilterView

/**
 * 图片叙述页面
 */
class PictureNarrateActivity : BaseActivityViewBinding<PictureNarratePresenter, ListTitleBinding>(),
    FilterView {

    /**
     * The item last tapped in the list. The menu, dialog and picker callbacks act on it, so it has
     * to be set before any of them opens.
     */
    private var pendingItem: PictureNarrateItem? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Debounce delay. Each scroll event removes the queued check and posts it again, so the check
     * runs only 200 ms after scrolling stops.
     */
    private val scrollDelayMs = 200L
    /**
     * Read once at construction from the application context. It is used as the lower edge of the
     * visible area.
     */
    private val screenHeight = ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance())

    private var narrateListView: View? = null

    private val checkRunnable = Runnable {
        playVisibleItems()
    }

    /**
     * Walks the adapter positions from the first to the last visible one, as reported by the
     * layout manager. A position with no bound holder of this type gives null or another type and
     * is skipped. When nothing is visible both positions are -1, so the loop runs once for -1 and
     * finds no holder.
     */
    private fun playVisibleItems() {
        binding?.recyclerView?.let {
            // The cast throws if another kind of layout manager is set. setupRecyclerView installs
            // a LinearLayoutManager.
            val layoutManager = it.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            for (i in firstVisibleItem..lastVisibleItem) {
                val holder = binding?.recyclerView?.findViewHolderForAdapterPosition(i)
                if (holder is PictureNarrateViewHolder) {
                    if (isViewVisible(holder.itemView)) {
                        holder.playLivePhoto()
                    }
                }
            }
        }
    }


    /**
     * A view counts as visible when its top or bottom edge lies between the scroll view's top and
     * the screen height, all in screen coordinates. For example, with the scroll view top at 200
     * and a screen height of 2000, a view spanning 1900 to 2300 passes by its top. A view spanning
     * -300 to 150 fails both tests.
     */
    private fun isViewVisible(view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewTop = location[1]
        val viewHeight = view.height
        val viewBottom = viewTop + viewHeight

        val scrollLocation = IntArray(2)
        // If the scroll view is missing, the array stays at zero and the top bound becomes 0.
        binding?.scrollView?.getLocationOnScreen(scrollLocation)
        val scrollViewTop = scrollLocation[1]
        val scrollViewBottom = scrollViewTop
        return (scrollViewTop <= viewTop && viewTop <= screenHeight)
                || (scrollViewBottom <= viewBottom && viewBottom <= screenHeight)
    }

    override fun createPresenter(): PictureNarratePresenter {
        return PictureNarratePresenter(this, this)
    }

    override fun createBinding(): ListTitleBinding {
        return ListTitleBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initEvent() {
        // The listener passes an untyped item. The cast allows null but throws for a non-null item
        // of another type. Items with a non-empty prompt get the menu; all others go straight to
        // loading resources.
        presenter?.adapter?.setListener { item ->
            pendingItem = item as PictureNarrateItem?

            if (!TextUtils.isEmpty(pendingItem?.prompt)) {
                showBottomMenu()
            } else {
                presenter?.loadNarrateResources()
            }
        }

        // If the narrate is edited and postDirectly is set, the presenter updates it and the
        // activity stays open. If it is edited otherwise, the activity finishes with result type 1
        // and the list. If it is not edited, it finishes with result type 2.
        binding?.titleBar?.setRightClickListener {
            if (presenter?.isNarrateEdited() == true) {
                val config = presenter?.model?.narrateConfig
                if (config != null && config?.postDirectly == true) {
                    presenter?.updateNarrate()
                } else {
                    this@PictureNarrateActivity.setFilterVisible(false)
                }
            } else {
                this@PictureNarrateActivity.setFilterVisible(true)
            }
        }
    }

    // 显示BottomMenu
    private fun showBottomMenu() {
        // Index 0 loads narrate resources, which leads to showFilterOptions. Index 1 asks for
        // confirmation. Any other index only closes the menu.
        val menuView = BottomViewProvider.getInstance().createReportMenu(this,
            object : BottomMenuView.OnClickBottomMenuItemListener {
                override fun onItemClick(
                    bottomMenuItem: Payload,
                    index: Int
                ) {
                    dismissBottomView()
                    when (index) {
                        0 -> {
                            presenter?.loadNarrateResources()
                        }

                        1 -> {
                            showConfirmDialog()
                        }
                    }
                }

                override fun onTitleClick() {
                    dismissBottomView()
                }
            }
        )

        showBottomView(menuView)
    }

    private fun showConfirmDialog() {
        val dialog = ConfirmDialog2(this)
        dialog.setHint(getString(R.string.be_sure_use_question_after_audio_translation))
            .setCancelText(getString(R.string.cancel))
            .setConfirmText(getString(R.string.ensure))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    // Confirming edits the pending item with an empty string as the narrate value.
                    // narrateUpdated, by contrast, passes the chosen url.
                    pendingItem?.let { presenter?.editNarrate(it, "") }
                }
            })
        dialog.show()
    }

    /**
     * Callback from a SearchFragment page. It passes the chosen url to editNarrate for the pending
     * item, then closes the picker sheet. If no item was tapped, no edit is made, but the sheet
     * still closes.
     */
    fun narrateUpdated(url: String) {
        pendingItem?.let { presenter?.editNarrate(it, url) }
        dismissBottomView()
    }

    override fun onPreDestroy() {
        // Runs before the base class teardown.
        presenter?.reloadAdapter()
        super.onPreDestroy()
    }

    override fun onPauseHook() {
        // Cancels queued visibility checks so no holder starts playback while the activity is
        // paused.
        handler.removeCallbacks(checkRunnable)
        presenter?.releaseAdapter()
    }

    /**
     * With showJump, the right text follows enabled. Without it, a list of exactly one item always
     * shows the filter text, and any other size, or no list, follows enabled.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        // 有跳题时，右侧文本随状态切换
        val config = presenter?.model?.narrateConfig
        if (config != null && config?.showJump == true) {
            binding?.titleBar?.setRightText(getString(if (enabled) R.string.filter else R.string.preview))
        } else {//否则
            val narrateList = presenter?.getPictureNarrateList()

            if (narrateList != null && narrateList.size == 1) {
                binding?.titleBar?.setRightText(getString(R.string.filter))
            } else {
                binding?.titleBar?.setRightText(getString(if (enabled) R.string.filter else R.string.preview))
            }
        }
    }

    override fun showFilterOptions(options: List<*>) {
        // Entries that are not NarrateResource are dropped. The view is built only once, so later
        // calls reuse the first list and adapter even if the options change.
        val narrateResourceList = options.filterIsInstance<NarrateResource>()
        // 初始化
        if (narrateListView == null) {
            narrateListView = UserBottomViewProvider.getInstance().createNarrateTabView(this, narrateResourceList,
                // 创建PageAdapter
                object : FragmentStateAdapter(this) {
                    // One page per resource. Each page gets a copy of that resource's string list,
                    // or an empty list when the resource or its list is null.
                    override fun getItemCount(): Int {
                        return narrateResourceList.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        val data = ArrayList<String>()
                        val resource = narrateResourceList.getOrNull(position)
                        resource?.list?.let {
                            data.addAll(it)
                        }
                        // The fragment's callback is wired to narrateUpdated, so a pick in any tab
                        // edits pendingItem.
                        return SearchFragment.newInstance(data).also { fragment ->
                            fragment.setCallback(this@PictureNarrateActivity::narrateUpdated)
                        }
                    }
                }, // cancel
                {
                    dismissBottomView()
                }
            )
        }

        showBottomView(narrateListView)
    }

    override fun setFilterVisible(visible: Boolean) {
        // Type 1 carries the narrate list under key_data when the presenter has one; type 2
        // carries no list. Both paths finish with RESULT_OK.
        val data = Intent()
        if (!visible) {
            presenter?.getPictureNarrateList()?.let {
                data.putParcelableArrayListExtra("key_data", it)
            }
            data.putExtra("picture_narrate_result_type", 1)
        } else {
            data.putExtra("picture_narrate_result_type", 2)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun initView() {
        initBaseView()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.setAdapter(presenter?.adapter)
        // Keeps up to six off-screen holders bound.
        binding?.recyclerView?.setItemViewCacheSize(6)
        // 监听滑动
        binding?.scrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
            handler.removeCallbacks(checkRunnable)
            handler.postDelayed(checkRunnable, scrollDelayMs)
        }
        // The first check runs one second after setup, before any scroll, so items visible when
        // the page opens also play.
        handler.postDelayed(checkRunnable, 1000L)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The saved state is not used here.
        presenter?.refreshVisibleNarrates()
    }
}
