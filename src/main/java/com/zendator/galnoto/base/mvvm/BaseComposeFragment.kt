/*
 * Base fragment that shows a Compose screen driven by a ViewModel instead of a presenter. When the
 * layout root is requested, it gets the ViewModel of the given class and wires its toast and
 * finish events once. It then returns a full-size ComposeView that draws the subclass's InitView
 * under a loading overlay fed by the ViewModel's loading flow, and adds BottomView while
 * bottomViewName is non-empty.
 */
package com.zendator.galnoto.base.mvvm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.zendator.core.widget.page.LoadingOverlay
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView

abstract class BaseComposeFragment<T : BaseViewModel>(private val viewModelClass: Class<T>) :
    BaseFragmentWrapper<Nothing>(), IView, IBaseView, View.OnClickListener {

    protected lateinit var viewModel: T

    /**
     * Compose state, so setting it recomposes the content and adds or removes BottomView.
     */
    var bottomViewName by mutableStateOf<String?>(null)
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutRoot(container: ViewGroup?): View? {
        // Checked before assigning, because ViewModelProvider returns the same instance for this
        // fragment on later view creations, and observers would otherwise be added again.
        val firstCreate = !::viewModel.isInitialized
        viewModel = ViewModelProvider(this)[viewModelClass]
        // Observers use the fragment as lifecycle owner, are registered once per fragment, and
        // empty messages are skipped.
        if (firstCreate) {
            viewModel.toast.observe(this) {
                if (it.isNotEmpty()) {
                    showToast(it)
                }
            }
            viewModel.finishActivityObserve.observe(this) {
                if (it) {
                    finishActivity()
                }
            }
        }
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // 初始化View，加载中时显示遮罩
                LoadingOverlay(viewModel.isLoading().collectAsState().value) {
                    InitView()
                    if (!bottomViewName.isNullOrEmpty())
                        BottomView()
                }
            }
        }
    }

    @Composable
    protected abstract fun InitView()

    @Composable
    protected open fun BottomView() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Always null: this fragment works through viewModel, and the Nothing type allows no
     * presenter.
     */
    override fun generatePresenter(): Nothing? {
        return null
    }

}
