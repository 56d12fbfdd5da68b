/*
 * Wraps a single non-null uid string for a profile.
 */
package com.zendator.shared.data

import com.zendator.shared.data.proguard.NotProguard

data class ProfileSimple(val uid: String) : NotProguard
