/*
 * Builds and sends the sign-up request from a SignUpCompleteInfo and an optional location,
 * authorized with completeInfo.loginToken. getBody copies each non-null profile field into the
 * body, converting numeric ones with toInt(), and then adds the location entries. It then merges
 * the sign-up login body and finally adds pelnovelInviteId when it is not blank. A non-empty
 * response is parsed with Gson into a LoginBean and posted to the listener on the handler; an
 * empty one yields null.
 */
package com.zendator.galnoto.http.api.login

import android.text.TextUtils
import com.google.gson.Gson
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo

/**
 * 注册
 * 注册时需要传入如下参数
 * 1.id.
 * 2.注册时用户定位信息和地址信息
 */
class SignUpApi(tag: String, private val location: ShsLocation?,private val completeInfo:SignUpCompleteInfo,
                /** 如果值为空数据为空则不穿 */
                private val pelnovelInviteId:String? = null
                ) : BaseApi<LoginBean?>(tag) {

    /**
     * Returns an empty map when location is null, otherwise adds "location" as a [lng, lat] pair
     * and "position" as the trimmed address, each only when valid.
     */
    private fun getLocationMap(): MutableMap<String, Any> {

        val map = mutableMapOf<String,Any>()

        location?.let {

            val lat = location.latitude
            val lng = location.longitude

            if(isValid(lat,lng)){
                // Longitude comes first, e.g. lat 31.2 and lng 121.5 become [121.5, 31.2].
                map["location"] = doubleArrayOf(lng, lat)
            }

            // Trims every leading and trailing character at or below a space, so whitespace and
            // control characters are removed.
            val address= location.address().trim { it <= ' ' }

            if(!TextUtils.isEmpty(address)){//地址有命名，就提交
                map["position"] = address
            }

        }

        return map
    }

    private fun isValid(lat: Double, lng: Double): Boolean {
        // Treats -1.0 and 0.0 as unset for either coordinate, e.g. lat 31.2 with lng 0.0 is
        // rejected and no "location" key is sent.
        return (lat != -1.0) && (lng!= -1.0) && (lat != 0.0) && (lng!= 0.0)
    }

    override fun getAccessToken(): String? {
        return completeInfo.loginToken
    }


    override fun getUrl(): String {
        return "https://server.example/aos/v2/signup"
    }

    override fun getBody(): MutableMap<String, Any?> {

        val map= super.getBody()

        completeInfo.minAge?.let {
            map["minAge"] = it.toInt()
        }
        completeInfo.maxAge?.let {
            map["maxAge"] = it.toInt()
        }
        completeInfo.gender?.let {
            map["gender"] = it.toInt()
        }
        completeInfo.preferGender?.let {
            map["preferGender"] = it.toInt()
        }
        completeInfo.loginId?.let {
            map["accessId"] = it
        }
        completeInfo.name?.let {
            map["name"] = it
        }
        completeInfo.birthday?.let {
            map["birthday"] = it
        }
        completeInfo.height?.let {
            map["height"] = it.toInt()
        }
        completeInfo.region?.let {
            map["region"] = it
        }
        completeInfo.occupation?.let {
            map["occupation"] = it
        }
        completeInfo.employer?.let {
            map["employer"] = it
        }
        completeInfo.education?.let {
            // An empty education string is left out rather than sent.
            if(it.isNotEmpty()){
                map["education"] = it
            }
        }
        completeInfo.ixlaVoInviteUid?.let {
            if(it.isNotBlank()){
                // A non-blank ixlaVoInviteUid is sent as share, together with channel 16.
                map["channel"] = 16
                map["share"] = it
            }
        }
        completeInfo.posOption?.let {
            map["posOption"] = it.toInt()
        }
        location?.let {
            //添加定位信息
            map.putAll(getLocationMap())
        }


        // Login fields are merged after the profile fields, so their keys win. pelnovelInviteId is
        // added last and wins over both.
        map.putAll(GalnoToHttp.getInstance().getLoginBody(true))

        pelnovelInviteId?.let {
            if(it.isNotBlank()){
                map["pelnovelInviteId"] = it
            }
        }

        return map
    }



    override fun onThreadRequestSuccess(data: String) {
        var bean: LoginBean? = null
        // An empty response yields a null bean, and the listener still receives it.
        if (data.length > 0) {
            bean = Gson().fromJson(data, LoginBean::class.java)
        }
        getMyHandler().post{
            getHttpListener()?.requestSuccess(bean)
        }
    }
}
