/*
 * Holds the permissions asked for together in one system request.
 */
package com.zendator.galnoto.base.permission

import com.zendator.shared.data.proguard.NotProguard

data class PermissionStep(val permissions: List<String>): NotProguard
