package app.net.response

/**
 * A console message from the web page, handed to BiliWebChromeClient.onConsoleMessage.
 */
interface NimUploader
