/*
 * Backs a profile preview screen by filling its model with a uid and the profile taken from the
 * account store, then asking the view to redraw. After that it keeps the view current through
 * event-bus actions: each action re-reads the store and calls one matching view refresh. Four of
 * those actions are registered in bindIntent, and every registration is dropped in detachView. It
 * also wraps a GPS-setting helper so the screen can check, open and watch the location setting.
 * Image dimensions are resolved through the model, and fields such as previewFrom,
 * previewActionDetail and showEdit answer simple queries and pick a statistics event.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context
import android.content.Intent

import location.AiInputPanelHost

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager
import com.zendator.galnoto.user.model.PreviewInfoModel
import com.zendator.galnoto.user.view.IPreviewInfoView

class PreviewInfoPresenter(context: Context, baseView: IBaseView, iView: IPreviewInfoView)
    : BaseMvpPresenter<PreviewInfoModel, IPreviewInfoView>(baseView, iView, PreviewInfoModel()), GalnoToEventReceiveListener {
    private val locationProvider = AiInputPanelHost(context)

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    fun openLocationSetting(context: Context?){
        locationProvider.openGpsSetting(context)
    }

    /**
     * Any exception from the helper is swallowed, so a failed registration leaves no listener and
     * gives the caller no signal.
     */
    fun listenLocationSetting(context: Context?, gpsSettingListener: AiInputPanelHost.GpsSettingListener?){
        try {
            locationProvider.listenGpsSetting(context,gpsSettingListener)
        }catch (e:Exception){
        }
    }

    fun closeListenLocationSetting(context: Context?){
        try {
            locationProvider.stopListenGpsSetting(context)
        }catch (e:Exception){
        }
    }

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // These four actions stay registered until detachView removes every registration for this
        // presenter.
        OneToMoreEventServices.register(arrayOf("edit_info", "edit_location", "love_test_update", "face_status"), this)
    }

    override fun onStart() {
        super.onStart()
        OneToMoreEventServices.unregister(arrayOf("post_delete_item","post_add","soul_test_update","edu_veri","job_veri"), this)
    }

    override fun onStop() {
        super.onStop()
        OneToMoreEventServices.register(arrayOf("post_delete_item","post_add","soul_test_update","edu_veri","job_veri"), this)
    }

    fun loadData() {
        // A uid already set on the model is kept; only a null or empty one falls back to the app's
        // current user id.
        if (model.uid.isNullOrEmpty()){
            model.uid = GalnoToApplication.getGalnoToData().userId
        }
        model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
        iView?.refreshInfo()
    }

    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        when(action){
            "soul_test_update"->{
                model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
                iView?.soulCreate()
            }
            "post_add","post_delete_item"->{
                iView?.refreshPostCover(AccountRuntimeServices.myProfileStore.get().user.postCovers?.toMutableList(), AccountRuntimeServices.myProfileStore.get().user.previewLatestPost)
            }
            "edit_location"->{
                model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
                iView?.refreshLocation()
            }
            "edu_veri","job_veri"->{
                model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
                iView?.refreshInfo()
            }
            "edit_info"->{
                if (galnoToEventData.from != instanceId){ //不是自己才需要刷新
                    model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
                    iView?.refreshInfo()
                }
            }
            "love_test_update"->{
                model.myProfileBean = AccountRuntimeServices.myProfileStore.get()
                iView?.refreshPelreVo()
            }
            "face_status"->{
                // Only faceState is copied into the held bean, so its other fields keep the values
                // from the last full refresh; the bean must already be set by loadData or an
                // earlier event.
                model.myProfileBean!!.user.faceState = AccountRuntimeServices.myProfileStore.get().user.faceState
                iView?.refreshCertify()
            }
        }
    }


    /**
     * The listener fires only when both dimensions are positive. For example, (0, 300) or a null
     * height is dropped. A failed request is ignored, so the caller is never told.
     */
    fun getImageSize(url: String?, imageSizeFetchedListener: ImageSizeFetchedListener) {
        model.getImageSize(url!!,object : HttpListener<Pair<Int?, Int?>>{
            override fun requestSuccess(t: Pair<Int?, Int?>?) {
                t?.let {
                    val widthPixels: Int? = it.first
                    val heightPixels: Int? = it.second
                    if (widthPixels != null && widthPixels > 0 && heightPixels != null && heightPixels > 0){
                        imageSizeFetchedListener.onImageSizeFetch(widthPixels, heightPixels)
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                return
            }
        })
    }

    fun getUid(): String? = model.uid

    fun registerPostAdd(){
        // Only the values 20 and 21 post the enter-page event, each with its own source label; any
        // other value posts nothing.
        if (model.previewActionDetail == 20){
            StatisticsManager.getInstance().postEvent(PointConstants.update_info_enterPage_all, PointConstants.SOURCE, "我的Tab-头像")
        }else if (model.previewActionDetail == 21){
            StatisticsManager.getInstance().postEvent(PointConstants.update_info_enterPage_all, PointConstants.SOURCE, "我的Tab-查看/编辑资料")
        }
    }

    interface ImageSizeFetchedListener { fun onImageSizeFetch(widthPixels: Int, heightPixels: Int) }

    fun getProfileBean(): ProfileBean? = model.myProfileBean?.user

    fun isJumpFromMineHome(): Boolean {
        return model.previewFrom == 7
    }

    /**
     * True when the held profile's gender differs from the gender of the current account profile
     * in the store.
     */
    fun hasQa(): Boolean = AccountRuntimeServices.myProfileStore.get().user.gender != model.myProfileBean!!.user.gender

    fun isLocationSettingOpen():Boolean{
        return locationProvider.isGpsSettingOpen()
    }

    fun getShowEdit(): Boolean = model.showEdit

    fun getPreviewFrom(): Int = model.previewFrom

    fun getMyProfileBean(): MyProfileBean?{
        return model.myProfileBean
    }
}
