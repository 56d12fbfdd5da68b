/*
 * Wraps a nullable certifyId, so readers must handle its absence.
 */
package com.zendator.galnoto.user.verify.certify.model.response

import com.zendator.shared.data.proguard.NotProguard

data class AliFaceCertifyIdResponse(
    val certifyId: String?
) : NotProguard
