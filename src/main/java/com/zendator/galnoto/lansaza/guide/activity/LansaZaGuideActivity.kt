/*
 * Shows the guide screen in Compose. start() adds each flag as an extra only when it is true.
 * initData reads those extras back, defaulting to false, and sends them to the view model as an
 * Initialize intent. Content renders the route with this activity as host, which the view model
 * can close. The screen stays in light mode whatever the app theme is.
 */
package com.zendator.galnoto.lansaza.guide.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import lansaza.guide.route.LansaZaGuideRoute
import com.zendator.galnoto.lansaza.guide.viewmodel.LansaZaGuideViewModel
import com.zendator.galnoto.base.mvi.BaseMviActivity
import mvi.OnboardIntent

class LansaZaGuideActivity : BaseMviActivity<LansaZaGuideViewModel>(LansaZaGuideViewModel::class.java) {

    override fun initData() {
        viewModel.onIntent(
            OnboardIntent.Initialize(
                intent.getBooleanExtra("ai_bestie_guide_agent_male", false),
                intent.getBooleanExtra("ai_bestie_guide_agent_375", false),
            ),
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        // Force light mode for this screen only
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.attachBaseContext(newBase)
    }

    override fun initView() = Unit

    @Composable
    override fun Content() {
        LansaZaGuideRoute(viewModel = viewModel, host = this)
    }

    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    companion object {
        fun start(
            context: Context,
            isMale: Boolean,
            is375: Boolean,
        ) {
            val intent = Intent(context, LansaZaGuideActivity::class.java)
            // Writing only true values is enough, because initData treats a missing extra as
            // false.
            if (isMale) intent.putExtra("ai_bestie_guide_agent_male", true)
            if (is375) intent.putExtra("ai_bestie_guide_agent_375", true)
            context.startActivity(intent)
        }
    }
}
