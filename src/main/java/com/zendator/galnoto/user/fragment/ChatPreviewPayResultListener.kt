/*
 * Handles the result of the AI helper purchase started from the chat preview. On success it posts
 * a statistics event, resets the fragment's AI input panel with the cached helper count and closes
 * the activity's bottom view. Cancel does nothing.
 */
package com.zendator.galnoto.user.fragment

import com.zendator.core.runtime.RunCacheServices
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.view.OnPayResultListener
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class ChatPreviewPayResultListener(
    private val fragment: ChatPreviewInfoFragment
) : OnPayResultListener {
    override fun onPaySuccess() {
        StatisticsManager.instance.postSourceEvent(
            PointConstants.assistant_buysuccess_show,
            "资料评论小助手"
        )

        // A missing cached count is passed as 0.
        fragment.aiInputPanel?.setBaseData(RunCacheServices.aiSuggestCache.aiHelperNum ?: 0)
        (fragment.activity as? IView)?.dismissBottomView()
    }

    override fun onPayCancel() {

    }
}
