/*
 * Runs a one-shot location fix and reports it to the caller's LocationObserver. start checks the
 * GPS setting and permission, then builds an AbsLocation through LocationFactory. On a fix it
 * copies the coordinates into locationInfo and converts them with bd09ToGcj02 when the fix came
 * from the BAIDU way. If the fix lacks a complete address or city and positionMandatory is set,
 * getPosition sends the coordinates and the login data stored by setSignUpData to LocationGeoApi.
 * It then fills locationInfo.position before reporting. setSignUpData has to be called before
 * start for that data to be sent, and destroy releases the current AbsLocation.
 */
package com.zendator.galnoto.tools.location

import android.content.Context
import android.os.Build
import location.AiInputPanelHost
import app.util.CoordinateTransform
import com.zendator.library.handler.UiHandler
import com.zendator.library.location.AbsLocation
import com.zendator.library.location.LocationFactory
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.tools.LocationPermissionUtils

/**
 * @Desc:定位控制
 */

class ShSLocationController(private val context: Context, private val httpTag:String) {
    /**
     * Every observer callback inside start goes through this handler, including the early failure.
     */
    private val handler:MyHandler = MyHandler(this)
    private var absLocation: AbsLocation? = null
    //定位信息
    internal var locationInfo: ShsLocation?=null
    private var loginId: String? = null
    private var loginToken: String? = null

    //获取位置信息
    private fun getPosition(shsLocation: ShsLocation, locationObserver: LocationObserver){
        // The response comes back through HttpListener, not through handler.
        LocationGeoApi(httpTag,shsLocation.latitude, shsLocation.longitude,loginId,loginToken).requestPostJson(object :
            HttpListener<String> {
            override fun requestSuccess(t: String?) {
                Logger.i("location_location", "location gen success position ${t}")
                if (t.isNullOrEmpty().not()){
                    // This is the same object start passed in as shsLocation, so setting position
                    // also updates what the observer receives.
                    locationInfo!!.position = t!!
                    locationObserver.location(locationInfo!!)
                } else {
                    locationObserver.locationFail()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                Logger.i("location_location", "location gen fail")
                locationObserver.locationFail()
            }

        })
    }


    /*
    主动释放定位持有的资源。
     */
    fun destroy() {
        absLocation?.destroy()
    }

    /*
    设置登录数据，定位结果如果缺失，会用于请求位置信息。
     */
    fun setSignUpData(loginId: String?, loginToken: String?) {
        this.loginToken = loginToken
        this.loginId = loginId
    }
    /**
     * 开始定位，定位结束后，会调用自定义observer，如果有must position的控制，以参数positionMandatory来控制。
     */
    fun start(locationObserver: LocationObserver, positionMandatory: Boolean=true){
        // Both the GPS setting and the location permission are needed; without either, no
        // AbsLocation is made and the observer gets locationFail.
        if (AiInputPanelHost(GalnoToApplication.getInstance().applicationContext).isGpsSettingOpen() && LocationPermissionUtils.hasPermission(
                GalnoToApplication.getInstance().applicationContext
            )){
            // Releases the provider from any earlier start, so absLocation holds only the newest
            // one-shot request.
            absLocation?.destroy()
            // On SDK 31 and above without fine permission, type 1 is requested from
            // LocationFactory; every other case requests type 3.
            if (Build.VERSION.SDK_INT>=31 && !LocationPermissionUtils.hasFinePermission(GalnoToApplication.getInstance().applicationContext)){
                Logger.i("location_location", "system version:${Build.VERSION.SDK_INT} use native location")
                absLocation = LocationFactory.makeLocation(context,1)
            } else {
                Logger.i("location_location", "system version:${Build.VERSION.SDK_INT} use baidu location")
                absLocation = LocationFactory.makeLocation(context,3)
            }
            absLocation?.locationOnce(object :LocationObserver{
                override fun location(shsLocation: ShsLocation) {
                    // The provider's result is reposted through handler, so the caller's observer
                    // runs from handler and not from the provider callback.
                    handler.post {
                        Logger.i("location_location", "location observer ${shsLocation.latitude}-${shsLocation.longitude}")
                        // A latitude or longitude of exactly -1.0 counts as a failed fix, so
                        // (-1.0, 116.4) goes to locationFail.
                        if (shsLocation.latitude == -1.0 || shsLocation.longitude == -1.0){
                            locationObserver.locationFail()
                        } else {
                            // The new ShsLocation holds only way and coordinates; the address
                            // fields are filled in below only when the fix is complete.
                            locationInfo = ShsLocation(shsLocation.way,shsLocation.latitude, shsLocation.longitude)
                            locationInfo?.apply {
                                //只有百度服务才需要转换
                                if (shsLocation.way==ShsLocation.Way.BAIDU){
                                    // Index 0 of the result becomes latitude and index 1 becomes
                                    // longitude; fixes from other ways keep their coordinates.
                                    val bdToGcjCoordinate = CoordinateTransform.bd09ToGcj02(shsLocation.latitude, shsLocation.longitude)
                                    latitude = bdToGcjCoordinate[0]
                                    longitude = bdToGcjCoordinate[1]
                                }
                                //定位成功后的数据可能不够完整，地址则需要再次请求解析
                                if (!shsLocation.isComplete() || shsLocation.city.isNullOrEmpty()){
                                    Logger.i("location_location", " location not complete")
                                    //请求
                                    if (positionMandatory){
                                        getPosition(this,locationObserver)
                                    } else {
                                        locationObserver.location(this)
                                    }
                                } else {
                                    // Address fields come from the provider fix, while the
                                    // coordinates stay as set above, possibly converted.
                                    country = shsLocation.country
                                    province = shsLocation.province
                                    city = shsLocation.city
                                    district = shsLocation.district
                                    Logger.i("location_location", " location : ${shsLocation.country}-${shsLocation.province}-${shsLocation.city}-${shsLocation.district}")
                                    locationObserver.location(this)
                                }
                            }
                        }
                    }
                }

                override fun locationFail() {
                    handler.post {
                        locationObserver.locationFail()
                    }
                }
            })
        } else {
            // Posting keeps the failure path on handler, matching the posted callbacks above.
            handler.post {
                locationObserver.locationFail()
            }
        }
    }

    class MyHandler(shSLocationController:ShSLocationController):UiHandler<ShSLocationController>(shSLocationController)
}
