/*
 * Opens pages from an id. A song is tried in three steps: a custom-scheme deep link when a given
 * app package is installed, then the web page in the stock Android browser, then the in-app
 * WebActivity, with each failure logged. A hobby id opens EmptyStartActivity.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendator.galnoto.post.activity.EmptyStartActivity
import com.zendator.galnoto.views.WebActivity
import app.util.NetworkUtils
import app.log.AppLog

abstract class SongLauncher {
    companion object {
        fun openSongAlt(context: Context, songID: Long) {
        }

        fun openSong(context: Context, songID: Long) {
            if (NetworkUtils.isAppInstalled(context, "com.netease.cloudmusic")) {
                val uri = Uri.parse("orpheus://song/$songID")
                // This intent has no NEW_TASK flag, so from a non-Activity context startActivity
                // throws and the catch moves on to the browser step.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                try {
                    context.startActivity(intent)
                    return
                } catch (e: Exception) {
                    AppLog.errorWithThrowable("nestease_music", "start netease music : ", e)
                }
            }
            //如果用户手机上没有安装网易云
            //或者有网易云,但是尝试跳转到app内听的时候，发现跳转不成功的情况
            try {
                val uri = Uri.parse("https://music.163.com/#/song?id=$songID")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The browser component is named explicitly, so a device without it throws and
                // reaches the WebActivity step.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                // android系统内置浏览器
            } catch (e: Exception) {
                AppLog.errorWithThrowable("nestease_music", "start netease music browser : ", e)
                //如果都出现异常了，才跳转到内置的
                val url = "https://music.163.com/#/song?id=$songID"
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_url", url)
                // A non-Activity context needs NEW_TASK to start an activity; this last
                // startActivity has no catch, so its failure reaches the caller.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        fun openPlaceholder(context: Context, songID: Long) {

        }

        fun openHobbyPage(context: Context, songID: Long) {
            val intent = Intent(context, EmptyStartActivity::class.java)
            intent.putExtra("hobby_id", songID)
            context.startActivity(intent)
        }
    }
}
