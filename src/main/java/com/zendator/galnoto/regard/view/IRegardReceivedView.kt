/*
 * Callbacks that tell the received-regard screen about results, an empty state, where to navigate,
 * which detail to show, and when to refresh its dot count.
 */
package com.zendator.galnoto.regard.view

import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.regard.bean.RegardReceivedBean

interface IRegardReceivedView : IPageLoadingView {
    fun onResult(isEmpty: Boolean)
    fun jumpPreview(bean: RegardReceivedBean)
    fun jumpMatch(messageContent: MessageContent)
    fun showDetail(bean: RegardReceivedBean)
    fun updateDotSize()
}
