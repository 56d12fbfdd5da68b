/*
 * Handles the re-recommend response. It may copy the requested address and location into the
 * stored profile, then parses the JSON body into a MatchSettingRecommendBean. The bean goes to the
 * presenter's MessageHandler, which re-dispatches it on the event bus. Failures are ignored.
 */
package com.zendator.galnoto.main.presenter

import com.google.gson.Gson
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean

internal class ReRecommendCallback(
    private val address: String,
    private val mLocation: List<Double>,
    private val refreshForSuperLike: Boolean,
    private val presenter: RecommendPresenter
) : HttpCallback<String?> {
    override fun onSuccess(data: String?) {
        handleRecommendResponse(data)
    }

    fun handleRecommendResponse(data: String?) {
        // The profile is overwritten and saved only when posOption is 0, and this happens even if
        // the body is null or empty.
        if (RuntimeRegistry.instance.lazyAccountId.getProfile().settings.posOption == 0) {
            RuntimeRegistry.instance.lazyAccountId.getProfile().user.position = address
            RuntimeRegistry.instance.lazyAccountId.getProfile().user.location = mLocation
            RuntimeRegistry.instance.lazyAccountId.save()
        }
        var response: MatchSettingRecommendBean? = null
        if (data != null && !data.isEmpty()) {
            response = Gson().fromJson(data, MatchSettingRecommendBean::class.java)
        }

        response?.let {
            // unchange is set only for requests that were not triggered by a super like.
            if (!refreshForSuperLike) {
                it.unchange = true
            }

            // what 0x1 is the only case that MessageHandler.handleMessage acts on.
            val msg = presenter.messageHandler.obtainMessage(0x1)
            msg.obj = it
            msg.sendToTarget()
        }
    }

    override fun onFailure(code: Int, msg: String) {
    }
}
