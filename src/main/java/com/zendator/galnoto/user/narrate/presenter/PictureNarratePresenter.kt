/*
 * Connects the picture narrate screen to PictureNarrateModel. Edits go to the model first, then
 * the adapter refreshes and the confirm text follows model.narrateEdited(). Narrate resources
 * arrive on a worker thread and are posted to the UI through the handler. The lazily created
 * adapter is filled by updateNarrateData with every item not marked hidden.
 */
package com.zendator.galnoto.user.narrate.presenter

import androidx.annotation.WorkerThread
import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.adapter.PictureNarrateAdapter
import com.zendator.galnoto.user.narrate.bean.NarrateResource
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import com.zendator.galnoto.user.narrate.model.PictureNarrateModel
import com.zendator.galnoto.user.view.IPictureNarrateView

class PictureNarratePresenter(baseView: IBaseView, iView: IPictureNarrateView) :
    BaseMvpPresenter<PictureNarrateModel, IPictureNarrateView>(
        baseView, iView, PictureNarrateModel()
    ) {

    /**
     * UiHandler bound to this presenter, used to move worker-thread results onto the UI thread.
     */
    private val handler = MyHandler(this)

    val pictureNarrateAdapter by lazy { PictureNarrateAdapter() }

    fun editNarrate(
        pictureNarrateItem: PictureNarrateItem?,
        narrate: String?
    ) {
        model.editNarrate(pictureNarrateItem, narrate)
        // Refreshes the whole list because the edited item's position is not known here.
        pictureNarrateAdapter.notifyDataSetChanged()
        iView?.updateTitleBarConfirmText(model.narrateEdited())
    }

    fun getPictureNarrates(): ArrayList<PictureNarrateItem> {
        return model.pictureNarrateList
    }

    fun loadNarrateResources() {
        model.loadNarrateResources(object : HttpListener<List<NarrateResource>> {
            @WorkerThread
            override fun requestSuccess(t: List<NarrateResource>?) {
                // requestSuccess is annotated as running on a worker thread, so view calls go
                // through the handler. A null result posts nothing to the view.
                handler.post {
                    t?.let {
                        iView?.showNarrateList(it.toMutableList())
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                handler.post {
                    // The failure message shown is fixed, so the code and msg from the request are
                    // not displayed.
                    baseView?.showToast("获取数据失败")
                }
            }
        })
    }

    fun narrateEdited(): Boolean {
        return model.narrateEdited()
    }

    fun postNarrateToServer() {
        model.updateNarrate(object : HttpListener<UpdatePhotoBean?> {

            // Unlike loadNarrateResources, these callbacks call the view directly without posting
            // through the handler.
            override fun requestSuccess(t: UpdatePhotoBean?) {
                iView?.finishActivityWithResult(false)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
            }
        })
    }

    fun releaseVideo() {
        pictureNarrateAdapter.releaseVideoPlay()
    }

    fun stopVideoPlay() {
        pictureNarrateAdapter.stopVideoPlay()
    }

    fun updateNarrateData() {
        // A fresh list is built on each call and handed to the adapter.
        val dataList: MutableList<PictureNarrateItem> = ArrayList()
        val longUrlList: List<PictureNarrateItem> = model.pictureNarrateList
        for (longUrlItem in longUrlList) {
            // Only items explicitly hidden are left out; an unset flag counts as shown
            if (longUrlItem.show != false) {
                dataList.add(longUrlItem)
            }
        }
        pictureNarrateAdapter.setDataList(dataList)
        // The confirm text is updated after every rebuild so it matches the model's edited state.
        iView?.updateTitleBarConfirmText(model.narrateEdited())
    }


    private class MyHandler(presenter: PictureNarratePresenter) :
        UiHandler<PictureNarratePresenter>(presenter)
}
