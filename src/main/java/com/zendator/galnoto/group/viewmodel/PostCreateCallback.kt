/*
 * Handles the result of the post request sent after an image upload and reports back through the
 * GroupCreateViewModel it holds. On error it closes loading and toasts, mapping 1001 and 401 to
 * fixed messages. On success it builds a GroupInfoBean holding the uploaded images and hands it to
 * createSuccess.
 */
package com.zendator.galnoto.group.viewmodel

import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.http.HttpCallback

class PostCreateCallback(
    private val model: GroupCreateViewModel,
    private val list: MutableList<ImageSingleInfo>
) : HttpCallback<Any?> {
    override fun onError(errorCode: Int, msg: String) {
        var errMsg = msg
        when (errorCode) {
            1001 -> {
                errMsg = "发布太频繁啦，请休息一会再发~"
            }
            401 -> {
                errMsg = "动态已发布过了~"
            }
        }
        // Loading closes before the toast on every error code.
        model.dismissLoadingDialog()
        model.showToast(errMsg)
    }

    override fun onSuccess(data: Any?) {
        // Data that is not a String becomes an empty string.
        this.handleSuccess(data as? String ?: "")
    }

    fun handleSuccess(data: String) {
        model.dismissLoadingDialog()
        val uid = GalnoToApplication.getSessionManager().getUserId()
        val avatar = GalnoToApplication.getMyProfile().user.previewAvatar
        val nickName = GalnoToApplication.getMyProfile().user.name
        val currentTime = System.currentTimeMillis()


        val title = model.title?.trim() ?: ""
        val content = model.content?.trim() ?: ""
        // list.toList() makes a new list, so later changes to the list passed in do not reach the
        // bean.
        val groupInfo =
            GroupInfoBean(
                "", uid, avatar, nickName, currentTime,
                title, content, list.toList(), null, null, null
            )
        //将新的额GroupInfo对象抛出
        model.createSuccess(groupInfo)
    }
}
