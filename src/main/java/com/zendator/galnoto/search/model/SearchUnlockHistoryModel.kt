/*
 * Pages through unlock history. Each request sends the current page and the face flag, and
 * UnlockHistoryCallback moves page on and sets isEnd before the caller's listener runs.
 */
package com.zendator.galnoto.search.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.request.UnlockHistoryRequest

class SearchUnlockHistoryModel : BaseMvpModel() {

    var isEnd: Boolean = false


    var page: Int = 0


    var isFace = false


    fun request(httpListener: HttpCallback<Any?>) {
        // Once isEnd is true, no request goes out and the listener is never called.
        if (!isEnd) {
            UnlockHistoryRequest(httpTag, page, isFace).execute(UnlockHistoryCallback(httpListener, this))
        }
    }


    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        isFace = intent.getBooleanExtra("is_face", false)
    }
}
