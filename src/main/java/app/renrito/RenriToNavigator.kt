/*
 * Routes a match result to one of two screens. The dedicated success screen opens when a branch is
 * resolved and the match has a usable sid, plus a question for the Answer branch; otherwise
 * RecommendMatchedActivity opens. launchWithCompletion wraps either launch. It creates a
 * completion id only for non-flash radar matches with feature 359 on, a result launcher and a
 * recorder present, then hands that id first to the recorder and then to the launched screen.
 * showRenriTo also registers the match sid with the session tracker unless a guide-only or
 * feature-gated case excludes it.
 */
package app.renrito

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.recommend.activity.RecommendMatchedActivity
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.recommend.matchsuccess.activity.RenriToSuccessActivity
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessBranch
import com.zendator.galnoto.recommend.matchsuccess.model.RenriToSuccessLaunchData
import java.util.UUID

object RenriToNavigator {

    /**
     * 条件满足时生成完成 ID 并交给记录回调，然后执行 launch
     */
    fun launchWithCompletion(
        showMatchSuccess359: Boolean?,
        fromRadar: Boolean,
        isFlash: Boolean,
        hasResultLauncher: Boolean,
        completionRecorder: ((String?) -> Unit)?,
        completionIdFactory: () -> String = { UUID.randomUUID().toString() },
        launch: (String?) -> Unit,
    ): String? {
        var completionId: String? = null
        // All five conditions must hold. A blank id from the factory is treated as no id, so a
        // factory returning "" leaves completionId null.
        if (showMatchSuccess359 == true && fromRadar && !isFlash && hasResultLauncher && completionRecorder != null) {
            completionId = completionIdFactory().takeIf { it.isNotBlank() }
        }
        // The recorder is called before launch, and only with a non-null id.
        if (completionId != null && completionRecorder != null) {
            completionRecorder(completionId)
        }
        // launch runs in every case, receiving null when no id was made; the same value is
        // returned to the caller.
        launch(completionId)
        return completionId
    }

    fun resolveBranch(
        recommendMatch: Int?,
        isChatGuideData: Int?,
        sex: Int?,
        chatGuideModelSwitch: Boolean,
        render371: Boolean?,
    ): RenriToSuccessBranch? {
        // Without chat guide data, no branch is chosen.
        if (isChatGuideData == null) return null
        val branch = RenriToSuccessBranch.fromValue(recommendMatch)
        if (branch != null) {
            // A mapped branch is dropped only when it is Answer, isChatGuideData is 0, sex is 1
            // and render371 is not true. Otherwise isChatGuideData 1 forces Hello, and any other
            // value keeps the mapped branch.
            val restricted = isChatGuideData == 0 && sex == 1 && branch == RenriToSuccessBranch.Answer && render371 != true
            return if (restricted) null else if (isChatGuideData == 1) RenriToSuccessBranch.Hello else branch
        }
        // With no mapped branch, sex and isChatGuideData must match. A value of 0 gives Hello,
        // while 1 gives Hello only when chatGuideModelSwitch is on; for example, both 1 with the
        // switch off yields null.
        if (sex != isChatGuideData) return null
        return when (isChatGuideData) {
            0 -> RenriToSuccessBranch.Hello
            1 -> if (chatGuideModelSwitch) RenriToSuccessBranch.Hello else null
            else -> null
        }
    }

    fun showRenriTo(
        context: Context,
        fromRadar: Boolean,
        blinded: Boolean,
        priceGems: Int,
        recommendMatchBean: RecommendMatchBean,
        uid: String,
        avatar: String?,
        isChatGuideData: Int,
        fromFlash: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        completionRecorder: ((String?) -> Unit)? = null,
    ) {
        val sex = RuntimeRegistry.instance.getProfile().user.gender
        val branch = resolveBranch(
            recommendMatch = recommendMatchBean.qaBranch,
            isChatGuideData = sex,
            sex = isChatGuideData,
            chatGuideModelSwitch = GalnoToApplication.appComponents.featureFlags?.isFeature345Enabled() == true,
            render371 = GalnoToApplication.appComponents.featureFlags?.isFeature371Restricted(),
        )
        val matchSid = recommendMatchBean.sid
        val matchQuestion = recommendMatchBean.question
        val suViaGuide = sex == 0 && isChatGuideData == 1 && recommendMatchBean.qaBranch == null
        val shouldDeleteGuideSession = GalnoToApplication.appComponents.featureFlags?.isAnyPelnoVelFeature() == true && recommendMatchBean.match != "flash"
        // The sid is tracked only when it is non-blank, the case is not the guide path without a
        // qaBranch, and no PelnoVel feature applies to a non-flash match.
        if (!matchSid.isNullOrBlank() && !suViaGuide && !shouldDeleteGuideSession) {
            GalnoToApplication.userSession.sessionTracker.addSid(matchSid)
        }
        // The success screen needs a branch and a sid, and the Answer branch also needs a
        // question; failing any of these falls back to RecommendMatchedActivity.
        val canOpen = branch != null && !matchSid.isNullOrBlank() && (branch != RenriToSuccessBranch.Answer || !matchQuestion.isNullOrBlank())
        val showMatchSuccess359 = GalnoToApplication.appComponents.featureFlags?.isFeature359Enabled()
        // Flash matches are passed as flash to launchWithCompletion, so they never get a
        // completion id.
        val isFeature371 = recommendMatchBean.match == "flash"
        launchWithCompletion(showMatchSuccess359, fromRadar, isFeature371, resultLauncher != null, completionRecorder) { completionId ->
            if (!canOpen) {
                RecommendMatchedActivity.show(context, fromRadar, blinded, priceGems, recommendMatchBean, uid, avatar, isChatGuideData, fromFlash, resultLauncher, completionId)
            } else {
                // branch is non-null here because canOpen requires it; a null avatar or question
                // becomes an empty string.
                val launchData = RenriToSuccessLaunchData(
                    matchSid ?: "",
                    uid,
                    avatar ?: "",
                    isChatGuideData,
                    checkNotNull(branch),
                    recommendMatchBean.qaBranch,
                    recommendMatchBean.allowPush371,
                    matchQuestion ?: "",
                    priceGems,
                    recommendMatchBean.isSuper,
                    blinded,
                    fromRadar,
                    fromFlash,
                    completionId,
                )
                val intent = RenriToSuccessActivity.createIntent(context, launchData)
                // When a result launcher is given it starts the screen, so the caller can receive
                // its result; otherwise the context starts the activity directly.
                if (resultLauncher != null) {
                    resultLauncher.launch(intent)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
