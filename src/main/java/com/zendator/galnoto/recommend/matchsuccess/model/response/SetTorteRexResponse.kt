/*
 * Response holding optional status and progress integers, each defaulting to null when not
 * supplied.
 */
package com.zendator.galnoto.recommend.matchsuccess.model.response

import com.zendator.shared.data.proguard.NotProguard

data class SetTorteRexResponse(
    val status: Int? = null,
    val progress: Int? = null,
) : NotProguard
