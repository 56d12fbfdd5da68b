/*
 * Accepts a TLS hostname only when it matches the host of one of four report URLs and the
 * platform's default verifier also accepts the session for it.
 */
package trace

import com.tencent.bugly.proguard.d2_2
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import traceconfig.TraceConfigHolder

class TraceHostnameVerifier : HostnameVerifier {
    /**
     * The URLs are parsed on every call, and if any one of them is malformed, verification fails
     * for every host.
     */
    override fun verify(hostname: String, session: SSLSession) = try {
        val url = URL(d2_2.b())
        val url2 = URL("https://h.trace.qq.com/kv")

        val endpoint = TraceConfigHolder.endpoint
        val url3 = URL(endpoint.url)
        val url4 = URL(endpoint.fallbackUrl())
        // Only the known report hosts pass, and the certificate must still match the host
        (hostname == url.host || hostname == url2.host || hostname == url3.host || hostname == url4.host) &&
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    } catch (e: MalformedURLException) {
        false
    }
}
