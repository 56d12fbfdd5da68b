/*
 * Refreshes the user's own profile with a new tagged request, and forwards the lock flag only when
 * it is not null.
 */
package com.zendator.galnoto.user.edit.model

import app.user.request.MyProfileRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class EditShowModel : BaseMvpModel() {
    fun freshMyProfile(lock: Boolean?, httpListener: HttpCallback<Any?>){
        val request=MyProfileRequest(httpTag)
        if (null!=lock){
            request.requestWithNotice(lock,httpListener)
        }else{
            request.requestWithNotice(httpListener)
        }
    }
}
