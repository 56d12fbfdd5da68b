/*
 * Route extensions that delegate to the registered router; JvmName sets the class name Java
 * callers use.
 */
@file:JvmName("HostActivityRouteServicesKt")

package com.zendator.core.common.navigation

import android.content.Context
import android.content.Intent

fun HostActivityIntentRoute.createIntent(context: Context): Intent {
    return HostActivityRouteServices.router.createIntent(context, this)
}

fun HostActivityRoute.navigate(context: Context) {
    HostActivityRouteServices.router.navigate(context, this)
}
