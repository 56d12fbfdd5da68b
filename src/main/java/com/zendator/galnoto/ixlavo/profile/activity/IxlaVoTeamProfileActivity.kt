/*
 * Hosts the team profile screen. The activity loads a team by the id passed in its intent extra,
 * renders the Compose route, and implements the host callbacks by delegating navigation to
 * UserProfileNavigatorHolder. The location request runs a PermissionFlow in a coroutine and then
 * reports back to the view model with a RefreshByProfileChange intent. After a PermanentlyDenied
 * result, the refresh is postponed through pendingLocationRefresh until the next onResume.
 * createIntent writes the same extra key that initData reads, so the two must stay in sync.
 */
package com.zendator.galnoto.ixlavo.profile.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionChecker
import com.zendator.galnoto.base.permission.PermissionFlow
import com.zendator.galnoto.base.permission.PreCheckResult
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.base.permission.StepOutcome
import com.zendator.galnoto.base.permission.PermissionStep
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ixlavo.profile.IxlaVoTeamProfileHost
import com.zendator.galnoto.ixlavo.profile.model.IxlaVoTeamProfileIntent
import com.zendator.galnoto.ixlavo.profile.route.IxlaVoTeamProfileRoute
import com.zendator.galnoto.ixlavo.profile.strategy.IxlaVoFillMyMbtiLaunchOutcome
import com.zendator.galnoto.ixlavo.profile.strategy.IxlaVoFillMyMbtiLaunchRequest
import com.zendator.galnoto.ixlavo.profile.viewmodel.IxlaVoTeamProfileViewModel
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendMemberCard
import kotlinx.coroutines.launch
import ixlavo.preview.UserProfileNavigatorHolder

class IxlaVoTeamProfileActivity :
    BaseMviActivity<IxlaVoTeamProfileViewModel>(IxlaVoTeamProfileViewModel::class.java),
    IxlaVoTeamProfileHost {

    /**
     * Set only by a PermanentlyDenied result and consumed by the next onResume, which sends one
     * refresh and clears the flag.
     */
    private var pendingLocationRefresh = false

    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initView() = Unit

    override fun initData() {
        // A missing extra becomes an empty team id rather than null.
        viewModel.onIntent(
            IxlaVoTeamProfileIntent.Load(
                teamId = intent.getStringExtra("extra_team_id").orEmpty(),
            ),
        )
    }

    @Composable
    override fun InitView() {
        IxlaVoTeamProfileRoute(
            viewModel = viewModel,
            host = this,
        )
    }

    override suspend fun openFillMyMbti(): Boolean {
        // Suspends until the launched screen returns. Only the Updated outcome yields true, and
        // every other outcome yields false.
        val outcome = launchActivityResult(IxlaVoFillMyMbtiLaunchRequest())
        return outcome is IxlaVoFillMyMbtiLaunchOutcome.Updated
    }

    override fun requestLocationPermission() {
        requestLocationPermissionAndRefresh()
    }

    override fun openCommentInvite() {
        UserProfileNavigatorHolder.instance.openInviteFriendComment(this)
    }

    override fun openFeedback(member: IxlaVoRecommendMemberCard) {
        UserProfileNavigatorHolder.instance.openMemberChat(this, member)
    }

    override fun openPelreVoControl(
        previewUser: PreviewUser,
        isMyself: Boolean,
    ) {
        UserProfileNavigatorHolder.instance.openPelreVoResult(this, previewUser, isMyself)
    }

    override fun openPostCover(
        member: IxlaVoRecommendMemberCard,
        index: Int,
    ) {
        UserProfileNavigatorHolder.instance.openMemberPosts(this, member, index)
    }

    override fun openSocial(previewUser: PreviewUser) {
        UserProfileNavigatorHolder.instance.openAchievement(this, previewUser)
    }

    override fun onResume() {
        super.onResume()
        // Most resumes return here. The flag ensures at most one refresh for each
        // PermanentlyDenied result, even if the activity resumes several times.
        if (!pendingLocationRefresh) return
        pendingLocationRefresh = false
        sendRefreshIntent()
    }

    private fun requestLocationPermissionAndRefresh() {
        // The request runs in lifecycleScope, so it is cancelled with the activity and no refresh
        // is sent after destruction.
        lifecycleScope.launch {
            when (requestPermission(LocationPermissionStrategy)) {
                // Granted, Denied and Cancelled are handled alike, and each sends the refresh
                // right away.
                PermissionResult.Granted,
                PermissionResult.Denied,
                PermissionResult.Cancelled,
                -> sendRefreshIntent()

                PermissionResult.PermanentlyDenied -> {
                    // The refresh is sent once the activity resumes.
                    pendingLocationRefresh = true
                    refresh()
                }
            }
        }
    }

    private fun sendRefreshIntent() {
        viewModel.onIntent(IxlaVoTeamProfileIntent.RefreshByProfileChange)
    }

    /**
     * A stateless description of the location request: a banner built from two string resources
     * and a single step that asks for fine and coarse location together.
     */
    private object LocationPermissionStrategy : PermissionFlow {
        private val requestKey = "ixlavo_profile_location"

        override val banner = PermissionBanner(
            titleResId = R.string.action_window_permission_location_request,
            contentResId = R.string.chat_preview_permission_location_text,
        )

        private val step = PermissionStep(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )

        override fun beginSession(probe: PermissionChecker): PreCheckResult {
            // If either permission is already held, the request is skipped entirely; otherwise the
            // single step is returned to be run.
            return if (hasLocationPermission(probe)) {
                PreCheckResult.AlreadySatisfied
            } else {
                PreCheckResult.NeedsRequest(step)
            }
        }

        override fun startStep(
            step: PermissionStep,
            grantMap: Map<String, Boolean>,
            probe: PermissionChecker,
        ): StepOutcome {
            // Counts as granted if the result map marks either permission true or the checker
            // already reports one as held. For example, a user who allows only approximate
            // location gets coarse alone and still passes.
            val granted = grantMap[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                grantMap[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                hasLocationPermission(probe)
            return if (granted) {
                StepOutcome.Granted
            } else if (
                probe.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                probe.shouldShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                StepOutcome.PermanentlyDenied
            } else {
                // Any result that is neither granted nor matched by the rationale check falls
                // through to Denied.
                StepOutcome.Denied
            }
        }

        // Either fine or coarse location is enough.
        private fun hasLocationPermission(permissionChecker: PermissionChecker): Boolean {
            return permissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                permissionChecker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    companion object {
        /**
         * The team id goes under the same extra key that initData reads. An empty id is passed
         * through unchanged.
         */
        fun createIntent(context: Context, teamId: String): Intent {
            return Intent(context, IxlaVoTeamProfileActivity::class.java)
                .putExtra("extra_team_id", teamId)
        }
    }
}
