/*
 * Routes the app's WeChat actions: customer-service chat, login authorization, mini-program
 * launch, and image or mini-program-card sharing. Most share entry points first check the runtime
 * blockWechat flag through isWechatAllowed. Card shares build a mini-program query path and hand
 * an ImageGenerator to sendWithCallback, whose result arrives in ShareImageCallback and is sent as
 * a mini-program message. Each request goes through an IWXAPI created from the given context just
 * before sending and stored in the shared api field. Several entry points also fire a usage report
 * without waiting on its outcome.
 */
package com.zendator.galnoto.thirdparty.wechat

import android.content.Context
import android.net.Uri
import android.graphics.Bitmap
import app.api.ReportActionApi
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.setting.activity.ContactServiceActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.DeviceUtils
import app.mvi.events.TextTruncator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.player.PlayerView
import app.matchmaking2.ReportHelperContactApi
import thumbnail.ImageGenerator
import thumbnail.ResourceThumbnailLoader
import app.util2.ResourceUtils
import java.io.File
import java.io.IOException

object WechatManager {

    /**
     * Every sending method reassigns this with a new instance, so it holds whichever call ran
     * last; read it only right after assigning it.
     */
    private lateinit var api: IWXAPI
    /**
     * SupervisorJob keeps one failed report from cancelling other coroutines launched here, and
     * the work starts on the main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * While blockWechat is set, returns false and shows a fixed notice if a view is given; with a
     * null view it still returns false, just silently.
     */
    fun isWechatAllowed(view: PlayerView?): Boolean {
        val status = RuntimeRegistry
            .lazyAccountId
            .runtimeStateReader
            .blockWechat

        if (status) {
            view?.setTitle3("系统升级中，该功能暂不可用")
            return false
        }
        return true
    }

    /**
     * The click is reported before any branch. A set block flag or a too-old WeChat falls back to
     * the in-app contact screen, and onFail runs only when WeChat rejects the request.
     */
    fun openCustomerService(context: Context, entryType: Int, onFail: () -> Unit) {
        reportContactServiceClick(context)

        if (RuntimeRegistry
                .lazyAccountId.runtimeStateReader.blockWechat
        ) {
            ContactServiceActivity.start(context, entryType)
            return
        }

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        // Older WeChat versions cannot open the customer service chat directly
        if (api.wxAppSupportAPI >= 671090490) {
            val request = WXOpenCustomerServiceChat.Req()
            request.corpId = "YOUR_WECOM_CORP_ID"
            request.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
            if (!api.sendReq(request)) {
                onFail()
            }
        } else {
            ContactServiceActivity.start(context, entryType)
        }
    }

    private fun reportContactServiceClick(context: Context) {
        scope.launch {
            try {
                ReportHelperContactApi(resolveSourcePage(context)).await()
            } catch (e: Exception) {
                // The click report is best effort.
            }
        }
    }

    /**
     * A null failText falls back to the generic message in showErrorMessage.
     */
    fun openContactService(context: Context, view: PlayerView?, entryType: Int, failText: String?) {
        openCustomerService(context, entryType) {
            showErrorMessage(view, failText)
        }
    }

    /**
     * Returns whether sendReq accepted the request; unlike the share methods it does not check
     * blockWechat.
     */
    fun sendLoginAuth(context: Context): Boolean {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "state"
        return sendRequest(context, req)
    }

    fun launchMiniProgram(context: Context, view: PlayerView, path: String) {
        if (!isWechatAllowed(view)) {
            return
        }

        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = "YOUR_MINI_PROGRAM_ID"
            this.path = path
            this.miniprogramType = 0
        }

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        if (!api.sendReq(req)) {
            view.setTitle3("微信分享异常")
        }
    }

    /**
     * Does not consult isWechatAllowed, and it reports the share as soon as image generation
     * starts, before any send outcome is known.
     */
    fun shareApp(view: PlayerView, context: Context) {
        val title = context.getString(R.string.choose_wechat_title)
        val generator = RandomGreetingShare(context, null)
        sendWithCallback(context, view, generator, title, "", "pages/index/index", "微信分享异常")
        ReportActionApi(resolveSourcePage(context)).reportShare(1)
    }

    fun sharePraise(view: PlayerView, context: Context) {
        if (!isWechatAllowed(view)) {
            return
        }
        val title = ResourceUtils.getStringRes(R.string.app_praise)
        // Example: user id 42 gives pages/index/index?path=praise&from=42.
        val path = String.format(
            "pages/index/index?path=%s&from=%s",
            "praise",
            GalnoToApplication.getSessionManager().getUserId()
        )
        sendWithCallback(context, view, UserPhotoCard(context), title, "", path, "微信分享异常")
        ReportActionApi(resolveSourcePage(context)).reportShare(3)
    }

    fun shareGiftCard(
        view: PlayerView,
        context: Context,
        title: String,
        image: String,
        path: String
    ) {
        if (!isWechatAllowed(view)) return

        val generator = ImageCard(context, image)
        sendWithCallback(context, view, generator, title, "", path, "礼品卡只能通过微信送给好友，请安装微信后重试")
        ReportActionApi(resolveSourcePage(context)).reportShare(5)
    }

    /**
     * Writes the bitmap at quality 100 to a timestamped file under the app's external files
     * directory. It passes that file with WeChat's package name to FileUtils.getShareUri, then
     * sends to the timeline when asTimeline is true and to a chat otherwise. An IOException
     * cancels the share without any message.
     */
    fun shareBitmap(view: PlayerView, context: Context, bitmap: Bitmap, asTimeline: Boolean = false) {
        if (!isWechatAllowed(view)) return

        val tempPath = String.format(
            "%s/shareData/%d.jpg",
            context.getExternalFilesDir(null),
            System.currentTimeMillis()
        )

        try {
            FileUtils.saveBitmap(bitmap, tempPath, 100)

            val fileUri = FileUtils
                .getShareUri(context, File(tempPath), "com.tencent.mm")

            val imageObject = WXImageObject().apply {
                this.imagePath = fileUri
            }

            val message = WXMediaMessage().apply {
                mediaObject = imageObject
            }

            val request = SendMessageToWX.Req().apply {
                transaction = System.currentTimeMillis().toString() + "image"
                this.message = message
                scene = if (asTimeline) {
                    SendMessageToWX.Req.WXSceneTimeline
                } else {
                    SendMessageToWX.Req.WXSceneSession
                }
            }

            if (!sendRequest(context, request)) {
                view.setTitle3("微信分享异常")
            }

        } catch (e: IOException) {
            // The image could not be saved; nothing is shared.
        }
    }

    fun shareUserProfile(view: PlayerView, context: Context, user: PreviewUser?) {
        if (!isWechatAllowed(view)) {
            return
        }
        val generator = UserPreviewCard(context, user)
        val title = context.getString(R.string.profile_share_title)
        // String.format prints a null previewUid as the text null, so a null user still produces a
        // path.
        val path = String.format(
            "pages/index/index?from=%s&type=share&target=%s",
            GalnoToApplication.getSessionManager().getUserId(),
            user?.previewUid
        )
        sendWithCallback(context, view, generator, title, "", path, "微信分享异常")
        ReportActionApi(resolveSourcePage(context)).reportShare(2)
    }

    fun shareUserProfileWithText(
        view: PlayerView,
        context: Context,
        user: PreviewUser?
    ) {
        if (!isWechatAllowed(view)) {
            return
        }

        val path = String.format(
            "pages/index/index?from=%s&type=share&target=%s",
            GalnoToApplication.getSessionManager().getUserId(),
            user?.previewUid
        )

        val card = UserPreviewCard(context, user)
        // Gender 1 selects the first pronoun; any other value, including a null user, selects the
        // second.
        val pronoun = if (user?.previewGender == 1) "她" else "他"

        val title = ResourceUtils.formatStringRes(R.string.profile_share_title2, pronoun)

        sendWithCallback(context, view, card, title, "", path, "微信分享异常")

        ReportActionApi(resolveSourcePage(context)).reportShare(2)
    }

    fun sharePost(
        view: PlayerView,
        context: Context,
        post: PostInfoBean,
        targetId: String?,
        content: String?,
        cover: String? = null
    ) {
        if (!isWechatAllowed(view)) return

        // A blank pid, or a missing or blank targetId, stops the share with an error before any
        // image work.
        if (post.post.pid.isBlank() || targetId == null || targetId.isBlank()) {
            view.setTitle3("微信分享异常")
            return
        }

        val pid = post.post.pid

        val description = buildPostDescription(post, content)
        val baseUrl = "pages/index/index?from=%s&type=post&post=%s&target=%s"
        val source = GalnoToApplication.getSessionManager().getUserId()

        // Example: source 7, pid p1 and target 9 give
        // pages/index/index?from=7&type=post&post=p1&target=9.
        val finalUrl = String.format(baseUrl, source, pid, targetId)

        val shareImage = resolvePostThumbnail(post, cover)
        val generator = ResourceThumbnailLoader(context, shareImage, R.mipmap.pre_post_share)
        // The built description is passed as the message title, and the description slot is left
        // empty.
        sendWithCallback(context, view, generator, description, "", finalUrl, "微信分享异常")
        ReportActionApi(resolveSourcePage(context)).reportShare(1)
    }

    fun shareQuestion(
        view: PlayerView,
        context: Context,
        userId: String?,
        questionText: String?
    ) {
        if (!isWechatAllowed(view)) {
            return
        }

        val generator = TextCard(context, questionText)
        val title = context.getString(R.string.question_share_title)
        // Only the question text is URI-encoded, so an & or = inside it cannot split the query; a
        // null question becomes the text null. No share report is sent from this method.
        val path = String.format(
            "pages/index/index?from=%s&target=%s&question=%s",
            GalnoToApplication.getSessionManager().getUserId(),
            userId,
            questionText?.let { Uri.encode(it) }
        )

        sendWithCallback(context, view, generator, title, "", path, "微信分享异常")
    }

    /**
     * Tries the trimmed post words first. For link posts it then tries the trimmed link title,
     * unless it equals a fixed placeholder; either text is cut to 50 chars. Otherwise it uses
     * content cut by TextTruncator to 7, plus a fixed suffix. Example: words "  hi  " yield "hi".
     */
    private fun buildPostDescription(post: PostInfoBean, content: String?): String {
        val text = post.post.words?.trim().orEmpty()
        if (text.isNotEmpty()) {
            return text.take(50)
        }

        if (post.post.type == "link") {
            val raw = post.post.link?.urlTitle?.trim().orEmpty()
            if (raw.isNotEmpty() && raw != "我分享了一个好玩的内容，点击查看") {
                return raw.take(50)
            }
        }

        val suffix = "发布了一条动态，去看看ta说了什么"
        val name = content ?: ""
        return TextTruncator.truncateText(name, 7) + suffix
    }

    /**
     * Image and video posts prefer the caller's cover over the first image id. Link posts ignore
     * the cover and use the link image only if it is non-empty. Other types get null.
     */
    private fun resolvePostThumbnail(post: PostInfoBean, fallback: String?): String? {
        return when (post.post.type) {
            "image", "video" ->
                fallback ?: post.post.images?.getOrNull(0)?.id

            "link" ->
                post.post.link?.img?.takeIf { it.isNotEmpty() }

            else -> null
        }
    }

    /**
     * Uses the page tag when the context is a BaseActivityWrapper returning a non-null tag;
     * otherwise it describes this manager object, not the context.
     */
    private fun resolveSourcePage(context: Context): String {
        return (context as? BaseActivityWrapper<*>)?.getPageTag()
            ?: DeviceUtils.describeObject(this)
    }

    /**
     * Creates the API from the given context on every call and stores it in api before sending.
     */
    private fun sendRequest(context: Context, request: BaseReq): Boolean {
        api = WXAPIFactory.createWXAPI(
            context,
            "YOUR_WECHAT_APP_ID",
            true
        )
        return api.sendReq(request)
    }

    private fun sendWithCallback(
        context: Context,
        view: PlayerView?,
        generator: ImageGenerator,
        title: String,
        description: String,
        path: String,
        failText: String
    ) {
        // Only ShareImageCallback.onImage dismisses this loading state, so a generator that never
        // calls back leaves it showing.
        view?.showLoadingProgress()
        generator.generate(ShareImageCallback(view, context, title, description, path, failText))
    }

    /**
     * Builds a chat-only mini-program card. webpageUrl is set alongside the mini-program path, and
     * the thumbnail bytes become thumbData.
     */
    private fun sendMiniProgramMessage(context: Context, title: String, description: String, path: String, thumb: ByteArray): Boolean {
        val miniProgram = WXMiniProgramObject().apply {
            webpageUrl = "http://www.company.example"
            miniprogramType = 0
            userName = "YOUR_MINI_PROGRAM_ID"
            withShareTicket = true
            this.path = path
        }

        val media = WXMediaMessage(miniProgram).apply {
            this.title = title
            this.description = description
            thumbData = thumb
        }

        val req = SendMessageToWX.Req().apply {
            transaction = System.currentTimeMillis().toString() + "webpage"
            message = media
            scene = SendMessageToWX.Req.WXSceneSession
        }

        return sendRequest(context, req)
    }

    private fun showErrorMessage(view: PlayerView?, message: String?) {
        view?.setTitle3(message ?: "微信打开异常")
    }

    /**
     * Keeps the view and context alive until the generator answers.
     */
    private class ShareImageCallback(
        private val view: PlayerView?,
        private val context: Context,
        private val title: String,
        private val description: String,
        private val path: String,
        private val failText: String
    ) : ImageGenerator.ShareListener {
        override fun onImage(bitmap: ByteArray?) {
            view?.dismissLoadingProgress()
            // A null image means generation failed, so a toast is shown and nothing is sent.
            if (bitmap == null) {
                view?.showToast(R.string.wx_share_image_error)
                return
            }
            // A rejected send shows the caller's failText, which differs per share type.
            if (!sendMiniProgramMessage(context, title, description, path, bitmap)) {
                view?.setTitle3(failText)
            }
        }
    }
}
