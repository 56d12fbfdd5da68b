/*
 * Opens the song page for the given id on music.163.com by sending a VIEW intent aimed at the
 * stock browser activity, with any failure only printed.
 */
package com.zendator.galnoto.tools.music

import android.content.Context
import android.content.Intent
import android.net.Uri

object CloudMusic {
    private const val url= ""

    fun playCloudMusic(context: Context?, id: String?) {
        try {
            val mUri = Uri.parse("https://music.163.com/#/song?id=$id")
            val mIntent = Intent(Intent.ACTION_VIEW, mUri)
            mIntent.setClassName(
                "com.android.browser",
                "com.android.browser.BrowserActivity"
            )
            // NEW_TASK lets this start from a non-Activity context; if the named browser activity
            // is missing, the resulting exception is caught and printed.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(mIntent)

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
