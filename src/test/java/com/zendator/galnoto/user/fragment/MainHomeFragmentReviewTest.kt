package com.zendator.galnoto.user.fragment

import app.user.request.UpdatePhotoRequest
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.fill.activity.FillInfoActivityTest
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The mine tab's review banner: waiting after a photo edit, then the operators' refusal with its
 * reason.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The item's path sits under the user's uid; only the success callback is overridden, so a
        // failed send leaves sent false and awaitUntil never ends.
        UpdatePhotoRequest("MainHomeFragmentReviewTest", listOf(PictureNarrateItem("$uid/a.jpg", null, null, true)))
            .execute(object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    sent = true
                }
            })
        StandInAccounts.awaitUntil { sent }
        // The profile must be reloaded before openMineTab, or the tab would be built from the
        // profile as it was before the edit.
        StandInAccounts.loadMyProfile()
        val (tabs, mine) = FillInfoActivityTest.openMineTab()
        val banner = mine.binding!!.verifyBanner
        StandInAccounts.picture(tabs, "mine-review-pending")
        assertTrue(banner.tvVerifyState.isShown)
        assertEquals(tabs.getString(R.string.user_pending_hint), banner.tvVerifyState.text.toString())

        // The false refuses the review; the two strings are the title and the description that the
        // banner is expected to show.
        BackendStandIn.profileReview(uid, false, "照片未通过审核", "请上传本人清晰正面照")
        StandInAccounts.loadMyProfile()
        // Back on the tab from 消息, it shows the decision.
        StandInAccounts.tapInWindow(tabs.findViewById(R.id.text6))
        StandInAccounts.tapInWindow(tabs.findViewById(R.id.text4))
        StandInAccounts.picture(tabs, "mine-review-refused")
        // isShown is true only if the view and all of its parents are visible, so it also confirms
        // that the banner itself is on screen.
        assertTrue(banner.tvVerifyFailDesc.isShown)
        assertEquals(listOf("照片未通过审核", "请上传本人清晰正面照"),
            listOf(banner.tvVerifyFailTitle, banner.tvVerifyFailDesc).map { it.text.toString() })
    }
}
