/*
 * Hosts the play guide screen by wiring its view model to the Compose route and serving as that
 * route's host for navigation. It sends Initialize when data is set up and
 * ProfileCompletionReturned on every resume, so the view model can react after other screens
 * close. The route gets this activity as host and can call openCompleteProfile or openInvite to
 * start album or invite navigation from here. The screen is held to day mode and a light system
 * bar style.
 */
package com.zendator.galnoto.ixlavo.playguide.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.base.mvi.SystemBarStyle
import com.zendator.galnoto.base.mvi.SystemBarStyles
import com.zendator.galnoto.ixlavo.common.model.IxlaVoProfileRequirement
import com.zendator.galnoto.ixlavo.playguide.IxlaVoPlayGuideHost
import com.zendator.galnoto.ixlavo.playguide.model.IxlaVoPlayGuideIntent
import com.zendator.galnoto.ixlavo.playguide.route.IxlaVoPlayGuideRoute
import com.zendator.galnoto.ixlavo.playguide.viewmodel.IxlaVoPlayGuideViewModel
import app.ixlavo.nav.IxlaVoNavigator
import routing.RouteNavigation
import routes.AlbumRoute

internal class IxlaVoPlayGuideActivity : BaseMviActivity<IxlaVoPlayGuideViewModel>(
    IxlaVoPlayGuideViewModel::class.java
), IxlaVoPlayGuideHost {
    companion object {
        /**
         * The intent carries no extras, and initWithBundle ignores its bundle, so the screen
         * starts with no arguments.
         */
        fun createIntent(context: Context): Intent = Intent(context, IxlaVoPlayGuideActivity::class.java)
    }

    override fun initWithBundle(bundle: Bundle?) = Unit

    override fun initData() {
        viewModel.onIntent(IxlaVoPlayGuideIntent.Initialize)
    }

    override fun initView() = Unit

    override fun getSystemBarStyle(): SystemBarStyle = SystemBarStyles.instance.lightStyle

    /**
     * None needs no action; each other requirement opens its own album route (Solo: the
     * completion screen, Team: the fill-info screen), with this activity as the starting context.
     */
    override fun openCompleteProfile(requirement: IxlaVoProfileRequirement) {
        when (requirement) {
            IxlaVoProfileRequirement.None -> Unit
            IxlaVoProfileRequirement.CompleteBasicInfo -> RouteNavigation.navigate(
                AlbumRoute.Solo,
                this,
            )

            IxlaVoProfileRequirement.FillInfo -> RouteNavigation.navigate(
                AlbumRoute.Team,
                this,
            )
        }
    }

    override fun attachBaseContext(context: Context?) {
        // Day mode is forced before the base context is attached, so this screen stays light
        // whatever the system setting.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.attachBaseContext(context)
    }

    override fun openInvite() {
        IxlaVoNavigator.instance.openInviteById(this, "新人引导页")
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on first display, so this intent arrives right after creation too,
        // not only on return from a profile screen.
        viewModel.onIntent(IxlaVoPlayGuideIntent.ProfileCompletionReturned)
    }

    @Composable
    override fun InitView() {
        IxlaVoPlayGuideRoute(viewModel = viewModel, host = this)
    }
}
