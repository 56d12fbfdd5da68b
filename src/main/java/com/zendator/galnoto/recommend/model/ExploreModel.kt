/*
 * Holds one ShowUserBean for an adapter and fetches show-users data via ShowUsersApi under the
 * model's httpTag.
 */
package com.zendator.galnoto.recommend.model

import app.api.ShowUsersApi
import com.zendator.galnoto.base.mvp.apater.BaseAdapterObjectMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.beans.ShowUserBean

class ExploreModel : BaseAdapterObjectMvpModel<ShowUserBean>() {

    var showUserBean: ShowUserBean? = null

    /**
     * The fallback is a new, unstored instance on each call.
     */
    override fun getData(): ShowUserBean = showUserBean ?: ShowUserBean()

    fun getShowUsers(httpListener: HttpCallback<Any?>) {
        ShowUsersApi(this.httpTag).fetch(httpListener)
    }

}
