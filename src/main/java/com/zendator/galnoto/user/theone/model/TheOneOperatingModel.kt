/*
 * Loads the peer's state bean, either from a short-lived cache or from the network. setIntent must
 * run first, because it fills peerBean, whose uid feeds both the cache key and the request. On a
 * cache miss, StateCallback stores the response in stateBean and caches it if it is non-null. It
 * then hands the response to the caller. A cache hit returns the cached bean without touching
 * stateBean.
 */
package com.zendator.galnoto.user.theone.model

import android.content.Intent
import app.crypto.HashUtil
import app.theone3.TheOneStateRequest
import com.zendator.core.runtime.AppStateStore
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

class TheOneOperatingModel : BaseMvpModel() {

    /**
     * Passed as the maximum age to CacheManager.get, so older entries are not returned.
     */
    private val CacheTtl = 1000L

    var peerBean: SessionUserBean? = null
    var stateBean: TheOneStateBean? = null

    var qaPushContext: QaPushContext? = null

    var sId: String? = null


    fun requestTheOneState(httpListener: HttpCallback<TheOneStateBean?>) {
        // The hash is computed once and passed to StateCallback, so the later put uses exactly the
        // key this lookup read.
        val key = HashUtil.md5(peerBean?.uid)
        val cacheKey = AppStateStore.theOneStateKeyPrefix() + key
        val cached = CacheManager.get(cacheKey, CacheTtl) as? TheOneStateBean
        if (cached != null) {
            httpListener.onSuccess(cached)
            return
        }

        // A missing uid is sent as an empty string, while the cache key is hashed from the
        // nullable uid itself.
        TheOneStateRequest(httpTag, peerBean?.uid ?: "").enqueue(StateCallback(httpListener, this, key))
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        qaPushContext = intent.getParcelableExtra("qa_push_context")
        sId=intent.getStringExtra("session_id")
        peerBean = intent.getParcelableExtra("message_user")
    }

    private class StateCallback(
        private val mCallback: HttpCallback<TheOneStateBean?>,
        private val mModel: TheOneOperatingModel,
        private val mKey: String
    ) : HttpCallback<TheOneStateBean?> {
        override fun onError(code: Int, msg: String) {
            mCallback.onError(code, msg)
        }

        override fun onSuccess(data: TheOneStateBean?) {
            mModel.stateBean=data
            // Null responses are not cached, so the next call goes back to the network.
            if (data != null) {
                val cacheKey = AppStateStore.theOneStateKeyPrefix() + mKey
                CacheManager.put(cacheKey, data)
            }

            mCallback.onSuccess(mModel.stateBean)
        }

    }
}
