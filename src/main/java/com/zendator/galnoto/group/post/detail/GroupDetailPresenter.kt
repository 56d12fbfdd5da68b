/*
 * Connects the detail activity to GroupDetailModel, exposing the model's fields as read-only
 * properties and running the load and delete requests. A successful load stores the new bean in
 * the model and calls viewSet on the owner view. Deleting calls release on the view before the
 * request and resume on either outcome. On success it also updates lockHelper, shows a message,
 * broadcasts "group_delete_item" with the gId on EventBus and then calls pause.
 */
package com.zendator.galnoto.group.post.detail

import android.os.Bundle
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import app.event.EventData
import app.event.bus.EventBus
import app.player.PlayerView
import group.request.DeleteGroupPostRequest

class GroupDetailPresenter(iBaseView: PlayerView, iGroupDetailView: IGroupDetailView) :
    BaseMvpPresenter<GroupDetailModel, IGroupDetailView>(iBaseView, iGroupDetailView, GroupDetailModel()) {

    val defaultPosition2: Int
        get() = (model as GroupDetailModel).defaultPosition

    val gid2: String?
        get() = (model as GroupDetailModel).gid

    val groupInfo: GroupInfoBean?
        get() = (model as GroupDetailModel).groupInfoBean

    fun shouldShowMore(): Boolean {
        return (model as GroupDetailModel).showMoreButton
    }

    fun loadGroupDetail2(gid: String) {
        (model as GroupDetailModel).loadGroupDetail(gid, object : HttpCallback<Any?> {
            override fun onError(errorCode: Int, msg: String) {
                // Only code 1007 hides the gid in lockHelper and reports a deletion through
                // sendDeleteResult; every other error shows the server message. Both paths end
                // with pause.
                if (errorCode == 1007) {
                    mvpView?.setProgress4(R.string.long_for_no_group)
                    GalnoToApplication.getUserSession().lockHelper.hideGroup(gid)
                    sendDeleteResult()
                } else {
                    mvpView?.setTitle3(msg)
                }
                mvpView?.pause()
            }

            override fun onSuccess(data: Any?) {
                // A null body leaves the model unchanged, and the views are not refreshed.
                onDetailLoaded(data as GroupInfoBean?)
            }

            fun onDetailLoaded(bean: GroupInfoBean?) {
                if (bean != null) {
                    (model as GroupDetailModel).groupInfoBean = bean
                    val view = owner
                    view?.viewSet()
                }
            }
        })
    }

    /**
     * Hands restoreState a Bundle with group_detail_delete set to true and the model's gid under
     * group_id.
     */
    private fun sendDeleteResult() {
        val payload = Bundle()
        payload.putBoolean("group_detail_delete", true)
        payload.putString("group_id", gid2)
        mvpView?.restoreState(payload)
    }

    fun deleteGroup(group: GroupInfoBean) {
        this.mvpView?.release()

        DeleteGroupPostRequest(getHttpTag(),group.gId).execute(object : HttpCallback<Any?> {
            override fun onError(errorCode: Int, msg: String) {
                this@GroupDetailPresenter.mvpView?.resume()
                this@GroupDetailPresenter.mvpView?.setTitle3(msg)
            }

            override fun onSuccess(data: Any?) {
                onDeleteSuccess(data as String?)
            }

            fun onDeleteSuccess(msg: String?) {
                mvpView?.resume()
                GalnoToApplication.getUserSession().lockHelper.removeGroup(group)
                GalnoToApplication.getUserSession().lockHelper.hideGroup(group.gId)
                mvpView?.setProgress4(R.string.delete_success)

                // Listeners of group_delete_item receive the deleted gId as the payload, tagged
                // with this presenter's instanceId.
                val eventData = EventData(instanceId)
                eventData.payload = group.gId
                EventBus.dispatchWithData("group_delete_item",eventData)

                mvpView?.pause()
            }
        })
    }
}
