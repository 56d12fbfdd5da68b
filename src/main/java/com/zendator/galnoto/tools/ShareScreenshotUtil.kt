/*
 * Captures a view as a bitmap, adds a caption band and passes the result to WechatManager for
 * sharing, optionally with a user QR code. shareScreenshot calls captureBottomAndCompose, which
 * goes through captureWithFallback. That tries PixelCopy on the activity window and falls back to
 * drawing the view on a canvas, and composeShareImage then stacks the caption layout onto the
 * shot. The composed image feeds a bottom poster view; choosing a QR type releases the player and
 * requests the QR from WechatQrApi. ShareResultCallback then recomposes with the QR or shares the
 * first image unchanged. isWindowUsable is rechecked before later steps because they run after
 * callbacks.
 */
package com.zendator.galnoto.tools

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.api.ReportActionApi
import app.api.WechatQrApi
import app.binding.ImageCaptionBinding
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import app.util.DeviceUtils
import app.log.AppLog
import app.player.PlayerView
import app.util2.ResourceUtils
import weakhandler.WeakMainHandler

/**
 * shareScreenshot is the only non-private entry point; everything else is a private helper in the
 * companion.
 */
abstract class ShareScreenshotUtil {
    companion object {

        /**
         * TAG is passed to the API request objects, while the log calls use a literal tag.
         */
        private val TAG = DeviceUtils.describeObject("ShareScreenShotUtil")

        // --- 上下文检查 ---
        private fun isWindowUsable(context: Context, view: View): Boolean {
            (context as? Activity)?.let {
                // For an activity, every check must pass: not finishing or destroyed, a decor view
                // exists, and both views are attached with a window token; the let block returns
                // on each path.
                if (it.isFinishing || it.isDestroyed) return false
                val decorView = it.window.peekDecorView() ?: return false
                if (!view.isAttachedToWindow || !decorView.isAttachedToWindow || view.windowToken == null) return false
                return true
            }
            // Non-activity contexts only require the view to be attached.
            return view.isAttachedToWindow
        }

        // --- View快照方法 ---
        private fun pixelCopyWindow(
            activity: Activity,
            view: View,
            requestedHeight: Int,
            onResult: (Bitmap?, String?) -> Unit,
        ) {
            // Failures call onResult with a null bitmap and a reason string instead of throwing,
            // which lets captureWithFallback switch to canvas drawing.
            if (activity.isFinishing || activity.isDestroyed) return onResult(null, "activity is finishing or destroyed")
            val width = view.width
            val height = view.height
            if (width <= 0 || height <= 0) return onResult(null, "view size invalid: ${width}x$height")
            val decorView = activity.window.peekDecorView() ?: return onResult(null, "decor view missing")
            if (!view.isAttachedToWindow || !decorView.isAttachedToWindow || view.windowToken == null) return onResult(null, "view is not attached to window")
            if (decorView.width <= 0 || decorView.height <= 0) return onResult(null, "decor view size invalid")
            val location = IntArray(2)
            view.getLocationInWindow(location)
            // The source rect is the view's box in window coordinates; PixelCopy reads from the
            // window, so the rect must lie inside the decor bounds checked below.
            val srcRect = Rect(location[0], location[1], location[0] + width, location[1] + height)
            val windowRect = Rect(0, 0, decorView.width, decorView.height)
            if (!windowRect.contains(srcRect)) return onResult(null, "source rect out of window: $srcRect, window: $windowRect")
            // The full view size is copied first; trimming to requestedHeight only happens after a
            // successful copy.
            val screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            try {
                PixelCopy.request(
                    activity.window, srcRect, screenshot,
                    { result ->
                        if (result == PixelCopy.SUCCESS) {
                            // 按请求高度裁剪底部
                            val finalHeight = requestedHeight.coerceAtLeast(1).coerceAtMost(height)
                            // requestedHeight is clamped to 1..height and the top finalHeight rows
                            // are kept, so the bottom is cut: with height 2000 and a request of
                            // 1850, a 1850-row copy is returned and the full shot is recycled; a
                            // request of height or more returns the shot as is.
                            onResult(if (finalHeight == height) screenshot else {
                                val cropped = Bitmap.createBitmap(screenshot, 0, 0, width, finalHeight)
                                screenshot.recycle(); cropped
                            }, null)
                        } else {
                            screenshot.recycle()
                            onResult(null, "PixelCopy code=$result")
                        }
                    }, WeakMainHandler(activity)
                )
            } catch (e: IllegalArgumentException) {
                // The target bitmap is allocated before the request, so each failure path recycles
                // it.
                screenshot.recycle()
                onResult(null, "PixelCopy request failed: ${e.message}")
            }
        }

        private fun captureWithFallback(context: Context, view: View, height: Int, onBitmap: (Bitmap) -> Unit) {
            // PixelCopy needs an Activity window; any other context goes straight to canvas
            // drawing.
            if (context is Activity) {
                pixelCopyWindow(context, view, height) { b, e ->
                    b?.let { onBitmap(it) } ?: run {
                        AppLog.d("ShareScreenShotUtil", "PixelCopy failed: ${e ?: "unknown"}")
                        // On PixelCopy failure the reason is logged and the view is drawn instead,
                        // so onBitmap still receives a bitmap.
                        onBitmap(drawViewSafely(context, view, height))
                    }
                }
            } else onBitmap(drawViewSafely(context, view, height))
        }

        private fun drawViewSafely(context: Context, view: View, height: Int): Bitmap {
            // Any Throwable from drawing, out-of-memory errors included, yields a plain background
            // bitmap of the same size instead of propagating.
            return try { drawViewToBitmap(context, view, height) } catch (error: Throwable) {
                AppLog.e("ShareScreenShotUtil", "Legacy draw failed", error)
                createFallbackBitmap(context, view, height)
            }
        }

        private fun captureBottomAndCompose(context: Context, view: View, user: PreviewUser, cropBottom: Boolean, overlayBottom: Boolean, initialBitmap: Bitmap?, onBitmap: (Bitmap) -> Unit) {
            // With cropBottom, the capture stops above the bottom button area: a 2000 px view with
            // a 150 px bottom_button_height_with_margin captures 1850 rows.
            val captureHeight = if (cropBottom) view.height - context.resources.getDimension(com.zendator.galnoto.R.dimen.bottom_button_height_with_margin).toInt() else view.height
            captureWithFallback(context, view, captureHeight) { shot -> onBitmap(composeShareImage(context, view, user, overlayBottom, initialBitmap, shot)) }
        }


        private fun composeShareImage(context: Context, view: View, user: PreviewUser, overlayBottom: Boolean, initialBitmap: Bitmap?, shot: Bitmap): Bitmap {
            // The view is passed only as the parent for layout params; the caption is not attached
            // to it.
            val binding = ImageCaptionBinding.inflate(LayoutInflater.from(context), view as? ViewGroup, false)
            // The pronoun argument depends on previewGender being exactly 1; any other value uses
            // the other form.
            binding.captionText.text = ResourceUtils.formatStringRes(R.string.photo_caption_with_gender, if (user.previewGender == 1) "她" else "他")
            // On the first pass initialBitmap is null and secondImage keeps its layout default; on
            // the QR pass it receives the decoded QR bitmap.
            initialBitmap?.let { binding.secondImage.setImageBitmap(it) }
            val widthSpec = View.MeasureSpec.makeMeasureSpec(shot.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // The width is forced to the shot's width and the height is left free, so the caption
            // wraps to the screenshot.
            binding.root.measure(widthSpec, heightSpec)
            binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
            // Appending grows the output by the caption height, while overlaying keeps the shot
            // height: a 1080x1850 shot with a 300 px caption gives 1080x2150 with the caption at y
            // 1850, or 1080x1850 with it at y 1550.
            val output = Bitmap.createBitmap(shot.width, shot.height + if (overlayBottom) 0 else binding.root.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            canvas.drawBitmap(shot, 0f, 0f, null)
            canvas.save()
            canvas.translate(0f, shot.height.toFloat() - if (overlayBottom) binding.root.measuredHeight.toFloat() else 0f)
            binding.root.draw(canvas)
            canvas.restore()
            return output
        }

        private fun createFallbackBitmap(context: Context, view: View, height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            // This is used when direct drawing throws: a solid app-background image at the
            // requested size, each side at least 1 px.
            Canvas(bitmap).drawColor(ContextCompat.getColor(context, R.color.backgroundApp))
            return bitmap
        }

        private fun drawViewToBitmap(context: Context, view: View, height: Int): Bitmap {
            // Sizes are clamped to at least 1 because Bitmap.createBitmap throws on zero or
            // negative dimensions, for example for a view not yet laid out.
            val width = view.width.coerceAtLeast(1)
            val finalHeight = height.coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The view's own background is painted first, or the app background colour when it has
            // none, so transparent areas are not left clear.
            view.background?.let { drawable ->
                canvas.save(); canvas.clipRect(0, 0, width, finalHeight); drawable.draw(canvas); canvas.restore()
            } ?: canvas.drawColor(ContextCompat.getColor(context, R.color.backgroundApp))
            // The clip keeps drawing within the requested height, so a shorter height drops the
            // bottom of the view.
            canvas.save(); canvas.clipRect(0, 0, width, finalHeight); view.draw(canvas); canvas.restore()
            return bitmap
        }


        private fun shareToWechat(playerView: PlayerView, context: Context, bitmap: Bitmap, toTimeline: Boolean) {
            // Every share, whichever path leads here, also reports an achievement with the same
            // timeline flag.
            WechatManager.shareBitmap(playerView, context, bitmap, toTimeline)
            ReportActionApi(TAG).reportAchievement(toTimeline)
        }

        fun shareScreenshot(
            context: Context,
            baseView: PlayerView,
            iView: MvpView,
            view: View,
            user: PreviewUser?,
            cropBottom: Boolean,
            overlayBottom: Boolean
        ) {
            // A null user or an unusable window ends the request silently.
            val userNonNull = user ?: return
            if (!isWindowUsable(context, view)) return
            // The first composition carries no QR; its result is the poster shown in the dialog
            // and the image shared if the QR step fails.
            captureBottomAndCompose(context, view, userNonNull, cropBottom, overlayBottom, null) { initialBitmap -> showQrDialog(context, view, iView, baseView, userNonNull, cropBottom, overlayBottom, initialBitmap) }
        }

        private fun showQrDialog(context: Context, view: View, mvpView: MvpView, baseView: PlayerView, user: PreviewUser, cropBottom: Boolean, overlayBottom: Boolean, initialBitmap: Bitmap) {
            // This is checked again because PixelCopy may deliver the capture later, after the
            // window state changed.
            if (!isWindowUsable(context, view)) return
            val bottomView = UserBottomViewProvider.instance.createSharePosterView(context, initialBitmap) { qrType ->
                mvpView.dismissBottomView()
                // A qrType of 0 or below only closes the dialog; positive values fetch a QR, and a
                // value of 2 later selects the timeline target.
                if (qrType > 0) {
                    // The player is released while the request runs; both callback methods resume
                    // it first.
                    baseView.release()
                    WechatQrApi(TAG, user.previewUid!!).request(ShareResultCallback(baseView, context, initialBitmap, qrType, view, user, cropBottom, overlayBottom))
                }
            }
            mvpView.showBottomView(bottomView)
        }

        private class ShareResultCallback(
            private val baseView: PlayerView,
            private val context: Context,
            private val initialBitmap: Bitmap,
            private val qrType: Int?,
            private val view: View,
            private val user: PreviewUser,
            private val cropBottom: Boolean,
            private val overlayBottom: Boolean
        ) : HttpCallback<String?> {

            override fun onSuccess(qrBase64: String?) {
                baseView.resume()
                // A null or empty response falls back to sharing the first composed image.
                if (!qrBase64.isNullOrEmpty()) {
                    val qrBytes = Base64.decode(qrBase64, Base64.DEFAULT)
                    // decodeByteArray returns null for undecodable data, in which case secondImage
                    // keeps its layout default.
                    val qrBitmap = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.size)
                    // If the window went away during the request, nothing is shared.
                    if (!isWindowUsable(context, view)) return
                    // The screen is captured again rather than reusing initialBitmap, so the QR
                    // version reflects the view as it is now.
                    captureBottomAndCompose(context, view, user, cropBottom, overlayBottom, qrBitmap) { onComposed ->
                        shareToWechat(baseView, context, onComposed, qrType == 2)
                    }
                } else {
                    shareToWechat(baseView, context, initialBitmap, qrType == 2)
                }
            }

            // 如果失败, 直接分享 initialBitmap
            override fun onError(code: Int, msg: String) {
                baseView.resume()
                shareToWechat(baseView, context, initialBitmap, qrType == 2)
            }
        }
    }
}
