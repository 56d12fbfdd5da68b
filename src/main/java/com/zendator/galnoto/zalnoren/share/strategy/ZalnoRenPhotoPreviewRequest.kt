/*
 * Opens the photo preview route for a list of paths starting at one index and ignores whatever the
 * preview screen returns. Every result, including a cancel, maps to the single
 * ZalnoRenPhotoPreviewOutcome object.
 */
package com.zendator.galnoto.zalnoren.share.strategy

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.route.table.originalapp.ZalnoRenShareRoute
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import routing.RouteNavigation

/**
 * 发动态图片页预览的启动 request。[paths] 与 [index] 传给
 * [PreviewPhotos][ZalnoRenShareRoute.PreviewPhotos] 路由。[id] 是该类型的唯一标识。
 *
 * 结果细节无需回传，结果恒为 [ZalnoRenPhotoPreviewOutcome]。
 */
internal class ZalnoRenPhotoPreviewRequest(
    private val paths: List<String>,
    private val index: Int,
) : ActivityResultRequest<ZalnoRenPhotoPreviewOutcome> {

    override val id: String = "love-story-photo-preview"

    override fun buildIntent(context: Context): Intent =
        RouteNavigation.buildIntent(ZalnoRenShareRoute.PreviewPhotos(paths, index), context)!!

    /**
     * Neither resultCode nor data is read, so callers cannot tell a back press from any other
     * close.
     */
    override fun parseResult(result: ActivityResult): ZalnoRenPhotoPreviewOutcome =
        ZalnoRenPhotoPreviewOutcome
}
