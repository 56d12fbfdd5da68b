/*
 * Describes one add-photos round trip in the sign-up flow. buildIntent turns the constructor's
 * maxCount, isFresh and gender into a MediaRoute.AddPhotosRoute intent, and parseResult maps the
 * returned ActivityResult to a SignUpFlowPhotoPickOutcome.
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
 * 注册流程添加照片的 result request。
 *
 * parse 直接返回 paths 列表。
 */
class SignUpFlowAddPhotosRequest(
    private val maxCount: Int,
    private val isFresh: Boolean,
    private val gender: Int,
) : ActivityResultRequest<SignUpFlowPhotoPickOutcome> {

    override val id: String = "signup-flow-add-photos"

    override fun buildIntent(context: Context): Intent? {
        return RouteNavigation.buildIntent(
            MediaRoute.AddPhotosRoute(
                maxCount = maxCount,
                isFresh = isFresh,
                gender = gender,
            ),
            context,
        )
    }

    override fun parseResult(result: ActivityResult): SignUpFlowPhotoPickOutcome {
        // A non-OK result code and an OK result with no extracted paths both become Cancelled, so
        // callers handle a single outcome for either case.
        if (result.resultCode != Activity.RESULT_OK) return SignUpFlowPhotoPickOutcome.Cancelled
        val paths = PhotoResults.extract(result)
        if (paths.isEmpty()) return SignUpFlowPhotoPickOutcome.Cancelled
        // Every extracted path is passed through unchanged, in the order PhotoResults.extract
        // returns them.
        return SignUpFlowPhotoPickOutcome.Picked(paths)
    }
}
