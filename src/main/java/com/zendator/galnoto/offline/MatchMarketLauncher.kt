/*
 * Starts the matchmaking screens from an activity or a fragment and passes the caller's source
 * tag, so the target screens can report where they were opened from.
 */
package com.zendator.galnoto.offline

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.kit.FeatureFlags
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.draralix.activity.DraraLixLandingActivity
import statistics.AiMatchStatistics

object MatchMarketLauncher {

	/**
	 * Reports the landing view with its source before launching. introVideoEnabled is false when
	 * feature flags are missing and true only when isFeature251Enabled returns true.
	 */
	fun startDraraLixLanding(activity: Activity, source: String) {
		AiMatchStatistics.trackLandingPageView(source)

		val appComponents = GalnoToApplication.getAppComponents()
		val flags: FeatureFlags? = appComponents.featureFlags
		val introVideoEnabled = flags != null && flags.isFeature251Enabled()
		activity.startActivity(
			DraraLixLandingActivity.createIntent(
				activity,
				introVideoEnabled,
			),
		)
	}

	fun startMatchMarketIntroduce(activity: Activity, from: String) {
		val intent = Intent(activity, MatchMarketIntroduceActivity::class.java)
		// The "key_from" key must match the one MatchMarketIntroduceActivity reads in initEvent.
		intent.putExtra("key_from", from)
		activity.startActivity(intent)
	}

	fun startMatchMarketIntroduceFromFragment(fragment: Fragment, from: String) {
		// Uses the same extra as above, but the launch goes through the fragment rather than an
		// activity.
		val intent = Intent(fragment.context, MatchMarketIntroduceActivity::class.java)
		intent.putExtra("key_from", from)
		fragment.startActivity(intent)
	}
}
