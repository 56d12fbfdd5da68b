/*
 * Fetches a track id string for this app and caches it both in a field and in the app's private
 * SharedPreferences file named after the package name. fetchTrackId works on TaskExecutor: it
 * reads the stored value first and queries the PROVIDER_URI content provider only when that value
 * is null or empty, then saves what it gets. fetchTrackId returns before this work ends, so a
 * getTrackId call made right after it may still return null or an empty string. removeTrackId
 * clears both the field and the stored key.
 */
package com.zendator.library.uniqueidentifier

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.zendator.library.shslog.Logger
import executor.TaskExecutor

class HuaWeiManager private constructor() {
    companion object {
        private const val TAG = "huawei_track"

        const val SHARE_PREFERENCES_HUAWEI_TRACK = "share_preferences_huawei_track"

        /**
         * SYNCHRONIZED lazy builds exactly one instance, even when several threads read instance
         * first at the same moment.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HuaWeiManager() }

        val instance: HuaWeiManager by instanceDelegate

        private const val PROVIDER_URI: String =
            "content://com.huawei.appmarket.commondata/item/5"
        private const val INDEX_ENTER_AG_TIME = 1
        private const val INDEX_INSTALLED_FINISH_TIME = 2
        private const val INDEX_START_DOWNLOAD_TIME = 3
        private const val INDEX_TRACKID = 4
    }

    /**
     * Null until read; holds "" once preferences were read without the key, because the getString
     * default is "".
     */
    private var trackId: String? = null

    fun fetchTrackId(context: Context) {
        TaskExecutor.getInstance().execute {
            try {
                val preferences = context.getSharedPreferences(context.packageName,
                    Context.MODE_PRIVATE)
                trackId =
                    preferences?.getString(SHARE_PREFERENCES_HUAWEI_TRACK, "")
                Logger.i(TAG, "fetch track id ${trackId} on share preferences")
                if (trackId.isNullOrEmpty()) {
                    var cursor: Cursor? = null
                    try {
                        // Selection is null, and the package name is passed as the only selection
                        // argument.
                        cursor = context.contentResolver.query(Uri.parse(PROVIDER_URI), null, null,
                            arrayOf(context.packageName), null)
                        if (null != cursor) {
                            cursor.moveToFirst()
                            // INDEX_TRACKID is 4, so at least five columns are needed; a
                            // four-column result logs and leaves trackId as it was.
                            if (cursor.columnCount > 4) {
                                val installStartTime = cursor.getString(INDEX_START_DOWNLOAD_TIME)
                                val installFinishTime =
                                    cursor.getString(INDEX_INSTALLED_FINISH_TIME)
                                val installNow = cursor.getString(INDEX_ENTER_AG_TIME)
                                trackId = cursor.getString(INDEX_TRACKID)
                                Logger.i(TAG,
                                    "fetch track id ${trackId} on AppGallery")
                                // Saving the value lets later fetches and getTrackId skip the
                                // provider query.
                                preferences?.edit()
                                    ?.putString(SHARE_PREFERENCES_HUAWEI_TRACK, trackId)?.apply()
                            } else {
                                Logger.i(TAG, "AppGallery not support")
                            }
                        }
                    } catch (exception: Exception) {
                        // ignored; the cursor is still closed below
                    } finally {
                        // Runs after success, failure or an empty result, so the cursor is closed
                        // on every path.
                        cursor?.close()
                    }
                }
            } catch (t: Throwable) {
                Logger.i(TAG, "content resolver huawei track id exception : \n", t)
            }
        }
    }

    fun getTrackId(context: Context): String? {
        // Reads preferences only when the field is null or empty; otherwise the value in memory is
        // returned as is.
        if (trackId.isNullOrEmpty()) {
            trackId = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(SHARE_PREFERENCES_HUAWEI_TRACK, "")
            Logger.i(TAG, "get track id $trackId")
        }
        return trackId
    }

    fun removeTrackId(context: Context) {
        // Clearing both makes the next fetchTrackId query the provider again.
        trackId = null
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)?.edit()
            ?.remove(SHARE_PREFERENCES_HUAWEI_TRACK)
            ?.apply()
        Logger.i(TAG,"remove track id")
    }
}
