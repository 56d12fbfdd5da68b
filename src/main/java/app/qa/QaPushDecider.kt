/*
 * Decides per outgoing message whether push and notification stay enabled. accept returns true at
 * once for expired matches, or for invalid ones when feature 372 is on; otherwise applyPushRules
 * combines the cached session, looked up by session id then by recipient uid, with the message's
 * push context, strangers are silenced, and accept returns false.
 */
package app.qa

import app.chat.helper.MessageFilter
import app.di.MessageFactory.BaseBuilder
import app.di.MessageFactory.TheOneBuilder
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageSessionBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.tools.ChatHelper

class QaPushDecider : ItemFilter() {

    private fun applyPushRules(message: BaseBuilder) {
        val action = (message as? TheOneBuilder)?.action
        val isInviteOrResult = MessageFilter.isInviteType(message.contentType, action)
        val rawContext = message.pushContext
        // With no push context and a non-invite type, the flags are left unchanged.
        if (rawContext == null && !isInviteOrResult) return
        val cached = findSession(message)
        var showPush = true

        // 按缓存会话的问答分支与进度判定是否推送
        if (isInviteOrResult && cached != null && rawContext?.getSource() != QaPushContext.Source.LEGACY_MATCH_HELLO) {
            val featureFlags = GalnoToApplication.getAppComponents().featureFlags
            showPush = MessageFilter.shouldShowByType(
                featureFlags != null && featureFlags.isFeature345Restricted(),
                cached.qabranch,
                cached.progress,
                hasNonBlankAnswer(cached)
            )
        }

        if (rawContext != null) {
            // 以当前最新状态为准
            val amIShe = RuntimeRegistry.getLazyAccountId()
                .getRuntimeStateReader().isShe()
            // Progress 3 sticks: context progress 1 with a cached session of the same sid at
            // progress 3 resolves to 3.
            val resolvedProgress =
                if (rawContext.getProgress() == 3 || (cached?.sid == rawContext.getSid() && cached.progress == 3)) 3
                else rawContext.getProgress()

            // The type-based result enters as the last argument rather than being combined here.
            showPush = MessageFilter.shouldShowByStatus(
                amIShe,
                resolvedProgress,
                rawContext.getAllowPush371(),
                rawContext.getHasResponse(),
                showPush
            )
        }

        // 最终不显示时，关闭推送和通知
        if (!showPush) {
            message.setEnablePush(false).setEnableNotification(false)
        }
    }

    private fun hasNonBlankAnswer(cached: MessageSessionBean): Boolean {
        // A null answer list counts as false.
        return cached.answer?.any { !it.isNullOrBlank() } == true
    }

    private fun findSession(message: BaseBuilder): MessageSessionBean? {
        val messageState = GalnoToApplication.getUserSession().dataHelper
        // A blank sid counts as absent; a failed sid lookup falls back to the recipient uid.
        val sid = message.sessionId.takeIf { it.isNotBlank() }
        if (sid != null) {
            messageState.findContentBySid(sid)?.session?.let { return it }
        }
        return messageState.findContentByChatSessionId(message.toUid)?.session
    }

    override fun accept(message: BaseBuilder): Boolean {
        val sid = message.sessionId

        if (ChatHelper.isMatchExpired(sid, true)) {
            return true
        }

        val components = GalnoToApplication.getAppComponents()
        if (components.featureFlags?.isFeature372Enabled() == true &&
            ChatHelper.isMatchInvalid(sid, true)
        ) {
            return true
        }

        applyPushRules(message)

        // 已屏蔽的用户不显示推送和通知
        val userSession = GalnoToApplication.getUserSession()
        // Runs after applyPushRules, so strangers are silenced whatever the rules decided.
        if (userSession.strangerSessionUidList.contains(message.toUid)) {
            message.setEnablePush(false).setEnableNotification(false)
        }

        return false
    }
}
