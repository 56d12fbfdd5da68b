/*
 * Drives the received-likes screen: getMyRegard loads the list into model.data and refreshes the
 * adapter, and accept1V1 and refuse1V1 remove the handled user's row from that same list after the
 * server answers. The adapter is built on the same model as this presenter, so each change this
 * presenter makes to model.data is followed by a notify call on the adapter. An empty result leads
 * to iView.onResult(true), and a list that still has rows after a removal leads to updateDotSize.
 * A successful accept also opens the match screen, sends a tracking event and marks several
 * app-wide caches unavailable.
 */
package com.zendator.galnoto.regard.presenter

import android.annotation.SuppressLint
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.regard.adapter.RegardReceivedAdapter
import com.zendator.galnoto.regard.bean.RegardReceivedBean
import com.zendator.galnoto.regard.model.RegardReceivedModel
import com.zendator.galnoto.regard.view.IRegardReceivedView
import com.zendator.galnoto.user.utils.UserUtils

/**
 * desc: Like, 收到的心动，界面的presenter
 */
class RegardReceivedPresenter(iView: IRegardReceivedView, baseView: IBaseView) : BaseMvpPresenter<RegardReceivedModel, IRegardReceivedView>(baseView, iView, RegardReceivedModel()) {

    /**
     * Index passed to the previous onRead call, or -1 while no row has been read yet; onRead uses
     * it to refresh the row selected before.
     */
    private var lastSelectIndex = -1

    /**
     * 列表adapter
     */
    val adapter: RegardReceivedAdapter = RegardReceivedAdapter(model, jumpPreview = {
        if (it.userCancelled == true) {
            // Only a userCancelled value of exactly true shows this toast and stops here; a null
            // flag is treated as not cancelled.
            baseView.showToast("对方已注销")
            // Returns only from this click lambda, so jumpPreview is not called for that row.
            return@RegardReceivedAdapter
        }
        iView.jumpPreview(it)//跳转配对预览
    }, {
        iView.showDetail(it)//显示详情
    })


    /**
     * 获取我收到的心动消息列表
     * @param reply Boolean
     */
    fun getMyRegard(reply: Boolean) {
        iView?.getPageLoadingView()?.showPageLoading()
        // The reply flag goes to the model unchanged, and the retry on failure reuses the same
        // value.
        model.getMyRegard(reply, object : HttpListener<List<RegardReceivedBean>?> {

            @SuppressLint("NotifyDataSetChanged")
            override fun requestSuccess(t: List<RegardReceivedBean>?) {
                iView?.getPageLoadingView()?.hidePageLoading()
                // A null or empty result falls through to onResult(true), the empty-view case; a
                // non-empty one returns early after onResult(false).
                t?.let {
                    if (it.isNotEmpty()) {
                        // Copies the result into a new ArrayList so model.data holds a mutable
                        // list that accept1V1 and refuse1V1 can later remove rows from.
                        val datas = ArrayList<RegardReceivedBean>()
                        datas.addAll(it)//设置数据
                        model.data = datas
                        adapter.notifyDataSetChanged()
                        iView?.onResult(false)//刷新点上面的数字
                        return
                    }
                }

                //显示空视图
                iView?.onResult(true)
            }

            override fun requestFailed(code: Int, msg: String) {
                // The retry action calls getMyRegard again with the same reply, which shows the
                // loading view again.
                iView?.getPageLoadingView()?.showPageRetry { getMyRegard(reply) }
            }
        })
    }

    /**
     * 接受1v1聊天
     * @param uid String
     */
    fun accept1V1(uid: String) {
        model.accept1v1(uid, object : HttpListener<MessageContent?> {
            override fun requestSuccess(t: MessageContent?) {
                // A null response skips everything below, so no row is removed and no navigation
                // or cache update happens.
                t?.let {
                    //查找对应的item，取最后一个匹配的位置
                    var position = -1
                    // Scans the whole list without stopping, so when several rows share the uid
                    // the last index wins; with no match, position stays -1 and nothing is
                    // removed.
                    model.data?.forEachIndexed { index, value ->
                        if (value.uid == uid) {
                            position = index
                        }
                    }
                    if (position >= 0) {
                        val size = model.data?.size ?: -1
                        // Example: with 3 rows and the match at index 2, the row is removed with a
                        // full refresh; at index 0, or with a single row at index 0, only
                        // notifyItemRemoved is sent.
                        if (size > 1 && position == size - 1) {
                            //最后一个条目时刷新整个列表
                            model.data?.removeAt(position)
                            adapter.notifyDataSetChanged()
                        } else {
                            model.data?.removeAt(position)//remove
                            adapter.notifyItemRemoved(position)//刷新
                        }
                    }
                    // Checked after the removal: removing the only row leaves the list empty, so
                    // the empty view is shown instead of updating the count.
                    if (model.data.isNullOrEmpty()) {
                        //列表为空
                        iView?.onResult(true)
                    } else {
                        //刷新点上面的数字
                        iView?.updateDotSize()
                    }
                    iView?.jumpMatch(it)//跳转Match详情页面
                    UserUtils.trackMatchTalk(httpTag, it, 3)//发送MatchTalk事件
                    // These cache resets run only after a successful accept with a non-null
                    // response, once the match screen has been opened.
                    GalnoToApplication.getAppRunCache().likeTodayCache.unAvailability()//设置likeToday缓存不可用
                    GalnoToApplication.getAppRunCache().passTodayResponseBean = null
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNumToUnavailable()//设置likedMe数量不可用
                }

            }

            override fun requestFailed(code: Int, msg: String) {
                // Codes 1007 and 401 get fixed messages; any other code shows the server's msg
                // text.
                when (code) {
                    1007 -> baseView?.showToast("用户已注销")
                    401 -> baseView?.showToast("接受失败，你们已经有匹配了")
                    else -> baseView?.showToast(msg)
                }

            }
        })
    }

    /**
     * 拒绝1v1聊天
     * @param uid String
     */
    fun refuse1V1(uid: String, content: String) {
        model.refuse1v1(uid, content, object : HttpListener<String?> {
            // Unlike accept1V1, the row is removed whether or not the response string is null.
            override fun requestSuccess(t: String?) {
                //查找对应的item，取最后一个匹配的位置
                var position = -1
                model.data?.forEachIndexed { index, value ->
                    if (value.uid == uid) {
                        position = index
                    }
                }
                if (position >= 0) {
                    val size = model.data?.size ?: -1
                    if (size > 1 && position == size - 1) {
                        //最后一个条目时刷新整个列表
                        model.data?.removeAt(position)
                        adapter.notifyDataSetChanged()
                    } else {
                        model.data?.removeAt(position)//remove
                        adapter.notifyItemRemoved(position)//刷新
                    }
                }
                if (model.data.isNullOrEmpty()) {
                    //列表为空
                    iView?.onResult(true)
                } else {
                    //刷新点上面的数字
                    iView?.updateDotSize()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                when (code) {
                    1007 -> baseView?.showToast("用户已注销")
                    // Same codes as accept1V1, but 401 here shows an already-handled message.
                    401 -> baseView?.showToast("已经处理过")
                    else -> baseView?.showToast(msg)
                }
            }

        })
    }


    fun onRead(index: Int) {
        model.readRegard(index)//更新数据
        // Only the previously read row is notified here; the row at index is refreshed by a later
        // onRead call that moves the selection away from it.
        if (lastSelectIndex >= 0) {//之前有上次选择的用户
            adapter.notifyItemChanged(lastSelectIndex)//刷新之前选择的条目
        }
        lastSelectIndex = index
    }
}
