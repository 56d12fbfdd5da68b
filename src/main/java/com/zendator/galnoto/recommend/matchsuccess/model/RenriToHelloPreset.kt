/*
 * Holds a hello preset's id and its text.
 */
package com.zendator.galnoto.recommend.matchsuccess.model

import com.zendator.shared.data.proguard.NotProguard

data class RenriToHelloPreset(
    val id: String,
    val text: String,
) : NotProguard
