package com.zendator.galnoto.message.ai.model

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviOverlay
import com.zendator.galnoto.base.mvi.MviOverlayPlacement
import com.zendator.galnoto.message.ai.model.response.DraraLixProgress

/**
 * 消息 AI 模块类型化浮层状态。
 */
sealed interface MessageAiOverlay : MviOverlay {

    /**
     * 购买匹配弹窗。
     *
     * @property myAvatar 当前用户头像地址
     * @property myGender 当前用户性别值
     * @property targetAvatar 待匹配好友头像地址
     * @property targetGender 待匹配好友性别值
     * @property price 展示价格文案
     * @property payInfo 支付信息
     */
    data class MatchmakingPurchase(
        val myAvatar: String?,
        val myGender: Int,
        val targetAvatar: String?,
        val targetGender: Int,
        val price: String,
        val payInfo: PayInfoBean,
    ) : MessageAiOverlay, NotProguard {
        /** 点击遮罩不关闭。 */
        override val dismissOnScrimClick: Boolean = false
        /** 购买匹配为重要弹窗。 */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * 匹配进度底部面板。
     *
     * @property progress 匹配进度
     * @property gender 性别值
     */
    data class MatchmakingProgress(
        val progress: DraraLixProgress,
        val gender: Int,
    ) : MessageAiOverlay, NotProguard {
        /** 用户不能通过点击透明区域关闭进行中的匹配。 */
        override val dismissOnScrimClick: Boolean = false
        /** 底部浮层。 */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom
    }

    /**
     * 匹配确认弹窗。
     *
     * @property messageId 消息 id
     * @property uid 待确认候选人 uid
     * @property gender 候选人性别值
     * @property remainingCount 剩余次数，可为 null
     */
    data class MatchmakingConfirm(
        val messageId: String,
        val uid: String,
        val gender: Int,
        val remainingCount: Int?,
    ) : MessageAiOverlay, NotProguard {
        /** 匹配确认为重要弹窗。 */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

    /**
     * 选择好友弹窗。
     *
     * @property friends 已加载的好友列表
     * @property selectedUids 已勾选的好友 uid 列表
     * @property isEnd 是否已无更多分页数据
     * @property loading 首屏加载中
     * @property loadingMore 翻页加载中
     */
    data class SelectFriend(
        val friends: List<SelectFriendUiModel> = emptyList(),
        val selectedUids: List<String> = emptyList(),
        val isEnd: Boolean = false,
        val loading: Boolean = true,
        val loadingMore: Boolean = false,
    ) : MessageAiOverlay, NotProguard {
        /**
         * Unlike the purchase and progress overlays, scrim dismissal is not overridden here, so
         * this sheet keeps the MviOverlay default.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Bottom

        /**
         * The cap is reported through selectionFull with >=, not enforced by this class: 4
         * selected uids leave it false, while 5 or more make it true. canComplete needs at least
         * one, so valid completion counts are 1 to 5.
         */
        companion object {
            /** 单次最多可勾选的好友数。 */
            const val MAX_SELECT_COUNT: Int = 5
        }

        /** 已勾选至少一个好友时「完成」按钮可点击。 */
        val canComplete: Boolean get() = selectedUids.isNotEmpty()

        /** 已达到最大可选数量。 */
        val selectionFull: Boolean get() = selectedUids.size >= MAX_SELECT_COUNT
    }

    /**
     * 麦克风权限被拒绝弹窗。
     */
    data object MicrophonePermissionDenied : MessageAiOverlay {
        /**
         * A data object with no payload, so every show is equal; it shares the Important placement
         * with the purchase and confirm dialogs and keeps the default scrim behaviour.
         */
        override val placement: MviOverlayPlacement = MviOverlayPlacement.Important
    }

}
