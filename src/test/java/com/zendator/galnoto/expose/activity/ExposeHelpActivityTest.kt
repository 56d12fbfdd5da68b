package com.zendator.galnoto.expose.activity

import android.app.Activity
import android.os.Looper
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.composeui.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.RouteNavigation

/**
 * The exposure help as the liked-me page's route opens it: the help screen shows its title and
 * text, and its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ExposeHelpActivityTest {

    @Test
    fun helpIsShownAndClosed() {
        // The routes are registered once the privacy policy is accepted, as at every login.
        GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false)
        val likedMe = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouteNavigation.navigate(LikedMeRoute.ExposureHelp, likedMe)

        val help = Robolectric.buildActivity(ExposeHelpActivity::class.java, shadowOf(likedMe).nextStartedActivity).setup().get()
        ComposeNodes.await(help) { help.getString(R.string.super_exposure_help_title) in ComposeNodes.texts(help) }
        assertTrue(help.getString(R.string.super_exposure_help_desc) in ComposeNodes.texts(help))
        ComposeNodes.click(help, help.getString(R.string.known_1))
        assertTrue(help.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
