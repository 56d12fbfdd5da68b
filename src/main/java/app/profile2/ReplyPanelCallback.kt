/*
 * Connects the AI suggestion panel to the profile fragment. The panel gets the fixed type
 * "TYPE_profile", the session id from sid5, and request parameters built from uid5 and photoPath.
 * A picked suggestion fills the input field, moves the cursor to the end and shows the keyboard.
 * When quota runs out, a buy dialog opens through the host activity.
 */
package app.profile2

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.player.PlayerView
import app.purchase.ActionCallback
import app.purchase.ChatAction
import app.view3.moveCursorToEnd
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.message.panel.AiSuggestPanel
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.tools.showKeyboard

/**
 * AI 回复面板回调
 */
class ReplyPanelCallback(
    private val fragment: OtherProfileFragment,
):AiSuggestPanel.AiInputListener{

    override fun getSuggestType(): String {
        return "TYPE_profile"
    }

    override fun canRefresh(): Boolean {
        // When ChatHelper.checkAvailable returns true, the activity is finished and refresh is
        // refused.
        if (ChatHelper.checkAvailable(fragment.presenter?.sid5, true)) {
            fragment.activity?.finish()
            return false
        }
        return true
    }

    override fun getUniqueParameters(): List<Pair<String, String>>? {
        // Returns null instead of a partial list if either uid5 or photoPath is missing.
        val suggestId = fragment.presenter?.uid5 ?: return null
        val photoPath = fragment.photoPath ?: return null
        return listOf(
            "tid" to suggestId,
            "profilePart" to photoPath
        )
    }

    override fun checkPermission(s: String?, s1: String?): Boolean {
        return super.checkPermission(s, s1)
    }

    override fun getSessionId(): String? {
        // A null presenter or sid5 yields an empty string, never null.
        return fragment.presenter?.sid5 ?: ""
    }

    override fun sendSuggestion(content: String) {
        fragment.inputBinding?.inputText?.setText(content)
        fragment.inputBinding?.inputText?.moveCursorToEnd()
        fragment.inputBinding?.inputText?.showKeyboard(fragment.activity)
    }

    /**
     * Nothing opens unless the activity implements ChatAction. The PlayerView and MvpView casts
     * pass null when the activity is not of that type.
     */
    override fun showQuotaDialog() {
        (fragment.activity as? ChatAction)?.showBuyDialog(
            fragment.requireContext(),
            1,
            fragment.activity as? PlayerView,
            fragment.activity as? MvpView,
            AnalyticsEvents.commentaiBuyClick,
            SessionActionListener(fragment)
        )
    }

    class SessionActionListener(private val fragment: OtherProfileFragment) : ActionCallback {

        override fun onDismiss() {
        }

        /**
         * After a purchase it records the success event and sets the panel's helper count from the
         * session cache, using 0 when unset. It then closes the bottom view if the activity is an
         * MvpView.
         */
        override fun onComplete() {
            StatisticsReporter.getInstance().trackPoint(
                AnalyticsEvents.assistantBuysuccessShow,
                "资料评论小助手"
            )
            fragment.panelController?.setHelperCount(
                AppSessionState.aiSuggestCache.aiHelperNum ?: 0
            )
            (fragment.activity as? MvpView)?.dismissBottomView()
        }
    }
}
