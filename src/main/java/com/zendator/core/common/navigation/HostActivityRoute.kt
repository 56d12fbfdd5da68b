/*
 * Marker type for any destination the host router can navigate to.
 */
package com.zendator.core.common.navigation

interface HostActivityRoute
