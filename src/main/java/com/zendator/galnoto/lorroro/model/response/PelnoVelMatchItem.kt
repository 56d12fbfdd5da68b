/*
 * Pairs a session with a user, and both default to instances built without arguments.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelMatchItem(
    val session: PelnoVelMatchSession = PelnoVelMatchSession(),
    val user: PelnoVelMatchUser = PelnoVelMatchUser()
) : NotProguard
