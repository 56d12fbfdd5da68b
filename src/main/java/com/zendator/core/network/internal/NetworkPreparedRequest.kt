/*
 * Carries one fully built request, with its tag, method, URL, headers, parameter map and access
 * token, from the composer to the transport executor.
 */
package com.zendator.core.network.internal

import com.zendator.core.network.NetworkMethod
import com.zendator.shared.data.proguard.NotProguard

internal data class NetworkPreparedRequest(
    val tag: String,
    val method: NetworkMethod,
    val url: String,
    val headers: MutableMap<String, String>,
    val body: MutableMap<String, Any?>,
    val accessToken: String?,
) : NotProguard
