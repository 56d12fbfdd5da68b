/*
 * Runs paged user searches for the condition bean passed in the launching Intent.
 * UserSearchCallback updates page and isEnd after each reply, and unlock sends a separate request
 * for one user by uid and city.
 */
package com.zendator.galnoto.search.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import app.request.SearchUserRequest
import app.request.UnlockSearchResultRequest

class SearchUserModel : BaseMvpModel() {

    var isEnd: Boolean = false
    var page: Int = 0
    var condition: SearchPreferenceBean? = null
    var searchCardNum: Int = 0


    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        condition = intent.getParcelableExtra<SearchPreferenceBean?>("search_condition")
        // With no condition extra, searchCardNum falls back to 0.
        searchCardNum = if (condition != null) condition!!.searchCardNum else 0
    }


    fun search(httpListener: HttpCallback<Any?>) {
        if (!isEnd) {
            // setIntent must have supplied a condition first, or the !! throws; once isEnd is
            // true, nothing is sent.
            SearchUserRequest(httpTag, condition!!, page).execute(UserSearchCallback(httpListener, this))
        }
    }

    fun unlock(uid: String, city: String, httpListener: HttpCallback<Any?>) {
        UnlockSearchResultRequest(httpTag, uid, city, null).execute(httpListener)
    }
}
