/*
 * Describes a single-photo replacement round trip in the sign-up flow. The route carries position
 * and gender, and parseResult reduces whatever paths come back to at most one Picked entry.
 */
package com.zendator.galnoto.signup.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.route.table.originalapp.MediaRoute
import com.zendator.galnoto.base.activityresult.ActivityResultRequest
import routing.RouteNavigation
import qt.PhotoResults

/**
 * 注册流程替换单张照片的 result request。
 *
 * parse 只保留返回的第一张照片路径。
 */
class SignUpFlowReplacePhotoRequest(
    private val position: Int,
    private val gender: Int,
) : ActivityResultRequest<SignUpFlowPhotoPickOutcome> {

    /**
     * The id embeds position, so requests for different slots get distinct ids; for example,
     * position 2 gives signup-flow-replace-photo:2.
     */
    override val id: String = "signup-flow-replace-photo:$position"

    override fun buildIntent(context: Context): Intent? {
        return RouteNavigation.buildIntent(
            MediaRoute.ReplacePhotoRoute(position = position, gender = gender),
            context,
        )
    }

    override fun parseResult(result: ActivityResult): SignUpFlowPhotoPickOutcome {
        if (result.resultCode != Activity.RESULT_OK) return SignUpFlowPhotoPickOutcome.Cancelled
        val paths = PhotoResults.extract(result)
        if (paths.isEmpty()) return SignUpFlowPhotoPickOutcome.Cancelled
        // 替换只需要一张照片
        val replacement = paths.take(1)
        // If extract returns three paths, take(1) keeps only the first. Because the empty case has
        // already returned Cancelled, Picked here always holds exactly one path.
        return SignUpFlowPhotoPickOutcome.Picked(replacement)
    }
}
