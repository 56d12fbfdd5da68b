/*
 * Shows three text items backed by a three-slot list from the router, each paired with a view that
 * clears its slot when tapped. Tapping a text item opens an input screen through the launcher
 * registered in initViews. The result callback writes the returned text into the slot given by the
 * returned index and then redraws. refreshContent2 copies the slots into the text views, shows or
 * hides each clear view by whether its slot is empty, and reports emptiness to the listener. On
 * back press the texts currently in the views are written into the slots, and the list is stored
 * in the user session's recommend cache.
 */
package app.inputcontent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import app.binding.PostItemBinding2
import app.launcher.EditInfoNavigator
import app.util.ScreenMetrics
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * 输入文本内容页。
 *
 * 页面上有三个文本项，点击后跳转到输入页编辑，每项都带一个清除按钮；
 * 返回时把三项内容写回路由并交给会话状态保存。
 */
class InputContentFragment :
    BasePresenterFragment<PostItemBinding2>() {

    companion object {
        /**
         * 对外统一创建实例的入口。
         */
        fun createFragment(): InputContentFragment {
            return InputContentFragment()
        }
    }

    /**
     * 接收内容编辑结果，把文本回写到对应位置。
     */
    private val handleEditResult = { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // The index extra must be present, so the default of 0 is not used for a missing
            // extra. The index is used as given to address the list, and onClick only sends 0, 1
            // or 2.
            if (data != null && data.hasExtra("input_content_edit_index")) {
                val index = data.getIntExtra("input_content_edit_index", 0)
                val content = data.getStringExtra("input_content_content")
                // An empty result is stored as null rather than "", so a blank edit clears the
                // slot the same way the clear views do.
                if (content == null || content.isEmpty()) {
                    router?.getWish3()?.let { it[index] = null }
                } else {
                    router?.getWish3()?.let { it[index] = content }
                }

                refreshContent2()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // onClick looks this launcher up by the same "InputContent" key, so the two strings must
        // stay identical or the edit screen gets a null launcher.
        registerActivityLauncher(
            "InputContent",
            handleEditResult
        )
    }

    /**
     * 保存当前编辑结果，并交给会话状态。
     */
    private fun saveContent() {
        // Values come from the text views, not from the list, so whatever the views show
        // overwrites all three slots.
        val name = binding?.nameText?.text?.toString() ?: ""
        val time = binding?.timeText?.text?.toString() ?: ""
        val content = binding?.contentText?.text?.toString() ?: ""

        // When the router or its list is null, result is null and the cache's wish is set to null.
        val result = router?.getWish3()?.let {
            it[0] = name
            it[1] = time
            it[2] = content
            it
        }

        GalnoToApplication.getUserSession().recommendCache.wish = result
    }

    /**
     * 根据保存的内容刷新三个文本项及其清除按钮。
     */
    private fun refreshContent2() {
        val data = router?.getWish3()

        // setText uses it[0] to it[2] directly, so the list must have at least three entries,
        // while visibility uses getOrNull.
        data?.let { 
            binding?.nameText?.setText(it[0])
            if (it.getOrNull(0).isNullOrEmpty()) {
                binding?.thumbImage?.let { it.gone() }
            } else {
                binding?.thumbImage?.let { it.visible() }
            }

            binding?.timeText?.setText(it[1])
            if (it.getOrNull(1).isNullOrEmpty()) {
                binding?.avatarImage?.let { it.gone() }
            } else {
                binding?.avatarImage?.let { it.visible() }
            }

            binding?.contentText?.setText(it[2])
            if (it.getOrNull(2).isNullOrEmpty()) {
                binding?.badgeImage?.let { it.gone() }
            } else {
                binding?.badgeImage?.let { it.visible() }
            }
        } ?: let {
            binding?.thumbImage?.let { it.gone() }
            binding?.avatarImage?.let { it.gone() }
            binding?.badgeImage?.let { it.gone() }
        }

        // Both reports run after the texts are set, so isAllEmpty sees the new content.
        onPause3()
        onViewReady()
    }

    /**
     * 三个文本项去掉首尾空白后是否都为空。
     */
    private fun isAllEmpty(): Boolean {
        // Trimming makes whitespace-only text count as empty here, although refreshContent2 still
        // shows the clear view for a slot holding " ".
        val name = binding?.nameText?.text?.toString()?.trim() ?: ""
        val time = binding?.timeText?.text?.toString()?.trim() ?: ""
        val content = binding?.contentText?.text?.toString()?.trim() ?: ""
        return name.isEmpty() && time.isEmpty() && content.isEmpty()
    }

    /**
     * Reports loading as true exactly when all three items are empty.
     */
    override fun onViewReady() {
        listener?.onLoadingChanged(isAllEmpty())
    }

    /**
     * Reports visibility as the opposite of onViewReady, true when any item has non-blank text.
     */
    override fun onPause3() {
        listener?.onVisibilityChanged(!isAllEmpty())
    }

    override fun createBinding(container: ViewGroup?): PostItemBinding2 {
        return PostItemBinding2.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Hints for the three items are picked by the runtime state reader's isShe flag.
        if (RuntimeRegistry.getInstance().getLazyAccountId().getRuntimeStateReader().isShe()) {
            binding?.nameText?.setHint(R.string.zwsrgsxq)
            binding?.timeText?.setHint(R.string.zwsrsj)
            binding?.contentText?.setHint(R.string.zwsryjyddxx)
        } else {
            binding?.nameText?.setHint(R.string.zwsrnqscxq)
            binding?.timeText?.setHint(R.string.zwsrsj2)
            binding?.contentText?.setHint(R.string.zwsryhhrdmd)
        }

        val screenHeight = ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance())
        val screenWidth = ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance())

        // 屏幕比 16:9 更长时每项多显示一行
        if (screenHeight.toFloat() / screenWidth > 16f / 9f) {
            binding?.nameText?.setMaxLines(3)
            binding?.timeText?.setMaxLines(3)
            binding?.contentText?.setMaxLines(3)
        } else {
            binding?.nameText?.setMaxLines(2)
            binding?.timeText?.setMaxLines(2)
            binding?.contentText?.setMaxLines(2)
        }

        // Runs after the hints and line limits are set, so the first fill uses the final text view
        // setup.
        refreshContent2()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every view listed here is routed to onClick below.
        setClickDelegates(
            binding?.countText,
            binding?.nameText,
            binding?.timeText,
            binding?.contentText,
            binding?.thumbImage,
            binding?.avatarImage,
            binding?.badgeImage,
        )
    }

    override fun initListeners(savedInstanceState: Bundle?) {
        
    }

    override fun refreshContent() {
        // The title depends on whether the router reports hasWork.
        listener?.onTitleChanged(if (router?.hasWork() == true) getStringById(R.string.drzp) else getStringById(R.string.jbzl))
    }

    /**
     * 处理控件点击事件，统一在这里响应按钮和列表项操作。
     */
    override fun onClick(v: View?) {
        if (v != null) {
            if (v == binding?.countText) {
                // The count view does not edit anything; it asks the listener to select tab 2.
                listener?.onTabSelected(2)
            } else if (v == binding?.nameText) {
                // requireActivity throws when there is no activity, so the call returns early
                // instead of opening the editor.
                if (isDetached || activity == null) {
                    return
                }

                // The 0 here matches slot 0 of the list, which handleEditResult writes to. The
                // time and content items pass 1 and 2 the same way.
                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(R.string.sr1),
                    binding?.nameText?.text?.toString(),
                    null,
                    null,
                    null,
                    60,
                    0,
                    getActivityResultLaunchers()["InputContent"] as ActivityResultLauncher<Intent>?
                )
            } else if (v == binding?.timeText) {
                if (isDetached || activity == null) {
                    return
                }

                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(R.string.sr1),
                    binding?.timeText?.text?.toString(),
                    null,
                    null,
                    null,
                    60,
                    1,
                    getActivityResultLaunchers()["InputContent"] as ActivityResultLauncher<Intent>?
                )
            } else if (v == binding?.contentText) {
                if (isDetached || activity == null) {
                    return
                }

                EditInfoNavigator.openInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getStringById(R.string.sr1),
                    binding?.contentText?.text?.toString(),
                    null,
                    null,
                    null,
                    60,
                    2,
                    getActivityResultLaunchers()["InputContent"] as ActivityResultLauncher<Intent>?
                )
            } else if (v == binding?.thumbImage) {
                // Setting the slot to null and redrawing empties the text and hides this clear
                // view.
                router?.getWish3()?.let { it[0] = null }
                refreshContent2()
            } else if (v == binding?.avatarImage) {
                router?.getWish3()?.let { it[1] = null }
                refreshContent2()
            } else if (v == binding?.badgeImage) {
                router?.getWish3()?.let { it[2] = null }
                refreshContent2()
            } else {
                // Clicks on views not handled above go to the base class.
                super.onClick(v)
            }
        }
    }

    /**
     * 需要时先保存当前内容，始终返回 true。
     */
    override fun onLeave(backPressed: Boolean): Boolean {
        // Content is saved only on back press, and true is returned in every case.
        if (backPressed) {
            saveContent()
        }
        return true
    }
}
