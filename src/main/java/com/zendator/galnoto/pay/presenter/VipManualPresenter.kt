/*
 * Holds the state of a manual VIP or black VIP purchase page. It builds the price options from the
 * shared pay list cache, picks a recommended one, and keeps the selection in currentPayInfo for
 * the view and the pay-method listener. Which list and which default apply depend on the model's
 * type, the cached discount lists, the super privilege flag and the discount deadlines in the app
 * run cache. It also exposes location settings from the profile and toggles the profile's
 * block-active-time setting through the model.
 */
package com.zendator.galnoto.pay.presenter

import android.text.TextUtils
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.model.VipManualModel
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IVipManualView
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.user.beans.ShowLocationInfoBean

class VipManualPresenter(baseView: IBaseView,iView:IVipManualView):BaseMvpPresenter<VipManualModel,IVipManualView>(baseView,iView,VipManualModel())
{

    /**
     * Filled by initPayInfo and indexed by setSelect, so setSelect must not run before initPayInfo
     * has set it.
     */
    var payInfoList:List<PayInfoBean> ?= null
    var subscribeAgree = false     //购买自动订阅是否同意
    var currentPayInfo:PayInfoBean ?= null  //当前的pay info

    fun getLocationType() = GalnoToApplication.getMyProfile().settings.posOption

    /**
     * Returns a location only when the profile has a residence and exactly two GPS values, read as
     * longitude then latitude; otherwise it returns null.
     */
    fun getResidenceLocationInfo():ShowLocationInfoBean?
    {
        val settingBean = GalnoToApplication.getMyProfile().settings
        if (!TextUtils.isEmpty(settingBean.residence) && settingBean.gps?.isNotEmpty() == true && settingBean.gps!!.size == 2)
        {
            val locationInfoBean = ShowLocationInfoBean()
            locationInfoBean.address = settingBean.residence
            locationInfoBean.longitude = settingBean.gps!![0]
            locationInfoBean.latitude = settingBean.gps!![1]
            return  locationInfoBean
        }
        return null
    }

    /**
     * Always returns a bean. It is filled only when posOption is 1; otherwise every field keeps
     * its default.
     */
    fun getLocationInfo() : ShowLocationInfoBean
    {
        val showLocationInfoBean = ShowLocationInfoBean()
        if (GalnoToApplication.getMyProfile().settings.posOption == 1)
        {
            showLocationInfoBean.address = GalnoToApplication.getMyProfile().settings.residence
            if (GalnoToApplication.getMyProfile().user.location?.isNotEmpty() == true)
            {
                showLocationInfoBean.longitude = GalnoToApplication.getMyProfile().user.location!![0]
                showLocationInfoBean.latitude = GalnoToApplication.getMyProfile().user.location!![1]
            }
        }
        return showLocationInfoBean
    }



    /**
     * Does nothing if the cache has no group or no services.
     */
    fun initPayInfo()
    {
        GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.let {
                    bean->
            bean.services?.let {
                        groupsBean ->

                val sourceList = if (isBlack()) groupsBean.blackvip!! else groupsBean.vip!!
                var filterList :List<PayInfoBean>

                //如果有vip折扣信息 使用折扣信息
                if (!groupsBean.vipdiscount.isNullOrEmpty() && !isBlack())
                {
                    filterList = groupsBean.vipdiscount!!
                }
                else//没有折扣信息，用原价
                {
                    if (isBlack())
                    {
                        //黑Vip有折扣信息 而且不是超级黑Vip 而且自己的折扣信息还没用完
                        if (!groupsBean.blackvipdiscount.isNullOrEmpty() && !GalnoToApplication.getMyProfile().inSuperPrivilege() && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().blackDiscountTL)
                        {
                            val list = ArrayList(sourceList)
                            list.removeAll {
                                        bean -> bean.value == 3     //去掉 value 为 3 的项 方便添加折扣信息
                            }
                            list.addAll(1, groupsBean.blackvipdiscount!!) //折扣信息添加在第二个
                            filterList = list
                        }
                        else//没有折扣信息或者折扣使用完，使用原价
                        {
                            filterList = sourceList
                        }
                    }
                    else//普通Vip用原价
                    {
                        filterList = sourceList
                    }
                }

                payInfoList = filterList
                var recommend = 1 //默认推荐选中第二个


                // With super privilege, the recommendation is the first regular option whose
                // upgradeFee is zero or more, taken as an index into sourceList.
                if (isBlack() && GalnoToApplication.getMyProfile().inSuperPrivilege())//超级黑VIP 选中第一个 upgradeFee 不小于 0 的
                {
                    recommend = sourceList.indexOfFirst {
                        it.upgradeFee >= 0f
                    }
                }
                else if (isBlack() || System.currentTimeMillis() >= GalnoToApplication.getAppRunCache().discountTL)
                {
                    if (payInfoList!!.size <= 1)
                    {
                        recommend = 0
                    }
                }
                else//普通Vip 折扣期内 选中第一个
                {
                    recommend = 0
                }
                // The view receives the raw discount list and the regular list, not the filtered
                // payInfoList; setSelect then reads payInfoList.
                getIView()?.setPayInfoList(groupsBean.vipdiscount,sourceList)
                setSelect(recommend)
            }
        }
    }

    /**
     * The index must lie within payInfoList; the view is told to refresh after the selection
     * changes.
     */
    fun setSelect(index:Int)
    {
        currentPayInfo = payInfoList!![index]
        getIView()?.onSelectPayInfoUpdate()
    }


    /**
     * Sends the current blockActiveTime and flips the profile value only on success; on failure
     * the profile stays unchanged and the server message is shown.
     */
    fun changeLookAction()
    {
        val activeTime = GalnoToApplication.getMyProfile().blockActiveTime
        getModel().changeLockAction(activeTime,object :HttpListener<String>{
            override fun requestSuccess(t: String?)
            {
                GalnoToApplication.getMyProfile().blockActiveTime = !activeTime
                getIView()?.updateLookAction()
                getBaseView()?.showToast("设置成功～")
            }

            override fun requestFailed(code: Int, msg: String)
            {
                getBaseView()?.showToast(msg)
            }

        })
    }

    /**是否为黑vip */
    fun isBlack():Boolean
    {
        // Types 1 and 2 count as black; any other type is an ordinary VIP page.
        return getType() == 1 || getType() == 2
    }

    fun getType():Int
    {
        return getModel().type
    }
    /** 普通Vip 页面 */
    fun getVipPage(): PayUtils.VipPayPage?
    {
        return getModel().vipPage
    }


    fun getFrom():String
    {
        return getModel().getFrom()
    }

    fun getRemindAvatar():String
    {
        return getModel().getRemindAvatar()
    }

    fun getBlackVipPage():PayWindowProvider.BlackVipPayPage?
    {
        return getModel().blackVipPage
    }

    /**
     * Returns true if any ordinary VIP option is a subscription and false if none is. It returns
     * null when the cache, its services or the vip list is missing.
     */
    fun subscribeVip():Boolean?
    {
        GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.let {
                    bean->
            bean.services?.let {
                        groupsBean ->
                if (groupsBean.vip != null)
                {
                    return groupsBean.vip!!.any {
                                payInfoBean ->
                        payInfoBean.subscribe == true
                    }
                }
            }
        }
        return null
    }




}
