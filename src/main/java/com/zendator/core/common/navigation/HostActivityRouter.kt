/*
 * Implemented by the registered router: builds Intents for intent routes and navigates to any
 * route.
 */
package com.zendator.core.common.navigation

import android.content.Context
import android.content.Intent

interface HostActivityRouter {
    fun createIntent(context: Context, route: HostActivityIntentRoute): Intent
    fun navigate(context: Context, route: HostActivityRoute)
}
