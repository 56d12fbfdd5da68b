package com.zendator.galnoto.ixlavo.home.model

import com.zendator.shared.data.proguard.NotProguard

/** IxlaVo 首页整体界面状态。 */
data class IxlaVoUiState(
    val stage: IxlaVoStage = IxlaVoStage.Recommend,
    val homeLoad: IxlaVoHomeLoad = IxlaVoHomeLoad.Idle,
    val squadPageVisible: Boolean = false,
    val bubble: IxlaVoBubble? = null,
    val overlay: IxlaVoOverlay? = null,
) : NotProguard {
    /** 底部导航遮罩显隐：有覆层且 squadPageVisible=true 时藏住 tab */
    val tabBarMaskVisible: Boolean get() = overlay != null && squadPageVisible
}
