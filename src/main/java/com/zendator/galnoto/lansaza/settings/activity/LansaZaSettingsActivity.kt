/*
 * Builds and hosts the settings screen. createIntent only returns an Intent, so the caller must
 * start it. Each flag is stored as an extra only when true. initData reads the flags, defaulting
 * to false, and sends them as a SettingsInitIntent. Content renders the settings route with this
 * activity as host, and the activity also implements MviViewContract.
 */
package com.zendator.galnoto.lansaza.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import lansaza.route.LansaZaSettingsRoute
import lansaza.settings.MviViewContract
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.SettingsInitIntent
import com.zendator.galnoto.lansaza.settings.viewmodel.LansaZaSettingsViewModel
import com.zendator.galnoto.base.mvi.BaseMviActivity

class LansaZaSettingsActivity :
    BaseMviActivity<LansaZaSettingsViewModel>(LansaZaSettingsViewModel::class.java),
    MviViewContract {

    override fun initData() {
        viewModel.onIntent(
            SettingsInitIntent(
                male = intent.getBooleanExtra("ai_bestie_settings_agent_male", false),
                agent375 = intent.getBooleanExtra("ai_bestie_settings_agent_375", false),
            ),
        )
    }

    override fun initView() = Unit

    @Composable
    override fun Content() {
        LansaZaSettingsRoute(viewModel = viewModel, host = this)
    }

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    companion object {
        fun createIntent(
            context: Context,
            male: Boolean,
            agent375: Boolean,
        ): Intent =
            Intent(context, LansaZaSettingsActivity::class.java).apply {
                // Absent and false extras both read as false in initData, so only true values are
                // stored.
                if (male) {
                    putExtra("ai_bestie_settings_agent_male", true)
                }
                if (agent375) {
                    putExtra("ai_bestie_settings_agent_375", true)
                }
            }
    }
}
