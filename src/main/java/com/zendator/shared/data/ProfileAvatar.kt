/*
 * Pairs a profile's optional avatar string with an integer gender value.
 */
package com.zendator.shared.data

import com.zendator.shared.data.proguard.NotProguard

data class ProfileAvatar(val avatar: String?, val gender: Int) : NotProguard
