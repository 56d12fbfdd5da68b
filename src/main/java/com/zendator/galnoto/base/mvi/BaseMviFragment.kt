/*
 * Hosts an MVI screen as a Fragment whose whole view is a ComposeView. onCreate fetches the
 * ViewModel through ViewModelProvider and builds the permission and activity-result gateways that
 * the composition and the suspend bridge methods rely on, so none of them may be used before
 * onCreate. The composition publishes the permission gateway and the fragment itself as
 * composition locals, so renderContent and anything it calls can reach them without parameters.
 * Once the view exists, setupViews, observeState and initViews run in that fixed order, and
 * onDestroy cancels both gateways.
 */
package com.zendator.galnoto.base.mvi

import app.activity.ActivityResultHelper
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PermissionGateway
import com.zendator.galnoto.base.permission.LocalPermissionGateway
import permission.PermissionManager

/**
 * MVI 版 Fragment 基类。
 *
 * ViewModel 由 `ViewModelProvider` 按 [viewModelClass] 创建；子类通过 [renderContent] 渲染 Compose UI。
 */
abstract class BaseMviFragment<VM : BaseMviViewModel<*>>(
    private val viewModelClass: Class<VM>,
) : Fragment(), MviHost {

    /**
     * Assigned in onCreate; reading it, directly or through fragmentTag, before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM

    val fragmentTag: String
        get() = viewModel.tag

    // ---- Lifecycle ----------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance
        // comes back for as long as the fragment's ViewModelStore survives.
        viewModel = ViewModelProvider(this)[viewModelClass]
        // Each fragment instance gets its own pair of gateways, and both are cancelled again in
        // onDestroy.
        permissionGateway = PermissionGateway(this, requireActivity(), lifecycleScope)
        activityResultGateway = ActivityResultHelper(this, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the view tree's owner rather
            // than to the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // remember keeps the gateway from the first composition, so every recomposition
                // hands the same instance to CompositionLocalProvider.
                val gateway = remember { permissionGateway }
                CompositionLocalProvider(
                    LocalPermissionGateway provides gateway,
                    LocalMviHost provides this@BaseMviFragment,
                ) {
                    renderContent()
                }
            }
        }
    }

    override fun onDestroy() {
        // Both gateways are cancelled before super.onDestroy runs, ending their pending requests
        // while the fragment is still in its destroy callback.
        permissionGateway.cancel()
        activityResultGateway.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses can rely on setupViews finishing before observeState, and on both finishing
        // before initViews receives the saved state.
        setupViews()
        observeState()
        initViews(savedInstanceState)
    }

    /** 子类在此初始化 View。 */
    protected abstract fun setupViews()

    /** 子类在此订阅状态。 */
    protected abstract fun observeState()

    /** 数据/参数初始化入口。 */
    protected abstract fun initViews(savedInstanceState: Bundle?)

    // ---- Compose ------------------------------------------------------

    /** 子类在此渲染 Compose UI。 */
    @Composable
    protected abstract fun renderContent()

    // ---- MviHost default bridge --------------------------------------

    /** 协程化的权限请求，交由 PermissionGateway 处理。 */
    final override suspend fun requestPermission(flow: PermissionFlow) = permissionGateway.request(flow)

    /** 协程化的 Activity 结果请求，交由 ActivityResultHelper 处理。 */
    protected suspend fun <O : ActivityResultOutcome> launchActivityResult(request: ActivityResultRequest<out O>): O =
        activityResultGateway.launch(request) as O

    final override fun onFinish() {
        activity?.finish()
    }

    final override fun refresh() {
        // Opens the system app-details settings screen for this app, and does nothing when the
        // fragment has no context.
        context?.let { PermissionManager.instance.openAppDetailsSettings(it) }
    }

    final override fun dismissDialog() {
        // 仅将宿主 Activity 的结果设为 RESULT_OK，不关闭 Activity。
        activity?.setResult(Activity.RESULT_OK)
    }

    private lateinit var permissionGateway: PermissionGateway

    private lateinit var activityResultGateway: ActivityResultHelper

    private var savedState: Bundle? = null
}
