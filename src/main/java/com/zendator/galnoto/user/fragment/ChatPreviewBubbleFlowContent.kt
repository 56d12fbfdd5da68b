/*
 * Renders the user-preview bubble flow in Compose and handles taps on bubbles. Taps on bubbles
 * without showClickBitmap are ignored. A "social" bubble opens ThirdAchievementActivity with the
 * previewed user's uid. An "identification" bubble, only while the fragment has an activity,
 * builds a bottom view from the presenter's profile bean and shows it on the fragment; either
 * cancel or confirm dismisses it. The class is itself a composable lambda, so an instance can be
 * passed wherever composable content is expected.
 */
package com.zendator.galnoto.user.fragment

import android.content.Intent

import androidx.compose.runtime.Composable

import com.zendator.galnoto.R
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleFlow
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.user.activity.ThirdAchievementActivity
import com.zendator.galnoto.user.beans.OtherProfileBean
import com.zendator.galnoto.views.bottommenu.BottomViewProvider

import window.tags.ImportantWindowCallback

internal class ChatPreviewBubbleFlowContent(val bubbleUiItems: List<UserPreviewBubbleUiModel>, val fragment: ChatPreviewInfoFragment, val userProfile: OtherProfileBean) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UserPreviewBubbleFlow(bubbleUiItems, onBubbleClick = {
            if (it.showClickBitmap) {
                if (it.actionKey == "social") {
                    val intent = Intent(fragment.context, ThirdAchievementActivity::class.java)
                    intent.putExtra("user_id", userProfile.previewUid)

                    fragment.startActivity(intent)
                    // Ends this tap's handling so the identification check below is not reached.
                    return@UserPreviewBubbleFlow
                }

                if (it.actionKey == "identification" && fragment.activity != null) {
                    // Requires the presenter and its profileBean to be non-null at tap time, since
                    // both are force-unwrapped.
                    val bottomView = BottomViewProvider.instance.createPreviewUserView(
                        fragment.requireActivity(),
                        fragment.presenter!!.profileBean!!,
                        object : ImportantWindowCallback {
                            override fun onCancel() {
                                fragment.dismissBottomView()
                            }

                            override fun onConfirm() {
                                fragment.dismissBottomView()
                            }
                        },
                        c = fragment.activityResultLauncherMap["verify_name"]
                    )
                    // Shown with a white navigation bar colour taken from the app colours.
                    fragment.showBottomView(
                        bottomView,
                        null,
                        navigationBarColor = fragment.getAppColor(R.color.white)
                    )
                }
            }
        })
    }
}
