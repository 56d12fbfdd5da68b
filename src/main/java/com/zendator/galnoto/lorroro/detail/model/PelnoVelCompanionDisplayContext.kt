/*
 * Bundles the viewer, an optional invite id and a confirmation flag, all defaulted so an empty
 * context can be built.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.response.PelnoVelCompanionUser

/**
 * As a data class, equals and copy cover all three constructor fields.
 */
data class PelnoVelCompanionDisplayContext(
    val viewer: PelnoVelCompanionUser = PelnoVelCompanionUser(),
    val inviteId: String? = null,
    val keepConfirming: Boolean = false
) : NotProguard
