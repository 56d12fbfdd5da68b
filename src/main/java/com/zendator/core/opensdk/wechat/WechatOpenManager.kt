/*
 * Shares a web page link to a WeChat chat, with a thumbnail that an ImageGenerator hands back
 * through a listener. shareWebUrl returns at once: ShareCallback later receives the image and
 * calls sendWebUrl, or shows a toast when no bytes arrive. shareWebUrlSync instead suspends on
 * ResultCallback until the image arrives, then calls sendWebUrl itself and returns its result.
 * sendWebUrl builds the request, shrinks oversized thumbnails through compressThumb, and stores
 * the API handle in the shared wxApi field.
 */
package com.zendator.core.opensdk.wechat

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.util.ImageUtils
import thumbnail.ImageGenerator

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object WechatOpenManager {

    /**
     * Replaced on every sendWebUrl call, so it holds the handle from the most recent send.
     */
    private var wxApi: IWXAPI? = null

    class ShareCallback(
        private val context: Context,
        private val webUrl: String,
        private val title: String,
        private val description: String
    ) : ImageGenerator.ShareListener {
        /**
         * A null image shows a short toast and sends nothing; otherwise the Boolean from
         * sendWebUrl is dropped, so a failed send goes unreported here.
         */
        override fun onImage(bytes: ByteArray?) {
            if (bytes == null) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
                return
            }
            sendWebUrl(context, webUrl, title, description, bytes)
        }
    }

    /**
     * 分享网页链接
     * @param webUrl      url
     * @param title       标题
     * @param description 描述
     * @param thumbData   缩略图
     */
    fun sendWebUrl(
        context: Context,
        webUrl: String,
        title: String,
        description: String,
        thumbData: ByteArray
    ): Boolean {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webUrl
        val msg = WXMediaMessage()
        msg.mediaObject = webpage
        msg.title = title
        msg.description = description
        msg.thumbData = compressThumb(thumbData)
        val req = SendMessageToWX.Req()
        // Millisecond time plus a fixed suffix, so calls made in different milliseconds get
        // different transaction tags.
        req.transaction = System.currentTimeMillis().toString() + "webpage"
        // WXSceneSession targets a chat session rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        req.message = msg
        // Not null here, because it was assigned at the start of this same call.
        return wxApi!!.sendReq(req)
    }

    /**
     * thumbData 超过 64 KB 时解码后重新压缩，解码失败则原样返回。
     */
    private fun compressThumb(bytes: ByteArray): ByteArray {
        // 64 * 1024 = 65536, so a 65536-byte thumb is returned untouched while a 65537-byte one
        // goes on to decoding.
        if (bytes.size <= 64 * 1024) return bytes
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
        // also runs after compressToLimit has returned its bytes, so the bitmap is recycled only
        // once the compressor is done with it.
        return ImageUtils.compressToLimit(bitmap, 64).also { bitmap.recycle() }
    }

    /**
     * 分享网页链接到微信
     *
     * @param context     Context
     * @param generator   分享图生成器
     * @param webUrl      url
     * @param title       标题
     * @param description 描述
     */
    fun shareWebUrl(
        context: Context,
        generator: ImageGenerator,
        webUrl: String,
        title: String,
        description: String
    ) {
        // Only starts generation; the actual send happens later inside ShareCallback.onImage.
        generator.generate(ShareCallback(context, webUrl, title, description))
    }

    class ResultCallback(
        private val cont: CancellableContinuation<ByteArray?>
    ) : ImageGenerator.ShareListener {
        override fun onImage(bytes: ByteArray?) {
            // The isActive guard skips resuming after cancellation or after an earlier onImage
            // call, so a repeated callback is ignored instead of resuming twice.
            if (cont.isActive) cont.resume(bytes)
        }
    }

    /**
     * 挂起版分享：等拿到 thumb → 同步发送到微信，并 Boolean 返回 `sendReq` 是否成功。
     * 拿不到 thumb 时返回 false。
     */
    suspend fun shareWebUrlSync(
        context: Context,
        generator: ImageGenerator,
        webUrl: String,
        title: String,
        description: String,
    ): Boolean {
        // Suspends until the generator calls onImage on the ResultCallback.
        val thumb = suspendCancellableCoroutine<ByteArray?> { cont ->
            generator.generate(ResultCallback(cont))
        }
        // Without a thumbnail nothing is sent to WeChat.
        if (thumb == null) return false
        return sendWebUrl(context, webUrl, title, description, thumb)
    }
}
