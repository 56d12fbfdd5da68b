package com.zendator.galnoto.message.dalvivel.model.response

import com.zendator.shared.data.message.DalviVelBean
import com.zendator.shared.data.proguard.NotProguard

/**
 * Wraps a single non-null dalviVel from the set request.
 */
data class SetDalviVelResponse(
    val dalviVel: DalviVelBean
) : NotProguard
