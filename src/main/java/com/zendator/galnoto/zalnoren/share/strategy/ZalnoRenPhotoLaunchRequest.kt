/*
 * Opens the photo selection route with the remaining count and turns the returned activity result
 * into a photo outcome. buildIntent builds the launch intent from the route, and parseResult reads
 * the parcelable array extra back, keeping only usable local image paths.
 */
package com.zendator.galnoto.zalnoren.share.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.route.table.originalapp.ZalnoRenShareRoute
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import routing.RouteNavigation

/**
 * 发动态添加图片页的启动 request。[remaining] 传给选图路由。[id] 是该类型的唯一标识。
 *
 * 结果：非 RESULT_OK 或缺少选图载荷视为取消；否则取 mediaType 为 1 且 localFile 非空的
 * 图片路径作为 [ZalnoRenPhotoOutcome.Selected]。
 */
internal class ZalnoRenPhotoLaunchRequest(
    private val remaining: Int,
) : ActivityResultRequest<ZalnoRenPhotoOutcome> {

    /**
     * Fixed for the request type, so every instance of this class reports the same id.
     */
    override val id: String = "love-story-photos"

    override fun buildIntent(context: Context): Intent =
        RouteNavigation.buildIntent(ZalnoRenShareRoute.SelectPhotos(remaining), context)!!

    override fun parseResult(result: ActivityResult): ZalnoRenPhotoOutcome {
        if (result.resultCode != Activity.RESULT_OK) return ZalnoRenPhotoOutcome.Cancelled
        // Array elements that are not UploadImageLocalBean are dropped without error, and only a
        // missing data intent or missing extra counts as a cancel, so an empty array still goes on
        // to Selected.
        val beans = result.data
            ?.getParcelableArrayExtra("multi_photo_select_paths")
            ?.mapNotNull { it as? UploadImageLocalBean }
            ?: return ZalnoRenPhotoOutcome.Cancelled
        // Example: beans (mediaType 1, "a"), (mediaType 2, "b") and (mediaType 1, "") give
        // Selected(["a"]), and the result can be an empty list.
        val paths = beans
            .filter { it.mediaType == 1 }
            .map { it.localFile }
            .filter { it.isNotEmpty() }
        return ZalnoRenPhotoOutcome.Selected(paths)
    }
}
