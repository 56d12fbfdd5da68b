/*
 * Starts the match-market screens from a fragment or an activity, passing the caller's origin in
 * the "key_from" extra. The AI variant first records a landing-page view, then opens the landing
 * activity with a flag read from the A/B test kit.
 */
package com.zendator.galnoto.offline

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.draralix.activity.DraraLixLandingActivity
import statistics.AiMatchStatistics

object OfflineGate {

    fun showMatchMarket(fragment: Fragment, from: String) {
        val intent = Intent(fragment.context, MatchMarketIntroduceActivity::class.java)
        intent.putExtra("key_from", from)
        fragment.startActivity(intent)
    }

    fun showMatchMarket(activity: Activity, from: String) {
        val intent = Intent(activity, MatchMarketIntroduceActivity::class.java)
        intent.putExtra("key_from", from)
        activity.startActivity(intent)
    }

    fun showAiMatchMarket(activity: Activity, source: String) {
        AiMatchStatistics.trackLandingPageView(source)
        // A missing A/B test kit counts as false.
        val isBlack = (GalnoToApplication.getAbTestKit()?.matchMaker ?: false)
        activity.startActivity(
            DraraLixLandingActivity.createIntent(
                activity,
                isBlack
            )
        )
    }
}
