/*
 * Request body carrying an sid and an ordered list of answer strings.
 */
package com.zendator.galnoto.recommend.matchsuccess.model.request

import com.zendator.shared.data.proguard.NotProguard

data class SetTorteRexRequest(
    val sid: String,
    val answers: List<String>,
) : NotProguard
