/*
 * Shows a web page filling the space above a fixed bottom action bar, with a tab title bar laid
 * over the page. Every user action becomes a DraraLixLandingIntent passed to onAction; the screen
 * holds no state of its own apart from the WebView and its scroll flag. A scroll past a small
 * threshold is reported as TitleBarElevationChanged. The title bar's look, however, is read only
 * from state.titleBarElevated, so it changes only once the caller's state reflects that report.
 */
package draralix.ui

import com.zendator.core.ext.shadow
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.SelectTab
import com.zendator.galnoto.draralix.model.DraraLixLandingIntent.TitleBarElevationChanged
import com.zendator.galnoto.draralix.model.DraraLixLandingTab
import com.zendator.galnoto.draralix.model.DraraLixLandingUiState
import com.zendator.galnoto.composeui.R as ComposeUiR
import ui.navigation.TitleBarWithActions
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle17Bold

/**
 * Stacks a weighted web area over the bottom bar. The weight lets the bottom bar be measured
 * first, so it stays pinned at the bottom whatever the page height.
 */
@Composable
fun landingScreen(
    state: DraraLixLandingUiState,
    onAction: (DraraLixLandingIntent) -> Unit,
) {
    // Read once, so the bar background, the back icon and the tab colors switch together.
    val titleBarElevated = state.titleBarElevated

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.mainWhite)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Renders nothing when contentUrl is empty; the title bar is still drawn over the
            // blank white Column background.
            draraLixWebView(
                url = state.contentUrl,
                modifier = Modifier.fillMaxSize(),
                onScrollCallback = { scrolledPast ->
                    onAction(TitleBarElevationChanged(scrolledPast))
                },
            )

            // The title bar is drawn over the web content
            TitleBarWithActions(
                leftContent = { tabModifier ->
                    if (state.showMatchMakerTab) {
                        // The tab row is shown only when showMatchMakerTab is set; otherwise the
                        // left slot stays empty next to the back icon.
                        tabRow(
                            tab = state.selectedTab,
                            elevated = titleBarElevated,
                            modifier = tabModifier,
                            onTabSelected = { tab ->
                                onAction(SelectTab(tab))
                            },
                        )
                    }
                },
                backgroundColor = if (titleBarElevated) colorResource(R.color.mainWhite) else Color.Transparent,
                leftIconRes = if (titleBarElevated) R.drawable.back_black else R.drawable.back_white,
                onClickLeft = {
                    navigateBack(onAction)
                },
            )
        }

        // Only the label depends on the tab. Both labels send the same PrimaryActionIntent.
        bottomBar(
            text = stringResource(
                if (state.selectedTab == DraraLixLandingTab.MATCH_MAKER) {
                    ComposeUiR.string.match_market_jump
                } else {
                    ComposeUiR.string.ai_matchmaking_landing_action
                },
            ),
            onClick = {
                onCloseClick(onAction)
            },
        )
    }
}

/**
 * Sends FinishHostIntent; finishing the host is left to whoever handles the intent.
 */
private fun navigateBack(
    onAction: (DraraLixLandingIntent) -> Unit,
) {
    onAction(DraraLixLandingIntent.FinishHostIntent)
}

/**
 * Sends PrimaryActionIntent, not a finish intent, despite the name.
 */
private fun onCloseClick(
    onAction: (DraraLixLandingIntent) -> Unit,
) {
    onAction(DraraLixLandingIntent.PrimaryActionIntent)
}

/**
 * Builds a white panel whose bottom padding adds the navigation bar inset between two fixed
 * paddings. It holds an outer shadowed box with a centered pill button whose label comes from the
 * caller.
 */
@Composable
private fun bottomBar(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.mainWhite))
            .padding(top = 25.5.dp)
            .navigationBarsPadding()
            .padding(bottom = 15.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 297×59 box leaves (297−280)/2 = 8.5dp on each side and (59−44)/2 = 7.5dp above and
        // below the 280×44 button, room for the shadow drawn by the shadow extension.
        Box(
            modifier = Modifier
                .size(297.dp, 59.dp)
                .shadow(
                    2.dp,
                    32.dp,
                    listOf(
                        colorResource(R.color.mainWhiteAlways),
                        colorResource(R.color.color_eee6f3),
                    ),
                    Offset.Zero,
                    Offset(0f, Float.POSITIVE_INFINITY),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // CircleShape on a non-square 280×44 box gives fully rounded ends. The gradient's
            // middle stop at 0.49 sits about 137dp from the left edge.
            Box(
                modifier = Modifier
                    .size(280.dp, 44.dp)
                    .onClickWithScale(onClick)
                    .clip(CircleShape)
                    .background(
                        Brush.horizontalGradient(
                            0f to colorResource(R.color.color_ff999b),
                            0.49f to colorResource(R.color.color_ff6d70),
                            1f to colorResource(R.color.color_fc878a),
                        ),
                    )
                    .border(2.dp, colorResource(R.color.mainWhiteAlways), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    color = colorResource(R.color.mainWhiteAlways),
                    style = titleStyle17Bold(),
                )
            }
        }
    }
}

/**
 * Lays out two tabs 70dp apart. Both labels share one color: text_title when the bar is elevated
 * (white background), mainWhiteAlways when it is transparent over the page.
 */
@Composable
private fun tabRow(
    tab: DraraLixLandingTab,
    elevated: Boolean,
    modifier: Modifier = Modifier,
    onTabSelected: (DraraLixLandingTab) -> Unit,
) {
    val indicatorColor = colorResource(if (elevated) R.color.text_title else R.color.mainWhiteAlways)
    // Tapping the tab that is already selected still sends SelectTab; no duplicate check is made
    // here.
    val onDraraLixClick = {
        onTabSelected(DraraLixLandingTab.AI_MATCHMAKING)
    }
    val onMatchMakerClick = {
        onTabSelected(DraraLixLandingTab.MATCH_MAKER)
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(70.dp),
    ) {
        tabItem(
            text = stringResource(ComposeUiR.string.ai_matchmaking_tab_title),
            selected = tab == DraraLixLandingTab.AI_MATCHMAKING,
            indicatorColor = indicatorColor,
            onClick = onDraraLixClick,
        )
        tabItem(
            text = stringResource(ComposeUiR.string.ai_matchmaking_tab_matchmaker),
            selected = tab == DraraLixLandingTab.MATCH_MAKER,
            indicatorColor = indicatorColor,
            onClick = onMatchMakerClick,
        )
    }
}

/**
 * Only the indicator depends on selected. The 14×4 bar is always laid out, transparent when
 * unselected, so both items keep the same height and the label does not shift when selection
 * changes.
 */
@Composable
private fun tabItem(
    text: String,
    selected: Boolean,
    indicatorColor: Color,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.onClick(onClick),
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = indicatorColor,
            style = titleStyle16Bold(),
        )
        Box(
            modifier = Modifier
                .width(14.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(if (selected) indicatorColor else Color.Transparent),
        )
    }
}

/**
 * Hosts one WebView per URL and reports, through onScrollCallback, only when the vertical scroll
 * crosses the threshold in either direction.
 */
@Composable
private fun draraLixWebView(
    url: String,
    modifier: Modifier = Modifier,
    onScrollCallback: (Boolean) -> Unit,
) {
    // Returning before any remember means no WebView exists while the URL is empty; a later
    // non-empty URL creates one inside the key block.
    if (url.isEmpty()) return

    val context = LocalContext.current
    // Scroll distance after which the title bar counts as elevated
    val scrollThresholdPx = with(LocalDensity.current) { 10.dp.toPx() }
    // The scroll listener is created once inside remember, so it reads the callback through this
    // holder to always call the latest lambda passed on recomposition.
    val currentOnScroll = rememberUpdatedState(onScrollCallback)
    val lifecycleOwner = LocalLifecycleOwner.current

    // A new URL gets a fresh WebView and scroll state
    key(url) {
        // Starts false, so nothing is reported until the first crossing. A new URL resets it to
        // false without a callback.
        var scrolledPast by remember { mutableStateOf(false) }

        // Created once per key and reused across recompositions; AndroidView's factory returns
        // this same instance.
        val webView = remember {
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                settings.allowFileAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webViewClient = WebViewClient()
                isVerticalScrollBarEnabled = true
                // Transparent, so the white Column background shows until the page paints.
                setBackgroundColor(Color.Transparent.toArgb())
                setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    val isPast = scrollY >= scrollThresholdPx
                    // Compares against the last reported value, so a stream of scroll events on
                    // one side of the threshold triggers one call, not one per event.
                    if (isPast != scrolledPast) {
                        scrolledPast = isPast
                        currentOnScroll.value(isPast)
                    }
                }
                // The URL is loaded only here, at creation; later URL changes reach the page only
                // through the key block making a new WebView.
                loadUrl(url)
            }
        }

        // Forwards host pause and resume to the WebView's own onPause and onResume; other
        // lifecycle events are ignored.
        DisposableEffect(webView, lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> webView.onPause()
                    Lifecycle.Event.ON_RESUME -> webView.onResume()
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Runs when the URL key changes or the screen leaves composition. The observer is
            // removed before destroy, so no lifecycle event reaches a destroyed WebView.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                webView.stopLoading()
                webView.destroy()
            }
        }

        // There is no update block, so nothing here pushes new parameters into the existing view.
        AndroidView(
            factory = { webView },
            modifier = modifier,
        )
    }
}
