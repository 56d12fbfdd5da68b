/*
 * Signals that the user's own profile is absent, carrying a fixed message.
 */
package com.zendator.galnoto.exception

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class MyProfileNotExistException : Exception("profile not exist")
