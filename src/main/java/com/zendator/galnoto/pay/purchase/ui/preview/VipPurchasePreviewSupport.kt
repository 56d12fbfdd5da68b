/*
 * Renders VipPurchaseScreen inside a LoadingOverlay with preview-only inputs, and can add a page
 * status layer controlled by pageState.
 */
package com.zendator.galnoto.pay.purchase.ui.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.ui.R
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.core.widget.page.LoadingOverlay
import com.zendator.core.widget.page.PageLoadingStatus
import com.zendator.core.widget.page.PageState
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.pay.purchase.model.VipPurchaseUiState
import com.zendator.galnoto.pay.purchase.ui.screen.VipPurchaseScreen

/**
 * The defaults give the plain page: the sample state, PageState.Hidden so no status layer is
 * added, and loading off.
 */
@Composable
fun VipPurchasePreview(
    state: VipPurchaseUiState = samplePurchaseState(),
    pageState: PageState = PageState.Hidden,
    loading: Boolean = false,
) {
    LoadingOverlay(loading) {
        // targetPronoun is overwritten from a string resource whatever the passed state holds, and
        // onIntent ignores every intent, so interactions change nothing.
        VipPurchaseScreen(
            state = state.copy(targetPronoun = stringResource(id = ComposeUiR.string.she)),
            onIntent = {}
        )
        // Any pageState other than Hidden adds a full-size PageLoadingStatus with the mainWhite
        // background after the screen.
        if (pageState != PageState.Hidden) {
            PageLoadingStatus(
                pageState = pageState,
                bgColor = colorResource(id = R.color.mainWhite),
                modifier = Modifier.fillMaxSize()
            )
            // Only ErrorRetry also adds a transparent TitleBar, whose back callback does nothing.
            if (pageState is PageState.ErrorRetry) {
                TitleBar(
                    mBackgroundRes = colorResource(id = R.color.transparent),
                    mOnBack = {},
                )
            }
        }
    }
}
