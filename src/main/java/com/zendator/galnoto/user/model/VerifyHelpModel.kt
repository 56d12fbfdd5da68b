/*
 * Sends a single NewNumApi request under the model's httpTag and reports the result to the
 * caller's listener.
 */
package com.zendator.galnoto.user.model

import app.api.NewNumApi
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class VerifyHelpModel: BaseMvpModel()
{
    fun getNewNum(listener: HttpCallback<*>)
    {
        NewNumApi(httpTag).request(listener)
    }
}
