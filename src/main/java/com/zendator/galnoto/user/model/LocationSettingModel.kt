/*
 * Holds the state of the location picker and sends its location choices to the server. setIntent
 * fills the picker mode, the chosen address, the residence address and the source page from the
 * Intent extras. fakeLocation is the list the adapter shows through getData. loadData fills it
 * from a cached file on a background thread and reports back through a ValueListener. The request
 * methods each send one preference update, and requestNet picks its call from selectLocationType.
 */
package com.zendator.galnoto.user.model

import android.content.Intent
import app.api.UpdatePreferenceApi
import app.player.ValueListener
import chat.storage.JsonCacheStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import executor.BackgroundExecutor

class LocationSettingModel : BaseAdapterArrayMvpModel<ShowLocationInfoBean>() {
    companion object  {
        const val FROM_RECOMMEND = "from_recommend"//从推荐页添加
        const val FROM_EDIT_INFO = "from_edit_info"//从编辑资料页添加
        const val FROM_MATCH_SETTING = "from_match_setting"//从匹配设置添加

    }
    /**
     * Stays -1 when the Intent has no extra; requestNet treats only 0 as the disabled case, so -1
     * and every other value take the enabled call.
     */
    var selectLocationType:Int = -1 //选择时的模式
    var residenceLocation: ShowLocationInfoBean? = null //用户开启位置时的坐标地址
    var pageFrom: String? = null //页面来源
    val fakeLocation: MutableList<ShowLocationInfoBean> = arrayListOf()
    var selectLocation: ShowLocationInfoBean? = null //用户当前选择的地址
    /**
     * The adapter reads this same mutable list, so the add and remove methods below change what it
     * shows directly.
     */
    override fun getData(): MutableList<ShowLocationInfoBean> = fakeLocation

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        selectLocationType = intent.getIntExtra("location_info_select_type", -1)
        selectLocation = intent.getParcelableExtra("location_info_select")
        residenceLocation = intent.getParcelableExtra("location_residence_info")
        pageFrom = intent.getStringExtra("page_from")
    }

    /**
     * Both branches leave the new entry at index 0, because appending to an empty list also lands
     * at 0: with [A], adding B gives [B, A].
     */
    fun addFakeLocation(location: ShowLocationInfoBean) {
        if (fakeLocation.isEmpty()) {
            fakeLocation.add(location)
        } else {
            fakeLocation.add(0, location)
        }
    }

    fun addFakeLocations(location: MutableList<ShowLocationInfoBean>) {
        fakeLocation.addAll(location)
    }


    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    fun removeFakeLocation(index: Int): ShowLocationInfoBean {
        return fakeLocation.removeAt(index)
    }


    /**
     * Only cityType 1 does any work; any other value returns without calling the listener.
     */
    fun loadData(cityType: Int, valueListener: ValueListener?) {

        if (cityType == 1) {

            // The listener is called on the background thread, not the main thread; a caller that
            // touches views must switch threads itself.
            BackgroundExecutor.getInstance().post {
                try {
                    val allLocationList = mutableListOf<ShowLocationInfoBean>()
                    // Null entries in the cached list are dropped, and a null list still gives an
                    // empty list to the listener.
                    val deltaAllCity: MutableList<ShowLocationInfoBean?>? = JsonCacheStore.readVersionedList(
                        GalnoToApplication.getInstance().mediaManager.fakeLocationPath,
                        ShowLocationInfoBean::class.java
                    )
                    deltaAllCity?.let {
                        allLocationList.addAll(it.filterNotNull())
                    }

                    valueListener?.onValue(cityType, allLocationList)
                } catch (e: Exception) {
                }
            }


        }

    }

    fun clearLocation(httpListener: HttpCallback<Any?>) {
        // Both middle arguments are null, so no nationwide flag and no extra fields are sent with
        // the reset.
        UpdatePreferenceApi(httpTag).updateDefault(null, null ,httpListener)
    }

    fun reRecommend(address: String, location: List<Double>,httpListener: HttpCallback<Any?>) {
        // The first argument is fixed at true here, while requestNet always passes false.
        UpdatePreferenceApi(httpTag).updateLocationEnabled( true, address, location,httpListener)
    }

    fun requestNet(address: String, location: List<Double>, httpListener: HttpCallback<Any?>) {
        val api = UpdatePreferenceApi(httpTag)
        if (selectLocationType == 0) {
            // The cast to a nullable Map sends no extra fields.
            api.updateAllDisabled(false, address, location, null as Map<String, Any>?, httpListener)

        } else {
            api.updateAllEnabled( false, address, location, null as Map<String, Any>?, httpListener)
        }
    }
}
