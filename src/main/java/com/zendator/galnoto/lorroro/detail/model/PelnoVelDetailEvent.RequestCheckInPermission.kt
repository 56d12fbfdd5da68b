/*
 * MviEvent wrapping a PermissionFlow strategy; two events are equal only when their strategies are
 * equal.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.base.permission.PermissionFlow

data class RequestCheckInPermission(val strategy: PermissionFlow) : MviEvent, NotProguard
