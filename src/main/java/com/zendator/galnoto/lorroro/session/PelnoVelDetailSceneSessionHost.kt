package com.zendator.galnoto.lorroro.session

/**
 * Used as a map key in AppPelnoVelSceneSessionBridge, so equality decides handler identity.
 */
interface PelnoVelDetailSceneSessionHost {

    /** 当前宴会局 id */
    fun currentPelnoVelId(): String?

    fun isSceneSessionActive(): Boolean

    fun showFullTop(): Boolean
}
