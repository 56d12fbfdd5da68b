/*
 * Builds the sticker adapter from the model and the stored profile, and saves the chosen sticker
 * through the model when complete() is called. Adapter positions map to sticker values through the
 * female or male index list in BlackVipStickerUtils, picked by the profile's isShe flag. That
 * mapping is used both when a row is tapped and when the choice is saved. Users without black
 * privilege may save only position 0; any other choice opens the purchase window. getImageSize
 * forwards a width and height from the model only when both are positive.
 */
package com.zendator.galnoto.user.vip.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.vip.BlackVipStickerAdapter
import com.zendator.galnoto.user.vip.model.BlackVipStickerModel
import com.zendator.galnoto.user.vip.tools.BlackVipStickerUtils
import com.zendator.galnoto.user.vip.view.IBlackVipStickerView

class BlackVipStickerPresenter(baseView: IBaseView, iView: IBlackVipStickerView)
    : BaseMvpPresenter<BlackVipStickerModel, IBlackVipStickerView>(baseView, iView, BlackVipStickerModel()) {
    val blackVipStickerAdapter: BlackVipStickerAdapter

    init {
        var stickerIndex = 0
        // A negative stored sticker is reset to 0 before the lookup, so the search below always
        // uses a value of 0 or more.
        if (AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker < 0) {
            AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker = 0
        }
        // Without black privilege stickerIndex stays 0. With it, indexOf returns -1 when the
        // stored value is not in the list, and that case also falls back to 0 below.
        if (AccountRuntimeServices.getMyProfileStore().get().inBlackPrivilege()) {
            stickerIndex = if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                BlackVipStickerUtils.stickerFemaleIndex.indexOf(AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker)
            } else {
                BlackVipStickerUtils.stickerMaleIndex.indexOf(AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker)
            }

        }
        blackVipStickerAdapter = BlackVipStickerAdapter(getModel(), if (stickerIndex >= 0) stickerIndex else 0, object : OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) {
                // The view receives the sticker value, not the row position; for a female profile
                // that is stickerFemaleIndex[position].
                iView.stickerSelect(
                        if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
                            BlackVipStickerUtils.stickerFemaleIndex[position]
                        } else {
                            BlackVipStickerUtils.stickerMaleIndex[position]
                        })
            }
        })
    }

    fun complete() {
        if (!AccountRuntimeServices.getMyProfileStore().get().inBlackPrivilege()) {
            // Only users without privilege who chose a row other than 0 are stopped here.
            if (blackVipStickerAdapter.selectPosition != 0) {
                getIView()?.showPurchaseBlackVipWindow()
                return
            }
        }
        val stickerInt = if (AccountRuntimeServices.getMyProfileStore().get().isShe) {
            BlackVipStickerUtils.stickerFemaleIndex[blackVipStickerAdapter.selectPosition]
        } else {
            BlackVipStickerUtils.stickerMaleIndex[blackVipStickerAdapter.selectPosition]
        }
        // No request is sent when nothing would change: a stored -1 or 0 with stickerInt 0 counts
        // as already unset, and so does a stored value equal to stickerInt. For example, stored -1
        // with stickerInt 0 reports success straight away.
        if ((-1 <= AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker && AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker < 1) && stickerInt == 0
                || AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker == stickerInt) {
            getIView()?.setStickerSuccess()
            return
        }
        getModel().setSticker(stickerInt, object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                // Code 1004 gets a fixed message; any other failure shows the msg sent back with
                // it.
                if (code == 1004) {
                    getBaseView()?.showToast("特权过期了哦~")
                } else {
                    getBaseView()?.showToast(msg)
                }
            }

            override fun onSuccess(t: Any?) {
                // The local profile changes only after the request succeeds; an edit_info event
                // tagged with this callback's hashCode is then posted before the view is told.
                AccountRuntimeServices.getMyProfileStore().get().getUser()!!.sticker = stickerInt
                OneToMoreEventServices.postEmptyEvent("edit_info", hashCode().toString())
                getIView()?.setStickerSuccess()
            }
        })
    }

    /**
     * Reads the profile store on every access instead of caching it.
     */
    val profile: MyProfileBean?
        get() = AccountRuntimeServices.getMyProfileStore().get()

    interface ImageSizeFetchedListener {
        fun onImageSizeFetch(width: Int, height: Int)
    }

    fun getImageSize(url: String?, imageSizeFetchedListener: ImageSizeFetchedListener) {
        // A null url throws here. Failures are dropped silently, and the listener runs only when
        // both dimensions are positive, so a result of (0, 300) produces no callback.
        getModel().getImageSize(url!!, object : HttpCallback<Pair<Int, Int>?> {
            override fun onFailure(code: Int, msg: String) {
            }

            override fun onSuccess(data: Pair<Int, Int>?) {
                if (data?.first != null && data.first!! > 0
                        && data.second != null && data.second!! > 0 ) {
                    imageSizeFetchedListener.onImageSizeFetch(data.first!!, data.second!!)
                }
            }
        })
    }
}
