package com.zendator.galnoto.user.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.user.request.UpdatePhotoRequest
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mine tab's review banner: waiting after a photo edit, then the operators' refusal with its
 * reason.
 */
@RunWith(RobolectricTestRunner::class)
class MainHomeFragmentReviewTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aPhotoEditWaitsForReviewAndTheRefusalShowsItsReason() {
        val uid = StandInAccounts.logIn("15040000083", StandInAccounts.VERIFIED_PROFILE)
        // The photo edit as the profile editor sends it.
        var sent = false
        UpdatePhotoRequest("MainHomeFragmentReviewTest", listOf(PictureNarrateItem("$uid/a.jpg", null, null, true)))
            .execute(object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    sent = true
                }
            })
        StandInAccounts.awaitUntil { sent }
        StandInAccounts.loadMyProfile()
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        tab.get().setTheme(R.style.AppTheme)
        val mine = MainTabMineFragment()
        tab.get().supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val banner = mine.binding!!.verifyBanner
        assertTrue(banner.tvVerifyState.isShown)
        assertEquals(tab.get().getString(R.string.user_pending_hint), banner.tvVerifyState.text.toString())

        BackendStandIn.profileReview(uid, false, "照片未通过审核", "请上传本人清晰正面照")
        StandInAccounts.loadMyProfile()
        // Back on the tab, it shows the decision.
        tab.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(banner.tvVerifyFailDesc.isShown)
        assertEquals(listOf("照片未通过审核", "请上传本人清晰正面照"),
            listOf(banner.tvVerifyFailTitle, banner.tvVerifyFailDesc).map { it.text.toString() })
    }
}
