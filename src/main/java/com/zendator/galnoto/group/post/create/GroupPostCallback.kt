/*
 * Handles the response to a post request that carried uploaded images, on behalf of
 * GroupCreateViewModel. On success it builds a GroupInfoBean from the session user, the model's
 * trimmed text and a copy of the image list, then passes it to createSuccess. On failure it maps
 * the code to a message and shows it as a toast. Both outcomes close the loading dialog.
 */
package com.zendator.galnoto.group.post.create

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback

internal class GroupPostCallback(
    val model : GroupCreateViewModel,
    val list: MutableList<ImageSingleInfo>
) : HttpCallback<String?> {

    override fun onSuccess(response: String?) {
        model.dismissLoadingDialog()
        val userId = GalnoToApplication.getSessionManager().getUserId()
        val icon = RuntimeRegistry.instance.lazyAccountId.current().user.previewAvatar
        val showName = RuntimeRegistry.instance.lazyAccountId.current().user.name
        // toMutableList copies the list, so the bean does not share this callback's list.
        val groupBean = GroupInfoBean(
            "",
            userId,
            icon,
            showName,
            System.currentTimeMillis(),
            model.title?.trim() ?: "",
            model.content?.trim() ?: "",
            list.toMutableList(),
            null,
            null,
            null,
            0
        )
        model.createSuccess(groupBean)
    }

    override fun onFailure(code: Int, msg: String) {
        // This is the same mapping as the path without images: 401 and 1001 get fixed messages,
        // and any other code shows msg.
        val errorMsg = when(code) {
            401 -> {
                "动态已发布过了~"
            }
            1001 -> {
                "发布太频繁啦，请休息一会再发~"
            }
            else -> {
                msg;
            }
        }
        model.dismissLoadingDialog()
        model.showToast(errorMsg)
    }
}
