/*
 * Builds the fragments for each profile-completion step and starts the activities around that
 * flow. Each get method creates a new fragment and sets the given CompleteProfilePresenter on it,
 * so every step built here talks to the same presenter. jumpComplete opens
 * CompleteProfileActivity, and jumpVerifyIntroduction may open the verification fill screen
 * afterwards. Nothing is stored between calls.
 */
package com.zendator.galnoto.user.complete

import android.content.Context
import android.content.Intent
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.user.complete.activity.CompleteProfileActivity
import com.zendator.galnoto.user.complete.fragment.CompleteProfileBirthdayFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileDailyFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileHeightFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileHomeFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileNameFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfilePicture2Fragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfilePictureFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileRelationshipFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileSchoolFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileUseFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileWishFragment
import com.zendator.galnoto.user.complete.fragment.CompleteProfileWorkFragment
import com.zendator.galnoto.user.complete.presenter.CompleteProfilePresenter
import com.zendator.galnoto.user.verify.activity.VerifyIntroductionFillActivity
import java.io.IOException

/**
 * Stateless entry points; each call returns a new fragment instance rather than reusing an earlier
 * one.
 */
object CompleteGate {
    /**
     * Sets the presenter inside also, before the fragment is returned, so the step has it before
     * any lifecycle callback can run.
     */
    fun getCompleteProfileBirthdayFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileBirthdayFragment = CompleteProfileBirthdayFragment().also {
        it.completeProfilePresenter = completeProfilePresenter
    }

    fun getCompleteProfileDailyFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileDailyFragment = CompleteProfileDailyFragment().also {
        it.completeProfilePresenter = completeProfilePresenter
    }

    fun getCompleteProfileHeightFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileHeightFragment =
        CompleteProfileHeightFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    /**
     * The IOException declaration makes Java callers catch or rethrow it, although the body shown
     * only creates the fragment and sets the presenter.
     */
    @Throws(IOException::class)
    fun getCompleteProfileHomeFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileHomeFragment =
        CompleteProfileHomeFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileNameFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileNameFragment =
        CompleteProfileNameFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfilePicture2Fragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfilePicture2Fragment =
        CompleteProfilePicture2Fragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfilePictureFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfilePictureFragment =
        CompleteProfilePictureFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileRelationshipFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileRelationshipFragment =
        CompleteProfileRelationshipFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileSchoolFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileSchoolFragment =
        CompleteProfileSchoolFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileUseFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileUseFragment =
        CompleteProfileUseFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileWishFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileWishFragment =
        CompleteProfileWishFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    fun getCompleteProfileWorkFragment(completeProfilePresenter: CompleteProfilePresenter): CompleteProfileWorkFragment =
        CompleteProfileWorkFragment().also { it.completeProfilePresenter = completeProfilePresenter }

    /**
     * needVerifyAfterComplete defaults to true and is sent as the boolean extra
     * need_verify_after_complete, for CompleteProfileActivity to read; for example
     * jumpComplete(ctx) sends true and jumpComplete(ctx, false) sends false.
     */
    fun jumpComplete(context: Context, needVerifyAfterComplete: Boolean = true) {
        context.startActivity(
            Intent(context, CompleteProfileActivity::class.java).putExtra(
                "need_verify_after_complete",
                needVerifyAfterComplete
            )
        )
    }

    /**
     * Reads the current profile from myProfileStore at call time and does nothing unless
     * user.nameVeriStatus is exactly 0; any other value starts no activity.
     */
    fun jumpVerifyIntroduction(context: Context) {
        if (AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus == 0) {
            // verify_education_only is always true here, and key_from carries a fixed label naming
            // the last step of this fill-in flow.
            context.startActivity(
                Intent(context, VerifyIntroductionFillActivity::class.java)
                    .putExtra("verify_education_only", true)
                    .putExtra("key_from", "补填资料流程最后一步")
            )
        }
    }
}
