/*
 * Sends a prepared request through the shared HttpClient and suspends until its callback answers.
 * The callback wraps the result as a NetworkResult. For GET, the body map becomes URL query
 * parameters. For POST_JSON, the map is sent as the body. POST_SSE is rejected here because
 * streaming requests have their own API. Cancelling the coroutine cancels the HTTP call by the
 * request's tag.
 */
package com.zendator.core.network.internal

import com.zendator.core.network.NetworkMethod
import com.zendator.core.network.NetworkResult
import com.zendator.shared.data.proguard.NotProguard
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.network.HttpClient
import app.network.RequestCallback2
import java.net.URLEncoder

internal object NetworkTransportExecutor {

    /**
     * Holds the raw status code and body text; a non-2xx code can still arrive here as a Success.
     */
    data class TransportResponse(
        val code: Int,
        val body: String?,
    ) : NotProguard

    suspend fun execute(request: NetworkPreparedRequest): NetworkResult<TransportResponse> =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                // Cancels by tag, so any other in-flight call sharing this tag is cancelled too.
                HttpClient.getInstance().cancel(request.tag)
            }
            val callback = object : RequestCallback2 {
                override fun onStatus(code: Int, body: String?) {
                    // The isActive checks keep a late or repeated callback from resuming a
                    // continuation that already finished or was cancelled.
                    if (continuation.isActive) {
                        continuation.resume(NetworkResult.Success(TransportResponse(code, body)))
                    }
                }

                override fun onFailure(code: Int, errorContent: String) {
                    if (continuation.isActive) {
                        continuation.resume(NetworkResult.Failure(code, errorContent, null))
                    }
                }
            }

            when (request.method) {
                NetworkMethod.GET_JSON -> HttpClient.getInstance().get(
                    tag = request.tag,
                    url = appendQuery(request.url, request.body),
                    headers = request.headers,
                    callback = callback,
                )

                NetworkMethod.POST_JSON -> HttpClient.getInstance().post(
                    tag = request.tag,
                    url = request.url,
                    headers = request.headers,
                    body = request.body,
                    callback = callback,
                )

                // Fails at once with code 10002 and never reaches HttpClient.
                NetworkMethod.POST_SSE -> {
                    if (continuation.isActive) {
                        continuation.resume(
                            NetworkResult.Failure(10002, "SSE must use SuspendSseApi", null)
                        )
                    }
                }
            }
        }

    /**
     * Adds "?" when the URL has none, or "&" when it already has a query that does not end in a
     * separator. Values are URL-encoded as UTF-8, but keys are not. A null value becomes the text
     * "null". For example, "a?x=1" with {p: "a b"} gives "a?x=1&p=a+b".
     */
    private fun appendQuery(url: String, params: Map<String, Any?>): String {
        if (params.isEmpty()) {
            return url
        }
        val sb = StringBuilder().append(url)
        if (!url.contains("?")) {
            sb.append("?")
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append("&")
        }
        params.entries.forEachIndexed { index, entry ->
            sb.append(entry.key)
            sb.append("=")
            sb.append(URLEncoder.encode(entry.value.toString(), "UTF-8"))
            // The index check leaves no "&" after the last pair.
            if (index != params.size - 1) {
                sb.append("&")
            }
        }
        return sb.toString()
    }
}
