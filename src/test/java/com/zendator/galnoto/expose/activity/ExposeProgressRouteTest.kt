package com.zendator.galnoto.expose.activity

import android.app.Activity
import android.os.Looper
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.galnoto.GalnoToApplication
import com.zendator.shared.data.liked.ExposeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.RouteNavigation

/**
 * An exposure under way (expose 1) as the liked-me page's route opens it: the progress screen
 * (ExposeProgressActivity) shows how many have seen the profile so far.
 */
@RunWith(RobolectricTestRunner::class)
class ExposeProgressRouteTest {

    @Test
    fun runningExposureShowsItsCount() {
        // The routes are registered once the privacy policy is accepted, as at every login.
        GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false)
        val likedMe = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouteNavigation.navigate(LikedMeRoute.Exposure(ExposeBean(1, 300)), likedMe)

        val open = shadowOf(likedMe).nextStartedActivity
        assertEquals(ExposeProgressActivity::class.java.name, open.component!!.className)
        val progress = Robolectric.buildActivity(ExposeProgressActivity::class.java, open).setup().get()
        assertTrue(progress.viewBinding!!.subtitle.text.toString().contains("300"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
