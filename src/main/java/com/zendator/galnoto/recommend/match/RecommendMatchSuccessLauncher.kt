/*
 * Chooses and starts the screen shown after a recommendation match. show reads the current user's
 * gender, picks a RenriToSuccessBranch and usually marks the session unread. It then opens
 * RenriToSuccessActivity when the branch, sid and any needed question are present, and
 * RecommendMatchedActivity otherwise. A completion id is created only when an experiment flag and
 * several caller conditions all hold. That id is reported to the caller before launch and passed
 * into whichever screen opens. Both internal helpers work only on the values and lambdas they are
 * given and read no app state.
 */
package com.zendator.galnoto.recommend.match

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.matchsuccess.activity.RenriToSuccessActivity
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessBranch
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessLaunchData

import java.util.UUID

internal object RecommendMatchSuccessLauncher {

    /**
     * Runs launch exactly once, with either a fresh id or null, and returns that same value. An id
     * is issued only when the experiment flag is true (null counts as off), the match comes from
     * recommend, is not a flash match, and both a result launcher and a callback exist. A blank id
     * from the factory is treated as no id, so the callback is skipped and launch gets null. When
     * an id exists, the callback always runs before launch.
     */
    internal fun launchWithCompletionIdentity(
        isExperimentEnabled: Boolean?,
        isFromRecommend: Boolean,
        isFlashMatch: Boolean,
        hasResultLauncher: Boolean,
        onCompletionIdIssued: ((String?) -> Unit)?,
        completionIdFactory: () -> String = { UUID.randomUUID().toString() },
        launch: (String?) -> Unit
    ): String? {
        val shouldCarryCompletion =
            isExperimentEnabled == true && isFromRecommend && !isFlashMatch &&
                    hasResultLauncher && onCompletionIdIssued != null
        val completionId =
            if (shouldCarryCompletion) completionIdFactory().takeIf { it.isNotBlank() } else null
        if (completionId != null) {
            onCompletionIdIssued?.invoke(completionId)
        }
        launch(completionId)
        return completionId
    }

    /**
     * Returns null when the current gender is unknown. If fromValue maps qaBranch to a branch,
     * gender 1 always gets Hello and any other gender keeps that branch. With no mapped branch,
     * differing genders give null. Matching genders give Hello for 0, Hello for 1 only when
     * isQaSimplificationHit is true, and null otherwise. For example, qaBranch null, both genders
     * 1 and the flag off give null, so show falls back to RecommendMatchedActivity.
     */
    internal fun resolveBranchForView(
        qaBranch: Int?,
        currentUserGender: Int?,
        targetGender: Int?,
        isQaSimplificationHit: Boolean
    ): RenriToSuccessBranch? {
        val currentGender = currentUserGender ?: return null
        val renriToSuccessBranch = RenriToSuccessBranch.fromValue(qaBranch)
        if (renriToSuccessBranch != null) {
            if (currentGender == 1) {
                return RenriToSuccessBranch.Hello
            }
            return renriToSuccessBranch
        }
        if (targetGender != currentGender) {
            return null
        }
        return when (currentGender) {
            0 -> RenriToSuccessBranch.Hello
            1 -> if (isQaSimplificationHit) {
                RenriToSuccessBranch.Hello
            } else {
                null
            }

            else -> null
        }
    }

    fun show(
        context: Context,
        isFromRecommend: Boolean,
        hasSuperMessage: Boolean,
        operation: Int,
        recommendMatchBean: RecommendMatchBean,
        uid: String,
        avatar: String?,
        gender: Int,
        showAnim: Boolean,
        launch: ActivityResultLauncher<Intent>? = null,
        onCompletionIdIssued: ((String?) -> Unit)? = null
    ) {
        // A missing account or profile gives a null gender, which makes the branch null and routes
        // the launch to RecommendMatchedActivity.
        val currentUserGender = AccountRuntimeServices.getReader().currentAccount()?.profile?.gender
        val rawBranch = recommendMatchBean.qaBranch
        // This reads the qaSimplification flag, while the bridge's hello push gate reads
        // qaSimplificationFemale.
        val branch = resolveBranchForView(
            qaBranch = rawBranch,
            currentUserGender = currentUserGender,
            targetGender = gender,
            isQaSimplificationHit = GalnoToApplication.getAbTestKit()?.qaSimplification == true
        )

        val sid = recommendMatchBean.sid
        val question = recommendMatchBean.question
        // No unread mark when the current user is 0, the target is 1 and no QA branch is given
        val shouldSkipUnreadForSameGenderFallback =
            currentUserGender == 0 &&
                    gender == 1 &&
                    recommendMatchBean.qaBranch == null
        // The unread mark is added before the launch, whichever activity ends up opening.
        if (!sid.isNullOrBlank() && !shouldSkipUnreadForSameGenderFallback) {
            GalnoToApplication.getAppRunCache().sessionUnReadCache.addUnRead(sid)
        }

        // RenriToSuccessActivity needs a branch and a sid, and the Answer branch also needs a
        // question. Every other case falls back to RecommendMatchedActivity.
        val shouldUseQaActivity = branch != null &&
                !sid.isNullOrBlank() &&
                (branch != RenriToSuccessBranch.Answer || !question.isNullOrBlank())
        // A missing AB test kit passes null as the experiment flag, which counts as off. A flash
        // match is recognised only by the exact match string "flash".
        launchWithCompletionIdentity(
            isExperimentEnabled = GalnoToApplication.getAbTestKit()?.brileVioAfterMatch359,
            isFromRecommend = isFromRecommend,
            isFlashMatch = recommendMatchBean.match == "flash",
            hasResultLauncher = launch != null,
            onCompletionIdIssued = onCompletionIdIssued
        ) { completionId ->
            if (shouldUseQaActivity) {
                // The branch cannot be null here because shouldUseQaActivity already required it;
                // checkNotNull only restates that for the compiler.
                val resolvedBranch = checkNotNull(branch)
                // The sid is already known to be non-blank, so orEmpty can change only the
                // question on non-Answer branches, where it may be absent. A null avatar becomes
                // an empty string.
                val launchData = RenriToSuccessLaunchData(
                    sid = sid.orEmpty(),
                    targetUid = uid,
                    targetAvatar = avatar.orEmpty(),
                    targetGender = gender,
                    branch = resolvedBranch,
                    qaBranch = recommendMatchBean.qaBranch,
                    question = question.orEmpty(),
                    operation = operation,
                    otherSuper = recommendMatchBean.isSuper,
                    hasSuperMessage = hasSuperMessage,
                    isFromRecommend = isFromRecommend,
                    showAnim = showAnim,
                    completionId = completionId
                )
                val intent = RenriToSuccessActivity.createIntent(context, launchData)
                // With a result launcher, the caller receives the activity's result. Otherwise the
                // intent is started from the context and no result comes back.
                if (launch != null) {
                    launch.launch(intent)
                } else {
                    context.startActivity(intent)
                }
                // This returns from the lambda only, so the fallback screen below is not opened as
                // well.
                return@launchWithCompletionIdentity
            }

            // The same inputs are passed under other names here: hasSuperMessage becomes
            // isFirstRecommend and operation becomes avatarStatus.
            RecommendMatchedActivity.show(
                context = context,
                isFromRecommend = isFromRecommend,
                isFirstRecommend = hasSuperMessage,
                avatarStatus = operation,
                recommendMatchBean = recommendMatchBean,
                userId = uid,
                avatar = avatar,
                targetGender = gender,
                ifEnableAnim = showAnim,
                launch = launch,
                inductionCompletionId = completionId
            )
        }
    }
}
