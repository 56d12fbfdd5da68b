/*
 * Maps profile readiness, the certified flag and a status code into one participation verdict;
 * each default is read from ProfileFlowGuard or RuntimeRegistry afresh on every call.
 */
package com.zendator.galnoto.lorroro.model

import com.zendator.core.runtime.RuntimeRegistry
import app.profileflow.ProfileFlowGuard

/**
 * 盲盒参与门禁：统一"资料完整度"与"认证资格"两条线。
 */
enum class PelnoVelParticipationGate {
    /** 允许参与 */
    Allowed,

    /** 资料不完整，需要先补全资料 */
    ProfileIncomplete,

    /** 资料完整但未认证，需要先认证 */
    CertificationRequired;

    companion object {
        /**
         * 门槛信号默认取自 ProfileFlowGuard 与 RuntimeRegistry；
         * 只有 status 为 3 时才允许参与。
         */
        fun resolve(
            profileReady: Boolean = !ProfileFlowGuard.instance.shouldSkipFlow(),
            certified: Boolean = RuntimeRegistry.instance.lazyAccountId.isProfileIncomplete,
            status: Int = RuntimeRegistry.instance.lazyAccountId.getProfile().user.faceState,
        ): PelnoVelParticipationGate = when {
            // Checked first, so an unready profile or a true certified flag gives
            // ProfileIncomplete whatever the status is.
            !profileReady || certified -> ProfileIncomplete
            // Only status 3 passes, e.g. status 2 gives CertificationRequired.
            status != 3 -> CertificationRequired
            else -> Allowed
        }
    }
}
