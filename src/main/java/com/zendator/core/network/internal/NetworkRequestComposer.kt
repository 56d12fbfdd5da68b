/*
 * Turns a SuspendNetworkApi or SuspendSseApi description into a NetworkPreparedRequest. Both entry
 * points go through one builder. The builder seeds common body fields, lets the API add its own
 * fields and headers, then signs POST bodies with the current auth token. The finished request
 * goes to NetworkTransportExecutor, which sends it.
 */
package com.zendator.core.network.internal

import com.zendator.core.network.NetworkMethod
import com.zendator.core.network.NetworkProviders
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.SuspendSseApi
import com.zendator.core.runtime.RuntimeRegistry

internal object NetworkRequestComposer {

    private fun buildRequest(
        tag: String,
        url: String,
        method: NetworkMethod,
        buildBody: (MutableMap<String, Any?>) -> Unit,
        buildHeader: (MutableMap<String, String>) -> Unit,
    ): NetworkPreparedRequest {
        val body = mutableMapOf<String, Any?>()
        // These defaults go in before buildBody runs, so an API may overwrite accessTime or
        // accessId. accessId is left out entirely when the account reader has no user id.
        body["accessTime"] = System.currentTimeMillis()
        val accountName = RuntimeRegistry.getAccountReader().getUserId().orEmpty()
        if (accountName.isNotEmpty()) {
            body["accessId"] = accountName
        }
        buildBody(body)

        val headers = mutableMapOf<String, String>()
        // Set before buildHeader, so an API can replace the default Referer.
        headers["Referer"] = buildRefererUrl(tag)
        buildHeader(headers)

        // The token is read for every method and stored on the request, even when the body is not
        // signed.
        val token = RuntimeRegistry.getAuthTokenProvider().getToken()
        // Only POST bodies are signed
        if (method == NetworkMethod.POST_JSON || method == NetworkMethod.POST_SSE) {
            // Runs last, after every body field is in place, so the signer sees the final body.
            RequestSigner.signBody(body, token)
        }

        return NetworkPreparedRequest(
            tag = tag,
            method = method,
            url = url,
            headers = headers,
            body = body,
            accessToken = token,
        )
    }

    fun buildRefererUrl(tag: String): String {
        // Gives a fixed host, then the app version code, then a cleaned tag. The tag is cut to the
        // part after its last underscore, or "UnKnow" if it has none, and "Model", "presenter" and
        // "Activity" are removed. For example, "x_HomeActivity" with version 12 ends in
        // "/12/Home".
        return "https://www.app-host.example/" +
            NetworkProviders.getAppInfoProvider().versionCode.toString() +
            "/" +
            tag
                .substringAfterLast("_", "UnKnow")
                .replace("Model", "")
                .replace("presenter", "")
                .replace("Activity", "")
    }

    fun compose(api: SuspendNetworkApi<*>): NetworkPreparedRequest {
        return buildRequest(
            tag = api.tag,
            url = api.url,
            method = api.method,
            buildBody = api::buildBody,
            buildHeader = api::buildHeader,
        )
    }

    fun composeSse(api: SuspendSseApi<*>): NetworkPreparedRequest {
        return buildRequest(
            tag = api.tag,
            url = api.url,
            method = api.method,
            buildBody = api::buildBody,
            buildHeader = api::buildHeader,
        )
    }
}
