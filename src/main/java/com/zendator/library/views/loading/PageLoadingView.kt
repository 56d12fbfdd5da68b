/*
 * Contract for a view that shows loading, retry, failure and hidden page states, with optional
 * content and styling arguments.
 */
package com.zendator.library.views.loading

import android.view.View
import androidx.annotation.DrawableRes

interface PageLoadingView {
    fun showPageLoading(@DrawableRes contentRes: Int? = null)

    /**
     * Plain retry state without styling; the overload below adds optional colors and a button
     * background.
     */
    fun showPageRetry(onRetryClick: (v: View) -> Unit)

    fun showPageRetry(
        textColor: Int? = null,
        bgColor: Int? = null,
        @DrawableRes btnBgRes: Int? = null,
        onRetryClick: (v: View) -> Unit
    )

    fun showPageFail(desc: String? = null)
    fun hidePageLoading()
}
