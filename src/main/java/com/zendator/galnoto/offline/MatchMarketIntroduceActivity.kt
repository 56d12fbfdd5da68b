/*
 * Shows a web page in a WebView under a title bar that turns solid or transparent as the page
 * scrolls, and sends a tap on the title view to an AI consultation screen. initState restores
 * consultantClicked from the saved bundle, initData registers a result callback under
 * "result_marry_ai_consultation", and initEvent attaches the scroll and click listeners, which
 * call the companion helpers. When the consultation screen returns, the callback either records
 * the click or opens a Compose consultant dialog. titleVisible holds the current title style, so
 * each switch runs once per crossing of the scroll threshold. The WebView is paused, resumed and
 * stopped from the activity's lifecycle hooks.
 */
package com.zendator.galnoto.offline

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.WebPageBinding3
import app.dialog2.ExclusiveMatchConsultantDialog
import app.gesture.fling.DebouncedClickListener
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import app.util2.ResourceUtils
import app.util2.toPixelInt
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import pelvador.MessageNavigator

class MatchMarketIntroduceActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>?, WebPageBinding3>() {
    /**
     * The helpers take the activity as a parameter and reach its private members directly, which a
     * companion object is allowed to do.
     */
    companion object {
        // Switches the title bar to a solid style once the page has scrolled past the header
        private fun updateTitleBarOnScroll(
                activity: MatchMarketIntroduceActivity,
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int,
        ) {
            // binding is nullable, so each view update is guarded, but titleVisible and the system
            // bar style still change when it is null.
            val client: WebPageBinding3? = activity.binding

            // The threshold is 215 passed through toPixelInt; a scrollY equal to it already counts
            // as past the header.
            if (scrollY >= 215.toPixelInt()) {
                // titleVisible lets only the first scroll event past the threshold restyle the
                // bar; later events above it do nothing.
                if (!activity.titleVisible) {
                    activity.titleVisible = true
                    if (client != null) {
                        client.titleBar.setTitle(ResourceUtils.getStringRes(R.string.offline_detail))
                    }
                    if (client != null) {
                        client.titleBar.setLeftImage(R.drawable.ico_back)
                    }
                    if (client != null) {
                        client.titleBar.setBackgroundColor(
                                ContextCompat.getColor(
                                        activity,
                                        R.color.sys_background_deep,
                                ),
                        )
                    }
                    if (client != null) {
                        client.divider.setBackgroundColor(
                                ContextCompat.getColor(
                                        activity,
                                        R.color.sys_background_deep,
                                ),
                        )
                    }
                    // The status bar style is switched after the views so that it matches the
                    // solid background.
                    activity.applySolidTitleStyle()
                }
            } else if (activity.titleVisible) {
                activity.titleVisible = false
                if (client != null) {
                    // An empty title leaves only the back icon over the page.
                    client.titleBar.setTitle("")
                }
                if (client != null) {
                    client.titleBar.setLeftImage(R.drawable.ico_back_transparent_bg)
                }
                if (client != null) {
                    client.titleBar.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
                if (client != null) {
                    client.divider.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                }
                activity.applyTransparentTitleStyle()
            }
        }

        /**
         * Reports the tap, then starts the AI screen with the launcher looked up by the key that
         * initData registers, so the result comes back to that callback.
         */
        private fun onConsultantClicked(
                activity: MatchMarketIntroduceActivity,
                v: View?,
        ) {
            StatisticsReporter.getInstance().trackPoint(
                    AnalyticsEvents.MatchMakingConsultation,
            )
            MessageNavigator.startAiActivity(
                    activity,
                    activity.getResultCallbacks().get("result_marry_ai_consultation"),
            )
        }
    }

    /**
     * True while the solid title style is shown; it starts false to match the transparent style.
     */
    private var titleVisible: Boolean = false

    /**
     * Set when the consultation screen returns result code 2. It is saved in onSaveInstanceState
     * and restored in initState, and once it is true the consultant dialog is not shown again.
     */
    private var consultantClicked: Boolean = false

    /** The solid title bar takes black status bar icons. */
    private fun applySolidTitleStyle() {
        setSystemBarMix(true, true)
    }

    /** The transparent title bar takes light status bar icons. */
    private fun applyTransparentTitleStyle() {
        setSystemBarBlackMix(true, true)
    }

    /**
     * Both dialog callbacks close the window through dismissImportantWindow; the second one also
     * reports the click and opens an external link.
     */
    private fun showConsultantDialog() {
        showComposeWindow(
                {
                    // A LaunchedEffect keyed on Unit runs once when the content enters
                    // composition, so the show event is reported once per display and not on every
                    // recomposition.
                    LaunchedEffect(Unit) {
                        StatisticsReporter.getInstance().trackPoint(
                                AnalyticsEvents.instance.getMatchmakingPopupShow(),
                        )
                    }

                    ImportantViewRootScreen(Modifier) { childModifier ->
                        ExclusiveMatchConsultantDialog(
                                childModifier,
                                {
                                    this@MatchMarketIntroduceActivity.dismissImportantWindow(null)
                                },
                                {
                                    StatisticsReporter
                                            .getInstance().trackPoint(
                                                    AnalyticsEvents.matchmakingPopupClick,
                                            )
                                    // The window is dismissed before navigating, so it is gone
                                    // when the user comes back.
                                    this@MatchMarketIntroduceActivity.dismissImportantWindow(null)
                                    MessageNavigator.openWorkWechatLink(
                                            this@MatchMarketIntroduceActivity,
                                    )
                                },
                        )
                    }
                },
                null,
                null,
                false,
        )
    }

    /**
     * No presenter is created; all behaviour lives in the activity.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // Runs each time the AI screen returns. For example, resultCode 2 sets consultantClicked
        // and the dialog is skipped; any other code, while the flag is still false, opens the
        // consultant dialog.
        registerResultLauncher("result_marry_ai_consultation") { result: ActivityResult ->
            if (result.resultCode == 2) {
                this.consultantClicked = true
            }
            if (!consultantClicked) {
                showConsultantDialog()
            }
        }
    }

    override fun initEvent() {
        val reporter = StatisticsReporter.getInstance()
        // The page view is reported with the "key_from" extra that MatchMarketLauncher sets; it is
        // null if the activity was started without that extra.
        reporter.trackWithSource(
                AnalyticsEvents.MatcherPageView,
                getIntent().getStringExtra("key_from"),
        )

        // This listener is the only thing that changes the title bar style.
        binding?.webView?.setOnScrollChangeListener(
                View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    updateTitleBarOnScroll(
                            this,
                            v,
                            scrollX,
                            scrollY,
                            oldScrollX,
                            oldScrollY,
                    )
                },
        )

        binding?.title?.setOnClickListener(
                DebouncedClickListener { v -> onConsultantClicked(this, v) },
        )
    }

    override fun onPreDestroy() {
        // Stops any page load still in progress before the base class teardown runs.
        binding?.webView?.stopLoading()
        super.onPreDestroy()
    }

    override fun onPauseHook() {
        // Pauses the WebView's page work along with the activity; onPreResume resumes it.
        binding?.webView?.onPause()
    }

    override fun onPreResume() {
        binding?.webView?.onResume()
    }

    override fun initView() {
        // The loading indicator is hidden at once, and the page then loads inside the WebView
        // itself.
        hideLoading()

        val webView = binding?.webView
        // When binding is null, everything below is skipped and no page is loaded.
        if (webView != null) {

            val settings = webView.getSettings()
            // JavaScript and DOM storage are turned on so that the H5 page can run its scripts and
            // keep local storage.
            settings.setJavaScriptEnabled(true)

            settings.setDomStorageEnabled(true)

            // 设置缓存模式为默认
            settings.setCacheMode(WebSettings.LOAD_DEFAULT)

            // 设置是否允许访问本地文件系统
            settings.setAllowFileAccess(true)

            // Blocks HTTP resources inside the HTTPS page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)

            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // passing it to an external browser.
            webView.setWebViewClient(WebViewClient())

            webView.setVerticalScrollBarEnabled(true)
            // The transparent background lets the activity's background show until the page
            // paints.
            webView.setBackgroundColor(Color.TRANSPARENT)

            // The gender query value is 1 when isShe() is true and 0 otherwise, giving for example
            // "...?gender=1".
            webView.loadUrl(
                    "https://h5.app.example/#/matchmaking" + "?gender=" + if (RuntimeRegistry
                            .getLazyAccountId().getRuntimeStateReader().isShe()
                    ) {
                        1
                    } else {
                        0
                    },
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that initState reads, so the dialog stays suppressed after the
        // activity is recreated.
        outState.putBoolean("state_matchmaking_consultant_clicked", this.consultantClicked)
    }

    override fun createBinding(): WebPageBinding3 {
        return WebPageBinding3.inflate(getLayoutInflater())
    }

    override fun initState(bundle: Bundle?) {
        // With no bundle, as on a first launch, the flag starts false.
        consultantClicked =
                bundle != null && bundle.getBoolean("state_matchmaking_consultant_clicked", false)
    }

    /**
     * Draws one small dot per page and marks the dot for the ViewPager2's current item. The count
     * comes from the caller, not from the pager.
     */
    class IndicatorAdapter(private val viewPager: ViewPager2, private var itemCount: Int) :
        RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder>() {
        override fun getItemCount(): Int {
            return itemCount
        }

        fun bindIndicator(holder: IndicatorViewHolder, position: Int) {
            // The selected page is read from the pager only at bind time, so the dots change only
            // when they are rebound, for example through setItemCount.
            if (position == viewPager.getCurrentItem()) {
                holder.itemView.setBackgroundResource(R.drawable.ico_indicator_selected)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.ico_indicator_unselected)
            }
        }

        override fun onBindViewHolder(viewHolder: IndicatorViewHolder, position: Int) {
            bindIndicator(viewHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
            // Each dot is a plain View, square, with both sides set to 7 passed through
            // toPixelInt; its look comes from the background that bindIndicator sets.
            val view = View(parent.getContext())
            val size: Int = 7.toPixelInt()
            view.setLayoutParams(ViewGroup.LayoutParams(size, size))
            return IndicatorViewHolder(view)
        }

        fun setItemCount(itemCount: Int) {
            this.itemCount = itemCount
            // A full refresh rebinds every dot, which also re-reads the pager's current page.
            notifyDataSetChanged()
        }

        class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
