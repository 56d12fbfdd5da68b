/*
 * Renders a feedback input screen for the recommend fragment, closing the comment window on
 * dismiss and handing submitted text to the fragment's presenter.
 */
package com.zendator.galnoto.main.fragment

import androidx.compose.runtime.Composable
import app.dialog2.FeedbackInputScreen

class AppStoreCommentContent(private val fragment: MainTabRecommendFragment) {
    @Composable fun renderContent() {
        FeedbackInputScreen({ hideCommentWindow(fragment) }, { input -> sendComment(fragment, input) })
    }
    private fun hideCommentWindow(fragment: MainTabRecommendFragment) { fragment.setCommentWindowVisible(false) }
    private fun sendComment(fragment: MainTabRecommendFragment, content: String) {
        // Submitted text is dropped if the fragment has no presenter.
        MainTabRecommendFragment.getPresenter(fragment)?.submitFeedback(content) }
}
