package webview

/**
 * The page's request for a client certificate, handed to BiliWebViewClient.onReceivedClientCertRequest.
 */
abstract class ClientCertRequest {
    abstract fun cancel()
}
