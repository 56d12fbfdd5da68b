/*
 * Opens a song by its numeric id, trying three routes in order: a deep link into the app with the
 * checked package, then a web page in a named browser activity, then the app's own WebActivity.
 * The song can also be passed to EmptyStartActivity for that activity to handle.
 */
package com.zendator.galnoto.post.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.post.activity.EmptyStartActivity
import com.zendator.galnoto.views.WebActivity
import debugcheck.DebugChecker

class HobbyJumper {
    companion object {
        fun jumpNeteaseMusic(context: Context , songId: Long){
            // The deep link is only tried when the package is installed; if the launch throws, the
            // failure is logged and control falls through to the web routes.
            if(DebugChecker.isAppInstalled(context,"com.netease.cloudmusic")){
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("orpheus://song/$songId")
                try{
                    context.startActivity(intent)
                    // Returning here keeps a successful deep link from also opening the web page
                    // below.
                    return
                }catch (e : Exception){
                    Logger.e("nestease_music" , "start netease music : " , e)
                }
            }
            try {
                val uri = Uri.parse("https://music.163.com/#/song?id=$songId")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Pinning one browser component makes `startActivity` throw when that component is
                // absent, which moves control to the catch and the in-app WebActivity.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                // NEW_TASK allows this launch from a Context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.e("nestease_music" , "start netease music browser : " , e)
                val url = "https://music.163.com/#/song?id=$songId"
                val webIntent = Intent(context, WebActivity::class.java)
                webIntent.putExtra("web_url", url)
                context.startActivity(webIntent)
            }
        }



        fun jumpNeteaseMusicStartEmptyActivity(context: Context , songId: Long){
            val intent = Intent(context, EmptyStartActivity::class.java)
            // The id travels as a Long extra under "hobby_id", so the receiving activity must read
            // it with that key and type.
            intent.putExtra("hobby_id", songId)
            context.startActivity(intent)
        }


        fun jumpDoubanBook(context: Context , bookId : Long){
        }




        fun jumpDoubanMovie(context: Context ,movieId : Long){
        }
    }
}
