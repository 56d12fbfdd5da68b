/*
 * Marks a route that the router can also turn into an Intent.
 */
package com.zendator.core.common.navigation

interface HostActivityIntentRoute : HostActivityRoute
