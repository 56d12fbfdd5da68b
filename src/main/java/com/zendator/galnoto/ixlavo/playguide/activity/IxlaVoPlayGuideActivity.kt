package com.zendator.galnoto.ixlavo.playguide.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.mvi.SystemBarStyle
import com.zendator.galnoto.base.mvi.SystemBarStyles
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.viewmodel.IxlaVoPlayGuideViewModel
import ixlavo.playguide.compose.PlayGuideRoute
import app.ixlavo.nav.IxlaVoNavigator
import routing.RouteNavigation
import album.AlbumRoute
import teamprofile.TeamProfileRepository

internal class IxlaVoPlayGuideActivity : BaseMviActivity<IxlaVoPlayGuideViewModel>(
    IxlaVoPlayGuideViewModel::class.java
), TeamProfileRepository {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, IxlaVoPlayGuideActivity::class.java)
    }

    /**
     * No launch extras are read, and createIntent adds none.
     */
    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initData() {
        viewModel.onIntent(IxlaVoPlayGuideIntent.Initialize)
    }

    override fun initView() = Unit

    override fun getSystemBarStyle(): SystemBarStyle = SystemBarStyles.instance.getLightStyle()

    /**
     * None needs no action; each other requirement opens its own album route, with this activity
     * as the starting context.
     */
    override fun handleProfileRequirement(requirement: IxlaVoProfileRequirement) {
        when (requirement) {
            IxlaVoProfileRequirement.None -> Unit
            IxlaVoProfileRequirement.CompleteBasicInfo -> RouteNavigation.navigate(
                AlbumRoute.CompleteBasicInfo,
                this,
            )

            IxlaVoProfileRequirement.FillInfo -> RouteNavigation.navigate(
                AlbumRoute.FillInfo,
                this,
            )
        }
    }

    override fun attachBaseContext(context: Context) {
        delegate.M(1)
        super.attachBaseContext(context)
    }

    override fun trackPageView() {
        IxlaVoNavigator.instance.openInviteById(this, "新人引导页")
    }

    /**
     * Sent on every resume, including the first one after creation, so the view model gets
     * ProfileCompletionReturned even when no profile screen was opened and must tolerate it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onIntent(IxlaVoPlayGuideIntent.ProfileCompletionReturned)
    }

    @Composable
    override fun InitView() {
        PlayGuideRoute(viewModel = viewModel, host = this)
    }
}
