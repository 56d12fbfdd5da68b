/*
 * Hosts one Compose screen in an AppCompat activity and ties it to a ViewModel of the class given
 * to the constructor. Before the activity is created, attachBaseContext may shrink the density so
 * narrow screens lay out as 375dp wide. onCreate then sets up, in a fixed order: edge-to-edge and
 * the system bar style, the ViewModel, the permission and activity-result gateways, initData, a
 * ComposeView that provides this host and the permission gateway to the composition, then initView
 * and initWithBundle. The MviHost callbacks forward to the activity or to the gateways, and
 * onDestroy cancels both gateways.
 */
package com.zendator.galnoto.base.mvi

import app.activity.ActivityResultHelper
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.base.permission.LocalPermissionGateway
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PermissionGateway
import permission.PermissionManager

/**
 * 单 Activity + 多 Compose 屏幕架构的宿主基类。
 *
 * 由基类统一管理：
 *  - Edge-to-Edge 系统栏样式（默认跟随系统深色模式，可通过 [getSystemBarStyle] 覆盖）
 *  - [PermissionGateway] 权限申请
 *  - [ActivityResultHelper] 页面结果请求
 *  - 通过 [CompositionLocalProvider] 把 [LocalMviHost] 和 [LocalPermissionGateway] 注入组合树
 */
abstract class BaseMviActivity<T : BaseMviViewModel<*>>(
    private val viewModelClass: Class<T>
) : AppCompatActivity(), MviHost {

    /**
     * ViewModelProvider supplies this in onCreate, so the same instance survives configuration
     * changes; reading it before onCreate throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: T

    private lateinit var permissionGateway: PermissionGateway
    private lateinit var activityResultGateway: ActivityResultHelper
    /**
     * Kept so subclasses can read the restored Bundle after onCreate through getSavedState.
     */
    private var savedState: Bundle? = null

    /**
     * 当前 ViewModel 的 httpTag
     */
    val viewModelHttpTag: String
        get() = viewModel.httpTag

    protected fun getSavedState() = savedState

    /**
     * Wrapping the base context here makes every resource lookup in this activity, Compose
     * included, use the adjusted density.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.scaleContextForDensity())
    }

    /**
     * This is final, so subclasses hook in only through initData, initView and initWithBundle;
     * super.onCreate runs after savedState is stored so those hooks can already read it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        this.savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        applySystemBarStyle(getSystemBarStyle())
        // The ViewModel is created before initData so that initData can use it.
        viewModel = ViewModelProvider(this)[viewModelClass]
        // Both gateways must exist before setContent, because the composition reads
        // permissionGateway as soon as it first runs.
        permissionGateway = PermissionGateway(this, this, lifecycleScope)
        activityResultGateway = ActivityResultHelper(this, this)

        initData()

        val root = FrameLayout(this)
        val composeView = ComposeView(this).apply {
            setContent {
                // remember keeps the same gateway instance across recompositions, so the provided
                // CompositionLocal value does not change.
                val gateway = remember { permissionGateway }
                CompositionLocalProvider(
                    LocalPermissionGateway provides gateway,
                    LocalMviHost provides this@BaseMviActivity
                ) {
                    // Inside apply, a bare Content() is ComposeView's own, which recomposes this lambda without end.
                    this@BaseMviActivity.Content()
                }
            }
        }
        root.addView(composeView)
        setContentView(root)

        // initView runs only after setContentView, so the Compose root is already attached.
        initView()
        initWithBundle(savedInstanceState)
    }

    protected abstract fun initData()
    protected abstract fun initView()
    protected abstract fun initWithBundle(savedInstanceState: Bundle?)

    /**
     * 子类实现 Compose 内容。Subclasses override this or InitView, its other name.
     */
    @Composable
    protected open fun Content() = InitView()

    @Composable
    protected open fun InitView() = Unit

    /**
     * 谨慎使用，非必要不要直接调用，业务最好在Screen中解决
     */
    protected fun showToastMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
    /**
     * 谨慎使用，非必要不要直接调用，业务最好在Screen中解决
     */
    protected fun showToastRes(@StringRes msg: Int) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 默认按深色模式自适应系统栏；子类需要固定某一套可直接 override。
     */
    open fun getSystemBarStyle(): SystemBarStyle {
        // The night bits of uiMode are masked out and compared with UI_MODE_NIGHT_YES; any other
        // value, including undefined, picks the light style.
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        return if (isDark) SystemBarStyles.instance.darkStyle else SystemBarStyles.instance.lightStyle
    }

    private fun applySystemBarStyle(style: SystemBarStyle) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = style.lightStatusBarIcons
        controller.isAppearanceLightNavigationBars = style.lightNavigationBarIcons
        // isNavigationBarContrastEnforced exists only from API 29, so older devices keep their
        // default contrast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = style.navigationBarContrastEnforced
        }
    }

    // ============ MviHost 实现 ============

    final override fun onFinish() {
        finish()
    }

    /**
     * This only sets RESULT_OK; the activity stays open until something calls finish.
     */
    final override fun dismissDialog() {
        setResult(RESULT_OK)
    }

    final override suspend fun requestPermission(flow: PermissionFlow) =
        permissionGateway.request(flow)

    /**
     * The helper's result is cast to O without a check, so a mismatched outcome type shows up as a
     * ClassCastException where the caller uses it.
     */
    protected suspend fun <O : ActivityResultOutcome> launchActivityResult(request: ActivityResultRequest<out O>): O =
        activityResultGateway.launch(request) as O

    /**
     * Opens this app's system details settings page, where the user can change permissions.
     */
    final override fun refresh() {
        PermissionManager.instance.openAppDetailsSettings(this)
    }

    override fun onDestroy() {
        // Both gateways are cancelled before super.onDestroy so that no pending request resumes
        // into a destroyed activity.
        permissionGateway.cancel()
        activityResultGateway.cancel()
        super.onDestroy()
    }

    /**
     * 屏幕宽度不足 375dp 时，调整 densityDpi 使屏幕宽度按 375dp 计算。
     *
     * 当 widthDp >= 375 时直接返回原 context，保持系统原生 density。
     */
    private fun Context.scaleContextForDensity(): Context {
        val dm = resources.displayMetrics
        val widthPx = dm.widthPixels
        val density = dm.density
        val widthDp = widthPx / density
        if (widthDp >= 375f) return this

        // Example: 1080px at density 3.0 is 360dp, below 375; 1080 / 375 × 160 = 460.8, truncated
        // to 460 dpi. That is density 2.875, giving about 375.7dp of width, so truncation leaves
        // the width at or just above 375dp.
        val targetDensityDpi = (widthPx / 375f * DisplayMetrics.DENSITY_DEFAULT).toInt()
        // The configuration is copied so that only densityDpi changes and the original
        // configuration stays as it was.
        val config = android.content.res.Configuration(resources.configuration)
        config.densityDpi = targetDensityDpi
        return createConfigurationContext(config)
    }
}
