/*
 * Groups the certification flow's events under one sealed interface; each is a data class
 * implementing MviEvent and NotProguard that carries a single value.
 */
package com.zendator.galnoto.user.verify.certify.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

sealed interface RealPersonCertifyEvent {
    data class Verify(
        val certifyId: String,
    ) : MviEvent, NotProguard

    data class Complete(
        val result: RealPersonCertifyResult,
    ) : MviEvent, NotProguard

    data class PublishUploaded(
        val from: String,
    ) : MviEvent, NotProguard
}
