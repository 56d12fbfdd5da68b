/*
 * Shows an empty-page state with an optional title, description, button and click callback, and
 * hides it again.
 */
package com.zendator.framework.widget.page.empty

import android.view.View

interface PageEmptyView {
    fun showPageEmpty(
        title: String? = null,
        desc: String? = null,
        outsideEnable: Boolean = false,
        buttonText: String? = null,
        onClick: ((View) -> Unit)? = null
    )

    fun hidePageEmpty()
}
